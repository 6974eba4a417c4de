/*
 * One pending one-shot task: listener, payload, absolute deadline in milliseconds, and the command
 * id passed back to the listener.
 */
package controller;

import listener.TimerListener;

class TimerChunk
{
	public TimerListener listener;
	public Object obj;
	public int commandId;
	public long time;
	
	public TimerChunk(TimerListener _listener, Object _obj, long _time, int _commandId)
	{
		listener = _listener;
		time =_time;
		obj = _obj;
		commandId = _commandId;
	}
}
