/*
 * A settings item made of an icon and a label, with separate icons for the normal, pressed and
 * disabled states. The attribute constructor inflates the layout, reads text and color from
 * standard android attributes, and makes the view its own touch listener. Touch handling swaps to
 * the pressed icon and reports an ACTION_UP to the TouchEventListener only if the finger never
 * left the view's bounds.
 */
package wind.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.StoreData;

import eventinterface.TouchEventListener;

import wind.adf.R;

/**
 * 设置界面中Item的自定义组件。
 * 由于在设置界面中需要对每个Item不仅添加点击编辑文字的功能，还需要加入点击图片的功能，所以在进行相关操作时需要根据情况进行变化。
 * 根据图片点击不同的状态，需要设置标题，图标的资源，同时便与设置和编辑，同时因为需要判断状态，所以需要相关的touch和selected操作
 * 
 * @param sortIcon 图标的引用
 * @param sortLable 标题文字的引用
 * @param iconID 资源
 * @param iconFocusID  点击时的资源
 * @param iconHiddenID 资源
 * @param  textColor 文字颜色
 */
public class SettingItemView extends RelativeLayout implements View.OnTouchListener{
	/**
	 * Only the attribute constructor inflates and finds sortIcon and sortLable, and the other
	 * methods use both.
	 */
	private ImageView sortIcon;
	private TextView sortLable;
	private int  iconID;
	private int iconFocusID;
	private int iconHiddenID;
	private TouchEventListener touchEventListener;
	private boolean isCancel;
	private final String NEXUS_S = "Nexus S";
	private int textColor;
	

	public SettingItemView(Context context) {
		super(context);
	}
	
    public SettingItemView(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.setting_item_view, this);
    	setOnTouchListener(this);  
    	sortIcon = findViewById(R.id.detail_icon);
    	sortLable = findViewById(R.id.detail_label);
    	// A resource id given as android:text becomes the label, and a nonzero android:tag
    	// resource read below replaces it.
    	int stringId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
		if(stringId != 0)
			sortLable.setText(context.getString(stringId));
    	// An integer color from android:textColor, defaulting to white, is kept so
    	// setEnabled(true) can restore it.
    	textColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textColor", Color.WHITE);
    	sortLable.setTextColor(textColor);
        init();
		int tagId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "tag", 0);
		if(tagId != 0)
			sortLable.setText(context.getString(tagId));
		// When the stored device name ends with NEXUS_S, the label uses a smaller size of 10.
		if(StoreData.deviceName != null && StoreData.deviceName.endsWith(NEXUS_S))
			sortLable.setTextSize(10);
    }

	private void init(){
		setOnTouchListener(this);
	}

    /**
     * 为该view设定图片，图标在不同状态下的资源
     * @param iconID
     * @param iconFocusID
     * @param iconHiddenID
     */
	public void setResource(int iconID, int iconFocusID, int iconHiddenID){
		// The three ids are kept so setEnabled, setSelected and onTouch can switch icons; the view
		// starts on the normal icon.
		this.iconID = iconID;
		this.iconFocusID = iconFocusID;
		this.iconHiddenID = iconHiddenID;
		sortIcon.setImageResource(iconID);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling shows the hidden icon and gray text, and both states clear the background.
		sortIcon.setImageResource(enabled ? iconID : iconHiddenID);
		sortLable.setTextColor(enabled ? textColor : Color.GRAY);
		setBackgroundResource(0);
		postInvalidate();
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Selection shows the click background and the focus icon; deselection clears the
		// background and restores the normal icon.
		setBackgroundResource(selected ? R.drawable.set_icon_click : 0);
		sortIcon.setImageResource(selected ? iconFocusID : iconID);
	}
	
	public void clearBg(){
		setBackgroundResource(0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN shows the focus icon and resets isCancel for the new gesture.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			isCancel = false;
			sortIcon.setImageResource(iconFocusID);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP){
			sortIcon.setImageResource(iconID);
			// The listener is called on UP only if no MOVE left the bounds.
			if(!isCancel)
				callBackListener(v, event);
		}
		else if(event.getAction() == MotionEvent.ACTION_CANCEL){			
			sortIcon.setImageResource(iconID);
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE){
			// A MOVE outside 0..width or 0..height marks the gesture as cancelled. Coming back
			// inside does not undo this, so the UP is ignored.
			if(event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight()){
				isCancel = true;
			}
		}
		// Returning true consumes the event, so MOVE and UP keep arriving.
		return true;
	}
	
	public void setTouchEventListener(TouchEventListener touchEventListener){
		this.touchEventListener = touchEventListener;
	}
	
	public void callBackListener(View v, MotionEvent event){
		if(touchEventListener != null)
			touchEventListener.touchEvent(v, event);
	}

}
