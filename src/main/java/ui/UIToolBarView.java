/*
 * A bottom tab bar built from parallel lists of names, normal backgrounds and highlighted
 * backgrounds. addItem sizes one TextLayout per name from the first background bitmap's aspect
 * ratio and spaces the items evenly across the screen. Touch handling highlights the pressed item
 * on ACTION_DOWN and hands ACTION_UP to the MainTouchEventListener. setSelectedIndex highlights an
 * item from code, and both paths restore the previously selected item through the shared
 * selectButton field. Height changes are pushed to the main controller through ChangeFrameT
 * whenever one exists, and corner badges on items are managed through setSmallIcon.
 */
package ui;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.StoreData;

import datamodel.ImageViewModel;
import datamodel.TextViewModel;
import datamodel.ToolBarItemModel;

import eventinterface.MainTouchEventListener;
import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.List;

import listener.DisposeListener;

import ui.screen.UIScreen;

import wind.adf.R;

public class UIToolBarView extends LinearLayout implements View.OnTouchListener,
		DisposeListener {
	/**
	 * Compared with StoreData.deviceName in addItem; on a match, label text size is fixed at 16
	 * instead of being derived from the bar height.
	 */
	public static final String HTC_SEP = "HTC DLX_U";

	public enum IconAlignment{
		LEFT_TOP,RIGHT_TOP,LEFT_BOTTOM,RIGHT_BOTTOM
	}

	/**
	 * Last index applied by setSelectedIndex; touches do not update it.
	 */
	public int selectedIndex = -1;
	private LinearLayout horizontalScrollView;// 按钮容器
	private LinearLayout toolBarLine;
	private LinearLayout customLayout;
	private TextLayout selectButton;// 选择的button
	/**
	 * Replaced by the name count in addItem; getComputerWidth divides by it.
	 */
	private int maxButtonSize = 5;
	private List<ToolBarItemModel> itemList = new ArrayList<ToolBarItemModel>();
	private List<Integer> bgList;
	private List<Integer> highLightBgList;
	private List<String> nameList;
	private MainTouchEventListener touchEventListener;
	/**
	 * Defaults come from the stored screen size: the bar and main heights are each a tenth of the
	 * screen height.
	 */
	public int toolBarWidth = StoreData.screenWidth;
	public int toolBarHeight = StoreData.screenHeight / 10;
	public int mainHeight = StoreData.screenHeight / 10;
	private int buttonWidth;
	private int buttonheight;
	private int normalTextColor = Color.WHITE;// 正常的字体颜色
	private int focusTextColor = Color.GRAY;// 选中的字体颜色
	/**
	 * Set by setFocusColor; only its zero check in getComputerWidth has an effect, since addItem
	 * computes its own local spacing.
	 */
	private int marginWidth = 1;
	public int customHeight;

	public UIToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.toolbar,this);
		horizontalScrollView =  findViewById(R.id.toolLayout);
		toolBarLine = findViewById(R.id.toolBarLine);
		customLayout = findViewById(R.id.customlayout);
		// Both constructors inflate the same layout into this view and apply the default height,
		// which also notifies the controller when present.
		setToolBarRect(0, toolBarHeight);
	}

	public UIToolBarView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.toolbar,this);
		horizontalScrollView = findViewById(R.id.toolLayout);
		toolBarLine = findViewById(R.id.toolBarLine);
		customLayout = findViewById(R.id.customlayout);
		setToolBarRect(0, toolBarHeight);
	}
	/**
	 * 设置工具条框
	 * 
	 * @param width
	 *            宽度，为0时填满父控件
	 * @param height
	 */
	public void setToolBarRect(int width, int height) {
		// A width of 0 maps to FILL_PARENT, so toolBarWidth can then hold the FILL_PARENT constant
		// rather than a pixel count.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width == 0 ? LayoutParams.FILL_PARENT:width,
				height);
		toolBarLine.setLayoutParams(lp);
		horizontalScrollView.getLayoutParams().height = height;
		toolBarWidth = width == 0 ? LayoutParams.FILL_PARENT:width;
		toolBarHeight = height;
		// The controller is reachable only once MainUIActivity has one; otherwise the height
		// change stays local.
		if (MainUIActivity.getMainController() != null) {
			MainUIActivity.getMainController().ChangeFrameT(
					toolBarHeight);
		}
	}

	/**
	 * A custom strip of topHeight sits above a button row at least 50 high, so (0, 20, 40) gives a
	 * row of 50 and a line of 70. Only the row height goes to the controller, and customHeight is
	 * what setCustomLineView later sizes views with.
	 */
	public void setToolBarRect(int width, int topHeight, int height) {
		if (height <= 50) {
			height = 50;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width == 0 ? LayoutParams.FILL_PARENT:width, height + topHeight);
		toolBarLine.setLayoutParams(lp);
		mainHeight = height + topHeight;
		if (MainUIActivity.getMainController() != null) {
			MainUIActivity.getMainController().ChangeFrameT(
					height);
		}

		customHeight = topHeight;
		ViewGroup.LayoutParams layout = customLayout.getLayoutParams();
		layout.height = topHeight;
		toolBarWidth = width;
		toolBarHeight = height;
		horizontalScrollView.getLayoutParams().height = height;

	}

	public void setBG(int restID) {
		horizontalScrollView.setBackgroundResource(restID);
	}

	/**
	 * Call after the three-argument setToolBarRect; before that customHeight is 0 and the added
	 * view gets zero height.
	 */
	public void setCustomLineView(View view) {
		customLayout.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, customHeight);
		view.setLayoutParams(lp);
		customLayout.addView(view);
	}

	/**
	 * 添加item
	 * 
	 * @param nameList
	 * @param bgList
	 * @param touchEventListener
	 */
	public void addItem(List<String> nameList, List<Integer> bgList,
			List<Integer> highLightBgList,
			MainTouchEventListener touchEventListener) {
		// The lists are copied, so later changes by the caller do not affect touch handling;
		// bgList and highLightBgList need at least as many entries as nameList, since each index
		// is read.
		this.maxButtonSize = nameList.size();
		this.touchEventListener = touchEventListener;
		this.nameList = new ArrayList<String>();
		this.nameList.addAll(nameList);
		this.bgList = new ArrayList<Integer>();
		this.bgList.addAll(bgList);
		this.highLightBgList = new ArrayList<Integer>();
		this.highLightBgList.addAll(highLightBgList);

		horizontalScrollView.removeAllViews();
		itemList.clear();
		int w, h;

		// Button size comes from the first normal background, which must be a BitmapDrawable; the
		// target height is the bar height less 4 pixels.
		Drawable d = getContext().getResources().getDrawable(bgList.get(0));
		w = ((BitmapDrawable) d).getBitmap().getWidth();
		h = ((BitmapDrawable) d).getBitmap().getHeight();

		Point p = getComputerWidth(w, h, toolBarHeight - 4);

		buttonWidth = p.x;
		buttonheight = p.y;
		// Even gap between and around buttons: on a 480-pixel screen, five 91-pixel buttons give
		// (480 - 455) / 6 = 4, applied as the first button's left margin and every button's right
		// margin, filling 479 pixels.
		int marginWidth = (UIScreen.screenWidth - buttonWidth
				* maxButtonSize)
				/ (maxButtonSize + 1);

		for (int i = 0; i < nameList.size(); i++) {
			TextLayout linearLayout = new TextLayout(getContext());
			linearLayout.setOnTouchListener(this);
			// Text size is the bar height over five times density, plus one, so a height of 160 at
			// density 1.5 gives 21 + 1 = 22. Sizes under 10 become 10; sizes at or above 30 after
			// density shrink by 2 with a bottom margin of 4, so 22 becomes 20.
			TextViewModel tModel = new TextViewModel(nameList.get(i),
					normalTextColor,
					(StoreData.deviceName.equals(HTC_SEP) ? 16
							: ((int) (toolBarHeight / (5.0f * UIScreen.density))) + 1),
					Gravity.BOTTOM | Gravity.CENTER, buttonWidth, buttonheight);
			tModel.focusColor = normalTextColor;
			tModel.normalColor = focusTextColor;
			tModel.margin_Bottom = 1;
			
			if (tModel.size < 10) {
				tModel.size = 10;
				tModel.margin_Bottom =1;
			} else if ((tModel.size * UIScreen.density) >= 30) {
				tModel.size -= 2;
				tModel.margin_Bottom =4;
			}
			linearLayout.setTitle(tModel);
			linearLayout.setBackgroundResource(bgList.get(i));
			// The index stored as the view tag is how onTouch and setSelectedIndex find an item's
			// backgrounds.
			linearLayout.setTag(i);
			horizontalScrollView.addView(linearLayout);
			// Height falls back to WRAP_CONTENT only when the bar height is 0.
			LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
					buttonWidth, toolBarHeight == 0 ? LayoutParams.WRAP_CONTENT
							: buttonheight);

			textLP.setMargins(i == 0 ? marginWidth : 0, 0, marginWidth, 0);

			linearLayout.setLayoutParams(textLP);

			itemList.add(new ToolBarItemModel(bgList.get(i), highLightBgList.get(i), nameList.get(i),linearLayout));

		}
	}

	/**
	 * 设置焦点颜色及边距
	 * 
	 * @param normalColor
	 * @param foucsColor
	 * @param marginWidth
	 */
	public void setFocusColor(int normalColor, int foucsColor, int marginWidth) {
		this.normalTextColor = normalColor;
		this.focusTextColor = foucsColor;
		this.marginWidth = marginWidth;
	}

	/**
	 * 获取实际底部条象的长度及宽度
	 * 
	 * @param width
	 * @param height
	 * @param totalH
	 *            总高度
	 * @return
	 */
	public Point getComputerWidth(int width, int height, int totalH) {
		// Scales the image to totalH while keeping its ratio, so 120x90 at 76 gives w = 9120 / 90
		// = 101. With a zero margin, the buttons split the screen width exactly and the bar height
		// is reset to match. Otherwise, if the even gap would be under 2 pixels, the width shrinks
		// to leave 4-pixel gaps: on 480 with five buttons, (480 - 505) / 6 = -4, so w = (480 - 24)
		// / 5 = 91 and h = 90 * 91 / 120 = 68.
		Point p = new Point();
		int w = 0, h = totalH;
		w = width * totalH / height;

		if (marginWidth==0) {
			w = UIScreen.screenWidth / maxButtonSize;
			h = height * w / width;
			this.setToolBarRect(UIScreen.screenWidth,h);
		}else {

			if ((UIScreen.screenWidth - maxButtonSize * w)/(maxButtonSize+1) <2) {
				w = (UIScreen.screenWidth-  (maxButtonSize + 1) *4 )/ maxButtonSize;
				h = height * w / width;
				
			}
		}

		p.set(w, h);
		return p;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While isClose is true, every touch is consumed without visual feedback or forwarding.
		if (!isClose) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				if (selectButton != null) {
					// A tag past the end of bgList is clamped to the last entry, for example after
					// addItem was called again with fewer items.
					if (Integer.parseInt(selectButton.getTag().toString())>=bgList.size()) {
						selectButton.setTag(bgList.size()-1);
					}
					selectButton.setBackgroundResource(bgList
							.get(Integer.parseInt(selectButton.getTag()
									.toString())));
					// The previous item goes back to its normal background with focusTextColor,
					// and the touched one gets its highlight with normalTextColor, so in this bar
					// normalTextColor is the selected colour.
					selectButton.getLabel().setTextColor(focusTextColor);

				}
				if (view instanceof TextLayout) {
					((TextLayout) view).
							setBackgroundResource(highLightBgList
									.get(Integer.parseInt(view.getTag()
											.toString())));
					((TextLayout) view).getLabel().setTextColor(
							normalTextColor);

					selectButton = (TextLayout)view;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				if (touchEventListener != null) {
					touchEventListener.mainTouchEvent(view, event);
				}
			}
		}

		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture,
		// with its ACTION_UP, coming to this listener.
		return true;
	}

	public boolean isClose = false;

	/**
	 * An empty item list makes this a no-op; -1 becomes 0 and an index past the end becomes the
	 * last item.
	 */
	public void setSelectedIndex(int index) {
		if (itemList.size()==0) {
			return;
		}
		if(index==-1){
			index = 0;
		}else if(index >= itemList.size()){
			if (itemList.size()==0) {
				index =0;
			}else {
			index = itemList.size()-1;
			}
			
		}
		selectedIndex = index;
		if (selectButton != null) {
			if (Integer.parseInt(selectButton.getTag().toString())>=bgList.size()) {
				selectButton.setTag(bgList.size()-1);
			}
			selectButton.setBackgroundResource(bgList.get(Integer
					.parseInt(selectButton.getTag().toString())));

			// The colour is changed only when the item's first child is a TextView.
			if (selectButton.getChildAt(0) instanceof TextView) {
				((TextView) selectButton.getChildAt(0))
						.setTextColor(focusTextColor);
			}
		}
		// The highlight background and normalTextColor mark the new selection, mirroring onTouch.
		itemList.get(index).linearLayout
				.setBackgroundResource(itemList.get(index).iconBgFocus);

		if (itemList.get(index).linearLayout.getChildAt(0) instanceof TextView) {
			((TextView) itemList.get(index).linearLayout.getChildAt(0))
					.setTextColor(normalTextColor);
		}

		selectButton = (TextLayout)itemList.get(index).linearLayout;

	}

	/**
	 * 设置角标
	 * @param index
	 * @param imageModel
	 * @param textModel
	 * @param alignment
	 */
	public void setSmallIcon(int index,ImageViewModel imageModel,TextViewModel textModel,IconAlignment alignment){
		// A null label does nothing and the label "0" removes the badge; any other label must
		// parse as an integer in setIcon.
		if (textModel.label!=null) {
			if (textModel.label.equals("0")) {
				removeIcon(index);
			}else {
				((TextLayout)itemList.get(index).linearLayout).setIcon(imageModel, textModel, alignment);
			}	
		}
		
	}
	
	public void removeIcon(int index){
		((TextLayout)itemList.get(index).linearLayout).removeIcon();
	}
	
	/**
	 * 动态改变
	 * @param index
	 */
	public void changeItem(int index){
		// Does nothing until some item has been selected by a touch or by setSelectedIndex.
		if (selectButton!=null) {
			setSelectedIndex(index);
		}
	}
	
	/**
	 * A tab cell: a RelativeLayout with a full-size title label along the bottom and an optional
	 * badge button in one corner. Only the Context constructor, the one addItem uses, creates the
	 * label.
	 */
	class TextLayout extends RelativeLayout {

		TextViewModel textModel;
		UILabel titleLabel;
		UIButton iconLabel;
		LayoutParams lp;

		public TextLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public TextLayout(Context context) {
			super(context);

			titleLabel = new UILabel(context);
			titleLabel.isNeedResize =false;
			addView(titleLabel);
		}
		
		/**
		 * 设置标题
		 * @param textModel
		 */
		public void setTitle(TextViewModel textModel) {
			this.textModel = textModel;
			LinearLayout.LayoutParams mainLP = new LinearLayout.LayoutParams(textModel.width, textModel.height);
			setLayoutParams(mainLP);
			titleLabel.setTextModel(textModel);
			titleLabel.setWidth(textModel.width);
			titleLabel.setHeight(textModel.height);
			LayoutParams textLP = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			textLP.addRule(ALIGN_PARENT_BOTTOM);
			titleLabel.setLayoutParams(textLP);
		}
		
		public UILabel getLabel(){
			return titleLabel;
		}
		
		/**
		 * 设置角标
		 * @param imageModel
		 * @param textModel
		 * @param alignment
		 */
		public void setIcon(ImageViewModel imageModel,TextViewModel textModel,IconAlignment alignment){
			removeIcon();
			iconLabel = new UIButton(getContext());
			// The badge is two fifths of the button height, and its text size is half of that over
			// scaleDensity: a 68-pixel button gives iconH 27 and, at scaleDensity 1.5, a size of
			// 9.
			int iconH = buttonheight *2/5;
			
			textModel.size = (int)(iconH/(2f*UIScreen.scaleDensity));
			textModel.margin_Bottom = 2;
			
			// Without an image model, a square red-point image of side iconH is used.
			if (imageModel == null) {
				imageModel = new ImageViewModel(R.drawable.red_point,R.drawable.red_point,iconH,iconH);
			}
			iconLabel.setImageModel(imageModel);
			// Counts above 99 show as "99+"; this changes the caller's text model in place.
			if (Integer.parseInt(textModel.label)>99) {
				textModel.label = "99+";
			}
			iconLabel.setTextModel(textModel);
			addView(iconLabel);
			LayoutParams textLP = new LayoutParams
					(imageModel.iconWidth,imageModel.iconheight);
			
			switch (alignment) {
			case LEFT_TOP:
				textLP.setMargins(3, 3, 0, 0);
				textLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT); //左对齐 
				break;
			case RIGHT_TOP:
				textLP.setMargins(0, 3, 3, 0);
				textLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //右对齐 
				break;
			case LEFT_BOTTOM:
				textLP.setMargins(3, 0, 0, 3);
				textLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT); //左对齐 
				textLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //底对齐
				break;
			case RIGHT_BOTTOM: 
				textLP.setMargins(0, 0, 3, 3);
				textLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //底对齐
				textLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //右对齐 
				break;

			default:
				break;
			}	
			
			iconLabel.setLayoutParams(textLP);
			// Touching the badge reports the whole cell to the bar's listener, so the caller sees
			// the same sender as for a touch on the cell.
			iconLabel.setTouchListener(new TouchEventListener(){

				@Override
				public void touchEvent(View sender, MotionEvent event) {
					
					if (touchEventListener!=null) {
						touchEventListener.mainTouchEvent(TextLayout.this, event);
					}
				}
				
			});
		}
		
		/**
		 * 移除角标
		 */
		public void removeIcon(){
			removeView(iconLabel);
			iconLabel = null;
		}
		
		public void setBg(int id){
			setBackgroundResource(id);
			lp = new LayoutParams
					(textModel.width,textModel.height);
			lp.addRule(ALIGN_PARENT_BOTTOM);
		}
	}
	@Override
	public void dispose() {

	}

}
