/*
 * Sends queued subscription requests to the server from its own thread. sendSignal appends a
 * ComplexReturnAssist to a vector and notifies notifyObj; the run loop sleeps on that object while
 * the vector is empty and, when the client is logged in, hands requests to subscribeForServer.
 * askStop uses notifyAll so a blocked loop wakes and sees the flag.
 */
package network.sky.thread;

import java.util.Vector;

import network.sky.SkyClient;
import network.sky.subscribe.ComplexReturnAssist;

import util.Assist;
import util.IThread;
import util.Threading;

public class SubscribeThread extends Thread implements IThread
{
	private boolean terminate;
	private Threading pasuedObj = new Threading();
	private boolean paused = true;
	private SkyClient skyClient;
	
	private Threading notifyObj;
	private Vector<ComplexReturnAssist> assist;
	
	public SubscribeThread(SkyClient skyClient)
	{
		this.skyClient = skyClient;
		notifyObj = new Threading();
		assist = new Vector<ComplexReturnAssist>();
	}
	
	public void askStop()
	{
		terminate = true;
		synchronized(notifyObj)
		{
			Assist.notifyAll(notifyObj);
		}
	}
	
	/**
	 * The request is appended before notifying, so a woken loop finds a non-empty vector.
	 */
	public void sendSignal(ComplexReturnAssist assist)
	{
		this.assist.add(assist);
		synchronized(notifyObj)
		{
			Assist.notify(notifyObj);
		}
	}
	
	public void run()
	{
		try
		{
			while(true)
			{
				if(terminate)
					break;
				synchronized(pasuedObj)
				{
					if(paused)
						Assist.wait(pasuedObj);
				}
				synchronized(notifyObj)
				{
					if(assist.size() == 0)
						Assist.wait(notifyObj);
				}
				if(terminate)
					break;
				if(skyClient.isLogin())
				{
					// Takes requests in order, retrying every 100 ms until one succeeds or the queue
					// is empty. A failed
					// request is removed and never requeued.
					while(true)
					{
						if(terminate)
							return;
						if(assist.size() == 0)
							break;
						ComplexReturnAssist temp = assist.elementAt(0);
						assist.remove(0);
						// One success returns to the outer loop, which does not wait again while
						// requests remain.
						if(skyClient.subscribeForServer(temp) == true)
							break;
						Assist.sleep(100);
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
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
