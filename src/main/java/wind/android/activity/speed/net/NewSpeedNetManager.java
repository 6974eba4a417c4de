/*
 * Keeps one security's real-time quote, intraday trend and K-line data current for a
 * NewInterfaceSpeed listener. Subscriptions go out through Stock.SubscribeRequest, and trend,
 * trade-detail and K-line requests go through TcpRequestEvent and TcpProcessor, all with this
 * object as receiver. Replies therefore arrive in onMaskDataReceived and later pushes in
 * onSubDataRecived. The first full quote snapshot is kept in realFirstQuoteItem and later pushes
 * are merged into it. analysis writes each quote into the cached NewTrendData and NewKLineData
 * before the listener repaints. dispose unsubscribes and then drops all state, after which
 * onMaskDataReceived returns true.
 */
package wind.android.activity.speed.net;

import business.Stock;

import data.network.TcpRequestEvent;

import datamodel.network.DealIntradayData;
import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.speed.NewKLineData;
import datamodel.speed.NewKLineDataItem;
import datamodel.speed.NewTrendData;
import datamodel.speed.SecType;

import java.util.Vector;

import listener.ITcpDataReceiver;

import network.TcpProcessor;
import network.model.NetCallerModel;

import wind.android.activity.speed.WindCodeType;
import wind.android.tools.Skin;

/**
 * 处理获取相应的数据并封装对象
 */
public class NewSpeedNetManager implements ITcpDataReceiver {
    public static final int analysis_Tread = 1000;
    private String windCode;// 标签Wind代码
    private int[] subIndicator;// 订阅数据
    private NewInterfaceSpeed interfaceSpeed;
    private boolean isRequestTread;// 是否请求分时走势图
    private int secType;// 标签证券类型
    /**
     * Set from the first snapshot whose indicator count matches subIndicator; later pushes are
     * merged into it and it is replayed onto each newly received K-line.
     */
    private RealQuoteItem realFirstQuoteItem;// 第一次请求的指标数据

    /**
     * Leaves subIndicator null, so subData and unSubData send nothing until setSubIndicator
     * supplies indicators.
     */
    public NewSpeedNetManager(NewInterfaceSpeed inter, String windcode) {
        windCode = windcode;
        interfaceSpeed = inter;
        isRequestTread = false;
        subIndicator = null;
        isLand = false;
    }

    public NewSpeedNetManager(NewInterfaceSpeed inter, String windcode,
                              int[] tstockIndex) {
        subIndicator = tstockIndex;
        windCode = windcode;
        interfaceSpeed = inter;
        isRequestTread = true;// 默认请求分时走势图
        isLand = false;
    }

    /**
     * @param inter
     * @param windcode
     * @param tstockIndex
     * @param isTread
     *            是否请求分时走势图
     */
    public NewSpeedNetManager(NewInterfaceSpeed inter, String windcode,
                              int[] tstockIndex, boolean isTread) {
        subIndicator = tstockIndex;
        windCode = windcode;
        interfaceSpeed = inter;
        isRequestTread = isTread;
    }

    public void subData(boolean state) {
        // With true, an unsubscribe for the current code and indicators is sent before the new
        // subscription.
        if (state)
            unSubData();
        if (subIndicator != null)
            Stock.SubscribeRequest(new String[]{windCode}, null, subIndicator,
                    new NetCallerModel(""), this);
    }

    public void subData() {
        if (subIndicator != null)
            Stock.SubscribeRequest(new String[]{windCode}, null, subIndicator,
                    new NetCallerModel(""), this);
    }

    public void setIsRequestTread(boolean b) {
        isRequestTread = b;
    }

    public void setWindCode(String code) {
        windCode = code;
    }

    public void setSubIndicator(int[] tstockIndex) {
        subIndicator = tstockIndex;
    }

    /**
     * 取消订阅标签请求的指标
     */
    public void unSubData() {
        if (null != subIndicator) {
            // Unsubscribing passes the code, filtered through Skin.FilterStateSubCode, in the
            // second slot of SubscribeRequest, while subscribing passes it in the first slot.
            Stock.SubscribeRequest(null,
                    Skin.FilterStateSubCode(new String[]{windCode}),
                    subIndicator, new NetCallerModel(""), this);
        }
    }

    /**
     * Becomes true only in dispose; every exit of onMaskDataReceived returns it.
     */
    private boolean isDispose = false;
    /**
     * Last object passed to onMaskDataReceived, kept so that a repeated delivery of the same
     * instance can be ignored.
     */
    Object lastObj;

    /**
     * 移动设备数据接收
     */
    @Override
    public boolean onMaskDataReceived(Object objec, int eventType)
            throws Exception {
        // Reference comparison: the same object delivered again returns at once without
        // reprocessing, and a null object is never treated as a repeat.
        if (objec != null && objec == lastObj) {
            return isDispose;
        }
        lastObj = objec;
        if (eventType == SpeedConst.REQ_MASKED_SUBUNSUB) {
            // 首次调用订阅指标
            RealQuoteItem item = (RealQuoteItem) ((Vector) objec).elementAt(0);
            if (windCode != null
                    && windCode.equalsIgnoreCase(item.WindCode)) {
                // A snapshot whose indicator count differs from the subscribed list is ignored, so
                // it is neither analysed nor stored as realFirstQuoteItem.
                if (item.indicators.length != subIndicator.length)
                    return isDispose;
                interfaceSpeed.updateData(item, SpeedConst.REQ_MASKED_SUBUNSUB);
                // Units are adjusted before analysis writes the values into the trend and K-line
                // caches. The snapshot is stored only afterwards, so mergeData on later pushes
                // works on adjusted values.
                beforeAnalysis(item);
                analysis(item);
                realFirstQuoteItem = item;
                // Trend and trade-detail requests follow the first matching snapshot, and their
                // replies come back into this method.
                if (isRequestTread) {
                    requestTrend();
                    requestNewTransactionDetailData();//请求逐笔成交数据
                }
            }
        } else if (windCode != null && eventType == 21
                && objec instanceof NewTrendData
                && windCode
                .equalsIgnoreCase(((NewTrendData) objec).getWindCode())) {
            // 分时请求 并且到数据
            newTrendData = (NewTrendData) objec;
            // The stored trend object is the one analysisTread updates from later pushes, and the
            // listener receives that same object.
            if (interfaceSpeed != null) {
                interfaceSpeed.updateData(objec,
                        SpeedConst.REQ_FORMALIZED_TREND);
            }
        } else if (windCode != null && eventType == 21
                && objec instanceof NewKLineData
                && windCode.equalsIgnoreCase(((NewKLineData) objec).getWindCode())) {
            // K线请求
            if (newKLineData != null
                    && newKLineData.getKlineType() == ((NewKLineData) objec)
                    .getKlineType())
                return isDispose;
            // A reply with the same K-line type as the cached one has already returned above, so a
            // repeated period is not rebuilt. setUpdateOnResume sets the type to -1 to let the
            // next reply through.
            newKLineData = (NewKLineData) objec;
            secType = WindCodeType.getWindSecType(windCode);
            // 手---->张
            if (SecType.isFuture(secType) || SecType.isIndexFuture(secType)) {
                for (NewKLineDataItem item : (Vector<NewKLineDataItem>) newKLineData.getKlineList()) {
                    // For futures and index futures each bar's amount is divided by 10, so for
                    // example 4560 becomes 456.
                    item.amount = item.amount / 10;
                }
            }

            // For K-line types other than 5 and 9, the stored first snapshot is applied at once so
            // that the latest bar reflects it. For types 5 and 9 this step is skipped.
            if (newKLineData.getKlineType() != 5
                    && newKLineData.getKlineType() != 9
                    && realFirstQuoteItem != null) {
                analysisKline(realFirstQuoteItem);
            }

            // The derived series are computed after all bar edits, so max/min, averages, KDJ, RSI
            // and MACD include the replayed snapshot and the amount scaling.
            newKLineData.caclueMaxMin(0);
            newKLineData.caclueAvarage();
            newKLineData.calcKDJ();
            newKLineData.calcRSI();
            newKLineData.calcMACD();
            if (interfaceSpeed != null) {
                interfaceSpeed.updateData(newKLineData, 21);
            }
        } else {
            // Any other event reaches the listener only when it carries DealIntradayData;
            // everything else is dropped.
            if (objec != null && objec instanceof DealIntradayData && interfaceSpeed != null) {
                interfaceSpeed.updateData(objec, eventType);
            }
        }
        return isDispose;
    }

    /**
     * 得到对象 作为参数用
     *
     * @param klinedata
     */
    public void setNewKLineData(NewKLineData klinedata) {
        newKLineData = klinedata;
    }

    /**
     * 页面OnResume时候强制刷新一次K线数据
     */
    public void setUpdateOnResume() {
        // A cached type of -1 differs from the type of any real reply, so the same-type guard in
        // onMaskDataReceived does not discard the next K-line.
        if (newKLineData != null)
            newKLineData.setKlineType(-1);
    }

    @Override
    /**
     * 订阅数据
     */
    public void onSubDataRecived(Vector objec) throws Exception {
        // A push is handled only when its first element is a RealQuoteItem for the current code.
        if (objec != null && objec.size() > 0 && objec.get(0) instanceof RealQuoteItem) {
            RealQuoteItem item = (RealQuoteItem) objec.elementAt(0);
            if (windCode != null && windCode.equalsIgnoreCase(item.WindCode)) {
                beforeAnalysis(item);
                // The merge runs after the unit adjustment and before analysis, so
                // realFirstQuoteItem holds the latest adjusted value of each subscribed indicator.
                mergeData(item);
                analysis(item);
                // The listener is notified under both event codes for each push.
                interfaceSpeed.updateData(item, SpeedConst.REQ_MASKED_SUBUNSUB);
                interfaceSpeed.updateData(item, SpeedConst.REQ_SUBSCRIBE_INDICATORS);
            }
        }
    }

    /**
     * For each indicator of the stored snapshot, the first matching indicator in the push
     * overwrites its value. Indicators missing from the push keep their old value, and indicators
     * found only in the push are ignored. Example: stored {2,3,8} with values {1,20,300} and a
     * push of {3} with {21} leaves {1,21,300}.
     */
    private void mergeData(RealQuoteItem item) {
        if (item != null && realFirstQuoteItem != null) {
            for (int k = 0; k < realFirstQuoteItem.indicators.length; k++) {
                for (int i = 0; i < item.indicators.length; i++) {
                    if (realFirstQuoteItem.indicators[k] == item.indicators[i]) {
                        realFirstQuoteItem.value[k] = item.value[i];
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理股指期货成交量单位
     *
     * @param dealIntraday
     */
    public static void beforeAnalysis(RealQuoteItem dealIntraday) {
        // Only items with SecType 82 change: each value of indicator 59 is multiplied by 10 in
        // place, so 37 becomes 370. The item itself is mutated, so calling this twice on one item
        // scales it twice.
        if (dealIntraday.SecType == 82) {
            // 手-->张
            for (int j = 0; j < dealIntraday.indicators.length; j++) {
                if (dealIntraday.indicators[j] == 59) {
                    dealIntraday.value[j] = dealIntraday.value[j] * 10;
                }
            }
        }
    }

    /**
     * Set by analysisTread from indicator 141 and read by analysisKline; it starts at 0.
     */
    private int timeCloseTime;
    /**
     * Last non-zero value of indicator 2 kept for HK index stocks; it is substituted when a push
     * carries 0.
     */
    private int timeHKTime = 0;
    /**
     * First date seen; it is used when a later item's TodayDate is 0.
     */
    private int newDate = 0;
    private NewKLineData newKLineData;
    private NewTrendData newTrendData;
    /**
     * Value of indicator 2 from the latest push, compared against timeCloseTime in analysisTread.
     */
    private int currentTimeTread = 0;

    private void analysisKline(RealQuoteItem item) {
        // K线
        if (newKLineData != null)
            newKLineData.secType = secType;
        int newDate = item.TodayDate;// 请求日期
        int newTime = 0;// 请求时间
        boolean isAdd = true;
        // If indicator 2 appears more than once the last value wins; if it is absent, newTime
        // stays 0.
        for (int j = 0; j < item.indicators.length; j++) {
            if (item.indicators[j] == 2)
                newTime = (int) item.value[j];
        }
        // Seeds the HK fallback time before any K-line is cached.
        if (newKLineData == null && timeHKTime == 0) {
            timeHKTime = newTime;
        }
        if (this.newDate == 0)
            this.newDate = newDate;
        if (newKLineData != null && SecType.isHKIndexStock(newKLineData.secType)) {
            // 港股
            if (newTime > 0)
                timeHKTime = newTime;
            else
                newTime = timeHKTime;
        }
        // For K-line types 5 and 9, a push timed after timeCloseTime is dropped. timeCloseTime
        // comes from analysisTread, which analysis runs first.
        if (newKLineData != null
                && newTime > timeCloseTime
                && (newKLineData.getKlineType() == 5 || newKLineData
                .getKlineType() == 9)) {
            // 推送时间晚于收盘时间时不做处理
            return;
        }
        // setDate's return value decides whether the push may be applied. Date and time fall back
        // to the remembered values when they are 0.
        if (newKLineData != null) {
            if (SecType.isHKIndexStock(newKLineData.secType))// 港股得到推送数据的时间非0值
                isAdd = newKLineData.setDate(newDate != 0 ? newDate : this.newDate,
                        newTime != 0 ? newTime : timeHKTime);
            else
                isAdd = newKLineData.setDate(newDate != 0 ? newDate : this.newDate,
                        newTime);

        }
        // When setDate refuses, types 1 and 2 stop here. Other types also stop unless the code is
        // an HK index stock, which still has its fields applied.
        if (!isAdd
                && (newKLineData.getKlineType() == 1 || newKLineData
                .getKlineType() == 2))
            return;
        if (!isAdd && !SecType.isHKIndexStock(newKLineData.secType))
            return;
        for (int j = 0; j < item.indicators.length; j++) {
            switch (item.indicators[j]) {
                case 3:
                    if (newKLineData != null)
                        this.newKLineData.setNewPrice(item.value[j]);
                    break;
                case 5:
                    if (newKLineData != null)
                        this.newKLineData.setKlineOpen(item.value[j]);
                    break;
                case 6:
                    if (newKLineData != null)
                        this.newKLineData.setKlineHigh(item.value[j]);
                    break;
                case 7:
                    if (newKLineData != null)
                        this.newKLineData.setKlineLow(item.value[j]);
                    break;
                case 74:
                    if (newKLineData != null)
                        this.newKLineData.setNewSettle(item.value[j]);
                    break;
                case 8:
                    // Indicators 8, 9 and 10 are skipped for codes ending in .fx, in any letter
                    // case.
                    if (!windCode.toLowerCase().endsWith(".fx")) {
                        float close = item.value[j];
                        // Codes ending in .CFE, .SHF, .CZC or .DCE (case-sensitive) have indicator
                        // 8 multiplied by 100, so 12 becomes 1200.
                        if (windCode.endsWith(".CFE")
                                || windCode.endsWith(".SHF")
                                || windCode.endsWith(".CZC")
                                || windCode.endsWith(".DCE"))// 手--->股
                            close = close * 100;
                        if (newKLineData != null)
                            this.newKLineData.setNewVolumn(close);
                    }
                    break;
                case 9:// 成交额
                    if (!windCode.toLowerCase().endsWith(".fx")) {
                        float close = item.value[j];
                        if (newKLineData != null)
                            newKLineData.setNewAmountMinite(close);
                    }
                    break;
                case 10:
                    if (!windCode.toLowerCase().endsWith(".fx")) {
                        float close = item.value[j];
                        if (newKLineData != null)
                            newKLineData.setNewVolumnMinite(close, WindCodeType.getSecurityTypeStr(windCode));// 外盘分钟线需处理
                    }
                    break;
                case 76:// 持仓量
                    if (newKLineData != null)
                        this.newKLineData.setPosition(item.value[j]);
                    break;
                case 59:
                    if (newKLineData != null)
                        this.newKLineData.setNewAmount(item.value[j]);
                    break;
            }
        }
    }

    private boolean isLand;

    public void setIsLand(boolean isLand) {
        this.isLand = isLand;
    }

    /**
     * The first pass reads indicators 2 and 141 so that the close-time test uses this item's
     * values. The second pass writes into the trend only when the close time is later than the
     * current time. timeCloseTime persists across calls and starts at 0, so with a non-negative
     * time nothing is written until an item carrying 141 arrives.
     */
    private synchronized void analysisTread(RealQuoteItem item) {
        // 分时
        if (newTrendData != null)
            newTrendData.setSecType(secType);
        for (int j = 0; j < item.indicators.length; j++) {
            // 增加收盘时间
            switch (item.indicators[j]) {
                case 2:
                    currentTimeTread = (int) item.value[j];
                    break;
                case 141:
                    int iTime = (int) item.value[j];
                    // Converts a minute count to hhmm: 900 gives 900 % 1440 / 60 * 100 + 900 % 60
                    // = 1500. The next line multiplies this by 100, giving 150000, which is
                    // compared with indicator 2.
                    timeCloseTime = iTime % 1440 / 60 * 100 + iTime % 60;
                    timeCloseTime = timeCloseTime * 100;
                    break;
            }
        }
        // Example: a close time of 150000 with a current time of 145900 applies the push, while a
        // current time of 150100 skips it.
        if (timeCloseTime > currentTimeTread) {
            for (int j = 0; j < item.indicators.length; j++) {
                switch (item.indicators[j]) {
                    case 1:
                        if (newTrendData != null)
                            newTrendData.setDate((int) item.value[j]);
                        break;
                    case 2:
                        if (newTrendData != null)
                            newTrendData.setTime((int) item.value[j]);
                        break;
                    case 3:
                        if (newTrendData != null)
                            newTrendData.setNewPrice(item.value[j]);
                        break;
                    case 79:
                        if (newTrendData != null)
                            newTrendData.setNewAvgPrice(item.value[j]);
                        break;
                    case 9:
                        if (!windCode.toLowerCase().endsWith(".fx")) {
                            if (newTrendData != null)
                                newTrendData.setNewAmount(item.value[j],
                                        currentTimeTread);// 成交额
                        }
                        break;
                    case 10:
                        if (!windCode.toLowerCase().endsWith(".fx")) {
                            if (newTrendData != null)
                                newTrendData.setNewVolume(item.value[j],
                                        currentTimeTread);// 成交量
                        }
                        break;
                }
            }
        }
    }

    private void updateLastVolume() {
    }

    private synchronized void analysis(RealQuoteItem item) {
        secType = WindCodeType.getWindSecType(windCode);
        // The trend runs before the K-line so that timeCloseTime is updated before analysisKline
        // checks it.
        analysisTread(item);
        analysisKline(item);
        if (interfaceSpeed != null)
            interfaceSpeed.repaint();
    }

    /**
     * 请求分时数据
     */
    public void requestTrend() {
        // The reply is handled by the NewTrendData branch of onMaskDataReceived.
        TcpRequestEvent.getNewTrendRequestEvent(windCode, 0, 0, 0,
                new NetCallerModel(""), this);
    }

    /**
     * 请求逐笔明细
     */
    public void requestNewTransactionDetailData() {
        TcpRequestEvent tcpEvent = new TcpRequestEvent(windCode,
                3, 0, 0, 0, 0, this);

        TcpProcessor.getInstance().addEvent(tcpEvent, new NetCallerModel(""));
    }

    /**
     * 请求K线数据
     *
     * @param kLineType
     */
    public void requestKlineCycle(int kLineType) {
        // The reply is handled by the NewKLineData branch of onMaskDataReceived, which ignores it
        // if its type equals the cached one.
        TcpProcessor.getInstance().addEvent(
                new TcpRequestEvent(windCode, 2,
                        33554432, kLineType, 0, 0,
                        this), new NetCallerModel(""));
    }

    /**
     * 页面销毁
     */
    public void dispose() {
        // The unsubscribe must run before windCode and subIndicator are cleared, since it needs
        // both.
        unSubData();
        subIndicator = null;
        windCode = null;
        interfaceSpeed = null;
        newKLineData = null;
        newTrendData = null;
        // From here on onMaskDataReceived returns true, and with windCode null the receiver
        // branches no longer match.
        isDispose = true;
    }

    /**
     * 第一次得到数据 请求数据 先请求第一次数据
     *
     * @param item
     */
    @Deprecated
    public void setROItem(RealQuoteItem item) {
        // Lets a caller preset the snapshot that mergeData and the K-line replay use.
        realFirstQuoteItem = item;
    }
}
