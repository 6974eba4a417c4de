/*
 * Wraps an AlertDialog.Builder with confirm and cancel buttons that both report to one
 * DialogClickListener, passing CONFIRM_BUTTON_CLICK or CANCEL_BUTTON_CLICK. show() dismisses any
 * dialog it built before and builds a fresh one from the same builder, and dispose() drops the
 * builder so later show() calls do nothing.
 */
package ui;

import activity.MainUIActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import eventinterface.DialogClickListener;

import listener.DisposeListener;

public class UIDialogView implements DisposeListener {

	private DialogClickListener dialogClickListener;
	private AlertDialog.Builder _builder;
	Dialog dialog;
	private boolean isCreate=false;
	public static final int CONFIRM_BUTTON_CLICK = 1;
	public static final int CANCEL_BUTTON_CLICK = 2;
	
	
	public UIDialogView(String title, String msg, DialogClickListener dialogClickListener) {
		
		this.dialogClickListener = dialogClickListener;
		// The main controller from MainUIActivity serves as the dialog's context.
		_builder = new AlertDialog.Builder(MainUIActivity.getMainController());

		_builder.setTitle(title).setMessage(msg);
		
		// When IS_VERSION_FOUTH is set, the two labels swap button slots, but each label still
		// reports its own code, so the listener sees the same codes either way.
		if (MainUIActivity.IS_VERSION_FOUTH) {
			
			_builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UIDialogView.this.dialogClickListener.onClick(dialog, CANCEL_BUTTON_CLICK);
				}
			});
			
			_builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UIDialogView.this.dialogClickListener.onClick(dialog, CONFIRM_BUTTON_CLICK);
				}
			});
			
		} else {
			_builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UIDialogView.this.dialogClickListener.onClick(dialog, CONFIRM_BUTTON_CLICK);
				}
			});
			_builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UIDialogView.this.dialogClickListener.onClick(dialog, CANCEL_BUTTON_CLICK);
				}
			});
		}
	}
	
	private void create(){
		if(_builder!=null){
			_builder.create();
			isCreate=true;
		}
	}

	public void cancel() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		boolean isShow=false;
		if (dialog != null && dialog.isShowing()) {
			isShow=true;
		} 
		return isShow;
	}

	public void show() {
		if(_builder!=null){
			if(isCreate)
				create();
			if(dialog!=null)
				dialog.dismiss();
			// A failure here is printed and swallowed, and dialog keeps the value it had before.
			try {
				
				dialog=_builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	


	@Override
	public void dispose() {

		_builder=null;
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog=null;
	}
}
