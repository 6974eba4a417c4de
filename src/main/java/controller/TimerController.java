/*
 * Runs one java.util.Timer that ticks every 1000 ms on its own thread from first use. Each tick
 * first fires and removes any due entries from a list of one-shot tasks. It then checks three
 * single-slot timers (trade, seek bar, market): each holds one listener and a deadline, and
 * setting a slot replaces whatever it held. The market slot can also repeat at a fixed period.
 * Because checks happen once a second, a callback can run up to about a second after its deadline.
 */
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
	/**
	 * Pending one-shot tasks in the order added; Vector locks each call, so adding needs no outer
	 * lock.
	 */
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
	 * The deadline is absolute: with 500 ms at now 10000 the task fires on the first tick at or
	 * after 10500.
	 */
	public void addTimeTask(TimerListener _listener, Object _obj, int _milliseconds, int _commandId)
	{
		long _time = System.currentTimeMillis() + _milliseconds;
		TimerChunk timerChunk = new TimerChunk(_listener, _obj, _time, _commandId);
		listeners.add(timerChunk);
	}
	
	/**
	 * Only one trade listener is kept; a second call drops the first before it fires.
	 */
	public synchronized void addTradeTime(TimerListener _listener, int _milliseconds)
	{
		tradeListener = _listener;
		timeout = System.currentTimeMillis() + _milliseconds;
	}
	
	public synchronized void addSeekBarTime(TimerListener _listener, int _milliseconds)
	{
		seekBarListener = _listener;
		seekBarTimeout = System.currentTimeMillis() + _milliseconds;
	}
	
	/**
	 * Switches the market slot to one-shot mode, ending any repeating schedule.
	 */
	public synchronized void addMarketTime(TimerListener _listener, String _request, int _milliseconds)
	{
		marketListener = _listener;
		requestMark = _request;
		marketTimeout = System.currentTimeMillis() + _milliseconds;
		repeat = false;
	}
	
	/**
	 * In repeat mode, marketTimeout is the start of the current cycle and _repeatTimeout is the period. Otherwise
	 * it fires once after _repeatTimeout.
	 */
	public synchronized void addMarketTime(TimerListener _listener, String _request, int _repeatTimeout, boolean _repeat)
	{
		marketListener = _listener;
		requestMark = _request;
		repeat = _repeat;
		if (_repeat)
		{
			// Starting the cycle at now means the first repeat call comes one full period later,
			// not at once.
			marketTimeout = System.currentTimeMillis();
			repeatTimeout = _repeatTimeout;
		}
		else
		{
			marketTimeout = System.currentTimeMillis() + _repeatTimeout;
		}
	}
	/**
	 * Clearing the listener stops both the one-shot and the repeating market timer; the other
	 * fields keep their values.
	 */
	public synchronized void cancelMarketTimer()
	{
		marketListener = null;
	}
	private void init()
	{
		listeners = new Vector<TimerChunk>();
		timer = new Timer();
		// Field initializers run before the constructor body, so the task is already set here; the
		// delay of 0 gives a first tick at once.
		timer.schedule(task, 0, 1000);
	}
	/**
	 * Drops only the one-shot tasks; the trade, seek bar and market slots are left as they are.
	 */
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
		        // Looping over a copy lets callbacks add tasks to the list during the loop without
		        // a ConcurrentModificationException.
		        for (TimerChunk chunk : new Vector<TimerChunk>(listeners))
		        {
		        	// The callback runs only if this tick is the one that removed the entry, so an
		        	// entry cleared in the meantime is not fired.
		        	if (chunk.time <= System.currentTimeMillis() && listeners.remove(chunk))
		        	{
		        		if (chunk.listener != null)
		        			chunk.listener.onTime(chunk.obj, chunk.commandId);
		        		// Each due entry is removed from the queue before its callback runs.
		        	}
		        }
	    	}
	        TimerListener dueTrade = null;
	        TimerListener dueSeekBar = null;
	        TimerListener dueMarket = null;
	        // Due slot listeners are taken out under the lock and called after it is released, so
	        // a slow listener does not block callers of the add methods.
	        synchronized (TimerController.this)
	        {
	        	if (tradeListener!= null && timeout <= System.currentTimeMillis())
	        	{
	        		dueTrade = tradeListener;
	        		tradeListener = null;
	        	}
	        	if (seekBarListener!= null && seekBarTimeout <= System.currentTimeMillis())
	        	{
	        		dueSeekBar = seekBarListener;
	        		seekBarListener = null;
	        	}
	        	if (marketListener!= null && !repeat && marketTimeout <= System.currentTimeMillis())
	        	{
	        		dueMarket = marketListener;
	        		marketListener = null;
	        	}
	        }
	        if (dueTrade != null)
	        	dueTrade.onTime(null, 0);
	        if (dueSeekBar != null)
	        	dueSeekBar.onTime(null, 0);
	        if (dueMarket != null)
	        	dueMarket.onTime(null, 0);
	        if (marketListener!= null)
	        {
	        	if (repeat)
	        	{
		        	// 每个重复周期内触发一次
		        	long now = System.currentTimeMillis();
		        	// With a period of 3000, cycle start 10000 and a tick at 13500: 3500 >= 3000,
		        	// the start moves forward by 3500/3000*3000 = 3000 to 13000, and the next call
		        	// comes at the first tick at or after 16000. Missed periods are skipped, not
		        	// replayed.
		        	if (now - marketTimeout >= repeatTimeout)
		        	{
		        		// Repeat mode passes requestMark and keeps the listener. The one-shot path
		        		// above passes null and clears it.
		        		marketTimeout += (now - marketTimeout) / repeatTimeout * repeatTimeout;
		        		marketListener.onTime(requestMark, 0);
		        	}
	        	}
	        }
	    }
	};
}
