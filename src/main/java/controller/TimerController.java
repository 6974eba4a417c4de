package controller;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import listener.TimerListener;

/***
 * 定时器类
 *
 */
public class TimerController 
{
	private static TimerController timerController;
	private TimerListener tradeListener;
	private TimerListener seekBarListener;
	private TimerListener marketListener;
	private long timeout;
	private long seekBarTimeout;
	private long marketTimeout;
	private long repeatTimeout; 
	private boolean repeat;
	private String requestMark;
	private Vector<TimerChunk> listeners;
	private Timer timer;
	private TimerController()
	{
		init();
	}
	public static TimerController getInstance()
	{
		if (timerController == null)
		{
			timerController = new TimerController();
		}
		return timerController;
	}
	/**
	 * Queues a one-shot task due _milliseconds from now. It stays queued until it fires or
	 * clearListeners runs.
	 */
	public void addTimeTask(TimerListener _listener, Object _obj, int _milliseconds, int _commandId)
	{
		long _time = System.currentTimeMillis() + _milliseconds;
		TimerChunk timerChunk = new TimerChunk(_listener, _obj, _time, _commandId);
		listeners.add(timerChunk);
	}
	
	/**
	 * Only one trade timer exists; a new call replaces the previous listener and deadline.
	 */
	public void addTradeTime(TimerListener _listener, int _milliseconds)
	{
		tradeListener = _listener;
		timeout = System.currentTimeMillis() + _milliseconds;
	}
	
	public void addSeekBarTime(TimerListener _listener, int _milliseconds)
	{
		seekBarListener = _listener;
		seekBarTimeout = System.currentTimeMillis() + _milliseconds;
	}
	
	public void addMarketTime(TimerListener _listener, String _request, int _milliseconds)
	{
		marketListener = _listener;
		requestMark = _request;
		marketTimeout = System.currentTimeMillis() + _milliseconds;
		repeat = false;
	}
	
	/**
	 * In repeat mode, marketTimeout is the start time and _repeatTimeout is the period. Otherwise
	 * it fires once after _repeatTimeout.
	 */
	public void addMarketTime(TimerListener _listener, String _request, int _repeatTimeout, boolean _repeat)
	{
		marketListener = _listener;
		requestMark = _request;
		repeat = _repeat;
		if (_repeat)
		{
			marketTimeout = System.currentTimeMillis();
			repeatTimeout = _repeatTimeout;
		}
		else
		{
			marketTimeout = System.currentTimeMillis() + _repeatTimeout;
		}
	}
	/**
	 * Clears only the listener; the deadline and repeat fields keep their values.
	 */
	public void cancelMarketTimer()
	{
		marketListener = null;
	}
	private void init()
	{
		listeners = new Vector<TimerChunk>();
		timer = new Timer();
		// Polls every 1000 ms starting now. Callbacks run on the Timer thread, up to one poll
		// after they are due.
		timer.schedule(task, 0, 1000);
	}
	public void clearListeners()
	{
		if (listeners != null)
			listeners.clear();
	}
	TimerTask task = new TimerTask()
	{
	    public void run()
	    {
	    	if (listeners != null)
	    	{
		        for(int i = 0; i < listeners.size(); i++)
		        {
		        	if(listeners.get(i).time <= System.currentTimeMillis())
		        	{
		        		if (listeners.get(i).listener != null)
		        			listeners.get(i).listener.onTime(listeners.get(i).obj, listeners.get(i).commandId);
		        		// The next entry shifts into index i and is checked on the following tick.
		        		listeners.remove(i);
		        	}
		        }
	    	}
	        if (tradeListener!= null && timeout <= System.currentTimeMillis())
	        {
	    		tradeListener.onTime(null, 0);
	        	tradeListener = null;
	        }
	        if (seekBarListener!= null && seekBarTimeout <= System.currentTimeMillis())
	        {
	        	seekBarListener.onTime(null, 0);
	        	seekBarListener = null;
	        }
	        if (marketListener!= null)
	        {
	        	if (repeat)
	        	{
		        	// 每个重复周期内触发一次
		        	long i = (System.currentTimeMillis() - marketTimeout - repeatTimeout) % repeatTimeout;
		        	if (i > 0 && i < 1000)
		        	{
		        		// Repeat mode passes requestMark and keeps the listener. The one-shot path
		        		// below passes null and clears it.
		        		marketListener.onTime(requestMark, 0);
		        	}
	        	}
	        	else if (marketTimeout <= System.currentTimeMillis())
	        	{
	        		marketListener.onTime(null, 0);
	        		marketListener = null;
	        	}
	        }
	    }
	};
}
