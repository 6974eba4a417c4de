/*
 * Splits a text string into display lines by measuring it character by character against the
 * view's width, then draws only the lines near the visible area. Text, size, color and limits come
 * from XML attributes or setters. setText, setTextSize and onSizeChanged mark the layout stale and
 * call computerWordsLayout, which refills strList and lines; setText and setTextSize then resize
 * the layout params to fit. draw reads strList, picks a start row from the ScrollView scroll
 * position or the canvas clip, and fires a completion listener once.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import listener.DisposeListener;

import ui.screen.UIScreen;

import util.StringUtils;

/**
 * 自定义文本控件，按控件宽度自动拆分行并逐行绘制
 * 
 */
public class UICustomIconLabelView extends View implements DisposeListener {

	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public int chatWidth;// 气泡对话的宽度
	protected String strText;// 该字符串需要绘制的内容
	private boolean isDraw; //是否已经画过
	private float LineSpace = 0.0f;// 行间距
	/**
	 * One entry per display line, without the newline characters that ended it; refilled by
	 * computerWordsLayout and read by draw.
	 */
	protected List<String> strList = new ArrayList<String>(2);// 用于存放每行的数据
	// 绘制的左起始位置
	protected final int marginLeft = StringUtils.dipToPx(18);

	protected int m_top = 0;// 第一行起始位置
	/*
	 * 用于标记是否需要重新计算拆分行
	 */
	protected boolean isNeedRecomputer = false;

	// 用于外部获取基本内容
	public int lines = 0; // 当前字符串的行数
	
	/**
	 * -1 means no limit; otherwise computerWordsLayout keeps at most this many lines.
	 */
	public int maxlines = -1; //最大行数
	
	
	// 外边距
	public int marginTop = 0;
	public int panddingTop;
	private int marginBottom = 0;

	private int textColor = 0xFFFFFFFF;// 字体颜色，ARGB
	private int textSize = StringUtils.spTopx(16);// 字体大小
	/**
	 * Hold the XML layout_width and layout_height as ints until onSizeChanged replaces width with
	 * the measured width; a non-positive width makes computerWordsLayout fall back to the screen
	 * width.
	 */
	private int width, height;// xml中的宽高

	public int m_iTextHeight;// 当前字符串所占总高度
	public ScrollView scrollView;
	long t;
	private String text;
	
	/**
	 * Reads margins, padding, size, color, text and line limit from android: namespace attributes
	 * but does not split the text, so strList stays empty until setText with new text, setTextSize
	 * or a width change runs computerWordsLayout.
	 */
	public UICustomIconLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		maxlines = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "maxLines",
				-1);
		// 设置边距了

		String marginTopStr = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android",
				"layout_marginTop");
		this.marginTop = StringUtils.stringToPX(marginTopStr);

		String marginBottomStr = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android",
				"layout_marginBottom");
		this.marginBottom = StringUtils.stringToPX(marginBottomStr);
		
		String panddingTopStr = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android",
				"paddingTop");
		this.panddingTop = StringUtils.stringToPX(panddingTopStr);

		textSize = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "textSize",
				StringUtils.spTopx(16));

		// 字体颜色 默认白色
		textColor = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "textColor",
				0xFFFFFFFF);
		
		text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		width = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "layout_width",
				ViewGroup.LayoutParams.WRAP_CONTENT);
		height = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "layout_height",
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	public UICustomIconLabelView(Context context) {
		super(context);
	}

	/**
	 * draw and computerWordsLayout dereference mPaint and strList, so nothing may draw or lay out
	 * this view after dispose.
	 */
	@Override
	public void dispose() {
		scrollView = null;
		mPaint = null;
		strList = null;
		text = null;
	}

	public List<String> getMessageList() {
		return strList;
	}

	/**
	 * Relays out only when the width really changes and text exists, so a height-only change keeps
	 * the current lines.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		if (text != null && w != oldw) {
			isNeedRecomputer = true;
			computerWordsLayout();
		}
	}
	/**
	 * Index of the first drawn line, and the cached number of lines drawn per pass, -1 until a
	 * draw computes it.
	 */
	int firstIndex = 0;
	int totalSize = -1;

	

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		{
			// Ignores the centering stored by computerWordsLayout: the first baseline always sits
			// one line height below the top.
			m_top = 0;
			int y = (m_top < 0 ? 0 : m_top) + getLineHeight();

			// 需要考虑当前父控件是否为ScrollView，根据ScrollView的滑动位置计算起始行
			int top = scrollView != null ? scrollView.getScrollY() : canvas
					.getClipBounds().left == 0 ? canvas.getClipBounds().top : 0;
					

			// Starts one row before the row at the scroll offset. Example: line height 48 and top
			// 480 give ((480 - 48) / 48) - 1 = 8; any negative result becomes 0.
			if (top >= 0) {
				firstIndex = ((top - y) / getLineHeight()) - 1;
				firstIndex = firstIndex < 0?0:firstIndex;
			}
			
			// Computed on the first draw from that draw's line height and kept until the text size changes.
			if (totalSize == -1)
				totalSize = ((UIScreen.screenHeight - UIScreen.statusBarHeight) / getLineHeight()) + 1; // 屏幕总高度-状态栏 可显示的行数

			// Moves the baseline to the first drawn line, e.g. 48 + 8 * 48 = 432 in the example
			// above.
			y = y + firstIndex * getLineHeight();

			int size = strList.size();

			// Draws at most totalSize lines; each baseline is lifted by (lineHeight - textSize) /
			// 2 * 2 with integer division, e.g. (48 - 32) / 2 * 2 = 16, and text starts at the
			// horizontal scroll offset.
			for (int i = firstIndex; i < firstIndex + totalSize && i < size; i++) {
				if (i < firstIndex || i > firstIndex + totalSize)
					;
				else
					canvas.drawText(strList.get(i), this.getScrollX(), y
							- (getLineHeight() - getTextSize()) / 2 * 2, mPaint);
				y += getLineHeight();
			}
		}

		// The listener runs once, after the first draw pass.
		if (textDrawComplete != null  && !isDraw) {
			isDraw = true;
			textDrawComplete.onComplete();
		}
	}

	/**
	 * 设置字符串的大小，根据需求是否重新计算字符串
	 * 
	 * @param size
	 *            size单位sp
	 */
	public void setTextSize(int size) {
		// Applies the px size to the paint at once and clears totalSize so the next draw recounts
		// rows per screen.
		this.textSize = StringUtils.spTopx(size);
		mPaint.setTextSize(this.textSize);
		totalSize = -1;
		//这里还是需要重新计算，比如刷新了字体大小，这样才能保证真实的高度
		if (text != null) {
			isNeedRecomputer = true;
			computerWordsLayout();
			// Only a view with layout params takes the new height. For example, 3 lines of 48,
			// margins 10 + 10 and padding 0 give 164.
			if (getLayoutParams() != null) {
				getLayoutParams().height =  getLineHeight()
						* lines + marginBottom + marginTop+ panddingTop;
			}
			requestLayout() ;
		}
	}

	public int getTextSize() {
		return this.textSize;
	}

	/**
	 * 1.5 times the paint's current text size, truncated: 32 gives 48, 33 gives 49.
	 */
	public int getLineHeight() {
		return (int) (mPaint.getTextSize() * 3.0f / 2.0f);
	}

	//需要重新设置为滚动到顶部了
	public void setText(String text) {
		// Null or unchanged text skips the relayout; a set scroll view is still scrolled back to
		// the top.
		if (text != null && !text.equals(this.text)) {
			// 由于未设置则无法计算行数，而且无字符串也无意义刷新父类
			isNeedRecomputer = true;
			this.text = text;
			computerWordsLayout();
			// Only a view that already has layout params gets the new height of line height times
			// lines plus both margins and top padding.
			if (getLayoutParams() != null) {
				getLayoutParams().height =  getLineHeight()
						* lines + marginBottom + marginTop+ panddingTop;
			}
			requestLayout();
		}
		
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}

	public String getText() {
		return this.text;
	}

	/**
	 * 设置字体的颜色
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		mPaint.setColor(this.textColor);
	}

	public interface TextDrawComplete{
		void onComplete();
	}
	
	/**
	 * 设置绘制完成的回调
	 * @param textDrawComplete
	 */
	public void setTextDrawCompletedListener(TextDrawComplete textDrawComplete){
		this.textDrawComplete = textDrawComplete;
	}
	
	private TextDrawComplete textDrawComplete;

	/**
	 * 判断是否为单个的标点 主要用于标点处理
	 * 
	 * @param word
	 * @return
	 */
	protected boolean strIsPunctuation(char word) {
		// Covers full-width and ASCII brackets, question and exclamation marks, commas and
		// semicolons, plus the full-width stop and enumeration comma; the ASCII period is not in
		// the set.
		return word == '（' || word == '(' || word == '）' || word == ')'
				|| word == '【' || word == '[' || word == '】' || word == ']'
				|| word == '？' || word == '?' || word == '！' || word == '!'
				|| word == '，' || word == ',' || word == '。' || word == '、'
				|| word == '；' || word == ';';
	}

	/**
	 * 该函数负责计算大小和拆分lines字符串，根据isNeedRecomputer来决定是否需要重新计算
	 */
	protected void computerWordsLayout() {
		t = System.currentTimeMillis();

		// Without a positive width, such as the WRAP_CONTENT default of -2 read in the
		// constructor, lines wrap at the screen width less 20 dp.
		int wdith = this.width;
		int height = this.height;
		if (wdith <= 0) {
			wdith = UIScreen.screenWidth - StringUtils.dipToPx(20);
		}

		if (isNeedRecomputer) {
			strList.clear();
			String tempLongText = this.getText().toString();
			strText = tempLongText;
			
			float nowLong = 0;
			int istart = 0;

			// Syncs the paint with textColor and textSize before measuring, since measureText and
			// getLineHeight both read the paint.
			mPaint.setColor(textColor);
			mPaint.setTextSize(getTextSize());

			if (strText == null)
				return;
			
			lines = 0;// 因为可能会被重复计算
			int nsize = strText.length();
			for (int i = 0; i < nsize; i++) {
				
				// Once the list holds one line past maxlines, that line is dropped and splitting
				// stops; with maxlines 2 the third line is removed on the next character.
				if(maxlines != -1 && strList.size()>maxlines){
					strList.remove(strList.size()-1);
					break;
				}
				
				char word = strText.charAt(i);
				String strWord = String.valueOf(word);
				float wordLong = mPaint.measureText(strWord);
				// 手工换行
				if (word == '\n') {
					// The line ends before the newline and the next starts after it; two newlines
					// in a row yield an empty line.
					lines++;

					strList.add(strText.substring(istart, i));

					istart = i + 1;
					nowLong = 0;
					continue;
				}

				if (!strIsPunctuation(word)) {
					if (i < nsize - 1 && strIsPunctuation(strText.charAt(i + 1))) {// 检测下一个字符是否为标点
						float punLen = mPaint.measureText(String.valueOf(strText.charAt(i + 1)));
						// 当前字符加上后面的标点超出宽度时，当前字符换到下一行，避免标点单独出现在行首
						float nowTempWordLong = nowLong + wordLong + punLen;
						// Example: width 100, nowLong 90, an 8 px character and an 8 px comma give
						// 106, so the line closes before the character and both move down
						// together.
						if (nowTempWordLong > wdith) {
							lines++;
							strList.add(strText.substring(istart, i));
							istart = i;
							nowLong = 0.0f;
						}
					}
				}
				nowLong += wordLong;
				// The overflowing character starts the next line unless it already starts one; i--
				// makes the loop measure it again there.
				if (nowLong > wdith && i > istart) {
					lines++;
					strList.add(strText.substring(istart, i));
					istart = i;
					i--;
					nowLong = 0.0f;
				} else if (i == strText.length() - 1) {
					lines++;
					strList.add(strText.substring(istart, strText.length()));
				}
			}
		}

		// Trims once more when the loop ended with one line over the limit.
		if (maxlines != -1 && strList.size()>maxlines){
			strList.remove(strList.size()-1);
		}
		int m_iFontHeight = getLineHeight();
		 height = getHeight();
			// Centers the lines in the current height, e.g. (200 - 3 * 48) / 2 = 28; empty text
			// gives no lines and zero text height.
			m_top = (height - strList.size() * m_iFontHeight) / 2;
		// Uses the trimmed list size; lines is set to the same size just after.
		m_iTextHeight = strList.size() * m_iFontHeight;// 每个字符串占用的行数和高度
		isNeedRecomputer = false;
		lines = strList.size();// 强制计算行数，以免有些地方被重复计算

	}

	/**
	 * ASCII letters only.
	 */
	protected boolean strIsEnglish(char word) {
		return word >= 'A' && word <= 'Z' || word >= 'a' && word <= 'z';
	}

	/**
	 * Besides the CJK ideograph blocks, counts general punctuation, CJK symbols and half- and
	 * full-width forms as Chinese.
	 */
	protected boolean strIsChinese(char word) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(word);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}
}
