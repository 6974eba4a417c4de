/*
 * Static request methods queue TCP quote requests: each checks network availability first and the
 * receiver second, wraps its arguments in a TcpRequestEvent, and hands it with the caller's
 * NetCallerModel to the TcpProcessor singleton. Their return codes are -2 for no network, -1 for a
 * null receiver and 0 once the event is queued. The instance side takes HTTP responses through
 * onHttpDataReceived, packs them into an HttpCallbackData and forwards them to the receiver field
 * when that field is set.
 */
package business;

import activity.MainUIActivity;

import data.network.HttpCallbackData;
import data.network.HttpResponseData;
import data.network.TcpRequestEvent;

import java.util.ArrayList;

import listener.IHttpDataListener;
import listener.IHttpDataReceiver;
import listener.ITcpDataReceiver;

import network.NetManager;
import network.TcpProcessor;
import network.model.NetCallerModel;

/**
 * 股指数据接口，主要以数据请求为主
 */
public class Stock implements IHttpDataReceiver {
    private static String MAIN_TCP_SERVER = "203.0.113.1:8443";
    private static int REQUEST_ID = 9;
    private IHttpDataListener receiver;

    /**
     * 订阅股指，带TCP事务
     * @param sub    代码数组(windcode)
     * @param unSub    反订阅代码数组(windcode)
     * @param indicator 数据类型id数组
     * @param netCallerModel 类模块名和请求事件
     * @return 请求结果标识：-2 无网络，-1 接收器为空，0 成功
     */
    public static int SubscribeRequest(String[] sub, String[] unSub, int[] indicator, NetCallerModel netCallerModel, ITcpDataReceiver receiver) {
        // The network check runs before the receiver check, so with no network the result is -2
        // even when the receiver is also null.
        if (!NetManager.isNetworkAvailable()) {
            return -2;
        }
        if (receiver == null) {
            return -1;
        }
        // The event constructor takes the unsubscribe array before the subscribe array, the
        // reverse of this method's parameter order.
        TcpRequestEvent evt = new TcpRequestEvent(unSub, sub, indicator, receiver);
        TcpProcessor.getInstance().addEvent(evt, netCallerModel);
        return 0;
    }

    /**
     * 获取已请求的版块的排序列表或已请求的板块的排名列表
     * @param sectorName        板块名称
     * @param pageSize        排行列表一页的数据大小
     * @param pageNum        查询第几页
     * @param sortIndicator 排序方式
     * @param sortDirection 排序方向
     * @param netCallerModel 类模块名和请求事件
     * @return 请求结果标识：-2 无网络，-1 接收器为空，0 成功
     */
    public static int RankListRequest(String sectorName, int pageSize, int pageNum,
                                      int sortIndicator, int sortDirection,
                                      NetCallerModel netCallerModel, ITcpDataReceiver receiver, int requestId) {
        if (!NetManager.isNetworkAvailable()) {
            return -2;
        }
        if (receiver == null) {
            return -1;
        }
        // The caller's requestId travels inside the event, so a receiver can match each ranking
        // reply to the page it asked for.
        TcpRequestEvent evt = new TcpRequestEvent(sectorName, pageSize, pageNum,
                sortIndicator, sortDirection, receiver, requestId);
        TcpProcessor.getInstance().addEvent(evt, netCallerModel);
        return 0;
    }

    /**
     * 请求复权因子，windcode格式
     * @param wincode 万得代码
     * @param netCallerModel 类模块名和请求事件
     * @return 请求结果标识：-2 无网络，-1 接收器为空，0 成功
     */
    public static int HQAFRequest(String wincode, NetCallerModel netCallerModel, ITcpDataReceiver receiver) {
        if (!NetManager.isNetworkAvailable()) {
            return -2;
        }
        if (receiver == null) {
            return -1;
        }
        TcpRequestEvent evt = new TcpRequestEvent(wincode, receiver);
        // The caller's model is changed in place, and only while network monitoring is on and a
        // model was passed. A name "Quote" becomes "Quote|复权因子", and reusing the same model
        // appends the suffix again on every call.
        if (MainUIActivity.monitoringNetWork && netCallerModel != null) {
            netCallerModel.netCallerName += "|复权因子";
            netCallerModel.description = "windCode = " + wincode;
        }
        TcpProcessor.getInstance().addEvent(evt, netCallerModel);
        return 0;
    }

    /**
     * 查询股指排名
     * @param sectorName 板块名称
     * @param windcodes 万得代码数组
     * @param pageSize        每页数据大小
     * @param pageNum        查询第几页
     * @param sortIndicator 排序方式
     * @param sortDirection 排序方向
     * @param netCallerModel 类模块名和请求事件
     * @param receiver 接收器接口
     * @return 请求结果标识：-2 无网络，-1 接收器为空，0 成功
     */
    public static int StockRankRequest(String sectorName, String[] windcodes, int pageSize,
                                       int pageNum, int sortIndicator, int sortDirection,
                                       NetCallerModel netCallerModel, ITcpDataReceiver receiver, int requestId) {
        if (!NetManager.isNetworkAvailable()) {
            return -2;
        }
        if (receiver == null) {
            return -1;
        }
        // Unlike RankListRequest, this event also carries an explicit windcode list, so the
        // ranking can cover named codes within the sector.
        TcpRequestEvent evt = new TcpRequestEvent(sectorName, windcodes, pageSize,
                pageNum, sortIndicator, sortDirection, receiver, requestId);
        TcpProcessor.getInstance().addEvent(evt, netCallerModel);
        return 0;
    }

    @Override
    public void onHttpDataReceived(HttpResponseData response) {
        // These defaults are what gets forwarded for a null response: an empty data list and
        // request ID -1.
        HttpCallbackData responseData = new HttpCallbackData();
        responseData.data = new ArrayList<>();
        responseData.requestID = -1;
        if (response != null) {
            if (response.code == 200) {
                responseData.isSucess = true;
            } else {
                responseData.isSucess = false;
            }
            responseData.requestID = response.requestID;
            // A non-200 reply is forwarded at once with isSucess false and an empty list, so
            // failed calls never carry a payload.
            if (response.code != 200) {
                if (receiver != null)
                    receiver.OnHttpCallback(responseData);
                return;
            }
            // On code 200 the raw response body is added unparsed as the single element of the
            // list.
            responseData.data.add(response.data);
        }
        // With no receiver set, the result is built and then dropped.
        if (receiver != null)
            receiver.OnHttpCallback(responseData);
    }
}
