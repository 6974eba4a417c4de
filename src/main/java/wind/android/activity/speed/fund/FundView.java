/*
 * Draws a fund's value trend as a line chart inside the inherited drawing area, with a
 * touch-driven selection line, a point marker and floating rate and date labels. setData stores a
 * TrendInfo and picks the mode: comparison lines when comparedData is non-empty, otherwise one
 * line with a gradient fill below it. paraData then derives the value range and axis labels, and
 * repaint follows. drawScreen branches on that mode; in comparison mode it captures the view's
 * drawing cache once and reuses that copy on later frames until closeProgress clears it. The touch
 * callbacks only record the position and the isMove/lastMove flags, which the drawing methods read
 * on the next frame.
 */
package wind.android.activity.speed.fund;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import datamodel.network.CommonFunc;

import ui.UIColor;
import ui.UIImage;

import wind.adf.R;
import wind.android.activity.speed.drawhelp.LinearGradientHelp;
import wind.android.activity.speed.drawhelp.PathHelp;
import wind.android.activity.speed.fund.model.TrendInfo;

public class FundView extends FundLine {
    /**
     * Set by setData and cleared by showProgress; while it is null only the background and the
     * selection line are drawn.
     */
    private TrendInfo trendInfo;
    /**
     * Vertical scale bounds from paraData: a value equal to fundMinPrice maps to the bottom of
     * drawRect and fundMaxPrice to the top.
     */
    private float fundMinPrice;
    private float fundMaxPrice;
    /**
     * Pixels per value unit and per data point, written by drawTreadView and read by
     * drawSelectedLine; drawView and drawSelectedLineTread compute their own locals instead.
     */
    private float volumnHeight;
    private float volumnWidth;
    private LinearGradientHelp mGradient;
    private PathHelp mPath;
    /**
     * True when the data carries compared values; it selects the comparison drawing path in
     * drawScreen.
     */
    private boolean isTread;
    /** Cached drawing of the compare view, reused while the selection line moves */
    Bitmap  cacheBitmap, copyBitmap;
    /** Path of the fund line, closed to fill the gradient below it */
    private  PathHelp path;
    private UIColor[] colors = {new UIColor(0xFF072E69),new UIColor(0xFF072E69)};
    protected UIColor fundLineColor =new UIColor(255,255,255,255);
    private UIImage mPointImg;
    
    public FundView(Context context) {
        super(context);
        initData();
    }

    public FundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        isTread = false;
        mPointImg = new UIImage(this.getContext());
        mPointImg.setImage(R.drawable.trend_point);
    }

    @Override
    public void drawScreen() {
    		if(trendInfo != null){
    		    if(isTread){
    		    	 // Once copyBitmap exists the lines are not recomputed; only the selection
    		    	 // line is drawn over the stored picture.
    		    	 if(copyBitmap != null){
    		    		 drawHelp.drawBitmap(copyBitmap,0,0);
    		    	 }
    		    	 else{
    		    		 drawView();
    		    		 drawBackGround();
    		    	 }
    		    	  drawSelectedLineTread();
    		    	  // The snapshot is taken once per data set, since closeProgress nulls both
    		    	  // bitmaps and re-enables the cache. A mutable copy is kept because setPixels
    		    	  // in changeBitmap needs a mutable bitmap, and the cache bitmap stays owned
    		    	  // by the view.
    		    	  if(cacheBitmap == null) {
    		    		cacheBitmap = this.getDrawingCache();
    		    		if(cacheBitmap != null) {
	    		    		copyBitmap = cacheBitmap.copy(cacheBitmap.getConfig(), true);
	    		    		changeBitmap(copyBitmap, this.getResources().getColor(R.color.new_background));
	    		    		setDrawingCacheEnabled(false);
    		    		}
    		    	  }
    		    }
    		    else{
    		    	// Order matters: drawTreadView sets the volumnWidth and volumnHeight fields
    		    	// that drawSelectedLine reads.
    		    	drawTreadView();
		    		drawBackGround();
		    		drawSelectedLine();
    		    }
    		}
    		else{
	       	    // drawSelectedLine checks trendInfo itself, so with no data this only draws when a
	       	    // touch is active, and then returns without drawing.
	       	    drawBackGround();
	       	    drawSelectedLine();
    		}
    }
    /** Replaces black pixels of the bitmap with the given color */
    private void changeBitmap(Bitmap bitmap, int color) {
    	// Only exact RGB black is matched and alpha is ignored, so 0xFF000000 and 0x00000000 both
    	// become the given color while near-black antialiased pixels stay; all w*h pixels are read
    	// and written with stride w.
    	int w = bitmap.getWidth();
    	int h = bitmap.getHeight();
    	int[] pixels = new int[w * h];
    	bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    	for(int i = 0; i < w*h; i++) {
    		int col = pixels[i];
    		int r = Color.red(col);
    		int g = Color.green(col);
    		int b = Color.blue(col);
    		if((r == 0) && (g == 0) && (b == 0)) {
    			pixels[i] = color;
    		}
    	}
    	bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Draws the compared line and the fund line */
    private void drawView() {
        float beginX = drawRect.getLeft();
        float beginY = drawRect.getTop();
        float lastX = 0, lastY = 0;
        // With a single point the divisor is zero; the double division then gives infinity rather
        // than throwing.
        float volumnWidth = (float) (drawRect.getWidth() * 1.0 / (trendInfo.fundData.size() - 1));
        float volumnHeight = (float) (drawRect.getHeight() * 1.0 / (fundMaxPrice - fundMinPrice));
        drawHelp.setAllowsAntialiasing(false);
        drawHelp.setStrokeColorWithColor(compareColor);
        drawHelp.setLineWidth(2);
        // The compared line is drawn first so the fund line is painted over it where they cross.
        if (trendInfo.comparedData!=null&&trendInfo.comparedData.size()>0) {
            float nowPrice, nowX, nowY;
            int iSize = trendInfo.comparedData.size();
            for (int i = 0; i < iSize; i++) {
                nowPrice = Float.parseFloat(trendInfo.comparedData.get(i).toString());
                // A value maps to height minus its offset from the minimum, plus top: with height
                // 200, top 40, min -2 and 13.33 px per unit, a value of 13 gives 40 (top edge) and
                // -2 gives 240 (bottom edge).
                nowY = drawRect.getHeight() - (nowPrice - fundMinPrice) * volumnHeight + beginY;
                if (i == 0) {
                    // The first point only seeds lastX and lastY; each later point draws a segment
                    // back to the previous one, so n points give n-1 segments stepping volumnWidth
                    // to the right.
                    lastX = beginX;
                    lastY = nowY;
                } else {
                    nowX = lastX + volumnWidth;
                    drawHelp.drawLine(lastX, lastY, nowX, nowY);
                    lastX = nowX;
                    lastY = nowY;
                }
            }
        }
        
        drawHelp.setStrokeColorWithColor(fundColor);
        if (trendInfo.fundData != null && trendInfo.fundData.size() > 0) {
            float nowPrice, nowX, nowY;
            int iSize = trendInfo.fundData.size();
            for (int i = 0; i < iSize; i++) {
                nowPrice = Float.parseFloat(trendInfo.fundData.get(i).toString());
                nowY = drawRect.getHeight() - (nowPrice - fundMinPrice) * volumnHeight + beginY;
                if (i == 0) {
                    lastX = beginX;
                    lastY = nowY;
                } else {
                    nowX = lastX + volumnWidth;
                    drawHelp.drawLine(lastX, lastY, nowX, nowY);
                    lastX = nowX;
                    lastY = nowY;
                }
            }
        }
        
    }
    /** Draws the fund line with a gradient fill below it */
    private void drawTreadView() {
		float beginX = drawRect.getLeft();
		float beginY = drawRect.getTop();
		float lastX = 0, lastY = 0;
		// Kept in fields, not locals, because drawSelectedLine relies on them after this method
		// runs.
		volumnWidth = (float) (drawRect.getWidth() * 1.0 / (trendInfo.fundData
				.size() - 1));
		volumnHeight = (float) ((drawRect.getHeight())
				* 1.0 / (fundMaxPrice - fundMinPrice));

		path = new PathHelp();
		int y = drawRect.getHeight() * exchange_type_bili[0]
				/ exchange_type_bili[2];

		drawHelp.setFillColorWithColor(bgColor);
		drawHelp.setStrokeColorWithColor(fundLineColor);
		drawHelp.setAllowsAntialiasing(false);
		// Created once and reused on every later frame.
		if(mGradient == null) 
			mGradient = new LinearGradientHelp(0,0,0,0,colors);
		
		if (trendInfo.fundData != null && trendInfo.fundData.size() > 0) {
			float nowPrice, nowX, nowY;
			int iSize = trendInfo.fundData.size();
			for (int i = 0; i < iSize; i++) {
				nowPrice = Float.parseFloat(trendInfo.fundData.get(i)
						.toString());
				nowY = drawRect.getHeight()
						- (nowPrice - fundMinPrice) * volumnHeight + beginY;
				if (i == 0) {
					lastX = beginX;
					lastY = nowY;
					path.moveToPoint(lastX, lastY);
				} else {
					nowX = lastX + volumnWidth;
					path.addLineToPoint(nowX, nowY);
					lastX = nowX;
				}
			}
		}
		// The path is stroked before it is closed, so the closing edges along the bottom and left
		// side are never outlined.
		drawHelp.setAllowsAntialiasing(true);
        drawHelp.setStrokeColorWithColor(fundLineColor);
        drawHelp.setLineWidth(2.0f);
		drawHelp.drawPath(path);
		drawHelp.setLineWidth(2.0f);
		// close the path along the bottom to draw the gradient
		path.addLineToPoint(lastX, drawRect.getBottom());
		path.addLineToPoint(drawRect.getLeft(), drawRect.getBottom());
		path.closePath();

		drawHelp.drawLinearGradient(path, mGradient);
	}

    public void drawSelectedLine() {
        if (touchMoveTread() && trendInfo != null && trendInfo.fundData != null) {
            float txScreen = xScreen;
            // Clamping keeps a drag past either edge on the first or last point.
            if(xScreen <= drawRect.getLeft()){
            	txScreen = drawRect.getLeft();
            }
            if(xScreen >= drawRect.getRight()){
            	txScreen = drawRect.getRight();
            }
            float xWidth = txScreen - drawRect.getLeft();
            // Truncation snaps to the point at or left of the finger: with volumnWidth 30 and the
            // finger 95 px right of the left edge, index 3 is chosen and the line is drawn at left
            // + 90.
            int selectedLine = (int) (xWidth / volumnWidth);
            int iSize = trendInfo.fundData.size();
            
            // Forced instead of computed so float rounding in the division cannot give an index
            // other than the last one at the right edge.
            if (xScreen>=drawRect.getRight()) {
                selectedLine = iSize - 1;
            }else if(xScreen<=drawRect.getLeft()){
            	selectedLine = 0;
            }            
            // The range check keeps get() inside fundData; dateList is read with the same index,
            // so it must hold at least as many entries.
            if (iSize > selectedLine && selectedLine >= 0) {

            	txScreen = selectedLine * volumnWidth + drawRect.getLeft();
                drawHelp.drawLine(txScreen, drawRect.getTop(), txScreen,
                        drawRect.getBottom());

                float   nowPrice, nowY;
                nowPrice = Float.parseFloat(trendInfo.fundData.get(
                        selectedLine).toString());

                setMoveLabel(txScreen, trendInfo.fundData.get(
                        selectedLine).doubleValue(), trendInfo.dateList.get(
                        selectedLine));

                nowY = drawRect.getHeight()
                        - (nowPrice - fundMinPrice) * volumnHeight + drawRect.getTop();
                // Offsetting by half the image size centres the marker on the data point.
                drawHelp.drawImage(txScreen - mPointImg.getImageWidth() / 2, nowY - mPointImg.getImageHeight() / 2, mPointImg);
            }
        }
    }

    /**
     * Places the rate label just above drawRect and the date label at the bottom of klineRect,
     * each centred on x and kept inside drawRect horizontally; e.g. width 60 and x = left + 10
     * gives left - 20, clamped to drawRect's left. Measured sizes are used, so the labels must
     * already have been measured.
     */
    public void setMoveLabel(float x, double rate, String date) {
        if (rateMove != null) {
            rateMove.setVisibility(VISIBLE);
            int width = rateMove.getMeasuredWidth();
            int height = rateMove.getMeasuredHeight();
            int left = (int) (x - width / 2);
            int top = drawRect.getTop() - height;
            if (left <= drawRect.getLeft()) {
                left = drawRect.getLeft();
            } else if (left >= drawRect.getRight() - width) {
                left = drawRect.getRight() - width;
            }
            rateMove.layout(left, top, left + width, top + height);
            rateMove.setText("  " + CommonFunc.fixTText(rate, precision) + "%" + "  ");
        }
        
        if (dateMove != null) {
            dateMove.setVisibility(VISIBLE);
            int width = dateMove.getMeasuredWidth();
            int height = dateMove.getMeasuredHeight();
            int left = (int) (x - width / 2);
            int top = klineRect.getBottom();
            if (left <= drawRect.getLeft()) {
                left = drawRect.getLeft();
            } else if (left >= drawRect.getRight() - width) {
                left = drawRect.getRight() - width;
            }
            dateMove.layout(left, top, left + width, top + height);
            dateMove.setText("  " + date + "  ");
        }
        
    }
    
    /**
     * Called from touchEnd so both labels disappear when the finger lifts.
     */
    public void setMoveLabelInVisible() {
        if(rateMove != null) {
            rateMove.setVisibility(GONE);
        }
        if(dateMove != null) {
            dateMove.setVisibility(GONE);
        }
    }
    
    public void drawSelectedLineTread() {
        // Width and height are recomputed from the current data because drawView keeps them in
        // locals and leaves the fields unset. There is no left-edge override: a touch at or left
        // of the edge gives xWidth 0, which already selects index 0.
        if (touchMoveTread()) {
            float txScreen = xScreen;
            if(xScreen <= drawRect.getLeft()){
            	txScreen = drawRect.getLeft();
            }
            if(xScreen >= drawRect.getRight()){
            	txScreen = drawRect.getRight();
            }
            float volumnWidth = (float) (drawRect.getWidth() * 1.0 / (trendInfo.fundData.size() - 1));
            float xWidth = txScreen - drawRect.getLeft();
            int selectedLine = (int) (xWidth / volumnWidth);
            int iSize = trendInfo.fundData.size();
            
            float volumnHeight = (float) ((drawRect.getHeight()) * 1.0 / (fundMaxPrice - fundMinPrice));
            
            if (xScreen>=drawRect.getRight()) {
                selectedLine = iSize - 1;
            }
            
            if (iSize > selectedLine && selectedLine >= 0) {

            	txScreen = selectedLine * volumnWidth + drawRect.getLeft();
                drawHelp.drawLine(txScreen, drawRect.getTop(), txScreen,
                        drawRect.getBottom());

                float  nowPrice, nowY;
                nowPrice = Float.parseFloat(trendInfo.fundData.get(
                        selectedLine).toString());
                
                
                setMoveLabel(txScreen, trendInfo.fundData.get(
                        selectedLine).doubleValue(), trendInfo.dateList.get(
                        selectedLine));

                nowY = drawRect.getHeight()
                        - (nowPrice - fundMinPrice) * volumnHeight + drawRect.getTop();
                drawHelp.drawImage(txScreen - mPointImg.getImageWidth() / 2, nowY - mPointImg.getImageHeight() / 2, mPointImg);
            }
        }
    }    

    @Override
    public void touchBegan(float x, float y) {
        // Only records state; the selection line appears on the next drawScreen.
        isMove = true;
        xScreen = x;
        yScreen = y;
    }
    
    /**
     * Whether the selection line should be drawn: the touch is inside the
     * drawing area, or a move that started inside it is still going on.
     * */
    private boolean touchMoveTread() {
    	// lastMove is set the first time an active touch lies inside the area and is cleared only
    	// by touchEnd, so a touch that enters and then leaves keeps the line until it ends.
    	boolean flag=false;
        if (isMove && xScreen >= drawRect.getLeft()
        		&& xScreen < drawRect.getRight()
        		&& yScreen > drawRect.getTop()
        		&& yScreen < drawRect.getBottom()) {
            lastMove = true;
            flag = true;
        }else if(lastMove && isMove){
        	flag = true;
        }
        return flag;
    }

    @Override
    public void touchEnd(float x, float y) {
        // Both flags are cleared so the next touch must land inside the area again.
        isMove = false;
        lastMove = false;
        xScreen = x;
        yScreen = y;
        setMoveLabelInVisible();
    }

    @Override
    public void touchMove(float x, float y) {
        isMove = true;
        xScreen = x;
        yScreen = y;
    }

    @Override
    public void setData(Object object) {
        // closeProgress runs first so the cached bitmaps are dropped and the snapshot is rebuilt
        // from the new data; object must be a non-null TrendInfo.
        closeProgress();
        trendInfo = (TrendInfo) object;
        isTread = (trendInfo.comparedData!=null&&trendInfo.comparedData.size()>0);
        // Bounds and labels are set before repaint so the first frame uses the new scale.
        paraData(trendInfo);
        repaint();
    }

    public void showProgress(){
    	// With no data drawScreen falls to the background-only branch.
    	trendInfo = null;    
        if (null != mLoadLayout){
            if (VISIBLE != mLoadLayout.getVisibility()){
                mLoadLayout.setVisibility(VISIBLE);
            }
        }
    }
    
    public void closeProgress(){
        if (null != mLoadLayout){
            if (GONE != mLoadLayout.getVisibility()){
                mLoadLayout.setVisibility(GONE);
            }
        }
        // Dropping both bitmaps and re-enabling the cache lets drawScreen capture a fresh
        // snapshot.
        copyBitmap = null;
        cacheBitmap = null;
        setDrawingCacheEnabled(true);
    }
    
    private void paraData(TrendInfo trendInfo) {
        // The upper bound is the ceiling of maxValue, e.g. 12.3 gives 13; the lower bound comes
        // from rerurnTheMinTenth, e.g. 3.5 gives -2.
        fundMaxPrice = Float.parseFloat(Math.ceil(trendInfo.maxValue) + "");
        fundMinPrice = Float.parseFloat(rerurnTheMinTenth(trendInfo.minValue) + "");
        // Cases 0 to 4 give five evenly spaced values from top to bottom: with bounds 13 and -2
        // they read 13, 9.25, 5.5, 1.75 and -2.
        for (int i = 0; i < 9; i++) {
            switch (i) {
                case 0:
                    textRate0.setText(CommonFunc.floatFormat((fundMaxPrice - fundMinPrice) * (4 - i) / 4.0f
                            + fundMinPrice, precision) + "%");
                    break;
                case 1:
                    textRate1.setText(CommonFunc.floatFormat((fundMaxPrice- fundMinPrice) * (4 - i) / 4.0f
                            + fundMinPrice,precision) + "%");
                    break;
                case 2:
                    textRate2.setText(CommonFunc.floatFormat((fundMaxPrice - fundMinPrice) * (4 - i) / 4.0f
                            + fundMinPrice,precision) + "%");
                    break;
                case 3:
                    textRate3.setText(CommonFunc.floatFormat((fundMaxPrice - fundMinPrice) * (4 - i) / 4.0f
                            + fundMinPrice,precision) + "%");
                    break;
                case 4:
                    textRate4.setText(CommonFunc.floatFormat((fundMaxPrice - fundMinPrice) * (4 - i) / 4.0f
                            + fundMinPrice,precision) + "%");
                    break;
                case 5:
                    leftDate.setText(trendInfo.startDate);
                    break;
                case 6:
                    // The middle dates sit at one and two thirds of the list: a size of 10 gives
                    // indices 3 and 6, and an empty dateList makes get(0) throw.
                    int iSize = trendInfo.dateList.size();
                    int itemp = iSize / 3;
                    middleDate1.setText(trendInfo.dateList.get(itemp));
                      break;
                case 7:
                      iSize = trendInfo.dateList.size();
                      itemp = iSize * 2 / 3;
                     middleDate2.setText(trendInfo.dateList.get(itemp));
                    break;
                case 8:
                    rightDate.setText(trendInfo.endDate);
                    break;
            }
        }
    }
    /**
     * Lower bound of the value axis: a multiple of ten below the value,
     * or the value minus five when it is below ten.
     **/
    public static double rerurnTheMinTenth(double tpsdouble){
        int bb;
        // The cast happens before the division, so the integer division truncates toward zero:
        // 37.4 gives 3 and then 20, 4.2 gives 0 and then -1, -37.4 gives -3 and then -40, and -4.2
        // gives -9. Above 1000 in magnitude the tens are dropped and 30 subtracted, so 1234.5
        // gives 1200.
        if(Math.abs(tpsdouble) <= 1000){
            bb = (int) tpsdouble/10;
            if(bb==0){
                bb = (int)tpsdouble-5;
            }else{
                bb = bb*10-10;
            }
        }else{
            bb = (int) tpsdouble/10*10-30;
        }
        return bb;
    }
}
