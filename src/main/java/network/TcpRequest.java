/*
 * Keeps one TCP connection to a server open and moves byte packets over it with four threads that
 * start() creates and starts. ConnectServerThread opens the socket and streams, puts a login
 * packet at the head of the request queue, and wakes the other threads through _connectSuccess.
 * Sender then drains the queue to the output stream, Reader splits the input into length-prefixed
 * packets for the processor listener, and HeartBeatThread writes a heartbeat every nine seconds.
 * The socket and stream fields are shared. A thread that hits an I/O error closes and nulls a
 * stream, then notifies _reconnect so the connect thread tears down and reopens the connection.
 */
package network;

import business.SkyRegister;

import datamodel.network.DecodeData;
import datamodel.network.EncodeData;

import io.SocketConnectionImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import listener.ITcpListener;
import listener.ITcpProcessorListener;

import util.Assist;
import util.Threading;

public class TcpRequest {
	private static final int HEARTBEAT_INTERVAL = 1000 * 9;
	/**
	 * Sending a heartbeat raises heartbeat_tick by one, and a reply resets it to zero. After three
	 * unanswered heartbeats the tick is 3, so the next pass raises it to 4, which is above 3 and
	 * is treated as a socket timeout.
	 */
	private static final int MAX_HEARTBEAT_TIK = 3;

	private String _serverUri;
	/**
	 * FIFO of byte[] packets, guarded by _waitData; Sender takes from index 0, and the connect
	 * thread inserts the login packet at index 0.
	 */
	private Vector _reqQue = new Vector();
	private boolean _exit = false;
	private SocketConnectionImpl sc = null;
	private InputStream is = null;
	private OutputStream os = null;

	private ConnectServerThread _connectThread = null;
	private Sender _sender = null;
	private Reader _reader = null;
	
	/**
	 * Its first byte is the same marker Reader recognises as the start of a heartbeat reply.
	 */
	private final byte[] _heartBitData = { (byte) 0x81, (byte) 0xBA, (byte) 0xBA };
	/**
	 * Monitors: _connectSuccess is notified once streams are open, _reconnect asks the connect
	 * thread to reopen, _waitData guards the queue, and _netAvailable signals that the network is
	 * back.
	 */
	private Threading _connectSuccess = new Threading();
	private Threading _reconnect = new Threading();
	private Threading _waitData = new Threading();
	private Threading _netAvailable = new Threading();

	private ITcpListener listener;
	public void setTcpListener(ITcpListener listener) {
		this.listener = listener;
	}
	
	private ITcpProcessorListener receiver;

	private int heartbeat_tick = 0;

	private HeartBeatThread heartBeat = null;
	class HeartBeatThread extends Thread {
		public void run() {
			super.run();
			while (!_exit) {
				// Every loop checks the pause flag at its top; setPause(false) or exit() wakes it.
				synchronized (_pasuedObj) {
					if (_paused) {
						try {
							Assist.wait(_pasuedObj);
						} catch (InterruptedException e) {
						}
					}
				}
				synchronized (_connectSuccess) {
					// Re-checking _exit keeps the thread from waiting after exit() has already
					// sent its notifyAll.
					if(os == null && !_exit) {
    					try {
    						Assist.wait(_connectSuccess);
    					} catch (InterruptedException e) {
    					}
    				}
    			}
				
				try {
					if (os != null) {
						heartbeat_tick++;
						// Throwing here sends a timeout through the same teardown as a failed
						// write.
						if (heartbeat_tick > MAX_HEARTBEAT_TIK)	throw new IOException("jdoe ~ Socket Timeout");

						os.write(_heartBitData);
						os.flush();
					}
					sleep(HEARTBEAT_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// Nulling all three makes isConnect() false, so Sender requeues its packets
					// and the connect thread opens a fresh socket.
					try {
						os.close();
						is.close();
						sc.close();
						os = null;
						is = null;
						sc = null;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
                    
                    // The current Reader may still be blocked on the closed stream, so it is
                    // stopped and a new Reader started; the new one waits on _connectSuccess.
                    _reader.askStop();
                    _reader = new Reader();
                    _reader.start();
					if (!_exit) {
						// Wakes the connect thread if it is waiting in its reconnect branch;
						// reconnect() then runs, and because sc is already null the next pass
						// opens a new socket.
						synchronized (_reconnect) {
							try {
								if (os != null)
									os.close();
							} catch (Exception ioe) {
								ioe.printStackTrace();
							}
							os = null;
							Assist.notify(_reconnect);
						}
					}
				}
			}
		}
	}

	/**
	 * The listener is stored before any thread starts; with a null serverUri no thread is created.
	 */
	public void start(String serverUri, ITcpProcessorListener _receiver) {
		if (serverUri != null) {
			receiver = _receiver;
			_serverUri = serverUri;
			_sender = new Sender();
            _reader = new Reader();
			heartBeat = new HeartBeatThread();
			_connectThread = new ConnectServerThread();

			_sender.start();
			_connectThread.start();
			heartBeat.start();
            _reader.start();
		}
	}

	public void exit() {
		// The flag is set first, then every monitor is notified, so each waiting thread wakes and
		// sees it; closing the streams afterwards also ends Reader's blocking read.
		_exit = true;
        _reader.askStop();
        synchronized (_pasuedObj) {
    		Assist.notifyAll(_pasuedObj);
    	}
        synchronized (_netAvailable) {
    		Assist.notifyAll(_netAvailable);
    	}
        synchronized (_connectSuccess) {
    		Assist.notifyAll(_connectSuccess);
    	}
    	synchronized (_reconnect) {
    		Assist.notifyAll(_reconnect);
		}
    	
        synchronized (_waitData) {
			Assist.notifyAll(_waitData);
		}
		_reqQue.removeAllElements();
		
		try {
			if (os != null) {
				os.close();
				os = null;
			}
			if (is != null) {
				is.close();
				is = null;
			}
			if (sc != null) {
				sc.close();
				sc = null;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	private boolean _paused = false;
	private Threading _pasuedObj = new Threading();

	/**
	 * A pause takes effect only when each thread next reaches the top of its loop.
	 */
	public void setPause(boolean paused) {
		synchronized (_pasuedObj) {
			_paused = paused;
			if (!_paused) {
				Assist.notifyAll(_pasuedObj);
			}
		}
	}

	class Sender extends Thread {
		public Sender() {
		}

		public void run() {
			byte[] data;
			while (!_exit) {
				synchronized (_pasuedObj) {
					if (_paused) {
						try {
							Assist.wait(_pasuedObj);
						} catch (InterruptedException e) {
						}
					}
				}

                synchronized (_connectSuccess) {
                	if(os == null && !_exit) {
        				try {
        					Assist.wait(_connectSuccess);
        				} catch (InterruptedException e) {
        				}
                	}
                }
                
				// The queue is checked again after the wait, because exit() or a spare notify can
				// wake this thread with nothing queued.
				synchronized (_waitData) {
					if (_reqQue.size() == 0) {
						try {
							Assist.wait(_waitData);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (_reqQue.size() == 0)	continue;

					data = (byte[]) _reqQue.elementAt(0);
					_reqQue.removeElementAt(0);
				}
				
				try {
					// The packet goes back to the head of the queue so it is sent first once the
					// connection is reopened.
					if (!isConnect()) {
						synchronized (_waitData) {
							_reqQue.insertElementAt(data, 0);
						}
						notifyReconnect();
					} else if (data != null && os != null) {
						os.write(data);
						os.flush();
					}
				} catch (Exception ioe) {
					ioe.printStackTrace();

					if (!_exit) {
						synchronized (_reconnect) {
							try {
								if (os != null)	os.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							os = null;
							Assist.notify(_reconnect);
						}
					}
				}
			}
		}
	}

	class Reader extends Thread {
		/**
		 * Shadows the outer _exit, so one Reader can be stopped and replaced without ending the
		 * other threads.
		 */
		private boolean _exit;

		public void askStop() {
			_exit = true;
		}

		public void run() {
			byte b;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			while (!_exit) {
				synchronized (_pasuedObj) {
					if (_paused) {
						try {
							Assist.wait(_pasuedObj);
						} catch (InterruptedException e) {
						}
					}
				}
                
                synchronized (_connectSuccess) {
                	if(is == null && !_exit) {
        				try {
        					Assist.wait(_connectSuccess);
        				} catch (InterruptedException e) {
        				}
        				
        				if(_exit)	continue;
                	}
                }
                
				try {
					// A frame starting with 0x81 is a three-byte heartbeat reply. Otherwise the
					// byte begins a size prefix read by getPacketSize, followed by one extra byte
					// and then `length` body bytes.
					int first = is.read();
					if (first < 0)	throw new IOException("end of stream");
					b = (byte) first;
					// heartbeat reply: marker byte followed by two more bytes
					if (b == (byte) 0x81) {
						is.read();
						is.read();
						heartbeat_tick = 0;
						continue;
					}

					baos.reset();
					int length = getPacketSize(baos, b);
					if (length < 0)	throw new IOException("end of stream");

					int cu = 0;
					int next = is.read();
					if (next < 0)	throw new IOException("end of stream");
					baos.write((byte) next);

					byte[] buffer = new byte[1024];

					while (cu < length && !_exit) {
						// Reads at most 1024 bytes and at most what remains, so no bytes of the
						// next frame are consumed.
						int size = is.read(buffer, 0, buffer.length < length - cu ? buffer.length : length - cu);
						if (size < 0)	throw new IOException("end of stream");
						baos.write(buffer, 0, size);
						cu += size;
					}

					baos.flush();

					if (baos.size() > 0)
						if (receiver != null) {
							// The delivered array holds the prefix bytes, the extra byte and the
							// body.
							receiver.OnTcpProcessorReceived(baos.toByteArray());
						}
				} catch (Exception e) {
					e.printStackTrace();
					if (_exit)	continue;
					
					// Only an IOException closes the input and triggers a reconnect; other
					// exceptions, such as one thrown by the receiver, are just logged and reading
					// goes on.
					if (e instanceof IOException) {
						synchronized (_reconnect) {
							try {
								if (is != null)	is.close();
							} catch (Exception ioe) {
								ioe.printStackTrace();
							}
							is = null;
							Assist.notify(_reconnect);
						}
                    }
                }
			}
		}
	}
	class ConnectServerThread extends Thread {
		public void run() {
			while (!_exit) {
				try {
					synchronized (_pasuedObj) {
						if (_paused) {
							try {
								Assist.wait(_pasuedObj);
							} catch (InterruptedException e) {
							}
						}
					}

					// While a socket exists, this thread waits until another thread breaks the
					// connection or notifies _reconnect, then tears down; the next pass sees sc
					// null and connects again.
					if (sc != null) {
						try {
							synchronized (_reconnect) {
								if (isConnect() && !_exit) Assist.wait(_reconnect);
							}
							reconnect();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					

                    // Woken by notifyNetworkAvailable or addRequest.
                    if (!NetManager.isNetworkAvailable()) {
                        synchronized (_netAvailable) {
                            if (!_exit) _netAvailable.wait();
                        }
                        if (_exit) continue;
                    }
                    
					sc = new SocketConnectionImpl(_serverUri, 3);
					if (sc == null) {
						try {
							Assist.sleep(2000);
						} catch (Exception er) {
						}
						continue;
					}

					is = sc.openInputStream();
					os = sc.openOutputStream();

					// resend the login message on every connection
					synchronized (_waitData) {
						String loginName;
						try {
							loginName = SkyRegister.getAnonymousLoginName() + '#' + SkyRegister.getAuthData().UserID;
						} catch (Exception e) {
							loginName = "wind1";
							e.printStackTrace();
						}
						
						// Only the five newest queued packets survive a reconnect; with 8 queued,
						// indexes 3 to 7 are kept, and the login is then placed in front of them.
						if(_reqQue.size() > 5) {
							Vector v = new Vector();
							for(int i = 0; i < 5; i ++) {
								v.add(_reqQue.get(_reqQue.size() - 5 + i));
							}
							_reqQue = v;
						}
						_reqQue.insertElementAt(EncodeData.encodeLoginData((byte) 5, (byte) 1, new int[] {1,4,5,6,5,7,27,28,29,38,39}, loginName), 0);
						Assist.notify(_waitData);
					}

					if (listener != null) {
                        // reconnect() sets isReconnect, so the first connection reports
                        // onTcpConnectSuccess and later ones report onTcpReconnectSuccess.
                        if ( isReconnect ) {
                            listener.onTcpReconnectSuccess();
                            isReconnect = false;
                        } else {
                            listener.onTcpConnectSuccess();
                        }
					}

					synchronized (_connectSuccess) {
						// The tick is reset before threads wake, so a count left from the old
						// connection cannot trip the timeout.
						heartbeat_tick = 0;
						Assist.notifyAll(_connectSuccess);
					}
				} catch (SecurityException e) {
					e.printStackTrace();
					// Sets the shared flag, so every loop ends at its next check.
					_exit = true;
				} catch (Exception e) {
					// Any other failure is retried after two seconds.
					e.printStackTrace();
					try {
						Assist.sleep(2000);
					} catch (Exception er) {
						er.printStackTrace();
					}
				}
			}
		}
		
		private boolean isReconnect = false;
		
		/**
         * 重新连接网络
         * 如果需要在重新连接的时候，申请创建线程等，请在此方法添加代码
         * 暂时无需处理
         */
        public void reconnect() {
            // Waits three seconds, then closes and nulls everything; the caller's loop reconnects.
            try {
                isReconnect = true;
                Assist.sleep(3000);
            } catch ( Exception e ) {
            }
            
            try {
                if (is != null) is.close();
                if (os != null) os.close();
                if (sc != null) sc.close();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            is = null;
            os = null;
            sc = null;
        }
	}

	// reads a variable-length size prefix; a byte with the high bit set ends it
	private int getPacketSize(ByteArrayOutputStream baos, int t) {
		int i, m;
		int clen = 0;

		try {
			int n = 5;
			int p = 0;
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			buffer.write(t);
			// Consumes at most six more bytes, stopping at the first byte with the high bit set.
			// That byte and all bytes before it become the prefix in baos, which decodeUInt32
			// turns into the length. For example, 0x01 then 0x83 gives a two-byte prefix. If no
			// such byte appears, the result stays 0; a stream error returns -1.
			for (i = p, m = t; i <= n;) {
				if ((m & 0x80) != 0) {
					int k = i - p + 1;
					baos.reset();
					baos.write(buffer.toByteArray(), p, k);
					clen = DecodeData.decodeUInt32(baos.toByteArray());
					i++;
					break;
				}
				m = is.read();
				if (m < 0) throw new IOException("end of stream");
				buffer.write(m);
				i++;
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
			return -1;
		}
		return clen;
	}

	/**
	 * All three fields must be non-null; Sender and the connect thread use this to decide whether
	 * to reconnect.
	 */
	public boolean isConnect() {
		return (sc != null && os != null && is != null);
	}
	
	private void notifyReconnect() {
        if ( !_exit ) {
            synchronized (_reconnect) {
                try {
                    if ( os != null ) {
                        os.close();
                    }
                } catch ( Exception ioe ) {
                    ioe.printStackTrace();
                }
                os = null;
                Assist.notify(_reconnect);
            }
        }
    }
	
	public void notifyNetworkAvailable() {
	    synchronized (_netAvailable) {
	        Assist.notify(_netAvailable);
        }
	}

	/**
	 * Also wakes a connect thread that is waiting for the network, so queued data can trigger a
	 * connection.
	 */
	public void addRequest(byte[] data) {
        if ( NetManager.isNetworkAvailable() ) {
            synchronized ( _netAvailable ) {
                _netAvailable.notify();
            }
        }
		synchronized (_waitData) {
			_reqQue.addElement(data);
			Assist.notify(_waitData);
		}
	}

    public String getServerUri()
    {
        return this._serverUri;
    }

}
