/*
 * Splits text into lines with the same measuring loop as UICustomIconLabelView, then draws most
 * lines justified: each line is cut into runs of ASCII letters, digits and listed punctuation and
 * runs of other characters; English runs keep their measured width and each other character gets
 * an equal share of the space left. The constructor, setText, setTextSize and onSizeChanged
 * recompute lines through computerWordsLayout, and draw renders only rows near the visible area.
 * With a ScrollView set, draw measures once how far the label sits below the scroll content's top
 * and turns the scroll offset into a row index. Text color can come from a skin font style.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import listener.DisposeListener;

import ui.screen.UIScreen;

import util.ChineseStringModel;
import util.EnglishStringModel;
import util.FontModel;
import util.SkinUtil;
import util.StringUtils;

/**
 * 自定义文本控件，按控件宽度自动拆分行，中英文混排时两端对齐绘制
 * 
 */
public class UICustomLabel extends View implements DisposeListener {

	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public int chatWidth;// 气泡对话的宽度
	protected String strText;// 该字符串需要绘制的内容
	private boolean isDraw; //是否已经画过
	private float LineSpace = 0.0f;// 行间距
	/**
	 * One entry per display line; draw trims each entry and looks at the following entry to decide
	 * whether to justify.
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
	
	
	
	// 外边距
	public int marginTop = 0;
	private int marginBottom = 0;

	private int textColor = 0xFFFFFFFF;// 字体颜色，ARGB
	private int textSize = StringUtils.spTopx(16);// 字体大小
	private int width, height;// xml中的宽高

	public int m_iTextHeight;// 当前字符串所占总高度
	/**
	 * Vertical offset of this view inside the ScrollView content: 0 without a scroll view, -1
	 * meaning draw must measure it again.
	 */
	private int mBaseTop = 0;
	private ScrollView scrollView;
	long t;
	private String text;
	
	/**
	 * -1 means no line limit.
	 */
	public int maxlines = -1;
	
	public int panddingTop;
	
	/**
	 * Reads android: namespace attributes, hands the view to SkinUtil.setTextColor and, unlike the
	 * other constructors, splits XML text into lines at once when present.
	 */
	public UICustomLabel(Context context, AttributeSet attrs) {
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
		SkinUtil.setTextColor(context,attrs,this);
		if (text != null) {
			isNeedRecomputer = true;
			computerWordsLayout();
		}

	}
	
	public UICustomLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SkinUtil.setTextColor(context,attrs,this);
	}

	public UICustomLabel(Context context) {
		super(context);
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Uses the style's font color when SkinUtil finds a font model, else applies defaultRes
	 * directly as a color value.
	 */
	public void setTextColor(String style,int defaultRes){
		FontModel fontModel = SkinUtil.getFont(style);
		if(fontModel != null){
			setTextColor(fontModel.textColor);
		}else{
			setTextColor(defaultRes);
		}
	}
	
	

	public List<String> getMessageList() {
		return strList;
	}

	/**
	 * Setting a scroll view marks mBaseTop unknown so the next draw measures the label's offset;
	 * clearing it sets the offset to 0.
	 */
	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
		if (scrollView == null)
			mBaseTop = 0;
		else
			mBaseTop = -1;
	}

	/**
	 * Relays out only on a real width change with text present; the new width is also the line
	 * width draw justifies to.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		if (text != null && w != oldw) {
			isNeedRecomputer = true;
			computerWordsLayout();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(strList == null) 
			return;
		{
			// Ignores the centering stored by computerWordsLayout: the first baseline always sits
			// one line height down.
			m_top = 0;
			int y = (m_top < 0 ? 0 : m_top) + getLineHeight();

			// 需要考虑当前父控件是否为ScrollView，根据ScrollView的滑动位置计算起始行
			int top;
			if (scrollView != null) {
				// The offset is the scroll amount plus the gap between the two on-screen tops.
				// Example: scrollY 100, label top 500 and scroll view top 200 give 100 + 500 - 200
				// = 400.
				if (mBaseTop < 0) {
					// 计算本控件相对于ScrollView内容顶部的偏移
					Rect rect1 = new Rect();
					Rect rect2 = new Rect();
					scrollView.getGlobalVisibleRect(rect1);
					getGlobalVisibleRect(rect2);
					mBaseTop = scrollView.getScrollY() + rect2.top - rect1.top;
				}
				// Converts scroll position to a position inside the label: scrollY 600 with offset
				// 400 gives 200, and scrolling still above the label gives 0.
				top = scrollView.getScrollY() - mBaseTop;
				if (top < 0)
					top = 0;
			} else if (canvas.getClipBounds().left == 0) {
				top = canvas.getClipBounds().top;
			} else {
				top = 0;
			}
					

			// Starts one row before the row at top, e.g. line height 48 and top 200 give ((200 -
			// 48) / 48) - 1 = 2.
			if (top >= 0) {
				firstIndex = ((top - y) / getLineHeight()) - 1;
				firstIndex = firstIndex < 0?0:firstIndex;
			}
			
			// Cached rows per screen, e.g. (1920 - 60) / 48 + 1 = 39; setTextSize resets it to -1.
			if (totalSize == -1)
				totalSize = ((UIScreen.screenHeight - UIScreen.statusBarHeight) / getLineHeight()) + 1; // 屏幕总高度-状态栏 可显示的行数

			y = y + firstIndex * getLineHeight();

			int size = strList.size();

			float x = this.getScrollX();

			for (int i = firstIndex; i < firstIndex + totalSize && i < size; i++) {
				if (i < firstIndex || i > firstIndex + totalSize)
					;
				else {
					x = this.getScrollX();
					// Trimmed before measuring, so leading and trailing spaces do not count toward
					// the width test or justification.
					String line = strList.get(i).trim();
					// 最后一行、段落结尾或较短的行直接绘制，其余行两端对齐
					if(i==size-1||(i<size-1&&strList.get(i+1).equals("")||strList.get(i+1).charAt(0)=='\n')
							||mPaint.measureText(line)<width-100){
						// The private-use character U+E004 becomes two spaces only on this path;
						// justified lines draw it as one character.
						line = line.replace("\ue004", "  ");
						canvas.drawText(line, x, y
								- (getLineHeight() - getTextSize()) / 2 * 2, mPaint);
						
					}else{
						float justify = 0;
						// getStringList also fills chineseCount and lineEnglishLenth, so it must
						// run before justify is computed.
						List<Object> l = getStringList(line,mPaint);
						// 英文部分按实际宽度，中文字符平分剩余宽度
						justify = (width - lineEnglishLenth) / chineseCount;
						// A single English run is drawn unjustified from the untrimmed line; a
						// single run of other characters is spread one character per justify step.
						if(l.size() == 1){
							Object o = l.get(0);
							if(o instanceof EnglishStringModel){
								canvas.drawText(strList.get(i), x, y
										- (getLineHeight() - getTextSize()) / 2 * 2, mPaint);
							}else if(o instanceof ChineseStringModel){
								String newLine = ((ChineseStringModel) o).chStringBuffer.toString();
								for (int j = 0; j < newLine.length(); j++) {
									canvas.drawText(String.valueOf(newLine.charAt(j)), x, y
											- (getLineHeight() - getTextSize()) / 2 * 2, mPaint);
									x = x + justify;
								}
							}
						}else{
							// Mixed lines advance by each English run's measured width and by
							// justify for each character of a trimmed non-English run.
							for(Object o : l){
								if(o instanceof EnglishStringModel){
									String sEN = ((EnglishStringModel) o).enStringBuffer.toString();
									canvas.drawText(sEN, x, y
											- (getLineHeight() - getTextSize()) / 2 * 2, mPaint);
									x = x + mPaint.measureText(sEN);
								}else if(o instanceof ChineseStringModel){
									String newLine = ((ChineseStringModel) o).chStringBuffer.toString().trim();
									for (int j = 0; j < newLine.length(); j++) {
										canvas.drawText(String.valueOf(newLine.charAt(j)), x, y
												- (getLineHeight() - getTextSize()) / 2 * 2, mPaint);
										x = x + justify;
									}
								}
							}
						}
					}
					
					 
				}
				y += getLineHeight();
			}
		}

		if (textDrawComplete != null  && !isDraw) {
			isDraw = true;
			textDrawComplete.onComplete();
		}
	}
	
	/**
	 * Per-line results of getStringList, overwritten on every call and read by draw right after
	 * it.
	 */
	private int englishCount = 0;
	private float lineEnglishLenth = 0;
	private int chineseCount = 0;
	
	/**
	 * 将一行拆分为连续的英文段和中文段，同时统计英文宽度和中文字数
	 */
	private List<Object> getStringList(String str,Paint p){
		// Walks the line once, starting a new run whenever a character changes class; the finished
		// run is counted and appended. Example: "ab中文c" gives runs ab, 中文, c, englishCount 3,
		// chineseCount 2, and lineEnglishLenth equal to the width of ab plus the width of c.
		List<Object> smallStrList = new ArrayList<Object>();
		EnglishStringModel en = null;
		ChineseStringModel ch = null;
		englishCount = 0;
		chineseCount = 0;
		lineEnglishLenth = 0;
		for(int j = 0;j < str.length();j++){
			char c = str.charAt(j);
			// Digits, ASCII letters, the space and the listed punctuation count as English;
			// full-width punctuation and all other characters join the Chinese run.
			if(strIsEnglish(c)||isNumeric(c)||isEnglishPunctuate(c)){
				if(ch != null){
					ch.chCount = ch.chStringBuffer.length();
					chineseCount = chineseCount + ch.chCount;
					smallStrList.add(ch);
					ch = null;
				}
				if(en == null)
					en = new EnglishStringModel();
				en.enStringBuffer.append(c);
			}else{
				if(en != null){
					en.enCount = en.enStringBuffer.length();
					englishCount = englishCount + en.enCount;
					lineEnglishLenth = lineEnglishLenth + p.measureText(en.enStringBuffer.toString());
					smallStrList.add(en);
					en = null;
				}
				if(ch == null)
					ch = new ChineseStringModel();
				ch.chStringBuffer.append(c);
			}
		}
		// Closes whichever run is still open at the end of the line.
		if(en != null){
			en.enCount = en.enStringBuffer.length();
			englishCount = englishCount + en.enCount;
			lineEnglishLenth = lineEnglishLenth + p.measureText(en.enStringBuffer.toString());
			smallStrList.add(en);
		}
		if(ch != null){
			ch.chCount = ch.chStringBuffer.length();
			chineseCount = chineseCount + ch.chCount;
			smallStrList.add(ch);
		}
		
		return smallStrList;
	}
	
	/**
	 * Index of the first drawn line, and rows per screen cached by draw, -1 until computed.
	 */
	int firstIndex = 0;
	int totalSize = -1;

	/**
	 * 设置字符串的大小，根据需求是否重新计算字符串
	 * 
	 * @param size
	 *            size单位sp
	 */
	public void setTextSize(int size) {
		// Applies the px size to the paint at once and clears totalSize so draw recounts rows per
		// screen.
		this.textSize = StringUtils.spTopx(size);
		mPaint.setTextSize(this.textSize);
		totalSize = -1;
		//这里还是需要重新计算，比如刷新了字体大小，这样才能保证真实的高度
		if (text != null) {
			isNeedRecomputer = true;
			computerWordsLayout();
			// Height becomes line height times lines plus both margins and top padding, e.g. 3 *
			// 48 + 10 + 10 + 0 = 164.
			if (getLayoutParams() != null)
				getLayoutParams().height =  getLineHeight()
						* lines + marginBottom + marginTop + panddingTop;
			requestLayout() ;
		}
	}

	public int getTextSize() {
		return this.textSize;
	}

	/**
	 * 1.5 times the paint's text size, truncated to an int.
	 */
	public int getLineHeight() {
		return (int) (mPaint.getTextSize() * 3.0f / 2.0f);
	}

	//需要重新设置为滚动到顶部了
	public void setText(String text) {
		// The scroll offset is re-measured on the next draw whenever setText is called, even with
		// unchanged text.
		if (scrollView == null)
			mBaseTop = 0;
		else
			mBaseTop = -1;

		// Null or identical text skips the relayout; the scroll view still returns to the top.
		if (text != null && !text.equals(this.text)) {
			// 由于未设置则无法计算行数，而且无字符串也无意义刷新父类
			isNeedRecomputer = true;
			this.text = text;
			computerWordsLayout();
			if (getLayoutParams() != null)
				getLayoutParams().height =  getLineHeight()
						* lines + marginBottom + marginTop + panddingTop;
			requestLayout() ;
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
		// Full-width and ASCII brackets, question and exclamation marks, commas and semicolons,
		// plus the full-width stop and enumeration comma.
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

		int wdith = this.width;
		int height = this.height;
		// A non-positive width, such as the -2 WRAP_CONTENT default, falls back to the screen
		// width minus 20 dp.
		if (wdith <= 0) {
			wdith = UIScreen.screenWidth - StringUtils.dipToPx(20);
		}

		if (isNeedRecomputer) {
			strList.clear();
			String tempLongText = this.getText().toString();
			strText = tempLongText;
			
			float nowLong = 0;
			int istart = 0;

			mPaint.setColor(textColor);
			mPaint.setTextSize(getTextSize());

			if (strText == null)
				return;
			
			lines = 0;// 因为可能会被重复计算
			int nsize = strText.length();
			for (int i = 0; i < nsize; i++) {
				
				// Stops splitting as soon as one line too many exists and drops it, keeping at
				// most maxlines lines.
				if(maxlines != -1 && strList.size()>maxlines){
					strList.remove(strList.size()-1);
					break;
				}
				
				char word = strText.charAt(i);
				String strWord = String.valueOf(word);
				float wordLong = mPaint.measureText(strWord);
				// 手工换行
				if (word == '\n') {
					// Ends the line before the newline; consecutive newlines add empty lines,
					// which draw treats as paragraph ends and leaves unjustified.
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
						// Example: width 100, nowLong 90 and an 8 px character followed by an 8 px
						// comma give 106, so the character starts the next line with its comma.
						if (nowTempWordLong > wdith) {
							lines++;
							strList.add(strText.substring(istart, i));
							istart = i;
							nowLong = 0.0f;
						}
					}
				}
				nowLong += wordLong;
				// On overflow the line closes before this character and i-- measures it again as
				// the next line's first; a lone character wider than the line still stays, because
				// i == istart.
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

		// One more trim for a loop that ended one line over the limit.
		if (maxlines != -1 && strList.size()>maxlines){
			strList.remove(strList.size()-1);
		}
		int m_iFontHeight = getLineHeight();
		 height = getHeight();
			// Centers the text in the view height, e.g. (200 - 3 * 48) / 2 = 28; draw resets it to
			// 0.
			m_top = (height - strList.size() * m_iFontHeight) / 2;
		m_iTextHeight = strList.size() * m_iFontHeight;// 每个字符串占用的行数和高度
		isNeedRecomputer = false;
		lines = strList.size();// 强制计算行数，以免有些地方被重复计算

	}

	protected boolean strIsEnglish(char word) {
		return word >= 'A' && word <= 'Z' || word >= 'a' && word <= 'z';
	}
	
	/**
	 * Only '0' to '9', char codes 48 to 57.
	 */
	private boolean isNumeric(char str) {
		int sz = str;
		if (sz >= 48 && sz <= 57)
			return true;
		return false;
	}
	
	private boolean isEnglishPunctuate(char str) {
		// Includes the space and curly double quotes, so they stay inside English runs and take
		// their measured width in justified lines.
		if(str == '“'|| str == '”' || str == ',' || str == '.' 
				|| str == '?' || str == '!' || str == '@' || str == '#' 
				|| str == '$' || str== '%' || str == '^' || str == '&' 
				|| str == '*' || str == '(' || str == ')' || str == '-' 
				|| str == '\\' || str == '[' || str == ']' || str == '{' 
				|| str == '}' || str == '\'' || str == '\"' || str == ':'
				|| str == ';' || str == '<' || str == '>' || str == '/' 
				|| str == ' ')
			return true;
		return false;
	}

	/**
	 * Besides CJK ideographs, counts general punctuation, CJK symbols and half- and full-width
	 * forms.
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
