/*
 * Performs one HTTP exchange with Apache HttpClient, and can run as a Runnable on its own thread.
 * run calls startRequest, which repeats Request (GET when there is no post body, POST otherwise)
 * until it gets status 200 or runs out of retries. After a 200, DealData reads the body into the
 * shared HttpResponseData and closeCon releases the connection. POST bodies are returned raw. GET
 * bodies must start with a '~' marker and a flag byte, where a flag of 1 means the rest is
 * gzip-inflated. Each startRequest call ends by notifying the listeners, with code holding the
 * last status or -1.
 */
package io;

import data.network.HttpRequestEvent;
import data.network.HttpResponseData;

import datamodel.network.GzipOperate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import listener.IHttpProcessorListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;

import util.Assist;

/**
 * 后台访问网络接口---Apache方式
 *
 *
 */
public class ApacheHttp implements Runnable {
    /**
     * Per-attempt connection state. Request sets these fields, DealData reads entity, and closeCon
     * clears everything except entity before the next attempt.
     */
    private HttpClient client;
    private HttpPost httppost;
    private HttpGet httpget;
    private HttpResponse httpres;
    private HttpEntity entity;
    private HttpRequestEvent _requestData;
    /**
     * A single response object is reused across retries. startRequest resets its data before each
     * attempt.
     */
    private HttpResponseData _responseData;
    private IHttpProcessorListener _receive;

    /**
     * 构造器]初始化参数 处理字节数组
     *
     * @param data HttpRequestEvent 请求的url url 发送的数据 接收方的引用
     */
    public ApacheHttp(HttpRequestEvent data) {
        _requestData = data;
        _responseData = new HttpResponseData();
        // code stays -1 until a request returns a status line, and requestID ties the response
        // back to its request. data.requestID is read here, so data must not be null.
        _responseData.code = -1;
        _responseData.requestID = _requestData.requestID;
        _responseData.data = null;
    }

    public ApacheHttp(HttpRequestEvent data, IHttpProcessorListener receive) {
        _requestData = data;
        _receive = receive;
        _responseData = new HttpResponseData();
        _responseData.code = -1;
        _responseData.requestID = _requestData.requestID;
        _responseData.data = null;
    }

    /**
     * 返回 请求返回结果httpResponeseData对象
     *
     * @return _responseData 请求返回的 结果 对象
     */
    public HttpResponseData getHttpResponseData() {
        return _responseData;
    }

    /**
     * 关闭连接
     */
    public void closeCon() {
        if (httppost != null) {
            httppost.abort();
            httppost = null;
        }
        if (httpget != null) {
            httpget.abort();
            httpget = null;
        }
        client = null;
        httpres = null;
    }

    /**
     * 发送请求 |||最终建立连接
     *
     * @return code 状态码
     */
    private int Request() {
        // Returns -1 when execution throws. If the inner POST catch swallows a failure, httpres
        // stays null, reading the status line then throws, and the outer catch still yields -1.
        int code = -1;
        try {
            if (_requestData.postData == null || _requestData.postData.equals(""))// 若字节数组为空
            {
                // 获取response
                httpget = new HttpGet(_requestData.url);

                client = new DefaultHttpClient();
                httpres = client.execute(httpget);
                entity = httpres.getEntity();

            } else {

                httppost = new HttpPost(_requestData.url);
                try {
                    // The post bytes are written straight to the connection when the client sends
                    // the entity.
                    final ContentProducer cp = new ContentProducer() {
                        public void writeTo(final OutputStream outstream)
                                throws IOException {
                            // 字节数组的写入格式
                            outstream.write(_requestData.postData);
                            outstream.flush();
                        }
                    };

                    // 请求添加内容
                    httppost.setEntity(new EntityTemplate(cp));

                    client = new DefaultHttpClient();
                    httpres = client.execute(httppost);
                    // 一个容器来存储content
                    entity = httpres.getEntity();
                } catch (Exception e) {
                }
            }

            code = httpres.getStatusLine().getStatusCode();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 从连接中获取数据
     */
    private void DealData() {
        InputStream _is = null;
        try {
            // 获得全部内容
            _is = entity.getContent();

            // 当传递的是post指令时
            if (_requestData.postData != null) {

                // byte数组
                byte[] buf = new byte[1024];
                ByteArrayOutputStream mstrem = new ByteArrayOutputStream();
                // from web to buffer,from buffer to local array

                while (true) {
                    int len = _is.read(buf, 0, buf.length);

                    if (len <= 0)
                        break;
                    // the receive bytes write to local buffer
                    mstrem.write(buf, 0, len);
                }

                _responseData.data = mstrem.toByteArray();
                mstrem.close();
                _is.close();

                // Returning here skips the close at the end of the method, which is why the stream
                // is closed just above.
                return;
            }

            // 若数据是GET指令
            // 获得的内容大小
            long dataLen = entity.getContentLength();

            // A content length of exactly 2 means the body holds only the two header bytes, so
            // data is null.
            if (dataLen == 2) {
                // 数据为空
                _responseData.data = null;
            } else {
                // 需要读取的数据长度，缓冲区随实际收到的数据增长
                long expectedLength = dataLen > 1 ? dataLen - 2 : (dataLen < 0 ? Long.MAX_VALUE : 1);
                byte[] responseData = new byte[1];
                boolean bNeedGzip = false;
                long totalReaded = 0;
                int dataReaded = 0;
                int requestReadLength = 0;

                // If the stream is already at its end, nothing is read and data stays null from
                // startRequest.
                if (_is.read(responseData, 0, 1) == 1) {

                    // skip leading zero bytes; stop at end of stream
                    while (responseData[0] == 0) {
                        // At end of stream the loop stops with the byte still 0, and then the
                        // marker test below fails.
                        if (_is.read(responseData, 0, 1) < 0) {
                            break;
                        }
                        Assist.sleep(100);
                    }

                    // Without the '~' marker the body is discarded and data is null.
                    if (responseData[0] == '~') {

                        _is.read(responseData, 0, 1);

                        if (responseData[0] == 1) {
                            bNeedGzip = true;
                        }

                        dataReaded = 0;
                        byte[] readBuf = new byte[1024];
                        ByteArrayOutputStream payload = new ByteArrayOutputStream();
                        // Reads no more than expectedLength bytes, in chunks of up to 1024 bytes,
                        // and stops early if the stream ends.
                        while (totalReaded < expectedLength) {
                            requestReadLength = (int) Math.min(readBuf.length,
                                    expectedLength - totalReaded);

                            dataReaded = _is.read(readBuf, 0, requestReadLength);
                            if (dataReaded <= 0) {
                                break;
                            }
                            payload.write(readBuf, 0, dataReaded);
                            totalReaded += dataReaded;
                        }
                        responseData = payload.toByteArray();
                        payload.close();

                        if (bNeedGzip) {

                            // Inflation runs only when the flag byte right after the marker was 1.
                            responseData = GzipOperate.inflate(responseData);

                        }
                        _responseData.data = responseData;
                    } else {
                        _responseData.data = null;
                    }
                }
            }
            _is.close();

        } catch (Exception e) {
            // Any failure while reading closes the stream and leaves data null.
            if (_is != null) {
                try {
                    _is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            _responseData.data = null;
        }

    }

    /**
     * 开始请求，在获取连接之后，处理数据，之后关闭连接
     */
    public void startRequest() {
        try {
            // retry is decremented on the caller's request object. A starting value of 2 allows up
            // to three attempts, and a negative value makes no attempt, so code stays -1.
            while (_requestData.retry >= 0) {
                System.out.println("ApacheHttp _requestData.retry:" + _requestData.retry);
                _responseData.data = null;
                // 发送请求 |||最终建立连接
                _responseData.code = Request();

                // Only status 200 counts as success. Any other status, including -1, uses up one
                // retry.
                if (_responseData.code == 200) {
                    // 处理数据
                    DealData();
                    // 关闭连接
                    closeCon();
                    break;
                } else {
                    // 关闭连接
                    closeCon();
                    _requestData.retry--;
                }
            }
            // Runs once the loop ends, whether it ended by success or by running out of retries,
            // so listeners always hear the outcome.
            onHttpDataReceived();
        } catch (Exception e) {
            _responseData.data = null;
            onHttpDataReceived();
        }
    }

    /**
     * 数据接收器 数据返回后调用
     */
    private void onHttpDataReceived() {
        try {
            // The request's own receiver gets the response first. The processor listener then gets
            // the request, and only the second constructor sets it. Any exception a listener
            // throws is swallowed.
            if (_requestData.receiver != null) {
                _requestData.receiver.onHttpDataReceived(_responseData);
            }
            if (_receive != null) {
                _receive.OnHttpProcessorReceived(_requestData);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 运行 启动连接
     */
    @Override
    public void run() {
        // Without a request or URL nothing is sent and no listener is called.
        if (_requestData != null && _requestData.url != null) {
            startRequest();
        }
    }
}
