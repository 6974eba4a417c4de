/*
 * Sends fund-related requests and delivers their replies to a listener. Cloud requests go straight
 * to a new CloudProcessor. Binary requests go through the SkyProcessor singleton. Each binary
 * request method checks the network and its arguments, then creates a fresh Fund that holds an
 * empty reply model and the caller's listener. It fills a request model, serializes it into a
 * SkyReqData and posts it, returning the serial number. On reply, onSkyMessageReceive resets the
 * callback data, stores the reply's serial number and parses the body through unSerializeBody
 * before calling the listener.
 */
package business;

import activity.MainUIActivity;

import data.network.CloudReqData;
import data.network.SkyCallbackData;
import data.network.SkyReqData;
import data.skydata.AssetTypeEnum;
import data.skydata.Dictionary;
import data.skydata.FundTermlyInvestInfo;
import data.skydata.Options;
import data.skydata.PagingItemEx;
import data.skydata.SkyContext;

import datamodel.Reflect.ReflectController;
import datamodel.Reflect.ReflectSerialize;
import datamodel.network.TimeCalculate;
import datamodel.sky.SkySerialize;
import datamodel.sky.baseMod.SkyPagingItemEx;
import datamodel.sky.requestMod.SkyDictionary;
import datamodel.sky.requestMod.SkyGetAssetListRequest;
import datamodel.sky.requestMod.SkyOptions;
import datamodel.sky.requestMod.SkyQuerySecurityList;
import datamodel.sky.requestMod.SkyQueryVolumeForMobileUser;
import datamodel.sky.requestMod.SkySearchRequest;
import datamodel.sky.requestMod.SkySetTermlyInvestState;
import datamodel.sky.requestMod.skyIsExistTermlyInvest;
import datamodel.sky.responseMod.SkyQueryVolumeModel;
import datamodel.sky.responseMod.deposit.SkyDepositList;
import datamodel.sky.responseMod.existtermlyinvest.SkyExistTermlyInvest;
import datamodel.sky.responseMod.financial.SkyFinancialList;
import datamodel.sky.responseMod.fund.SkyFundList;
import datamodel.sky.responseMod.getassertlist.SkyGetAssetList;
import datamodel.sky.responseMod.returnvalue.SkyReturnValue;
import datamodel.sky.responseMod.search.SkySearch;
import datamodel.sky.responseMod.staffund.SkySTAFFundList;
import datamodel.sky.responseMod.tsisfund.SkyTSISFundList;

import java.util.ArrayList;
import java.util.Date;

import listener.ISkyDataListener;

import network.CloudProcessor;
import network.NetManager;
import network.SkyProcessor;
import network.model.NetCallerModel;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;
import network.sky.protocol.response.CommonResponseMessage;

/**
 * 投基
 */
public class Fund extends CommonResponseMessage implements ISkyMessageDelegate {
	// 接收者
	private ISkyDataListener receiver;
	// call back回调数据
	private SkyCallbackData skyResData;
	// 返回的model数据
	private Object modelObj;
	// 查询条件类型
	private int QueryTradeHistoryType;
	// 查询收益类型
	private int QueryVolumeForMobileUserType;

	// 序列号
	private int SearchSerialNum = 0;
	/**
	 * Each request method sets only its own serial field, on the fresh instance it creates, and
	 * returns that field. A value of -1 means the message was never posted, for example because
	 * serialization failed or threw.
	 */
	private int IsExistTermlyInvestSerialNum = 0;
	private int QueryTradeHistorySerialNum = 0;
	private int UpdateTermlyInvestSerialNum = 0;
	private int SetTermlyInvestStateSerialNum = 0;
	private int GetAssetListSerialNum = 0;
	private int QueryVolumeForMobileUserSerialNum = 0;

	/**
	 * Private, so instances exist only as the receivers made by the static request methods, one
	 * per request. SerialNum starts at -1, and stays there when a reply carries no data.
	 */
	private Fund(Object _modelObj, ISkyDataListener _receiver) {
		modelObj = _modelObj;
		receiver = _receiver;

		skyResData = new SkyCallbackData();
		skyResData.data = new ArrayList<Object>();
		skyResData.SerialNum = -1;
	}

	/**
	 * Runs before every reply is handled so items from an earlier reply do not mix into the new
	 * one. The same list and SkyCallbackData object are kept and passed to the listener again, not
	 * replaced.
	 */
	private void ClearResponse() {
		skyResData.SerialNum = -1;
		if (skyResData.data.size() > 0) {
			skyResData.data.clear();
		}
	}

	/**
	 * Returns -2 without network and -1 when the request data or its receiver is null. Otherwise
	 * it returns whatever asyCloudRequest gives back.
	 */
	public static int FundListRequest(CloudReqData cloudReqData) {
		int result = -1;

		if (!NetManager.isNetworkAvailable())
			result = -2;
		else if (cloudReqData == null || cloudReqData.receiver == null)
			result = -1;
		else {
			CloudProcessor cloudProcessor = new CloudProcessor();
			result = cloudProcessor.asyCloudRequest(cloudReqData);
		}

		return result;
	}

	/**
	 * Same checks, codes and path as FundListRequest. The two differ only in the CloudReqData the
	 * caller passes in.
	 */
	public static int FundContentRequest(CloudReqData cloudReqData) {
		int result = -1;

		if (!NetManager.isNetworkAvailable())
			result = -2;
		else if (cloudReqData == null || cloudReqData.receiver == null)
			result = -1;
		else {
			CloudProcessor cloudProcessor = new CloudProcessor();
			result = cloudProcessor.asyCloudRequest(cloudReqData);
		}

		return result;

	}

	/**
	 * 是否连接上SKY服务器
	 */
	public static boolean IsConn() {
		// Called before every binary request. When it returns false, those methods skip all
		// building and return their initial -1.
		return SkyProcessor.getInstance().Connect();
	}

	/**
	 * 查询公告列表
	 * 
	 * @param searchTypes
	 *            搜索类型
	 * @param keywords
	 *            关键字
	 * @param options
	 *            公共查询选项
	 * @param _receiver
	 *            接收者
	 */
	public static int SearchRequest(byte[] searchTypes, String keywords,
			Options options, NetCallerModel netCallerModel,
			ISkyDataListener _receiver) {
		// Result codes: -2 without network, 0 when an argument is missing, -1 when not connected
		// or not posted, otherwise the serial number from postMessage.
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (keywords == null || keywords.equals("") || searchTypes == null || options == null
				|| _receiver == null) {
			// An empty keyword string counts as missing, the same as null.
			result = 0;
		} else {
			if (IsConn()) {
				SkySearch recmodel = new SkySearch();

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(recmodel, _receiver);

				// The appClass/commandId pair routes the message on the server. The body starts
				// empty and bodysize 0 before serialization.
				skyReqData.appClass = 1004;
				skyReqData.commandId = 1003;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;
				// Set before the try, so a failed Serialize or any exception leaves -1 as the
				// returned result.
				tempObject.SearchSerialNum = -1;

				// Call details are recorded only while network monitoring is on and the caller
				// supplied a model. The caller name is appended to, not overwritten.
				if (MainUIActivity.monitoringNetWork && netCallerModel != null) {
					netCallerModel.netCallerName += "|公告列表";
					netCallerModel.description = "keywords = " + keywords;
					netCallerModel.appClass = skyReqData.appClass;
					netCallerModel.commandId = skyReqData.commandId;
					skyReqData.netCallerModel = netCallerModel;
				}

				try {
					SkySearchRequest mod = new SkySearchRequest();
					mod.a_searchTypes = searchTypes;
					mod.b_keywords = keywords;

					// The public Options are copied field by field into the wire-level SkyOptions
					// that the serializer writes.
					mod.d_skyOptions = new SkyOptions();
					mod.d_skyOptions.a_MatchType = options.MatchType;
					mod.d_skyOptions.b_FilterBytes = options.FilterBytes;
					mod.d_skyOptions.c_OrderBytes = options.OrderBytes;
					mod.d_skyOptions.d_ReturnType = options.ReturnType;
					mod.d_skyOptions.e_Page = options.Page;
					mod.d_skyOptions.f_PageSize = options.PageSize;
					mod.d_skyOptions.g_Lang = options.Lang;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, skyReqData)) {
						tempObject.SearchSerialNum = SkyProcessor
								.getInstance().postMessage(skyReqData);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Equals -1 unless postMessage was reached.
				result = tempObject.SearchSerialNum;
			}
		}

		return result;
	}

	/**
	 * 查询定投情况
	 * 
	 * @param context
	 *            持有人信息
	 * @param WindCode
	 *            代码
	 * @param _receiver
	 *            接收者
	 */
	public static int IsExistTermlyInvestRequest(SkyContext context,
			String WindCode, ISkyDataListener _receiver) {
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (WindCode == null || WindCode.equals("") || context == null
				|| _receiver == null) {
			// Same result codes as SearchRequest, with an empty WindCode treated as missing.
			result = 0;
		} else {
			if (IsConn()) {
				SkyExistTermlyInvest recmodel = new SkyExistTermlyInvest();

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(recmodel, _receiver);

				skyReqData.appClass = 1405;
				skyReqData.commandId = 6607;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;

				ArrayList reqdata = new ArrayList<Object>();
				reqdata.add(context);
				reqdata.add(WindCode);

				tempObject.IsExistTermlyInvestSerialNum = -1;

				try {
					skyIsExistTermlyInvest mod = new skyIsExistTermlyInvest();
					// Only the user id, customer id and code go into the request model. Those
					// three values are all the serializer sends from the holder context.
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;
					mod.b_WindCode = WindCode;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, skyReqData)) {
						tempObject.IsExistTermlyInvestSerialNum = SkyProcessor
								.getInstance().postMessage(skyReqData);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns the serial number, or -1 if nothing was posted.
				result = tempObject.IsExistTermlyInvestSerialNum;
			}
		}

		return result;
	}

	/**
	 * 查询交易历史
	 * 
	 * @param context
	 *            持有人信息
	 * @param AssetType
	 *            类型
	 * @param page
	 *            分页信息
	 * @param _receiver
	 *            接收者
	 */
	public static int QueryTradeHistoryRequest(SkyContext context,
			AssetTypeEnum AssetType, PagingItemEx page,
			ISkyDataListener _receiver) {
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (context == null || page == null || _receiver == null) {
			result = 0;
		} else {
			if (IsConn()) {
				Object model;

				// 按资产类型的序号选择返回的model
				if (AssetType.ordinal() == 3) {
					model = new SkyFundList();
				} else if (AssetType.ordinal() == 4) {
					model = new SkyFinancialList();
				} else if (AssetType.ordinal() == 6) {
					model = new SkyTSISFundList();
				} else if (AssetType.ordinal() == 7) {
					model = new SkySTAFFundList();
				} else if (AssetType.ordinal() == 8) {
					model = new SkyDepositList();
				} else {
					model = null;
				}

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(model, _receiver);

				skyReqData.appClass = 1405;
				skyReqData.commandId = 6603;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;

				ArrayList reqdata = new ArrayList<Object>();
				reqdata.add(context);
				reqdata.add(AssetType);
				reqdata.add(page);

				tempObject.QueryTradeHistoryType = AssetType.ordinal();
				tempObject.QueryTradeHistorySerialNum = -1;

				try {
					SkyQuerySecurityList mod = new SkyQuerySecurityList();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.g_TerminalType = 3;
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;
					mod.b_assetTypeEnum = AssetType;

					// The caller's paging item is wrapped in its wire form before serialization.
					mod.c_skyPagingItemEx = new SkyPagingItemEx(page);
					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, skyReqData)) {
						tempObject.QueryTradeHistorySerialNum = SkyProcessor
								.getInstance().postMessage(skyReqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns the serial number, or -1 if nothing was posted.
				result = tempObject.QueryTradeHistorySerialNum;
			}
		}

		return result;
	}

	/**
	 * 更新定投
	 * 
	 * @param context持有人信息
	 * @param fundInvestInfo
	 *            定投信息
	 * @param _receiver
	 *            接收者
	 */
	public static int UpdateTermlyInvestRequest(SkyContext context,
			FundTermlyInvestInfo fundInvestInfo, ISkyDataListener _receiver) {
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (context == null || fundInvestInfo == null
				|| _receiver == null) {
			// Missing arguments give 0 and no network gives -2. When not connected, result stays
			// -1.
			result = 0;
		} else {
			if (IsConn()) {
				SkyReturnValue recmodel = new SkyReturnValue();

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(recmodel, _receiver);

				skyReqData.appClass = 1405;
				skyReqData.commandId = 6605;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;

				ArrayList reqdata = new ArrayList<Object>();
				reqdata.add(context);
				reqdata.add(fundInvestInfo);

				// Unlike the other binary requests, the body is built by SkySerialize from the
				// list of context and invest info, outside any try. An exception here reaches the
				// caller, and a false return leaves result at -1.
				if (SkySerialize.SerializeBody(reqdata, skyReqData)) {
					tempObject.UpdateTermlyInvestSerialNum = SkyProcessor
							.getInstance().postMessage(skyReqData);
					result = tempObject.UpdateTermlyInvestSerialNum;
				}
			}
		}

		return result;
	}

	/**
	 * 暂停或者启用定投
	 * 
	 * @param context持有人信息
	 * @param dictionary
	 *            定投信息
	 * @param _receiver
	 *            接收者
	 */
	public static int SetTermlyInvestStateRequest(SkyContext context,
			Dictionary dictionary, ISkyDataListener _receiver) {
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (context == null || dictionary == null || _receiver == null) {
			result = 0;
		} else {
			if (IsConn()) {
				SkyReturnValue recmodel = new SkyReturnValue();

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(recmodel, _receiver);

				skyReqData.appClass = 1405;
				skyReqData.commandId = 6608;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;

				ArrayList reqdata = new ArrayList<Object>();
				reqdata.add(context);
				reqdata.add(dictionary);

				// Set before the try so failure returns -1.
				tempObject.SetTermlyInvestStateSerialNum = -1;

				try {
					SkySetTermlyInvestState mod = new SkySetTermlyInvestState();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.g_TerminalType = 3;
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;

					// Deviation, invest id and state are copied from the dictionary into the wire
					// model.
					mod.b_skyDictionary = new SkyDictionary();
					mod.b_skyDictionary.a_deviation = dictionary.deviation;
					mod.b_skyDictionary.b_termlyInvestID = dictionary.termlyInvestID;
					mod.b_skyDictionary.c_state = dictionary.state;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, skyReqData)) {
						tempObject.SetTermlyInvestStateSerialNum = SkyProcessor
								.getInstance().postMessage(skyReqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns the serial number, or -1 if nothing was posted.
				result = tempObject.SetTermlyInvestStateSerialNum;
			}
		}

		return result;
	}

	/**
	 * 获取资产列表
	 * 
	 * @param context
	 *            持有人信息
	 * @param hasCash
	 *            是否有现金
	 * @param _receiver
	 *            接收者
	 */
	public static int GetAssetListRequest(SkyContext context, boolean hasCash,
			ISkyDataListener _receiver) {
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (context == null || _receiver == null) {
			// Only context and receiver are checked, since hasCash is a primitive.
			result = 0;
		} else {
			if (IsConn()) {
				SkyGetAssetList recmodel = new SkyGetAssetList();

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(recmodel, _receiver);

				skyReqData.appClass = 1405;
				skyReqData.commandId = 6609;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;

				ArrayList reqdata = new ArrayList<Object>();
				reqdata.add(context);
				reqdata.add(hasCash);

				tempObject.GetAssetListSerialNum = -1;

				try {
					SkyGetAssetListRequest mod = new SkyGetAssetListRequest();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.g_TerminalType = 3;
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;
					// The flag is passed through unchanged to the request model.
					mod.c_hasCash = hasCash;
					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, skyReqData)) {
						tempObject.GetAssetListSerialNum = SkyProcessor
								.getInstance().postMessage(skyReqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns the serial number, or -1 if nothing was posted.
				result = tempObject.GetAssetListSerialNum;
			}
		}

		return result;
	}

	/**
	 * 查询基金或短融的当日收益
	 * 
	 * @param context
	 *            持有人信息
	 * @param assetType
	 *            类型
	 * @param windCode
	 *            代码
	 * @param date
	 *            日期
	 * @param tradeId
	 *            交易代码
	 * @param _receiver
	 *            接收者
	 */
	public static int QueryVolumeForMobileUserRequest(SkyContext context,
			AssetTypeEnum assetType, String windCode, String date,
			long tradeId, ISkyDataListener _receiver) {
		int result = -1;

		if (!NetManager.isNetworkAvailable()) {
			result = -2;
		} else if (context == null || windCode == null || date == null
				|| _receiver == null) {
			// No network gives -2 and any null reference argument gives 0. tradeId is a primitive
			// and is not checked.
			result = 0;
		} else {
			if (IsConn()) {
				SkyQueryVolumeModel recmodel = new SkyQueryVolumeModel();

				SkyReqData skyReqData = new SkyReqData();
				skyReqData.receive = new Fund(recmodel, _receiver);

				skyReqData.appClass = 1405;
				skyReqData.commandId = 6610;
				skyReqData.bodysize = 0;
				skyReqData.body = null;

				Fund tempObject = (Fund) skyReqData.receive;

				ArrayList reqdata = new ArrayList<Object>();
				reqdata.add(context);
				reqdata.add(assetType);
				reqdata.add(windCode);
				reqdata.add(date);
				reqdata.add(tradeId);

				tempObject.QueryVolumeForMobileUserType = assetType.ordinal();
				tempObject.QueryVolumeForMobileUserSerialNum = -1;

				try {
					// The date is sent as 0 unless the string is exactly ten characters long. In
					// that case the year is read from characters 0 to 3, the month from 5 to 6 and
					// the day from 8 to 9. Non-digit characters in those positions make parseInt
					// throw. The catch then skips posting, and the method returns -1.
					long ticks = 0;
					if (date != null
							&& date.length() == "YYYY-MM-DD".length()) {
						String temp = date.substring(0, 4);
						int y = Integer.parseInt(temp);
						int m = Integer.parseInt(date.substring(5, 7));
						int d = Integer.parseInt(date.substring(8, 10));
						// The deprecated Date constructor takes the year minus 1900 and a
						// zero-based month, and gives local-time midnight. Its millisecond value
						// is then converted by CalTick into the tick value sent to the server.
						Date buydate = new Date(y - 1900, m - 1, d);
						long tick = buydate.getTime();

						ticks = TimeCalculate.getInstance().CalTick(tick);

					}

					SkyQueryVolumeForMobileUser mod = new SkyQueryVolumeForMobileUser();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.g_TerminalType = 3;
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;
					mod.c_assetTypeEnum = assetType;
					mod.d_windCode = windCode;
					// Holds 0 when the date string did not have the expected length.
					mod.f_date = ticks;
					mod.g_tradeId = tradeId;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, skyReqData)) {
						tempObject.QueryVolumeForMobileUserSerialNum = SkyProcessor
								.getInstance().postMessage(skyReqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returns the serial number, or -1 if nothing was posted or parsing failed.
				result = tempObject.QueryVolumeForMobileUserSerialNum;
			}
		}

		return result;
	}

	/**
	 * The listener is called on every delivery, even when the message or its data is null. In that
	 * case it receives SerialNum -1 and an empty list.
	 */
	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		// 清理上次接收的请求
		ClearResponse();

		if (sky != null) {
			byte[] data = sky.getSerializedData();
			if (data != null) {
				// The header serial number lets the listener match this reply to the value its
				// request method returned.
				skyResData.SerialNum = sky.getSkyHeader().getSerialNum();
				unSerialize(data, data.length);
			}
		}

		// 回调
		if (receiver != null) {
			receiver.OnSkyCallback(skyResData);
		}
	}

	/**
	 * Returns false and adds nothing when there is no reply model, no buffer or a zero size.
	 * Otherwise it reads the body through a PacketStream and a ReflectController, guided by the
	 * model, and appends the object returned by copy. Any exception is printed and gives false.
	 * The stream is closed in finally on both paths.
	 */
	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int size) {
		boolean result = false;

		if (modelObj != null && buf != null && size != 0) {
			PacketStream stream = new PacketStream(buf, offset, size, false);
			try {
				ReflectController r = new ReflectController(stream, offset,
						size);
				Object obj = r.copy(modelObj);
				skyResData.data.add(obj);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				stream.close();
			}

		}

		return result;
	}
}
