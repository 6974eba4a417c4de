/*
 * Drains a send MessageBuffer onto the connection's SkySocket, polling once a second while the
 * socket is down or the buffer is empty. Each message is copied into one reused 100 KiB array
 * before sending. A message with a nonzero flag marks a caller waiting on the connection's
 * waitObj; after a successful send the flag is cleared and that object notified. Any exception
 * ends the loop.
 */
package network.sky.thread;

import network.sky.SkyConnection;
import network.sky.SkySocket;
import network.sky.data.MessageBuffer;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageProcessor;

import util.Assist;
import util.IThread;
import util.Threading;

public class SendMessageThread extends Thread implements IThread
{
	private boolean terminate;
	private final int MAX_SEND_BYTE_COUNT = 100 * 1024;
	private Threading pasuedObj = new Threading();
	private boolean paused = true;
	
	private MessageBuffer msgBuffer;
	private SkySocket skySocket;
	private SkyConnection skyCon;
	
	private byte[] buffer;
	
	public SendMessageThread(MessageBuffer sendMsgBuffer, SkyConnection skyConnection, ISkyMessageProcessor skyMsgProcessor)
	{
		msgBuffer = sendMsgBuffer;
		skySocket = skyConnection.skySocket;
		skyCon = skyConnection;
		
		buffer = new byte[MAX_SEND_BYTE_COUNT];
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
				if(skySocket.isConnected() == false)
				{
					Assist.sleep(1000);
					continue;
				}
				SkyMessage msg = msgBuffer.getMessageFromBuffer();
				if(msg == null)
				{
					synchronized(msgBuffer)
					{
						msgBuffer.wait(1000);
					}
					continue;
				}
				byte[] data = msg.getSerializedData();
				int size = msg.getLength();
				// Messages longer than 102400 bytes are skipped without sending, since they would
				// not fit the copy array.
				if(size > MAX_SEND_BYTE_COUNT)
					continue;
				System.arraycopy(data, 0, buffer, 0, size);
				if(skySocket.send(buffer, size) == true)
				{
					if(msg.getFlag() != 0)
					{
						synchronized(skyCon.waitObj)
						{
							msg.setFlag(0);
							skyCon.waitObj.notify();
						}
					}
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
