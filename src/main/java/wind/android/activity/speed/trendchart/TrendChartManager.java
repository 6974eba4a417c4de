/*
 * Keeps one code subscribed through Stock.SubscribeRequest, using SpeedNetManager._tcpMarketTime
 * as the indicator list, and receives the responses itself. The first masked reply that carries a
 * matching RealQuoteItem is passed to the chart as a full quote and triggers a trend request; the
 * inner receiver of that request forwards matching NewTrendData to the chart. Later pushed items
 * reach onSubDataRecived and go to the chart as updates. sub, unSub and dispose switch the
 * isDispose flag, which both receivers return from onMaskDataReceived.
 */
package wind.android.activity.speed.trendchart;

import business.Stock;

import data.network.TcpRequestEvent;

import datamodel.network.RealQuoteItem;
import datamodel.network.SpeedConst;
import datamodel.speed.NewTrendData;

import java.util.Vector;

import listener.ITcpDataReceiver;

import network.model.NetCallerModel;

import wind.android.activity.speed.net.SpeedNetManager;

public class TrendChartManager implements ITcpDataReceiver {
    private TrendChartView trendChartView;
    private String windCode;
    /**
     * Value returned from both onMaskDataReceived methods once data is accepted. sub sets it to
     * false; unSub and dispose set it to true.
     */
    private boolean isDispose = false;

    public TrendChartManager(String windCode, TrendChartView trendChartView) {
        this.windCode = windCode;
        this.trendChartView = trendChartView;
    }

    public void sendRequest() {
        int retValue = Stock.SubscribeRequest(new String[] { windCode }, null, SpeedNetManager._tcpMarketTime, new NetCallerModel(
                ""), this);
        // Only a result of -2 closes the progress bar; any other result leaves it spinning until
        // data arrives.
        if (retValue == -2) {
            if (trendChartView != null) {
                trendChartView.closeProgressBar();
            }
        }
    }

    public void closeProgress() {
        if (trendChartView != null)
            trendChartView.closeProgressBar();
    }

    @Override
    public void onSubDataRecived(Vector data) throws Exception {
        // Reads only the first element, so the vector must hold at least one item; get(0) throws
        // on an empty Vector.
        RealQuoteItem rt = (RealQuoteItem) data.get(0);
        if (rt != null) {
            if (windCode.equalsIgnoreCase(rt.WindCode)) {
                trendChartView.setUpdateRealQuoteItem(rt);
            }
        }
    }

    @Override
    public boolean onMaskDataReceived(Object data, int dataType) throws Exception {
        if (data != null) {
            // Only masked subscribe replies whose first element is a RealQuoteItem are handled.
            // Other types, empty vectors and non-Vector data fall through and return isDispose.
            if (dataType == SpeedConst.REQ_MASKED_SUBUNSUB) {
                if (data instanceof Vector) {
                    Vector v = (Vector) data;
                    int arrayLength = v.size();
                    if (arrayLength > 0) {
                        if (v.elementAt(0) instanceof RealQuoteItem) {
                            RealQuoteItem rt = (RealQuoteItem) ((Vector) data).elementAt(0);
                            // A reply for another code returns true right away and sends no trend
                            // request.
                            if (windCode.equalsIgnoreCase(rt.WindCode)) {
                                if (rt != null) {
                                    trendChartView.setRealQuoteItem(rt);
                                    // Each matching masked reply sends a new trend request. Its
                                    // receiver compares NewTrendData codes against this manager's
                                    // windCode and reads isDispose live, so a later dispose also
                                    // changes what the receiver returns.
                                    TcpRequestEvent.getNewTrendRequestEvent(windCode, 0, 0, 0, new NetCallerModel(""),
                                            new ITcpDataReceiver() {

                                                @Override
                                                public void onSubDataRecived(Vector data) throws Exception {

                                                }

                                                @Override
                                                public boolean onMaskDataReceived(Object data, int dataType) throws Exception {
                                                    if (data != null) {
                                                        if (data instanceof NewTrendData) {
                                                            NewTrendData nd = (NewTrendData) data;
                                                            if (windCode.equalsIgnoreCase(nd.getWindCode())) {
                                                                trendChartView.setNewTrendData(nd);
                                                            }
                                                        }
                                                        // Data that is not NewTrendData, or is for another
                                                        // code, is ignored but still returns isDispose; null
                                                        // data returns true.
                                                        return isDispose;
                                                    }
                                                    return true;
                                                }
                                            });
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
            return isDispose;
        }
        // Null data returns true regardless of the flag.
        return true;
    }

    /**
     * The code goes in the first array to subscribe. The flag is cleared only after the request is
     * sent.
     */
    public void sub() {
        Stock.SubscribeRequest(new String[] { windCode }, null, SpeedNetManager._tcpMarketTime, new NetCallerModel(""), this);
        isDispose = false;
    }

    /**
     * The code goes in the second array, the one sub leaves null, to cancel the subscription.
     */
    public void unSub() {
        Stock.SubscribeRequest(null, new String[] { windCode }, SpeedNetManager._tcpMarketTime, new NetCallerModel(""), this);
        isDispose = true;
    }

    /**
     * Same request as unSub, and it also clears the chart view.
     */
    public void dispose() {
        Stock.SubscribeRequest(null, new String[] { windCode }, SpeedNetManager._tcpMarketTime, new NetCallerModel(""), this);
        isDispose = true;
        if (trendChartView != null)
            trendChartView.dispose();
    }

}
