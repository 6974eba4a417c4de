/*
 * Draws a rotatable pie chart built from BeanModel values and reports, through
 * onScreenChangeListener, which slice sits at a fixed reference direction. setList lays out slice
 * angles with setOptionList and starts a Scroller entrance in which the sweeps grow from zero;
 * computeScroll turns the scroller into initAngle, or after a drag into the rotation angle.
 * onTouch rotates the chart while dragging, and on release it picks a fling that calAngle and the
 * easing in computeScroll bring to rest centred on one slice. Every frame, onDraw rotates the
 * canvas by angle and runs compareAngle for each slice.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import datamodel.BeanModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import wind.adf.R;

public class UIPieView extends View implements View.OnTouchListener {
	private final int marginWidth = 6;
	/**
	 * Degree offset added to every arc; drawPieChart sets it back to 0 on each entrance frame, so
	 * it stays 0.
	 */
	private int offsetAngle;
	/**
	 * Anchor point of a drag; (0,0) means no anchor yet.
	 */
	private int formX, formY;
	private double upAngle;
	private long pastTime, currentTime;
	private float centerX, centerY, radius, contentRadius,initAngle;
	private double angleCount, angleSpeed;
	private int width, height;
	private Paint paint;
	private final int buleColor = 0xFF29A7FF;
	private final int redColor = 0xFFFA1E1E;
	private final int yelowColor = 0xFFFA9127;
	private List<BeanModel> optionlist;
	private int currentValue = -1;
	/**
	 * Canvas rotation in radians; dragging keeps it within [-π, π].
	 */
	private double angle = 0;
	/**
	 * Rotation in radians at which a fling should stop; calAngle rewrites it on each release.
	 */
	private double destAngle = 2.6179938155736564;
	private boolean isScrolling = false, isTouching = false;
	public UIScrollLayout.OnScreenChangeListener onScreenChangeListener;
	private Scroller scroll;
	public pieTouchEvent pieTouch;
	private boolean isLoadView;
	public interface pieTouchEvent {
		public void onTouchUp();
		public void onTouchDown();
	}
	private static final double pi = Math.PI;

	public UIPieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		context.getResources().getDrawable(R.drawable.pie_bg);
		optionlist = new ArrayList<BeanModel>();
		scroll = new Scroller(context);
	}

	public UIPieView(Context context) {
		super(context);
		context.getResources().getDrawable(R.drawable.pie_bg);
		optionlist = new ArrayList<BeanModel>();
		scroll = new Scroller(context);
	}

	/**
	 * A null or empty list changes nothing and attaches no touch handling. Otherwise the slices
	 * are laid out and an 800-unit, 1200 ms scroll starts, which computeScroll maps to initAngle
	 * 0..1 for the entrance.
	 */
	public void setList(List<BeanModel> list,
			UIScrollLayout.OnScreenChangeListener onScreenChangeListener) {
		if (list == null || list.size() == 0)
			return;
		this.setOnTouchListener(this);
		this.onScreenChangeListener = onScreenChangeListener;
		setOptionList(list);
		isLoadView = true;
		scroll.startScroll(0, 0, 800, 0, 1200);
	}

	/**
	 * Copies list, stamps each bean with its original position in index, sorts by value ascending
	 * and gives each slice a whole-degree width. Slices under 30 degrees are raised to 30, and
	 * later slices give the borrowed degrees back in proportion to their size. With several slices
	 * the first gets 30, and the last takes what remains up to 360. Example values 0.05, 0.35 and
	 * 0.6 give widths 30, 122 (126 minus 4 of the 12 borrowed) and 208.
	 */
	public void setOptionList(List<BeanModel> list) {
		optionlist.clear();
		optionlist.addAll(list);
		for (int i = 0; i < optionlist.size(); i++) {
			optionlist.get(i).index = i;
		}
		Comparator<BeanModel> comparator = new Comparator<BeanModel>() {
			public int compare(BeanModel mc1, BeanModel mc2) {
				return mc1.value > mc2.value ? 1 : -1;
			}
		};

		Collections.sort(optionlist, comparator);
		float leftAngle = 0f;
		int totalAngel = 0;
		for (int i = 0; i < optionlist.size(); i++) {
			BeanModel bean = optionlist.get(i);
			float f = (int) (bean.value * 360);
			int temp;
			if (f < 30f * 360f / 360f) {
				leftAngle += 30 * 360 / 360f - f;
				bean.startValue = i == 0 ? 0
						: optionlist.get(i - 1).endValue;
				bean.endValue = bean.startValue + 30;
				bean.endAngle = 30;
			} else {
				temp = (int) (f * leftAngle / 360);
				leftAngle -= temp;
				bean.endValue = (int) (f - temp);
				if (i == 0) {
					bean.startValue = 0;
					bean.endAngle = 30;
					bean.endValue = 30;
				} else {
					bean.startValue = optionlist.get(i - 1).endValue;
					bean.endAngle = (int) (f - temp);
					bean.endValue = bean.endAngle + bean.startValue;
				}
			}
			if (i == optionlist.size() - 1) {
				if (optionlist.size() == 1) {
					bean.startValue = 0;
					bean.endAngle = 360;
					bean.endValue = 360;
				} else {
					bean.startValue = optionlist.get(i - 1).endValue;
					bean.endAngle = 360 - bean.startValue;
					bean.endValue = 360;
				}
			}
			totalAngel += bean.endAngle;
		}
		int startA = 0;
		// Walks back from the last slice. The last keeps its start, and each earlier slice starts
		// where the next one ended, with 360 wrapping to 0. The example above becomes 152-360,
		// then 0-122, then 122-152.
		for (int i = optionlist.size() - 1; i >= 0; i--) {
			BeanModel bean = optionlist.get(i);
			if (i != optionlist.size() - 1) {
				{
					bean.startValue = startA;
					if (bean.startValue == 360)
						bean.startValue = 0;
				}
			}
			bean.endValue = bean.startValue + bean.endAngle;
			if (bean.endValue > 360)
				bean.endValue -= 360;
			startA = bean.endValue;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (optionlist == null || optionlist.size() == 0)
			return;

		if (height == 0) {
			paint = new Paint();
			paint.setAntiAlias(true);
			height = this.getMeasuredHeight();
			width = this.getMeasuredWidth();
			// Integer division: a 400x500 view gives radius 194, contentRadius 174.6 and a centre
			// at (200, 200), so the pie sits against the top edge.
			radius = width <= height ? (width - 2 * marginWidth) / 2
					: (height - 2 * marginWidth) / 2;
			contentRadius = radius * (10f - 1f) / 10f;
			centerX = width / 2;
			centerY = radius + marginWidth;

		}
		drawPieChart(canvas);

		paint.setColor(0x58000000);
		canvas.drawCircle(centerX, centerY, contentRadius / 3, paint);
		paint.setColor(0x99000000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
		paint.setColor(0x70ffffff);
		canvas.drawCircle(centerX, centerY, contentRadius / 3 + 2, paint);
		paint.setStrokeWidth(2f);
		paint.setColor(0x20000000);
		canvas.drawCircle(centerX, centerY, contentRadius / 3 + 5, paint);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
	}

	public void drawPieChart(Canvas canvas) {
		// 旋转画布，每个颜色的开始角度都增加
		// offsetAngle作为角度单位的偏移值
		canvas.save();
		if (isLoadView) {// 处理初始化入场动画
			// Once the sweeps are full, this rotation puts the middle of the last (largest) slice
			// at 270 degrees on screen. Because offsetAngle is zeroed straight after, it adds
			// nothing to the arcs.
			offsetAngle = 270 + optionlist.get(optionlist.size() - 1).endAngle / 2;
			angle = offsetAngle * pi / 180d;
			offsetAngle = 0;
		}
		canvas.rotate((float) (angle * 180d / pi), centerX, centerY);
		// 上色顺序问题，从后面开始取开始角度值
		float startAngle = optionlist.get(optionlist.size() - 1).startValue;
		if (isLoadView) {// 处理初始化入场动画
			for (int i = optionlist.size() - 1; i >= 0; i--) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setAntiAlias(true);
				paint.setStrokeWidth(2f);
				paint.setColor(0x68000000);
				// 画成扇形
				RectF f = new RectF(centerX - contentRadius, centerY
						- contentRadius, centerX + contentRadius, centerY
						+ contentRadius);
				float outlineStart = startAngle + offsetAngle;
				// initAngle runs from 0 to 1, so each sweep grows from nothing and each start
				// follows the shrunken sweeps before it.
				float outlineAngle = optionlist.get(i).endAngle * initAngle;
				canvas.drawArc(f, outlineStart, offsetAngle + outlineAngle, true, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(1);
				paint.setColor(getColorById(i));
				RectF f1 = new RectF(centerX - contentRadius, centerY
						- contentRadius, centerX + contentRadius, centerY
						+ contentRadius);
				float fillStart = startAngle + offsetAngle;
				float fillAngle = optionlist.get(i).endAngle * initAngle;
				canvas.drawArc(f1, fillStart, offsetAngle + fillAngle, true, paint);
				startAngle += optionlist.get(i).endAngle * initAngle;
				if (startAngle > 360)
					startAngle -= 360;
				compareAngle(optionlist.get(i).startValue,
						optionlist.get(i).endValue, optionlist.get(i));
			}
		} else {//正常绘制
			for (int i = optionlist.size() - 1; i >= 0; i--) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setAntiAlias(true);
				paint.setStrokeWidth(2f);
				paint.setColor(0x68000000);
				// 画成扇形
				canvas.drawArc(new RectF(centerX - contentRadius, centerY
						- contentRadius, centerX + contentRadius, centerY
						+ contentRadius), optionlist.get(i).startValue
						+ offsetAngle, optionlist.get(i).endAngle + offsetAngle, true, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(1);
				paint.setColor(getColorById(i));
				canvas.drawArc(new RectF(centerX - contentRadius, centerY
						- contentRadius, centerX + contentRadius, centerY
						+ contentRadius), optionlist.get(i).startValue
						+ offsetAngle, optionlist.get(i).endAngle + offsetAngle, true, paint);
				compareAngle(optionlist.get(i).startValue,
						optionlist.get(i).endValue, optionlist.get(i));
			}
		}
		canvas.restore();
	}

	// 判断当前正下方的扇形，变化时通知监听器
	private void compareAngle(float startValue, float endValue, BeanModel model) {
		// Subtracting the rotation from the fixed reference and wrapping into [0, 2π] gives the
		// chart-space direction under the reference.
		float tempAngle = (float) (4.71238898038469 - angle);
		while (tempAngle > pi * 2 || tempAngle < 0) {
			if (tempAngle > pi * 2)
				tempAngle -= pi * 2;
			else if (tempAngle < 0)
				tempAngle += pi * 2;
		}
		// The range is open at the start and closed at the end; the listener fires only when the
		// slice changes, and it gets the bean's original index.
		if (tempAngle * 180f / pi > startValue && tempAngle * 180f / pi <= endValue) {
			if (currentValue != model.index && onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChange(model.index);
			}
			currentValue = model.index;
		}
	}

	/**
	 * Maps sorted positions 0 to 4 to fixed colors; any other position gets -1, which as ARGB is
	 * opaque white.
	 */
	private int getColorById(int id) {
		int color = -0x1;
		switch (id) {
		case 0:
			color = 0xFF00FF00;
			break;
		case 1:
			color = redColor;
			break;
		case 2:
			color = yelowColor;
			break;
		case 3:
			color = buleColor;
			break;
		case 4:
			color = 0xFF444444;
		}
		return color;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Until the entrance finishes, touches are consumed but ignored.
		if (!isLoadView) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isTouching = true;
				if (pieTouch != null) {
					pieTouch.onTouchDown();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				isTouching = true;
				if (formX == 0 && formY == 0) {
					formX = (int) event.getX();
					formY = (int) event.getY();
					currentTime = System.currentTimeMillis();
					return true;
				} else {
					int x = (int) event.getX();
					int y = (int) event.getY();
					// A point outside the pie is dropped without moving the anchor, so coming back
					// in rotates by the whole angle since the last inside point.
					if (Math.pow((x - centerX), 2)
							+ Math.pow((y - centerY), 2) > contentRadius
							* contentRadius) {
						return true;
					}
					pastTime = currentTime;
					currentTime = System.currentTimeMillis();
					angleCount = Math.atan2(y - centerY, x - centerX)
							- Math.atan2(formY - centerY, formX - centerX);

					angle += angleCount;
					if (angle > pi)
						angle -= 2 * pi;
					if (angle < -pi)
						angle += 2 * pi;
					formX = x;
					formY = y;

				}
				break;
			case MotionEvent.ACTION_UP:
				if (pieTouch != null) {
					pieTouch.onTouchUp();
				}
				formX = 0;
				formY = 0;
				upAngle = angle;
				// A pause of more than 200 ms before lifting means no fling. Otherwise speed is
				// the last step over its time: 0.1 rad in 20 ms gives 5 rad/s.
				if (System.currentTimeMillis() - currentTime > 200)
					angleSpeed = 0;
				else
					angleSpeed = angleCount * 1000
							/ (currentTime - pastTime);
				if (angleSpeed > 6)
					angleSpeed = 6;
				else if (angleSpeed < -6)
					angleSpeed = -6;
				// Extra whole turns: one per 4π/3 of speed, so the clamp at 6 allows at most one.
				int circles = (int) (angleSpeed * 3 / (2 * pi * 2));
				calAngle();
				float tempAngle = (float) (destAngle - angle);
				float a, b;
				// a and b are the two ways round to destAngle. Each is scaled by 2/3 because the
				// easing covers 1.5 times angleSpeed, and the one nearer the release speed wins. A
				// 1 rad gap gives a ≈ -3.52 and b ≈ 0.67, so a release speed of 2 picks b.
				if (tempAngle > 0) {
					a = (float) ((-pi * 2 + tempAngle) * 2d / 3d);
					b = 2 * tempAngle / 3;
				} else {
					a = (float) ((pi * 2 + tempAngle) * 2d / 3d);
					b = 2 * tempAngle / 3;
				}
				angleSpeed = Math.abs(a - angleSpeed) < Math.abs(b - angleSpeed) ? a
						: b;
				angleSpeed += circles * pi * 2 * 2d / 3d;
				scroll.startScroll(0, 0, 10000, 0, 3000);
				isScrolling = true;
				currentTime = 0;
				pastTime = 0;
				isTouching = false;
				break;
			}
			invalidate();
		}
		return true;
	}

	// 计算惯性停止时应对准的扇形中心角度
	private void calAngle() {
		float currentAngle;
		// Predicts the rest position (angle plus 1.5 times speed) and maps it to the chart
		// direction under the reference, as compareAngle does, in degrees within [0, 360).
		currentAngle = (float) -(angleSpeed * 3f / 2f + angle - pi * 3 / 2f + offsetAngle * pi / 180);
		while (currentAngle > pi || currentAngle < -pi) {
			if (currentAngle > pi)
				currentAngle -= pi * 2;
			else if (currentAngle < -pi)
				currentAngle += pi * 2;
		}
		currentAngle = (float) (180 * currentAngle / pi);
		if (currentAngle < 0)
			currentAngle += 360;
		for (int i = 0; i < optionlist.size(); i++) {
			if (currentAngle > optionlist.get(i).startValue
					&& currentAngle <= optionlist.get(i).endValue) {
				int temp = optionlist.get(i).startValue;
				// Takes the midpoint of the matching slice; if no slice matches, destAngle keeps
				// its earlier value.
				destAngle = temp + optionlist.get(i).endAngle / 2;
			}
		}
		if (destAngle > 180)
			destAngle -= 360;
		destAngle = -destAngle * pi / 180f + pi / 2f - offsetAngle * pi / 180
				+ pi;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroll.computeScrollOffset()) {
			if (isTouching) {
				scroll.abortAnimation();
				isScrolling = false;
			} else if(isLoadView){
				initAngle = scroll.getCurrX()/800f;
			} else {
				float x = scroll.getCurrX();
					// With t = x/10000 this equals upAngle + 1.5·angleSpeed·(2t − t²). It moves
					// fastest at first and comes to rest at t = 1.
					angle = upAngle + 3f * x / 10000f
						* ((angleSpeed + angleSpeed) - 1f * x * angleSpeed
								/ 10000f) / 2;
			}
			invalidate();
		} else {
			// isLoadView is cleared only here, which unlocks touch handling.
			isScrolling = false;
			isLoadView = false;
		}
	}
}
