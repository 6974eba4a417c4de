/*
 * Shows the values of one chart point, either a time-sharing point or a K-line bar, as a title
 * strip above a price chart. It can also draw a compact K-line readout straight onto a canvas. The
 * constructors inflate two layouts as children 0 and 1, which become the trend and kline rows.
 * Both rows start hidden, and callers show one through setVisibilityTrend or setVisibilityKline.
 * updateTread and updateKline then fill the TextViews of those rows. drawKlineMiniPortal instead
 * writes rows through drawHelp, and the static getRecommend… methods size the area that it needs.
 */
package wind.android.activity.speed.view.speedmanager;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import datamodel.network.CommonFunc;
import datamodel.network.WFTType;
import datamodel.speed.NewKLineDataItem;
import datamodel.speed.NewTrendDataItem;

import util.CGRect;
import util.StringUtils;

import wind.adf.R;
import wind.android.activity.speed.WindCodeType;
import wind.android.activity.speed.drawhelp.DrawTextHelp;
import wind.android.activity.speed.drawhelp.SpeedHelp;

public class TitleView extends LinearLayout implements BaseLine {

    /** 证券类型尚未设置 **/
    public static final int NO_INIT_SEC = -1;
    /**
     * Row containers taken by child position in initView: trend is the first inflated layout and
     * kline is the second.
     */
    private LinearLayout trend,kline;
    /**
     * Value and label views of the trend row, found inside trend by initTreadTitle.
     */
    private TextView  time,price,upDown,avgPrice,volume;
    private TextView  priceTitle,upDownTitle,avgPriceTitle,volumeTitle;
    /**
     * Value views of the kline row; avg, trade and flap are found but stay hidden, and updateKline
     * never writes them.
     */
    private TextView date, close,rate,open,high,low,avg,measure,trade,flap,gmv;
    private TextView closeTitle,rateTitle,openTitle,highTitle,lowTitle,avgTitle,measureTitle,tradeTitle,flapTitle,gmvTitle;
    /**
     * Starts at the same -1 as NO_INIT_SEC; only setSecType changes it.
     */
    private int secType = -1;
    /**
     * Static and mutable: it stays 0 until drawKlineMiniPortal sets it to 25dp, and from then on
     * it applies to every instance and to getRecommendTitleViewPortalWidth.
     */
    private static int VIEW_PORT_TEXT_PADDING = 0;
    /**
     * Vertical step between drawn rows in the mini portal, and the unit for its recommended
     * height.
     */
    private static final int VIEW_PORT_LINE_HEIGHT = StringUtils.dipToPx(16);

    public TitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(getResources().getColor(R.color.new_background));
        initView();
    }
    public TitleView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.new_background));
        initView();
    }
    /**
     * Only type 1 changes the volume label, from the default "成交金额" to "成交量"; any other value
     * leaves the current label in place, and nothing switches it back.
     */
    public void setSecType(int type) {
        secType = type;
        if (secType == 1)
        {
            volumeTitle.setText("成交量");
        }
    }

    /**
     * The two inflations must stay in this order, because the child indexes below rely on it: the
     * trend layout is child 0 and the kline layout is child 1.
     */
    private void initView(){
        LayoutInflater inflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.speed_strend_title, this);
        inflate.inflate(R.layout.speed_skline_title, this);

        trend = (LinearLayout) this.getChildAt(0);
        kline = (LinearLayout) this.getChildAt(1);

        initTreadTitle(trend);
        initKlineTitle(kline);

        trend.setVisibility(GONE);
        kline.setVisibility(GONE);
    }

    /**
     * Sets fixed labels and placeholder "--" values; the average price pair is hidden, and the
     * time shows a fixed sample until the first updateTread.
     */
    private void initTreadTitle(ViewGroup view){
        time = view.findViewById(R.id.time);
        priceTitle = view.findViewById(R.id.price_title);
        price = view.findViewById(R.id.price);
        upDownTitle = view.findViewById(R.id.updown_title);
        upDown = view.findViewById(R.id.updown);
        avgPriceTitle = view.findViewById(R.id.avg_title);
        avgPrice = view.findViewById(R.id.avg);
        volumeTitle = view.findViewById(R.id.volume_title);
        volume = view.findViewById(R.id.volume);

        time.setTextColor(0xFF3ACCCC);
        time.setText("13:11");

        priceTitle.setText("价格");
        priceTitle.setTextColor(DrawTextHelp.colorTable[1][1]);

        price.setText("--");

        upDownTitle.setText("涨跌");
        upDownTitle.setTextColor(DrawTextHelp.colorTable[1][1]);

        upDown.setText("--");

        avgPriceTitle.setText("均价");
        avgPriceTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        avgPriceTitle.setVisibility(GONE);

        avgPrice.setText("--");
        avgPrice.setVisibility(GONE);
        volumeTitle.setText("成交金额");
        volumeTitle.setTextColor(DrawTextHelp.colorTable[1][1]);

        volume.setText("--");
        volume.setTextColor(DrawTextHelp.colorTable[5][1]);
    }

    /**
     * Does nothing for a null item; otherwise it writes time, price, change from the previous
     * close, average price and a volume figure, all with decimalPoint decimals.
     */
    public void updateTread(NewTrendDataItem dataItem , int decimalPoint, float yesterdayClose ){
        if(dataItem != null ){

            // Drops the last two digits of getTime() and splits the rest into two zero-padded
            // pairs; for example 93005 becomes 930, which is shown as "09:30".
            int tmpTime = dataItem.getTime() / 100;

            String minuteTime;
            String secondsTime;

            if((tmpTime /100)  < 10){
                minuteTime = "0"+ tmpTime / 100;
            }else{
                minuteTime = ""+ tmpTime / 100;
            }

            if((tmpTime %100) < 10){
                secondsTime = "0"+ tmpTime % 100;
            }else{
                secondsTime = ""+ tmpTime % 100;
            }

            time.setText( minuteTime + ":" + secondsTime);

            price.setText(CommonFunc.doubleFormat(dataItem.getPrice(), decimalPoint));

            upDown.setText(CommonFunc.doubleFormat(dataItem.getPrice() - yesterdayClose, decimalPoint));
            // Price and change share one color, taken from colorTable row 3 above the previous
            // close, row 2 below it and row 1 when equal.
            if(dataItem.getPrice() > yesterdayClose){
                price.setTextColor(DrawTextHelp.colorTable[3][1]);
                upDown.setTextColor(DrawTextHelp.colorTable[3][1]);
            }else if(dataItem.getPrice() < yesterdayClose){
                price.setTextColor(DrawTextHelp.colorTable[2][1]);
                upDown.setTextColor(DrawTextHelp.colorTable[2][1]);
            }else{
                price.setTextColor(DrawTextHelp.colorTable[1][1]);
                upDown.setTextColor(DrawTextHelp.colorTable[1][1]);
            }
            avgPrice.setText(CommonFunc.doubleFormat(dataItem.averagePrice, decimalPoint));
            
            // Writes into the caller's item: a zero totalVolume is replaced by totalAmount.
            if (0 == dataItem.totalVolume) {
                dataItem.totalVolume = dataItem.totalAmount;
            }
            // A nonzero deltaAmount wins. If it is zero, the code uses deltaVolum: as is for codes
            // whose type WFTType.isOceanStock accepts, or divided by 100 and shown with no
            // decimals otherwise, so 12300 shows as 123.
            if(0 != dataItem.deltaAmount){
            	volume.setText(CommonFunc.fixTText(dataItem.deltaAmount, decimalPoint));
            } else {
            	if (dataItem.parent != null && WFTType.isOceanStock(WindCodeType.getWindSecType(dataItem.parent.getWindCode())))  {
                    volume.setText(CommonFunc.fixTText(dataItem.deltaVolum, decimalPoint));
                } else {
                    volume.setText(CommonFunc.fixTText(dataItem.deltaVolum/100.0F, 0));
                }
            }
        }
    }

    /**
     * Does nothing for a null item; otherwise it fills the kline row with date, close, change
     * rate, open, high, low, volume and amount.
     */
    public void updateKline(NewKLineDataItem dataItem , int decimalPoint, float yesterdayClose ){
        if(dataItem != null ){
            /**昨收按小数位数截取，用于涨跌颜色比较**/
            float fixedClose = CommonFunc.fixFloat(yesterdayClose, decimalPoint);
            String dateTmp = dataItem.pickKlineDisplayData();
            try {
                // For klineType 4 to 9, the first five characters of the date are cut off, "/"
                // becomes "-", and the time is appended. Other types append the time unless it is
                // "00:00". Any exception, such as a date shorter than five characters, falls back
                // to the date alone.
                switch (dataItem.klineType) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        dateTmp = dateTmp.substring(5, dateTmp.length());
                        dateTmp = dateTmp.replace("/", "-");
                        dateTmp += " " + dataItem.pickKlineDisplayTime();
                        date.setText(dateTmp);
                        break;
                    default:
                        String timeTmp = dataItem.pickKlineDisplayTime();
                        if (timeTmp.equalsIgnoreCase("00:00")) {
                            date.setText(dataItem.pickKlineDisplayData());
                        } else {
                            date.setText(dataItem.pickKlineDisplayData() + " " + timeTmp);
                        }
                }
            } catch (Exception e) {
                date.setText(dataItem.pickKlineDisplayData());
            }

            String curClose;
            // The color compares the parsed display string, not the raw float, so both sides use
            // decimalPoint decimals.
            curClose = CommonFunc.floatFormat(dataItem.getFqPriceClose(),decimalPoint);
            close.setText(curClose);
            close.setTextColor(getTextColor(Float.valueOf(curClose), fixedClose));
            float distance = dataItem.getFqPriceClose()-yesterdayClose;
            // Rate text is "percent%(difference)"; for example, a close of 10.5 against 10.0 with
            // 2 decimals gives "5.00%(0.50)".
            String rateStr = String.format("%s(%s)",CommonFunc.floatFormat(distance/yesterdayClose*100,decimalPoint)+"%",CommonFunc.floatFormat(distance,decimalPoint));
            rate.setText(rateStr);
            rate.setTextColor(getTextColor(Float.valueOf(CommonFunc.floatFormat(dataItem.getFqPriceClose(),decimalPoint)), fixedClose));
            String openStr = CommonFunc.floatFormat(dataItem.getFqPriceOpen(),decimalPoint);
            open.setText(openStr);
            open.setTextColor(getTextColor(Float.valueOf(openStr), fixedClose));
            String highStr = CommonFunc.floatFormat(dataItem.getFqPriceHigh(),decimalPoint);
            high.setText(highStr);
            high.setTextColor(getTextColor(Float.valueOf(highStr), fixedClose));
            String lowStr = CommonFunc.floatFormat(dataItem.getFqPriceLow(),decimalPoint);
            low.setText(lowStr);
            low.setTextColor(getTextColor(Float.valueOf(lowStr), fixedClose));
            // Negative volume and amount are shown as 0. Volume first goes through
            // SpeedHelp.getHandToStock, using the parent's secType and code.
            Float tempMeasure = dataItem.volume < 0 ? 0 : dataItem.volume;
            measure.setText(CommonFunc.fixTText(SpeedHelp.getHandToStock(tempMeasure, dataItem.parent.secType, dataItem.parent.getWindCode()), decimalPoint));
            measure.setTextColor(DrawTextHelp.colorTable[1][1]);
            double tempGmv = dataItem.amount < 0 ? 0 : dataItem.amount;
            gmv.setText(CommonFunc.fixTText(tempGmv, decimalPoint));
            gmv.setTextColor(DrawTextHelp.colorTable[1][1]);
        }
    }
    /**
     * Mode 0 is the default: it draws the prefix and then its value.
     */
    private void drawTextBatch(String mTextPrefex, String content, int contentColor, CGRect imageLayout) {
        drawTextBatch(mTextPrefex, content, contentColor, imageLayout, 0);
    }

    /**
     * Mode 0 draws the prefix at the left edge and the value VIEW_PORT_TEXT_PADDING to its right,
     * then moves index on to the next prefix. Mode 1 draws only the value and leaves index alone.
     * Both modes move the shared rectangle down by one row.
     */
    private void drawTextBatch(String mTextPrefex, String content, int contentColor, CGRect imageLayout, int mode) {

        if (mode == 0) {
            drawHelp.drawOriginalText(mTextPrefex, imageLayout.getLeft(), imageLayout.getTop());
            drawHelp.drawOriginalText(content, contentColor, imageLayout.getLeft() + VIEW_PORT_TEXT_PADDING, imageLayout.getTop());
            index++;
        } else if (mode == 1) {
            drawHelp.drawOriginalText(content, contentColor, imageLayout.getLeft() + VIEW_PORT_TEXT_PADDING, imageLayout.getTop());
        }
        imageLayout.setTop(imageLayout.getTop() + VIEW_PORT_LINE_HEIGHT);
    }

    /**
     * Cursor into the kline_title_prefix array; it is reset for each portal draw and advanced by
     * each mode-0 row.
     */
    private int index;
    /**
     * Draws the same fields as updateKline as text rows starting at the given origin. The first
     * row sits one line height below startYLocation. The date row, drawn in mode 1, takes no
     * prefix. The seven rows after it take prefixes 0 to 6 in order, so the prefix array needs at
     * least seven entries.
     */
    public void drawKlineMiniPortal(NewKLineDataItem dataItem, int decimalPoint, float yesterdayClose, int startXLocation, int startYLocation){
        // Changes the shared static padding; any width asked for after this point includes the
        // 25dp.
        VIEW_PORT_TEXT_PADDING = StringUtils.dipToPx(25);
        index = 0;
        CGRect imageLayout = new CGRect();
            imageLayout.setLeft(startXLocation);
            imageLayout.setTop(VIEW_PORT_LINE_HEIGHT + startYLocation);
        String[] mKlineTitleArray;

        if(dataItem != null) {
            // Builds the date text with the same rules and fallback as updateKline.
            String dateTmp = dataItem.pickKlineDisplayData();
            int dateColor = 0xFF3ACCCC;
            String dateText;
            try {
                switch (dataItem.klineType) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        dateTmp = dateTmp.substring(5, dateTmp.length());
                        dateTmp = dateTmp.replace("/", "-");
                        dateTmp += " " + dataItem.pickKlineDisplayTime();
                        dateText = dateTmp;
                        break;
                    default:
                        String timeTmp = dataItem.pickKlineDisplayTime();
                        if (timeTmp.equalsIgnoreCase("00:00")) {
                            dateText = dataItem.pickKlineDisplayData();
                        } else {
                            dateText = dataItem.pickKlineDisplayData() + " " + timeTmp;
                        }
                }
            } catch (Exception e) {
                dateText = dataItem.pickKlineDisplayData();
            }
            drawTextBatch("", dateText, dateColor, imageLayout, 1);

            /**昨收按小数位数截取，用于涨跌颜色比较**/
            float fixedClose = CommonFunc.fixFloat(yesterdayClose, decimalPoint);
            String curClose = CommonFunc.floatFormat(dataItem.getFqPriceClose(), decimalPoint);

            mKlineTitleArray = getResources().getStringArray(R.array.kline_title_prefix);
            // The paint is configured after the date row is drawn, so this setup only applies to
            // the prefixed rows that follow.
            Paint mPaint = drawHelp.getTextPaint();
            mPaint.setTextSize(StringUtils.spTopx(12));
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(0xFFffffff);

            // Each call reads mKlineTitleArray[index] before drawTextBatch increments it, so the
            // rows take prefixes 0, 1, 2 and so on in the order written here; reordering these
            // calls changes which label sits next to which value.
            drawTextBatch(mKlineTitleArray[index], curClose, getTextColor(Float.valueOf(curClose), fixedClose), imageLayout);
            float distance = dataItem.getFqPriceClose()-yesterdayClose;
            String rateStr = String.format("%s(%s)",CommonFunc.floatFormat(distance/yesterdayClose*100,decimalPoint)+"%",CommonFunc.floatFormat(distance,decimalPoint));
            drawTextBatch(mKlineTitleArray[index], rateStr, getTextColor(Float.valueOf(CommonFunc.floatFormat(dataItem.getFqPriceClose(),decimalPoint)), fixedClose), imageLayout);
            String openStr = CommonFunc.floatFormat(dataItem.getFqPriceOpen(), decimalPoint);
            drawTextBatch(mKlineTitleArray[index], openStr, getTextColor(Float.valueOf(openStr), fixedClose), imageLayout);
            String highStr = CommonFunc.floatFormat(dataItem.getFqPriceHigh(), decimalPoint);
            drawTextBatch(mKlineTitleArray[index], highStr, getTextColor(Float.valueOf(highStr), fixedClose), imageLayout);
            String lowStr = CommonFunc.floatFormat(dataItem.getFqPriceLow(), decimalPoint);
            drawTextBatch(mKlineTitleArray[index], lowStr, getTextColor(Float.valueOf(lowStr), fixedClose), imageLayout);
            Float tempMeasure = dataItem.volume < 0 ? 0 : dataItem.volume;
            drawTextBatch(mKlineTitleArray[index], CommonFunc.fixTText(SpeedHelp.getHandToStock(tempMeasure, dataItem.parent.secType, dataItem.parent.getWindCode()), decimalPoint), DrawTextHelp.colorTable[1][1], imageLayout);
            double tempGmv = dataItem.amount < 0 ? 0 : dataItem.amount;
            drawTextBatch(mKlineTitleArray[index], CommonFunc.fixTText(tempGmv, decimalPoint), DrawTextHelp.colorTable[1][1], imageLayout);
        }
    }
    /**
     * Recommended width: 100dp plus the current padding. That is 100dp before any
     * drawKlineMiniPortal call and 125dp after one.
     */
    public static int getRecommendTitleViewPortalWidth() {
        return VIEW_PORT_TEXT_PADDING + StringUtils.dipToPx(100);
    }

    public static int getRecommendTitleViewPortalHeight(Context context) {
        return getRecommendTitleViewPortalHeight(context, 0);
    }

    /**
     * Height is one line per prefix plus two, which covers the one-line top offset and the date
     * row. Mode 0 counts kline_title_prefix and mode 1 counts tread_title_prefix; any other mode
     * returns 0.
     */
    public static int getRecommendTitleViewPortalHeight(Context context, int mode) {
        String[] mKlineTitleArray;
        int returnValue = 0;
        if (mode == 0) {
            mKlineTitleArray = context.getResources().getStringArray(R.array.kline_title_prefix);
            returnValue = VIEW_PORT_LINE_HEIGHT * (mKlineTitleArray.length + 2);
        } else if (mode == 1) {
            String mTreadTitleArray[] = context.getResources().getStringArray(R.array.tread_title_prefix);
            returnValue = VIEW_PORT_LINE_HEIGHT * (mTreadTitleArray.length + 2);
        }
        return returnValue;
    }

    /**
     * Three-way color choice: colorTable row 3 above yesterdayClose, row 2 below it and row 1 when
     * equal.
     */
    private int getTextColor(float price , float yesterdayClose){
        return (price > yesterdayClose) ? DrawTextHelp.colorTable[3][1] : ((price < yesterdayClose) ? DrawTextHelp.colorTable[2][1] : DrawTextHelp.colorTable[1][1]);
    }


    /**
     * 隐藏或显示分时线
     * @param flag 可见性
     */
    public void setVisibilityTrend(int flag) {
        // Only calls setVisibility when the value actually changes.
        if ((trend != null) && flag != trend.getVisibility())
            trend.setVisibility(flag);
    }

    public int getVisibilityTrend() {
        // Returns -1 instead of a View visibility constant when the row is missing.
        return (trend == null) ? -1 : trend.getVisibility();
    }

    /**
     * 隐藏或显示K线
     * @param flag 可见性
     */
    public void setVisibilityKline(int flag) {
        if ((kline != null) && flag != kline.getVisibility())
            kline.setVisibility(flag);
    }

    public int getVisibilityKline() {
        return (kline == null) ? -1 : kline.getVisibility();
    }

    /**
     * Sets the single-character labels and the text colors; the average, turnover and amplitude
     * pairs are hidden here, and updateKline never writes them.
     */
    private void initKlineTitle(ViewGroup view) {
        date = view.findViewById(R.id.date);
        closeTitle = view.findViewById(R.id.closeTitle);
        close = view.findViewById(R.id.close);
        rateTitle = view.findViewById(R.id.rateTitle);
        rate = view.findViewById(R.id.rate);
        openTitle = view.findViewById(R.id.openTitle);
        open = view.findViewById(R.id.open);
        highTitle = view.findViewById(R.id.highTitle);
        high = view.findViewById(R.id.high);
        lowTitle = view.findViewById(R.id.lowTitle);
        low = view.findViewById(R.id.low);
        avgTitle = view.findViewById(R.id.avgTitle);
        avg = view.findViewById(R.id.avg);
        avgTitle.setVisibility(GONE);
        avg.setVisibility(GONE);
        measureTitle = view.findViewById(R.id.measureTitle);
        measure = view.findViewById(R.id.measure);
        tradeTitle = view.findViewById(R.id.tradeTitle);
        trade = view.findViewById(R.id.trade);
        tradeTitle.setVisibility(GONE);
        trade.setVisibility(GONE);
        flapTitle = view.findViewById(R.id.flapTitle);
        flap = view.findViewById(R.id.flap);
        flapTitle.setVisibility(GONE);
        flap.setVisibility(GONE);
        gmvTitle = view.findViewById(R.id.gmvTitle);
        gmv = view.findViewById(R.id.gmv);

        date.setTextColor(DrawTextHelp.colorTable[5][1]);

        closeTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        closeTitle.setText("收");

        rateTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        rateTitle.setText("幅");

        openTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        openTitle.setText("开");

        highTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        highTitle.setText("高");

        lowTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        lowTitle.setText("低");

        avgTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        avgTitle.setText("均");

        measureTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        measureTitle.setText("量");

        measure.setTextColor(DrawTextHelp.colorTable[1][1]);

        tradeTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        tradeTitle.setText("换");

        trade.setTextColor(DrawTextHelp.colorTable[1][1]);

        flapTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        flapTitle.setText("震");

        flap.setTextColor(DrawTextHelp.colorTable[1][1]);

        gmvTitle.setTextColor(DrawTextHelp.colorTable[1][1]);
        gmvTitle.setText("额");

        gmv.setTextColor(DrawTextHelp.colorTable[1][1]);

    }
}
