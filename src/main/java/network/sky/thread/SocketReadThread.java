/*
 * Reads raw bytes from a SkySocket into a reused 40 KiB array and posts each chunk to a
 * RecvPacketBuffer, waiting while paused and polling each second while disconnected.
 */
package network.sky.thread;

import network.sky.SkySocket;
import network.sky.data.RecvPacketBuffer;

import util.Assist;
import util.IThread;
import util.Threading;

public class SocketReadThread extends Thread implements IThread
{
	private boolean terminate;
	private final int BUFLENGTH = 40 * 1024;
	private Threading pasuedObj = new Threading();
	private boolean paused = true;
	
	private RecvPacketBuffer recvPacketBuffer;
	private SkySocket skySocket;
	
	private byte[] buffer;
	
	public SocketReadThread(RecvPacketBuffer recvPacketBuffer, SkySocket skySocket)
	{
		this.recvPacketBuffer = recvPacketBuffer;
		this.skySocket = skySocket;
		buffer = new byte[BUFLENGTH];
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
				
				// Reads until a receive returns zero or less; both cases return to the outer loop
				// so the pause and connection state are checked again.
				while(!terminate)
				{
					int nRead = skySocket.receive(buffer, BUFLENGTH);
					if(nRead == 0)
					{
						Assist.sleep(1000);
						break;
					}
					// A negative count closes the socket after a short pause, after which the
					// outer loop polls until it is connected again.
					if(nRead < 0)
					{
						Assist.sleep(100);
						skySocket.closeConnect();
						break;
					}
					recvPacketBuffer.postDataToVector(buffer, nRead);//post to a buffer data vector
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
