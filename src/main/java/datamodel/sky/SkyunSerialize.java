/*
 * Decodes response bodies by routing on the same appClass and commandId pairs used for requests.
 * It passes args, the buffer, the offset and the size straight to one decoder in unSerializeData
 * and returns that decoder's result. A pair with no decoder returns false.
 */
package datamodel.sky;

import data.skydata.AssetTypeEnum;

import java.util.ArrayList;

public class SkyunSerialize {

	public static Object modelObj;
	public static Object modelObjResponce;

	/**
	 * Returns false without decoding when args or buf is null or size is 0; offset is not checked
	 * here. type matters only for trade query and history, where it is compared with AssetTypeEnum
	 * ordinals.
	 */
	public static boolean unSerializeBody(
			ArrayList args, byte[] buf, int offset,
			int size, int appClass, int commandId, int type){
		boolean ret = false;
		if(args == null || buf == null || size == 0) return ret;

		switch (appClass)
		{
			case skyBaseProtocol.BASE_SEARCH_CMD:
				switch (commandId)
				{
					case skyBaseRequestProtocol.CMD_FUND_SEARCH:
						ret = unSerializeData.unSerializeSearchFund(args, buf, offset, size);
						break;
					default:
						break;
				}
				break;
			case skyBaseProtocol.BASE_SECTOR_CMD:
				switch (commandId)
				{
					case skyBaseRequestProtocol.CMD_GET_USERDDATA:
						ret = unSerializeData.unSerializeString(args, buf, offset, size);
						break;
					case skyBaseRequestProtocol.CMD_SAVE_USERDDATA:
						ret = unSerializeData.unSerializeByte(args, buf, offset, size);
						break;
					default:
						break;
				}
				break;
			case skyBaseProtocol.BASE_EDB_CMD:
				switch (commandId)
				{
					case skyBaseRequestProtocol.CMD_EDB_DATE:
						ret = unSerializeData.unSerializeEdbTable(args, buf, offset, size);
						break;
					default:
						break;
				}
				break;
			case skyBaseProtocol.BASE_TRD_CMD:
				switch (commandId)
				{
					case skyBaseRequestProtocol.CMD_TRD_CUSID:
						ret = unSerializeData.unSerializeInt(args, buf, offset, size);
						break;

					case skyBaseRequestProtocol.CMD_TRD_QUERY:
					case skyBaseRequestProtocol.CMD_TRD_HISTORY:
						{
							// type must equal the ordinal of one of five asset kinds. For example,
							// a type equal to AssetTypeEnum.Fund.ordinal() goes to
							// unSerializeFund, and any other value leaves ret false. Reordering
							// the enum constants changes which decoder a given type selects.
							if (AssetTypeEnum.Financial.ordinal() == type) {
								ret = unSerializeData.unSerializeFinancial(args, buf, offset, size);
							}
							else if (AssetTypeEnum.Fund.ordinal() == type) {
								ret = unSerializeData.unSerializeFund(args, buf, offset, size);
							}
							else if (AssetTypeEnum.Deposit.ordinal() == type) {
								ret = unSerializeData.unSerializeDeposit(args, buf, offset, size);
							}
							else if (AssetTypeEnum.TSISFund.ordinal() == type) {
								ret = unSerializeData.unSerializeTSISFund(args, buf, offset, size);
							}
							else if (AssetTypeEnum.STAFFund.ordinal() == type) {
								ret = unSerializeData.unSerializeSTAFFund(args, buf, offset, size);
							}
						}
					
						break;

					// These three commands share one return-value decoder, so their response
					// bodies are read the same way.
					case skyBaseRequestProtocol.CMD_SET_TERMLY_INVEST:
					case skyBaseRequestProtocol.CMD_TERMLY_INVEST_UPDATE:
					case skyBaseRequestProtocol.CMD_TRD_UPDATA:
						ret = unSerializeData.unSerializeReturnValue(args, buf, offset, size);
						break;
					
					case skyBaseRequestProtocol.CMD_ISEXIST_TERMLY_INVEST:
						ret = unSerializeData.unSerializeIsExistTermlyInvest(args, buf, offset, size);
						break;
					case skyBaseRequestProtocol.CMD_TRD_ASSISTLIST:
						ret = unSerializeData.unSerializeGetAssetList(args, buf, offset, size);
						break;
					case skyBaseRequestProtocol.CMD_TRD_VOLUME_QUERY:
						ret = unSerializeData.unSerializeDouble(args, buf, offset, size);
						break;
					default:
						break;
				}
				break;

			default:
				break;
		}
		
		return ret;
	}

}
