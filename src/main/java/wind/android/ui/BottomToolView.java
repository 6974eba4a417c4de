/*
 * Status-bar view that draws two quote groups and a news line over a three-part bitmap background.
 * While attached, it holds a subscription for the codes in Skin.STATEBAR_INDEX. Data from either
 * receiver callback is wrapped in a TCPInvokeType and handed to the main controller's sendMessage.
 * InvokeOnMainThread(Object) unpacks a Vector and passes it to refreshIndicator, which rewrites
 * the value strings and colors and invalidates. draw lays the text out left to right with one
 * running x offset, and reserves fixed widths so the columns keep their place. Bitmaps and text
 * metrics are recomputed after onSizeChanged sets ischange.
 */
package wind.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import business.Stock;

import datamodel.TCPInvokeType;
import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;

import java.util.Vector;

import listener.ITcpDataReceiver;
import listener.InvokeOnMainThreadListener;

import network.model.NetCallerModel;

import util.StringUtils;

import wind.adf.R;
import wind.android.tools.Skin;
import wind.app.WiAndroidAppDelegate;

public class BottomToolView extends View implements ITcpDataReceiver, InvokeOnMainThreadListener {
    private String S_CurValue;
    private double S_prevclose;// 昨收盘价
    /** 价格 */
    private String S_price;
    /** 涨跌 */
    private String S_Change;
    private String S_marketValue;
    private String H_CurValue;

    private double H_prevclose;// 昨收盘价
    /** 价格 */
    private String H_price;
    /** 涨跌 */
    private String H_Change;
    private String H_marketValue;
    private String newsInfo;

    private Bitmap leftBp;
    private Bitmap rightBp;
    private Bitmap centerBp;
    private Rect leftRect;
    private Rect rightRect;
    private Rect centerRect;

    /**
     * Index 0 feeds the first group. Index 1 feeds the second group's price and change, and index
     * 2 feeds its market value.
     */
    private String[] windCode = Skin.STATEBAR_INDEX;
    /**
     * Indicator ids requested in each subscription; refreshIndicator's switch cases use the same
     * ids.
     */
    private static int[] tcpSpeed = { 136, 3, 80, 59 };

    /**
     * Widths measured from three and four wide characters, so the next column starts at a fixed
     * offset whatever the value's length.
     */
    private float change_width;
    private float value_width;
    /**
     * -1 means the text baseline has not been computed yet.
     */
    private int marginY = -1;
    /**
     * One hundredth of the view width, used as the unit for horizontal gaps.
     */
    private int startX;
    private int h_price_color, s_price_color;
    private int h_change_color, s_change_color;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private Path pathRed;
    private Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader mShader;
    private Shader mShaderRed;
    /**
     * Multiplier applied to startX for the gaps between items.
     */
    private final int spaceNum = StringUtils.pxToDip(2.0F);
    
    /**
     * Side of the change triangle in pixels; the down triangle also uses it as its vertical
     * offset.
     */
    private final int tran_width = 13;
    private final int tran_height = 13;
    private final int circle_radius = StringUtils.dipToPx(2.0F);
    
    /**
     * Set by onSizeChanged; makes the next draw reload the bitmaps and recompute rects and text
     * metrics, then cleared there.
     */
    private boolean ischange = false;
    /**
     * Only these two colors choose the triangle direction in draw; any other color, including
     * gray, draws an upward triangle.
     */
    private int up_red = 0xFFFA0000;
    private int down_green = 0xFF01C605;
    private int color_0 = 0xFFEEEEEE;
    private int color_gray = 0xFFEEEEEE;
    private int color_yellow = 0xFFD9A300;
    public BottomToolView(Context context) {
        super(context);
        setToolText();
    }

    public BottomToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setToolText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the subscription so no quote callbacks arrive while detached.
        unSub();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestStockIndex();
    }

    /**
     * Clears the label, change and market value strings; the prices and news text are kept.
     */
    public void dispose() {
        S_CurValue = null;
        S_Change = null;
        S_marketValue = null;
        H_CurValue = null;
        H_Change = null;
        H_marketValue = null;
    }

    @Override
    public void draw(final Canvas canvas) {
        // For example, a width of 1080 gives a unit of 10.
        startX = getWidth() / 100;
        if ((leftBp == null) || ischange) {
            leftBp = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_left);
            centerBp = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_center);
            rightBp = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_right);
            // At width 1080, the left area ends at 720 - 10 = 710, the center bitmap keeps its own
            // width from there, and the right area fills the rest.
            leftRect = new Rect(0, 0, getWidth() * 2 / 3 - startX, getHeight());
            
            centerRect = new Rect(getWidth() * 2 / 3 - startX, 0, getWidth() * 2 / 3 + centerBp.getWidth() - startX, getHeight());
            rightRect = new Rect(getWidth() * 2 / 3 + centerBp.getWidth() - startX, 0, getWidth(), getHeight());
            
        }
        canvas.drawBitmap(leftBp, null, leftRect, paint);
        canvas.drawBitmap(centerBp, null, centerRect, paint);
        canvas.drawBitmap(rightBp, null, rightRect, paint);

        // The first group starts (spaceNum + 2) units in from the left edge.
        int marginX = startX * (spaceNum + 2);
        if (marginY == -1 || ischange ) {
            // Text size is width/70, so 1080 gives 15 px. The baseline and reserved widths are
            // computed afterwards at this size.
            textSize = getWidth() / 70;
            paint.setTextSize(textSize);
            // Centers the text vertically. For example, height 60 with size 15 gives (60 - 15) / 2
            // + 15 = 37 as the baseline.
            marginY = (getHeight() - (int)paint.getTextSize()) / 2 + (int)paint.getTextSize();
            value_width = paint.measureText("正正正正");// 预开四个中文字符的空间
            change_width = paint.measureText("正正正");// 预开三个中文字符的空间
            ischange = false;
        }
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        canvas.drawText(S_CurValue, marginX, marginY, paint);// 画文字
        // The label is advanced by its measured width, while the price that follows is advanced by
        // the reserved value_width.
        marginX += spaceNum * startX + paint.measureText(S_CurValue);
        paint.setColor(s_price_color);
        canvas.drawText(S_price, marginX, marginY, paint);// 画文字

        marginX = (int)(marginX + (spaceNum * startX + value_width));

        Path pathTri = new Path();
        // Green draws a downward triangle: the top edge is 13 px above the baseline and the apex
        // sits on it. Otherwise the base sits on the baseline and the apex is 13 px above.
        if (s_change_color == down_green) {
            pathTri.moveTo(marginX, marginY - tran_width);
            marginX += tran_width;
            pathTri.lineTo(marginX, marginY - tran_width);
            pathTri.lineTo(marginX - tran_width / 2, marginY);
        } else {
            pathTri.moveTo(marginX, marginY);
            marginX += tran_width;
            pathTri.lineTo(marginX, marginY);
            pathTri.lineTo(marginX - tran_width / 2, marginY - tran_height);
        }
        pathTri.close();
        paint.setColor(s_change_color);
        canvas.drawPath(pathTri, paint);// 画三角形

        // Half a unit of gap between the triangle and the change text.
        marginX += startX / 2;
        paint.setColor(s_change_color);
        canvas.drawText(S_Change, marginX, marginY, paint);// 画文字

        marginX = (int)(marginX + (spaceNum * startX + change_width));
        paint.setColor(color_yellow);
        canvas.drawText(S_marketValue, marginX, marginY, paint);// 画文字

        // A wider gap, (spaceNum + 2) units plus a value width, separates the second group from
        // the first.
        marginX = (int)(marginX + (startX * (spaceNum + 2) + value_width));
        paint.setColor(Color.WHITE);
        canvas.drawText(H_CurValue, marginX, marginY, paint);// 画文字
        marginX += spaceNum * startX + paint.measureText(H_CurValue);
        paint.setColor(h_price_color);
        canvas.drawText(H_price, marginX, marginY, paint);// 画文字

        marginX = (int)(marginX + (spaceNum * startX + value_width));
        pathTri = new Path();
        if (h_change_color == down_green) {
            pathTri.moveTo(marginX, marginY - tran_width);
            marginX += tran_width;
            pathTri.lineTo(marginX, marginY - tran_width);
            pathTri.lineTo(marginX - tran_width / 2, marginY);
        } else {
            pathTri.moveTo(marginX, marginY);
            marginX += tran_width;
            pathTri.lineTo(marginX, marginY);
            pathTri.lineTo(marginX - tran_width / 2, marginY - tran_height);
        }
        pathTri.close();
        paint.setColor(h_change_color);
        canvas.drawPath(pathTri, paint);// 画三角形

        marginX += startX / 2;
        paint.setColor(h_change_color);
        canvas.drawText(H_Change, marginX, marginY, paint);// 画文字

        marginX = (int)(marginX + (spaceNum * startX + change_width));
        paint.setColor(color_yellow);
        canvas.drawText(H_marketValue, marginX, marginY, paint);// 画文字
        
        
        
        
        // The dot sits 10 px past the start of the right-hand third plus half a unit, centered
        // vertically; the news text starts half a unit further right on the same baseline.
        int offset = 10;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() * 2 / 3 + startX / 2 + offset, getHeight() / 2, circle_radius, paint);
        paint.setColor(color_gray);
        canvas.drawText(newsInfo, getWidth() * 2 / 3 + startX + offset, marginY, paint);// 画文字
    }
    /**
     * -1 until the first draw sets it to width / 70.
     */
    private int textSize = -1;

    public void requestStockIndex() {
        // The same call with the code array in the second slot instead is what unSub sends.
        Stock.SubscribeRequest(windCode, null, tcpSpeed, new NetCallerModel(""), this);
    }

    private void unSub() {
        Stock.SubscribeRequest(null, windCode, tcpSpeed, new NetCallerModel(""), this);
    }

    @Override
    public synchronized boolean onMaskDataReceived(Object data, int speedLevel) {
        // Only mask data at this speed level is forwarded; InvokeOnMainThread ignores it unless it
        // is a Vector. Always reports the data as handled.
        if (speedLevel == SpeedConst.REQ_MASKED_SUBUNSUB) {
            WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(0, data));
        }
        return true;
    }

    @Override
    public synchronized void onSubDataRecived(Vector dataList) {
        WiAndroidAppDelegate.getMainController().sendMessage(this, new TCPInvokeType(0, dataList));
    }

    /**
     * Placeholders in gray before any data arrives. The widths measured here use the paint's
     * default size and are measured again in draw once the text size is set.
     */
    public void setToolText() {
        S_CurValue = "沪";
        S_price = "--";
        s_price_color = color_gray;
        S_Change = "--";
        s_change_color = color_gray;
        S_marketValue = "--";

        H_CurValue = "深";
        H_price = "--";
        h_price_color = color_gray;
        H_Change = "--";
        h_change_color = color_gray;
        H_marketValue = "--";
        newsInfo = "13:30 市场行情已更新";
        value_width = paint.measureText("正正正正");// 预开四个中文字符的空间
        change_width = paint.measureText("正正正");// 预开三个中文字符的空间
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The next draw rebuilds the layout for the new size.
        ischange = true;
        invalidate();
    }
    
    public void setUpdateInfo(final String newsInfo) {
        // Null or unchanged text causes no redraw; postInvalidate can be called from a thread
        // other than the UI thread.
        if(newsInfo != null && !newsInfo.equals(this.newsInfo)) {
            this.newsInfo = newsInfo;
            postInvalidate();//不在主线程刷新
        }
    }
    private boolean isRefresh;

    /**
     * Walks the batch in order. At the first null or non-RealQuoteItem element it returns without
     * invalidating, so changes already made appear only at a later redraw.
     */
    private void refreshIndicator(Vector dataList) {
        if (dataList.size() > 0) {
            int iSize = dataList.size();
            RealQuoteItem rt;
            int radixPoint;
            isRefresh = false;
            for (int i = 0; i < iSize; i++) {
                if (dataList.elementAt(i) == null) return;
                if (dataList.elementAt(i) instanceof RealQuoteItem) {
                    rt = (RealQuoteItem)dataList.elementAt(i);
                } else {
                    return;
                }
                if (rt != null) {
                    // Decimal factor for this code, passed to floatFormat so the prices and
                    // changes are formatted for it.
                    radixPoint = CommonFunc.getRadixPointFactor(rt.WindCode);
                    if (rt.WindCode.equalsIgnoreCase(windCode[0]) ||
                            rt.WindCode.equalsIgnoreCase(windCode[1]) || rt.WindCode.equalsIgnoreCase(windCode[2])) {
                        isRefresh = true;
                    }
                    // Once set, isRefresh stays true for the rest of the batch, but the code
                    // checks in each case keep other codes from changing anything.
                    if (isRefresh) {
                        for (int j = 0; j < rt.indicators.length; j++) {
                            // Each id in indicators pairs with value at the same index j.
                            switch (rt.indicators[j]) {
                            case 3:
                                if (rt.WindCode.equalsIgnoreCase(windCode[0])) {
                                    S_price = CommonFunc.floatFormat(rt.value[j], radixPoint);
                                } else if (rt.WindCode.equalsIgnoreCase(windCode[1])) {
                                    H_price = CommonFunc.floatFormat(rt.value[j], radixPoint);
                                }
                                break;
                            case 80:
                                if (rt.WindCode.equalsIgnoreCase(windCode[0])) {
                                    S_Change = CommonFunc.floatFormat(rt.value[j], radixPoint);
                                    // The minus sign is removed because direction is shown by
                                    // color and the triangle.
                                    S_Change = S_Change.replace("-", "");
                                    // Zero uses color_0 here and color_gray for the second group;
                                    // both hold the same value.
                                    if (rt.value[j] == 0) {
                                        s_price_color = s_change_color = color_0;
                                    } else if (rt.value[j] > 0) {
                                        s_price_color = s_change_color = up_red;
                                    } else {
                                        s_price_color = s_change_color = down_green;
                                    }
                                } else if (rt.WindCode.equalsIgnoreCase(windCode[1])) {
                                    H_Change = CommonFunc.floatFormat(rt.value[j], radixPoint);
                                    H_Change = H_Change.replace("-", "");
                                    if (rt.value[j] == 0) {
                                        h_price_color = h_change_color = color_gray;
                                    } else if (rt.value[j] > 0) {
                                        h_price_color = h_change_color = up_red;
                                    } else {
                                        h_price_color = h_change_color = down_green;
                                    }
                                }
                                break;
                            // Requested in tcpSpeed but ignored when received.
                            case 136:

                                break;
                            case 59:
                                if (rt.WindCode.equalsIgnoreCase(windCode[0])) {
                                    // This case checks index 2 for the second group, unlike the
                                    // price and change cases, which check index 1.
                                    S_marketValue = CommonFunc.fixText(rt.value[j]);
                                } else if (rt.WindCode.equalsIgnoreCase(windCode[2])) {
                                    H_marketValue = CommonFunc.fixText(rt.value[j]);
                                }
                                break;
                            default:
                                break;
                            }
                        }
                    }
                }
            }
            // At most one redraw per batch.
            if (isRefresh) invalidate();
        }
    }

    @Override
    public void InvokeOnMainThread(int tag) {

    }

    @Override
    public void InvokeOnMainThread(Object args) {
        // Assumes every message sent to this listener is a TCPInvokeType.
        TCPInvokeType tcpInvokeType = (TCPInvokeType)args;
        Object obj = tcpInvokeType.getObject();
        if (obj instanceof Vector) {
            Vector dataList = (Vector)tcpInvokeType.getObject();
            refreshIndicator(dataList);
        }
    }

}
