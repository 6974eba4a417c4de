/*
 * Keeps a logged-in client alive by posting a heartbeat request every ten seconds and closing the
 * connection once replies stop, and drives reconnection while logged out. heartBeatTick counts
 * heartbeats sent since the last reply or delay, and tryConnectTick counts reconnect attempts
 * since the last successful login. The loop blocks while paused until setPause(false) notifies it.
 */
package network.sky.thread;

import network.sky.SkyClient;
import network.sky.data.SkyMessage;
import network.sky.protocol.request.HeartBeatRequest;

import util.Assist;
import util.IThread;
import util.Threading;

public class HeartBeatThread extends Thread implements IThread
{
	private boolean terminate;
	private final int HEARTBEAT_INTERVAL = 10000;
	private final int BROKEN_INTERVAL = 3000;
	private final int TRY_CONNECT_INTERVAL = 10; 
	private final int MAX_HEARTBEAT_TICK = 3;
	private final int SHORT_INTERVAL = 50;
	private boolean delay = false;
	private Threading pasuedObj = new Threading();
	private boolean paused = true;
	
	private SkyClient skyClient;
	
	private int heartBeatTick;
	private int tryConnectTick;
	
	public HeartBeatThread(SkyClient skyClient)
	{
		this.skyClient = skyClient;
		heartBeatTick = 0;
		tryConnectTick = 0;
	}
	
	/**
	 * Sleeps in 50 ms slices so a stop can end the wait early; 10000 ms gives 200 slices. An
	 * interrupted slice is not counted, so interruptions lengthen the total wait rather than
	 * shorten it.
	 */
	private void haveASleep(int milliseconds)
	{
		int count = milliseconds / SHORT_INTERVAL;
		while(count > 0)
		{
			try
			{
				Assist.sleep(SHORT_INTERVAL);
			}
			catch(InterruptedException ex)
			{
				ex.printStackTrace();
				continue;
			}
			count --;
			// wake up early when stopping or when the connection was lost without a reconnect in progress
			if(terminate || (!skyClient.isLogin() && tryConnectTick == 0))
				break;
		}
	}
	
	private boolean sendHeartBeat()
	{
		boolean ret = true;
		if(delay)
			delay = false;
		else
		{
			HeartBeatRequest request = new HeartBeatRequest();
			request.doMakeRequest();
			if(skyClient.postMessage(request) > 0)
				heartBeatTick ++;
			else
				ret = false;
		}
		return ret;
	}
	
	public void onHeartBeatMessage(SkyMessage msg)
	{
		heartBeatTick = 0;
	}
	
	/**
	 * The next pass of the loop then skips sending once, giving one extra interval before a
	 * heartbeat goes out.
	 */
	public void delayHeartBeatMessage()
	{
		heartBeatTick = 0;
		delay = true;
	}
	
	/**
	 * After ten straight failed attempts, spaced by three-second pauses, the client is stopped and
	 * told it is disconnected.
	 */
	public void autoTryConnectSkyServer()
	{
		tryConnectTick ++;
		skyClient.autoReConnectSkyServer();
		
		if(skyClient.isLogin())
			tryConnectTick = 0;
		else if(tryConnectTick >= TRY_CONNECT_INTERVAL)
		{
			skyClient.terminate();
			skyClient.onSkyClientDisconnect();
		}
	}
	
	public void run()
	{
		try
		{
			while(!terminate)
			{
				synchronized(pasuedObj)
				{
					if(paused)
						Assist.wait(pasuedObj);
				}
				if(skyClient.isLogin())
				{
					// The tick is raised after each send, so the connection closes when a fourth
					// heartbeat in a row goes out unanswered.
					if(this.sendHeartBeat() == false || heartBeatTick > MAX_HEARTBEAT_TICK)
						this.skyClient.closeConnect();
					else
						this.haveASleep(HEARTBEAT_INTERVAL);
				}
				else
				{
					if(skyClient.isAutoReconnect() == false)
					{
						skyClient.onSkyClientDisconnect();
						skyClient.terminate();
						return;
					}
					autoTryConnectSkyServer();
					heartBeatTick = 0;
					this.haveASleep(BROKEN_INTERVAL);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void askStop()
	{
		terminate = true;
	}
	public void setPause(boolean b)
	{
		synchronized(pasuedObj)
		{
			paused = b;
			Assist.notify(pasuedObj);
		}
	}
}
