/*
 * Pairs a SeekBar with an editable number field, both inflated from one layout, and keeps them in
 * step. Dragging writes the value into the text and into progress, and typing pushes the parsed
 * number back into the bar. dispose drops both view references.
 */
package ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import listener.DisposeListener;

import wind.adf.R;

public class UISeekerBar extends LinearLayout implements DisposeListener{

	private SeekBar mSeekBar;
	private EditText mProgressText;
	private int progress;
		
	public UISeekerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uiseekerbar, this);
		init(context);
	}

	public UISeekerBar(Context context) {
		super(context);
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uiseekerbar, this);
		init(context);
	}
	
	
	/**初始化*/
	private void init(Context context){
		this.mSeekBar = findViewById(R.id.seekBar);
		this.mProgressText = findViewById(R.id.seekBarTextView);
		
		this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
				// progress follows every change, including ones caused by typing or by
				// setSelectProgress.
				progress = value;
				mProgressText.setText("" + value);
				
				// Keeps the cursor after the last digit once the text is replaced.
				mProgressText.setSelection(("" + value).length());
			}
		});
		
		this.mProgressText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field writes "0", which fires this watcher again and takes the else
				// branch with "0". Any other text must be something Integer.parseInt accepts, or
				// it throws NumberFormatException.
				if (mProgressText.getText().toString().equals("")) {
					mProgressText.setText("0");
					mSeekBar.setProgress(0);
					mProgressText.setSelection("0".length());
				}else {
					mSeekBar.setProgress(Integer.parseInt(mProgressText.getText().toString()));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	
	/**
	 * 用于接受interface传进来的进度条
	 * @param progress 进度值
	 */
	public void setSelectProgress(int progress){
		// Values outside 0..100 are ignored. progress also follows the bar, so a user drag
		// changes getSelectProgress.
		if (progress >= 0 &&  progress <= 100) {
			this.progress = progress;
			this.mSeekBar.setProgress(progress);
			this.mProgressText.setText("" + progress);
		}
	}
	
	
	/**
	 * 返回当前选择的进度大小
	 * @return
	 */
	public int getSelectProgress(){
		return this.progress;
	}

	@Override
	public void dispose() {
		// After this, the setters and the listeners set up in init must not run, since they use
		// these fields.
		mSeekBar = null;
		mProgressText = null;
	}
}
