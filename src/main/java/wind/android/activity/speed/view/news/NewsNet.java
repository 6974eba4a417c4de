/*
 * Fetches three lists for one security code: news titles, bulletins, and corporate events dated
 * from today. requestNews sends all three requests. Replies to the news and bulletin requests
 * arrive in OnSkyCallback and are sorted by the serial numbers saved when each request was sent.
 * Event replies arrive in onSkyMessageReceive through a Delegate registered on the shared
 * SkyClient. Results build up in lists that callers read with the getters. The replies are
 * asynchronous, so the lists may still be empty right after requestNews returns.
 */
package wind.android.activity.speed.view.news;

import business.SkyNews;

import data.network.SkyBulletinListRequestModel;
import data.network.SkyCallbackData;
import data.network.SkyNewsListRequestModel;

import database.DBBase;

import datamodel.sky.responseMod.SkyNewsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.ISkyDataListener;

import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.Delegate;
import network.sky.SkyClient;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;

import wind.android.model.CEParamsObject;
import wind.android.model.CEResult;
import wind.android.model.NewsTitleModel;
import wind.android.model.SecurityType;
import wind.android.request.GetCEDataRequestMessage;
import wind.android.response.GetCEDataResponseMessage;
import wind.android.tools.Skin;
import wind.android.tools.Tool;
import wind.android.util.XmlAssist;

public class NewsNet implements ISkyDataListener, ISkyMessageDelegate {
	/**
	 * News and bulletin pages are appended here and never cleared, so fetching the same page twice
	 * gives duplicate entries.
	 */
	private  List newsTitleList = new ArrayList();
	private  List bulletTitleList = new ArrayList();
	private List<NewsTitleModel> annoTitleNews = new ArrayList<NewsTitleModel>();
	public static final int UPDATE_EVENTS_LIST = 300;
	public static final int UPDATE_BULLET_LIST = 301;
	public static final int UPDATE_NEWS_LIST = 302;
	public static final int REFULSH_ALL_LIST = 303;
	private SkyNewsListRequestModel skyNewsListRequestModel;
	private SkyBulletinListRequestModel skyBulletinListRequestModel;
	private CEParamsObject paramsObject;
	/**
	 * These are the page numbers that requestNews asks for; both start at 1.
	 */
	private int currentRequestNews = 1;
	private int currentRequestBulist = 1;
	/**
	 * Each request overwrites its serial number, so a late reply to an earlier request matches
	 * neither number and is ignored in OnSkyCallback.
	 */
	private int serialNewsListNum;
	private int serialBulletNum;
	private String windCode;
	private String windName;
	
	public NewsNet(String windName, String windCode){
		this.windName = windName;
		this.windCode = windCode;
	}
	public void requestNews() {
		startRequestNews(currentRequestNews);
		startRequestBullet(currentRequestBulist);
		startRequestEvent();
	}
	
	public List getNewsTitleList()
	{
		return newsTitleList;
	}
	public List getBulletTitleList()
	{
		return bulletTitleList;
	}
	public List<NewsTitleModel> getAnnoTitleNews()
	{
		return annoTitleNews;
	}

	/***************************************************************************
	 * 方法： startRequestNews
	 * 功能：调用接口请求新闻列表
	 * 入参： pageNo 页码
	 ***************************************************************************/
	public void startRequestNews(int pageNo) {
		// With no topics loaded, no news request is sent and serialNewsListNum keeps its previous
		// value.
		if (Skin.topicList == null || Skin.topicList.size() <= 0) {
			return;
		}
		skyNewsListRequestModel = new SkyNewsListRequestModel();
		skyNewsListRequestModel.pagesize = "20";
		skyNewsListRequestModel.pageno = pageNo + "";
		skyNewsListRequestModel.windcode = windCode;
		NetCallerModel netCallerModel = new NetCallerModel("");
		serialNewsListNum = SkyNews.newsList(skyNewsListRequestModel, netCallerModel, this);

	}

	/***************************************************************************
	 * 方法： startRequestBullet
	 * 功能：调用接口请求公告列表
	 * 参数： pagNo 页码
	 ***************************************************************************/
	public void startRequestBullet(int pagNo) {
		// Unlike the news request, the bulletin request model is created once and then reused,
		// with its fields reset on each call.
		if (skyBulletinListRequestModel == null)
			skyBulletinListRequestModel = new SkyBulletinListRequestModel();
		skyBulletinListRequestModel.section = null;
		skyBulletinListRequestModel.pagesize = "20";
		skyBulletinListRequestModel.pageno = "" + pagNo;
		skyBulletinListRequestModel.windcode = windCode;
		NetCallerModel netCallerModel = new NetCallerModel("");
		serialBulletNum = SkyNews.bulletinList(skyBulletinListRequestModel, netCallerModel, this);
	}
	
	public void startRequestEvent() {
		if (paramsObject == null) {
			paramsObject = new CEParamsObject();
		}

		String[] windCodeStr = new String[1];
		windCodeStr[0] = windCode;
		paramsObject.windCodes = windCodeStr;
		paramsObject.language = 110001000;
		// Asks for the first 20 events from today's date (yyyyMMdd) onward, sorted by OccurDate in
		// ascending order.
		paramsObject.occureDateS = Tool.getFormatTime("yyyyMMdd");
		paramsObject.sortString = "OccurDate" + " " + "asc";
		paramsObject.pageNum = 1;
		paramsObject.numPerPage = 20;
		paramsObject.securityType = SecurityType.None;
		GetCEDataRequestMessage msg = new GetCEDataRequestMessage();
		msg.ce = paramsObject;
		SkyClient temp = SkyProcessor.getInstance().getSkyClient();

		// Without a client, no event request is sent and annoTitleNews keeps its previous
		// contents.
		if (temp != null) {
			// The delegate is registered before the message is posted, so the reply can be routed
			// back to this object; its serial number is set once postMessage returns one.
			Delegate mMessageDelegate = new Delegate(1366297834, temp);
			temp.addDelegate(mMessageDelegate);
			mMessageDelegate.setSkyMessageDelegate(this);

			msg.doMakeRequest();
			int serialNumber = temp.postMessage(msg);
			mMessageDelegate.setSerialNum(serialNumber);
		}
	}
	

	/***************************************************************************
	 * 方法： OnSkyCallback
	 * 功能：调用接口获取数据后的回调函数
	 *	入参：callbackData 回调数据
	 ***************************************************************************/
	@Override
	public void OnSkyCallback(SkyCallbackData callbackData) {
		// Any exception, such as a failed cast of the first data element, is caught silently and
		// the lists are left unchanged.
		try{
			if (callbackData != null) {
				// The response bytes are decoded with the platform default charset before being
				// parsed as XML.
				String xmlStr = new String(((SkyNewsResponse) callbackData.data.get(0)).getA_bytes());
				if (callbackData.SerialNum == serialNewsListNum) {
					List<NewsTitleModel> tmp = XmlAssist.TitleXmlParse(xmlStr);
					if(tmp != null && newsTitleList != null){
						newsTitleList.addAll(tmp);
					}
				} else if (callbackData.SerialNum == serialBulletNum) {
					try{
						List<NewsTitleModel> temList = XmlAssist.TitleXmlParse(xmlStr);
						if(temList != null && bulletTitleList != null){
							bulletTitleList.addAll(temList);
						}
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){
		}
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		if (sky != null) {
			try{
				GetCEDataResponseMessage message = new GetCEDataResponseMessage();
				message.unSerialize(sky.getSerializedData(), sky.getSerializedData().length);
				List  temList = message.getResult();
				
				// An empty or null result leaves the earlier event list as it was.
				if (temList != null && temList.size() > 0) {
					List<CEResult> annoTitleList = temList;
					ArrayList<String> isReadNewsIdList = DBBase.getInstance().selectAll("_isReadNews");
					if (annoTitleNews == null) {
						annoTitleNews = new ArrayList<NewsTitleModel>();
					}
					// Unlike news and bulletins, events replace the previous list instead of being
					// appended to it.
					annoTitleNews.clear();
					if (annoTitleList != null) {
						int size = annoTitleList.size();
						for (int i = 0; i < size; i++) {
							NewsTitleModel item = new NewsTitleModel();
							item.newsId = annoTitleList.get(i).eventID+"";
							item.newsTime = annoTitleList.get(i).occurDate;
							// Turns each literal backslash followed by "n" in the event content
							// into a real line break, then removes the text "&nbsp"; the result is
							// stored in repeatcount.
							item.repeatcount = annoTitleList.get(i).content.replaceAll("\\\\n", "\\\n");
							item.repeatcount = item.repeatcount.replaceAll("&nbsp", "");
							// Builds a two-line title: for name "A", code "B" and event "C" it
							// gives "A   B" followed by a newline and "C".
							item.title = 	windName + "   "+ windCode +"\n"+  annoTitleList.get(i).eventName;
							item.channel = annoTitleList.get(i).eventName;

							// Marks the event read when its ID is found in the freshly fetched
							// read-ID list, and removes that ID from the list.
							for (int k = 0; k < isReadNewsIdList.size(); k++) {
								
								if (isReadNewsIdList.get(k).toString().equals(item.newsId)) {
									item.isReaded = true;
									isReadNewsIdList.remove(k);
								}
							}
							annoTitleNews.add(item);
						}
					}
				}
			}catch(Exception e){
			}
		}
	}
	
	public void dispose() {
	}
}
