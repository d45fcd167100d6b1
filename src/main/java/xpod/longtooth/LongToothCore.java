/*
 * Keeps the runtime's shared state: tables of peers, tunnels and sessions keyed by integer ids,
 * registered service handlers, an event queue and a list of pending tasks. start must succeed
 * first. It sets the local id from its arguments and a hash of the machine id, then starts a
 * ticker thread that keeps walking the task list and a dispatcher thread that hands queued events
 * to the handler. Each new peer, tunnel or session adds a task, and processTask moves its state
 * forward over time, sending probes, requests and responses through the one packet sender.
 */
package xpod.longtooth;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * LongTooth runtime state: peers, tunnels, sessions, registered services
 * and the threads that drive them.
 */
abstract class LongToothCore 
{
	/**
	 * Used only when neither log sink is set, to timestamp lines printed to standard output or
	 * error.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
	/**
	 * Every outgoing packet in this class goes through this one sender, which the static
	 * initializer creates.
	 */
	private static PacketSender packetSender;

	/**
	 * Before start has set an id this returns the fixed placeholder, and nothing is logged. After
	 * that it logs the first three words and formats the whole key.
	 */
	final static String getLocalIdString( ) 
	{
		String id;
		// A word0 of zero means start has not assigned an id yet.
		if ( localId.word0 == 0 ) {
			id = "0.0.0.0.0";
		} else {
			logMessage("devId:" + localId.word0);
			logMessage("appId:" + localId.word1);
			logMessage("ltId:" + localId.word2);
			id = ByteUtil.keyToString(localId);
		}
		return id;
	}
	final static Packet getSelfInfo( ) {
		return RegistryTable.getRegistration( );
	}
	final static NodeKey getLocalId( ) {
		return localId;
	}
	/**
	 * Holds the hash of the padded machine id that start stores, and zero until start succeeds.
	 */
	final static long getMachineHash( ) {
		return machineHash;
	}
	/**
	 * Unbounded, so enqueueEvent never blocks. EventDispatcher is the only reader shown.
	 */
	static LinkedBlockingQueue <Request> eventQueue;
	/**
	 * Set once by a successful start. A non-null value also acts as the started flag that start
	 * and sendBroadcast check.
	 */
	static LongToothEventHandler eventHandler = null;
	/**
	 * registerService stores ServiceRegistration values here, and getServiceHandler casts them
	 * back.
	 */
	private static ConcurrentHashMap <String,Protocol> serviceHandlers;
	/**
	 * Peers are keyed by word3 of their node key, the hash word, not by the whole key.
	 */
	private static ConcurrentHashMap <Integer,Peer> peers;
	private static ConcurrentHashMap <Integer,Transfer> tunnels;
	private static ConcurrentHashMap <Integer,Session> sessions;
	/**
	 * Holder.count tags the kind of task: 1 is a tunnel, 2 a session, 3 a peer. processTasks drops
	 * a holder only when processTask returns 1, and the peer branch never does, so peer tasks stay
	 * in the list.
	 */
	private static ConcurrentLinkedQueue <Holder> pendingTasks;
	/**
	 * Set only by a successful start, while fallbackLogSink is set by every start call. The log
	 * methods try this one first.
	 */
	private static LogSink logSink = null;
	private static LogSink fallbackLogSink = null;
	private static long machineHash;
	private static NodeKey localId;
	/**
	 * Compares only the three words that start sets from its inputs, and skips word3, which is
	 * derived from them.
	 */
	final static boolean isSameId( final NodeKey id ) {
		return localId.word0 == id.word0
				&& localId.word1 == id.word1
				&& localId.word2 == id.word2;
	}
	/**
	 * Wraps an event for EventDispatcher. The request name is always null, and the key is turned
	 * back into a string only when the event is dispatched.
	 */
	final static void enqueueEvent( final int event, final LongToothAttachment attachment, final NodeKey nodeId, final byte[] message ) {
		final Request request = new Request( );
		request.key = nodeId;
		request.name = null;
		request.data = message;
		request.attachment = attachment;
		request.type = event;
		eventQueue.add(request);
	}
	/**
	 * Changes the peer's phase and restarts the phase timer (startTime), which processTask's phase
	 * checks measure against.
	 */
	private static void setPeerState( final Peer peer, final int mode ) {
		peer.startTime = ByteUtil.now();
		peer.phase = mode;
	}
	/**
	 * Changes the peer's state and stamps lastSeen, which the 30000 relay-query timeout in
	 * processTask measures against.
	 */
	private static void setPeerMode( final Peer peer, final int mode ) {
		peer.lastSeen = ByteUtil.now();
		peer.state = mode;
	}
	final static Protocol getService( final String serviceName ) {
		return serviceHandlers.get(serviceName);
	}
	final static Peer getPeer( final int nodeId ) {
		return peers.get(nodeId);
	}
	/**
	 * Returns the existing peer for this key's word3 unchanged, ignoring the other arguments. A
	 * new peer starts in state 2 when both relay fields are nonzero and in phase 2 when an address
	 * is given. For example, relay 5, port 7 and a null address give state 2 and phase 0, so the
	 * ticker probes for it directly. The peer is registered as a type 3 task so the ticker starts
	 * working on it.
	 */
	final static Peer getOrCreatePeer( final NodeKey nodeId, final int relayId, final int relayPort, final SocketAddress addr ) {
		Peer peer;
		peer = peers.get(nodeId.word3);
		if ( peer == null ) {
			peer = new Peer();
			{
				peer.key = nodeId;
				peer.address = addr;
				peer.relayAddress.ownerId = relayId;
				peer.relayAddress.ownerPort = relayPort;
				peer.lastSeen = ByteUtil.now();
				peer.state = 0;
				if ( relayId != 0 && relayPort != 0 ) {
					peer.state = 2;
				}
				peer.startTime = peer.lastSeen;
				peer.phase = 0;
				peer.attempts = 0;
				if ( addr != null ) {
					peer.phase = 2;
				}
				peers.put(peer.key.word3, peer);
				Holder holder = new Holder();
				holder.count = 3;
				holder.value = peer;
				pendingTasks.add(holder);
			}
		}
		return( peer );
	}
	/**
	 * Builds a window of maxChunkCount slots of 1452 bytes each. For example, 16 chunks take 16 ×
	 * 1452 = 23232 bytes.
	 */
	private static SendBuffer createBuffer( final int sessionId, final int maxChunkCount ) {
		final SendBuffer buffer = new SendBuffer();
		buffer.base = sessionId;
		buffer.size = maxChunkCount;
		buffer.received = 0;
		buffer.blocks = new byte[maxChunkCount][1452];
		buffer.lengths = new int[maxChunkCount];
		// A length of -1 marks an empty slot. When readSessionData times out, it reports these
		// slots as missing.
		for ( int i = 0; i < maxChunkCount; ++i ) buffer.lengths[i] = -1;
		buffer.lastIndex = -1;
		buffer.state = 0;
		return buffer;
	}

	/**
	 * Registers a session under networkId (replacing any session already there) and adds it as a
	 * type 2 task. Only the low byte of windowSize counts. 0 leaves the session closed with no
	 * queue, so receiveFromSession returns -1 for it. 1 to 254 gives mode 1, a windowed stream
	 * read through readSessionData. 255 gives mode 2, one fragment per read. For example, 0x110
	 * has a low byte of 16, which gives mode 1 with a 16-slot window.
	 */
	final static Session createSession(
			final int networkId,
			final int sessionId,
			final int tunnelId,
			final int state,
			final Peer peer, 
			final Protocol protocol,
			final byte[] data,
			final int dataOffset,
			final int dataLength,
			final int windowSize,
			final LongToothAttachment attachment ) {
		Session session;
		session = new Session();
		session.networkId = networkId;
		session.tunnel.sessionId = sessionId;
		session.tunnel.tunnelId = tunnelId;
		session.status = state;
		session.progress = 0;
		session.peer = peer;
		session.protocol = protocol;
		if ( dataLength > 0 ) {
			session.payload = new byte[dataLength];
			ByteUtil.copy(session.payload, 0, data, dataOffset, dataLength);
		}
		session.pending = null;
		session.packetQueue = null;
		session.window = null;
		session.lastActive = 0;
		// A session starts closed and is opened below only when it has a nonzero window.
		session.closed = true;
		session.attachment = attachment;
		session.mode = 0;
		sessions.put(session.networkId, session);
		Holder holder = new Holder();
		holder.count = 2;
		holder.value = session;
		pendingTasks.add(holder);
		int chunks = windowSize & 0xFF;
		if ( chunks > 0 ) {
			session.closed = false;
			session.packetQueue = new LinkedBlockingQueue <Datagram> ();
			if ( chunks < 0xFF ) {
				session.mode = 1;
				session.window = createBuffer(0, chunks);
				createBuffer(1, chunks);
			} else {
				session.mode = 2;
			}
		}
		return session;
	}
	/**
	 * Applies the same window rules as createSession to a session that already exists.
	 */
	final static void initSession( final Session session, final byte[] data, final int dataOffset, final int dataSize, final int windowSize ) {
		if ( dataSize > 0 ) {
			session.payload = new byte[dataSize];
			ByteUtil.copy(session.payload, 0, data, 30, dataSize);
		}
		int chunks = windowSize & 0xFF;
		if ( chunks > 0 ) {
			session.closed = false;
			session.packetQueue = new LinkedBlockingQueue <Datagram> ();
			if ( chunks < 0xFF ) {
				session.mode = 1;
				session.window = createBuffer(0, chunks);
				createBuffer(1, chunks);
			} else {
				session.mode = 2;
			}
		}
	}
	final static Session getSession( final int networkId ) {
		return ( sessions.get(networkId) );
	}
	final static Session removeSession( final int networkId ) {
		return ( sessions.remove(networkId) );
	}
	
	final static Transfer getTunnel( final int tunnelId ) { 
		return ( tunnels.get(tunnelId) );
	}
	final static Transfer removeTunnel( final int tunnelId ) {
		return ( tunnels.remove(tunnelId) );
	}
	/**
	 * Stage 1 sets up buffered sending: a 22016-byte pending buffer, two 16-slot windows and a
	 * window size of 16. Stage 2 means data is sent directly, with window size -1. Any other stage
	 * becomes stage 0 and leaves the tunnel finished. The returned window size is the one
	 * processTask later puts into the request or response.
	 */
	private static int initTunnelBuffers( final Transfer tunnel, final byte[] data, final int offset, final int size, int stage, final LongToothAttachment attachment ) {
		int windowSize = 0;
		tunnel.attachment = attachment;
		if ( size > 0 ) {
			tunnel.buffer = new byte[size];
			ByteUtil.copy(tunnel.buffer, 0, data, 0, size);
		}
		tunnel.finished = false;
		if ( stage == 1 ) {
			tunnel.pending = new byte[22016];
			tunnel.pendingLength = 0;
			tunnel.chunkCount = 0;
			tunnel.sendWindow = createBuffer(-1, 16);
			tunnel.recvWindow = createBuffer(-1, 16);
			windowSize = 16;
		} else if ( stage == 2 ) {
			windowSize = -1;
		} else {
			windowSize = 0;
			tunnel.finished = true;
			stage = 0;
		}
		tunnel.stage = stage;
		tunnel.windowSize = windowSize;
		return windowSize;
	}
	/**
	 * The tunnel starts in state 0 and finished, so the ticker does nothing with it until a caller
	 * calls initTunnelBuffers and sets state 1, as openTunnel and sendTunnelData do. It is added
	 * to the tunnel table and as a type 1 task.
	 */
	final static Transfer createTunnel( final int tunnelId, final int sessionId, final int direction, final Peer node, final String name ) {
		Transfer tunnel;
		tunnel = new Transfer();
		tunnel.tunnelId = tunnelId;
		tunnel.sessionId = sessionId;
		tunnel.peer = node;
		tunnel.name = name;
		tunnel.direction = direction;
		tunnel.buffer = null;
		tunnel.state = 0;
		tunnel.startTime = ByteUtil.now();
		tunnel.stage = 0;
		tunnel.windowSize = 0;
		tunnel.pending = null;
		tunnel.pendingLength = -1;
		tunnel.finished = true;
		tunnel.chunkCount = -1;
		tunnel.sendWindow = null;
		tunnel.recvWindow = null;
		tunnel.lastTick = 0;
		tunnel.attachment = null;
		tunnels.put(tunnel.tunnelId, tunnel);
		Holder holder = new Holder();
		holder.count = 1;
		holder.value = tunnel;
		pendingTasks.add(holder);
		return tunnel;
	}
	/**
	 * Removes the tunnel from the table and stamps lastTick, so processTask drops its task about
	 * 1000 units later. The event goes to the handler through the queue.
	 */
	private static void failTunnel( final Transfer tunnel, final int event ) {
		removeTunnel(tunnel.tunnelId);
		tunnel.state = 100;
		tunnel.startTime = ByteUtil.now();
		tunnel.lastTick = tunnel.startTime;
		enqueueEvent(event, tunnel.attachment, tunnel.peer.key, null);
	}
	/**
	 * networkId is used as the tunnel key and sessionId as the session key, which matches the call
	 * abortRequest(tunnel.tunnelId, tunnel.sessionId). The event is queued only if the session was
	 * still in the table, so aborting a second time reports nothing.
	 */
	final static void abortRequest( final int networkId, final int sessionId, final int event ) {
		Session session;
		Transfer tunnel;
		session = removeSession(sessionId);
		if ( session != null ) {
			enqueueEvent(event, session.attachment, session.peer.key, null);
			session.status = 100;
		} 
		tunnel = removeTunnel(networkId);
		if ( tunnel != null ) {
			tunnel.state = 100;
		}
	}
	private static void setTunnelState( final Transfer tunnel, final int state ) {
		tunnel.startTime = ByteUtil.now();
		tunnel.state = state;
	}
	/**
	 * Moves one task forward by one step and returns 1 when its holder should leave the list.
	 * Tunnel states in this code: 1 means just started, 3 waiting for a direct path, 4 direct send
	 * made, 5 waiting for a relay, 6 relay send made, and 100 closed. Peer work runs under
	 * peer.lock.
	 */
	private static int processTask( final Holder holder ) {
		int allDone = 0;
		if ( holder.count == 1 ) {
			final Transfer tunnel = (Transfer) holder.value;
			if ( tunnel.state == 100 ) {
				// closed tunnels are dropped from the task list after a grace period
				if ( ByteUtil.now() - tunnel.lastTick > 1000 ) {
					allDone = 1;
				}
			} else {
				final Peer peer = tunnel.peer;
				final int direction = tunnel.direction;
				// Tunnels with direction 7 only restart probing on a peer whose probing has
				// failed; they never advance a state of their own.
				if ( direction == 7 ) {
					if ( peer.phase == -1 ) {
						{
							peer.lock.lock();
							setPeerState(peer, 0);
							peer.lock.unlock();
						}
					}
				} else {
					long elapsed;
					elapsed = ByteUtil.now() - tunnel.startTime;
					if ( tunnel.state == 1 ) {
						if ( tunnel.startTime == 0 ) tunnel.startTime = ByteUtil.now();
						if ( peer.phase == -1 ) {
							// If the peer's probing failed before this tunnel started, probing
							// restarts. If it failed after, the tunnel goes straight to the relay
							// path (state 5).
							if ( tunnel.startTime >= peer.startTime ) {
								{
									peer.lock.lock();
									setPeerState(peer, 0);
									peer.lock.unlock();
								}
								logMessage("LTPEER_LTP_NOT_FIND->LT_DATASOURCE_LTP_INIT");
							} else {
								setTunnelState(tunnel, 5);
								logMessage("LTPEER_LTP_NOT_FIND->LT_DATASOURCE_LTP_WAITING");
							}
						} else if ( peer.phase == 2 ) {
							setTunnelState(tunnel, 3);
							logMessage("LT_DATASOURCE_LTP_WAITING");
						}
					}
					else if ( tunnel.state == 3 ) {
						// If direct probing fails for more than 500 units the tunnel falls back to
						// the relay. Once a direct path is known, the request (direction 0) or the
						// response is sent to peer.address.
						if ( peer.phase == -1 && elapsed > 500 ) {
							setTunnelState(tunnel, 5);
						} else if ( peer.phase == 2 ) {
							setTunnelState(tunnel, 4);
							logMessage(String.format("LT_DATASOURCE_LTP_WAITING->LT_DATASOURCE_LTP_TRY %s", peer.address.toString()));
							if ( direction == 0 ) {
								logMessage("LT_DATASOURCE_LTP_WAITING->LT_REQUEST");
								Packet.sendRequest(null, packetSender, peer.key, peer.relayAddress, localId, RegistryTable.getRegistration(), tunnel.tunnelId, tunnel.name, tunnel.buffer, tunnel.windowSize, tunnel.stage, peer.address );
							} else {
								logMessage("LT_DATASOURCE_LTP_WAITING->NOT LT_REQUEST");
								Packet.sendResponse(null, packetSender, peer.relayAddress, RegistryTable.getRegistration(), tunnel.tunnelId, 0, tunnel.buffer, tunnel.windowSize, peer.address);
							}
						}
					}
					else if ( tunnel.state == 4 ) {
						// If the tunnel is still in state 4 more than 200 units after the direct
						// send, it falls back to the relay.
						if ( elapsed > 200 ) {
							setTunnelState(tunnel, 5);
							logMessage("LT_DATASOURCE_LTP_TRY->LT_DATASOURCE_LTX_WAITING");
						}
					} else if ( tunnel.state == 5 ) {
						// A peer in state 2 has a relay route, so the packet goes through the
						// relay with no direct address. A peer in state -1 has none, and the
						// tunnel fails with the event code logged as unreachable.
						if ( peer.state == 2 ) {
							setTunnelState(tunnel, 6);
							logMessage("LT_DATASOURCE_LTX_TRY");
							if ( direction == 0 ) {
								logMessage("LT_DATASOURCE_LTX_TRY->LT_REQUEST");
								Packet.sendRequest(null, packetSender, peer.key, peer.relayAddress, localId, RegistryTable.getRegistration(), tunnel.tunnelId, tunnel.name, tunnel.buffer, tunnel.windowSize, tunnel.stage, null);
							} else {
								logMessage("LT_DATASOURCE_LTX_TRY->NOT LT_REQUEST");
								Packet.sendResponse(null, packetSender, peer.relayAddress, RegistryTable.getRegistration(), tunnel.tunnelId, 0, tunnel.buffer, tunnel.windowSize, null);
							}
						} else if ( peer.state == -1 ) {
							// An outgoing request (direction 0) also has a session, so it is
							// aborted as a whole. Other tunnels only fail the tunnel.
							if ( direction == 0 ) {
								logMessage(String.format("EVENT_LONGTOOTH_UNREACHABLE %s %d %d", ByteUtil.keyToString(peer.key), tunnel.tunnelId, tunnel.sessionId));
								abortRequest(tunnel.tunnelId, tunnel.sessionId, 163843);
							} else {
								logMessage(String.format("EVENT_LONGTOOTH_UNREACHABLE %s %d", ByteUtil.keyToString(peer.key), tunnel.tunnelId));
								failTunnel(tunnel, 163843);
							}
						}
					} else if ( tunnel.state == 6 ) {
						// A relayed tunnel that is still in state 6 after 30000 units fails with
						// the event code logged as timeout.
						if ( elapsed > 30000 ) {
							if ( direction == 0 ) {
								logMessage(String.format("EVENT_LONGTOOTH_TIMEOUT %s %d %d last:%d", ByteUtil.keyToString(peer.key), tunnel.tunnelId, tunnel.sessionId, tunnel.lastTick));
								abortRequest(tunnel.tunnelId, tunnel.sessionId, 163842);
							} else {
								logMessage(String.format("EVENT_LONGTOOTH_TIMEOUT %s %d last:%d", ByteUtil.keyToString(peer.key), tunnel.tunnelId, tunnel.lastTick));
								failTunnel(tunnel, 163842);
							}
						}
					} 
				}}
		} else if ( holder.count == 2 ) {
				// A session task ends once something sets its status to 100, such as abortRequest
				// or closeSession.
				final Session session = (Session) holder.value;
				if ( session.status == 100 ) {
					ByteUtil.now();
					allDone = 1;
				}
		} else if ( holder.count == 3 ) { 
			final Peer peer = (Peer) holder.value;
			{
				peer.lock.lock();
				// With no relay owner in its own registration, the peer is marked unreachable by
				// relay (state -1).
				final Packet info = RegistryTable.getRegistration();
				if ( info.ownerId == 0 || info.ownerPort == 0 ) {
					setPeerMode(peer, -1);
				} else {
					// State 0 or -1 sends a 33-byte relay query with the peer key at byte 21 and
					// moves to state 1. A query that gets no answer for more than 30000 units goes
					// back to -1, and the next tick sends it again.
					final long elapsed = ByteUtil.now() - peer.lastSeen;
					if ( peer.state == 0 || peer.state == -1 ) {
						setPeerMode(peer, 1);
						final Packet data = new Packet();
						{
							data.ownerId = info.ownerId;
							final byte[] bytes = Packet.buildHeader(33, data, info, 0, (byte) 2, (byte) 2, (byte) 1);
							ByteUtil.writeKey(peer.key, bytes, 21);
							packetSender.send( null, 0, bytes, 0, 33, null );
						}
					}
					else if ( peer.state == 1 && elapsed > 30000 ) {
						setPeerMode(peer, -1);
					}
				}
				// Phase 0 sends a direct probe and moves to phase 1, which starts the 50-unit
				// reply timer.
				if ( peer.phase == 0 ) {
					setPeerState(peer, 1);
					
					if ( peer.address != null ) {
						Packet.sendProbe(null, packetSender, peer.key, ByteUtil.now(), peer.key.word3, (byte) 2, peer.address );
					} else {
						// no known address: probe the local port range on every local address
						for ( InetAddress localAddress : logSink.getLocalAddresses() ) {
							// Probes ports 30500 to 30509 on each local address, which is 10
							// probes per address.
							for ( int portOffset = 0; portOffset < 10; ++portOffset ) {
								try {
									InetSocketAddress probeAddress = new InetSocketAddress(localAddress, 30500 + portOffset);
									Packet.sendProbe( null, packetSender, peer.key, ByteUtil.now(), peer.key.word3, (byte) 2, probeAddress);
								} catch ( Exception e ) {
									// If building the address or sending fails, the failure is
									// logged with the port number and the loop goes on to the next
									// port.
									logSink.message(String.format("Port %s already bind in use.", String.valueOf(30500 + portOffset)));
								}
							}
						}
					}
				} else if ( peer.phase == 1 ) {
					// Each time 50 units pass without the phase changing, probing is retried, up
					// to 5 times. On the sixth timeout the address is cleared and the peer ends in
					// phase -1.
					if ( ByteUtil.now() - peer.startTime > 50 ) {
						if ( peer.attempts < 5 ) {
							setPeerState(peer, 0);
							peer.attempts++;
						} else {
							peer.attempts = 0;
							peer.address = null;
							if ( peer.address != null ) {
								setPeerState(peer, 0);
							} else {
								setPeerState(peer, -1);
							}
						}
					}
				} else if ( peer.phase == 2 ) {
					// A confirmed direct path (phase 2) is probed again after 30000 units.
					if ( ByteUtil.now() - peer.startTime > 30000 ) {
						setPeerState(peer, 0);
						peer.attempts = 0;
						ByteUtil.now();
					}
				}
				peer.lock.unlock();
			}
		}
		return allDone;
	}
	/**
	 * Walks the queue in order. The iterator of ConcurrentLinkedQueue is weakly consistent, so a
	 * task added during the walk may or may not be visited this time.
	 */
	final static void processTasks( ) 
	{
		Iterator<Holder> iterator;
		iterator = pendingTasks.iterator();
		while ( iterator.hasNext() ) {
			if ( processTask(iterator.next()) == 1 ) iterator.remove();
		}
	}
	/**
	 * Unlike logMessage and logError, info lines are dropped when no sink is set.
	 */
	final static void logInfo( final String s ) {
		if ( logSink != null ) { 
			logSink.info(s);
		} else if ( fallbackLogSink != null ) {
			fallbackLogSink.info(s);
		}
	}
	/**
	 * Tries the started sink first, then the fallback sink, then prints a timestamped line to
	 * standard output.
	 */
	final static void logMessage( final String s ) {
		if ( logSink != null ) { 
			logSink.message(s);
		} else if ( fallbackLogSink != null ) {
			fallbackLogSink.message(s);
		} else {
			System.out.println( timeFormat.format(new Date()) + " " + s );
		}
	}
	final static void logError( final String s ) {
		if ( logSink != null ) { 
			logSink.error(s);
		} else if ( fallbackLogSink != null ) {
			fallbackLogSink.error(s);
		} else {
			System.err.println( timeFormat.format(new Date()) + " " + s );
		}
	}
	/**
	 * Debug output goes through logInfo, so it is dropped when there is no sink.
	 */
	final static void logDebug( final String s ) {
		logInfo(s);
	}
	/**
	 * Makes sure two start calls never run at the same time.
	 */
	private static ReentrantLock runLock;
	/**
	 * Returns 0 only on the first successful call that passes a handler. After that eventHandler
	 * is set, so later calls return -1. A call with a null handler only sets the fallback sink.
	 * When a handler is given, sink must not be null, because getMachineId is called on it. The id
	 * is made of the two numbers passed in, the machine-id hash and a key hash of those three.
	 */
	static int start( int number, int code, String securityKeysAlias, LogSink sink, LongToothEventHandler handler )
	{
		int midHash;
		int status = -1;
		runLock.lock();
		fallbackLogSink = sink;
		if ( handler != null && eventHandler == null ) {
			String mId = sink.getMachineId();
			sink.message( "LT Start with Machine ID:" + mId );
			// A localId.word0 that is not zero means an id is already in place, so it is never
			// replaced.
			if ( number == 0 || code == 0 
					|| securityKeysAlias == null
					|| mId == null 
					|| localId.word0 != 0 ) {
				logError("Can't create LT ID");
				{
					status = -1;
				}
			} else {
				int keyLength = mId.length();
				// short machine ids are padded to 8 characters
				if ( keyLength <= 7 ) {
					mId = (mId + "ffffffff").substring(0, 8);
					keyLength = 8;
				}
				sink.message( "LT Start with Machine ID:" + mId );
				if ( keyLength > 7 ) {
					// After the padding above, keyLength is at least 8, so this branch is always
					// taken. A hash of zero is rejected because it would look like an unset id
					// word.
					midHash = mId.hashCode();
					sink.message( "LT Start with MID:" + midHash );
					if ( midHash == 0 || keyLength <= 0 ) {
						status = -1;
					} else {
						LongToothCore.machineHash = midHash;
						localId.word0 = number;
						localId.word1 = code;
						localId.word2 = midHash;
						// word3 is computed from the first three words. It becomes the key this
						// node uses in the peer table.
						localId.word3 = ByteUtil.keyHash(localId);
						eventHandler = handler;
						logSink = sink;
						
						RegistryTable.start();
						
						// The threads start only after the id, handler and sink are set. Both loop
						// forever and are never stopped.
						new Thread( new StateTicker(), "#6" ).start();
						new Thread( new EventDispatcher(), "#7" ).start();
						
						status = 0;
					}
					logMessage("LT Start with LTID:" + ByteUtil.keyToString(localId));
				}
			}
		}
		runLock.unlock();
		return ( status );
	}
	/**
	 * Null names or handlers are ignored without an error. A second registration under the same
	 * name replaces the first.
	 */
	final static void registerService( final String serviceName, final LongToothServiceRequestHandler handler ) {
		if ( serviceName != null && handler != null ) {
			final ServiceRegistration registration = new ServiceRegistration( serviceName, handler );
			serviceHandlers.put(registration.getServiceName(), registration);
		}
	}
	/**
	 * The cast depends on registerService being what fills this map, as it is in the code shown.
	 */
	final static LongToothServiceRequestHandler getServiceHandler( final String serviceName ) {
		ServiceRegistration registration;
		registration = null;
		if ( serviceName != null ) {
			registration = (ServiceRegistration) serviceHandlers.get(serviceName);
			return ( ( registration != null ) ? registration.getHandler() : null );
		}
		return ( null );
	}
	/**
	 * Returns null when an argument is missing or the parsed key has a zero word. Otherwise it
	 * gets the peer, creates an outgoing tunnel (direction 0) in state 1 so the ticker starts
	 * connecting, and creates a session keyed by the negated tunnel id. For example, tunnel 12345
	 * pairs with session -12345. The session has window 0, so it stays closed. The returned handle
	 * is that session's tunnel field.
	 */
	final static LongToothTunnel openTunnel( final String appName, final String serviceName, final int stage, final byte[] buffer, final int bufferSize, final LongToothAttachment attachment, final LongToothServiceResponseHandler responseHandler ) {
		LongToothTunnel result;
		if ( peers != null
				&& appName != null
				&& serviceName != null
				&& responseHandler != null ) {
			final NodeKey key = ByteUtil.parseKey(appName);
			if ( key.word0 != 0 && key.word1 != 0 && key.word2 != 0 ) {
				final Peer peer = getOrCreatePeer(key, 0, 0, null);
				int tunnelId;
				// pick a tunnel id that is not in use yet
				for ( tunnelId = ByteUtil.randomId(); tunnels.containsKey(tunnelId); tunnelId = ByteUtil.randomId() ) {}
				// Negating the id lets the session key be worked out from the tunnel id without
				// its own id search.
				final int sessionId = -tunnelId;
				final Transfer tunnel = createTunnel(tunnelId, sessionId, 0, peer, serviceName);
				initTunnelBuffers(tunnel, buffer, 0, bufferSize, stage, attachment);
				tunnel.startTime = ByteUtil.now();
				tunnel.state = 1;
				result = createSession(sessionId, sessionId, tunnelId, 1, peer, new ServiceRequest(serviceName, responseHandler), null, 0, 0, 0, attachment).tunnel;
			} else {
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}
	/**
	 * Used to answer an incoming tunnel: it accepts only a direction 1 tunnel still in state 0.
	 * Setting state 1 lets the ticker send the response. Any other handle type or state returns
	 * -1.
	 */
	final static int sendTunnelData( final LongToothTunnel longToothSession, final int stage, final byte[] bytes, final int size, final LongToothAttachment attachment ) {
		int status;
		if ( ! ( longToothSession instanceof Counter ) ) {
			status = -1;
		} else {
			final int tunnelId = ((Counter) longToothSession).tunnelId;
			final Transfer tunnel = tunnels.get(tunnelId);
			if ( tunnel == null || tunnel.direction != 1 || tunnel.state != 0 ) {
				status = -1;
			} else {
				initTunnelBuffers(tunnel, bytes, 0, size, stage, attachment);
				tunnel.startTime = ByteUtil.now();
				tunnel.state = 1;
				status = 0;
			}
		}
		return ( status );
	}
	/**
	 * Removes the session and sets status 100 so its task is dropped. It then tells the peer with
	 * a 21-byte header sent to the peer's relay address and direct address.
	 */
	private final static void closeSession( final Session session ) {
		removeSession(session.networkId);
		session.status = 100;
		session.lastActive = ByteUtil.now();
		session.closed = true;
		packetSender.send(null, 0, Packet.buildHeader( 21, session.peer.relayAddress, RegistryTable.getRegistration(), session.networkId, (byte) 8, (byte) 1, (byte) 1 ), 0, 21, session.peer.address);
	}
	/**
	 * Fills bytes[offset, offset+size) for a mode 1 session. It first takes what is left of the
	 * pending datagram, then polls the queue for up to 1 second at a time. For example, with size
	 * 100 and 30 bytes pending, it copies 30. If the next datagram then holds 120 bytes, it copies
	 * 70, keeps that datagram as pending with offset 70, and returns 100. Invalid arguments close
	 * the session and return -1.
	 */
	private final static int readSessionData( final Session session, final byte[] bytes, final int offset, final int size ) {
		if ( size < 0 || bytes == null || offset < 0 ) {
			closeSession(session);
			return -1;
		} else {
			int bytesRead = 0;
			byte[] contents;
			int contentLength;
			int contentOffset;
			int skipBytes;
			int windowSeek;
			Datagram packet = session.pending;
			if ( session.pending != null ) {
				final Datagram pending = session.pending;
				contents = pending.data;
				contentOffset = pending.offset;
				contentLength = pending.length - pending.offset;
				if ( contentLength > size ) {
					ByteUtil.copy(bytes, offset, contents, contentOffset, size);
					pending.offset += size;
					return size;
				} else {
					ByteUtil.copy(bytes, offset, contents, contentOffset, contentLength);
					session.pending = null;
					bytesRead += contentLength;
				}
			}
			// A timeout returns the count read so far, which may be 0. Before that it sends the
			// peer a status of the window's slots, with 1 for each slot still empty.
			final LinkedBlockingQueue <Datagram> packetQueue = session.packetQueue;
			while ( packetQueue != null ) {
				try {
					packet = session.packetQueue.poll(1, TimeUnit.SECONDS);
				} catch ( InterruptedException e ) {
					e.printStackTrace();
					packet = null;
					// Restores the interrupt flag. The null packet then goes down the timeout
					// path.
					Thread.currentThread().interrupt();
				}
				if ( packet == null ) {
					// nothing arrived in time: report which chunks are still missing
					final Peer peer = session.peer;
					final SendBuffer buffer = session.window;
					final int chunkCount = session.window.size;
					final byte[] chunkStatuses = new byte[chunkCount];
					for ( windowSeek = 0; windowSeek < chunkCount; ++windowSeek ) {
						if ( buffer.lengths[windowSeek] == -1 ) chunkStatuses[windowSeek] = 1;
						else chunkStatuses[windowSeek] = 0;
					}
					Packet.sendChunkStatus(null, packetSender, peer.relayAddress, RegistryTable.getRegistration(), session.networkId, buffer.base, chunkStatuses, chunkCount, peer.address );
					return bytesRead;
				} 
				if ( packet != null ) {
					// A length of -1 marks the end of the stream. The session is closed and the
					// bytes already copied are returned.
					if ( packet.length == -1 ) {
						closeSession(session);
						return bytesRead;
					} else {
						contents = packet.data;
						contentOffset = packet.offset;
						contentLength = packet.length - packet.offset;
						skipBytes = size - bytesRead;
						// A datagram larger than the space left is split, and the rest waits as
						// pending for the next call.
						if ( contentLength > skipBytes ) {
							ByteUtil.copy(bytes, offset + bytesRead, contents, contentOffset, skipBytes);
							packet.offset += skipBytes;
							session.pending = packet;
							return size;
						} else {
							ByteUtil.copy(bytes, offset + bytesRead, contents, 0, contentLength);
							bytesRead += contentLength;
							if ( bytesRead == size ) {
								return size;
							}
						}
					}
				}
			}
			// Reached only when the session has no packet queue.
			return -1;
		}
	}
	/**
	 * For mode 2 sessions: each call returns at most one datagram. Any part beyond size is
	 * dropped. A timeout or interrupt returns 0. A datagram with no data closes the session and
	 * returns -1, and so does a session with no queue.
	 */
	private final static int readSessionFragment( final Session session, final byte[] bytes, final int offset, final int size ) {
		if ( size < 0 || bytes == null ) {
			closeSession(session);
			return -1;
		} else {
			int bytesRead = -1;
			if ( session.packetQueue != null ) {
				Datagram packet = null;
				try {
					packet = session.packetQueue.poll(1, TimeUnit.SECONDS);
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				}
				if ( packet == null ) {
					bytesRead = 0;
				} else {
					if ( packet.length > 0 ) {
						final byte[] contents = packet.data;
						bytesRead = packet.length > size ? size : packet.length;
						ByteUtil.copy(bytes, offset, contents, 0, bytesRead);
					} else {
						closeSession(session);
					}
				}
			}
			return bytesRead;
		}
	}
	/**
	 * Returns -1 for an unknown or closed session. Otherwise it reads according to the mode that
	 * createSession or initSession chose.
	 */
	final static int receiveFromSession( final Counter longToothSession, final byte[] bytes, final int offset, final int size ) {
		if ( sessions == null ) return -1;
		final int sessionId = longToothSession.sessionId;
		final Session session = sessions.get(sessionId);
		if ( session == null || session.closed ) {
			return -1;
		} else if ( session.mode == 2 ) {
			return readSessionFragment(session, bytes, offset, size);
		} else if ( session.mode == 1 ) {
			return readSessionData(session, bytes, offset, size);
		} else {
			return -1;
		}
	}
	/**
	 * Stage 1 writes append to the 22016-byte pending buffer under tunnel.lock and return the
	 * number of bytes accepted, which can be less than length. Example: with 22000 bytes pending
	 * and length 50, bytesFree is 16, so 16 bytes are written and 16 is returned. A negative
	 * length marks the tunnel finished and returns -1. A zero length, a null array, or a tunnel in
	 * the wrong direction or state returns 0.
	 */
	private final static int writeTunnelBuffer( final Transfer tunnel, final byte[] bytes, final int offset, final int length ) {
		if ( ( tunnel.direction == 0 || tunnel.direction == 1 ) && tunnel.state > 0 ) {
			tunnel.lock.lock();
			if ( tunnel.finished ) {
				tunnel.lock.unlock();
				return -1;
			} else if ( length > 0 && bytes != null ) {
				int bytesWritten;
				int bytesFree;
				bytesFree = 22016 - tunnel.pendingLength;
				if ( bytesFree <= 0 ) {
					// buffer full: wait up to a second for room
					final long deadline = TimeUnit.SECONDS.toNanos(1);
					try {
						tunnel.ready.awaitNanos(deadline);
					} catch ( InterruptedException e ) {
						e.printStackTrace();
					} finally {
						bytesWritten = 0;
						bytesFree = 22016 - tunnel.pendingLength;
						if ( bytesFree > 0 ) {
							if ( bytesFree > length ) {
								bytesWritten = length;
								ByteUtil.copy(tunnel.pending, tunnel.pendingLength, bytes, offset, length);
								tunnel.pendingLength += length;
							} else {
								bytesWritten = bytesFree;
								ByteUtil.copy(tunnel.pending, tunnel.pendingLength, bytes, offset, bytesFree);
								tunnel.pendingLength += bytesFree;
							}
						}
					}
				} else if ( bytesFree > length ) {
					bytesWritten = length;
					ByteUtil.copy(tunnel.pending, tunnel.pendingLength, bytes, offset, length);
					tunnel.pendingLength += length;
				} else {
					bytesWritten = bytesFree;
					ByteUtil.copy(tunnel.pending, tunnel.pendingLength, bytes, offset, bytesFree);
					tunnel.pendingLength += bytesFree;
				} 
				// lastTick records the last write, and the timeout log lines print it.
				tunnel.lastTick = ByteUtil.now();
				tunnel.lock.unlock();
				return bytesWritten;
			} else if ( length < 0 ) {
				tunnel.finished = true;
				tunnel.lock.unlock();
				return -1;
			} else {
				tunnel.lock.unlock();
			}
		}
		return 0;
	}
	/**
	 * Sends outgoing data on a tunnel. Stage 1 goes into the pending buffer. Stage 2 is sent
	 * directly, but only once the tunnel state is at least 7; before that it returns 0 so the
	 * caller can try again.
	 */
	final static int receiveFromTunnel( final Counter serviceResponse, final byte[] bytes, final int offset, int size ) {
		if ( tunnels == null ) return -1;
		final int tunnelId = serviceResponse.tunnelId;
		final Transfer tunnel = tunnels.get(tunnelId);
		if ( tunnel == null || tunnel.finished ) return -1;
		if ( tunnel.stage == 1 ) {
			return writeTunnelBuffer(tunnel, bytes, offset, size);
		} else {
			if ( tunnel.stage != 2 ) return -1;
			// Direct sends are split into chunks of 1376 bytes. For example, 3000 bytes go out as
			// 1376, 1376 and 248, and 3000 is returned.
			if ( tunnel.state < 7 ) return 0;
			final Peer node = tunnel.peer;
			if ( size > 0 && bytes != null ) {
				int dataWritten = 0;
				// send in chunks of at most 1376 bytes
				while ( size > 1376 ) {
					Packet.sendData(null, packetSender, node.relayAddress, RegistryTable.getRegistration(), tunnel.tunnelId, bytes, offset + dataWritten, 1376, node.address);
					size -= 1376;
					dataWritten += 1376;
				}
				if ( size > 0 ) {
					Packet.sendData(null, packetSender, node.relayAddress, RegistryTable.getRegistration(), tunnel.tunnelId, bytes, offset + dataWritten, size, node.address);
				}
				// After the loop, size holds the length of the last chunk, so dataWritten equals
				// the size originally asked for.
				dataWritten += size;
				return dataWritten;
			} else {
				// A write with no data sends an empty data packet, then finishes the tunnel,
				// removes it and sets state 100 so the ticker drops its task.
				Packet.sendData(null, packetSender, node.relayAddress, RegistryTable.getRegistration(), tunnel.tunnelId, null, 0, 0, node.address);
				tunnel.finished = true;
				removeTunnel(tunnel.tunnelId);
				tunnel.lock.lock();
				tunnel.finished = true;
				setTunnelState(tunnel, 100);
				tunnel.lock.unlock();
				return -1;
			}
		}
	}
	/**
	 * Time of the last broadcast, used to allow at most one broadcast per 1000 units.
	 */
	private static long lastProbeTime; 
	/**
	 * Sends the payload to port 30500 on each local address. Each packet is a 33-byte header
	 * carrying a hash of the id bytes, with the local key at byte 21 and the payload after it, so
	 * a 100-byte payload makes a 133-byte packet. The node must be started, the id must not be
	 * empty, and the payload must be at most 1024 bytes. Returns 0 after sending to every address
	 * and -1 otherwise.
	 */
	final static int sendBroadcast( String broadcastId, byte[] payload, int payloadLength ) {
		// String.getBytes() with no argument encodes with the platform's default charset.
		final byte[] idBytes = broadcastId != null ? broadcastId.getBytes() : null;
		final int idSize = idBytes != null ? idBytes.length : 0;
		final long probeTime = ByteUtil.now();
		if ( eventHandler != null
			&& broadcastId != null
			&& idSize > 0
			&& payloadLength < 1025 
			&& probeTime - lastProbeTime > 1000 ) {
			// The time is recorded before sending, so a send that fails still uses up the
			// broadcast slot.
			lastProbeTime = probeTime;
			try {
				for ( InetAddress localAddress : logSink.getLocalAddresses() ) {
					InetSocketAddress probeAddress = new InetSocketAddress(localAddress, 30500);
					final int idHash = ByteUtil.hashBytes(idBytes, 0, idSize);
					final int packetSize = payloadLength + 33;
					final Packet header = new Packet();
					final byte[] bytes = Packet.buildHeader( packetSize, header, header, idHash, (byte) 9, (byte) 4, (byte) 1 );
					ByteUtil.writeKey(localId, bytes, 21);
					ByteUtil.copy(bytes, 33, payload, 0, payloadLength);
					packetSender.send( null, 0, bytes, 0, packetSize, probeAddress );
				}
				return 0;
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * Turns a hex string back into a tunnel handle. The byte array is half the string's length,
	 * and the session id and tunnel id are read at byte offsets 8 and 12.
	 */
	final static LongToothTunnel parseTunnel( final String serviceResponse ) {
		byte bytes[];
		bytes = new byte[serviceResponse.length() / 2];
		ByteUtil.hexToBytes(serviceResponse, bytes);
		final Counter tunnel = new Counter();
		tunnel.sessionId = ByteUtil.readInt(bytes, 8);
		tunnel.tunnelId = ByteUtil.readInt(bytes, 12);
		return tunnel;
	}
	/**
	 * Calls the handler for each queued event on its own thread, passing null as the third
	 * argument. An exception from the handler is printed and the loop goes on, so the thread never
	 * exits.
	 */
	static final class EventDispatcher implements Runnable 
	{
		@Override
		public final void run( ) 
		{
			Request request;
			do {
				try {
					request = eventQueue.take();
					if ( request != null && eventHandler != null ) {
						eventHandler.handleEvent(request.type, ByteUtil.keyToString(request.key), null, request.data, request.attachment);
					}
				} catch ( Exception exception ) {
					exception.printStackTrace();
					continue;
				}
			
			} while ( true );
		}
	}
	/**
	 * Runs processTasks over and over with a 1 ms sleep in between. This is what moves every
	 * tunnel, session and peer state machine forward. An interrupt is printed and ignored.
	 */
	final static class StateTicker implements Runnable
	{
		@Override
		public final void run( ) {
			while ( true ) {
				ByteUtil.now();
				processTasks();
				try {
					Thread.sleep(1);
				} catch ( InterruptedException exception ) {
					exception.printStackTrace();
				}
			}
		}
	}

	/**
	 * All tables and the queue are created when the class loads, so lookups made before start
	 * return null rather than throwing.
	 */
	static
	{
		packetSender = new DefaultPacketSender();
		eventHandler = null;
		eventQueue = new LinkedBlockingQueue <Request> ();
		pendingTasks = new ConcurrentLinkedQueue <Holder>( );
		serviceHandlers = new ConcurrentHashMap <String,Protocol> ();
		peers = new ConcurrentHashMap <Integer,Peer> ( );
		tunnels = new ConcurrentHashMap <Integer,Transfer> ( );
		sessions = new ConcurrentHashMap <Integer,Session> ();
		logSink = null;
		machineHash = 0;
		localId = new NodeKey();
		runLock = new ReentrantLock();
	}
	
}
