/*
 * Lazily created singleton that builds command strings for fund details, manager profiles, funds a
 * manager has run, a company's funds and fee discounts. Each command is sent through SkyFund on
 * its own MAsyncTask thread. The thread records the returned serial number in requestMap together
 * with a RequestHolder, and singleRequest keeps only the newest pending request of each type.
 * OnSkyCallback finds the holder by serial number and removes it. It then passes the rows to a
 * parser chosen by request type, which reads columns by position into model objects and calls the
 * matching listener method. A negative serial number from a send is turned into a FundError
 * callback instead.
 */
package wind.android.activity.speed.fund.business;

import android.content.Context;

import business.SkyFund;

import data.network.SkyCallbackData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.ISkyDataListener;

import network.model.NetCallerModel;

import wind.adf.R;
import wind.android.activity.speed.fund.lister.IFundInfoListener;
import wind.android.activity.speed.fund.model.FavorableRate;
import wind.android.activity.speed.fund.model.Fund;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.Manager;
import wind.android.activity.speed.fund.model.Section;
import wind.android.activity.speed.fund.util.FundFilterProcesser;

public class FundInfoBo implements ISkyDataListener{
	/**
	 * 基金条件查询标识
	 */
	private static final String requestTag = "[SKY FundInfo] ";
	/**
	 * 基金条件查询标识
	 */
	private static final String requestBackTag = "[SKY FundInfo Back] ";

	// 基金经理标识
	private final int Wind_formerfunds_request = 3;

	// 基金详情接口
	private final int Wind_detailinfo_request = 1;

	// 基金管理信息接口
	private final int Wind_managerinfo_request = 2;

	// 基金相关信息接口
	private final int Wind_companyfunds_request = 4;

	// 费率折扣信息标示
	private final int Wind_discountrate_request = 5;

	/**
	 * Maps a serial number returned by SkyFund to its pending request. It is changed only inside
	 * singleRequest and inside the synchronized block in OnSkyCallback, both of which lock this
	 * instance.
	 */
	Map<Integer, RequestHolder> requestMap = new HashMap<Integer, RequestHolder>();

	/**
	 * Maps a request type to the serial number of the newest pending request of that type.
	 */
	Map<Integer, Integer> singleRequest = new HashMap<Integer, Integer>();

	/**
	 * 回调函数栈
	 */
	class RequestHolder {
		/**
		 * Set only for detail requests; SerializeFundInfoData chooses a parser from it.
		 */
		public Section section;
		public String tag;
		public int type;
		public IFundInfoListener listener;
		/**
		 * The thread that sent the request, kept so that a newer request of the same type can stop
		 * it.
		 */
		public MAsyncTask task;
	}

	private static FundInfoBo instance;

	private FundInfoBo() {
	}

	public static FundInfoBo getInstance() {
		if (instance == null) {
			instance = new FundInfoBo();
		}
		return instance;
	}

	/**
	 * 获取基金、经纪人、私募的基本信息
	 */
	public void requestDetailInfo(String[] windcodes, Section type, Context context, String tag,
			IFundInfoListener delegate) {
		// The conditions template is read from a raw resource only for Section.Fund; any other
		// section gets an empty template (see getConditions). windcodes must not be null, because
		// its length is read here.
		String command = FundFilterProcesser.getAttentionXML(getConditions(type, context), windcodes, -1,
				windcodes.length, 0, "");
		// Type 1 makes run use sendXmlCommand. Passing the section lets the reply be parsed per
		// section.
		new MAsyncTask(command, tag, Wind_detailinfo_request, type, delegate).start();
	}

	/**
	 * 获取基金管经理的信息
	 */
	public void getFundManagerInfo(String windcode, String enddate, String tag, IFundInfoListener delegate) {
		// Parameters are space-separated name=[value] pairs, and the caller's values are inserted
		// exactly as given.
		String command = "report " + "name=FactSheet2.Nav.FundManager.InvestManagerBasicInformation "
				+ "windCode=[" + windcode + "] " + "endDate=[" + enddate + "] "
				+ "showcolumnname=[_fundManagerId,_fundManagerName,_resume,_investManagerYearLimit] ";
		// This constructor leaves section null, which is fine because only the detail parser reads
		// it.
		new MAsyncTask(command, tag, Wind_managerinfo_request, delegate).start();
	}

	/**
	 * 获取基金管理者历任管经理的信息
	 */
	public void getFormerManagedFundsInfo(String managerId, String enddate, String tag,
			IFundInfoListener delegate) {
		String command = "report "
				+ "name=FactSheet2.Nav.FundManager.InvestManagerHistoricalIncumbentFunds "
				+ "fundManagerId=[" + managerId + "] " + "endDate=[" + enddate
				+ "] fundType=[1] "
				+ "showcolumnname=[_fundNavName,_postDate,_dimissionDate,_investType,_returnIncumbent,_returnRanking] "
				+ "sort=[5=asc]";

		new MAsyncTask(command, tag, Wind_formerfunds_request, delegate).start();
	}

	/**
	 * 获取基金公司相关基金信息
	 */

	public void getCompanyFundsInfo(String windcode, String tag, IFundInfoListener delegate) {
		String command = "report " + "name=FactSheet2.Nav.FundCompany.CompanyManagedNavFunds "
				+ "windCodes=[" + windcode + "]";
		new MAsyncTask(command, tag, Wind_companyfunds_request, delegate).start();
	}

	/**
	 * 获取费率折扣的相关信息
	 */

	public void getDiscountRateInfo(String windCode, int sortIndex, int sort, int type,
			IFundInfoListener delegate) {
		// sort == 2 gives ascending order and any other value gives descending. For example,
		// sortIndex 3 with sort 2 gives "sort=[3=asc] ", and with sort 1 gives "sort=[3=desc] ".
		String command = "report " + "name=Fund.VIPMobilePhone.FundRankingFilterFeeSub2 "
				+ "windCodes=[" + windCode + "] "
				+ (sort == 2 ? "sort=[" + sortIndex + "=asc] " : "sort=[" + sortIndex + "=desc] ")
				+ " typeIndex=[" + type + "]";
		// The tag is empty, so onDiscountRateBack and any error callback receive "".
		new MAsyncTask(command, "", Wind_discountrate_request, delegate).start();
	}

	/**
	 * The thread only sends the command and registers it; the reply comes back later through
	 * OnSkyCallback.
	 */
	private class MAsyncTask extends Thread {
		String command = "";
		String tag = "";
		int type;
		IFundInfoListener listener;
		Section section;

		public MAsyncTask(String command, String tag, int requestType, IFundInfoListener listener) {
			this.command = command;
			this.tag = tag;
			this.type = requestType;
			this.listener = listener;
		}

		public MAsyncTask(String command, String tag, int requestType, Section section,
				IFundInfoListener listener) {
			this.command = command;
			this.tag = tag;
			this.type = requestType;
			this.listener = listener;
			this.section = section;
		}

		@Override
		public void run() {
			int id;
			// The literal 1 equals Wind_detailinfo_request. Every other type is sent with
			// sendLongReportCommand.
			switch (type) {
			case 1:
				id = SkyFund.sendXmlCommand(command, new NetCallerModel(""), FundInfoBo.this);
				break;
			default:
				id = SkyFund.sendLongReportCommand(command, "", true, new NetCallerModel(""),
						FundInfoBo.this);
				break;
			}
			// Only -1 and -2 produce a listener callback in onRequestError; any other negative id
			// leaves the listener uncalled.
			if (id < 0) {
				onRequestError(id, tag, listener);
			} else {
				RequestHolder holder = new RequestHolder();
				holder.type = type;
				holder.tag = tag;
				holder.task = this;
				holder.section = section;
				holder.listener = listener;
				singleRequest(id, type, holder);
			}
		}
	}

	/**
	 * 加入请求权列表 相同的请求 取消上一个
	 * 
	 * @param id
	 * @param type
	 * @param holder
	 */
	private synchronized void singleRequest(int id, int type, RequestHolder holder) {
		// The new holder is stored before the older one is evicted. For example, if type 2 is
		// pending at serial 7 and a new send returns 9, then 9 is stored, 7 is removed, and
		// singleRequest[2] becomes 9. A late reply for 7 is then ignored by OnSkyCallback.
		requestMap.put(id, holder);

		if (singleRequest.containsKey(type)) {
			int eid = singleRequest.get(type);
			if (requestMap.containsKey(eid)) {
				RequestHolder holderexist = requestMap.get(eid);
				// Only a thread that is still running is stopped; a finished one is simply
				// discarded with its holder.
				if (holderexist.task != null && holderexist.task.isAlive()) {
					holderexist.task.stop();// TODO 有安全隐患,后期考虑替换
					holderexist.task = null;
				}

				requestMap.remove(eid);
			}
			singleRequest.remove(type);
		}
		singleRequest.put(type, id);
	}

	/**
	 * 返回xml
	 * 
	 * @param section
	 * @return
	 */
	private String getConditions(Section section, Context cxt) {
		// An sid of 0 means there is no template, and only Section.Fund maps to a raw resource.
		int sid = 0;
		switch (section) {
		case Fund:
			sid = R.raw.fundinfo;
			break;
		default:
			break;
		}
		return sid > 0 ? ReadXMLFromAssets(sid, cxt) : "";
	}

	/**
	 * A null context, or an IOException while reading, gives an empty string.
	 */
	public static String ReadXMLFromAssets(int sid, Context resource) {
		if (resource == null) {
			return "";
		}
		try {
			InputStreamReader inputReader = new InputStreamReader(resource.getResources()
					.openRawResource(sid));
			BufferedReader bufReader = new BufferedReader(inputReader, 20 * 1024);
			StringBuffer sb = new StringBuffer();
			String line = null;
			// Lines are joined without their line breaks, so "<a>" on one line and "<b>" on the
			// next become "<a><b>".
			while ((line = bufReader.readLine()) != null) {
				sb.append(line);
			}

			inputReader.close();

			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Fills a template by replacing the first occurrence of each placeholder in turn:
	 * filterexpression is removed, sections becomes the comma-joined codes, then the sort, page
	 * number and page size are filled in.
	 */
	public static String getParsedXML(String xml, String[] windcodes, int orderno, int pageSize,
			int pageNo, String order) {
		String s = xml.replaceFirst("filterexpression", "");
		s = s.replaceFirst("sections", windPool(windcodes));
		// With orderno 3 and order "desc", the sort placeholder becomes "3=desc". An orderno below
		// 1, or an empty order, removes it.
		if (orderno < 1 || "".equals(order)) {
			s = s.replaceFirst("filtersort", "");
		} else
			s = s.replaceFirst("filtersort", orderno + "=" + order);
		s = s.replaceFirst("filterpageno", "" + pageNo);
		s = s.replaceFirst("filterpagesize", "" + pageSize);
		return s;
	}

	/**
	 * {"A", "B", "C"} gives "A,B,C", and both null and an empty array give "".
	 */
	public static String windPool(String windpools[]) {
		StringBuffer cd = new StringBuffer();
		if (windpools == null)
			return cd.toString();

		// The flag stays true only before the first element, so no comma comes before it.
		boolean b = true;
		for (int i = 0; i < windpools.length; i++) {
			if (!b)
				cd.append(",");
			cd.append(windpools[i]);
			b = false;
		}
		return cd.toString();
	}

	private void onRequestError(int sid, String tag, IFundInfoListener listener) {

		// 0 maps to InvalidLinstener, -1 to SkyDisConnected and -2 to NetDisconnected; other
		// values produce no callback.
		switch (sid) {
		case 0:
			listener.onFundInfoError(FundError.InvalidLinstener, tag);
			break;
		case -1:
			listener.onFundInfoError(FundError.SkyDisConnected, tag);
			break;
		case -2:
			listener.onFundInfoError(FundError.NetDisconnected, tag);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		RequestHolder holder;
		// Only the lookup and removal happen under the lock; parsing and listener calls run
		// outside it. A serial number that was never registered or was already evicted is ignored.
		synchronized (this) {
			if (null == data || null == requestMap || !requestMap.containsKey(data.SerialNum)) {
				return;
			}

			holder = requestMap.get(data.SerialNum);
			requestMap.remove(data.SerialNum);
			// Frees the type slot so that the next request of this type has no earlier request to
			// evict.
			singleRequest.remove(holder.type);
		}

		if (holder == null || holder.listener == null) {
			return;
		}
		/* 判断数据是否有错 */
		if (data.data != null) {
			notifycationDelegate(data.data, holder);
		} else {
			holder.listener.onFundInfoError(FundError.DataError, holder.tag);
		}

		if (holder.task != null) {
			holder.task = null;
		}
	}

	/**
	 * 通知回调方法
	 * 
	 * @param data
	 * @param holder
	 */
	private void notifycationDelegate(ArrayList data, RequestHolder holder) {

		if (holder.listener != null) {
			// Cases use the same type constants that MAsyncTask stored in the holder.
			switch (holder.type) {
			case Wind_detailinfo_request:
				SerializeFundInfoData(data, holder);
				break;
			case Wind_managerinfo_request:
				SerializeManagerInfo(data, holder);
				break;
			case Wind_formerfunds_request:
				SerializeFormerFundsInfo(data, holder);
				break;
			case Wind_companyfunds_request:
				SerializeCompanyFundsInfo(data, holder);
				break;
			case Wind_discountrate_request:
				SerializeDiscountRateInfo(data, holder);
				break;

			default:
				break;
			}

		}

	}

	/** 获取相关基金解析 */
	private void SerializeCompanyFundsInfo(ArrayList receivedData, RequestHolder holder) {
		// Each row is cast to ArrayList and needs at least five columns. Null values in columns 0
		// to 3 stay null.
		ArrayList<Fund> list = new ArrayList<Fund>();
		for (int i = 0; i < receivedData.size(); i++) {
			Fund cellFund = new Fund();
			ArrayList cellData = (ArrayList) receivedData.get(i);
			cellFund.windCode = parseString(cellData.get(0));

			cellFund.fundName = parseString(cellData.get(1));
			cellFund.fundType = parseString(cellData.get(2));
			cellFund.lasestScale = parseString(cellData.get(3));
			// A missing value in column 4 is shown as "--" rather than null.
			if (cellData.get(4) == null) {
				cellFund.thisYearAD = "--";
			} else {
				cellFund.thisYearAD = parseString(cellData.get(4));

			}

			list.add(cellFund);
		}

		holder.listener.onCompanyFundsBack(list, holder.tag);
	}

	/** 获取基金管理者信息解析 */
	private void SerializeManagerInfo(ArrayList receivedData, RequestHolder holder) {
		// Reads four columns per row: id, name, resume and years.
		ArrayList<Manager> list = new ArrayList<Manager>();

		for (int i = 0; i < receivedData.size(); i++) {
			Manager cellFund = new Manager();
			ArrayList cellData = (ArrayList) receivedData.get(i);
			cellFund.id = parseString(cellData.get(0));
			cellFund.name = parseString(cellData.get(1));
			cellFund.resume = parseString(cellData.get(2));
			cellFund.year = parseString(cellData.get(3));
			list.add(cellFund);

		}

		holder.listener.onFundManagersBack(list, holder.tag);
	}

	/** 获取历届管经纪信息 */
	private void SerializeFormerFundsInfo(ArrayList receivedData, RequestHolder holder) {
		// Reuses the Manager model, filling only its history fields from six columns per row.
		ArrayList<Manager> list = new ArrayList<Manager>();
		for (int i = 0; i < receivedData.size(); i++) {
			Manager managerModel = new Manager();
			ArrayList cellData = (ArrayList) receivedData.get(i);
			managerModel.fundNavName = parseString(cellData.get(0));
			managerModel.postDate = parseString(cellData.get(1));
			managerModel.dimissionDate = parseString(cellData.get(2));
			managerModel.investType = parseString(cellData.get(3));
			managerModel.returnIncumbent = parseString(cellData.get(4));
			managerModel.returnRanking = parseString(cellData.get(5));
			list.add(managerModel);
		}
		holder.listener.onFormerManagedFundsBack(list, holder.tag);
	}

	/** 获取费率折扣信息 */
	private void SerializeDiscountRateInfo(ArrayList receivedData, RequestHolder holder) {

		// Reads ten columns per row in fixed order; each row needs all ten.
		ArrayList<FavorableRate> list = new ArrayList<FavorableRate>();
		for (int i = 0; i < receivedData.size(); i++) {
			FavorableRate cellRate = new FavorableRate();
			ArrayList cellData = (ArrayList) receivedData.get(i);

			cellRate.fundName = parseString(cellData.get(0));
			cellRate.windCode = parseString(cellData.get(1));
			cellRate.institutionName = parseString(cellData.get(2));
			cellRate.favorableType = parseString(cellData.get(3));
			cellRate.discount = parseString(cellData.get(4));
			cellRate.rateFloor = parseString(cellData.get(5));
			cellRate.manner = parseString(cellData.get(6));
			cellRate.startDate = parseString(cellData.get(7));
			cellRate.endDate = parseString(cellData.get(8));
			cellRate.remark = parseString(cellData.get(9));

			list.add(cellRate);
		}

		holder.listener.onDiscountRateBack(list, holder.tag);
	}

	/* 解析基金、经纪人、私募的基本信息 */
	private void SerializeFundInfoData(ArrayList list, RequestHolder holder) {
		// If holder.section is null, the switch throws a NullPointerException.
		List<Fund> fundData = null;
		switch (holder.section) {
		case Fund:
			fundData = SerializeFundInfo(list);
			break;
		case Broker:
			fundData = SerializeBrokerInfo(list);
			break;
		case PrivateEquity:
			fundData = SerializeSunPrivateInfo(list);
			break;
		default:
			break;
		}
		// A null result, whether from a parser that returns null or from an empty row list, is
		// reported as DataError rather than delivered.
		if (fundData == null) {
			holder.listener.onFundInfoError(FundError.DataError, holder.tag);
			return;
		}

		holder.listener.onFundInfoBack(fundData, holder.tag);
	}

	/* 获取基金信息解析 */
	private List<Fund> SerializeFundInfo(ArrayList list) {
		List<Fund> fundData = null;
		// An empty input returns null. Rows with 46 or fewer columns are skipped, so if every row
		// is short, an empty non-null list is delivered.
		if (list.size() > 0) {
			fundData = new ArrayList<Fund>();
			for (int i = 0; i < list.size(); i++) {
				List productData = (ArrayList) list.get(i);
				// More than 46 entries means indices 0 to 46 exist.
				if (null != productData && productData.size() > 46) {

					Fund fundcell = new Fund();
					fundcell.windCode = productData.get(0).toString(); // 基金windcode
					fundcell.fundName = productData.get(1).toString(); // 基金名称
					fundcell.fundCode = parseString(productData.get(2)); // 基金代码

					/* 用windcode 去截取fundcode */
					if (null == fundcell.fundCode || fundcell.fundCode.equals("")) {
						fundcell.fundCode = fundcell.windCode.substring(0, fundcell.windCode
								.indexOf("."));
					}
					fundcell.latestNetDate = parseString(productData.get(3)); // 基金单位净值日期
					fundcell.latestNet = parseString(productData.get(4)); // 基金单位净值
					fundcell.lastNet = parseString(productData.get(5)); // 上一个交易日单位净值
					fundcell.latestADValue = parseString(productData.get(6)); // 日增长值
					fundcell.latestAD = parseString(productData.get(7)); // 日增长率
					fundcell.fundManager = parseString(productData.get(8)); // 基金经理
					fundcell.cumulativeNet = parseString(productData.get(9)); // 基金累计单位净值
					fundcell.lasestScale = parseString(productData.get(10)); // 基金最新规模
					fundcell.subscribeState = parseString(productData.get(11)); // 是否可申购
					fundcell.establishingDate = parseString(productData.get(12)); // 成立日期
					fundcell.lowestBuyAmount = parseString(productData.get(13)); // 基金最低申购金额
					fundcell.buyRate = parseString(productData.get(14)); // 基金申购费率
					fundcell.redeemRate = parseString(productData.get(15)); // 基金赎回费率
					fundcell.manageRate = parseString(productData.get(16)); // 基金管理费率
					fundcell.managedRate = parseString(productData.get(17)); // 基金托管费率
					fundcell.Company = parseString(productData.get(18)); // 基金管理人
					fundcell.InvestType = parseString(productData.get(19)); // 基金类型
					fundcell.sellServiceRate = parseString(productData.get(20)); // 基金销售服务费费率
					/* 基金最新年化收益 */
					fundcell.thisYearAD = parseString(productData.get(21));
					/* 近一年收益率 */
					fundcell.oneYearAD = parseString(productData.get(22));
					/* 基金近三年收益率 */
					fundcell.threeYearAD = parseString(productData.get(23));
					fundcell.buyRateB = parseString(productData.get(24)); // 基金申购费率2
					/* 基金公司最新申购规模 */
					fundcell.fundComplany.assetScale = parseString(productData.get(25));
					// The company name is copied from column 18, which already holds the fund
					// manager company.
					fundcell.fundComplany.companyName = fundcell.Company;
					fundcell.fundComplany.scaleRanking = parseString(productData.get(26));
					fundcell.fundComplany.telephone = parseString(productData.get(27));
					fundcell.fundComplany.website = parseString(productData.get(28));
					fundcell.fundComplany.address = parseString(productData.get(29));
					fundcell.fundComplany.establishDate = parseString(productData.get(30));
					fundcell.fundComplany.fundCount = parseString(productData.get(31));
					fundcell.fundComplany.investDirector = parseString(productData.get(32));

					fundcell.productLevel2Type = parseString(productData.get(33));
					fundcell.productLevel3Type = parseString(productData.get(34));
					/* 封闭式基金 */
					if (null != fundcell.productLevel3Type
							&& fundcell.productLevel3Type.indexOf("封闭式") != -1) {
						/* 基金单位净值日期 */
						fundcell.latestNetDate = parseString(productData.get(35));
						/* 基金最新价格 */
						fundcell.latestPrice = parseString(productData.get(36));
						/* 昨日收盘价 */
						fundcell.yestodayPrice = parseString(productData.get(37));
						/* 涨跌幅度 */
						fundcell.latestAD = parseString(productData.get(38));
						fundcell.priceChange = parseString(productData.get(39));
						/* 基金到期日 */
						fundcell.endDate = parseString(productData.get(40));

						fundcell.thisYearAD = parseString(productData.get(41));
						fundcell.oneYearAD = parseString(productData.get(42));
						fundcell.threeYearAD = parseString(productData.get(43));

					} else if (null != fundcell.productLevel2Type
							&& fundcell.productLevel2Type.indexOf("货币市场") != -1) {
						// 万元收益
						fundcell.wanEarnings = parseString(productData.get(44));
						// 七日年化收益率
						fundcell.sevendayEarnings = parseString(productData.get(45));
						fundcell.firstLowestBuyAmount = parseString(productData.get(46));

						fundcell.wanEarningsLast = parseString(productData.get(47));
					}
					fundData.add(fundcell);
				}
			}
		}
		return fundData;
	}

	/* 获取经纪人信息解析 */
	@SuppressWarnings("rawtypes")
	private List<Fund> SerializeBrokerInfo(ArrayList list) {
		return null;
	}

	/* 获取私募信息解析 */
	private List<Fund> SerializeSunPrivateInfo(ArrayList list) {
		return null;

	}

	/**
	 * Keeps null as null, unlike toString, so that later checks can tell that a value is missing.
	 */
	private String parseString(Object obj) {
		return obj != null ? obj.toString() : null;
	}

}
