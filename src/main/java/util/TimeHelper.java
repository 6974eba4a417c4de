/*
 * Keeps a clock in 10,000-per-millisecond ticks. It starts from the value passed to setTicks,
 * advances by the local time elapsed since that call, and is formatted through TimeCalculate. The
 * single shared instance comes from getInstance. setTicks should run before the getters, which
 * otherwise start from zero ticks and a zero offset.
 */
package util;

import datamodel.network.TimeCalculate;

public class TimeHelper {
	
	private static TimeHelper _instance = null;
	
	private long ticks ;
	private long offsetTicks;
	
	private final static long TICKS_PER_MILLISECOND = 10000;

	private TimeHelper(){
		
	}
	
	public static TimeHelper getInstance(){
		if(_instance == null){
			_instance = new TimeHelper();
		}
		return _instance;
	}
	
	public void setTicks(long ticks){
		this.ticks = ticks;
		offsetTicks = System.currentTimeMillis();
	}
	
	public String getDate(){
		// For example, 1,500 ms after setTicks(T) this passes T + 15,000,000.
		return TimeCalculate.getInstance().TicksToDate(ticks  + TICKS_PER_MILLISECOND*(System.currentTimeMillis() - offsetTicks));
	}
	
	public String getDate(String pend){
		return TimeCalculate.getInstance().TicksToDate(ticks  + TICKS_PER_MILLISECOND*(System.currentTimeMillis() - offsetTicks),pend);
	}
	
	public String getTime(){
		return TimeCalculate.getInstance().TicksToTime(ticks  + TICKS_PER_MILLISECOND*(System.currentTimeMillis() - offsetTicks));
	}
	
	public String getTimeEx(){
		StringBuffer sb = new StringBuffer();
		sb.append(TimeCalculate.getInstance().TicksToTime(ticks  + TICKS_PER_MILLISECOND*(System.currentTimeMillis() - offsetTicks),"HH:mm:ss.SSS"));
		return sb.toString();
	}
	
	public String getTimeEx(String pend){
		StringBuffer sb = new StringBuffer();
		sb.append(TimeCalculate.getInstance().TicksToTime(ticks  + TICKS_PER_MILLISECOND*(System.currentTimeMillis() - offsetTicks),pend));
		return sb.toString();
	}
	
}
