/*
 * Shows a full-screen popup that lists phone numbers as buttons above a cancel button, and opens
 * the dialer for the number tapped. Callers fill it with setList and then call showPhoneView; the
 * touch handlers dismiss the window field, so they rely on showPhoneView having run. Touches on
 * the translucent area or on cancel close the popup, and a release on a number button starts an
 * ACTION_DIAL intent with that button's label. The first number starts without its background
 * images and gets them back when another number button is pressed.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import data.StoreData;

import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.TouchEventListener;

import java.util.List;

import ui.UIButton;

import wind.adf.R;

public class UIPhoneCallView extends LinearLayout implements View.OnTouchListener,TouchEventListener {

	public final static String PHONE_TAG = "PHONE_TAG"; 
	
	private View view;
	private RelativeLayout alpheView;
	private RelativeLayout contentView;
	private LinearLayout contentMainView;
	private UIButton cancelButton;
	
	private UIButton firstButton;
	
	private PopupWindow window;
	
	/**
	 * Buttons span four fifths of the screen width; the heights and margins here are pixel values.
	 */
	private int buttonWidth = StoreData.screenWidth*4/5;
	private int buttonHeight = 78;
	private final int marginTop = 6;
	
	private final String phoneCallStr = "取消";
	
	private Context context;
	public UIPhoneCallView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public UIPhoneCallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	

	private void init(){
		
		// Inflated with this view as parent, so the layout's views become children here and the
		// findViewById calls below can reach them.
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.phonecallview, this);
		
		alpheView = findViewById(R.id.alphaView);
		alpheView.setOnTouchListener(this);
		
		contentView = findViewById(R.id.contentView);
		
		contentMainView = findViewById(R.id.contentMainView);
		
		cancelButton = findViewById(R.id.cancelButton);
		cancelButton.setImageModel(new ImageViewModel(R.drawable.button_cancel, R.drawable.button_cancel_focus, buttonWidth, buttonHeight));
		RelativeLayout.LayoutParams _layoutParams = new RelativeLayout.LayoutParams(StoreData.screenWidth*4/5, 78);
		_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cancelButton.setLayoutParams(_layoutParams);
		cancelButton.setTextModel(new TextViewModel(phoneCallStr));
		cancelButton.setTouchListener(UIPhoneCallView.this);
		
	}
	
	public void setList(List<String> list){
		
		for (int i = 0; i < list.size(); i++) {
			UIButton uiButton = new UIButton(context);
			uiButton.setTextModel(new TextViewModel(list.get(i), Color.BLACK, 0xffffffff, 16, 1));
			uiButton.setImageModel(new ImageViewModel(R.drawable.button_call, R.drawable.button_call_focus, buttonWidth, buttonHeight));
			uiButton.setTouchListener(UIPhoneCallView.this);
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			// The left margin centres the button: on a 720-pixel screen, buttonWidth is 576 and
			// the left margin is 72. The first button gets a larger top margin of 18.
			layoutParams.setMargins((StoreData.screenWidth - buttonWidth)/2, i==0? 18 : marginTop, StoreData.screenWidth - buttonWidth, marginTop);
			contentMainView.addView(uiButton,layoutParams);
			if (i==0) {
				uiButton.setImageBg(false);
				uiButton.setTextBg(false);
				firstButton = uiButton;
			}else {
				// The tag marks every number except the first, and touchEvent uses it to restore
				// the first button's backgrounds.
				uiButton.setTag(PHONE_TAG);
			}

		}
		if (list.size()==1) {
			// One number gets 106 pixels; more numbers get 98 each, so three numbers make the
			// content 294 pixels tall.
			contentView.getLayoutParams().height = list.size()*106;
		}else {
			contentView.getLayoutParams().height = list.size()*98;
			
		}
		
	}
	
	public void showPhoneView(View parentView){
		window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT , true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(android.R.style.Animation_InputMethod);       
		window.update();
		window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_UP) {
			if (v == alpheView) {
				window.dismiss();
			}
		}
		
		
		// Consumes all touches on the translucent area.
		return true;
	}

	@Override
	public void touchEvent(View sender, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (sender.getTag()!=null &&sender.getTag().toString().equals(PHONE_TAG)) {
				firstButton.setImageBg(true);
				firstButton.setTextBg(true);
			}
		}else if (event.getAction()==MotionEvent.ACTION_UP) {
			
			// Cancel is a UIButton too, so it must be checked first, or its label would be dialed.
			if (cancelButton == sender) {
				
				window.dismiss();
			}else if (sender instanceof UIButton) {
				Intent intent=new Intent( Intent .ACTION_DIAL,Uri.parse("tel:"+((UIButton) sender).getTextModel().label));       
				context.startActivity(intent);
			}
		}
	}
}
