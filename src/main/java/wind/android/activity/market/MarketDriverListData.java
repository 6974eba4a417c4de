/*
 * Finds the sector a security belongs to and then requests ranking lists for that sector.
 * requestDriver first looks at the day-stamped entry in Skin.sectorMap. A same-day entry goes
 * straight to MarketView.subChildPlateData. Otherwise it calls SkyStock.getRefSector, and
 * OnSkyCallback caches the answer and posts it to the view through the main controller. The
 * sectorName field, filled by either path or by setSectorName, is what the three rank requests
 * send, so one of those must run before them. dispose drops the view and the code, after which
 * requestDriver does nothing.
 */
package wind.android.activity.market;

import activity.MainUIActivity;

import business.SkyStock;
import business.Stock;

import data.network.SkyCallbackData;

import datamodel.TCPInvokeType;
import datamodel.network.TimeCalculate;
import datamodel.sky.responseMod.SkyGetRefSectorResponse;

import java.util.Vector;

import listener.ISkyDataListener;
import listener.ITcpDataReceiver;

import network.model.NetCallerModel;

import wind.android.tools.Skin;

/**
 * 板块涨跌幅榜单解析/请求板块数据
 */
public class MarketDriverListData implements ISkyDataListener,
        ITcpDataReceiver {
    /**
     * Receiver of results; it may be null, and every place that calls it checks for null first.
     */
    private MarketView marketActivity;
    private String windCode;
    private String sectorName;
    /**
     * Distinct tags, one per ranking list, passed as the last argument of Stock.RankListRequest
     * together with this object as listener.
     */
    private static final int UP_REQUEST = 0;
    private static final int DOWN_REQUEST = 1;
    private static final int EXCHNAGE_REQUEST = 2;

    public void dispose() {
        marketActivity = null;
        windCode = null;
        sectorName = null;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    /**
     * 传递windcode至该类
     *
     * @param wc
     * @param marketActivity
     */
    public MarketDriverListData(String wc, MarketView marketActivity) {
        windCode = wc;
        this.marketActivity = marketActivity;
    }

    /**
     * 请求板块数据
     *
     * @param marketActivity
     */
    public MarketDriverListData(MarketView marketActivity) {
        this.marketActivity = marketActivity;
    }

    /**
     * 请求板块数据，缓存未过期时直接使用缓存的板块
     */
    public void requestDriver() {
        // With no code set (including after dispose), nothing is requested and no error is
        // reported.
        if (windCode != null) {
            // Stays 0 when the cached sector is used, so the error check below can only fire after
            // a real getRefSector call.
            int returnNum = 0;
            DBSectorName sectorTmp = Skin.sectorMap.get(windCode);
            if (sectorTmp != null && sectorTmp.c_updatetime != null
                    && !sectorTmp.c_updatetime.equals("")) {
                // ComToday gives the day difference between the stored date and today, and its
                // absolute value is used, so any difference of one day or more in either direction
                // counts as stale: an entry stored today gives 0 and is reused, one stored the day
                // before gives ±1 and is fetched again.
                int diffDay = TimeCalculate.getInstance().ComToday(
                        sectorTmp.c_updatetime);
                if (Math.abs(diffDay) >= 1) {
                    returnNum = SkyStock.getRefSector(windCode,
                            new NetCallerModel(""), this);
                } else {
                    // The cached path calls the view directly, while a network answer reaches it
                    // as a message from OnSkyCallback.
                    sectorName = sectorTmp.b_sector;
                    if (sectorName != null) {
                        if (marketActivity != null && sectorName != null) {
                            marketActivity
                                    .subChildPlateData(sectorName);
                        }
                    }else{
                        // A same-day entry without a sector is handled like a missing one and
                        // fetched again.
                        returnNum = SkyStock.getRefSector(windCode,
                                new NetCallerModel(""), this);
                    }
                }
            } else {
                returnNum = SkyStock.getRefSector(windCode,
                        new NetCallerModel(""), this);
            }
            // Only -1 and -2 from getRefSector are forwarded unchanged to the view as network
            // problems; any other return value is ignored here.
            if (returnNum == -1 || returnNum == -2) {
                if (marketActivity != null) {
                    marketActivity.skyNetWorkProblem(returnNum);
                }
            }
        }
    }

    @Override
    public void onSubDataRecived(Vector subDataRecd) throws Exception {

    }

    @Override
    public boolean onMaskDataReceived(Object TCPMaskDataReved, int serviceType)
            throws Exception {

        return false;
    }

    /**
     * 请求板块数据的回调方法
     */
    @Override
    public void OnSkyCallback(SkyCallbackData callbackData) {
        if (callbackData != null) {
            if (callbackData.data != null && callbackData.data.size() != 0) {
                // Only the first element of the reply is read, and it must be a
                // SkyGetRefSectorResponse or the cast throws ClassCastException.
                SkyGetRefSectorResponse resp = (SkyGetRefSectorResponse) callbackData.data
                        .get(0);
                if (resp != null) {
                    sectorName = resp.b_SectorId;
                    if (Skin.sectorMap != null) {
                        // Replaces any older entry for this code with today's date, so a later
                        // requestDriver call on the same day takes the cached path and skips the
                        // network.
                        Skin.sectorMap
                                .put(windCode,
                                        new DBSectorName(
                                                windCode,
                                                sectorName,
                                                TimeCalculate
                                                        .getInstance()
                                                        .getCurrentDate()));
                    }
                    if (marketActivity != null && sectorName != null) {
                        // The sector is handed to the view as a TCPInvokeType with code 10 through
                        // the main controller, not by a direct call as on the cached path.
                        MainUIActivity.getMainController().sendMessage(
                                marketActivity,
                                new TCPInvokeType(10, sectorName));
                    }
                }
            }
        }
    }

    /**
     * 请求板块涨幅榜
     */
    public void OnSkyCallbackUp() {
        // The up and down requests differ only in the fifth argument (1 versus 2) and in their
        // tag; both send whatever sectorName holds at call time.
        Stock.RankListRequest(sectorName, 500, 0, 81, 1, new NetCallerModel(
                        ""), this, UP_REQUEST);
    }

    /**
     * 请求板块跌幅榜
     */
    public void OnSkyCallbackDown() {
        Stock.RankListRequest(sectorName, 500, 0, 81, 2, new NetCallerModel(
                        ""), this, DOWN_REQUEST);
    }

    /**
     * 请求板块换手率榜
     */
    public void OnSkyCallbackExhcange() {
        // Same sector, size and offset as the other two lists, but with 8 in place of 81 and the
        // exchange tag.
        Stock.RankListRequest(sectorName, 500, 0, 8, 1, new NetCallerModel(
                        ""), this, EXCHNAGE_REQUEST);
    }

}
