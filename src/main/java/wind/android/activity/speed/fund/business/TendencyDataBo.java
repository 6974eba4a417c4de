/*
 * Fetches fund trend-chart series from the SkyFund report service and turns the reply rows into
 * TrendInfo objects for an ITrendDataListener. Each public request method builds a command string
 * and starts an MAsyncTask thread. That thread sends the command with this object as the callback
 * and registers a RequestHolder under the returned serial number. When OnSkyCallback arrives, the
 * holder is found by serial number and SerializeTrendData parses the rows by the holder's request
 * type. Only one request per type is tracked at a time, and parsing works in shared instance
 * fields that each call overwrites.
 */
package wind.android.activity.speed.fund.business;

import business.SkyFund;

import data.network.SkyCallbackData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import listener.ISkyDataListener;

import network.model.NetCallerModel;

import wind.android.activity.speed.fund.lister.ITrendDataListener;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.TrendInfo;

public class TendencyDataBo implements ISkyDataListener{
	private static final String requestTag = "[SKY Trend]";
	private static final String requestBackTag = "[SKY Trend Back]";
	
	
	/**
	 * Pending requests keyed by the serial number SkyFund returns; request threads write them and
	 * OnSkyCallback reads and clears them.
	 */
	ConcurrentHashMap<Integer,RequestHolder> requestMap = new ConcurrentHashMap<Integer,RequestHolder>();
	/**
	 * Maps each request type to the serial number of its latest pending request; every access runs
	 * inside a method or block synchronized on this object, so the check, remove and put in
	 * singleRequest happen as one step.
	 */
	Map<Integer, Integer> singleRequest = new HashMap<Integer,Integer>();
	private static TendencyDataBo instance;
	
	/**
	 * Request type codes; they are stored in RequestHolder.type and pick the parsing branch in
	 * SerializeTrendData.
	 */
	private final int Trend_openfund_request = 1;
	private final int Trend_currency_request = 2;
	private final int Trend_closefund_request = 3;
	private final int Trend_fundmanager_request = 4;
	private final int Trend_horizontalscreen_request = 5;
	
	
	
	/**
	 * Scratch state for SerializeTrendData, overwritten by every parse; the TrendInfo given to the
	 * listener keeps references to the lists created in that call.
	 */
	private double max,min;
	private ArrayList<Double> datalist ;
	private ArrayList<Double> comparedList ;
	private ArrayList<String> datelist ;
	private String startDate,endDate;
	private ArrayList cellData;
	private double cellvalue;
	private int startcount = 0, endcount = 0;
	private double max2, min2;
	private TrendInfo trendInfo;
	
	private TendencyDataBo(){
	}
	/**
	 * Creates the single instance on the first call.
	 */
	public static TendencyDataBo getInstance(){
		if(instance == null){
			instance = new TendencyDataBo();
		}
		return instance;
	}
	
	// 业绩趋势图接口
	public void getOpenFundTrendData(String windcode,int intervalYears,String endDate,String tag,ITrendDataListener listener){
	// Reply rows carry the date in column 0 and the value in column 1, which is what the open-fund
	// branch of SerializeTrendData reads.
	String command = "report name=FactSheet2.Nav.Fund.FundNavIntervalAchievementTendency windcode=["+ windcode+ "] endDate=["+endDate+"] intervalYears=["+ intervalYears + "] showRows=[Fund] moneyMarketSpecial=[false] showcolumnname=[_date,_achievement]";
	new MAsyncTask(command,tag,Trend_openfund_request,listener).start();
	}
	
	// 净值趋势图
	public void getCloseFundTrendData(String windcode,String startDate,String endDate,String tag,ITrendDataListener listener){
		// The close-fund branch reads the date from column 0 and the value from column 2 of each
		// reply row.
		String command = "WSD('"+ windcode+ "','s_dq_close','"+startDate+"','"+endDate+"','priceAdj=3')";
		new MAsyncTask(command,tag,Trend_closefund_request,listener).start();
	}
	
	//七日年化收益率图
	public void getCurrencyFundTrendData(String windcode,String startDate,String endDate,String tag,ITrendDataListener listener){
		// The literal 2 equals Trend_currency_request, so the reply is parsed by the currency
		// branch, which reads column 2.
		String command = "WSD('"+ windcode+ "','f_mmf_annualizedyield','" + startDate + "','" + endDate +"')";
		new MAsyncTask(command,tag,2,listener).start();
	}
	
	//基金经理相关--基金经理业绩
	public void getFundManagerTrendData(String manageID, String endDate,String tag,ITrendDataListener listener){
		// The literal 4 equals Trend_fundmanager_request; reply rows hold the date in column 0 and
		// the value in column 1.
		String command = "report name=FactSheet2.Nav.FundManager.InvestManagerIndexAndTargetIndexGraph fundManagerId=["
				+ manageID + "] endDate=[" + endDate+ "] type=[3] showRows=[InvestManager] showcolumnname=[_date,_indexValue]";
		new MAsyncTask(command,tag,4,listener).start();
	}
	
	// 横屏走势图
	public void getHorizontalScreenTrendData(String windcode,String endDate,float intervalYears  ,String tag ,ITrendDataListener listener){
		// The float intervalYears is concatenated in Java's float format, e.g. 1.0f gives "1.0".
		String command = "report name=FactSheet2.Nav.Fund.FundNavIntervalAchievementTendency windcode=[" 
				+ windcode+"] endDate=["+endDate+"] intervalYears=["+intervalYears+"] showRows=[Fund,PctChange,IndexCode] moneyMarketSpecial=[false] showcolumnname=[_windCode,_date,_achievement,_name]";
		new MAsyncTask(command,tag,Trend_horizontalscreen_request,listener).start();
	}
	

	
	
	/**
	 * Registers holder under id and makes it the only tracked request of its type. If an earlier
	 * serial number is recorded for type, its thread is stopped when still alive and its holder is
	 * removed from requestMap, so OnSkyCallback finds no holder for it and drops its reply. The
	 * method is synchronized, so two request threads of the same type cannot both pass the
	 * containsKey check.
	 */
	private synchronized void singleRequest(int id,int type,RequestHolder holder){
		requestMap.put(id, holder);
		if(singleRequest.containsKey(type)){
			int eid = singleRequest.get(type);
			if(requestMap.containsKey(eid)){
				RequestHolder holderexist = requestMap.get(eid);
				if(holderexist.task != null && holderexist.task.isAlive()){
					holderexist.task.stop();
					holderexist.task = null;
				}
				requestMap.remove(eid);
			}
			singleRequest.remove(type);
		}
		singleRequest.put(type, id);
	}
	
	/**
	 * Maps a negative send result to an error for the listener: -2 becomes NetDisconnected and -1
	 * becomes SkyDisConnected; any other negative value reports nothing. Runs on the MAsyncTask
	 * thread.
	 */
	private void onRequestError(int sid,String tag,ITrendDataListener listener){
		switch(sid){
		case -2:
			listener.onTrendDataError(FundError.NetDisconnected,tag);
			break;
		case -1:
			listener.onTrendDataError(FundError.SkyDisConnected,tag);
			break;
		case 0:
			listener.onTrendDataError(FundError.InvalidLinstener,tag);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Finds the pending request by data.SerialNum and removes it from both maps, so a second reply
	 * with the same serial number is ignored. It then parses data.data, or reports DataError when
	 * that is null. A reply whose serial number is not pending, including one from a superseded
	 * request, leads to no listener call.
	 */
	@Override
	public void OnSkyCallback(SkyCallbackData data) {
		RequestHolder holder;
		if (data != null){
			if(requestMap != null && requestMap.containsKey(data.SerialNum)){
				holder = requestMap.get(data.SerialNum);
				requestMap.remove(data.SerialNum);
				// Frees the type slot under the same lock that singleRequest uses.
				synchronized(this){
					singleRequest.remove(holder.type);
				}
				if(holder != null && holder.listener != null){
					if(data.data != null){
						SerializeTrendData(data.data,holder.type,holder.tag,holder.listener);
					}else{
						holder.listener.onTrendDataError(FundError.DataError,holder.tag);
					}
					// Drops the thread reference once the reply has been handled.
					if(holder.task != null){
						holder.task = null;
					}
				}
			}else{
				for(Integer integer : requestMap.keySet()){
				}
			}
		}
		
	}
	 /**
	  * Parses reply rows into a TrendInfo and passes it, or null when there are no rows, to
	  * trendListener.onTrendDataBack. The int parameter named tag carries the request type and
	  * selects the branch; the String parameter named type carries the caller's tag. Each row is
	  * an ArrayList of cells, and a cell counts as missing when it is null or equals "--". Unknown
	  * types produce no callback.
	  */
	 @SuppressWarnings("unused")
	 private void SerializeTrendData(ArrayList trendData,  int tag, String type, ITrendDataListener trendListener) {
		// max and min start at 0; the open-fund path of the horizontal-screen branch compares
		// against these starting values, so its range always includes 0.
		max=0;
		min=0;
		switch(tag){
		case Trend_openfund_request:
			if(trendData.size() != 0){
				datalist= new ArrayList<Double>();
				startDate = "";
				endDate =  "";
				startcount = 0;
				endcount = 0;
				// Finds the first and last rows that have a value, so gaps at both ends are
				// trimmed; if no row has a value, startDate and endDate stay "" and both indices
				// stay 0.
				for(int i = 0; i < trendData.size(); i ++) {
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(1) != null && ! cellData.get(1).equals("--")){
						startDate = 	cellData.get(0).toString();
						startcount = i;
						break;
					}
				}
				for(int i = trendData.size() - 1; i >=0 ; i --){
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(1) != null && !cellData.get(1).equals("--")){
						endDate =  	cellData.get(0).toString();
						endcount = i;
						break;
					}
				}
				cellvalue = 0;
				datelist = new ArrayList<String>();
	
				// Missing values inside the range become 0.0, so datalist and datelist have the
				// same length. Example: values --, 1.5, --, 2.0, -- give startcount 1 and endcount
				// 3, the dates of rows 1 to 3, data 1.5, 0.0, 2.0, max 2.0 and min 0.0.
				for(int i = startcount; i <= endcount ; i ++){
					cellData = (ArrayList) trendData.get(i);
					datelist.add(cellData.get(0).toString());
					if(cellData.get(1) != null && ! cellData.get(1).equals("--")){
						cellvalue = Double.parseDouble(cellData.get(1).toString());
						datalist.add(cellvalue);
					}
					else{ // 0.0
						datalist.add(0.0);
					}
				}	
				trendInfo = new TrendInfo();
				if(datalist.size() > 0){
				max = datalist.get(0);
				min = datalist.get(0);
				for(int i = 0; i <datalist.size(); i ++){
					max = (datalist.get(i) > max)? datalist.get(i) : max;
					min = (datalist.get(i) < min)? datalist.get(i) : min;
				}
				}
				trendInfo.fundData = datalist;
				trendInfo.maxValue = max;
				trendInfo.minValue = min;
				trendInfo.dateList = datelist;
				trendInfo.startDate = startDate;
				trendInfo.endDate = endDate;
			}else{
				trendInfo = null;
			}
			trendListener.onTrendDataBack(trendInfo,type);
			break;
	
		case Trend_currency_request: // 七日年化
			// Trims like the open-fund branch but on column 2, and it skips missing values inside
			// the range instead of filling them with zero, so fundData can be shorter than
			// dateList.
			if(trendData.size() != 0){
				datalist= new ArrayList<Double>();
				startDate = "";
				endDate =  "";
				startcount = 0;
				endcount = 0;
				for(int i = 0; i < trendData.size(); i ++) {
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(2) != null && ! cellData.get(2).equals("--")){
						startDate = 	cellData.get(0).toString();
						startcount = i;
						break;
					}
				}
				for(int i = trendData.size() - 1; i >=0 ; i --){
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(2) != null && !cellData.get(2).equals("--")){
						endDate =  	cellData.get(0).toString();
						endcount = i;
						break;
					}
				}
				cellvalue = 0;
				datelist = new ArrayList<String>();
	
				for(int i = startcount; i <= endcount ; i ++){
					cellData = (ArrayList) trendData.get(i);
					datelist.add(cellData.get(0).toString());
					if(cellData.get(2) != null && ! cellData.get(2).equals("--")){
						cellvalue = Double.parseDouble(cellData.get(2).toString());
						datalist.add(cellvalue);
					}
					
				}	
				trendInfo = new TrendInfo();
				trendInfo.fundData = datalist;
				// When no row has a value, datalist is empty and max and min stay at 0.
				if(datalist.size()>0){
				max = datalist.get(0);
				min = datalist.get(0);
				for(int i = 0; i <datalist.size(); i ++){
					max = (datalist.get(i) > max)? datalist.get(i) : max;
					min = (datalist.get(i) < min)? datalist.get(i) : min;
				}
				}
				trendInfo.maxValue = max;
				trendInfo.minValue = min;
				trendInfo.dateList = datelist;
				trendInfo.startDate = startDate;
				trendInfo.endDate = endDate;
			}else{
				trendInfo = null;
			}
			trendListener.onTrendDataBack(trendInfo,type);
			break;
			
		// Handled like the currency branch: column 2, with gaps skipped.
		case Trend_closefund_request: // 净值
			if(trendData.size() != 0){
				datalist= new ArrayList<Double>();
				startDate = "";
				endDate =  "";
				startcount = 0;
				endcount = 0;
				for(int i = 0; i < trendData.size(); i ++) {
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(2) != null && ! cellData.get(2).equals("--")){
						startDate = 	cellData.get(0).toString();
						startcount = i;
						break;
					}
				}
				for(int i = trendData.size() - 1; i >=0 ; i --){
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(2) != null && !cellData.get(2).equals("--")){
						endDate =  	cellData.get(0).toString();
						endcount = i;
						break;
					}
				}
				cellvalue = 0;
				datelist = new ArrayList<String>();
	
				for(int i = startcount; i <= endcount ; i ++){
					cellData = (ArrayList) trendData.get(i);
					datelist.add(cellData.get(0).toString());
					if(cellData.get(2) != null && ! cellData.get(2).equals("--")){
						cellvalue = Double.parseDouble(cellData.get(2).toString());
						datalist.add(cellvalue);
					}
					
				}	
				trendInfo = new TrendInfo();
				if(datalist.size()>0){
				max = datalist.get(0);
				min = datalist.get(0);
				for(int i = 0; i <datalist.size(); i ++){
					max = (datalist.get(i) > max)? datalist.get(i) : max;
					min = (datalist.get(i) < min)? datalist.get(i) : min;
				}
				}
				trendInfo.fundData = datalist;
				trendInfo.maxValue = max;
				trendInfo.minValue = min;
				trendInfo.dateList = datelist;
				trendInfo.startDate = startDate;
				trendInfo.endDate = endDate;
			}else{
				trendInfo = null;
			}
			trendListener.onTrendDataBack(trendInfo,type);
			break;
			
		// Same steps as the open-fund branch. startcount never exceeds endcount and every row in
		// the range adds a value, so datalist holds at least one entry whenever trendData is not
		// empty, and its first entry below can be read.
		case Trend_fundmanager_request:
			if(trendData.size() != 0){
				datalist= new ArrayList<Double>();
				startDate = "";
				endDate =  "";
				startcount = 0;
				endcount = 0;
				for(int i = 0; i < trendData.size(); i ++) {
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(1) != null && ! cellData.get(1).equals("--")){
						startDate = 	cellData.get(0).toString();
						startcount = i;
						break;
					}
				}
				for(int i = trendData.size() - 1; i >=0 ; i --){
					cellData = (ArrayList) trendData.get(i);
					if(cellData.get(1) != null && !cellData.get(1).equals("--")){
						endDate =  	cellData.get(0).toString();
						endcount = i;
						break;
					}
				}
				cellvalue = 0;
				datelist = new ArrayList<String>();
	
				for(int i = startcount; i <= endcount ; i ++){
					cellData = (ArrayList) trendData.get(i);
					datelist.add(cellData.get(0).toString());
					if(cellData.get(1) != null && ! cellData.get(1).equals("--")){
						cellvalue = Double.parseDouble(cellData.get(1).toString());
						datalist.add(cellvalue);
					}
					else{ // 0.0
						datalist.add(0.0);
					}
				}	
				trendInfo = new TrendInfo();
				max = datalist.get(0);
				min = datalist.get(0);
				for(int i = 0; i <datalist.size(); i ++){
					max =  Math.max(max, datalist.get(i));
					min =  Math.min(min, datalist.get(i));
				}
				trendInfo.fundData = datalist;
				trendInfo.maxValue = max;
				trendInfo.minValue = min;
				trendInfo.dateList = datelist;
				trendInfo.startDate = startDate;
				trendInfo.endDate = endDate;
			}else{
				trendInfo = null;
			}
			trendListener.onTrendDataBack(trendInfo,type);
			break;
			
		// Rows are taken in groups of three by index: column 1 holds the date, column 2 the value
		// and column 3 a name. The first and last rows give startDate and endDate, and dateList
		// takes one date per group. The String tag decides which positions in each group feed
		// which series.
		case Trend_horizontalscreen_request: // 横屏走势图
			if(trendData.size() == 0){
				trendInfo = null;
			}else{
				datalist = new ArrayList<Double>();
				comparedList = new ArrayList<Double>();
				ArrayList<String> dateList = new ArrayList<String>();
				startDate = "";
				endDate = "";
				cellvalue = 0;
				String fundName = null;
				String compareName = null;
				// For this tag, position 1 of each group feeds datalist and compareName, and
				// position 2 feeds comparedList; position 0 only supplies fundName on the very
				// first row.
				if(type.equals("封闭式基金")){
					for(int i = 0; i < trendData.size(); i ++){
						cellData = (ArrayList) trendData.get(i);
						if( i == 0) {
							startDate = cellData.get(1).toString();
							fundName  = cellData.get(3).toString();
						}
						if(i == trendData.size() - 1 ){
							endDate = cellData.get(1).toString();
						}
						if(i % 3 == 1){
							dateList.add(cellData.get(1).toString());
						}
						if(cellData.get(2) != null && !cellData.get(2).equals("--")){
							cellvalue = Double.parseDouble(cellData.get(2).toString());
							if(i % 3 == 1){
								datalist.add(cellvalue);
								compareName = cellData.get(3).toString();
							}
							else if(i %3 == 2){
								comparedList.add(cellvalue);
							}		
						}else{
							if(i % 3 == 1){
								datalist.add(0.0);
								compareName = cellData.get(3).toString();
							}
							else if(i %3 == 2){
								comparedList.add(0.0);
							}
						}
						
					}
					trendInfo = new TrendInfo();
					if(datalist.size() > 0){
					max =  datalist.get(0);
					min =  datalist.get(0);
					for(int i = 0; i < datalist.size(); i ++){
						max = Math.max(max, datalist.get(i));
						min = Math.min(min, datalist.get(i));
					}
					}
					if(comparedList.size() > 0){
					max2 = comparedList.get(0);
					min2 = comparedList.get(0);
					for(int i = 0; i < comparedList.size();i ++){
						max2 = Math.max(max2, comparedList.get(i));
						min2 = Math.min(min2, comparedList.get(i));
					}
					}else{
						// With no compared values the fund series' range is used, so the merge
						// below leaves max and min unchanged.
						max2 = max;
						min2 = min;
					}
					// The merged range covers both series. Example: fund 1.0 to 3.0 and compared
					// -0.5 to 2.0 give max 3.0 and min -0.5.
					max = (max < max2) ? max2 : max;
					min = (min > min2) ? min2 : min;
					
					// Here fundData receives the position-2 series and comparedData the position-1
					// series.
					trendInfo.fundData = comparedList;
					trendInfo.comparedData = datalist;				
					trendInfo.maxValue = max;
					trendInfo.minValue = min;
					trendInfo.startDate = startDate;
					trendInfo.endDate = endDate;
					trendInfo.dateList = dateList;
					trendInfo.fundName = fundName;
					trendInfo.compareName = compareName;
				}else{ // 开放式基金
					// For other tags, position 0 feeds datalist and fundName, position 1 feeds
					// comparedList and compareName, and position-2 rows add to neither list.
					for(int i = 0; i < trendData.size(); i ++){
						cellData = (ArrayList) trendData.get(i);
						if( i == 0) {
							startDate = cellData.get(1).toString();
						}
						if(i == trendData.size() - 1 ){
							endDate = cellData.get(1).toString();
						}
						if(i % 3 == 0){
							dateList.add(cellData.get(1).toString());
						}
						if(cellData.get(2) != null && !cellData.get(2).equals("--")){
							cellvalue = Double.parseDouble(cellData.get(2).toString());
							// Every present value, including those in position-2 rows, widens max
							// and min starting from 0. Example: values 1.2, 0.8 and 2.5 give max
							// 2.5 and min 0, not 0.8.
							max = (cellvalue > max)? cellvalue : max;
							min = (cellvalue < min)? cellvalue : min;
							if(i % 3 == 0){
								datalist.add(cellvalue);
								fundName = cellData.get(3).toString();
							}
							else if(i % 3 == 1){
								comparedList.add(cellvalue);
								compareName = cellData.get(3).toString();
							}		
						}else{
							if(i % 3 == 0){
								datalist.add(0.0);
								fundName = cellData.get(3).toString();
							}
							else if(i % 3 == 1){
								comparedList.add(0.0);
								compareName = cellData.get(3).toString();
							}
							
						}
						
					}
					trendInfo = new TrendInfo();
					trendInfo.fundData = datalist;
					trendInfo.comparedData = comparedList;
					trendInfo.maxValue = max;
					trendInfo.minValue = min;
					trendInfo.startDate = startDate;
					trendInfo.endDate = endDate;
					trendInfo.dateList = dateList;
					trendInfo.fundName = fundName;
					trendInfo.compareName = compareName;
				}
				
			}
			trendListener.onTrendDataBack(trendInfo,type);
			break;
				
		default:
			break;
	}	

	}
	
	 
	/**
	 * Sends one command off the caller's thread; SkyFund returns a serial number that ties the
	 * later OnSkyCallback to this request.
	 */
	private class MAsyncTask extends Thread {
		 String command = "";
		 int type;
		 String tag = "";
		 ITrendDataListener listener;
		 public MAsyncTask(String command,String tag,int type ,ITrendDataListener listener){
			this.command = command;
			this.tag = tag;
			this.type = type;
			this.listener = listener;
			
		}
		@Override
		public void run() {
			int id = SkyFund.sendLongReportCommand(command, "", true, new NetCallerModel(""), TendencyDataBo.this);
			// A negative result is reported to the listener, and nothing is registered for it.
			if(id < 0){
				onRequestError(id,tag,listener);
			}else{
				RequestHolder holder = new RequestHolder();
				holder.type = type;
				holder.tag = tag;
				// The thread is stored so that a newer request of the same type can stop it in
				// singleRequest.
				holder.task = this;
				holder.listener = listener;
				singleRequest(id,type,holder);
			}
		}
	}

	/**
	 * Per-request context kept in requestMap until its reply arrives or a newer request of the
	 * same type replaces it.
	 */
	class RequestHolder{
		public ITrendDataListener listener; // 回调接口类
		public MAsyncTask task;
		public int type;
		public String tag; //返回的Tag
	}
	
}
