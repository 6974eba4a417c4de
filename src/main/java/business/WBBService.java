/*
 * Fund filtering over HTTP: fundFilter joins the fund ids and dates into a query URL and queues an
 * HttpRequestEvent whose receiver is a new WBBService wrapping the caller's listener. When the
 * reply arrives, onHttpDataReceived decodes the binary body into an item count followed by one
 * string triple per item, then passes the result to that listener.
 */
package business;

import data.network.HttpCallbackData;
import data.network.HttpRequestEvent;
import data.network.HttpResponseData;

import datamodel.network.AdvanceReader;
import datamodel.network.ServerList;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;

import listener.IHttpDataListener;
import listener.IHttpDataReceiver;

import network.HttpProcessor;
import network.NetManager;

public class WBBService implements IHttpDataReceiver {

    /**
     * Resolved once when the class loads, from the server list entry for the web service.
     */
    private static String host = "http://" + ServerList.getInstance().getServer("WbbWebService");
    IHttpDataListener listener;

    /**
     * Private, because each request builds its own instance, which ties the reply to the listener
     * passed with that request.
     */
    private WBBService(IHttpDataListener listener) {
        this.listener = listener;
    }

    /**
     * 基金筛选
     *
     * @param id         基金代码
     * @param date       日期
     * @param requestID  请求ID
     * @param listener 回调接口
     * @return 当前请求ID，无网络时返回-2
     */
    public static int fundFilter(String[] id, String[] date, int requestID, IHttpDataListener listener) {
        boolean hasNetWork = NetManager.isNetworkAvailable();
        if (!hasNetWork) {
            return -2;
        }

        // No network yields -2; otherwise the caller's requestID is returned unchanged.
        String url = host
                + "/WBBWebService/DataGetor.aspx?type=91000025&id=";

        int i;
        // Each value gets a trailing comma, so ids {"A","B"} give "id=A,B," and an empty array
        // gives just "id=".
        for (i = 0; i < id.length; i++) {
            url += id[i] + ",";
        }
        url += "&date=";

        for (i = 0; i < date.length; i++) {
            url += date[i] + ",";
        }

        HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0,
                0, new WBBService(listener));
        HttpProcessor.getInstance().addEvent(evt);

        return requestID;
    }

    @Override
    public void onHttpDataReceived(HttpResponseData response) {
        HttpCallbackData callback = new HttpCallbackData();
        // A non-200 reply reports failure with null data, unlike the empty list used on success.
        if (response.code != 200) {
            callback.isSucess = false;
            callback.data = null;
            callback.requestID = response.requestID;
            this.listener.OnHttpCallback(callback);
        } else {
            callback.isSucess = true;
            callback.requestID = response.requestID;
            callback.data = new ArrayList<>();
            try {
                byte[] array = response.data;
                AdvanceReader is = new AdvanceReader(
                        new DataInputStream(new ByteArrayInputStream(array)));
                // The body is a count followed by three strings per item. data[0] holds the count
                // as an Integer, and each later element is a list of [chunkId, function, time], so
                // a count of 2 yields a data list of size 3.
                int itemNum = is.readCInt();
                callback.data.add(itemNum);
                for (int i = 0; i < itemNum; i++) {
                    ArrayList<String> tempArray = new ArrayList<>();
                    String chunkId = is.readString();
                    String function = is.readString();
                    String time = is.readString();
                    tempArray.add(chunkId);
                    tempArray.add(function);
                    tempArray.add(time);
                    callback.data.add(tempArray);

                }
            } catch (Exception ex) {
                // A parse error reports failure, with null data.
                ex.printStackTrace();
                callback.isSucess = false;
                callback.data = null;
            }
            this.listener.OnHttpCallback(callback);
        }
    }

}
