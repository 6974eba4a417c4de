/*
 * Declares a pen-gesture delegate whose constructor and lifecycle hooks have empty bodies, so
 * calling them in any order does nothing. It also declares the ISpenListener callback contract.
 */
package spen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SpenDelegate {
	
	public static final String KLINE_GESTURE = "k";
	
	public static final String WIND_MENU = "wind_menu";
	public static final String WIND_BACK = "wind_back";
	
	private static final String GESTURE_FILENAME = "wind_gesture.dat";
	

	/**
	 * Spen委托类
	 * @param context
	 * @param _receiver
	 */
	public SpenDelegate(Context context, ISpenListener _receiver){
		
	}
	
	public void initDrawViewListener(View v){
		
	}
	
	public void onFinishViewInflate(View v){

	}
	
	public void startSpenGesture(){

	}
	
	public void baseDispose(){
		
	}
	
	public void onPause(){
	}
	
	public void onDisappear(){
		
	}
	
	/**
	 * The receiver passed to the constructor reports whether gestures are supported and which view
	 * to use, and it receives recognized traces and hover-button events.
	 */
	public interface ISpenListener{
		public boolean isGestureSurport();
		public View getGestureView();
		public void onGestureRecognized(String trace);
		public void onHoverButtonDown(View view,MotionEvent e);
		public void onHoverButtonUp(View view,MotionEvent e);
		public boolean onHover(View view,MotionEvent e);
	}

}
