/*
 * Builds news, bulletin, subject and corporate-event requests for the Sky client and routes each
 * reply to a listener the caller supplies. Most public methods follow one pattern. They check that
 * the network is up and that a receiver was given. They wrap a fresh SkyNewsResponse and the
 * receiver in a MyAccount and fill a SkyReqData with an app class and command id. If monitoring is
 * on, they tag a NetCallerModel. They then put a query string into SkyNewsRequest.a_Msg, serialize
 * it with the one shared static ReflectSerialize, and post it through the SkyProcessor singleton.
 * dealSubjectAsy instead calls sendMessage and returns the decoded bytes itself. The two event
 * methods skip the string query: one registers a Delegate on the SkyClient, the other writes a
 * binary body and decodes the reply with EventResponseMsg.
 */
package business;

import activity.MainUIActivity;

import data.network.SkyBulletinListRequestModel;
import data.network.SkyCallbackData;
import data.network.SkyDealSubjectRequestModel;
import data.network.SkyNewsListRequestModel;
import data.network.SkyReqData;
import data.skydata.DealSubjectMessage;

import datamodel.Reflect.ReflectSerialize;
import datamodel.network.TimeCalculate;
import datamodel.news.CEParamsObject;
import datamodel.news.CEResult;
import datamodel.news.GetCEDataRequestMessage;
import datamodel.news.SecurityType;
import datamodel.sky.requestMod.SkyNewsRequest;
import datamodel.sky.responseMod.SkyNewsResponse;

import java.io.IOException;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

/**
 * Holds static methods only; the private constructor below stops outside code from creating
 * instances, and every call goes through the same reflect instance.
 */
public class SkyNews {
   
	// 新闻板块的AppClass
	static int NEWSLIST_APPCLASS = 1411;
	// 新闻的AppClass
	static int NEWS_APPCLASS = 1410;

	// 反射序列化工具
	static ReflectSerialize reflect = new ReflectSerialize();
	
	private SkyNews() {
		
	}
	
	/**
	 * 新闻板块列表
	 * @param type 新闻分类
	 * @param callerModel 网络调用统计信息
	 * @param _receiver 给Sky的回调收者
	 * @return 无网络返回-2，无回调返回0，序列化失败返回-1，否则返回SerialNum
	 */
	public static int newsSectionList(int type, NetCallerModel callerModel,ISkyDataListener _receiver) {
		// Starting at -1 means the method returns -1 when reflect.Serialize returns false and
		// nothing is posted.
		int serialNum = -1;
		// 无网络时直接返回
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		
		// A null receiver returns 0 before any request object is built, so callers can tell it
		// apart from the -2 no-network result.
		if (_receiver == null) 
			return 0;
		
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
				
		final SkyReqData reqData = new SkyReqData();
		
		// newsSectionList, bulletinList, newsList and newsListV2 all send on the list app class
		// with command 6001. Only the name= part of a_Msg (code, afficheindex, livenewsnormal, or
		// the caller's own text) differs between them.
		reqData.appClass = NEWSLIST_APPCLASS;
		reqData.commandId = 6001;
		// body and bodysize start empty. reflect.Serialize is handed this reqData only after these
		// fields are set, and the post happens only when it returns true.
		reqData.body = null;
		reqData.bodysize = 0;
		reqData.receive = account;
		// 网络调用统计
		if(MainUIActivity.monitoringNetWork && callerModel!= null){
		    // The name is appended, not replaced, so a caller name "X" becomes "X|新闻版块"; passing
		    // the same model to a second call appends the suffix again.
		    callerModel.netCallerName += "|新闻版块";
		    callerModel.description = "type=" + type;
		    callerModel.appClass = reqData.appClass;
		    callerModel.commandId = reqData.commandId;
		    // The model is attached to reqData only when monitoring is on and the model is
		    // non-null.
		    reqData.netCallerModel = callerModel;
		}
		//统计结束
		// 构造Request对象
		SkyNewsRequest request = new SkyNewsRequest();		
		// 请求信息是以分号分割	
		request.a_Msg = "calltype=Csharp&name=code&param=type:" + type;
		
		// Example: type 3 gives a_Msg "calltype=Csharp&name=code&param=type:3".
		if (reflect.Serialize(request, reqData))
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		// Either -1 from the failed Serialize or whatever postMessage returned.
		return serialNum;
	}
	
	/**
	 * 公告列表
	 * @param m 请求参数
	 * @param netCallerModel 网络调用统计信息
	 * @param _receiver 给Sky的回调收者
	 * @return 无网络返回-2，无回调返回0，序列化失败返回-1，否则返回SerialNum
	 */
	public static int bulletinList(SkyBulletinListRequestModel m, NetCallerModel netCallerModel,ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		
		if (_receiver == null) 
			return 0;
		
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();
		
		// Same app class and command as the news lists; name=afficheindex in a_Msg selects the
		// bulletin query.
		reqData.appClass = NEWSLIST_APPCLASS;
		reqData.commandId = 6001;
		reqData.body = null;
		reqData.bodysize = 0;
		reqData.receive = account;
		
		if(MainUIActivity.monitoringNetWork && netCallerModel != null){
		    netCallerModel.netCallerName += "|公告列表";
		    // Reads m.windcode, m.pageno and m.pagesize only in the monitoring branch; a null
		    // field is written as the text "null".
		    netCallerModel.description = "windCode = " + m.windcode + "|pageNo=" + m.pageno + "|pageSize=" + m.pagesize;
		    netCallerModel.appClass = reqData.appClass;
		    netCallerModel.commandId = reqData.commandId;
			reqData.netCallerModel = netCallerModel;
		}
		
		SkyNewsRequest request = new SkyNewsRequest();
		// Each non-null field adds "key:value;" inside param. pagesize, pageno, begindate and
		// enddate are appended after param as "&key=value", so the two dates are sent twice.
		// Example: windcode W and pageno 1 give
		// "...&name=afficheindex&param=windcode:W;&pageno=1". Values are inserted as they are, so
		// a value holding ';' or '&' changes how the fields split.
		request.a_Msg = "calltype=Csharp&name=afficheindex&param=" 
				+ (m.affichetype == null 	? "" : "affichetype:" + m.affichetype + ";")
				+ (m.begindate == null 	? "" : "begindate:" + m.begindate + ";")
				+ (m.companyid == null 	? "" : "companyid:" + m.companyid + ";")
				+ (m.contents == null 	? "" : "contents:" + m.contents + ";")
				+ (m.date1 == null 		? "" : "date1:" + m.date1 + ";")
				+ (m.enddate == null	? "" : "enddate:" + m.enddate + ";")
				+ (m.id == null 		? "" : "id:" + m.id + ";")
				+ (m.section == null 	? "" : "section:" + m.section + ";")
				+ (m.sourceid == null 	? "" : "sourceid:" + m.sourceid + ";")
				+ (m.title == null 		? "" : "title:" + m.title + ";")
				+ (m.windcode == null 	? "" : "windcode:" + m.windcode + ";")
				+ (m.pagesize == null 	? "" : "&pagesize=" + m.pagesize)
				+ (m.pageno == null 	? "" : "&pageno=" + m.pageno)
				+ (m.begindate == null 	? "" : "&begindate=" + m.begindate)
				+ (m.enddate == null 	? "" : "&enddate=" + m.enddate);

		if (reflect.Serialize(request, reqData)) 
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}	
	
	/**
	 * 新闻列表
	 * @param m 请求参数
	 * @param netCallerModel 网络调用统计信息
	 * @param _receiver 给Sky的回调收者
	 * @return 无网络返回-2，无回调或无参数返回0，序列化失败返回-1，否则返回SerialNum
	 */
	public static int newsList(SkyNewsListRequestModel m, NetCallerModel netCallerModel,ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		if (_receiver == null) 
			return 0;
		// A null model also returns 0, so 0 covers both a missing receiver and missing parameters.
		if (m == null) 		
			return 0;	
		
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();
		
		reqData.appClass = NEWSLIST_APPCLASS;
		reqData.commandId = 6001;
		reqData.body = null;
		reqData.bodysize = 0;
		reqData.receive = account;
		// 网络调用统计
		if(MainUIActivity.monitoringNetWork && netCallerModel != null){
		    netCallerModel.netCallerName += "|新闻列表";
		    netCallerModel.description = "windCode = " + m.windcode + "|pageNo=" + m.pageno + "|pageSize=" + m.pagesize;
		    netCallerModel.appClass = reqData.appClass;
		    netCallerModel.commandId = reqData.commandId;
			reqData.netCallerModel = netCallerModel;
		}
		//统计结束
		SkyNewsRequest request = new SkyNewsRequest();
		// Fields are written in the fixed order below, and some go under short keys: lanuage as
		// "lan" and newsID as "newsid". Example: lanuage E, windcode W and pagesize 20 give
		// "...&name=livenewsnormal&param=lan:E;windcode:W;&pagesize=20". Unlike bulletinList, the
		// dates appear only as & parameters. With every field null the string ends at "param=".
		request.a_Msg = "calltype=Csharp&name=livenewsnormal&param=" 
				+ (m.areacode == null 		? "" : "areacode:" + m.areacode + ";")
				+ (m.channel == null 		? "" : "channel:" + m.channel + ";")
				+ (m.contents == null 		? "" : "contents:" + m.contents + ";")
				+ (m.industrycode == null	? "" : "industrycode:" + m.industrycode + ";")
				+ (m.lanuage == null 		? "" : "lan:" + m.lanuage + ";") 
				+ (m.newsID == null 		? "" : "newsid:" + m.newsID + ";") 
				+ (m.sectercode == null 	? "" : "sectercode:" + m.sectercode + ";") 
				+ (m.section == null 		? "" : "section:" + m.section + ";") 
				+ (m.sitename == null 		? "" : "sitename:" + m.sitename + ";")
				+ (m.sourceid == null 		? "" : "sourceid:" + m.sourceid + ";") 
				+ (m.tagcode == null 		? "" : "tagcode:" + m.tagcode + ";") 
				+ (m.title == null 			? "" : "title:" + m.title + ";") 
				+ (m.windcode == null 		? "" : "windcode:" + m.windcode + ";")
				+ (m.sourcetype == null 	? "" : "sourcetype:" + m.sourcetype + ";")
				+ (m.pagesize == null 		? "" : "&pagesize=" + m.pagesize)
				+ (m.pageno == null 		? "" : "&pageno=" + m.pageno)
				+ (m.begindate == null 		? "" : "&begindate=" + m.begindate)
				+ (m.enddate == null 		? "" : "&enddate=" + m.enddate);
		
		if (reflect.Serialize(request, reqData)) 
			serialNum = SkyProcessor.getInstance().postMessage(reqData);

		return serialNum;
	}
	
	/**
	 * 公告列表
	 * @param q 查询类型
	 * @param m 请求参数
	 * @param _receiver 给Sky的回调收者
	 * @return 无网络返回-2，无回调返回0，序列化失败返回-1，否则返回SerialNum
	 */		

	public static int dealSubject(int q, SkyDealSubjectRequestModel m,ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		if (_receiver == null) 
			return 0;
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();
		
		reqData.appClass = NEWSLIST_APPCLASS;
		// Command 6002 on the list app class; this method takes no NetCallerModel, so no
		// monitoring tag is set.
		reqData.commandId = 6002;
		reqData.body = null;
		reqData.bodysize = 0;
		reqData.receive = account;	
		
		SkyNewsRequest request = new SkyNewsRequest();
		// q is always written first, even when every other field is null. Example: q 1, subjectid
		// S and pageno 2 give "calltype=Csharp&name=dealsubject&param=q:1;subjectid:S;&pageno=2".
		request.a_Msg = "calltype=Csharp&name=dealsubject&param=" 
				+ "q:" + q + ";"
				+ (m.windcode == null	? "" : "windcode:" + m.windcode + ";")
				+ (m.subjectid == null 	? "" : "subjectid:" + m.subjectid + ";")
				+ (m.followid == null 	? "" : "followid:" + m.followid + ";")
				+ (m.pagesize == null 	? "" : "&pagesize=" + m.pagesize)
				+ (m.pageno == null 	? "" : "&pageno=" + m.pageno)
				+ (m.begindate == null 	? "" : "&begindate=" + m.begindate)
				+ (m.enddate == null 	? "" : "&enddate=" + m.enddate);
		
		if (reflect.Serialize(request, reqData))
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}
	
	/**
	 * 公告列表同步
	 * @param q 查询类型
	 * @param m 请求参数
	 * @return msg.getMsg() 返回STRUCT的字节数组
	 */		
	public static byte[] dealSubjectAsy(int q, SkyDealSubjectRequestModel m) {
		
		// Returns null rather than a code, so no network, a failed connect and a failed
		// serialization all look the same to the caller.
		if (NetManager.isNetworkAvailable() == false) 
			return null;
		
		// Connect is called first because this path waits in sendMessage for the reply instead of
		// posting and returning a serial number.
		if (SkyProcessor.getInstance().Connect() == false) 
			return null;
		
		// No receive object is set, since the reply is decoded and returned here rather than
		// passed to a listener.
		final SkyReqData reqData = new SkyReqData();
		
		reqData.appClass = NEWSLIST_APPCLASS;
		reqData.commandId = 6002;
		reqData.body = null;
		reqData.bodysize = 0;
		
		// 同步			
		SkyNewsRequest request = new SkyNewsRequest();
		// Builds the same string as dealSubject; the two must change together to send the same
		// query.
		request.a_Msg = "calltype=Csharp&name=dealsubject&param=" 
				+ "q:" + q + ";"
				+ (m.windcode == null	? "" : "windcode:" + m.windcode + ";")
				+ (m.subjectid == null 	? "" : "subjectid:" + m.subjectid + ";")
				+ (m.followid == null 	? "" : "followid:" + m.followid + ";")
				+ (m.pagesize == null 	? "" : "&pagesize=" + m.pagesize)
				+ (m.pageno == null 	? "" : "&pageno=" + m.pageno)
				+ (m.begindate == null 	? "" : "&begindate=" + m.begindate)
				+ (m.enddate == null 	? "" : "&enddate=" + m.enddate);
		
		if (reflect.Serialize(request, reqData)) {
			// sendMessage blocks the calling thread and gets 3000 as its second argument.
			SkyMessage msg = SkyProcessor.getInstance().sendMessage(reqData, 3000);
			DealSubjectMessage message = new DealSubjectMessage();
			// DealSubjectMessage decodes the reply's serialized bytes over msg.getLength(); getMsg
			// then gives the payload returned to the caller.
			message.unSerialize(msg.getSerializedData(), msg.getLength());
			
			return message.getMsg();
		}
		
		return null;		
	}
	
		
	/**
	 * 获得新闻内容
	 * @param newsid 新闻ID
	 * @param mode 类型
	 * @param netCallerModel 网络调用统计信息
	 * @param _receiver 给Sky的回调收者
	 * @return 无网络返回-2，无回调或无新闻ID返回0，无会话或序列化失败返回-1，否则返回serialNum
	 */		
	public static int newsContent(String newsid, String mode,NetCallerModel netCallerModel, ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		if (_receiver == null) 
			return 0;
		
		// A null newsid returns 0, the same value as a missing receiver.
		if (newsid == null) 
			return 0;
		
		// With no session id the method returns -1, the same value as a serialization failure,
		// because the session id is part of the query.
		if(SkyProcessor.getInstance() == null || 
				SkyProcessor.getInstance().getSessionID() == null )
			return serialNum;

		String SessionID = SkyProcessor.getInstance().getSessionID();
		int uid = SkyProcessor.getInstance().getUserid();
		
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		// ready for request
		final SkyReqData reqData = new SkyReqData();
		
		// Content requests use NEWS_APPCLASS with command 6000 rather than the list app class.
		reqData.appClass = NEWS_APPCLASS;
		reqData.commandId = 6000;	// 6000 为获取新闻内容
		reqData.body = null;
		reqData.bodysize = 0;
		reqData.receive = account;
		// 网络调用统计
		if(MainUIActivity.monitoringNetWork && netCallerModel != null){
		    netCallerModel.netCallerName += "|新闻内容";
		    netCallerModel.description = "newsid=" + newsid + "|mode=" + mode;
		    netCallerModel.appClass = reqData.appClass;
		    netCallerModel.commandId = reqData.commandId;
			reqData.netCallerModel = netCallerModel;
		}
		//统计结束
		SkyNewsRequest request = new SkyNewsRequest();
		// Example: mode M, newsid 42, session S and uid 7 give
		// "calltype=Csharp&name=simplenews&param=mode:M;newsid:42;windsessionid:S;terminaltype:2;userid:7;ex:windcode".
		// mode is not checked, so a null mode is sent as "mode:null".
		request.a_Msg = "calltype=Csharp&name=simplenews&param=" 
				+ "mode:" + mode + ";"
				+ "newsid:" + newsid + ";"
				+ "windsessionid:" + SessionID + ";"
				+ "terminaltype:2;"
				+ "userid:" + uid + ";"
				+ "ex:windcode";
		if (reflect.Serialize(request, reqData))
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}	
	
	/**
	 * 获得新闻内容
	 * @param newsid 新闻ID
	 * @param mode 类型
	 * @param netCallerModel 网络调用统计信息
	 * @param _receiver 给Sky的回调收者
	 * @return 无网络返回-2，无回调或无新闻ID返回0，无会话或序列化失败返回-1，否则返回serialNum
	 */		
	public static int fullNewsContent(String newsid, String mode, NetCallerModel netCallerModel,ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		if (_receiver == null) 
			return 0;
		
		if (newsid == null) 
			return 0;
		
		if(SkyProcessor.getInstance() == null || 
				SkyProcessor.getInstance().getSessionID() == null )
			return serialNum;
		String SessionID = SkyProcessor.getInstance().getSessionID();
		int uid = SkyProcessor.getInstance().getUserid();

	
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();
		// ready for request
		reqData.appClass = NEWS_APPCLASS;
		reqData.commandId = 6000;	// 6000 号为获取新闻内容
		reqData.body = null;
		reqData.bodysize = 0;

		reqData.receive = account;
		// 网络调用统计
		if(MainUIActivity.monitoringNetWork && netCallerModel != null){
		    netCallerModel.netCallerName += "|新闻内容";
		    netCallerModel.description = "newsid=" + newsid + "|mode=" + mode;
		    netCallerModel.appClass = reqData.appClass;
		    netCallerModel.commandId = reqData.commandId;
			reqData.netCallerModel = netCallerModel;
		}
		//统计结束
		SkyNewsRequest request = new SkyNewsRequest();
		// Same parameters and checks as newsContent; only name=content in place of name=simplenews
		// differs.
		request.a_Msg = "calltype=Csharp&name=content&param=" 
				+ "mode:" + mode + ";"
				+ "newsid:" + newsid + ";"
				+ "windsessionid:" + SessionID + ";"
				+ "terminaltype:2;"
				+ "userid:" + uid + ";"
				+ "ex:windcode";

		if (reflect.Serialize(request, reqData))
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}		
	
	/**
	 * Fetches content through name=getcontent, with a mediatype key in place of mode. It returns
	 * -2 with no network, 0 for a missing receiver or newsid, and -1 with no session or when
	 * serialization fails; otherwise it returns the posted serial number.
	 */
	public static int fullNewsContentNew(String newsid, String mediatype, NetCallerModel netCallerModel,ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		
		if (_receiver == null) 
			return 0;
		
		if (newsid == null) 
			return 0;
		
		if(SkyProcessor.getInstance() == null || 
				SkyProcessor.getInstance().getSessionID() == null )
			return serialNum;

		String SessionID = SkyProcessor.getInstance().getSessionID();
		int uid = SkyProcessor.getInstance().getUserid();

	
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();
		// ready for request
		reqData.appClass = NEWS_APPCLASS;
		reqData.commandId = 6000;	// 6000 号为获取新闻内容
		reqData.body = null;
		reqData.bodysize = 0;

		reqData.receive = account;
		// 网络调用统计
		if(MainUIActivity.monitoringNetWork && netCallerModel != null){
		    netCallerModel.netCallerName += "|新闻内容";
		    // Logs mediatype where the other content methods log mode.
		    netCallerModel.description = "newsid=" + newsid + "|mediatype=" + mediatype;
		    netCallerModel.appClass = reqData.appClass;
		    netCallerModel.commandId = reqData.commandId;
			reqData.netCallerModel = netCallerModel;
		}
		//统计结束
		SkyNewsRequest request = new SkyNewsRequest();
		request.a_Msg =  "calltype=Csharp&name=getcontent&param="
						+ "mediatype:" + mediatype + ";"
						+ "newsid:" + newsid + ";"
						+ "windsessionid:" + SessionID + ";"
						+ "terminaltype:2;"
						+ "userid:" + uid + ";"
						+ "ex:windcode";

		if (reflect.Serialize(request, reqData))
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}		
	
	/**
	 * Fetches bulletin content through name=content with mode fixed to "bulletin" and ex:summary
	 * in place of ex:windcode; its return codes match newsContent.
	 */
	public static int bulletinContents(String newsid,NetCallerModel netCallerModel, ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		
		if (_receiver == null) 
			return 0;
		
		if (newsid == null) 
			return 0;
		// The fixed mode goes into both the query and the monitoring description.
		String mode = "bulletin";
		if(SkyProcessor.getInstance() == null || 
				SkyProcessor.getInstance().getSessionID() == null )
			return serialNum;
		String SessionID = SkyProcessor.getInstance().getSessionID();
		int uid = SkyProcessor.getInstance().getUserid();

	
		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();
		// ready for request
		reqData.appClass = NEWS_APPCLASS;
		reqData.commandId = 6000;	// 6000 号为获取新闻内容
		reqData.body = null;
		reqData.bodysize = 0;

		reqData.receive = account;
		// 网络调用统计
		if(MainUIActivity.monitoringNetWork && netCallerModel != null){
		    netCallerModel.netCallerName += "|新闻内容";
		    netCallerModel.description = "newsid=" + newsid + "|mode=" + mode;
		    netCallerModel.appClass = reqData.appClass;
		    netCallerModel.commandId = reqData.commandId;
			reqData.netCallerModel = netCallerModel;
		}
		//统计结束
		SkyNewsRequest request = new SkyNewsRequest();
// Differs from fullNewsContent only in the mode value and the final ex:summary.
String kk = 
		"calltype=Csharp&name=content&param="
				+ "mode:" + mode + ";"
				+ "newsid:" + newsid + ";"
				+ "windsessionid:" + SessionID + ";"
				+ "terminaltype:2;"
				+ "userid:" + uid + ";"
				+ "ex:summary";
		request.a_Msg = kk;

		if (reflect.Serialize(request, reqData))
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}
	
	/**
	 * Posts the caller's sendStr as a_Msg unchanged on the list app class and command 6001.
	 * sendStr itself is not checked, and this method has no monitoring hook.
	 */
	public static int newsListV2(String sendStr, ISkyDataListener _receiver) {
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false) 
			return -2;
		
		if (_receiver == null) 
			return 0;

		// 构造返回的序列化类
		SkyNewsResponse response = new SkyNewsResponse();
		// 构造回调的对象
		final MyAccount account = new MyAccount(response, _receiver);
		
		final SkyReqData reqData = new SkyReqData();

		reqData.appClass = NEWSLIST_APPCLASS;
		reqData.commandId = 6001;
		reqData.body = null;
		reqData.bodysize = 0;
		reqData.receive = account;
		
		// 构造Request对象
		SkyNewsRequest request = new SkyNewsRequest();
		// 请求信息直接使用调用方拼好的字符串
		request.a_Msg = sendStr;
		
		if (reflect.Serialize(request, reqData)) 
			serialNum = SkyProcessor.getInstance().postMessage(reqData);
		
		return serialNum;
	}	
	/**
	 * 
	 * @param ce 查询参数
	 * @param _receiver 消息回调
	 * @return 无网络返回-2，无回调返回0，无客户端返回-1，否则返回serialNum
	 */
	public static int getEventResults(CEParamsObject ce,ISkyMessageDelegate _receiver){
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false){
			//断网
			return -2;
		}
		if(_receiver == null){
			return 0;
		}
		// Overwrites four fields on the caller's own ce before sending, so the caller sees them
		// afterwards. They are language 110001000, occureDateS set to TimeCalculate.getFormatTime
		// for pattern yyyyMMdd, sort "OccurDate asc" and SecurityType.None.
		ce.language = 110001000;
		ce.occureDateS = TimeCalculate.getFormatTime("yyyyMMdd");
		ce.sortString = "OccurDate asc";		
		ce.securityType = SecurityType.None;
		// The same AppClass value goes to both the request message and the Delegate, which ties
		// the reply handler to this request.
		int AppClass =  1366297844;
		GetCEDataRequestMessage msg = new GetCEDataRequestMessage(AppClass);
		msg.ce = ce;
		SkyClient skyClient = SkyProcessor.getInstance().getSkyClient();
		// A missing client returns -1; by this point ce has already been changed.
		if(skyClient == null){
			return serialNum;
		}
		// The delegate is registered and given the receiver before posting. The serial number can
		// only be attached after postMessage returns it.
		Delegate delegate = new Delegate(AppClass,skyClient);
		skyClient.addDelegate(delegate);
		delegate.setSkyMessageDelegate(_receiver);
		// doMakeRequest runs after msg.ce is set and before the message is posted.
		msg.doMakeRequest();
		serialNum = skyClient.postMessage(msg);
		delegate.setSerialNum(serialNum);
		return serialNum;
	}
	
	public static int getEventDetailByObjectId(final CEResult ceResult,final ISkyDataListener _receiver){
		int serialNum = -1;
		if (NetManager.isNetworkAvailable() == false){
			//断网
			return -2;
		}
		if(_receiver == null){
			return 0;
		}


		// The request body is windCode, then objectID, then the int 110001000, in that order.
		PacketStream ps = new PacketStream();
		try {
			ps.writeString(ceResult.windCode);
			ps.writeString(ceResult.objectID);
			ps.writeInt(110001000);
		} catch (IOException e) {
			// An IOException is only printed; the method still sends whatever ps holds at that
			// point.
			e.printStackTrace();
		}				
		
		SkyReqData reqData = new SkyReqData();
		
		// A binary body on app class 1303, command 3315, in place of a SkyNewsRequest string, so
		// no reflect.Serialize step and no -1 serialization result here.
		reqData.appClass = 1303;
		reqData.commandId = 3315;
		reqData.body = ps.getByte();
		// bodysize must equal the byte count of the body.
		reqData.bodysize = reqData.body.length;
		// An anonymous ISkyMessageDelegate stands in for MyAccount. It decodes the reply into one
		// CEResult and passes it with the reply header's serial number.
		reqData.receive = new ISkyMessageDelegate() {
			@Override
			public void onSkyMessageReceive(SkyMessage message) {
				EventResponseMsg msg = new EventResponseMsg();
				msg.unSerialize(message.getSerializedData(),message.getLength());
				CEResult result = msg.getResult();
				
				SkyCallbackData callbackData = new SkyCallbackData();
				
				callbackData.SerialNum = message.getSkyHeader().getSerialNum();
				// result is null when the reply's first byte is 0 or when decoding threw, so the
				// listener can receive a list holding one null entry.
				callbackData.data.add(result);
				
				_receiver.OnSkyCallback(callbackData);
			}
		};
		
		
		// ps is closed only after getByte has been read into reqData.body.
		ps.close();
		serialNum = SkyProcessor.getInstance().postMessage(reqData);
			
		return serialNum;
	}
	
	/**
	 * Decodes the reply handled in getEventDetailByObjectId into a single CEResult, read back
	 * through getResult.
	 */
	private static class EventResponseMsg extends SkyMessage
	{
		private CEResult result;
		@Override
		public boolean unSerializeBody(byte[] Data, int Offset, int Length) {
			// The base class's unSerializeBody runs first, and its return value is ignored.
			super.unSerializeBody(Data, Offset, Length);
			
			PacketStream ps = new PacketStream(Data,Offset,Length,false);	
			
			CEResult ce = new CEResult();
			int size;
			try {
				
				// 首字节为0表示没有结果
				if(ps.readByte() == 0)
					
				{
					return true;
				}
				// Each text field is a short length followed by readString of that length. Eight
				// follow in fixed order: windCode, securityCode, securityName, eventName,
				// reportDate, occurDate, expireDate and content. Then come an int language and a
				// long eventID. Example: a length of 6 leads to readString(6) for windCode.
				size = ps.readShort();
				
				ce.windCode = ps.readString(size);
			
				size = ps.readShort();
				ce.securityCode = ps.readString(size);
				
				size = ps.readShort();
				ce.securityName = ps.readString(size);
				
				size = ps.readShort();
				ce.eventName = ps.readString(size);
				
				size = ps.readShort();
				ce.reportDate = ps.readString(size);
				
				//事件的发生日期yyyymmdd
				size = ps.readShort();
				ce.occurDate = ps.readString(size);
				
				//失效日期yyyymmdd
				size = ps.readShort();
				ce.expireDate = ps.readString(size);
				
				//公告内容
				size = ps.readShort();
				ce.content = ps.readString(size);
				
				//语言
				ce.language = ps.readInt();
				
				//ID
				ce.eventID = ps.readLong();
				
				// result is set only after every field has been read, so a decode that throws
				// partway leaves it null rather than half filled.
				result = ce;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns true in every case, including no result and a caught exception, so getResult
			// being null is the only sign of either.
			return true;
		}
		public CEResult getResult(){return result;}
	
	}	
	
}
