/*
 * Drives a compact quote header and a SimlpeTreadView for one stock code, subscribing through
 * SimpleTreadNet. Its update callbacks only post Messages to a Handler, so labels and the chart
 * are changed on the thread whose Looper that Handler is bound to. A snapshot quote fills the
 * header labels and records session times, middle price, high and low, which later trend data
 * receives. A trend that arrives before any snapshot gets zero session times.
 */
package wind.android.activity.optionalstock.speed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import datamodel.MessageObject;
import datamodel.network.CommonFunc;
import datamodel.network.DecodeData;
import datamodel.network.ILineDataAdapter;
import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.network.TransactionDetailData;
import datamodel.network.WFTType;
import datamodel.speed.NewKLineData;
import datamodel.speed.NewTrendData;

import wind.adf.R;
import wind.android.activity.speed.net.NewInterfaceSpeed;

public class SimpleSpeedManager implements NewInterfaceSpeed{
    private SimlpeTreadView simlpeTreadView;
    /**
     * Header children are addressed by index: 0 name, 1 code, 2 price, 3 arrow image, 4 percent
     * change, 5 change; the casts below require this layout.
     */
    private ViewGroup parentViewGroup;
    private SimpleTreadNet simpleTreadNet;
    /**
     * Decimal places used for the percent label only; prices use radixPoint.
     */
    private int precision = 2;
    /**
     * Session times start at 0, and open and close both being 0 means they still have to be
     * derived from the next snapshot; radixPoint starts at 2 and is replaced per code in
     * changeWindCode.
     */
    private int secType, marketOpenTime, marketSuspendTime, marketResumeTime, marketCloseTime, radixPoint = 2;
    private String windCode;
    /**
     * Taken from the latest snapshot and applied to each trend; neither changeWindCode nor
     * cleanTime resets them.
     */
    private float todayHigh, todayLow, middleValue;
    public SimpleSpeedManager(SimlpeTreadView parent,ViewGroup parentviewgroup){
        simlpeTreadView = parent;
        parentViewGroup = parentviewgroup;
        simpleTreadNet = new SimpleTreadNet(this);
    }
    /**
     * Runs only when the code differs from the stored one. The radix factor is updated first so
     * the new code's prices format with it, and the old subscription is dropped before the field
     * changes and the new code is requested. Session times are kept; call cleanTime to have them
     * derived again.
     */
    public void changeWindCode(String wc) {
        if (windCode != wc) {
            radixPoint = CommonFunc.getRadixPointFactor(wc);
            unSub();
            windCode = wc;
            simpleTreadNet.requestStockIndex(wc);
        }
    }
    
    /**
     * 反订阅所有正在订阅的服务
     */
    public void unSub() {
        if (simpleTreadNet != null) {
            simpleTreadNet.unSubRequestData();
        }
    }
    /**
     * 订阅指定代码的行情数据
     */
    public void sub(String wc) {
        // Unlike changeWindCode, this neither unsubscribes the previous code nor updates
        // radixPoint.
        if(simpleTreadNet!= null){
            windCode = wc;
            simpleTreadNet.requestStockIndex(windCode);
        }
    }
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this manager, and every view update below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries a raw snapshot and what 2 a raw trend, both posted by
            // updateData(Object,int) with the request type in arg1; what 10 comes from clean.
            // Messages from the updateF5 methods keep what 0 and match no case here.
            switch (msg.what) {
                case 1:
                    if (msg.obj != null && msg.arg1 == SpeedConst.REQ_MASKED_SUBUNSUB) {
                        RealQuoteItem item = (RealQuoteItem) msg.obj;
                        onMaskDataReceived(item, SpeedConst.REQ_MASKED_SUBUNSUB);
                    }
                    break;
                case 2:
                    if (msg.obj != null && msg.arg1 == SpeedConst.REQ_FORMALIZED_TREND) {
                        onMaskDataReceived(msg.obj, SpeedConst.REQ_FORMALIZED_TREND);
                    }
                    break;
                case 10:
                    // Puts the header back in its neutral state: the arrow is hidden, and price,
                    // percent and change show "--" in white.
                    if(parentViewGroup!= null){
                        parentViewGroup.getChildAt(3).setVisibility(View.INVISIBLE);
                        ((TextView)parentViewGroup.getChildAt(5)).setTextColor(Color.WHITE);
                        ((TextView)parentViewGroup.getChildAt(4)).setTextColor(Color.WHITE);
                        ((TextView)parentViewGroup.getChildAt(2)).setTextColor(Color.WHITE);
                        ((TextView)parentViewGroup.getChildAt(5)).setText("--");
                        ((TextView)parentViewGroup.getChildAt(4)).setText("--");
                        ((TextView)parentViewGroup.getChildAt(2)).setText("--");
                    }
                    break;
            }
            // Second dispatch for MessageObject payloads, keyed by the type given to the updateF5
            // methods: 24 takes the snapshot path, 17 the trend path, and 32 only refreshes labels
            // and the suspension flag, leaving session times, high, low and middle price
            // untouched.
            if (msg.obj != null && msg.obj instanceof MessageObject) {
                MessageObject mo = (MessageObject) msg.obj;
                Object object;
                switch (mo.getMsgType()) {
                    case 24:
                        object = mo.getTarget();
                        if (object != null) {
                            onMaskDataReceived(object, SpeedConst.REQ_MASKED_SUBUNSUB);
                        }
                        break;
                    case 17:
                        object = mo.getTarget();
                        if (object != null) {
                            onMaskDataReceived(object, SpeedConst.REQ_FORMALIZED_TREND);
                        }
                        break;
                    case 32:
                        object = mo.getTarget();
                        if (object != null) {
                            updateData((RealQuoteItem) object);
                        }
                        break;
                }
            }
        }
    };

    
    /**
     * type chooses the cast, so the object must match it: a RealQuoteItem for REQ_MASKED_SUBUNSUB
     * and a NewTrendData for REQ_FORMALIZED_TREND.
     */
    public void onMaskDataReceived(Object item, int type) {
            //当获取手机端模板
            if (type == SpeedConst.REQ_MASKED_SUBUNSUB && item != null) {
                float value0 = 0;
                float value1 = 0;
                float value2 = 0;
                float value3 = 0;
                float value4 = 0;
                float value7 = 0;
                RealQuoteItem quoteItem = (RealQuoteItem) item;
                if (quoteItem != null) {
                    if (quoteItem.StockName != null) {
                        ((TextView)parentViewGroup.getChildAt(0)).setText(quoteItem.StockName);
                        ((TextView)parentViewGroup.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    if (quoteItem.WindCode != null) {
                        ((TextView)parentViewGroup.getChildAt(1)).setText(quoteItem.WindCode);
                        ((TextView)parentViewGroup.getChildAt(1)).setTextColor(Color.WHITE);
                    }
                    updateData(quoteItem);
                }
                // indicators and value are parallel arrays, so each id's value sits at the same
                // index; ids absent from the quote leave their local at 0 and leave todayHigh and
                // todayLow unchanged.
                for (int i = 0; i < quoteItem.indicators.length; i++) {
                    switch (quoteItem.indicators[i]) {
                        case 4:
                            value4 = quoteItem.value[i];
                            if (simlpeTreadView != null) {
                                simlpeTreadView.setPrePrice(value4);
                            }
                            break;
                        case 6:
                            todayHigh = quoteItem.value[i];
                            break;
                        case 7:
                            todayLow = quoteItem.value[i];
                            break;
                        case 75:
                            value7 = quoteItem.value[i];
                            break;
                        case 138:
                            value0 = quoteItem.value[i];
                            break;
                        case 139:
                            value1 = quoteItem.value[i];
                            break;
                        case 140:
                            value2 = quoteItem.value[i];
                            break;
                        case 141:
                            value3 = quoteItem.value[i];
                            break;
                    }
                }
                secType = quoteItem.SecType;
                // Derived only once; later snapshots leave the times alone until cleanTime zeroes
                // open and close.
                if (marketOpenTime == 0 && marketCloseTime == 0) {
                    // SecType 81 with open value 0 gets fixed times of 360 and 1799 with no break.
                    // Open and close values both 0 keep the break values and set close to 1440.
                    // Otherwise all four values are used, with resume forced to 780 when
                    // WFTType.isHKStock is true. The int cast truncates, so 570.9 becomes 570.
                    if (quoteItem.SecType == 81 && (int) value0 == 0) {
                        marketOpenTime = 6 * 60;
                        marketSuspendTime = 0;
                        marketResumeTime = 0;
                        marketCloseTime = 29 * 60 + 59;
                    } else if ((int) value0 == 0 && (int) value3 == 0) {
                        marketOpenTime = (int) value0;
                        marketSuspendTime = (int) value1;
                        marketResumeTime = (int) value2;
                        marketCloseTime = 24 * 60;
                    } else {
                        marketOpenTime = (int) value0;
                        marketSuspendTime = (int) value1;
                        marketResumeTime = WFTType.isHKStock(quoteItem.SecType) ? 13 * 60 : (int) value2;
                        marketCloseTime = (int) value3;
                    }
                }
                // SecType 83 takes indicator 75 as middle price; every other type takes indicator
                // 4, the value also passed to setPrePrice.
                if (quoteItem.SecType == 83) {
                    middleValue = value7;
                } else {
                    middleValue = value4;
                }
            } else if (type == SpeedConst.REQ_FORMALIZED_TREND) {
                // The stored session times are always copied onto the trend. Middle price,
                // high/low and secType are set only when positive, so zeros left by a missing
                // snapshot or indicator skip those setters.
                NewTrendData trendData = (NewTrendData) item;
                trendData.setMarketOpenTime(marketOpenTime);
                trendData.setMarketSuspendTime(marketSuspendTime);
                trendData.setMarketResumeTime(marketResumeTime);
                trendData.setMarketCloseTime(marketCloseTime);
                if (middleValue > 0) {
                    trendData.setMidPrice(middleValue);
                }
                if (todayHigh > 0 && todayLow > 0) {
                    trendData.setTodayHighLow(todayHigh, todayLow);
                }
                if (secType > 0) {
                    trendData.setSecType(secType);
                }
                if (simlpeTreadView != null) {
                    simlpeTreadView.setListData(trendData);
                }
            }
    }
        /**
         * Indicator 3 sets the price text at radixPoint digits. Indicator 80 sets the change text,
         * and its sign sets the arrow and the colours of children 2, 4 and 5. Indicator 81 sets
         * the percent text with a % suffix, and 202 sets the chart's suspension flag from the
         * quote's TodayDate. Each indicator changes different properties, so their order in the
         * array does not matter.
         */
        private void updateData(RealQuoteItem quoteItem) {
        for (int i = 0; i < quoteItem.indicators.length; i++) {

            switch (quoteItem.indicators[i]) {
                case 3:
                	((TextView)parentViewGroup.getChildAt(2)).setText(CommonFunc.floatFormat(quoteItem.value[i], radixPoint));
                    break;
                case 80:
                    ((TextView)parentViewGroup.getChildAt(5)).setText(CommonFunc.floatFormat(quoteItem.value[i], radixPoint));
                    ImageView image = (ImageView)parentViewGroup.getChildAt(3) ;
                    // A negative change shows the down arrow and green 0xFF01C605, a positive
                    // change the up arrow and red 0xFFFA0000, and exactly 0 hides the arrow and
                    // shows white; for example, -0.12 turns price, percent and change green.
                    if (quoteItem.value[i] < 0) {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.stock_down);
                        ((TextView)parentViewGroup.getChildAt(5)).setTextColor(0xFF01C605);
                        ((TextView)parentViewGroup.getChildAt(4)).setTextColor(0xFF01C605);
                        ((TextView)parentViewGroup.getChildAt(2)).setTextColor(0xFF01C605);
                    } else if (quoteItem.value[i] > 0) {
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.stock_up);
                        ((TextView)parentViewGroup.getChildAt(5)).setTextColor(0xFFFA0000);
                        ((TextView)parentViewGroup.getChildAt(4)).setTextColor(0xFFFA0000);
                        ((TextView)parentViewGroup.getChildAt(2)).setTextColor(0xFFFA0000);
                    } else {
                        image.setVisibility(View.INVISIBLE);
                        ((TextView)parentViewGroup.getChildAt(5)).setTextColor(Color.WHITE);
                        ((TextView)parentViewGroup.getChildAt(4)).setTextColor(Color.WHITE);
                        ((TextView)parentViewGroup.getChildAt(2)).setTextColor(Color.WHITE);
                    }
                    break;
                case 81:
                    ((TextView)parentViewGroup.getChildAt(4)).setText(CommonFunc.floatFormat(quoteItem.value[i], precision)+"%");
                    break;
                case 202://停牌
                    if(simlpeTreadView != null){
                        simlpeTreadView.setStop(DecodeData.isStopStock(quoteItem.value[i],quoteItem.TodayDate));
                    }
                    break;
            }
        }
    }
    @Override
    public void repaint() {
        if (simlpeTreadView != null) {
            simlpeTreadView.repaint();
        }
    }
    public void dispose() {
        if (simpleTreadNet != null) {
            simpleTreadNet.dispose();
        }    
    }
    public void updateF5SubData(RealQuoteItem rt, int type) {
        // Wraps the payload in a MessageObject whose type selects the branch in handleMessage.
        // As with quotes in updateData, repeated posts are not coalesced.
        MessageObject mo = new MessageObject(type, rt);
        Message message = handler.obtainMessage();
        message.obj = mo;
        handler.sendMessage(message);
    }
    public void updateF5SubTransactionDetailData(TransactionDetailData t) {
    }
    /**
     * Wrapped like updateF5SubData; handleMessage acts only on types 17, 24 and 32, each with its
     * matching payload class.
     */
    public void updateF5SubTreadKlineData(ILineDataAdapter t, int type) {
        MessageObject mo = new MessageObject(type, t);
        Message message = handler.obtainMessage();
        message.obj = mo;
        handler.sendMessage(message);
    }
    public void updateF5KlineData(NewKLineData kline, int type) {
        MessageObject mo = new MessageObject(type, kline);
        Message message = handler.obtainMessage();
        message.obj = mo;
        handler.sendMessage(message);
    }
    /**
     * Snapshots are posted as what 1 and all other types as what 2; handleMessage handles what 2
     * only when arg1 is REQ_FORMALIZED_TREND.
     */
    @Override
    public void updateData(Object obejct, int type) {
        if (type == SpeedConst.REQ_MASKED_SUBUNSUB) {
            // 当获取手机端模板
            // Every quote is shown in order: a push lacks the snapshot's name, so none replaces another.
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = type;
            message.obj = obejct;
            handler.sendMessage(message);
        } else {
            // A trend still waiting in the queue is dropped first, so when trends arrive faster
            // than the handler runs, only the newest is drawn; after the removal the check finds
            // none queued and the post goes ahead.
            handler.removeMessages(2);
            if (!handler.hasMessages(2)) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.arg1 = type;
                message.obj = obejct;
                handler.sendMessage(message);
            }
        }
    }
    /**
     * The chart is cleared at once on the calling thread, while the labels are reset through a
     * what 10 message and change only when the Handler runs.
     */
    @Override
    public void clean() {
        if (simlpeTreadView != null) {
            simlpeTreadView.clean();
        }
        Message message = handler.obtainMessage();
        message.what = 10;
        handler.sendMessage(message);
    }
    /**
     * Zeroing open and close lets onMaskDataReceived derive session times again from the next
     * snapshot.
     */
    public void cleanTime(){
        marketCloseTime = 0;
        marketOpenTime = 0;
        marketResumeTime = 0;
        marketSuspendTime = 0;
    }
}
