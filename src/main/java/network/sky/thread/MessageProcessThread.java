/*
 * Runs a consumer loop that takes received messages from a MessageBuffer and hands each to an
 * ISkyMessageProcessor, staying blocked while paused. An exception from one message is printed and
 * the loop continues with the next.
 */
package network.sky.thread;

import network.sky.data.MessageBuffer;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageProcessor;

import util.Assist;
import util.IThread;
import util.Threading;

public class MessageProcessThread extends Thread implements IThread
{
	private boolean terminate;
	private Threading pasuedObj = new Threading();
	private boolean paused = true;
	private MessageBuffer msgBuffer;
	private ISkyMessageProcessor skyMsgProcesser;
	
	public MessageProcessThread(MessageBuffer recvMsgBuffer, ISkyMessageProcessor skyMsgProcessor)
	{
		msgBuffer = recvMsgBuffer;
		skyMsgProcesser = skyMsgProcessor;
	}
	
	public void run()
	{
		while(!terminate)
		{
			try
			{
				synchronized(pasuedObj)
				{
					if(paused)
						Assist.wait(pasuedObj);
				}
				SkyMessage msg = msgBuffer.getMessageFromBuffer();
				// With nothing queued, waits on the buffer's monitor for up to one second, so a
				// notify on the buffer wakes it sooner.
				if(msg == null)
				{
					synchronized(msgBuffer)
					{
						msgBuffer.wait(1000);
					}
					continue;
				}
				skyMsgProcesser.onSkyMessage(msg);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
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
