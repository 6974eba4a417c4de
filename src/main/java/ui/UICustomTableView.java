/*
 * Builds a vertical stack of horizontal rows from a TableModel, one row view per table row and one
 * vertical column view per cell. Each cell in a row gets an equal share of the screen width less
 * 12 dp. A cell's items are walked in order: text becomes a TableTextView, an image becomes a
 * TableTextView that fetches and draws a bitmap, and a nested table is handed to
 * UICustomTableViewSub. Image clicks inside nested tables go to the listener given to
 * setImageOnClickListener, so it must be set before such a click happens.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import datamodel.html.ImageGet;
import datamodel.html.ImageModel;
import datamodel.html.TableModel;
import datamodel.html.TdModel;

import eventinterface.ImageOnClickListener;

import java.util.List;

import ui.screen.UIScreen;

import util.StringUtils;

public class UICustomTableView extends LinearLayout {
	private int rowHeight;
	private List<List<String>> list;
	/**
	 * Passed as the vertical offset to every nested UICustomTableViewSub; no code in this class
	 * assigns it, so each nested table receives 0.
	 */
	private int top;
	private ImageOnClickListener imageOnClickListener;
    public UICustomTableView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public UICustomTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    Paint paint = new Paint();

    /**
     * Appends rows to whatever children already exist, so a second call adds the table again below
     * the first.
     */
    public void setList(TableModel tableModel, int rowHeight) {
        this.rowHeight = rowHeight;
        int rows = tableModel.trModel.size();
        for (int i = 0; i < rows; i++) {
            final LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(rowView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int col = tableModel.trModel.get(i).tdModel.size();
            for (int j = 0; j < col; j++) {
                TdModel tdModel = tableModel.trModel.get(i).tdModel.get(j);
                boolean isRight = false;
                boolean isLast = false;
                // The last cell of each row and every cell of the last row are flagged for the
                // text views they produce.
                if (j == col - 1) {
                    isRight = true;
                }
                if (i == rows - 1) {
                    isLast = true;
                }
                // Width is split per row, not per table: with screenWidth 1080 and dipToPx(12)
                // returning 36, a 3-cell row gives (1080 - 36) / 3 = 348 px per cell.
                addTDList(tdModel, rowView, (UIScreen.screenWidth-StringUtils.dipToPx(12)) / col, isRight, isLast);
            }
        }
    }
    
    public void setImageOnClickListener(ImageOnClickListener imageOnClickListener){
    	this.imageOnClickListener = imageOnClickListener;
    }

    private void addTDList(TdModel tdModel, LinearLayout rowView, int w, boolean isRight, boolean isLast) {
        LinearLayout cloView = new LinearLayout(getContext());
        cloView.setOrientation(LinearLayout.VERTICAL);
        rowView.addView(cloView, new ViewGroup.LayoutParams(w,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int k = 0; k < tdModel.contentList.size(); k++) {
            if (!tdModel.contentList.isEmpty() && tdModel.contentList.get(k) instanceof TableModel) {
                // Nested tables use a fixed 42 dp row height and no text list, and are stacked in
                // the column below any earlier items of the cell.
                UICustomTableViewSub view = new UICustomTableViewSub(getContext(),top);
                view.setList((TableModel) tdModel.contentList.get(k), StringUtils.dipToPx(42), null);
                view.setImagePreViewListener(new UICustomTableViewSub.ImagePreViewListener() {
                	@Override
                	public void onImageClick(Bitmap bit) {
                		imageOnClickListener.onClick(bit);
                	}
                });
                cloView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!tdModel.contentList.isEmpty() && tdModel.contentList.get(k) instanceof String) {
                // getTextView returns null for blank or newline-only strings, so those items add
                // nothing to the column.
                TableTextView text = getTextView((String) tdModel.contentList.get(k), w);
                if (text != null) {
                    text.isRight = isRight;
                    text.isLast = isLast;
                    cloView.addView(text);
                }
            }else if(!tdModel.contentList.isEmpty()&& tdModel.contentList.get(k) instanceof ImageModel){
            	ImageModel imageModel = (ImageModel)tdModel.contentList.get(k);
            	// The URL serves only as a label to pass the blank check; the text is cleared
            	// right after, so a blank URL adds no view.
            	TableTextView text = getTextView(imageModel.srcUrl, w);
                if (text != null) {
                    text.setText(null);
                    text.isImage = true;
                    // The bitmap arrives later through getImage, which stores it and schedules a
                    // redraw.
                    text.getIcon(imageModel.srcUrl);
                    cloView.addView(text);
                    // Fixed at 289 px, a little taller than the 284 px the bitmap is drawn at in
                    // onDraw.
                    text.setHeight(289);
                }
            }
        }
    }

    /**
     * Returns null when the label is exactly a newline or only whitespace; otherwise a white,
     * size-15 text view fixed to width w.
     */
    private TableTextView getTextView(String lable, int w) {
        TableTextView text = null;
        if (!lable.equals("\n")&& lable.trim().length()!=0) {
            text = new TableTextView(getContext());
            text.setTextSize(15);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            text.setText(lable);
            text.setPadding(6, 8, 6, 8);
            text.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return text;
    }

    /**
     * Text view that either draws its text normally or, when isImage is set, draws the fetched
     * bitmap instead.
     */
    class TableTextView extends CYTextView implements ImageGet.ImageCallback {
        public TableTextView(Context context) {
            super(context);
            maxlines = 300;
        }

        public Bitmap icon;
        public boolean isRight, isLast;
        public boolean isImage;

        public void getIcon(String url) {
            ImageGet.getImage(url, this);
        }

        @Override
        public void getImage(Bitmap bit) {
            this.icon = bit;
            // postInvalidate may be called from any thread, so the redraw is scheduled whichever
            // thread ImageGet calls back on.
            this.postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if(!isImage){
    	        super.onDraw(canvas);
    	        return ;
            }
            // Until the bitmap arrives an image cell draws nothing.
            if (this.icon != null) {
                // scale to a fixed height of 284px, centred horizontally
                int w = (icon.getWidth() * 284 / icon.getHeight());
                // A 400x200 bitmap gives w = 400 * 284 / 200 = 568; in a 500 px wide view startX
                // would be -34, so the check below moves it to 0 and the right part is clipped.
                int startX = (getWidth()  - w)/2;
                if(w >getWidth()){
                	startX = 0;
                }
                canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()),
                        new RectF(startX, 0, startX+w, 284), null);
            }
        }
    }
}
