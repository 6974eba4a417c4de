/*
 * Each instance is its own TimerTask inside a private java.util.Timer, so each timer owns one
 * background thread. That thread passes the stored string to the listener once, or repeatedly at a
 * fixed rate. The static factory validates input and counts creations, and CancelTimer stops the
 * thread and lowers that count.
 */
package threadpool;

import java.util.Timer;
import java.util.TimerTask;

import listener.ITimerListener;

import log.LogHelper;

/*
 * 定时器管理类，提供完整的管理接口，支持单次、复次定时
 * 从定时器创建到销毁全部托管在此
 */
public class TimerManager extends TimerTask{
	/**
	 * Shared by all instances: raised in createTimer and lowered on each CancelTimer call, so it
	 * feeds only the log message.
	 */
	private static int Timercount=0;
	private ITimerListener receiver;
	private Timer _timer;
	private long milliseconds;
	public String obj;
	private TimerManager(long _milliseconds,String data,ITimerListener _receiver,boolean repeats){
		milliseconds = _milliseconds;
		receiver = _receiver;
		obj=data;
		_timer = new Timer();
		if(repeats)
		_timer.scheduleAtFixedRate(this, milliseconds, milliseconds);
		else
		_timer.schedule(this,milliseconds );

	}
	/**
	 * @param _milliseconds 定时调用间隔事件
	 * @param _data 需要透传的数据
	 * @param _receiver 定时到达后回调的监听实例
	 * @param _repeats 安排所要定时的任务重复执行
	 * @return
	 */
	public static TimerManager createTimer(long _milliseconds,String _data,ITimerListener _receiver,boolean _repeats){
		TimerManager timerManage=null;
		// A delay of zero or less, or a null receiver, returns null instead of a timer, so callers
		// must null-check the result.
		if(_milliseconds>0&&_receiver!=null){
			Timercount++;
			LogHelper.print("TimerManager", "It has Created "+Timercount+" TimerTasks.", 6);
			timerManage=new TimerManager(_milliseconds, _data, _receiver, _repeats);
		}		
		return timerManage;
	}
	/*
	 * 关闭指定定时器
	 */
	public void CancelTimer(){
		Timercount--;
		_timer.cancel();
	}
	@Override
	public void run() {
		if(receiver!=null)
			receiver.onTimerCallback(obj);
	}
	
}
