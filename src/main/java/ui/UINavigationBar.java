/*
 * A navigation bar view that inflates a layout with three slots (left, title, right) and lets each
 * screen fill them with a default back button, a text title or custom views. All sizes come from
 * the screen size held in StoreData: the bar height is a fraction of screen height, and slot
 * content uses 70% of it. Touches from slot views come back through onTouch or touchEvent; a
 * release on the back button pops the main controller's view stack, and other releases go to the
 * registered listener. A title model reports its edits through PropertyChange, which reapplies the
 * title. The title model and the back-button models are static, so every bar instance shares them.
 */
package ui;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import controller.StackController;

import data.StoreData;

import datamodel.BaseModel;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.ModelChangeListener;
import eventinterface.TouchEventListener;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;

public class UINavigationBar extends RelativeLayout implements View.OnTouchListener, ModelChangeListener, TouchEventListener
{
	private View customTitleView;					// 界面Title
	public View customLeftView;						// 界面左侧View
	private View customRightView;					// 界面右侧View
	/**
	 * Receives forwarded releases, plus touch-downs from views tagged "TITLE"; disableView clears
	 * it.
	 */
	private TouchEventListener listener;				// 注冊的事件
	
	/**
	 * The constructors call setNavigationBarRect(0, barHeight), which overwrites this with 0,
	 * meaning full width.
	 */
	public int barWidth = StoreData.screenWidth;	// 容器大小
	/**
	 * One eleventh of the screen height, e.g. 880 px gives 80.
	 */
	public int barHeight = StoreData.screenHeight / 11;
	/**
	 * Marker icon height: an image model whose iconheight equals this gets the full bar height,
	 * and its width is not recomputed from the bitmap.
	 */
	public int wholeHeight = 200;
	
	public int tag = 1;
	/**
	 * Static, so every bar shares one title model; getTitleModel creates an empty one on first
	 * use.
	 */
	public static TextViewModel defaultTextModel;	// Title
	
	public UIButton backView;						// 返回控件
	public boolean showBack = true;
	
	/**
	 * These IDs are set as view tags and as the title model's listener tag; PropertyChange reacts
	 * only to CENTER_BUTTON.
	 */
	public static final int CENTER_BUTTON = 200;	// 控件事件ID
	public static final int LEFT_BUTTON = 100;
	public static final int RIGHT_BUTTON = 300;
	public static final int RIGHT_BUTTON_LEFT = 400;	// 组合右边界面中左右两个控件的事件ID
	public static final int RIGHT_BUTTON_RIGHT = 500;
	
	public static final int FONT_SIZE = 15;			// 字体大小
	
	// 底层View
	private RelativeLayout navigationBarLayout;
	/**
	 * Needed to build the UIButton and UILabel instances that some setters create.
	 */
	private Context context;
	// 主行布局
	private RelativeLayout mainLayout;
	// 左侧容器
	private RelativeLayout leftLayout;
	// Title容器
	private RelativeLayout titleLayout;
	private UITextView titleView;
	// 右侧容器
	private RelativeLayout rightLayout;
	
	/**
	 * Slot content height, 70% of barHeight with integer division, e.g. 80*7/10 = 56.
	 */
	public int contentHeight;
	
	/**
	 * The slot containers must be looked up before setNavigationBarRect runs, because it sets
	 * their layout params.
	 */
	public UINavigationBar(Context context)
	{
		super(context);
		this.context = context;
		
		// 加载导航条界面
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.navigationbar, this);
		
		contentHeight = barHeight*7/10;
		// 底层View获得
		navigationBarLayout = findViewById(R.id.navigationLine);
		
		mainLayout = findViewById(R.id.mainRow);
		
		// 返回按钮，并添加事件ID
		backView = findViewById(R.id.leftView);
		backView.setTag(LEFT_BUTTON);
		
		// Title初始设置
		titleView = findViewById(R.id.titleView);
		
		leftLayout = findViewById(R.id.leftViewLine);
		titleLayout = findViewById(R.id.titleViewLine);
		rightLayout = findViewById(R.id.rightViewLine);
		
		setNavigationBarRect(0, barHeight);
	}
	
	public UINavigationBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		// 加载导航条界面
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.navigationbar, this);
		
		contentHeight = barHeight*7/10;
		// 底层View获得
		navigationBarLayout = findViewById(R.id.navigationLine);
		mainLayout = findViewById(R.id.mainRow);
		
		// 返回按钮，并添加事件ID
		backView = findViewById(R.id.leftView);
		backView.setTag(LEFT_BUTTON);
		
		// Title初始设置
		titleView = findViewById(R.id.titleView);
		
		leftLayout = findViewById(R.id.leftViewLine);
		titleLayout = findViewById(R.id.titleViewLine);
		rightLayout = findViewById(R.id.rightViewLine);
		setNavigationBarRect(0, barHeight);
	}
	
	/**
	 * Call no other setter after this: most of them dereference the nulled fields without a check.
	 */
	public void dispose()
	{
		backView = null;
		customLeftView = null;
		customRightView = null;
		titleView = null;
		customTitleView = null;
		
		if (titleLayout != null)
		{
			titleLayout.removeAllViews();
			titleLayout = null;
		}
		
		if (leftLayout != null)
		{
			leftLayout.removeAllViews();
			leftLayout = null;
		}
		
		if (rightLayout != null)
		{
			rightLayout.removeAllViews();
			rightLayout = null;
		}
	}
	
	// 设置底层View整体宽高
	public void setNavigationBarRect(int width, int height)
	{
		// A width of 0 becomes -1 (MATCH_PARENT), e.g. setNavigationBarRect(0, 80) makes the bar
		// full width and 80 px high.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width==0?-1:width, height);
		// 根据传入的宽高进行大小设置
		navigationBarLayout.setLayoutParams(lp);
		
		// The left and right slots each get a third of the width, using the screen width when
		// width is 0 (1080 gives 360), and sit 8 dp in from their outer edge.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width == 0?StoreData.screenWidth / 3:width / 3, height);
		lp1.setMargins(StringUtils.dipToPx(8.0F), 0, 0, 0);
		leftLayout.setLayoutParams(lp1);
		
		RelativeLayout.LayoutParams rightLP = new RelativeLayout.LayoutParams(width == 0?StoreData.screenWidth / 3:width / 3, height);
		rightLP.setMargins(0, 0, StringUtils.dipToPx(8.0F), 0);
		rightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayout.setLayoutParams(rightLP);
		
		// Keeps the raw argument, so it is 0 after a full-width call.
		barWidth = width;
		barHeight = height;
		
		// Only later calls see the new derived height; views placed earlier keep their old sizes.
		contentHeight = barHeight*7/10;
	}
	
	// 设置背景图片
	public void setBackGroundImage(int resID)
	{
		mainLayout.setBackgroundResource(resID);
	}
	
	public void setBackGroundColor(int color)
	{
		mainLayout.setBackgroundColor(color);
	}
	
	// 获取返回控件
	public View getBackView()
	{
		return backView;
	}
	
	// 左侧Label的隐藏
	public void setLeftViewHidden(boolean isHidden)
	{
		if (customLeftView != null)
		{
			// INVISIBLE keeps the slot's space; it has no effect before a custom left view is set,
			// and none on the default back button.
			customLeftView.setVisibility(isHidden?View.INVISIBLE:View.VISIBLE);
		}
	}
	
	// 重置导航条，隐藏各控件并恢复默认返回按钮
	public void disableView()
	{
		backView.setVisibility(View.GONE);
		
		if (customLeftView != null)
		{
			customLeftView.setVisibility(View.GONE);
		}
		
		// 清掉Title栏的全部控件
		titleLayout.removeAllViews();
		// removeAllViews also detaches the built-in title, so it is added back hidden until the
		// next setTitle call.
		titleLayout.addView(titleView);
		titleView.setVisibility(View.GONE);
		
		// 清掉右侧的全部控件
		rightLayout.removeAllViews();
		customRightView = null;
		
		// Reapplies the default back models, or hides the back button when no previous view is on
		// the stack.
		setDefaultBack();
		
		listener = null;
	}
	
	// 获取默认的字体大小
	public float getFontSize()
	{
		// Dividing the pixel height by 2.3 times the density gives the text size, e.g. barHeight
		// 80 at density 2 gives 80/4.6 ≈ 17.4.
		return barHeight / (2.3F * UIScreen.density);
	}
	
	// 设置的TitleStyle较全
	public void setTitle(TextViewModel textModel)
	{
		
		titleView.setVisibility(View.VISIBLE);

		// The model must be non-null, since it is dereferenced here; this registers the bar so
		// that later edits to the model reach PropertyChange and reapply the title.
		textModel.setListener(this,CENTER_BUTTON);
	
		
		float scraleSize = 2.3F * UIScreen.density;
		if(textModel!=null){
		titleView.setText(textModel.label);
		titleView.setTextSize(barHeight / scraleSize);
		titleView.setTextColor(textModel.normalColor);
		// 1 means bold and 0 normal; any other value leaves the current typeface.
		if(textModel.typeface == 1)
			titleView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
		else if(textModel.typeface == 0)
			titleView.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
		}
		
		// Stored in the static field, so this model becomes the shared title for all bars.
		defaultTextModel= textModel;
		// Any custom title view is removed so the text title is the one shown.
		if (customTitleView != null)
		{
			titleLayout.removeView(customTitleView);
			customTitleView = null;
		}
	}
	
	// 获得Title
	public TextViewModel getTitleModel()
	{
		if(defaultTextModel==null)
		{
			defaultTextModel = new TextViewModel("");
		}
		return defaultTextModel;
		
	}
	
	// 获得Title的View
	public TextView getTitleView()
	{
		return titleView;
	}
	
	public void setTitle(String text)
	{
		titleView.setVisibility(View.VISIBLE);

		if(defaultTextModel==null)
		{
			TextViewModel textModel = new TextViewModel(text);
			setTitle(textModel);
			defaultTextModel = textModel;
		}
		else
		{
			// Edits the shared model in place, then reapplies it through the model overload.
			defaultTextModel.label = text;
			setTitle(defaultTextModel);
		}
	}
	
	// 文字超出宽度时截断显示
	public void setTitle(String text, int width, boolean singleLine) {  
		if (text != null) {  
			titleView.setVisibility(View.VISIBLE);
			float scraleSize = 2.3F * UIScreen.density;  
			float tSize = barHeight / scraleSize;  
			titleView.setTextSize(tSize);  
			if (titleView.getPaint().measureText(text) > width) {  
				// The loop stops at the first prefix wider than width. With 10 px characters and
				// width 35, "ABCDEFG" breaks at i=4 (40 px), and "ABC" is kept.
				int i = 1;  
				for (i = 1; i < text.length() - 1; i++) {  
					if (titleView.getPaint().measureText(text.substring(0, i)) > width)  
						break;  
				}  
				// If no prefix up to length-2 exceeds the width, i ends at length-1 and length-2
				// characters are kept.
				text = text.substring(0, i - 1);  
			}  
			if (defaultTextModel == null) {  
				TextViewModel textModel = new TextViewModel(text);  
				setTitle(textModel);  
				defaultTextModel = textModel;  
			} else {  
				defaultTextModel.label = text;  
				setTitle(defaultTextModel);  
			}  
		}  
	}
	
	public void setTitle(String text, int width)
	{
		titleView.setVisibility(View.VISIBLE);
		// The cast truncates, e.g. 17.4 becomes 17.
		int textSize = (int)getFontSize();
		titleView.setTextSize(textSize);
		// 文字超出宽度时逐步缩小字号，最小10号，仍超出则允许换行
		titleView.setSingleLine(true);
		// Shrinks by 2 per try, for at most 6 tries. Starting at 17, the sizes go 15, 13, 11; the
		// next step, 9, is clamped to 10, wrapping is allowed and the loop stops. The text is
		// measured at the size set on the previous pass.
		for(int i=0; i<6; i++){
			
		
			if(titleView.getPaint().measureText(text) <= width ){
				break;
			}
			else{
				textSize -= 2;
				if(textSize<10){
					textSize = 10;
					titleView.setSingleLine(false);
					titleView.setGravity(Gravity.LEFT);
					break;
				}
				else{
					titleView.setTextSize(textSize);
				}
			}
		}
		// Unlike the other overloads, this does not change the shared model's label or register a
		// listener; it only stores a new model when none exists, and it always styles the title
		// bold, white and centered.
		if(defaultTextModel == null)
		{
			TextViewModel textModel = new TextViewModel(text);
			titleView.setTextSize(textSize);
			titleView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
			titleView.setTextColor(Color.WHITE);
			titleView.setText(text); 
			// Centered gravity is set after the loop, so it replaces the LEFT gravity set when the
			// text needed to wrap.
			titleView.setGravity(Gravity.CENTER);//设置文字居中, 线上位置有些上移, 需要适当规整才可以
			defaultTextModel = textModel;
		}
		else
		{
			titleView.setTextSize(textSize);
			titleView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
			titleView.setTextColor(Color.WHITE);
			titleView.setText(text); 
			titleView.setGravity(Gravity.CENTER);//设置文字居中, 线上位置有些上移, 需要适当规整才可以
		}
		// Fixes the view width to the width limit used for measuring.
		titleView.setWidth(width);

	}
	
	public void setTitleView(View customTitleView)
	{
		// Zero sizes mean WRAP_CONTENT.
		setTitleView(customTitleView,0,0);
	}
	
	public void setTitleView(View customTitleView, int width, int height)
	{
		titleView.setVisibility(View.GONE);
		// Touches reach onTouch, which forwards touch-downs only when the view's tag is the string
		// "TITLE", and forwards all releases.
		customTitleView.setOnTouchListener(this);
		titleLayout.addView(customTitleView);

		width = (width==0)?RelativeLayout.LayoutParams.WRAP_CONTENT:width;
		height = (height==0)?RelativeLayout.LayoutParams.WRAP_CONTENT:height;
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);

		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		customTitleView.setLayoutParams(lp);
		this.customTitleView = customTitleView;
	}
	
	// 设置左侧的自定义按钮
	public void setLeftView(View customView)
	{
		setLeftView(customView, 0, contentHeight);
	}
	
	public void setLeftView(View customView, int width, int height)
	{
		// A null view only empties the left slot; customLeftView keeps its old reference.
		if(customView == null)
		{
			leftLayout.removeAllViews();
			return;
		}
		
		showBack = true;
		leftLayout.removeAllViews();
		
		
		// A width of 0 or less means WRAP_CONTENT; the height is used as given.
		width = (width<=0)?RelativeLayout.LayoutParams.WRAP_CONTENT:width;
		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(width, height);
		leftLayout.addView(customView, leftLp);
		
		// The default back button is hidden while a custom left view is shown.
		backView.setVisibility(View.GONE);
		
		customView.setTag(LEFT_BUTTON);
		
		customLeftView = customView;
		
		customLeftView.setOnTouchListener(this);
	}
	
	public void setRightView(View customRightView)
	{
		// The default height is contentHeight, with width wrapping the content.
		setRightView(customRightView, 0, contentHeight);
	}
	
	public void setRightView(View customRightView, int width, int height)
	{
		if (rightLayout != null)
		{
			rightLayout.removeAllViews();
			this.customRightView = customRightView;
			width = (width<=0)?RelativeLayout.LayoutParams.WRAP_CONTENT:width;
			
			RelativeLayout.LayoutParams rightLayoutLp = new RelativeLayout.LayoutParams(width, height);
			rightLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightLayoutLp.addRule(RelativeLayout.CENTER_VERTICAL);
			
			rightLayout.addView(customRightView, rightLayoutLp);
			
			rightLayout.setBackgroundColor(Color.TRANSPARENT);
			// A UIButton reports to the bar through setTouchListener. Other views are wired only
			// when they have no tag yet, so a pre-tagged view keeps its own tag and listener.
			if(customRightView instanceof UIButton)
			{
				((UIButton)customRightView).setTouchListener(this);
				customRightView.setTag(RIGHT_BUTTON);
			}
			else
			{
				if(customRightView.getTag()==null)
				{
					customRightView.setOnTouchListener(this);
					customRightView.setTag(RIGHT_BUTTON);	
				}
			}
		}
	}
	
	public void setRightView(UIButton rightBtn)
	{
		ImageViewModel imageModel = rightBtn.getImageModel();
		TextViewModel textModel = rightBtn.getTextModel();
		
		// A button with neither model clears the right slot.
		if(imageModel==null&&textModel==null){
			rightLayout.removeAllViews();
			customRightView = null;
			return;
		}
		
		// A text-only button takes the generic View path, which wires the bar as its listener.
		if(imageModel==null)
		{
			setRightView((View)rightBtn);
			return;
		}
		
		customRightView = rightBtn;
		
		if(imageModel.iconheight != wholeHeight)
		{
			Bitmap tempBitmap = ((BitmapDrawable)getResources().getDrawable(imageModel.iconNormal)).getBitmap(); 
			int w = tempBitmap.getWidth();
			int h = tempBitmap.getHeight();
			
			// Width follows the bitmap's aspect ratio at the model's current iconheight, e.g.
			// iconheight 40 with a 60x30 bitmap gives 80. iconheight is replaced just below, but
			// this width stays.
			int iconW = imageModel.iconheight*w/h;
			imageModel.iconWidth = iconW;
		}
		
		((UIButton)customRightView).setTextModel(textModel);
		((UIButton)customRightView).setImageModel(imageModel);
		
		// The marker height takes the full bar height; any other height becomes contentHeight.
		if(imageModel.iconheight == wholeHeight)
		{
			imageModel.iconheight = barHeight;
		}else
		{
			imageModel.iconheight = contentHeight;
		}
		
		if (rightLayout != null)
		{
			rightLayout.removeAllViews();
			ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
			
			// The slot container is resized to the icon width, or to WRAP_CONTENT when the width
			// is 0.
			layoutParams.width =(imageModel.iconWidth==0)?RelativeLayout.LayoutParams.WRAP_CONTENT:imageModel.iconWidth;
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageModel.iconWidth, imageModel.iconheight);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			
			rightLayout.addView(customRightView, lp);
			
			((UIButton)customRightView).reSetSize(imageModel.iconWidth, imageModel.iconheight);
			
			((UIButton)customRightView).setOnTouchListener((UIButton)customRightView);
			// Once a listener is set, the button reports to it directly rather than through the
			// bar, so call setListener before this method for the button to be wired.
			if(listener!=null)
			{
				if(customRightView instanceof UIButton)
				{
					((UIButton)customRightView).setTouchListener(listener);	
				}
				else
				{
					customRightView.setOnTouchListener(this);
				}
			}
			customRightView.setTag(RIGHT_BUTTON);
		}
	}
	
	public void setDefaultBack()
	{
		// Without a previous view on the stack there is nothing to go back to, so the button is
		// hidden.
		if (StackController.getInstance().getPreTopView() == null) 
		{
			setBackHidden();
		}else
		{
			// 使用默认的返回显示
			if(StoreData.imageModel==null)
			{
				// Created once and shared; the two sizes are contentHeight*13/10 and
				// contentHeight, e.g. 72 and 56 for a contentHeight of 56.
				StoreData.imageModel =  new ImageViewModel(R.drawable.back_button, R.drawable.back_button_focus, contentHeight*13/10, contentHeight);
			}
			
			setBackView(StoreData.imageModel, StoreData.textModel);
			// 默认点击监听器
			showBack = true;
			// The bar listens itself, so a release reaches touchEvent and pops the stack.
			backView.setTouchListener(this);
		}
	}
	
	// 设置返回按钮隐藏
	public void setBackHidden()
	{
		backView.setVisibility(View.GONE);
		showBack = false;
	}
	
	public void setBackVisiable()
	{
		backView.setVisibility(View.VISIBLE);
		showBack = true;
	}
	
	// 设置BackView的
	public void setBackView(ImageViewModel imageModel, TextViewModel textModel)
	{
		backView.setImageModel(imageModel);
		backView.setTextModel(textModel);
		
		// Saved globally, so later setDefaultBack calls in any bar reuse these models.
		StoreData.imageModel = imageModel;
		StoreData.textModel = textModel;
	}
	
	// 设置自定义的导航条左侧按钮
	public void setLeftView(ImageViewModel imageModel, TextViewModel textModel)
	{
		// imageModel must be non-null and its normal icon a bitmap drawable, because of the cast.
		// Width is scaled as in setRightView, e.g. iconheight 40 with a 60x30 bitmap gives 80.
		Bitmap tempBitmap = ((BitmapDrawable)getResources().getDrawable(imageModel.iconNormal)).getBitmap(); 
		int w = tempBitmap.getWidth();
		int h = tempBitmap.getHeight();
		
		int iconW = imageModel.iconheight*w/h;
		imageModel.iconWidth = iconW;
		
		// Unlike the View overload, this does not hide the default back button.
		customLeftView = new UILabel(context);
		imageModel.height = contentHeight;
		((UILabel)customLeftView).setImageModel(imageModel);
		((UILabel)customLeftView).setTextModel(textModel);
		customLeftView.setTag(LEFT_BUTTON);
		
		leftLayout.removeAllViews();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconW, imageModel.iconheight);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);	
		leftLayout.addView(customLeftView, lp);
		((UILabel)customLeftView).setTouchListener(listener);
	}
	
	public void setLabelWidth()
	{
		// Only a UIButton left view is resized; its width is fixed at one fifth of the screen
		// width, e.g. 1080 gives 216.
		if(customLeftView!= null && customLeftView instanceof UIButton)
		{
			String label = ((UIButton)customLeftView).getTextModel().label;
			int textSize = UIScreen.screenWidth/5;
			((UIButton)customLeftView).reSetSize(textSize, 0);
		}
	}
	
	public void setListener(TouchEventListener listener)
	{
		this.listener = listener;
	}
	
	public TouchEventListener getListener()
	{
		return listener;
	}
	
	public void setLeftViewText(String leftText,int color)
	{
		
		showBack = true;
		backView.setVisibility(View.VISIBLE);
		
		// The same color is passed for both color arguments.
		backView.setTextModel(new TextViewModel(leftText, color, color, 0, 0));
		
		
		backView.setGravity(Gravity.CENTER);
		
		backView.setTag(LEFT_BUTTON);
		
	}
	
	
	public void setRightView(ImageViewModel imageModel, TextViewModel textModel){
		// A text-only request builds a plain UIButton and takes the generic View path.
		if(imageModel==null&&textModel!=null){
			UIButton textBtn = new UIButton(context);
			textBtn.setTextModel(textModel);
			setRightView((View)textBtn);
			return;
		}
		
		if(imageModel==null&&textModel==null){
			rightLayout.removeAllViews();
			customRightView = null;
			return;
		}
		
		if(imageModel.iconheight != wholeHeight)
		{
			Bitmap tempBitmap = ((BitmapDrawable)getResources().getDrawable(imageModel.iconNormal)).getBitmap(); 
			int w = tempBitmap.getWidth();
			int h = tempBitmap.getHeight();
			
			int iconW = imageModel.iconheight*w/h;
			imageModel.iconWidth = iconW;
			
		}
		// A new button is created on each call; sizing and wiring then match the UIButton
		// overload.
		customRightView = new UIButton(context);
		((UIButton)customRightView).setTextModel(textModel);
		((UIButton)customRightView).setImageModel(imageModel);
		
		if(imageModel.iconheight == wholeHeight)
		{
			imageModel.iconheight = barHeight;
		}else
		{
			imageModel.iconheight = contentHeight;
		}
		
		if (rightLayout != null)
		{
			rightLayout.removeAllViews();
			ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
			
			layoutParams.width =(imageModel.iconWidth==0)?RelativeLayout.LayoutParams.WRAP_CONTENT:imageModel.iconWidth;
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageModel.iconWidth, imageModel.iconheight);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			
			rightLayout.addView(customRightView, lp);
			
			((UIButton)customRightView).reSetSize(imageModel.iconWidth, imageModel.iconheight);
			
			((UIButton)customRightView).setOnTouchListener((UIButton)customRightView);
			if(listener!=null)
			{
				if(customRightView instanceof UIButton)
				{
					((UIButton)customRightView).setTouchListener(listener);	
				}
				else
				{
					customRightView.setOnTouchListener(this);
				}
			}
			customRightView.setTag(RIGHT_BUTTON);
		}
	}

	// 监听事件
	@Override
	public boolean onTouch(View sender, MotionEvent event)
	{
		// Touch-downs are forwarded only for views whose tag reads "TITLE"; views tagged with the
		// integer IDs send only their releases.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(listener!=null&&sender!= null && sender.getTag() != null && sender.getTag().toString().equals("TITLE")){
				listener.touchEvent(sender, event);
			}
		}else if (event.getAction() == MotionEvent.ACTION_UP){
			if(backView == sender)
			{
				if(MainUIActivity.getMainController()!=null)
				{
					MainUIActivity.getMainController().popView();
				}
			}else
			{
				if(listener!=null){
					listener.touchEvent(sender, event);
				}
			}
		}
		
		// Every event is consumed, so the touched view's own click handling does not run.
		return true;
	}
	
	/**
	 * Callback from UIButton and UILabel; only releases are acted on.
	 */
	@Override
	public void touchEvent(View sender, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if(backView == sender)
			{
				if(MainUIActivity.getMainController()!=null)
				{
					MainUIActivity.getMainController().popView();
				}
			}else
			{
				if(listener!=null){
					listener.touchEvent(sender, event);
				}
			}
		}
	}
	
	@Override
	public void PropertyChange(BaseModel modle)
	{
		// Only the title model is registered with this tag, so other models are ignored.
		if(modle.getModelTag() == CENTER_BUTTON)
		{
			setTitle((TextViewModel)modle);
		}
	}
}
