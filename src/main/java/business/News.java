/*
 * Builds query URLs for news lists, news content and module updates against a server host read
 * once from ServerList, and queues each one on HttpProcessor. Each request gets its own News
 * instance as the callback receiver, carrying the caller's listener, the content type and the list
 * id. When the reply arrives, onHttpDataReceived picks a decoder by request ID, parses the binary
 * body with AdvanceReader, and passes an HttpCallbackData to the listener. Every request method
 * returns -2 when there is no network, -1 for bad arguments, and otherwise the fixed ID of its
 * kind.
 */
package business;

import data.network.HttpCallbackData;
import data.network.HttpRequestEvent;
import data.network.HttpResponseData;
import data.network.NewsContentReqData;
import data.network.NewsContentResData;
import data.network.NewsListItemData;
import data.network.NewsListReqData;
import data.network.NewsListResData;
import data.network.NewsModuleUpdata;

import datamodel.network.AdvanceReader;
import datamodel.network.CommonFunc;
import datamodel.network.ServerList;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import listener.IHttpDataListener;
import listener.IHttpDataReceiver;

import network.HttpProcessor;
import network.NetManager;

/**
 * "新闻"模块的Business处理类
 * 
 */
@Deprecated
public class News implements IHttpDataReceiver {

	// listener
	private IHttpDataListener receiver = null;
	/**
	 * Each request creates a new News, so these readers only ever hold the body of this instance's
	 * own response.
	 */
	private DataInputStream reader = null;// 加载处理
	private AdvanceReader reader2 = null;
	/**
	 * Selects the content layout in the NEWSCONTRNT_ID branch. It stays 0 for list and module
	 * requests, and 0 falls to the default layout.
	 */
	private int type = 0;

	// requestID
	private static final int NEWSLIST_ID = 5;
	/**
	 * These IDs are returned to callers and also serve as the switch key in onHttpDataReceived, so
	 * every request of one kind shares the same ID.
	 */
	private static final int NEWSCONTRNT_ID = 6;
	private static final int NEWSMODULE_ID = 7;
	/**
	 * Caller-chosen id that replaces NEWSLIST_ID in the list callback. The URL-only list overload
	 * never sets it, so its callbacks report 0.
	 */
	private int newslistId;

	/**
	 * Static, so the host is resolved once when the class loads, and later changes in ServerList
	 * are not picked up.
	 */
	private static String host = "http://" + ServerList.getInstance().getServer("WbbWebService");

	// 设置NewsListID
	private void SetnewslistId(int i) {
		newslistId = i;
	}

	// 获得NewsListID
	private int GetnewslistId() {
		return newslistId;
	}

	/**
	 * 构造函数
	 * 
	 * @param type
	 * @param receiver
	 */
	private News(int type, IHttpDataListener receiver) {
		// Used for content requests, whose decoding depends on the type.
		this.type = type;
		this.receiver = receiver;
	}

	private News(IHttpDataListener receiver) {
		this.receiver = receiver;
	}

	/**
	 * 新闻列表模块请求
	 * 
	 * @param param
	 * @return
	 */
	public static int NewsListRequest(NewsListReqData param) {
		// The network check comes before argument validation, so a null param still yields -2 when
		// offline.
		int requestID = -1;

		// 判断网络状态
		if (NetManager.isNetworkAvailable() == false) {
			requestID = -2;
		} else {// 有网络
			// 判断数据完整性
			if (param != null && param.receiver != null)// 判断参数
			{
				requestID = NEWSLIST_ID;
				// For example, type=1, newstype=2, wc=3, pagesize=20 and pageno=1 give
				// "...DataGetor.aspx?type=1&newstype=2&wc=3&pagesize=20&pageno=1". Values are
				// appended without URL encoding.
				String url = host + "/WBBWebService/DataGetor.aspx?type=" + param.type + "&newstype=" + param.newstype
						+ "&wc=" + param.wc + "&pagesize=" + param.pagesize + "&pageno=" + param.pageno;
				News news = new News(param.receiver);
				// Stored on the callback instance so the listener sees the caller's id rather than
				// 5.
				news.SetnewslistId(param.requestId);
				HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0, 0, news);
				HttpProcessor.getInstance().addEvent(evt);
			} else {// 参数错误
				requestID = -1;
			}
		}

		return requestID;
	}

	/**
	 * 新闻列表filter模块请求
	 * 
	 * @param url
	 * @param listener
	 * @return
	 */
	public static int NewsListRequest(String url, IHttpDataListener listener) {
		int requestID = -1;

		// 判断网络状态
		if (NetManager.isNetworkAvailable() == false) {
			requestID = -2;
		} else {// 有网络

			// 判断数据完整性
			if (url != null && !url.equals("") && listener != null)// 判断参数
			{
				requestID = NEWSLIST_ID;

				HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0, 0, new News(listener));
				// 将网络请求事件放入工作队列中
				HttpProcessor.getInstance().addEvent(evt);
			} else// 参数错误
			{
				requestID = -1;
			}
		}

		return requestID;
	}

	/**
	 * 新闻内容模块请求
	 * 
	 * @param param
	 * @return
	 */
	public static int NewsContentRequest(NewsContentReqData param) {
		int requestID = -1;

		// 判断网络状态
		if (NetManager.isNetworkAvailable() == false) {
			requestID = -2;
		} else {// 有网络

			// 判断数据完整性
			if (param != null && param.receiver != null)// 判断参数
			{
				requestID = NEWSCONTRNT_ID;
				// Content requests keep param.type, which later chooses how the body is parsed.
				String url = host + "/WBBWebService/DataGetor.aspx?type=" + param.type + "&newstype=" + param.newstype
						+ "&newsid=" + param.newsid;

				HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0, 0, new News(
						param.type, param.receiver));
				// 将网络请求事件放入工作队列中
				HttpProcessor.getInstance().addEvent(evt);
			} else// 参数错误
			{
				requestID = -1;
			}
		}

		return requestID;
	}

	/**
	 * 新闻内容filter模块请求
	 * 
	 * @param url
	 * @param type
	 * @param listener
	 * @return
	 */
	public static int NewsContentRequest(String url, int type, IHttpDataListener listener) {
		int requestID = -1;

		// 判断网络状态
		if (NetManager.isNetworkAvailable() == false) {
			requestID = -2;
		} else {// 有网络

			// 判断数据完整性
			if (url != null && !url.equals("") && listener != null)// 判断参数
			{
				requestID = NEWSCONTRNT_ID;
				// The type given here must match the layout the URL returns, or parsing fails or
				// reads the wrong fields.
				HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0, 0, new News(type,
						listener));
				// 将网络请求事件放入工作队列中
				HttpProcessor.getInstance().addEvent(evt);
			} else// 参数错误
			{
				requestID = -1;
			}
		}

		return requestID;
	}

	/**
	 * 新闻modules的更新
	 * 
	 * 
	 * @return
	 */
	public static int ModuleUpdata(String newsDate, String maketDate, String paihangdate,
			IHttpDataListener listener) {
		int requestID = -1;

		// 判断网络状态
		if (NetManager.isNetworkAvailable() == false) {
			requestID = -2;
		} else {// 有网络

			// 判断数据完整性
			if (listener != null)// 判断参数
			{
				requestID = NEWSMODULE_ID;
				// The effect is to turn null into "" so the URL does not contain the text "null".
				if (newsDate == null || newsDate.length() == 0) {
					newsDate = "";
				}
				if (maketDate == null || maketDate.length() == 0) {
					maketDate = "";
				}
				if (paihangdate == null || paihangdate.length() == 0) {
					paihangdate = "";
				}
				// The three values are joined in the order market, news, paihang. With only
				// newsDate set to X, the query ends "date=,X,".
				String url = host
						+ "/WBBWebService/DataGetor.aspx?type=91000025&id=b,c,d&date=" + maketDate + ","
						+ newsDate + "," + paihangdate;

				HttpRequestEvent evt = new HttpRequestEvent(url, null, requestID, 0, 0, new News(
						listener));
				// 将网络请求事件放入工作队列中
				HttpProcessor.getInstance().addEvent(evt);
			} else// 参数错误
			{
				requestID = -1;
			}
		}

		return requestID;
	}

	/**
	 * 关闭指定的连接
	 * 
	 * @param requestID
	 */
	public static void closeConnection(int requestID) {
		// IOException is printed and swallowed, so callers get no sign of failure.
		try {
			HttpProcessor.getInstance().closeConnection(requestID);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * http请求回调
	 */
	@Override
	public void onHttpDataReceived(HttpResponseData data) {
		// These defaults reach the listener unchanged if data is null.
		HttpCallbackData callbackData = new HttpCallbackData();
		callbackData.data = new ArrayList<Object>();
		callbackData.requestID = -1;
		NewsListResData newslistdata;
		NewsContentResData newscontentData;
		if (data != null) {
			if (data.code == 200) {
				callbackData.isSucess = true;
			} else {
				callbackData.isSucess = false;
			}
			callbackData.requestID = data.requestID;
			// 请求失败时直接回调
			if (data.code != 200) {
				receiver.OnHttpCallback(callbackData);
				return;
			}
			switch (data.requestID) {
			case NEWSLIST_ID:
				if (data.code == 200) {
					// The stored id overrides the HTTP request ID only for list replies.
					callbackData.requestID = GetnewslistId();
					if (data.data == null) {
						callbackData.data = null;
					} else {
						reader = new DataInputStream(new ByteArrayInputStream(data.data));
						reader2 = new AdvanceReader(reader);
						try {
							newslistdata = new NewsListResData();
							// The body is laid out as maxPage, a count, then count items of four
							// length-prefixed strings in the order key, date, title, url.
							int maxPage = reader2.readCInt();
							newslistdata.maxPage = maxPage;
							int dataCount = reader2.readCInt();
							for (int i = 0; i < dataCount; i++) {
								NewsListItemData newsDetailItem = new NewsListItemData();
								int keyLen = reader2.readCInt();
								newsDetailItem.key = reader2.readString(keyLen);
								int dateLen = reader2.readCInt();
								newsDetailItem.date = reader2.readString(dateLen);
								int titleLen = reader2.readCInt();
								newsDetailItem.title = reader2.readString(titleLen);
								int urlLen = reader2.readCInt();
								newsDetailItem.url = reader2.readString(urlLen);

								newslistdata.item.add(newsDetailItem);
							}

							callbackData.data.add(newslistdata);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case NEWSCONTRNT_ID:
				if (data.data == null) {
					// A null body yields null data rather than an empty list.
					callbackData.data = null;
					break;
				}
				newscontentData = new NewsContentResData();
				StringBuffer contentBuffer = new StringBuffer("");
				reader = new DataInputStream(new ByteArrayInputStream(data.data));
				reader2 = new AdvanceReader(reader);
				try {

					switch (type) {
					case 61000004:
						// 第一个字段不使用
						reader2.readString();
						contentBuffer.append(reader2.readString());
						break;
					case 61000003:
						int dataLen = 0;
						int fieldLen = 0;
						// The row count comes before the header length. Each row then holds four
						// length-prefixed strings, each appended on its own line, followed by a
						// separator line.
						dataLen = reader2.readCInt();
						fieldLen = reader2.readCInt();
						contentBuffer.append("" + reader2.readString(fieldLen) + "\n");
						contentBuffer.append(CommonFunc.paddingLeft("", 30, "-"));
						contentBuffer.append("\n");
						for (int i = 0; i < dataLen; i++) {
							contentBuffer
									.append(("" + reader2.readString(reader2.readCInt())) + "\n");
							contentBuffer
									.append(("" + reader2.readString(reader2.readCInt())) + "\n");
							contentBuffer
									.append(("" + reader2.readString(reader2.readCInt())) + "\n");
							contentBuffer
									.append(("" + reader2.readString(reader2.readCInt())) + "\n");
							contentBuffer
									.append(CommonFunc.paddingLeft("", 30, "-"));
							contentBuffer.append("\n");
						}
						break;
					case 61000001:// 新闻信息
						// Ten length-prefixed fields are read in a fixed order (key, title, date,
						// url, origin, editor, address, content, relation, extra), and each one
						// ends with a newline.
						int keyLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(keyLen));
						contentBuffer.append("\n");

						int titleLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(titleLen));
						contentBuffer.append("\n");

						int dateLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(dateLen));
						contentBuffer.append("\n");
						int urlLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(urlLen));
						contentBuffer.append("\n");
						int orgnLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(orgnLen));
						contentBuffer.append("\n");
						int editorLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(editorLen));
						contentBuffer.append("\n");
						int urlAdressLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(urlAdressLen));
						contentBuffer.append("\n");

						int contentLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(contentLen));
						contentBuffer.append("\n");

						int relationLen = reader2.readCInt();
						contentBuffer.append("");
						contentBuffer.append(reader2.readString(relationLen));
						contentBuffer.append("\n");

						int extraLen = reader2.readCInt();
						contentBuffer.append(reader2.readString(extraLen));
						contentBuffer.append("\n");

						break;
					default:
						// Type 0 from the list and module constructors lands here: one
						// length-prefixed string.
						int len = reader2.readCInt();
						contentBuffer.append(reader2.readString(len));
					}

					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs even after an exception, so the listener gets whatever content was
				// built before the failure.
				newscontentData.content = contentBuffer.toString();
				callbackData.data.add(newscontentData);

				break;

			case NEWSMODULE_ID:
				// 新闻modules更新
				if (data.data == null) {
					callbackData.data = null;
					break;
				}
				// This local reader shadows the field of the same name, and the fields are left
				// untouched for module replies.
				DataInputStream DIS = new DataInputStream(new ByteArrayInputStream(data.data));
				AdvanceReader reader = new AdvanceReader(DIS);
				try {
					// The body is a count followed by triples of id, data and modify time, each
					// read with readString, which takes no length argument.
					int count = reader.readCInt();
					for (int i = 0; i < count; ++i) {
						String itemId = reader.readString();
						String itemData = reader.readString();
						String modifydate = reader.readString();
						NewsModuleUpdata module = new NewsModuleUpdata();
						module.id = itemId;
						module.data = itemData;
						module.time = modifydate;
						callbackData.data.add(module);
					}
				} catch (IOException e) {
					e.printStackTrace();
					callbackData.isSucess = false;
					callbackData.data = null;
				}
				break;
			}
		}
		// Successful replies reach the listener only through this call, after the switch has
		// filled callbackData.
		if (receiver != null) {
			receiver.OnHttpCallback(callbackData);
		}
	}
}
