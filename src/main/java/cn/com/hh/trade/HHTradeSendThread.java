/*
 * Worker thread that sends queued trade requests in order through the client's trader. postRequest
 * appends under the waitObj lock and notifies; run sleeps while the queue is empty, then removes
 * and sends each model; terminate sets the flag and notifies to end the loop.
 */
package cn.com.hh.trade;

import java.util.Vector;

import util.Threading;

/**
 * 概要 : 交易网关SDK 发送消息队列线程
 */
public class HHTradeSendThread extends Thread {

    /**
     * 是否停止使用
     */
    public volatile boolean terminate = false;

    /**
     * 发送消息队列
     */
    public Vector<TradeModel> requestList = new Vector<TradeModel>();

    /**
     * 交易接口实现类实例
     */
    private TradeClient client;

    private Threading waitObj;

    /**
     * 构造函数
     *
     * @param client
     */
    public HHTradeSendThread(TradeClient client) {
        this.client = client;
        waitObj = new Threading();
    }

    public void postRequest(TradeModel obj) {
        synchronized (waitObj) {
            requestList.add(obj);
            waitObj.notify();
        }
    }

    public void terminate() {
        synchronized (waitObj) {
            terminate = true;
            waitObj.notify();
        }
    }

    @Override
    public void run() {
        super.run();
        while (!terminate) {
            try {
                synchronized (waitObj) {
                    // Checking both conditions under the lock means a notify from postRequest or
                    // terminate is never missed.
                    if (requestList.isEmpty() && !terminate)
                        waitObj.wait();
                    while (requestList.size() > 0) {
                        TradeModel model = requestList.get(0);
                        // The model is removed before sending, so if commonRequest throws, that
                        // request is dropped and the error is only printed.
                        requestList.remove(0);

                        this.client.getHHTrader().commonRequest(model.objHead, model.objBody, model.nBobySize,
                                model.nFunctionID);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
