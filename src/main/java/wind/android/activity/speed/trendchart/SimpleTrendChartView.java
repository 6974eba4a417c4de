/*
 * Compact quote panel that shows one security's code, name, price, change and change rate above a
 * TrendChartView. setStock creates a TrendChartManager that subscribes to the code, and the panel
 * registers itself as the chart's listener. Full quotes and incremental updates therefore come
 * back through onShowRealQuoteItem and onShowUpdateRealQuoteItem, which write the text views on
 * the UI thread. windCode and manager are the shared state: dispose clears both, and the callbacks
 * compare incoming codes against windCode, so they expect setStock to have run first.
 */
package wind.android.activity.speed.trendchart;

import activity.MainUIActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import datamodel.network.CommonFunc;
import datamodel.network.RealQuoteItem;

import network.NetManager;

import wind.adf.R;
import wind.android.activity.speed.FundActivity;
import wind.android.activity.speed.SpeedActivity;
import wind.android.activity.speed.WindCodeType;
import wind.android.model.SelfStockTreeGroupModel;
import wind.android.tools.Skin;

public class SimpleTrendChartView extends LinearLayout implements TrendChartView.TrendChartViewListener {
    private TextView text_windcode;
    private TextView text_stockName;
    private TextView text_nowprice;
    private TextView text_change;
    private TextView text_changerate;
    private ImageView image_up_down;
    private TrendChartView trendChartView;
    /**
     * Public flag that dispose resets to false; nothing else in this class sets it.
     */
    public boolean isSend = false;
    /**
     * Code currently shown. Every callback filters by it, and it is null after dispose until the
     * next setStock.
     */
    private String windCode;
    /**
     * Bound to one code when it is built. It is null after dispose, which is how setStock knows to
     * build a new one.
     */
    private TrendChartManager manager;
    /**
     * Price decimals taken from the last full quote and reused for incremental updates. Updates
     * that arrive before any full quote use the default of zero.
     */
    private int radixPoint;

    public SimpleTrendChartView(Context context) {
        super(context);
        init(context);
    }

    public SimpleTrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated into this view before findViewById can locate the children. The
     * chart listener is set here so quote callbacks reach this panel.
     */
    private void init(Context cont) {
        LayoutInflater.from(cont).inflate(R.layout.simple_trend_chart_view, this);

        text_stockName = this.findViewById(R.id.text_stockname);
        text_windcode = this.findViewById(R.id.text_windcode);
        text_nowprice = this.findViewById(R.id.text_nowprice);
        text_change = this.findViewById(R.id.text_change);
        text_changerate = this.findViewById(R.id.text_changerate);
        image_up_down = this.findViewById(R.id.image_up_down);
        trendChartView = this.findViewById(R.id.trendChartView);
        trendChartView.setListener(this);
        // Without a network no data will arrive, so the spinner is closed at once instead of
        // spinning forever.
        if (!NetManager.isNetworkAvailable()) {
            trendChartView.closeProgressBar();
        }
    }

    /**
     * Shows the first record of the current optional group. An empty or missing group hides the
     * chart and resets every field to placeholders.
     */
    public void initStock() {
        SelfStockTreeGroupModel group = Skin.currentOptionalGroup;
        if (group != null && group.records.length != 0) {
            if (trendChartView != null)
                trendChartView.setVisibility(View.VISIBLE);
            // Disposing before setStock makes sure a new manager is built for the new code instead
            // of reusing the old one.
            dispose();
            setStock(group.records[0].windCode);
        } else {
            // 没有自选股，只显示空数据。
            if (trendChartView != null) {
                trendChartView.setVisibility(View.GONE);
                dispose();
            }

            text_stockName.setText("--");
            text_windcode.setText("--");
            // White text with the up icon is the neutral look used when there is no data.
            text_nowprice.setTextColor(0xffffffff);
            text_change.setTextColor(0xffffffff);
            text_changerate.setTextColor(0xffffffff);
            text_nowprice.setText("--");
            text_change.setText("--");
            text_changerate.setText("--");
            image_up_down.setImageResource(R.drawable.stock_up);
        }
    }

    /**
     * Null or empty codes are ignored. An existing manager is reused with the code it was built
     * for, so callers that change code must dispose first, as switchStock and initStock do.
     */
    public void setStock(String windCode) {
        if (windCode != null && windCode.length() > 0) {
            this.windCode = windCode;
            if (null == manager) {
                manager = new TrendChartManager(windCode, trendChartView);
            }
            // Every call sends a new subscription request, including when an existing manager is
            // reused.
            manager.sendRequest();
        }
    }

    public void closeProgress() {
        if (manager != null) {
            manager.closeProgress();
        }
    }

    /**
     * Dispose and then set, so the old subscription is cancelled and a fresh manager is built for
     * the new code.
     */
    public void switchStock(String windCode) {
        dispose();
        setStock(windCode);
    }

    /**
     * Both subscription calls are no-ops until setStock has created a manager.
     */
    public void sub() {
        if (manager != null) {
            manager.sub();
        }
    }

    public void unSub() {
        if (manager != null) {
            manager.unSub();
        }
    }

    /**
     * Cancels the subscription and clears the chart, then forgets the code. Calling it again is
     * harmless because each step checks for null.
     */
    public void dispose() {
        if (manager != null) {
            manager.dispose();
            manager = null;
        }
        if (trendChartView != null) {
            trendChartView.dispose();
        }
        windCode = null;
        isSend = false;
    }

    /**
     * Opens a detail screen only when the click matches the shown code. Fund codes ending in .of
     * in either case open FundActivity; every other code, fund or not, opens SpeedActivity.
     */
    @Override
    public void onClickToDetail(String windCode) {
        if (this.windCode.equalsIgnoreCase(windCode)) {
            if (WindCodeType.isFund(windCode)) {
                if (windCode.endsWith(".of") || windCode.endsWith(".OF")) {
                    MainUIActivity.getMainController().pushView(new FundActivity(getContext(), windCode));
                } else {
                    MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), windCode));
                }
            } else {
                MainUIActivity.getMainController().pushView(new SpeedActivity(getContext(), windCode));
            }
        }
    }

    @Override
    public void onShowRealQuoteItem(final RealQuoteItem realQuoteItem) {
        // Quotes for other codes are dropped. Matching ones are applied through runOnUiThread,
        // which requires the context to be an Activity.
        if (windCode.equalsIgnoreCase(realQuoteItem.WindCode)) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    text_windcode.setText(windCode);
                    if (realQuoteItem.StockName != null) {
                        text_stockName.setText(realQuoteItem.StockName);
                    }
                    // radixPoint is refreshed here and kept for the incremental updates that
                    // follow.
                    radixPoint = CommonFunc.getRadixPointFactor(realQuoteItem.WindCode);
                    int size = realQuoteItem.indicators.length;
                    for (int i = 0; i < size; i++) {
                        // Only indicator ids 3, 80 and 81 are used: 3 fills the price text, 80
                        // fills the change text and sets the colours, and 81 fills the rate. Any
                        // other id is skipped.
                        switch (realQuoteItem.indicators[i]) {
                        case 3:
                            text_nowprice.setText(CommonFunc.floatFormat(realQuoteItem.value[i], radixPoint));
                            break;
                        case 80:
                            text_change.setText(CommonFunc.floatFormat(realQuoteItem.value[i], radixPoint));
                            // The sign of the change picks the colours: green and the down icon
                            // for a fall, red and the up icon for a rise, white with the icon
                            // hidden when flat.
                            if (realQuoteItem.value[i] < 0) {
                                image_up_down.setVisibility(View.VISIBLE);
                                image_up_down.setImageResource(R.drawable.stock_down);
                                text_nowprice.setTextColor(Color.rgb(0x01, 0xc6, 0x05));
                                text_changerate.setTextColor(Color.rgb(0x01, 0xc6, 0x05));
                                text_change.setTextColor(Color.rgb(0x01, 0xc6, 0x05));
                            } else if (realQuoteItem.value[i] > 0) {
                                image_up_down.setVisibility(View.VISIBLE);
                                image_up_down.setImageResource(R.drawable.stock_up);
                                text_nowprice.setTextColor(Color.rgb(0xfa, 0x00, 0x00));
                                text_changerate.setTextColor(Color.rgb(0xfa, 0x00, 0x00));
                                text_change.setTextColor(Color.rgb(0xfa, 0x00, 0x00));
                            } else {
                                image_up_down.setVisibility(View.INVISIBLE);
                                text_nowprice.setTextColor(0xffffffff);
                                text_changerate.setTextColor(0xffffffff);
                                text_change.setTextColor(0xffffffff);
                            }
                            break;
                        case 81:
                            // The rate always uses two decimals and a percent sign, whatever
                            // radixPoint is.
                            text_changerate.setText(CommonFunc.floatFormat(realQuoteItem.value[i], 2) + "%");
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onShowUpdateRealQuoteItem(String windCode, final float newValue, final float change, final float changeRate,
            final float prevClose) {
        // Colours come from comparing newValue with prevClose, not from the sign of change.
        // Example: newValue 10.2 with prevClose 10.0 shows red with the up icon.
        if (this.windCode.equalsIgnoreCase(windCode)) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (newValue - prevClose < 0.0f) {
                        image_up_down.setVisibility(View.VISIBLE);
                        image_up_down.setImageResource(R.drawable.stock_down);
                        text_nowprice.setTextColor(Color.rgb(0x01, 0xc6, 0x05));
                        text_changerate.setTextColor(Color.rgb(0x01, 0xc6, 0x05));
                        text_change.setTextColor(Color.rgb(0x01, 0xc6, 0x05));
                    } else if (newValue - prevClose > 0.0f) {
                        image_up_down.setVisibility(View.VISIBLE);
                        image_up_down.setImageResource(R.drawable.stock_up);
                        text_nowprice.setTextColor(Color.rgb(0xfa, 0x00, 0x00));
                        text_changerate.setTextColor(Color.rgb(0xfa, 0x00, 0x00));
                        text_change.setTextColor(Color.rgb(0xfa, 0x00, 0x00));
                    } else {
                        image_up_down.setVisibility(View.INVISIBLE);
                        text_nowprice.setTextColor(0xffffffff);
                        text_changerate.setTextColor(0xffffffff);
                        text_change.setTextColor(0xffffffff);
                    }

                    // An update that is all zeros shows placeholders and forces a resubscribe.
                    // unSub runs before sub, so the manager's dispose flag ends up false.
                    if (newValue == 0 && change == 0 && changeRate == 0) {
                        text_nowprice.setTextColor(0xffffffff);
                        text_changerate.setTextColor(0xffffffff);
                        text_change.setTextColor(0xffffffff);
                        text_nowprice.setText("--");
                        text_change.setText("--");
                        text_changerate.setText("--");
                        unSub();
                        sub();
                    } else {
                        text_nowprice.setText(CommonFunc.floatFormat(newValue, radixPoint));
                        // && binds tighter than ||. Change and rate are written only when both are
                        // non-zero, or when both are zero and the price equals prevClose. Example:
                        // change 0.5 with rate 0 leaves the old texts in place.
                        if (change != 0 && changeRate != 0 || change == 0 && changeRate == 0 && newValue == prevClose) {
                            text_change.setText(CommonFunc.floatFormat(change, radixPoint));
                            text_changerate.setText(CommonFunc.floatFormat(changeRate, 2) + "%");
                        }
                    }
                }
            });
        }
    }
}
