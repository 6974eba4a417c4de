/*
 * Pairs one request, an ITcpRequestEvent, with the ITcpDataReceiver that should get its reply. The
 * public constructors choose the request kind by their parameter list: subscription, K line by
 * dates, quote data with four or five parameters, rank list, trend from a start point, and a
 * request built from the code alone. The two static methods build the newer K line and trend
 * requests, annotate an optional NetCallerModel, and queue the pair on the TcpProcessor singleton.
 * Request kinds that produce a payload write the encoded wind code and several encodeUInt32 values
 * into a ByteArrayOutputStream and pass it through EncodeData.fixEncodeData; the other kinds
 * return null from getBytes and expose their fields through getters.
 */
package data.network;

import datamodel.network.EncodeData;
import datamodel.network.ITcpRequestEvent;
import datamodel.network.SpeedConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import listener.ITcpDataReceiver;

import network.TcpProcessor;
import network.model.NetCallerModel;

public class TcpRequestEvent {
	private ITcpDataReceiver _receiver;
	private ITcpRequestEvent _event;

	/**
	 * Used only by the static factories, which build their request object first and then wrap it
	 * with the receiver.
	 */
	private TcpRequestEvent(ITcpRequestEvent event, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = event;
	}
	/**
	 * Builds a non-static inner request, so the new TcpSubRequestEvent is tied to this enclosing
	 * instance.
	 */
	public TcpRequestEvent(String[] unSubWindcodes,String[] subWindcodes, int[] indicators, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = new TcpSubRequestEvent(unSubWindcodes,subWindcodes, indicators);
	}

	public TcpRequestEvent(String windCode, int startDate, int endDate, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = new TcpKLineRequestEvent(windCode, startDate, endDate);
	}

	/**
	 * Both this overload and the rank list overload take a String and five ints, and both have
	 * seven parameters. Java tells them apart only by where the receiver sits: here it comes last,
	 * while in the rank list form it comes before requestId.
	 */
	public TcpRequestEvent(String windCode, int re_qe_id, int p1, int p2, int p3, int p4, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = new TcpQeDataRequest(windCode, re_qe_id, p1, p2, p3, p4);
	}

	public TcpRequestEvent(String windCode,  int re_qe_id, int p1, int p2, int p3,
						   int p4, int p5, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = new TcpQeKDataRequest(windCode, re_qe_id, p1, p2, p3,
								p4, p5);
	}

	public TcpRequestEvent(String sectorName,int pageSize, int pageNum, int sortIndicator, int sortDirection, ITcpDataReceiver receiver, int requestId){
		_receiver = receiver;
		// Passes null for the code list, so getWindcodes on the resulting request returns null for
		// this form.
		_event = new TcpRankListRequestEvent(sectorName,null, pageSize, pageNum, sortIndicator, sortDirection, requestId);
	}

	public TcpRequestEvent(String sectorName, String[] windcodes,int pageSize, int pageNum, int sortIndicator, int sortDirection, ITcpDataReceiver receiver, int requestId){
		_receiver = receiver;
		_event = new TcpRankListRequestEvent(sectorName,windcodes, pageSize, pageNum, sortIndicator, sortDirection, requestId);
	}

	public TcpRequestEvent(String windCode, int from, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = new TcpTrendLineRequestEvent(windCode, from);
	}

	public TcpRequestEvent(String windCode, ITcpDataReceiver receiver){
		_receiver = receiver;
		_event = new TcpFQRequest(windCode);
	}

	/**
	 * 获取K线
	 */
	public static void getNewKlineRequestEvent(String windCode, int param1, int param2, int param3, int param4, NetCallerModel netCallerModel, ITcpDataReceiver dataReceiver){
		// TcpNewKLineRequestEvent is a static nested class, which is why a static method can
		// create it without an enclosing TcpRequestEvent.
		ITcpRequestEvent event = new TcpNewKLineRequestEvent(windCode, param1, param2, param3, param4);
		TcpRequestEvent requestEvent = new TcpRequestEvent(event, dataReceiver);
		if(netCallerModel != null) {
			// The += appends, so reusing one model adds another suffix on each call. If
			// netCallerName is null, string concatenation gives the text "null" followed by the
			// suffix.
			netCallerModel.netCallerName += "|k线";
			// The description is replaced rather than appended; for example, parameters 1, 2, 3, 4
			// give "param1 = 1|param2 = 2|param3 = 3|param4 = 4".
			netCallerModel.description = "param1 = " + param1 + "|param2 = " +param2 + "|param3 = " + param3 + "|param4 = " + param4;
		}
		// The event is queued even when netCallerModel is null; that null is passed on to addEvent
		// unchanged.
		TcpProcessor.getInstance().addEvent(requestEvent, netCallerModel);
	}

	/**
	 * 获取走势
	 */
	public static void getNewTrendRequestEvent(String windCode, int param1, int param2, int param4, NetCallerModel netCallerModel, ITcpDataReceiver dataReceiver){
		ITcpRequestEvent event = new TcpNewTrendLineRequestEvent(windCode, param1, param2, param4);
		TcpRequestEvent requestEvent = new TcpRequestEvent(event, dataReceiver);
		if(netCallerModel != null) {
			netCallerModel.netCallerName += "|走势";
			// Only three parameters are recorded, matching the three values this method accepts;
			// there is no param3 here.
			netCallerModel.description = "param1 = " + param1 + "|param2 = " +param2 + "|param4 = " +param4;
		}
		TcpProcessor.getInstance().addEvent(requestEvent, netCallerModel);
	}

	public ITcpDataReceiver getReceiver(){

		return _receiver;
	}

	public ITcpRequestEvent getEvent(){

		return _event;
	}

	/**
	 * getBytes returns null, so a caller reads the sub and unsub code arrays and the indicators
	 * through the getters instead.
	 */
	public class TcpSubRequestEvent implements ITcpRequestEvent{
		private String[] _unSubWindcodes;
		private String[] _subWindcodes;
		private int[] _indicators;

		public TcpSubRequestEvent(String[] unSubWindcodes,String[] subWindcodes, int[] indicators){
			_unSubWindcodes = unSubWindcodes;
			_subWindcodes = subWindcodes;
			_indicators = indicators;
		}

		public String[] getUnSubWindcodes(){
			return _unSubWindcodes;
		}
		public String[] getSubWindcodes(){
			return _subWindcodes;
		}
		public int[] getIndicators(){
			return _indicators;
		}

		@Override
		public byte[] getBytes() {
			return null;
		}
	}

	/**
	 * Holds the paging and sorting values plus a requestId. getBytes returns null, so all values
	 * are read through the getters.
	 */
	public class TcpRankListRequestEvent implements ITcpRequestEvent{
		private String _sectorName;
		private int _pageSize;
		private int _pageNum;
		private int _sortIndicator;
		private int _sortDirection;
		private int _requestId;
		private String[] _windcodes;

		public TcpRankListRequestEvent(String sectorName, String[] windcodes,int pageSize, int pageNum, int sortIndicator, int sortDirection, int requestId){
			_sectorName = sectorName;
			_pageSize = pageSize;
			_pageNum = pageNum;
			_sortIndicator = sortIndicator;
			_sortDirection = sortDirection;
			_windcodes = windcodes;
			_requestId = requestId;
		}

		public String getSectorName(){
			return _sectorName;
		}
		public int getPageSize(){
			return _pageSize;
		}
		public int getPageNum(){
			return _pageNum;
		}
		public int getSortIndicator(){
			return _sortIndicator;
		}
		public int getSortDirection(){
			return _sortDirection;
		}
		public String[]getWindcodes(){
			return _windcodes;
		}
		public int getRequestId(){
			return _requestId;
		}
		@Override
		public byte[] getBytes() {
			return null;
		}
	}

	/**
	 * The start and end dates are stored as given; nothing checks that the start is not after the
	 * end.
	 */
	public class TcpKLineRequestEvent implements ITcpRequestEvent{
		private String _windcode;
		private int _from;
		private int _to;

		public TcpKLineRequestEvent(String windcode, int from, int to){
			_windcode = windcode;
			_from = from;
			_to = to;
		}

		public String getWindCode(){
			return _windcode;
		}
		public int getStartDate(){
			return _from;
		}
		public int getEndDate(){
			return _to;
		}

		@Override
		public byte[] getBytes() {
			return null;
		}
	}


	/**
	 * Static so that getNewTrendRequestEvent can create it. The constructor stores three of the
	 * four int fields, and getBytes writes all four.
	 */
	private static class TcpNewTrendLineRequestEvent implements ITcpRequestEvent{

		private String windCode;
		private int hhmmmss;
		private int indicator;
		private int param3;
		private int param4;

		public TcpNewTrendLineRequestEvent(String windCode, int hhmmss, int indicator, int param4){
			this.windCode = windCode;
			this.hhmmmss = hhmmss;
			this.indicator = indicator;
			this.param4 = param4;
		}
		@Override
		public byte[] getBytes() {
			// The layout is: two leading ints, the wind code, a request indicator, then four int
			// parameters, in this exact order. A receiver that reads the fields by position
			// depends on that order.
			ByteArrayOutputStream baos =  new ByteArrayOutputStream();
			byte[] result = null;
			try{
				baos.write(EncodeData.encodeUInt32(21));  				//qe
				baos.write(EncodeData.encodeUInt32(2));
				baos.write(EncodeData.encodeWindCode(windCode));							//windcode
				// Uses the fixed SpeedConst indicator in the slot where TcpQeDataRequest writes
				// its caller-supplied re_qe_id.
				baos.write(EncodeData.encodeUInt32(SpeedConst.REQ_IND_QE_TREND_INTRADAY));	//re_ind_qe
				baos.write(EncodeData.encodeUInt32(hhmmmss));
				baos.write(EncodeData.encodeUInt32(indicator));
				baos.write(EncodeData.encodeUInt32(param3));
				baos.write(EncodeData.encodeUInt32(param4));
				// If any write throws IOException, the catch only prints the trace, so result
				// stays null and the caller gets null instead of a partial buffer.
				result = EncodeData.fixEncodeData(baos);
			}catch (IOException e){
				e.printStackTrace();
			}
			return result;
		}
	}
	/**
	 * Laid out the same way as the trend request, but with the K line indicator and all four
	 * caller parameters.
	 */
	private static class TcpNewKLineRequestEvent implements ITcpRequestEvent{

		private String windCode;
		private int param1;
		private int param2;
		private int param3;
		private int param4;

		private TcpNewKLineRequestEvent(String windCode, int param1, int param2, int param3, int param4){
			this.windCode = windCode;
			this.param1 = param1;
			this.param2 = param2;
			this.param3 = param3;
			this.param4 = param4;
		}
		@Override
		public byte[] getBytes() {
			ByteArrayOutputStream baos =  new ByteArrayOutputStream();
			byte[] result = null;
			try{
				baos.write(EncodeData.encodeUInt32(21));  				//qe
				baos.write(EncodeData.encodeUInt32(2));
				baos.write(EncodeData.encodeWindCode(windCode));							//windcode
				// The SpeedConst K line indicator takes the same slot as re_qe_id in
				// TcpQeDataRequest.
				baos.write(EncodeData.encodeUInt32(SpeedConst.REQ_IND_QE_KLINE));	//re_ind_qe
				baos.write(EncodeData.encodeUInt32(param1));
				baos.write(EncodeData.encodeUInt32(param2));
				baos.write(EncodeData.encodeUInt32(param3));
				baos.write(EncodeData.encodeUInt32(param4));
				result = EncodeData.fixEncodeData(baos);
			}catch (IOException e){
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * A general form of the two static builders above: the caller supplies the id that goes after
	 * the wind code, plus four parameters.
	 */
	public class TcpQeDataRequest implements ITcpRequestEvent{
		private String _windcode;
		private int re_qe_id;
		private int p1;
		private int p2;
		private int p3;
		private int p4;

		public TcpQeDataRequest(String windcode, int id, int p1, int p2, int p3, int p4){
			_windcode = windcode;
			this.p1=p1;
			this.p2=p2;
			this.p3=p3;
			this.p4=p4;
			// The constructor parameter is named id, so the field re_qe_id is assigned directly,
			// without this.
			re_qe_id = id;
		}
		public String getWindCode(){
			return _windcode;
		}
		@Override
		public byte[] getBytes() {
			ByteArrayOutputStream baos =  new ByteArrayOutputStream();
			byte[] result = null;
			try{
				baos.write(EncodeData.encodeUInt32(21));  				//qe
				baos.write(EncodeData.encodeUInt32(2));
				baos.write(EncodeData.encodeWindCode(_windcode));				//windcode
				// This is the caller's value, written where the newer builders write a SpeedConst
				// indicator.
				baos.write(EncodeData.encodeUInt32(re_qe_id));				//re_qe_id
				baos.write(EncodeData.encodeUInt32(p1));
				baos.write(EncodeData.encodeUInt32(p2));
				baos.write(EncodeData.encodeUInt32(p3));
				baos.write(EncodeData.encodeUInt32(p4));
				result = EncodeData.fixEncodeData(baos);
			}catch (IOException e){
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Same as TcpQeDataRequest, but with a fifth parameter.
	 */
	public class TcpQeKDataRequest implements ITcpRequestEvent{
		private String _windcode;
		private int re_qe_id;
		private int p1;
		private int p2;
		private int p3;
		private int p4;
		private int p5;

		public TcpQeKDataRequest(String windcode, int id, int p1, int p2, int p3, int p4, int p5){
			_windcode = windcode;
			this.p1=p1;
			this.p2=p2;
			this.p3=p3;
			this.p4=p4;
			this.p5=p5;
			re_qe_id = id;
		}
		public String getWindCode(){
			return _windcode;
		}
		@Override
		public byte[] getBytes() {
			ByteArrayOutputStream baos =  new ByteArrayOutputStream();
			byte[] result = null;
			try{
				baos.write(EncodeData.encodeUInt32(21));  				//qe
				// Writes 3 where the other builders in this class write 2 or 1.
				baos.write(EncodeData.encodeUInt32(3));
				baos.write(EncodeData.encodeWindCode(_windcode));				//windcode
				baos.write(EncodeData.encodeUInt32(re_qe_id));				//re_qe_id
				baos.write(EncodeData.encodeUInt32(p1));
				baos.write(EncodeData.encodeUInt32(p2));
				baos.write(EncodeData.encodeUInt32(p3));
				baos.write(EncodeData.encodeUInt32(p4));
				baos.write(EncodeData.encodeUInt32(p5));
				// A constant zero is appended after p5, so six ints follow the id.
				baos.write(EncodeData.encodeUInt32(0));
				result = EncodeData.fixEncodeData(baos);
			}catch (IOException e){
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * getBytes returns null, so the code and start time are read through getWindCode and
	 * getStartTime.
	 */
	public class TcpTrendLineRequestEvent implements ITcpRequestEvent{
		private String _windcode;
		private int _from;

		public TcpTrendLineRequestEvent(String windcode, int from){
			_windcode = windcode;
			_from = from;
		}

		public String getWindCode(){
			return _windcode;
		}
		public int getStartTime(){
			return _from;
		}

		@Override
		public byte[] getBytes() {
			return null;
		}
	}

	/**
	 * Needs only a wind code; every other value in the payload is a constant.
	 */
	public class TcpFQRequest implements ITcpRequestEvent{
		String _windcode;
		public TcpFQRequest(String windcode){
			_windcode = windcode;
		}
		@Override
		public byte[] getBytes() {
			ByteArrayOutputStream baos =  new ByteArrayOutputStream();
			byte[] result = null;
			try{
				baos.write(EncodeData.encodeUInt32(21));  				//qe
				// Writes 1 in the slot where the other builders write 2 or 3.
				baos.write(EncodeData.encodeUInt32(1));
				baos.write(EncodeData.encodeWindCode(_windcode));						//windcode
				// A fixed 8 goes in the re_qe_id slot, followed by two zero parameters.
				baos.write(EncodeData.encodeUInt32(8));	//re_qe_id
				baos.write(EncodeData.encodeUInt32(0));
				baos.write(EncodeData.encodeUInt32(0));
				result = EncodeData.fixEncodeData(baos);
			}catch (IOException e){
				e.printStackTrace();
			}
			return result;
		}
	}
}
