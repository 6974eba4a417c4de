/*
 * Refreshes the client's session while logged in by posting an UpdateSessionRequest carrying the
 * current session id every 15 seconds. Replies come back through onUpdateSessionMessage; a reply
 * reporting failure stops this thread and the client and reports the session change.
 */
package network.sky.thread;

import network.sky.SkyClient;
import network.sky.data.SkyMessage;
import network.sky.protocol.request.UpdateSessionRequest;
import network.sky.protocol.response.UpdateSessionResponse;

import util.Assist;
import util.IThread;
import util.Threading;

public class UpdateSessionThread extends Thread implements IThread
{
	private boolean terminate;
	private final int UPDATE_INTERVAL = 15000;
	private final int MAX_NORESPONSE_TICK = 2;
	private Threading pasuedObj = new Threading();
	private boolean paused = true;
	private SkyClient skyClient;
	
	/**
	 * Requests posted since the last reply; reset to zero by each response.
	 */
	private int updateSessionTick;
	
	public UpdateSessionThread(SkyClient skyClient)
	{
		this.skyClient = skyClient;
		updateSessionTick = 0;
	}
	
	public boolean sendUpdateSessionRequest()
	{
		boolean ret = true;
		UpdateSessionRequest request = new UpdateSessionRequest();
		request.setSessionId(skyClient.getSessionId());
		request.doMakeRequest();
		if(skyClient.postMessage(request) > 0)
			updateSessionTick ++;
		else
			ret = false;
		return ret;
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
					sendUpdateSessionRequest();
				}
				// The fixed sleep runs whether or not the client is logged in, so a logged-out
				// client is rechecked every 15 seconds.
				Assist.sleep(UPDATE_INTERVAL);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void onUpdateSessionMessage(SkyMessage msg)
	{
		updateSessionTick = 0;
		UpdateSessionResponse res = new UpdateSessionResponse();
		res.unSerialize(msg.getSerializedData(), msg.getLength());
		
		if(res.isUpdateSessionSuccess() == false)
			sessionInvalidate(); 
	}
	
	/**
	 * Warns the client, pauses 80 ms, ends this loop after its current sleep, stops the client,
	 * and only then calls onUpdateSession.
	 */
	private void sessionInvalidate()
	{
		skyClient.willUpdateSession();
		try
		{
			this.sleep(80);
		}
		catch(InterruptedException ex)
		{
			ex.printStackTrace();
		}
		terminate = true;
		skyClient.terminate();
		skyClient.onUpdateSession();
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
