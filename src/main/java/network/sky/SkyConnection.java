/*
 * Builds one network connection from a socket and three worker threads joined by buffers. Outgoing
 * messages wait in sendMsgBuffer for the send thread. The read thread fills a packet buffer that
 * feeds recvMsgBuffer, and the process thread passes received messages on to skyMsgProcessor.
 * initialize must run first, because connect, reConnect, postMessage and terminate use the socket
 * or buffers it creates. A successful connect unpauses the threads and closeConnect pauses them
 * again without stopping them.
 */
package network.sky;

import network.sky.data.MessageBuffer;
import network.sky.data.ProxyInfo;
import network.sky.data.RecvPacketBuffer;
import network.sky.data.SkyMessage;
import network.sky.intf.ISkyMessageProcessor;
import network.sky.thread.MessageProcessThread;
import network.sky.thread.SendMessageThread;
import network.sky.thread.SocketReadThread;

import util.Threading;

public class SkyConnection {
	private MessageBuffer recvMsgBuffer; // 接收消息缓冲区
	private MessageBuffer sendMsgBuffer; // 发送消息缓冲区
	private RecvPacketBuffer recvPacketBuffer; // 接收消息包缓冲区

	private SocketReadThread socketReadThread;
	private SendMessageThread sendMsgThread;
	private MessageProcessThread msgProcessThread;
	public SkySocket skySocket;
	public Threading waitObj = new Threading();
	private ISkyMessageProcessor skyMsgProcessor;

	public SkyConnection() {
	};

	public SkyConnection(ISkyMessageProcessor skyMsgProcessor) {
		this.skyMsgProcessor = skyMsgProcessor;
	}

	public void initialize() {
		// 初始化套接字对象

		skySocket = new SkySocket();

		// 初始化消息处理线程

		sendMsgBuffer = new MessageBuffer();
		sendMsgThread = new SendMessageThread(sendMsgBuffer, this,
				skyMsgProcessor);
		sendMsgThread.start();

		// 初始化读取口线程

		recvMsgBuffer = new MessageBuffer();
		recvPacketBuffer = new RecvPacketBuffer(recvMsgBuffer);
		socketReadThread = new SocketReadThread(recvPacketBuffer, skySocket);
		socketReadThread.start();

		// 初始化数据处理线程
		msgProcessThread = new MessageProcessThread(recvMsgBuffer,
				skyMsgProcessor);
		msgProcessThread.start();
	}

	public void terminate() {
		if (socketReadThread != null)
			socketReadThread.askStop();
		if (sendMsgThread != null)
			sendMsgThread.askStop();
		if (msgProcessThread != null)
			msgProcessThread.askStop();
		if (skySocket != null)
			skySocket.closeConnect();
		// Both buffers are used here without null checks, so terminate expects initialize to have
		// run.
		recvMsgBuffer.incSignal();
		sendMsgBuffer.incSignal();
	}

	public void setThreadsPause(boolean isPause) {
		if (socketReadThread != null)
			socketReadThread.setPause(isPause);
		if (sendMsgThread != null)
			sendMsgThread.setPause(isPause);
		if (msgProcessThread != null)
			msgProcessThread.setPause(isPause);
	}

	public boolean postMessage(SkyMessage sp) {
		// Messages with flag 1 lock the shared waitObj so the caller can block on it; other
		// messages lock a fresh object that no other thread can contend for.
		Object replyLock = sp.getFlag() == 1 ? waitObj : new Object();
		synchronized (replyLock) {
			// notify requires holding the sendMsgBuffer monitor, and it wakes one thread waiting
			// on that buffer.
			synchronized (sendMsgBuffer) {
				sendMsgBuffer.postMessageToBuffer(sp);
				sendMsgBuffer.notify();
			}
			// 需要应答的消息，等待发送完成
			if (sp.getFlag() == 1) {
				// waitObj stays locked from before the post until wait releases it, so a notify on
				// waitObj cannot arrive before this thread is waiting. An interrupt returns false
				// with the interrupt flag restored.
				try {
					waitObj.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return false;
				}
			}
		}
		return true;
	}

	public void setProxyInfo(ProxyInfo proxyInfo) {
		if (skySocket == null) {
			return;
		}
		skySocket.setProxyInfo(proxyInfo);
	}

	public int connect(String hostAddress, int hostPort) {
		int ret = 0;
		boolean r = skySocket.connect(hostAddress, hostPort);
		if (r) {
			setThreadsPause(false);
		} else {
			ret = -1;
		}
		return ret;

	}

	public int reConnect() {
		int ret = 0;
		boolean r = skySocket.reConnect();
		if (r) {
			setThreadsPause(false);
		} else {
			ret = -1;
		}
		return ret;

	}

	public void closeConnect() {
		if (skySocket != null)
			skySocket.closeConnect();
		setThreadsPause(true);
	}

	public boolean isConnected() {
		return skySocket == null ? false : skySocket.isConnected();
	}

}
