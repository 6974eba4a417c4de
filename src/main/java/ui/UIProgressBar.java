/*
 * A progress indicator built from the uiprogressbar layout, shown one of two ways.
 * openProgressDialog puts this view into a reusable Dialog and queues a SELF_DISSMISS message,
 * which the handler turns into a dismiss after dissmissTime. openProgressView instead shows a
 * separately inflated copy in a PopupWindow, so setRightTextView and setIndeterminateDrawable
 * change only what the dialog shows. closeProgress and dispose close both, and dispose also drops
 * the references.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import listener.DisposeListener;

public class UIProgressBar extends LinearLayout implements DisposeListener {
	private TextView rightTextView;
	private ProgressBar progressBar;
	private LayoutInflater inflater;
	private PopupWindow pop;
	private Context _context;
	private Dialog dialog;
	private Field field;
	private int dissmissTime=20000;
	private static String SELF_DISSMISS="SELF_DISSMISS";
	/**
	 * Built without a looper argument, so it belongs to the thread that constructs the view;
	 * messages run there and go to receiveMessage.
	 */
	private Handler handler=new Handler()
	{
		public void handleMessage(final Message msg)
		{
			receiveMessage(msg.obj);
		}
	};
	
	public UIProgressBar(Context context){
		super(context); 
		this._context=context;
		init();
	}
	
	public UIProgressBar(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		this._context=context;
		init();
	}
	/**
	 * progressBar is looked up once here, while each setRightTextView call looks up rightTextView
	 * again.
	 */
	private void init(){
		inflater= (LayoutInflater) this._context.getSystemService
		(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(wind.adf.R.layout.uiprogressbar, this);
		progressBar=findViewById(wind.adf.R.id.progressBar);
	}
	
	/**
	 * 设置进度框右上角文字，引入背景资源
	 * @param text
	 * @param textColor
	 * @param bgImg
	 */
	public void setRightTextView(String text,int textColor,int bgImg){
		rightTextView=UIProgressBar.this.findViewById(wind.adf.R.id.rightTextView);
		rightTextView.setText(text);
		rightTextView.setTextColor(textColor);
		rightTextView.setBackgroundResource(bgImg);
	}
	/**
	 * 进行设置文字和文字颜色
	 * @param text
	 * @param textColor
	 */
	public void setRightTextView(String text,int textColor){
		rightTextView=UIProgressBar.this.findViewById(wind.adf.R.id.rightTextView);
		rightTextView.setText(text);
		rightTextView.setTextColor(textColor);
	}
	
	/**
	 * 进行设置文字、文字颜色和背景颜色
	 * @param text
	 * @param textColor
	 * @param bgColor
	 */
	public void setRightTextView(String text,int textColor,UIColor bgColor){
		rightTextView=UIProgressBar.this.findViewById(wind.adf.R.id.rightTextView);
		rightTextView.setText(text);
		rightTextView.setTextColor(textColor);
		rightTextView.setBackgroundColor(bgColor.getColor());
	}
	
	/**
	 * 只设置文字，文字颜色为白色
	 * @param text
	 */
	public void setRightTextView(String text){
		rightTextView=UIProgressBar.this.findViewById(wind.adf.R.id.rightTextView);
		rightTextView.setText(text);
		rightTextView.setTextColor(UIColor.getWhite());
	}
	public boolean isShowing(){
		return dialog!=null?dialog.isShowing():false;
	}
	
	/**
	 * 创建进度框
	 */
	public void openProgressDialog(){
		try{
			if(dialog==null){
				dialog=new Dialog(_context, wind.adf.R.style.MyDialog);
			}
			dialog.setContentView(UIProgressBar.this);
			dialog.show();
			// Each call replaces any queued dismiss with one dissmissTime (20000 ms) ahead.
			handler.removeCallbacksAndMessages(null);
			Message message = handler.obtainMessage();
			message.obj=SELF_DISSMISS;
			handler.sendMessageDelayed(message, dissmissTime);
		}catch(Exception e){
			// Failures are only printed; if show throws, no auto-dismiss is queued.
			e.printStackTrace();
		}
	}
	
	public void receiveMessage(final Object obj){
		// Only the SELF_DISSMISS marker triggers a dismiss, and obj must be non-null.
		if(obj.equals(SELF_DISSMISS)){
			if(null!=dialog)
				dialog.dismiss();
		}
	}
	public void closeProgress(){
		// cancel rather than dismiss, so any cancel listener set on the dialog runs.
		if(null!=dialog)
			dialog.cancel();
		if(null!=pop)
			pop.dismiss();
	}
	
	/**
	 * 设置自定义进度框
	 * @param d
	 */
	public void setIndeterminateDrawable(Drawable d){
		if(null!=progressBar)
		progressBar.setIndeterminateDrawable(d);
	}
	
	/**
	 * 创建进度框
	 * @param view
	 */
	public void openProgressView(View view) {
		// The popup is built once and reused; its content is a fresh inflation, not this view.
		if(null==pop){
			pop=new PopupWindow(inflater.inflate(wind.adf.R.layout.uiprogressbar,null),LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		}
		pop.showAtLocation(view, Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
	}

	@Override
	public void dispose() {
		this.removeAllViews();
		if(null!=dialog)
			dialog.dismiss();
		if(null!=pop)
			pop.dismiss();
		// Since inflater becomes null, openProgressView is usable only before dispose, whereas
		// openProgressDialog builds a new dialog.
		rightTextView = null;
		dialog = null;
		inflater= null;
		pop = null;
	}
}
