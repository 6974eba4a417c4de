/*
 * Lays out and draws text itself rather than through TextView layout. computerWordsLayout splits
 * the text into strList by measuring each character against the available width. onDraw then
 * paints a window of those lines starting near the scroll offset taken from the clip. Text, size
 * and color changes set isNeedRecomputer so the next non-chat draw rebuilds the lines, while chat
 * mode rebuilds them inside setText using chatWidth.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listener.DisposeListener;

import ui.screen.UIScreen;

import util.StringUtils;

/**
 * 自行分行绘制文字的展示控件
 *
 */
public class CYTextView extends UITextView implements DisposeListener{

	public interface TextDrawComplete{
		public void onComplete();

	}
	
	
	protected Paint mPaint = null;
	
	private float LineSpace = 0;
	protected List<String> strList = new ArrayList<String>(2);
	protected int m_top = 0;
	/**
	 * While this is true and isChat is false, onDraw rebuilds the lines; computerWordsLayout
	 * clears it when it finishes.
	 */
	protected boolean isNeedRecomputer;
	public int m_iTextHeight;
	public int lines = 0;
	public boolean isChat = false;
	protected String strText;
	/**
	 * -1 means unlimited; otherwise surplus lines are removed from the end.
	 */
	public int maxlines = -1;
	public int panddingTop;
	public int chatWidth;
	protected final int marginLeft = StringUtils.dipToPx(18); // 聊天记录距左边的边距
	public int marginTop = 0;// 聊天记录的顶部边距
	private int marginBottom = 0; // 聊天记录距底部的边距 这里先定义为0，可以根据具体产品进行设定
	
	public boolean isNeedCache = true;  // 为true时缓存，否则不缓存
	
	public CYTextView(Context context) {
		super(context);
	}

	/**
	 * 从布局属性读取最大行数与边距
	 * @param context
	 * @param attrs
	 */
	public CYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads android-namespace attributes straight from the AttributeSet, so a missing maxLines
		// stays -1.
		maxlines = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLines", -1);
		String str = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginTop");
		marginTop = StringUtils.stringToPX(str);
		str = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginBottom");
		marginBottom = StringUtils.stringToPX(str);
		str = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop");
		panddingTop = StringUtils.stringToPX(str);
	}

	public List<String> getMessageList(){
		return strList;
	}
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
	
	
	private TextDrawComplete  textDrawComplete;
	private boolean isDraw;
	@Override
	protected void onDraw(Canvas canvas) {

		if(!isChat && isNeedRecomputer){
			
			if(canvas.getClipBounds().left!= 0){
				canvas.getClipBounds().top = 0;  
		} 
			computerWordsLayout();
		}else{
			// Centers the block vertically: for example, height 100 with 3 lines of 20 gives m_top
			// 20.
			m_top = (getHeight() - strList.size() * getLineHeight())/2;
		}
			mPaint = getPaint();
	        mPaint.setColor(getCurrentTextColor());
	        mPaint.setTextSize(getTextSize());
		// The first baseline sits one line height below the top offset, which is clamped at 0;
		// more than two non-chat lines, or TOP gravity, start at the very top instead.
		int y = (m_top<0?0:m_top)+getLineHeight();
		
		if(lines > 2 && !isChat)
			y =  getLineHeight();
		if((getGravity()&0x70)==Gravity.TOP){
			y = getLineHeight();
		}

		int scrollY=canvas.getClipBounds().left==0?canvas.getClipBounds().top:0;
		
		if(scrollY > 0){
			if(isNeedCache){
				// Starts one line before the first visible line: scrollY 500, y 20 and line height
				// 40 give 480/40 - 1 = 11.
				firstIndex = (scrollY-y)/getLineHeight()-1;
				if(firstIndex <0)
					firstIndex = 0;
			}else{
				firstIndex = 0;
			}
		}else{
			firstIndex = 0;
		}
		if(totalSize == -1){
				// Computed once per view as the screen height minus the status bar, divided by the
				// line height, plus one, and then reused by later draws.
				totalSize = ( UIScreen.screenHeight - UIScreen.statusBarHeight) / getLineHeight() + 1;// 默认高度最多显示这么多行数
		}
		y = y + getLineHeight()*firstIndex;
		int size = strList.size();
		for(int renderIndex=firstIndex;renderIndex<(firstIndex+totalSize) && renderIndex<size;renderIndex++)
		{
			if(renderIndex >= firstIndex && renderIndex <= (firstIndex+totalSize) ){				 
				// Each baseline is raised by the gap between line height and text size; chat lines
				// are indented by marginLeft, other lines by the left padding.
				canvas.drawText(strList.get(renderIndex), isChat?(getScrollX()+marginLeft):(getScrollX()+getPaddingLeft()), y-(getLineHeight()-getTextSize())/2*2,mPaint);		 
			}
			y += getLineHeight();
		}
		// Fires once per registered listener; setTextDrawCompletedListener resets the flag.
		if(textDrawComplete != null && !isDraw){
			isDraw = true;
			textDrawComplete.onComplete();
		}
		}
	/**缓存开始位置*/
	int firstIndex = 0;
	/**显示元素总数*/
	int totalSize = -1;

	@Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        isNeedRecomputer = true;
    }
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// Compares with the last laid-out string, so setting identical text keeps the cached
		// lines.
		if(strText==null || !strText.equals(getText().toString())){
			isNeedRecomputer = true;
		if(isChat)
			computerWordsLayout();
		}
	}
	
	protected boolean strIsPunctuation(char keyChar)
	{
		return keyChar=='（' ||  keyChar=='(' || keyChar=='）' || keyChar==')'
				|| keyChar=='【' || keyChar=='['
				|| keyChar=='】' || keyChar==']'
				|| keyChar=='？' || keyChar=='?'
				|| keyChar=='！' || keyChar=='!'
				|| keyChar=='，' || keyChar==','
				|| keyChar=='。'
				|| keyChar=='、'
				|| keyChar=='；' || keyChar==';';

	}
	
	protected void computerWordsLayout()
	{
		int viewWidth = getWidth();
		if(!isChat)
			viewWidth = getWidth()-getPaddingLeft()-getPaddingRight();
		else
			viewWidth = chatWidth;
		if(isNeedRecomputer){
		strList.clear();
		strText = getText().toString();
		float w = 0; // 行宽
		int istart = 0;
		char c; // 单个字符

		mPaint = getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());

		if(strText==null)
		{
			return;
		}

		lines = 0;
		float temp = 0;
		int size = strText.length();
		for(int i = 0; i < size; i++){
			// Checked before each character: once more than maxlines lines exist, the last line is
			// removed and the scan stops.
			if(maxlines!=-1 && strList.size()>maxlines){
				strList.remove(strList.size()-1);
				break;
			}
			c=strText.charAt(i);
			String srt = String.valueOf(c);
			temp=mPaint.measureText(srt);
			if(c=='\n'){
				lines++;
        	    strList.add(strText.substring(istart, i));
				istart = i + 1;
				w = 0;
			}else{
				// 标点不放在行首：若下一字符为标点且放不下，则提前换行
				if(!strIsPunctuation(c) && i<(size-1)){
					// Width 100, current width 80, this character 10 and a following comma 15 give
					// 105, so the line breaks before this character and it moves down together
					// with the comma.
					if(strIsPunctuation(strText.charAt(i+1))){
						float tempW = w+temp;
						tempW += mPaint.measureText(String.valueOf(strText.charAt(i+1)));
						if(tempW > viewWidth){
							lines++;
		        	        strList.add(strText.substring(istart, i));
							istart = i;
							w = 0;
						}
					}
				}
				w += temp;
				// The i > istart check lets a single over-wide character stay on its own line; i--
				// makes the loop re-read the overflowing character as the start of the next line.
				if(w > viewWidth && i > istart){
					lines++;
					strList.add(strText.substring(istart, i));
					istart = i--;
					w = 0;
				}else
					if(i==strText.length()-1){
						lines++;
			    		strList.add(strText.substring(istart, strText.length()));
			    	}
			}
		}
	}
	while(maxlines!=-1 && strList.size()>maxlines){
		strList.remove(strList.size()-1);
	}
	int m_iFontHeight = getLineHeight();
	m_top = (getHeight() - strList.size() * m_iFontHeight)/2;
	// m_iTextHeight uses the line count from before trimming, while lines is then set to the
	// trimmed list size.
	m_iTextHeight = lines * m_iFontHeight;
	isNeedRecomputer = false;
	lines = strList.size();
	}
	
	protected boolean strIsEnglish(char keyChar)
	{
		return (keyChar >= 'A' && keyChar <= 'Z' || keyChar >= 'a' && keyChar <= 'z');
	}
	
	protected boolean strIsChinese(char c){  
        Character.UnicodeBlock ub=Character.UnicodeBlock.of(c);  
        return ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub==Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub==Character.UnicodeBlock.GENERAL_PUNCTUATION || ub==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;  
       } 

	public void setTheTextColor(int color) {
		super.setTextColor(color);
		isNeedRecomputer = true;
	}
	
	public void setTextDrawCompletedListener(TextDrawComplete listener){
		this.textDrawComplete = listener;
		isDraw = false;
	}

	@Override
	public void dispose() {
		// The list is cleared before being dropped, so any reference already obtained through
		// getMessageList is left empty.
		if(strList!=null)
			strList.clear();
		strList = null;
		textDrawComplete = null;
		mPaint = null;
		strText = null;
	
	}

}
