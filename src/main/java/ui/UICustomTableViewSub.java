/*
 * Builds a horizontally scrollable table from a TableModel inside one vertical mainView, each row
 * being a TableLinearLayout that draws its own grid lines. Column widths come from the first
 * measured row's total colSpan: up to four spanned columns are fitted to the screen width less 20
 * dp, wider tables use fixed per-column units and may exceed the screen. Cells of plain text
 * become one text view, cells with images show a loading icon, fetch the bitmap through ImageGet
 * and report clicks to the ImagePreViewListener. isNeedScroll compares the scroll position with
 * totalWidth to decide whether a horizontal drag belongs to this table, and needs contentView set.
 */
package ui;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import database.DBBase;

import datamodel.html.ImageGet;
import datamodel.html.ImageModel;
import datamodel.html.TableModel;
import datamodel.html.TdModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.screen.UIScreen;

import util.SkinUtil;
import util.StringUtils;

import wind.adf.R;

public class UICustomTableViewSub extends HorizontalScrollView {
	private int rowHeight;
	private List<TextView> textList;
	/**
	 * Sum of colSpan over the first measured row's cells; setList does not reset it.
	 */
	private int maxCols = 0;
	private int minColWidth = 0;
	/**
	 * Width in px per width-percent point for tables wider than four columns; setList replaces the
	 * 8 dp default with maxCols * colWidth / 100.
	 */
	private int colWidthUnit = StringUtils.dipToPx(8);
	private final int colWidth = StringUtils.dipToPx(120);
	/**
	 * -1 until a row has been measured; for wide tables it then holds the first row's summed
	 * width, which isNeedScroll uses as the right scroll limit.
	 */
	private int totalWidth = -1;
	public HTMLContentView contentView;
	/**
	 * Subtracted from the touch y in isNeedScroll before the hit test.
	 */
	int top;
	private int mLastMotionX;
	private int scrollX;
	/**
	 * Separator appended after each string when a cell holds several strings.
	 */
	private static final String SPE_TAG = "\n";
	public UICustomTableViewSub(Context context,int top) {
		super(context);
		// mainView's field initializer has already run after super(), so it is non-null here.
		mainView.setOrientation(LinearLayout.VERTICAL);
		this.top=top;
	}

	public UICustomTableViewSub(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainView.setOrientation(LinearLayout.VERTICAL);
	}

	private Paint paint = new Paint();
	private LinearLayout mainView = new LinearLayout(getContext());
	/**
	 * Call once per instance: mainView is added on every call, and Android rejects adding a view
	 * that already has a parent.
	 */
	public void setList(TableModel tableModel, int rowHeight, List<TextView> textList) {
		totalWidth = -1;
		this.rowHeight = rowHeight;
		int rows = tableModel.trModel.size();
		this.textList = textList;
		addView(mainView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mainView.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < rows; i++) {
			final TableLinearLayout rowView = new TableLinearLayout(getContext());
			if(i == 0)
				rowView.isFirst = true;
			if(i == rows -1)
				rowView.isLast = true;
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mainView.addView(rowView,lp );
			int cols = tableModel.trModel.get(i).tdModel.size();
			// Only the first row that has cells is measured; after it totalWidth is non-negative
			// and later rows reuse maxCols.
			if (totalWidth < 0) {
				for (int j = 0; j < cols; j++) {
					TdModel tdModel = tableModel.trModel.get(i).tdModel.get(j);
					maxCols += tdModel.colSpan;
					if (minColWidth == 0) {
						minColWidth = tdModel.widthPercent;
					} else if (minColWidth > tdModel.widthPercent) {
						minColWidth = tdModel.widthPercent;
					}
				}
			}
			rowView.colSpan = maxCols;
			// Read by addTDList to detect a table made of one single cell.
			tempCols = cols;
			int tempW = 0;
			// With maxCols 6 and colWidth 360 px, colWidthUnit = 6 * 360 / 100 = 21 px, so a 20
			// percent cell is 420 px wide and a cell without a percent is 360 px per span.
			if (maxCols > 4) {
				colWidthUnit = (maxCols * colWidth) / 100;
			}
			for (int j = 0; j < cols; j++) {
				TdModel tdModel = tableModel.trModel.get(i).tdModel.get(j);
				if (maxCols <= 4) {
					if (tdModel.widthPercent > 0) {
						float f = tdModel.widthPercent / (float) 100;
						// With screenWidth 1080, dipToPx(20) returning 60 and widthPercent 25, the
						// cell is (1080 - 60) * 0.25 = 255 px.
						tdModel.width = (int) ((UIScreen.screenWidth - StringUtils
								.dipToPx(20)) * f);
						totalWidth = 0;
					} else {
						tdModel.width = (UIScreen.screenWidth - StringUtils
								.dipToPx(20)) / maxCols;
						totalWidth = 0;
					}
				} else {
					if (tdModel.widthPercent > 0) {
						tdModel.width = colWidthUnit * tdModel.widthPercent;
					} else {
						tdModel.width = colWidth * tdModel.colSpan;
					}
					if (i == 0)
						totalWidth += tdModel.width;
				}
				// The cell's kind is chosen by its first item only.
				if(!tdModel.contentList.isEmpty()&&tdModel.contentList.get(0) instanceof TableModel){
					addTDList(tdModel, rowView, tdModel.width, false, false);
				}else if(tdModel.contentList.isEmpty() || (!tdModel.contentList.isEmpty()&& tdModel.contentList.get(0) instanceof String)) {
					boolean isRight = false;
					boolean isLast = false;
					if (j == cols - 1) {
						isRight = true;
					}
					if (i == rows - 2) {
						isLast = true;
					}
					if (tdModel.contentList.isEmpty()) {
						// An empty cell gets a two-space placeholder, which still yields a text
						// view, so the column keeps its place in the row.
						tdModel.contentList.add("  ");
					}
					if (maxCols <= 4) {
						if (j == cols - 1) {
							// The last cell of a narrow row takes the width left over: with 1020
							// px available and earlier cells of 300 and 300 px, it gets 420 px.
							addTDList(tdModel,
									rowView,
									UIScreen.screenWidth
											- StringUtils.dipToPx(20) - tempW,
									isRight, isLast);
						} else {
							addTDList(tdModel, rowView, tdModel.width,
									isRight, isLast);
						}
					} else {
						addTDList(tdModel, rowView, tdModel.width, isRight,
								isLast);
					}
				}else if(!tdModel.contentList.isEmpty()&& tdModel.contentList.get(0) instanceof ImageModel){
					// Loads the image path map from the database if it is still empty.
					getImageCache();
            		addTDList(tdModel, rowView, tdModel.width, false, false);
				}else if (tdModel.contentList.isEmpty()) {
					TextView text = getTextView(" ", tdModel.width);
					if (text != null) {
						LinearLayout cloView = new LinearLayout(getContext());
						cloView.setOrientation(LinearLayout.VERTICAL);
						rowView.addView(cloView, new LinearLayout.LayoutParams(
								tdModel.width, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
				// Running width of the cells already added to this row, used for the last cell's
				// leftover width.
				tempW += tdModel.width;
			}
		}
	}
	private int tempCols;

	private ImagePreViewListener listener;
	public void setImagePreViewListener(ImagePreViewListener listener){
		this.listener = listener;
	}
	/**
	 * When every item is a string they are joined into one text view: ["a", "b"] becomes "a\nb\n",
	 * while a single ["a"] stays "a". Any other item switches to adding one view per item.
	 */
	private void addTDList(TdModel tdModel, TableLinearLayout rowView, int w, boolean isRight, boolean isLast) {
		String textLabel = "";
		boolean isText = true;
		for (int k = 0; k < tdModel.contentList.size(); k++) {
			if (tdModel.contentList.get(k) instanceof String) {
				textLabel += (String) tdModel.contentList.get(k)+(tdModel.contentList.size()>1?SPE_TAG:"");
			} else {
				isText = false;
			}
		}
		if (isText) {
			// A table of one row with one cell stretches that cell to the full width less 20 dp.
			if(rowView.isFirst && rowView.isLast && tempCols==1){
				w = UIScreen.screenWidth-StringUtils.dipToPx(20);
			}
			UITextView text = getTextView(textLabel, w);
			if (text != null) {
				// Height matches the row, so shorter cells stretch to the tallest cell in it.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
				rowView.addView(text, lp);
			}
		} else {
			// Once an image has been seen, following text items go into its layout instead of
			// straight into the row.
			LinearLayout iconLayout = null;
			for (int k = 0; k < tdModel.contentList.size(); k++) {
				if (!tdModel.contentList.isEmpty() && tdModel.contentList.get(k) instanceof TableModel) {
					// nested tables are not rendered inside a cell
				} else if (!tdModel.contentList.isEmpty() && tdModel.contentList.get(k) instanceof String) {
					TextView text = getTextView((String) tdModel.contentList.get(k), w);
					if (text != null) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						if(iconLayout!=null)
							iconLayout.addView(text,lp);
						else
							rowView.addView(text, lp);
					}
				} else if (!tdModel.contentList.isEmpty() && tdModel.contentList.get(k) instanceof ImageModel) {
					final ImageModel model = (ImageModel)tdModel.contentList.get(k);
					iconLayout = new LinearLayout(getContext());
					iconLayout.setVisibility(1);
					if(model.width>0&&model.height>0){
						// Known sizes wider than the space are scaled down: with 1020 px available
						// a 2040x1000 image gets a 1020x500 box; smaller images keep their height
						// in a full-width box.
						if(model.width>UIScreen.screenWidth-StringUtils.dipToPx(20)){
							rowView.addView(iconLayout, new LinearLayout.LayoutParams(UIScreen.screenWidth-StringUtils.dipToPx(20),(UIScreen.screenWidth-StringUtils.dipToPx(20))*model.height/model.width));
						}else
							rowView.addView(iconLayout, new LinearLayout.LayoutParams(UIScreen.screenWidth-StringUtils.dipToPx(20),model.height));
					}else{
						// An image of unknown size is dropped unless it is the cell's last item,
						// which gets a 180 dp tall box.
						if(k < tdModel.contentList.size()-1){
							iconLayout = null;
							continue;
						}
						rowView.addView(iconLayout, new LinearLayout.LayoutParams(UIScreen.screenWidth-StringUtils.dipToPx(20),StringUtils.dipToPx(180)));
					}
							
					iconLayout.setGravity(Gravity.CENTER);
					final ImageView icon = new ImageView(getContext());
					icon.setImageResource(R.drawable.html_loading);
					iconLayout.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					if(model.alt!=null&&model.alt.startsWith("http://")){
						model.srcUrl = model.alt;
					}
					ImageGet.getImage(model.srcUrl, new ImageGet.ImageCallback() {
						@Override
						public void getImage(final Bitmap bit) {
							String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
							baseDir += "/AppFiles/Image/html/";
							File path = new File(baseDir);
							if (!path.exists()) {
								path.mkdirs();
							}
							String time = System.currentTimeMillis()+"";
							String s = baseDir + time + ".jpg";
							// The bitmap and click handler are set on the main controller's UI
							// thread, since views must be changed there; the click calls listener,
							// which must be set by then.
							MainUIActivity.getMainController().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											icon.setImageBitmap(bit);
											icon.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													listener.onImageClick(bit);
												}
											});
										}
									});
						};
					});
				}
			}
		}
	}

	/**
	 * Row layout that draws the table grid lines over its children after they are drawn.
	 */
	class TableLinearLayout extends LinearLayout{
		public boolean isFirst;
		public boolean isLast;
		public int colSpan = 1;
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		public TableLinearLayout(Context context) {
			super(context);
		}
		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
			// Lines are skipped only for a lone row with one child and a colSpan of 1.
			if(!isFirst || !isLast || getChildCount() != 1 || colSpan != 1){
				// Line colour comes from the skin's view_bg entry, or white if it has none.
				if (SkinUtil.getFont("view_bg") != null) {
					paint.setColor(SkinUtil.getFont("view_bg").textColor);
				} else {
					paint.setColor(Color.WHITE);
				}
				paint.setStyle(Paint.Style.STROKE);
				// The first row draws both top and bottom edges, later rows only their bottom, so
				// each shared edge is drawn once.
				if(isFirst){
					canvas.drawLine(0, 0, getWidth(), 0, paint);
					canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
				}else{
					canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
				}
				// A vertical line runs at each child's left edge and after the last child's right
				// edge.
				for(int i = 0;i<getChildCount();i++){
					canvas.drawLine(getChildAt(i).getLeft(), 0, getChildAt(i).getLeft(), getHeight(), paint);
					if(i == getChildCount()-1){
						canvas.drawLine(getChildAt(i).getRight(), 0, getChildAt(i).getRight(), getHeight(), paint);
					}
				}
				// Drawn at width - 1 so the outer right border falls inside the view.
				canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight(), paint);
			}
		}
	}
	
	interface ImagePreViewListener{
		void onImageClick(Bitmap bit);
	}

	/**
	 * Runs only while the shared map is empty. The stored value holds pairs joined by the small
	 * separator and ended by the other separator, so "a。b！c。d！" loads a to b and c to d. A pair
	 * without a value throws, which is printed and ends loading.
	 */
	private void getImageCache() {
        try {
            if (HTMLContentView.cacheHtmlImage.size() == 0) {
                String temp = DBBase.getInstance().getKeyValue("HTML_CACHE_IMAGE_SDCARD");
                if (temp != null) {
                    if (temp.indexOf("！") >= 0) {
                        String[] tempArray = temp.split("！");
                        for (int i = 0; i < tempArray.length; i++) {
                            String[] tempArray2 = tempArray[i].split("。");
                            HTMLContentView.cacheHtmlImage.put(tempArray2[0], tempArray2[1]);
                        }
                    } else {
                        String[] tempArray2 = temp.split("。");
                        HTMLContentView.cacheHtmlImage.put(tempArray2[0], tempArray2[1]);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole map into one stored value, each pair followed by its separator; storage
     * errors are ignored.
     */
    private void saveImageCache(String key, String value) {
        HTMLContentView.cacheHtmlImage.put(key, value);
        String tempValue = "";
        try {
            Iterator<Map.Entry<String, String>> entryKeyIterator = HTMLContentView.cacheHtmlImage.entrySet().iterator();
            while (entryKeyIterator.hasNext()) {
                Map.Entry<String, String> e = entryKeyIterator.next();
                tempValue += e.getKey() + "。" + e.getValue() + "！";
            }
            DBBase.getInstance().updateKeyValue("HTML_CACHE_IMAGE_SDCARD", tempValue);
        } catch (Exception e) {
        }
    }

	/**
	 * Returns null for null or newline-only labels. Labels longer than 50 characters after
	 * trimming become a CTextView fixed to width w, shorter ones a UITextView. Each view made is
	 * also added to textList when one was given.
	 */
	private UITextView getTextView(String lable, int w) {
		UITextView text = null;
		if (lable != null && !lable.equals("\n")) {
			int rowHeight = this.rowHeight;
			if(lable.trim().length()>50){
				CTextView tview = new CTextView(getContext());
				tview.setTextSize(HTMLContentView.tableTextSize);
				tview.setTextColor("view_bg", -4013374);
				tview.setWidth(w);
				tview.setText(lable);
				tview.setPadding(8, 8, 8, 8);
				text = tview;
			}else{
				text = new UITextView(getContext());
				text.setTextSize(HTMLContentView.tableTextSize);
				text.setTextColor("view_bg", -4013374);
				text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				text.setText(lable);
				text.setPadding(8, 8, 8, 8);
			}
			if (textList != null) {
				textList.add(text);
			}
		}
		return text;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Marks this table as the one being touched, then always consumes the event.
		if(contentView!=null)contentView.curTable = this;
		super.onTouchEvent(ev);
		return true;
	}

   /**
    * The table's bounds are mapped into the scrolled content's coordinates and the touch y is
    * shifted by top. Inside, it returns false when at the right limit with offx above 0 or at the
    * left edge with offx below 0: with totalWidth 2000, width 1000 and scrollX 1000, offx 5 gives
    * false.
    */
   public boolean isNeedScroll(int offx, int offy,int x,int y) {
	   int i = y-top;
		Rect rect = new Rect(
				getLeft(),
				contentView.getTop()+getTop()-contentView.newsDetilNewscontentScroll.getScrollY(),
				getRight(),
				contentView.getTop()+getBottom()-contentView.newsDetilNewscontentScroll.getScrollY());
		if (rect.contains(x, i)) {
			if (getScrollX() + getWidth() >= totalWidth && offx >0)
				return false;
			if (getScrollX() == 0 && offx < 0)
				return false;
			return true;
		}
		return false;
	}
}
