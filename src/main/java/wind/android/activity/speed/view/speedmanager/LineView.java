/*
 * Abstract chart view that places price-scale labels to the left of a K-line area and date labels
 * below it, draws a grid background, and turns touch events into begin, move, zoom and end
 * callbacks for subclasses. mainRect, klineRect and drawHelp are inherited through BaseLine, so as
 * interface fields they are static and shared by every LineView. onLayout first sizes mainRect,
 * then sets klineRect from label sizes, then places each label. onDraw hands the canvas to
 * drawHelp and calls the subclass's drawScreen under a lock, and dispose stops drawing and removes
 * all children.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import datamodel.network.ILineDataAdapter;

import ui.UIColor;

import util.Logger;

import wind.adf.R;
import wind.android.ui.UITextView;

public abstract class LineView extends RelativeLayout implements BaseLine, View.OnTouchListener {
	protected ViewGroup titleParent;

	public static final int MOVE = 1;
	public static final int ZOOM = 0;
	public static final int NONE = 3;
	public static final int SELECTEDKLINE = 6;
	public static final int KLINEMOVE = 7;
	public static final int TIMES_MOVE = 3;
	protected boolean isMove;
	protected boolean lastMove;
	protected long touchBeganTime;
	
	public static final int POINT_CELL = 2147483647;

	/**
	 * Splits the klineRect height so the price band gets 2 parts and the exchange band 1 part; a
	 * height of 300 gives 200 and 100. The third entry is subtracted from the exchange band height
	 * in drawBackGround.
	 */
	protected static final int[] kline_bili = { 2, 1, 6 };

	public static final int DELAY_TIME = 2000;

	protected float prePrice;

	// 是否允许绘制
	private boolean isRepainting;
	
	protected UIColor bgColor = new UIColor(0xFF000000);
	protected UIColor scaleColor = new UIColor(191, 191, 191, 255);
	protected UIColor upColor = new UIColor(227, 53, 51, 255);
        protected UIColor downColor = new UIColor(43, 136, 213, 255);

	protected int precision = 2;
	
	/**
	 * Guards drawHelp's canvas in onDraw. dispose sets it to null only after turning off
	 * isRepainting, so onDraw returns before it reaches the lock.
	 */
	private Object lock = new Object();

	protected UITextView highPrice;
	protected UITextView middlePrice;
	protected UITextView lowPrice;
	protected UITextView middleExchange;

	protected UITextView leftDate;
	protected UITextView middleDate;
	protected UITextView rightDate;
	
	protected LinearLayout mLoadLayout ;
	
	private float centerPointX;
	
	/**
	 * Width reserved for the price labels. It starts at 60 px, and onLayout only ever raises it to
	 * the width of the widest style-1 label.
	 */
	protected int maxLeft = 60;
	protected int maxRight = 0;
	protected int paddingSimpleLine;
	
	  // 当前手势
    protected int moveModel; 
    
    private int indexdd = 0;

    private int isFrst =  3;
    
    /**
     * Current gesture state for onTouch, one of NONE, MOVE or ZOOM; NONE has the same value 3 as
     * TIMES_MOVE.
     */
    protected int touchModel = NONE;
    
    /**
     * type and index drive decideMoveZoom: index counts down from TIMES_MOVE, and type is -1 while
     * undecided, then MOVE or 2.
     */
    private int type = -1;
    private int index = 3;
    
    /** 当前第一个手指的x轴坐标 */
    protected float xScreen;
    /** 当前第一个手指的Y轴坐标 */
    protected float yScreen;
    /** 当前第二个手指的x轴坐标 */
    protected float x1Screen;
    /** 当前第二个手指的y轴坐标 */
    protected float y1Screen;
    
    /**上次第一个手指的x轴坐标 */
    protected float xlast0Screen;
    /** 上次第一个手指的y轴坐标 */
    protected float ylast0Screen;
    
    /** 上次第二个手指的x轴坐标 */
    protected float xlast1Screen;
    /** 上次第二个手指的y轴坐标 */
    protected float ylast1Screen;
    
    /** 两个手指到K线区左边的距离之和 */
    protected float middleDistance;

	/**
	 * setWillNotDraw(false) lets onDraw run for this ViewGroup. initText adds the labels before
	 * any other child, so highPrice is child 0.
	 */
	public LineView(Context c) {
		super(c);
		setBackgroundColor(getResources().getColor(android.R.color.black));
		setOnTouchListener(this);
		setWillNotDraw( false );
		 
		initText();
		isRepainting =  true;
		isMove = false;
		prePrice = 0f;
		paddingSimpleLine = 0;
		
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(android.R.color.black));
		setOnTouchListener(this);
		initText();
		isRepainting =  true;
		isMove = false;
		prePrice = 0f;
		paddingSimpleLine = 0;
	} 

    public void  setTitleParent( ViewGroup p)
	{
		titleParent = p;
	}
	/**
	 * Adds a spinner with a loading message as the last child; onLayout stretches it over the
	 * whole view while it is not GONE.
	 */
	private void initProgress() {
		// 显示一行两个组件的进度条(带提示信息)
		mLoadLayout = new LinearLayout(getContext());
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar mProgressBar = new ProgressBar(getContext());
		mProgressBar.setPadding(3, 3, 3, 3);
		mLoadLayout.addView(mProgressBar);
		
		TextView mTipContent = new TextView(getContext());
		mTipContent.setText( getContext().getResources().getString(R.string.loading_data));
		mTipContent.setGravity( Gravity.CENTER );
		mLoadLayout.addView(mTipContent);
		addView(mLoadLayout);
		
	}

	protected void closeProgress() {
		if( mLoadLayout != null && mLoadLayout.getVisibility() != View.GONE )
			mLoadLayout.setVisibility( View.GONE );
	}

	protected void showProgress() {
		if( mLoadLayout != null && mLoadLayout.getVisibility() != View.VISIBLE )
			mLoadLayout.setVisibility( View.VISIBLE );
	}

	/**
	 * The second constructor argument is the style that onLayout reads back through getStyleModle,
	 * and the third is the text id that picks the slot. For prices the ids are 0 top, 1 middle and
	 * 2 bottom of the price band, and 3 middle of the exchange band; for dates they are 0 left, 1
	 * centre and 2 right.
	 */
	private void initText() {
		final int numOfL = 0;
		final int numOfM = 1;
		final int numOfR = 2;
		final int numOfrt = 3;

		// 样式 1: 左侧价格刻度, 样式 2: 底部日期
		highPrice = new UITextView(getContext(), 1,
				numOfL);
		middlePrice = new UITextView(getContext(), 1,
				numOfM);
		lowPrice = new UITextView(getContext(), 1,
				numOfR);
		middleExchange = new UITextView(getContext(),
				1, numOfrt);

		leftDate = new UITextView(getContext(), 2, numOfL);
		middleDate = new UITextView(getContext(), 2, numOfM);
		rightDate = new UITextView(getContext(), 2, numOfR);

		highPrice.setText("--");
		middlePrice.setText("--");
		lowPrice.setText("--");
		middleExchange.setText("--");

		leftDate.setText("--");
		middleDate.setText(" ");
		rightDate.setText("--");

		highPrice.setTextColor(writeColor.getColor());
		middlePrice.setTextColor(writeColor.getColor());
		lowPrice.setTextColor(writeColor.getColor());
		middleExchange.setTextColor(writeColor.getColor());

        highPrice.setGravity( Gravity.RIGHT );
        middlePrice.setGravity( Gravity.RIGHT );
        lowPrice.setGravity( Gravity.RIGHT );
        middleExchange.setGravity( Gravity.RIGHT );
  		
		leftDate.setTextColor(scaleColor.getColor());
		middleDate.setTextColor(scaleColor.getColor());
		rightDate.setTextColor(scaleColor.getColor());

		highPrice.setFont(scaleFont);
		middlePrice.setFont(scaleFont);
		lowPrice.setFont(scaleFont);
		middleExchange.setFont(scaleFont);

		leftDate.setFont(scaleFont);
		middleDate.setFont(scaleFont);
		rightDate.setFont(scaleFont);

		addView(highPrice);
		addView(middlePrice);
		addView(lowPrice);
		addView(middleExchange);

		addView(leftDate);
		addView(middleDate);
		addView(rightDate);
		initProgress();

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			// mainRect is inset by paddingBoundary on the left, right and bottom and by
			// paddingSimpleLine at the top, in coordinates local to this view.
			if (mainRect != null) {
				mainRect.setLeft(paddingBoundary);
				mainRect.setTop(paddingSimpleLine);
				mainRect.setRight(r - l - paddingBoundary);
				mainRect.setBottom(b - t - paddingBoundary);
			}
			if( klineRect !=null){
			  // Child 0 is highPrice, so its measured height is kept clear above and below
			  // klineRect for the top and bottom labels.
			  View childView = getChildAt(0);
			  klineRect.setTop(  mainRect.getTop() + childView.getMeasuredHeight());
			  klineRect.setBottom(  mainRect.getBottom() - childView.getMeasuredHeight());
			}
		int childCount = getChildCount();
		int i;
		// The first pass widens maxLeft and maxRight to the widest visible style-1 and style-3
		// labels, and these widths then fix klineRect's left and right edges.
		for (i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() == View.GONE|| !(childView instanceof UITextView)) {
				continue;
			}
			if (((UITextView) childView).getStyleModle() == 1) {
				int tmpLeft = childView.getMeasuredWidth();
				if (tmpLeft > maxLeft)
					maxLeft = tmpLeft;
			} else if (((UITextView) childView).getStyleModle() == 3) {
				int tmpright = childView.getMeasuredWidth();
				if (tmpright > maxRight)
					maxRight = tmpright;
			}
		}
		if( klineRect != null){
			klineRect.setLeft(mainRect.getLeft() + maxLeft + paddingLeft[0]);
			klineRect.setRight(mainRect.getRight() - maxRight);
		}
		
		for (i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() == View.GONE || !(childView instanceof UITextView)) {
				// Children that are neither visible nor labels are skipped, except the visible
				// progress layout, which fills the view.
				if( mLoadLayout == childView  && childView.getVisibility() != View.GONE)
					childView.layout(0, 0, r - l, b - t);
				continue;
			}

			if (((UITextView) childView).getStyleModle() == 1) {
				// With a klineRect height of 300, tread is 200 and exchange is 100. highPrice sits
				// flush at the top, middlePrice is centred at top+100, lowPrice ends at top+200
				// and middleExchange is centred at bottom-50, all right-aligned to mainRect.left +
				// maxLeft.
				float tread = klineRect.getHeight() * kline_bili[0] / (kline_bili[0] + kline_bili[1]);
				float exchange = klineRect.getHeight() * kline_bili[1] / (kline_bili[0] + kline_bili[1]);

				switch (((UITextView) childView).getTextId()) {
				case 0:
					int eLeft = mainRect.getLeft() + maxLeft- childView.getMeasuredWidth();
					int eTop = klineRect.getTop();
					int eRight =  mainRect.getLeft() + maxLeft;
					int eButtom = klineRect.getTop() + childView.getMeasuredHeight();
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				case 1:
					eLeft = mainRect.getLeft() + maxLeft - childView.getMeasuredWidth();
					eTop = (int) (klineRect.getTop() + tread / 2 - childView.getMeasuredHeight() / 2);
					eRight = mainRect.getLeft() + maxLeft;
					eButtom = (int) (klineRect.getTop() + tread / 2 + childView.getMeasuredHeight() / 2);
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				case 2:
					eLeft = mainRect.getLeft() + maxLeft- childView.getMeasuredWidth();
					eTop = (int) (klineRect.getTop() + tread - childView.getMeasuredHeight());
					eRight = mainRect.getLeft() + maxLeft;
					eButtom = (int) (klineRect.getTop() + tread);
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				case 3:
					eLeft = mainRect.getLeft() + maxLeft - childView.getMeasuredWidth();
					eTop = (int) (klineRect.getBottom() - exchange / 2 - childView.getMeasuredHeight() / 2);
					eRight = mainRect.getLeft() + maxLeft;
					eButtom = eTop + childView.getMeasuredHeight();
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				}
			} else if (((UITextView) childView).getStyleModle() == 2) {

				// Date labels sit just below klineRect: id 0 is aligned to its left edge, id 1 is
				// centred and id 2 is aligned to its right edge.
				switch (((UITextView) childView).getTextId()) {
				case 0:
					int eLeft = klineRect.getLeft() ;
					int eTop = klineRect.getBottom() ;
					int eRight = klineRect.getLeft()
							+ childView.getMeasuredWidth();
					int eButtom = eTop + childView.getMeasuredHeight();
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				case 1:
					eLeft = klineRect.getLeft()
							+ (klineRect.getWidth() / 2 - childView
									.getMeasuredWidth() / 2);
					eTop = klineRect.getBottom();
					eRight = eLeft + childView.getMeasuredWidth();
					eButtom = eTop + childView.getMeasuredHeight();
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				case 2:
					eLeft = klineRect.getRight()
							- childView.getMeasuredWidth();
					eTop = klineRect.getBottom();
					eRight = klineRect.getRight();
					eButtom = eTop + childView.getMeasuredHeight();
					childView.layout(eLeft, eTop, eRight, eButtom);
					break;
				}
			}
		}
	}

	/**
	 * postInvalidate may be called from any thread; the redraw then runs later on the UI thread
	 * through onDraw.
	 */
	public void repaint() {
		postInvalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isRepainting ) {
			return;
		}
		// drawHelp is shared, so its canvas is set only while drawScreen runs and is cleared
		// afterwards, all under the lock.
		synchronized (lock) {
			drawHelp.setCanvas(canvas);
			drawScreen();
			drawHelp.setCanvas(null);
		}
	}

	public abstract void drawScreen();
	
	protected void drawBackGround() {
		if (klineRect == null || klineRect.getWidth() <= 0 || klineRect.getHeight() <= 0) {
			return;
		}
		// For a height of 300, exchange is 100 - 6 = 94. Dashed lines fall at the top, at top+100
		// and at bottom-47, and solid lines at top+200 and at the bottom; nothing is drawn until
		// onLayout gives klineRect a positive size.
		float exchange = klineRect.getHeight() * kline_bili[1] / (kline_bili[0] + kline_bili[1]) - kline_bili[2];
		drawHelp.setAllowsAntialiasing(false);
		drawHelp.setStrokeColorWithColor(equalColor);
		drawHelp.setLineWidth(1.0f);
		// 虚线
		drawHelp.setStrokeStyle(1);
		drawHelp.setStrokeColorWithColor(huibaiColor);
		drawHelp.drawLine(klineRect.getLeft(), klineRect.getTop(), klineRect.getRight(), klineRect.getTop());
		drawHelp.setStrokeColorWithColor(writeColor);
		drawHelp.drawLine(klineRect.getLeft(), klineRect.getTop() + klineRect.getHeight() / 3,
				klineRect.getRight(), klineRect.getTop() + klineRect.getHeight() / 3);
		drawHelp.setStrokeColorWithColor(huibaiColor);
		drawHelp.drawLine(klineRect.getLeft(), klineRect.getBottom() - exchange / 2,
				klineRect.getRight(), klineRect.getBottom() - exchange / 2);
		// 实线
		drawHelp.setLineWidth(2.0f);
		drawHelp.setStrokeStyle(0);
		drawHelp.drawLine(klineRect.getLeft(), klineRect.getTop() + klineRect.getHeight() * 2 / 3,
				klineRect.getRight(), klineRect.getTop() + klineRect.getHeight() * 2 / 3);
		drawHelp.drawLine(klineRect.getLeft(), klineRect.getBottom(), klineRect.getRight(), klineRect.getBottom());
		drawHelp.setLineWidth(1.0f);
		drawHelp.setAllowsAntialiasing(true);
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        try{
			// Two or more pointers force ZOOM before dispatch, so a move while a second finger is
			// down goes to touchZoom.
			if( event.getPointerCount() >= 2 ) touchModel = ZOOM;
        	switch ( event.getActionMasked() ) {
			case MotionEvent.ACTION_DOWN:
				touchBegan(event.getX(), event.getY());
				 touchModel = NONE;
				 beigin = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if(touchModel == ZOOM){
					touchZoom(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				} else  {
					touchModel = MOVE;
					touchMove(event.getX(), event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			// 6 is ACTION_POINTER_UP, so lifting one finger of a pinch also ends the gesture
			// through touchEnd.
			case 6:
				touchModel = NONE;
				touchEnd(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_CANCEL:
				touchCancel(event.getX(), event.getY());
				 touchModel = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				xScreen = event.getX(0);
				yScreen = event.getY(0);
				x1Screen = event.getX(1);
				y1Screen = event.getY(1);
				
				// Sum of both fingers' distances from klineRect's left edge: with the edge at 50
				// and fingers at 150 and 250 it is 100 + 200 = 300.
				middleDistance = ( xScreen + x1Screen - klineRect.getLeft() * 2 );
				
				touchModel = ZOOM;

				break;
			}
			// Every handled event requests a redraw. Exceptions are swallowed and true is always
			// returned, so this view consumes the whole gesture.
			repaint();
		}catch (Exception e){}
		return true;

	}

	public void touchCancel(float x, float y) {

	}
	
	public abstract void touchZoom( float x0 , float y0, float x1, float y1);

	
	public abstract void touchBegan(float x, float y);

	public abstract void touchMove(float x , float y );

	public abstract void touchEnd(float x, float y);
	
	public abstract void setListData( ILineDataAdapter list);
	
	public abstract void touchTwoMove( float x0 , float y0, float x1, float y1);
	float beigin = 0;

	
	
    /**
     * On the first call, with index at TIMES_MOVE, this records the fingers' midpoint. POINT_CELL
     * is Integer.MAX_VALUE, so any gap below half of it sets type to 2 and index to -1. Otherwise
     * each call sets type to MOVE while the midpoint stays within POINT_CELL of the recorded one,
     * or to 2, and counts index down. Once index is negative, only an undecided type of -1 is
     * changed, to 2.
     */
    private void decideMoveZoom( float nowX0, float nowX1 ) {
    	
    	Logger.getInstance().Write("-----------------------------------");
		if (index >= 0) {
			if (index == TIMES_MOVE) 
			{				
				Logger.getInstance().Write("------debug0 = " + index + "type:"+type+"-------------------");					
				centerPointX = Math.abs( nowX0 + nowX1 ) / 2;
				if( Math.abs(nowX0- nowX1) < POINT_CELL/2 )					
				{
					index = -1;
					type = 2;
					Logger.getInstance().Write("------debug1 = " + index + "type:"+type+"-------------------");
					return;
				}
			}
			
			Logger.getInstance().Write("------debug2 = " + index + "type:"+type+"-------------------");				

			{
				float x0 = Math.abs( nowX0 + nowX1 ) / 2;
				if( Math.abs( centerPointX - x0 ) < POINT_CELL )
				 {
					type = MOVE;
					Logger.getInstance().Write("------debug3 = " + index + "type:"+type+"-------------------");					
				}
				else
				{
					type = 2;
					Logger.getInstance().Write("------debug4 = " + index + "type:"+type+"-------------------");
				}
			}
			index --;
		}
		else if( type == -1)
		{
			type = 2;
			Logger.getInstance().Write("------debug5 = " + index + "type:"+type+"-------------------");				
		}
    	Logger.getInstance().Write("----------------------------------");
    }
	/**
	 * isRepainting is cleared before lock is nulled so that a pending onDraw returns early; the
	 * labels are then detached and released.
	 */
	protected void dispose() {
		isRepainting = false;
		removeAllViews();
		removeAllViewsInLayout();
		bgColor = null;
		scaleColor = null;
		upColor = null;
		downColor = null;
		lock = null;
		highPrice = null;
		middlePrice = null;
		lowPrice = null;
		middleExchange = null;

		leftDate = null;
		middleDate = null;
		rightDate = null;
	}
}
