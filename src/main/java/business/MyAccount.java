/*
 * Builds account requests, posts them through the SkyProcessor connection and passes each decoded
 * reply to a listener. Each static request method checks the network and its arguments, creates a
 * new MyAccount that holds an empty response model and the caller's listener, fills a request
 * model and serializes it into a SkyReqData whose receive field is that MyAccount. It then posts
 * the request and returns the serial number from postMessage, or a status code. When a reply
 * arrives, onSkyMessageReceive resets that instance's SkyCallbackData and stores the header serial
 * number. The body is decoded against the stored model and appended before the listener's
 * OnSkyCallback is called.
 */
package business;

import data.network.SkyCallbackData;
import data.network.SkyReqData;
import data.skydata.AssetTypeEnum;
import data.skydata.BonusTypeEnum;
import data.skydata.ChargeTypeEnum;
import data.skydata.PagingItemEx;
import data.skydata.SkyContext;
import data.skydata.TradeInfoEx;

import datamodel.Reflect.BString;
import datamodel.Reflect.ReflectController;
import datamodel.Reflect.ReflectSerialize;
import datamodel.sky.baseMod.SkyPagingItemEx;
import datamodel.sky.baseMod.SkySimpleTradeInfo;
import datamodel.sky.baseMod.SkyTradeCharge;
import datamodel.sky.baseMod.SkyTradeExtendInfo;
import datamodel.sky.baseMod.SkyTradeInfoEx;
import datamodel.sky.requestMod.SkyAccountContext;
import datamodel.sky.requestMod.SkyAuthToken;
import datamodel.sky.requestMod.SkyGetUserData;
import datamodel.sky.requestMod.SkyQuerySecurityList;
import datamodel.sky.requestMod.SkySaveUserData;
import datamodel.sky.requestMod.SkyUpdateTradeInfo;
import datamodel.sky.requestMod.SkyWindUserInfo;
import datamodel.sky.responseMod.SkyGetCustId;
import datamodel.sky.responseMod.SkyGetUserDataModel;
import datamodel.sky.responseMod.SkySaveUserDataModel;
import datamodel.sky.responseMod.deposit.SkyDepositList;
import datamodel.sky.responseMod.financial.SkyFinancialList;
import datamodel.sky.responseMod.fund.SkyFundList;
import datamodel.sky.responseMod.returnvalue.SkyReturnValue;
import datamodel.sky.responseMod.staffund.SkySTAFFundList;
import datamodel.sky.responseMod.tsisfund.SkyTSISFundList;

import java.util.ArrayList;

import listener.ISkyDataListener;

import network.NetManager;
import network.SkyProcessor;
import network.sky.data.PacketStream;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageDelegate;
import network.sky.protocol.response.CommonResponseMessage;

import util.Assist;

/**
 * Instances act as reply handlers: every static request method creates its own instance, so one
 * request's response data is not mixed with another's.
 */
public class MyAccount extends CommonResponseMessage implements ISkyMessageDelegate {
	private static int CustId = 0; //客户Id

	// 反序列化模型
	private Object modelObj;
	// 调用后返回的结果
	private SkyCallbackData skyResData;
	// 接收类  OnSkyCallback
	private ISkyDataListener receiver;

	/**
	 * Asset type ordinal of the security list request; only QuerySecurityListRequest assigns it.
	 */
	private int QuerySecurityListType = 0;//请求列表

	/**
	 * Each request method sets its serial field to -1 before posting and overwrites it only when
	 * serialization succeeds, so a serialize failure or a caught exception makes the method return
	 * -1.
	 */
	private int GetCustIdSerialNum = 0;
	private int GetUserDataSerialNum = 0;
	private int SaveUserDataSerialNum = 0;
	private int QuerySecurityListSerialNum = 0;
	private int UpdateTradeInfoSerialNum = 0;

	/**
	 * Keeps the model to decode into and the listener, and prepares an empty result list that
	 * unSerializeBody appends to.
	 */
	public MyAccount(Object _modelObj, ISkyDataListener _receiver) {
		modelObj = _modelObj;
		receiver = _receiver;

		skyResData = new SkyCallbackData();
		skyResData.data = new ArrayList<Object>();
		// -1 means no reply has been recorded; onSkyMessageReceive replaces it with the reply
		// header's serial number.
		skyResData.SerialNum = -1;
	}

	/**
	 * Reads the user id from the SkyProcessor singleton; GetUserDataRequest and
	 * SaveUserDataRequest treat 0 as having no user.
	 */
	public static int GetUserId() {
		return SkyProcessor.getInstance().getUserid();
	}

	/**
	 * Every request method calls this after the network check and before building a request; false
	 * leaves the result at -1.
	 */
	public static boolean IsConn() {
		return SkyProcessor.getInstance().Connect();
	}

	/**
	 * 清空回复数据
	 */
	private void ClearResponse() {
		// Resets the result so each callback reports only the current message, never data left
		// from an earlier reply.
		skyResData.SerialNum = -1;
		if (skyResData.data.size() > 0) {
			skyResData.data.clear();
		}
	}

	/**
	 * Returns -2 with no network, 0 when context or _receiver is null, -1 when not connected or
	 * posting did not happen, otherwise the serial number from postMessage.
	 */
	public static int GetCustIdRequest(SkyContext context, ISkyDataListener _receiver) {
		int result = -1;
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}

		if (context != null && _receiver != null) {
			if (IsConn()) {
				SkyGetCustId recmodel = new SkyGetCustId();

				SkyReqData reqData = new SkyReqData();

				MyAccount acc = new MyAccount(recmodel, _receiver);

				reqData.appClass = 1405;
				reqData.commandId = 6600;
				reqData.bodysize = 0;
				reqData.body = null;
				// The new acc is attached as receive so that this instance, with its SkyGetCustId
				// model, can handle the reply.
				reqData.receive = acc;

				acc.GetCustIdSerialNum = -1;
				try {
					SkyAccountContext mod = new SkyAccountContext();

					// The token and user info objects are created here before the user id and
					// terminal type are written into them.
					mod.a_Token = new SkyAuthToken();
					mod.a_Token.a_skyWindUserInfo = new SkyWindUserInfo();
					mod.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_Token.a_skyWindUserInfo.g_TerminalType = 3;

					ReflectSerialize serializer = new ReflectSerialize();
					// The request is posted only if Serialize reports success; otherwise
					// GetCustIdSerialNum stays -1.
					if (serializer.Serialize(mod, reqData)) {
						acc.GetCustIdSerialNum = SkyProcessor.getInstance().postMessage(reqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = acc.GetCustIdSerialNum;
			}
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Same command pair, return codes and flow as the context overload, but the user id is taken
	 * directly from userid.
	 */
	public static int GetCustIdRequest(String userid, ISkyDataListener _receiver) {
		int result = -1;
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}

		if (userid != null && _receiver != null) {
			if (IsConn()) {
				SkyGetCustId recmodel = new SkyGetCustId();

				SkyReqData reqData = new SkyReqData();

				MyAccount acc = new MyAccount(recmodel, _receiver);

				reqData.appClass = 1405;
				reqData.commandId = 6600;
				reqData.bodysize = 0;
				reqData.body = null;
				reqData.receive = acc;

				acc.GetCustIdSerialNum = -1;
				try {
					SkyAccountContext mod = new SkyAccountContext();
					mod.a_Token.a_skyWindUserInfo.a_UserId = userid;
					mod.a_Token.a_skyWindUserInfo.g_TerminalType = 3;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, reqData)) {
						acc.GetCustIdSerialNum = SkyProcessor.getInstance().postMessage(reqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = acc.GetCustIdSerialNum;
			}
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Needs a nonzero user id from GetUserId as well as non-null arguments; otherwise it returns 0
	 * without posting.
	 */
	public static int GetUserDataRequest(String dataKey, ISkyDataListener _receiver) {
		int result = -1;
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}

		if (GetUserId() != 0 && dataKey != null && _receiver != null) {
			if (IsConn()) {
				SkyGetUserDataModel recmodel = new SkyGetUserDataModel();

				SkyReqData reqData = new SkyReqData();

				MyAccount acc = new MyAccount(recmodel, _receiver);

				reqData.appClass = 1007;
				reqData.commandId = 1496;
				reqData.bodysize = 0;
				reqData.body = null;
				reqData.receive = acc;

				acc.GetUserDataSerialNum = -1;
				try {
					SkyGetUserData mod = new SkyGetUserData();
					// The user id is read again from SkyProcessor rather than from a context
					// object.
					mod.a_userid = GetUserId();
					mod.b_dataKey = dataKey;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, reqData)) {
						acc.GetUserDataSerialNum = SkyProcessor.getInstance().postMessage(reqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = acc.GetUserDataSerialNum;
			}
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Same checks and return codes as GetUserDataRequest; rawData is not checked and is serialized
	 * as given.
	 */
	public static int SaveUserDataRequest(String dataKey, byte[] rawData, ISkyDataListener _receiver) {
		int result = -1;
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}

		if (GetUserId() != 0 && dataKey != null && _receiver != null) {
			if (IsConn()) {
				SkySaveUserDataModel recmodel = new SkySaveUserDataModel();

				SkyReqData reqData = new SkyReqData();

				MyAccount acc = new MyAccount(recmodel, _receiver);

				reqData.appClass = 1007;
				reqData.commandId = 1497;
				reqData.bodysize = 0;
				reqData.body = null;
				reqData.receive = acc;

				acc.SaveUserDataSerialNum = -1;
				try {
					SkySaveUserData mod = new SkySaveUserData();
					mod.a_userid = GetUserId();
					mod.b_dataKey = dataKey;
					mod.c_rawData = rawData;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, reqData)) {
						acc.SaveUserDataSerialNum = SkyProcessor.getInstance().postMessage(reqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = acc.SaveUserDataSerialNum;
			}
		} else {
			result = 0;
		}

		return result;
	}


	/**
	 * The request carries page's numbers, Enabled flag and, when set, its order.
	 */
	public static int QuerySecurityListRequest(SkyContext context, AssetTypeEnum AssetType, PagingItemEx page, ISkyDataListener _receiver) {
		// Returns -2 with no network, 0 when context, page or _receiver is null, -1 when not
		// connected or not posted, otherwise the posted serial number.
		int result = -1;
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}

		if (context != null && page != null && _receiver != null) {
			if (IsConn()) {
				// response model chosen by asset type ordinal
				Object model = null;
				// The reply model depends on the ordinal: 3, 4, 6, 7 and 8 each select a list
				// type, and any other ordinal leaves model null, so unSerializeBody adds nothing
				// and the listener receives an empty data list.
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
				}

				SkyReqData reqData = new SkyReqData();

				MyAccount acc = new MyAccount(model, _receiver);

				reqData.appClass = 1405;
				reqData.commandId = 6602;
				reqData.bodysize = 0;
				reqData.body = null;
				reqData.receive = acc;

				// Records which asset type this instance's reply belongs to.
				acc.QuerySecurityListType = AssetType.ordinal();
				acc.QuerySecurityListSerialNum = -1;
				try {
					SkyQuerySecurityList mod = new SkyQuerySecurityList();
					mod.a_skyAccountContext = new SkyAccountContext();
					mod.a_skyAccountContext.a_Token = new SkyAuthToken();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo = new SkyWindUserInfo();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.g_TerminalType = 3;
					// Unlike the cust-id request, the token here also carries the context's
					// CustId.
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;
					mod.b_assetTypeEnum = AssetType;
					// The caller's page is wrapped in a SkyPagingItemEx, which fills the paging
					// part of the request.
					mod.c_skyPagingItemEx = new SkyPagingItemEx(page);

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, reqData)) {
						acc.QuerySecurityListSerialNum = SkyProcessor.getInstance().postMessage(reqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = acc.QuerySecurityListSerialNum;
			}
		} else {
			result = 0;
		}

		return result;
	}

	public static int UpdateTradeInfoRequest(SkyContext context, TradeInfoEx tradeInfo, ISkyDataListener _receiver)
	{
		// Return codes match the other context-based requests: -2, 0, -1 or the posted serial
		// number.
		int result = -1;
		if (!NetManager.isNetworkAvailable()) {
			return -2;
		}


		if (context != null && tradeInfo != null && _receiver != null)
		{
			if (IsConn())
			{
				SkyReturnValue recmodel = new SkyReturnValue();

				SkyReqData reqData = new SkyReqData();

				MyAccount acc = new MyAccount(recmodel, _receiver);

				reqData.appClass = 1405;
				reqData.commandId = 6604;
				reqData.bodysize = 0;
				reqData.body = null;
				reqData.receive = acc;

				acc.UpdateTradeInfoSerialNum = -1;
				try {
					SkyUpdateTradeInfo mod = new SkyUpdateTradeInfo();
					mod.a_skyAccountContext = new SkyAccountContext();
					mod.a_skyAccountContext.a_Token = new SkyAuthToken();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo = new SkyWindUserInfo();
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.a_UserId = context.Token.UserId;
					mod.a_skyAccountContext.a_Token.a_skyWindUserInfo.g_TerminalType = 3;
					mod.a_skyAccountContext.a_Token.d_CustId = context.Token.CustId;
					mod.b_skyTradeInfoEx = new SkyTradeInfoEx();
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo = new SkySimpleTradeInfo();
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo.a_TradeID = tradeInfo.TradeID;
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo.b_Amount = tradeInfo.Amount;
					// Price and handling charge are sent as zero, and Volume is given the same
					// value as Amount.
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo.c_Price = 0.0;
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo.d_WindCode = new BString(tradeInfo.WindCode);
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo.e_Volume = tradeInfo.Amount;
					mod.b_skyTradeInfoEx.aa_SkySimpleTradeInfo.f_HandingCharge = 0;

					int year = 0;
					int month = 0;
					int day = 0;
					String buydata = tradeInfo.TradeDate;
					// Only a ten-character TradeDate is parsed: characters 0 to 3 give the year, 5
					// to 6 the month and 8 to 9 the day; any other length leaves all three at 0
					// before CalTick. A null date or non-digit parts throw inside the try, so the
					// method returns -1.
					if (buydata.length() == "YYYY-MM-DD".length()) {
						String temp = buydata.substring(0, 4);
						year = Integer.parseInt(temp);
						month = Integer.parseInt(buydata.substring(5, 7));
						day = Integer.parseInt(buydata.substring(8, 10));
					}
					// The same tick value is used for both the trade date and the extend info's
					// buy date.
					long ticks = Assist.CalTick(year, month, day);//买入日期
					mod.b_skyTradeInfoEx.ab_TradeDate = ticks;
					mod.b_skyTradeInfoEx.b_TradeType = tradeInfo.TradeType;
					mod.b_skyTradeInfoEx.c_AssetType = tradeInfo.AssetType;
					mod.b_skyTradeInfoEx.f_IsAutoTrade = false;
					mod.b_skyTradeInfoEx.e_ExtendInfo = new SkyTradeExtendInfo();
					mod.b_skyTradeInfoEx.e_ExtendInfo.b_Charge1 = new SkyTradeCharge();
					// Both Charge1 and Charge2 of tradeInfo.ExtendInfo are read, so either being
					// null throws inside the try and the method returns -1.
					mod.b_skyTradeInfoEx.e_ExtendInfo.b_Charge1.b_Charge = tradeInfo.ExtendInfo.Charge1.Charge;
					mod.b_skyTradeInfoEx.e_ExtendInfo.b_Charge1.a_Type = tradeInfo.ExtendInfo.Charge1.Type;
					mod.b_skyTradeInfoEx.e_ExtendInfo.d_Charge2 = new SkyTradeCharge();
					mod.b_skyTradeInfoEx.e_ExtendInfo.d_Charge2.b_Charge = tradeInfo.ExtendInfo.Charge2.Charge;
					mod.b_skyTradeInfoEx.e_ExtendInfo.d_Charge2.a_Type = tradeInfo.ExtendInfo.Charge2.Type;
					// Charge type and bonus type are fixed values rather than taken from
					// tradeInfo.
					mod.b_skyTradeInfoEx.e_ExtendInfo.e_ChargeType = ChargeTypeEnum.Front;
					mod.b_skyTradeInfoEx.e_ExtendInfo.f_BonusType = BonusTypeEnum.BonusInvest;
					mod.b_skyTradeInfoEx.e_ExtendInfo.g_AnticipateRate = tradeInfo.ExtendInfo.AnticipateRate;
					mod.b_skyTradeInfoEx.e_ExtendInfo.h_BuyDate = ticks;
					mod.b_skyTradeInfoEx.e_ExtendInfo.j_AccountInfo = 0;
					mod.b_skyTradeInfoEx.e_ExtendInfo.k_NetAmount = 0.0;

					ReflectSerialize serializer = new ReflectSerialize();
					if (serializer.Serialize(mod, reqData)) {
						acc.UpdateTradeInfoSerialNum = SkyProcessor.getInstance().postMessage(reqData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = acc.UpdateTradeInfoSerialNum;
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	@Override
	public void onSkyMessageReceive(SkyMessage sky) {
		// Clearing first means a reply without data still reaches the listener with SerialNum -1
		// and an empty list.
		ClearResponse();

		if (sky != null) {
			byte[] data = sky.getSerializedData();
			if (data != null) {
				// The serial number is stored before decoding, so the listener can match the reply
				// to the value its request method returned even if decoding adds nothing.
				skyResData.SerialNum = sky.getSkyHeader().getSerialNum(); //唯一序列号
				unSerialize(data, data.length);
			}
		}

		// The listener is called on every delivery, including when sky is null, as long as one was
		// supplied.
		if (receiver != null) {
			receiver.OnSkyCallback(skyResData);
		}
	}

	@Override
	public boolean unSerializeBody(byte[] buf, int offset, int size) {
		// Returns false when there is no model, the buffer is null, size is 0, or decoding throws;
		// in each of these cases nothing is added to the result.
		boolean result = false;
		if (modelObj != null) {
			if (buf != null && size != 0) {
				// The stream covers only size bytes from offset; the ReflectController is given
				// the same range.
				PacketStream stream = new PacketStream(buf, offset, size, false);
				try {
					ReflectController r = new ReflectController(stream, offset, size);
					// The object returned by copy for the stored model is what is appended and
					// handed to the listener.
					Object obj = r.copy(modelObj);
					skyResData.data.add(obj); //添加对象到返回数据中
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block closes the stream on the success return as well as after
					// an exception.
					stream.close();
				}
			}
		}
		return result;
	}

}
