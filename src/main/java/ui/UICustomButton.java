/*
 * Draws a three-segment button, with left, center and right images side by side and a title view
 * sized to their combined width. The XML constructor stores the six segment images through
 * setImageID and applies the title style from a TextViewModel. It then measures the normal left,
 * center and right bitmaps and passes the widths to setButtonRect, taking the height from the left
 * image. setFocus swaps every segment and the title between normal and focus looks; onTouch calls
 * it on press and release and forwards those events to a TouchEventListener, and PropertyChange
 * reapplies the title when its model changes.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import datamodel.BaseModel;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.ModelChangeListener;
import eventinterface.TouchEventListener;

import java.io.InputStream;

import util.StringUtils;

import wind.adf.R;

public class UICustomButton extends RelativeLayout implements
		View.OnTouchListener, ModelChangeListener{

	/**
	 * Drawable resource ids for each segment's normal and focused background, read by setFocus.
	 */
	private int leftIcon;
	private int leftIconFocus;
	private int centerIcon;
	private int centerIconFocus;
	private int rightIcon;
	private int rightIconFocus;
	/**
	 * Overwritten by setButtonRect with the summed segment width and the shared height.
	 */
	private int width;
	private int height;

	private TextView leftButton;
	private TextView centerButton;
	private TextView rightButton;
	private RelativeLayout textLayout;
	private TextView customTitle;

	private ImageViewModel iconModel;
	private TextViewModel textModel;

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public UICustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
		LayoutInflater _inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_inflater.inflate(R.layout.custombutton, this);

		leftButton = this.findViewById(R.id.leftButton);
		centerButton = this.findViewById(R.id.centerButton);
		rightButton = this.findViewById(R.id.rightButton);
		customTitle = this.findViewById(R.id.cTitleView);
		textLayout = findViewById(R.id.frameView); 

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.customUIAttrs);
		// Setting the images here already calls setFocus(false) before the title model exists, so
		// at that point only the segment backgrounds are drawn.
		setImageID(a.getResourceId(27, 0), a.getResourceId(30, 0), a
				.getResourceId(28, 0), a.getResourceId(31, 0), a.getResourceId(29,
				0), a.getResourceId(32, 0));
		
		textModel = new TextViewModel(a.getString(14),
				a.getInt(3, Color.WHITE),a.getInt(4, Color.WHITE),
				a.getInt(16, 16),a.getInt(17, 0),a.getInt(18, 0),a.getInt(19, 0),
				a.getInt(20, 0));
		a.recycle();
		setTitleModel(textModel);
		String widthTX = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "layout_width");

		String heightTX = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "layout_height");

		// These parsed sizes are replaced moments later inside setButtonRect.
		width = StringUtils.stringToPX(widthTX);
		height = StringUtils.stringToPX(heightTX);
		// A center image whose width reads as 0, including one that fails to decode, falls back to
		// 90 pixels. For example, left 20, missing center and right 20 give a 130 pixel wide
		// title.
		setButtonRect(getViewWidth(leftIcon)[0],
				(getViewWidth(centerIcon)[0] > 0) ? getViewWidth(centerIcon)[0] : 90,
				getViewWidth(rightIcon)[0], getViewWidth(leftIcon)[1]);
		
		
	}
	
	/**
	 * Decodes the whole bitmap to read its size and recycles it at once, closing the stream in
	 * finally even if decoding throws. Any failure, such as an id of 0 or an undecodable stream,
	 * is caught and returns {0, 0}.
	 */
	public int[] getViewWidth(int id){
		try {
			// 根据图片文件获得相应的get输入流或get文件大小--warp resource  
			InputStream is = getResources().openRawResource(id);  
			// 将输入流(或文件)编码   
			Bitmap mBitmap;
			try {
				mBitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			
			int[] size = new int[]{mBitmap.getWidth(), mBitmap.getHeight()};
			mBitmap.recycle();
			return size;
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
		return new int[]{0,0};
	}

	public UICustomButton(Context context) {
		// This constructor reads no attributes, so images, title and sizes stay unset until the
		// setters are called.
		super(context);
		this.setOnTouchListener(this);
		LayoutInflater _inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_inflater.inflate(R.layout.custombutton, this);

		leftButton = this.findViewById(R.id.leftButton);
		centerButton = this.findViewById(R.id.centerButton);
		rightButton = this.findViewById(R.id.rightButton);
		customTitle = this.findViewById(R.id.cTitleView);
		textLayout = findViewById(R.id.frameView); 
	}

	/**
	 * 
	 * @param leftIcon
	 * @param leftIconFocus
	 * @param centerIcon
	 * @param centerIconFocus
	 * @param rightIcon
	 * @param rightIconFocus
	 */
	public void setImageID(int leftIcon, int leftIconFocus, int centerIcon,
			int centerIconFocus, int rightIcon, int rightIconFocus) {
		
		this.leftIcon = leftIcon;
		this.leftIconFocus = leftIconFocus;

		this.centerIcon = centerIcon;
		this.centerIconFocus = centerIconFocus;

		this.rightIcon = rightIcon;
		this.rightIconFocus = rightIconFocus;

		setFocus(false);
	}

	/**
	 * 
	 * @param leftWidth
	 * @param centerWidth
	 * @param rightWidth
	 * @param height
	 */
	public void setButtonRect(int leftWidth, int centerWidth, int rightWidth,
			int height) {
		
		// All three segments share one height. The title gets their summed width, and the frame's
		// existing layout params are edited in place to the same size.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				leftWidth, height);
		leftButton.setLayoutParams(lp);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				centerWidth, height);
		centerButton.setLayoutParams(lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				rightWidth, height);
		rightButton.setLayoutParams(lp2);

		customTitle.setWidth(leftWidth + centerWidth + rightWidth);
		customTitle.setHeight(height);
		this.width = leftWidth + centerWidth + rightWidth;
		this.height = height;
		
		ViewGroup.LayoutParams layoutp = textLayout.getLayoutParams();
        layoutp.width=width;
        layoutp.height=height;
	}

	public void setTitleModel(TextViewModel textModel) {
		// A model with a null label is ignored entirely: it is not applied, not stored and not
		// listened to.
		if (textModel.label != null) {
			customTitle.setText(textModel.label);
			customTitle.setTextSize(textModel.size);
			if (textModel.typeface == 1) {
				customTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			}
			customTitle.setTextColor(textModel.normalColor);
			// Tag 0 is what PropertyChange checks for to recognize the title model.
			textModel.setListener(this, 0);
			this.textModel = textModel;
		}
	}

	public void setImageModel(ImageViewModel imageModel) {

		iconModel = imageModel;
		// Only positive icon sizes resize the title. setFocus(false) then paints iconNormal as the
		// title background.
		if (iconModel.iconWidth > 0 && iconModel.iconheight > 0) {
			ViewGroup.LayoutParams lp = customTitle.getLayoutParams();
			lp.width = iconModel.iconWidth;
			lp.height = iconModel.iconheight;

			ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
					iconModel.iconWidth, iconModel.iconheight);
			mp.setMargins(6, 6, 6, 6);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mp);
		}
		setFocus(false);
	}

	public TextViewModel getTextModel() {
		return textModel;
	}

	public void setFocus(boolean isFocus) {
		// Segments always swap. The title color changes only for a labelled model, and the title
		// background only once an image model is set.
		leftButton.setBackgroundResource(isFocus ? leftIconFocus : leftIcon);
		centerButton.setBackgroundResource(isFocus ? centerIconFocus
				: centerIcon);
		rightButton.setBackgroundResource(isFocus ? rightIconFocus : rightIcon);

		if (textModel != null && textModel.label != null) {
			customTitle.setTextColor(isFocus ? textModel.focusColor
					: textModel.normalColor);
		}

		if (iconModel != null) {
			customTitle
					.setBackgroundResource(isFocus ? iconModel.iconFocus
							: iconModel.iconNormal);
		}
	}

	private TouchEventListener touchEventListener;

	public boolean onTouch(View view, MotionEvent event) {

		// Down and up both notify the listener, cancel only clears focus, and moves are ignored,
		// so dragging off the button does not suppress the up callback.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setFocus(true);
			callBackListener(view, event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setFocus(false);
			callBackListener(view, event);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			setFocus(false);
		}
		return true;
	}

	public void callBackListener(View view, MotionEvent event) {
		if (touchEventListener != null) {
			touchEventListener.touchEvent(view, event);
		}
	}

	public void setTouchListener(TouchEventListener touchEventListener) {
		this.touchEventListener = touchEventListener;
	}

	@Override
	public void PropertyChange(BaseModel modle) {
		// Only changes from the title model, registered with tag 0, are handled; other tags are
		// ignored.
		if (modle.getModelTag() == 0)
			setTitleModel((TextViewModel) modle);
	}

}
