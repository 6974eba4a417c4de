/*
 * Shows the holdings of the current self-selected stock group as three header totals (market
 * value, total gain, today's gain) above a per-stock list. setAmoutStock reads the group through
 * Skin, keeps records with a nonzero price or hold amount, hands them to the adapter and
 * subscribes their codes to a set of quote indicators through TcpProcessor, after dropping the
 * codes subscribed before. The first response, in onMaskDataReceived, is used only if it matches
 * the subscribed codes in count and order; later pushes, in onSubDataRecived, update matching rows
 * in place. After each update the totals are recomputed off the UI thread and the views are
 * refreshed on it. The header sort views reorder the list, and status 0 brings back a snapshot
 * taken before the first sort.
 */
package wind.android.activity.optionalstock.view;

import activity.BaseActivity;
import activity.MainUIActivity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import controller.StackController;

import data.network.TcpRequestEvent;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;

import eventinterface.TouchEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import listener.ITcpDataReceiver;

import network.NetManager;
import network.TcpProcessor;
import network.model.NetCallerModel;

import util.ToastTool;

import wind.adf.R;
import wind.android.activity.optionalstock.OptionalStockActivity;
import wind.android.activity.optionalstock.adapter.OptionalAmountAdapter;
import wind.android.activity.optionalstock.model.GainInfoHistoryModel;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.WindCodeType;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.model.SelfStockTreeModel;
import wind.android.tools.Skin;
import wind.android.tools.Tool;
import wind.android.ui.SortTextView;

/**
 * Acts as its own receiver for quote responses, list row clicks and touches on the sort header
 * views.
 */
public class OptionalStockAmountView extends LinearLayout implements ITcpDataReceiver, AdapterView.OnItemClickListener,
        TouchEventListener {
    // 速览
    public static final int VIEW_SPEED = 0;
    // 持仓金额
    public static final int VIEW_HOLDAMOUNT = 1;
    public static final int VIEW_NEWS = 2;
    public static final int VIEW_BULLETIN = 3;
    public static final int VIEW_EVENT = 4;
    public int optionType = VIEW_SPEED;
    private LinearLayout infoProgressView;

    // 持仓数据
    private float totalMarketValue = 0;
    /**
     * Text view for the total market value, which is held in totalMarketValue.
     */
    private TextView totalMarkeyValue;
    private TextView gainPercent;
    private TextView gainNumber;

    private TextView todayGainText;
    private TextView todayGainTextPercent;

    /**
     * Filled by calculateGain and shown by refreshGainView; the two percent fields hold fractions,
     * such as 0.05 for 5%, and are multiplied by 100 only for display.
     */
    private float totalGain = 0;
    private float totalGainPercent = 0;
    private float todayGain = 0;
    private float todayGainPercent = 0;

    /**
     * Positive values are drawn in RED_COLOR and negative ones in GREEN_COLOR; -1 is the ARGB int
     * for opaque white, used for zero.
     */
    public final int RED_COLOR = Skin.up_Color.getColor();
    public final int GREEN_COLOR = Skin.down_Color.getColor();
    public final int WHITE_COLOR = -1;

    private Context context;

    private ListView gainInfoList;

    private OptionalAmountAdapter infoAdapter;

    /**
     * Sized to every child of the title row, so slots whose child is not a SortTextView stay null.
     */
    private SortTextView[] sortTextViews;
    private SortTextView currentSortView;
    /**
     * Unsorted order of gainStocks, copied when a sort starts with no header active and restored
     * when a header reaches status 0.
     */
    private ArrayList<GainInfoHistoryModel> gainHistoryCopy;

    /**
     * Set by dispose and cleared by setAmoutStock; while true, incoming quote data is ignored.
     */
    private boolean isDisapear = false;
    private LinearLayout infoTitleView;

    // 订阅的行情指标
    int[] openIndicator = {
            136,
            4,
            84,
            81,
            191,
            192,
            131,
            133

    };

    /**
     * Codes last subscribed, in list order at the time of subscribing; used to unsubscribe and to
     * check that the first response matches.
     */
    private String[] displayStock;

    /**
     * Rows the adapter shows; sorting swaps in a reordered list, and quote updates write into
     * these same model objects.
     */
    private List<GainInfoHistoryModel> gainStocks;
    /**
     * Set whenever a request is sent and cleared once a response matching displayStock has
     * arrived.
     */
    private boolean isSendTcp = false;

    public OptionalStockAmountView(Context context) {
        super(context);
        initView(context);
    }

    public OptionalStockAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this layout, so the findViewById calls that follow search its children.
        LayoutInflater.from(context).inflate(R.layout.hold_amount_view, this);
        initHoldAmountView();
    }

    private void initHoldAmountView() {
        gainInfoList = this.findViewById(R.id.gain_list);
        gainInfoList.setOnItemClickListener(this);
        infoProgressView = this.findViewById(R.id.optional_info_progressBar);
        infoTitleView = this.findViewById(R.id.topTitleView);
        totalMarkeyValue = this.findViewById(R.id.total_markey_value);
        gainPercent = this.findViewById(R.id.gain_percent);
        gainNumber = this.findViewById(R.id.gain_number);

        todayGainText = this.findViewById(R.id.today_gain_number);
        todayGainTextPercent = this.findViewById(R.id.today_gain_percent);
        // The first quote response hides this progress view again through initListView.
        sortTextViews = new SortTextView[infoTitleView.getChildCount()];

        for (int i = 0; i < sortTextViews.length; i++) {
            if (infoTitleView.getChildAt(i) instanceof SortTextView) {
                sortTextViews[i] = ((SortTextView) infoTitleView.getChildAt(i));
                sortTextViews[i].setTouchEventListener(this);
            }
        }
        initGainData();
        showProgressView();
    }

    /**
     * Resets the header to zero values in white, the same look refreshGainView gives a total that
     * rounds to zero.
     */
    private void initGainData() {
        totalMarkeyValue.setText("0.00");
        gainNumber.setText("0.00");
        gainNumber.setTextColor(WHITE_COLOR);
        gainPercent.setText("0.00%");
        gainPercent.setTextColor(WHITE_COLOR);
        todayGainText.setText("0.00");
        todayGainText.setTextColor(WHITE_COLOR);
        todayGainTextPercent.setText("0.00%");
        todayGainTextPercent.setTextColor(WHITE_COLOR);
    }

    /**
     * Resets everything before loading: initListView(null) unsubscribes the old codes and empties
     * the adapter, then the header and sort state are cleared. An empty or missing group stops
     * here with an empty list. A record is kept if either its price or its hold amount is nonzero,
     * and the missing side becomes 0; for example price "10.5" with hold amount "0" gives a row
     * with cost price 10.5 and no holding. A value that is not a number makes Float.parseFloat
     * throw NumberFormatException out of this method.
     */
    public void setAmoutStock() {
        SelfStockTreeGroupModel selfGroup = getSelfGroupStocks();
        // 初始化数据
        initListView(null);
        initGainData();
        gainHistoryCopy = null;
        clearAllSortStatus();
        if (selfGroup == null || selfGroup.records == null || selfGroup.records.length < 1) {
            return;
        }
        showProgressView();
        isDisapear = false;
        List<GainInfoHistoryModel> gains = new ArrayList<GainInfoHistoryModel>();
        for (int i = 0; i < selfGroup.records.length; i++) {
            SelfStockTreeModel smodel = selfGroup.records[i];
            if (!isEmpty(smodel.price) || !isEmpty(smodel.holdAmount)) {
                GainInfoHistoryModel gainInfo = new GainInfoHistoryModel();
                gainInfo.a = smodel.windCode;
                gainInfo.b = smodel.stockName;
                if (!isEmpty(smodel.holdAmount)) {
                    gainInfo.j = smodel.holdAmount;
                    gainInfo.stock_holdAmount = Float.parseFloat(smodel.holdAmount);
                } else {
                    gainInfo.stock_holdAmount = 0F;
                }
                if (!isEmpty(smodel.price)) {
                    gainInfo.stock_inputPrice = Float.parseFloat(smodel.price);
                } else {
                    gainInfo.stock_inputPrice = 0F;
                }

                gains.add(gainInfo);
            }
        }
        initListView(gains);
    }

    /**
     * Sets the flag before unsubscribing, so quote data that arrives afterwards is ignored.
     */
    public void dispose() {
        isDisapear = true;
        unSub();
    }

    /**
     * The new index is read only when getSelfGroupStocks finds no cached group in Skin.
     */
    public void switchSelfGroup(int id) {
        clearAllSortStatus();
        Skin.currentIndex = id;
        setAmoutStock();
    }

    /**
     * Returns the group cached in Skin.currentOptionalGroup; if none is cached, takes the one at
     * Skin.currentIndex from Skin.optionalGroupList and caches it. Returns null when no group list
     * is available.
     */
    public SelfStockTreeGroupModel getSelfGroupStocks() {
        SelfStockTreeGroupModel currentOptionalGroup = null;
        if (Skin.currentOptionalGroup == null) {
            List<SelfStockTreeGroupModel> groupNodeList = Skin.optionalGroupList;
            if (groupNodeList != null && groupNodeList.size() > 0) {
                Skin.currentOptionalGroup = groupNodeList.get(Skin.currentIndex);
                currentOptionalGroup = Skin.currentOptionalGroup;
            }
        } else {
            currentOptionalGroup = Skin.currentOptionalGroup;
        }
        return currentOptionalGroup;
    }

    /**
     * Counts null, "" and exactly "0" as empty; "0.0" or "0.00" count as values.
     */
    public static boolean isEmpty(String data) {
        return TextUtils.isEmpty(data) || "0".equals(data);
    }

    // --------------listView--------------
    private void initListView(List<GainInfoHistoryModel> gains) {
        // Drops the codes shown before and clears them, so each list change unsubscribes the old
        // set before subscribing the new one.
        if (displayStock != null && displayStock.length > 0) {
            getOpenInfoFromTcp(displayStock, null);
            displayStock = null;
        }
        closeProgressView();
        // With no adapter yet and nothing to show, the list is left unset.
        if (infoAdapter == null && (gains == null || gains.size() == 0)) return;
        gainStocks = gains;
        if (infoAdapter == null) {
            infoAdapter = new OptionalAmountAdapter(context);
            infoAdapter.setDataSource(gains);
            gainInfoList.setAdapter(infoAdapter);
        } else {
            infoAdapter.setDataSource(gains);
            infoAdapter.notifyDataSetChanged();
        }
        // Rebuilds the subscribed codes in the same order as the rows and subscribes them.
        if (gains == null || gains.size() == 0) return;
        displayStock = new String[gains.size()];
        for (int i = 0; i < gains.size(); i++) {
            displayStock[i] = gains.get(i).a;
        }
        getOpenInfoFromTcp(null, displayStock);
    }

    /**
     * Subscribes the current codes again; unSub below drops the same set.
     */
    public void onCallBack() {
        sub();
    }

    public void sub() {
        getOpenInfoFromTcp(null, displayStock);
    }

    public void unSub() {
        getOpenInfoFromTcp(displayStock, null);
    }

    private void closeProgressView() {
        if (infoProgressView != null) infoProgressView.setVisibility(View.GONE);

        if (gainInfoList != null) gainInfoList.setVisibility(View.VISIBLE);

    }

    private void showProgressView() {
        if (infoProgressView != null) infoProgressView.setVisibility(View.VISIBLE);
        if (gainInfoList != null) gainInfoList.setVisibility(View.GONE);
    }

    /**
     * One request carries both the codes to drop, filtered by Skin.FilterStateSubCode, and the
     * codes to add, along with openIndicator, with this view as receiver. Without a network a
     * toast is shown and the progress view is hidden. Exceptions are printed and swallowed, and
     * isSendTcp stays set.
     */
    private void getOpenInfoFromTcp(String[] unsub, String[] windCodes) {

        if (!checkNet()) {
            closeProgressView();
            return;
        }

        try {
            isSendTcp = true;
            TcpProcessor.getInstance().addEvent(
                    new TcpRequestEvent(Skin.FilterStateSubCode(unsub), windCodes, openIndicator,
                            this), new NetCallerModel(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only responses to the masked subscribe request while the view is active; returning
     * true marks the data as handled here.
     */
    @Override
    public boolean onMaskDataReceived(Object data, int request) throws Exception {
        if (!isDisapear
                && (isSendTcp || data instanceof Vector<?>)
                && (request == SpeedConst.REQ_MASKED_SUBUNSUB)) {
            @SuppressWarnings("unchecked")
            Vector<RealQuoteItem> items = (Vector<RealQuoteItem>) data;
            initGainHistoryData(items);
            return true;
        }
        return false;
    }

    /**
     * Accepts the response only if it has one item per subscribed code and each code matches
     * case-sensitively at the same position. For example, with displayStock [A, B] a response
     * ordered [B, A] is dropped and isSendTcp stays set.
     */
    private void initGainHistoryData(Vector<RealQuoteItem> items) {
        if (displayStock == null || items.size() != displayStock.length) return;
        for (int i = 0; i < displayStock.length; i++) {
            RealQuoteItem infoItem = items.get(i);
            if (!(displayStock[i].equals(infoItem.WindCode))) {
                return;
            }
        }
        isSendTcp = false;
        if (gainStocks == null || gainStocks.size() == 0) return;
        initStockInfo(items);
    }

    /**
     * For each quote item, the first row whose code matches, ignoring case, takes its code, name,
     * type and indicator values. The totals are computed on the calling thread, and the header and
     * adapter are updated on the UI thread, which needs the context to be an Activity.
     */
    private void initStockInfo(Vector<RealQuoteItem> data) {
        if (data == null || !(data instanceof Vector<?>)) return;
        Vector<RealQuoteItem> infoItems = data;
        for (int m = 0; m < infoItems.size(); m++) {
            RealQuoteItem infoItem = infoItems.get(m);
            if (gainStocks == null) return;
            for (int i = 0; i < gainStocks.size(); i++) {
                GainInfoHistoryModel gainModel = gainStocks.get(i);
                if (gainModel.a.equalsIgnoreCase(infoItem.WindCode)) {
                    gainModel.a = infoItem.WindCode;
                    gainModel.b = infoItem.StockName;
                    gainModel.c = infoItem.SecType;
                    initStockSpeed(gainModel, infoItem);
                    break;
                }
            }
        }
        if (infoAdapter != null) {
            calculateGain(gainStocks);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshGainView();
                    infoAdapter.setDataSource(gainStocks);
                    infoAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Handles pushed updates: only items carrying at least one subscribed indicator are applied,
     * and each changed row is redrawn on its own instead of reloading the whole adapter. The
     * header totals are recomputed only when some row changed.
     */
    private void AnalyseSubStock(Vector<RealQuoteItem> data) {
        if (isDisapear
                || (displayStock == null || displayStock.length == 0)
                || (data == null || !(data instanceof Vector<?>))) return;
        Vector<RealQuoteItem> infoItems = data;
        boolean datachanged = false;
        for (int m = 0; m < infoItems.size(); m++) {
            RealQuoteItem infoItem = infoItems.get(m);
            if (gainStocks == null) return;
            for (int i = 0; i < gainStocks.size(); i++) {
                GainInfoHistoryModel gainModel = gainStocks.get(i);
                if (gainModel.a.equalsIgnoreCase(infoItem.WindCode)
                        && isValidateIndicator(infoItem.indicators)) {
                    initStockSpeed(gainModel, infoItem);
                    refreshListItem(infoItem.WindCode, i);
                    datachanged = true;
                    break;
                }
            }
        }

        if (datachanged) {
            calculateGain(gainStocks);
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshGainView();
                }
            });
        }
    }

    /**
     * True if any of the item's indicators is one of the subscribed ones; an empty array gives
     * false.
     */
    private boolean isValidateIndicator(int[] indcators) {
        for (int i = 0; i < indcators.length; i++) {
            for (int j = 0; j < openIndicator.length; j++) {
                if (indcators[i] == openIndicator[j]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans only the rows that are on screen, matching the code stored in each row's holder tag;
     * if the row is off screen nothing is redrawn here.
     */
    private void refreshListItem(final String windcode, final int position) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int k = 0; k < gainInfoList.getChildCount(); k++) {
                    View infoView = gainInfoList.getChildAt(k);
                    if (infoView == null) break;
                    OptionalAmountAdapter.AmountHolder infoViewHolder = (OptionalAmountAdapter.AmountHolder) infoView.getTag();
                    if (infoViewHolder == null) continue;
                    if (windcode.equalsIgnoreCase(infoViewHolder.windcode)) {
                        infoAdapter.refreshHolder(infoViewHolder, position);
                        break;
                    }
                }
            }
        });
    }

    /**
     * The color and sign follow the raw value for positives but the value rounded to two places
     * for negatives, so -0.004 is shown as a white "0.00" while any positive value, however small,
     * takes the red branch with a "+". Percent fields are multiplied by 100 first, so a fraction
     * of 0.0525 is rounded from 5.25.
     */
    private void refreshGainView() {
        totalMarkeyValue.setText(CommonFunc.fixTextWithMark(totalMarketValue, 2));
        if (totalGain > 0) {
            gainNumber.setTextColor(RED_COLOR);
            gainNumber.setText("+" + CommonFunc.fixTextWithMark(totalGain, 2));
        } else if (Tool.roundNumber(totalGain, 2) < 0) {
            gainNumber.setTextColor(GREEN_COLOR);
            gainNumber.setText(CommonFunc.fixTextWithMark(totalGain, 2));
        } else {
            gainNumber.setTextColor(WHITE_COLOR);
            gainNumber.setText("0.00");
        }

        if (totalGainPercent > 0) {
            gainPercent.setTextColor(RED_COLOR);
            gainPercent.setText("+" +
                    Tool.numberRound(totalGainPercent * 100, 2) + "%");
        } else if (Tool.roundNumber(totalGainPercent * 100, 2) < 0) {
            gainPercent.setTextColor(GREEN_COLOR);
            gainPercent.setText(Tool.numberRound(totalGainPercent * 100, 2)
                    + "%");
        } else {
            gainPercent.setTextColor(WHITE_COLOR);
            gainPercent.setText("0.00%");
        }

        if (todayGain > 0) {
            todayGainText.setTextColor(RED_COLOR);
            todayGainText.setText("+" + CommonFunc.fixTextWithMark(todayGain, 2));
        } else if (Tool.roundNumber(todayGain, 2) < 0) {
            todayGainText.setTextColor(GREEN_COLOR);
            todayGainText.setText(CommonFunc.fixTextWithMark(todayGain, 2));
        } else {
            todayGainText.setTextColor(WHITE_COLOR);
            todayGainText.setText("0.00");
        }

        if (todayGainPercent > 0) {
            todayGainTextPercent.setTextColor(RED_COLOR);
            todayGainTextPercent.setText("+"
                    + Tool.numberRound(todayGainPercent * 100, 2) + "%");
        } else if (Tool.roundNumber(todayGainPercent * 100, 2) < 0) {
            todayGainTextPercent.setTextColor(GREEN_COLOR);
            todayGainTextPercent.setText(Tool.numberRound(todayGainPercent * 100, 2)
                    + "%");
        } else {
            todayGainTextPercent.setTextColor(WHITE_COLOR);
            todayGainTextPercent.setText("0.00%");
        }
    }

    /**
     * Adds up market value, previous-close value (prePrice times holding) and cost (cost price
     * times holding) over all rows. Example: holding 100, cost 10, latest 11, previous close 10.5
     * gives market 1100 and cost 1000, so total gain 100 (0.10), and today's gain 50 (about
     * 0.0476). A zero cost or previous-close value leaves the matching percent at 0. A row without
     * a latest price yet adds its cost and previous-close value but no market value.
     */
    private void calculateGain(List<GainInfoHistoryModel> gains) {
        totalMarketValue = 0;
        float preMarketValue = 0;
        totalGainPercent = 0;
        float totalCost = 0;
        todayGain = 0;
        totalGain = 0;
        todayGainPercent = 0;

        int size = gains.size();
        for (int i = 0; i < size; i++) {
            GainInfoHistoryModel info = gains.get(i);
            totalMarketValue += info.stock_marketValue;
            preMarketValue += info.prePrice * info.stock_holdAmount;
            totalCost += info.stock_inputPrice * info.stock_holdAmount;
        }

        if (totalCost != 0) {
            totalGain = totalMarketValue - totalCost;
            totalGainPercent = totalGain / totalCost;
        }

        todayGain = totalMarketValue - preMarketValue;
        if (preMarketValue != 0)
            todayGainPercent = todayGain / preMarketValue;
    }

    /**
     * Indicator codes and values are paired by index. Only the three codes handled below are
     * stored; a new latest price also recomputes the row's market value and its gain against the
     * cost price.
     */
    private void initStockSpeed(GainInfoHistoryModel model, RealQuoteItem infoItem) {
        for (int j = 0; j < infoItem.indicators.length; j++) {
            switch (infoItem.indicators[j]) {
                // 最新价
                case 84:
                    model.newPrice = infoItem.value[j];
                    model.stock_marketValue = infoItem.value[j] * model.stock_holdAmount;
                    model.stock_gainValue = (infoItem.value[j] - model.stock_inputPrice)
                            * model.stock_holdAmount;
                    break;

                // 昨收价
                case 4:
                    model.prePrice = infoItem.value[j];
                    break;

                // 涨跌幅
                case 81:
                    model.stock_todayRange = infoItem.value[j];
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Pushed quote updates for subscribed codes arrive here as a raw Vector.
     */
    @Override
    public void onSubDataRecived(Vector items) throws Exception {
        AnalyseSubStock(items);
    }

    /**
     * Shows a toast for one second when there is no network and returns false.
     */
    private boolean checkNet() {
        if (!NetManager.isNetworkAvailable()) {
            ToastTool.showToast("没有可用的网络连接，请查看网络设置", 1000);
            return false;
        }
        return true;
    }

    /**
     * Reads the row's holder from the view tag. If the top page is an OptionalStockActivity its
     * trend view is reloaded first, then a detail page is pushed: FundActivity for fund codes
     * ending in ".of" or ".OF", SpeedActivity for every other code. For example "000001.OF" opens
     * FundActivity if WindCodeType counts it as a fund.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OptionalAmountAdapter.AmountHolder viewHolder = (OptionalAmountAdapter.AmountHolder) view.getTag();
        String stockName = viewHolder.stockName.getText().toString();

        BaseActivity baseActivity = StackController.getInstance().getTopView().getBaseActivity();
        if(baseActivity instanceof OptionalStockActivity) {
            ((OptionalStockActivity) baseActivity).reLoadTrendView(viewHolder.windcode, stockName);
        }
        if (WindCodeType.isFund(viewHolder.windcode)) {
            if (viewHolder.windcode.endsWith(".of") || viewHolder.windcode.endsWith(".OF")) {
                MainUIActivity.getMainController().pushView(
                        new FundActivity(getContext(), viewHolder.windcode));
            } else {
                MainUIActivity.getMainController().pushView(
                        new SpeedActivity(getContext(), viewHolder.windcode));
            }
        } else {
            MainUIActivity.getMainController().pushView(
                    new SpeedActivity(getContext(), viewHolder.windcode));
        }
    }

    /**
     * Only headers of type 0 sort. A String tag gives the sort indicator passed to the comparator,
     * and -1 is used without one. The snapshot is taken only when no header is active yet, so
     * switching between headers keeps the first unsorted order.
     */
    @Override
    public void touchEvent(View sender, MotionEvent event) {
        if (sender instanceof SortTextView) {
            int type = ((SortTextView) sender).getType();
            if (type == 0) {
                int statue = ((SortTextView) sender).getStatus();
                int indicator = -1;
                if (sender.getTag() instanceof String) indicator = Integer
                        .parseInt((String) sender.getTag());
                if (gainStocks != null && currentSortView == null) {
                    gainHistoryCopy = new ArrayList<GainInfoHistoryModel>();
                    gainHistoryCopy.addAll(gainStocks);
                }
                if (currentSortView != null && currentSortView != sender)
                    currentSortView.clearIcon();
                sortAmount(indicator, statue);
                currentSortView = (SortTextView) sender;
            }
        }
    }

    /**
     * Status 0 restores the snapshot, and any other status sorts a copy with ComparatorGain. The
     * result replaces gainStocks, so later quote updates and totals use the new order, and the
     * list scrolls back to the top.
     */
    private void sortAmount(int indicator, int statue) {
        if (gainStocks == null || gainStocks.size() < 1) {
            return;
        }
        List<GainInfoHistoryModel> sortList = new ArrayList<GainInfoHistoryModel>();
        if (statue == 0) sortList = gainHistoryCopy;
        else {
            sortList.addAll(gainStocks);
            GainInfoHistoryModel.ComparatorGain cg = new GainInfoHistoryModel.ComparatorGain(indicator, statue);
            Collections.sort(sortList, cg);
        }
        gainStocks = sortList;
        infoAdapter.setDataSource(sortList);
        infoAdapter.notifyDataSetChanged();
        gainInfoList.setSelection(0);
    }

    /**
     * Forgetting the active header makes the next sort take a fresh snapshot.
     */
    private void clearAllSortStatus() {
        currentSortView = null;
        if (sortTextViews != null && sortTextViews.length > 0) {
            for (int i = 0; i < sortTextViews.length; i++) {
                sortTextViews[i].clearIcon();
            }
        }
    }
}
