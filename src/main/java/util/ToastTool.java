/*
 * Shows messages through one reused Toast, so a new message replaces the current text instead of
 * queuing another. The toast is built at class load when the main controller exists, otherwise on
 * the first showToast call.
 */
package util;

import activity.MainUIActivity;

import android.widget.Toast;

public class ToastTool {
	
	private static boolean isEnable = true;
	private static Toast mtoast = MainUIActivity.getMainController() == null ? null
	                              : Toast.makeText(MainUIActivity.getMainController(),
	                                     "", 1000);
	
	private ToastTool() {
		
	}
	
	public static boolean showToast(String msg,int duration){
		
		boolean r = false;
		
		if(isEnable == true  && MainUIActivity.getMainController()!=null){
			if(mtoast==null){
				
				mtoast = Toast.makeText(MainUIActivity.getMainController(), msg, duration);
				mtoast.show();
				
			}else{
				// Reusing the toast keeps the duration it was created with; only the text changes.
				mtoast.setText(msg);
				mtoast.show();
			}
			r = true;
			
		}
		
		return r;
	}
	
	public static void cancalToast(){
		if(mtoast!=null){
			mtoast.cancel();
		}
	}
	
	public static void enableToast(){
		isEnable = true;
	}
}
