/*
 * Dispatches one received datagram by its command, subcommand and flag to session, transfer, peer
 * and registration handling in LongToothCore and LongtoothManager. An incoming transfer opens a
 * Session on an init request, acknowledges it, and runs a DeliveryTask thread that hands the
 * session payload to the registered Protocol. Its data blocks then fill the session's SendBuffer
 * window and are flushed to packetQueue, with a length -1 Datagram marking the end. The sending
 * side answers block requests (command 7) from the Transfer's two windows, refilling one from
 * pending under the transfer lock and signalling ready. All replies go through one shared
 * DefaultPacketSender.
 */
package xpod.longtooth;

import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;

/** 协议分析库 */
final class PacketDecoder {
	
	/**
	 * Runs on its own thread for each delivered session. It calls protocol.handle with the tunnel,
	 * the peer key as text, the protocol name, the mode and the payload. Status 0 passes no
	 * attachment and catches handler errors; status 1 passes the session attachment and lets an
	 * error end the thread. Any other status skips the handler.
	 */
	static final class DeliveryTask implements Runnable {
		
		private Session session;
		
		DeliveryTask(Session ss) {
			
			this.session = ss;
		}
		
		@Override
		public final void run() {
			
			Protocol protocol = this.session.protocol;
			
			String protocolName = protocol.getName();
			String key = ByteUtil.nodeKeyToString(this.session.peer.key);
			int mode = this.session.mode;
			
			if (this.session.status == 0) {
				
				try {
					protocol.handle(this.session.tunnel, key, protocolName, mode, this.session.payload, null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
			} else if (this.session.status == 1) {
				
				protocol.handle(this.session.tunnel, key, protocolName, mode, this.session.payload, this.session.attachment);
			}
			
			// Mode 0 has no data queue to drain, so the session is complete once the handler
			// returns and is removed from LongToothCore.
			if (mode == 0) {

				this.session.progress = 100;
				this.session.lastActive = ByteUtil.nowMillis();
				LongToothCore.removeSession(this.session.networkId);
			}
		}
	}
	
	private static DefaultPacketSender sender = new DefaultPacketSender();
	
	/** 日期格式化类 */
	static {
		new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]");
	}
	
	/**
	 * Handles an incoming transfer request. Fields sit at fixed offsets: the sender's node key at
	 * 33, two routing Packets at 2 and 8, the session id at 14, a tag at 45, the block count at
	 * byte 53, and a name length byte at 54 followed by the method name, 4 skipped bytes, then the
	 * body. For length 100 and nameLen 5 the body starts at 64 and is 36 bytes long.
	 */
	private static void handleInitRequest(byte[] data, int length, SocketAddress address) {
		
		NodeKey nodeKey = ByteUtil.readNodeKey(data, 33);
		Packet packetA = ByteUtil.readPacket(data, 2);
		Packet packetB = ByteUtil.readPacket(data, 8);
		int networkId = ByteUtil.readInt(data, 14);
		int tag = ByteUtil.readInt(data, 45);
		int useCompress = data[20] & 0xff;
		// Any value other than 1 in byte 20 drops the request with no reply.
		if (useCompress != 1) {
			return;
		}
		
		int offset = 54;
		int nameLen = data[offset++] & 0xff;
		int bodyLen = length - offset - nameLen - 4;
		// A negative body length means the datagram is shorter than its declared name plus 4
		// bytes.
		if (bodyLen < 0) {
			return;
		}
		int blockCount = data[53] & 0xff;
		String methodName = new String(data, offset, nameLen);
		
		Protocol protocol = LongToothCore.getService(methodName);
		if (protocol != null) {
			
			// A session id that is already known is a repeated request and is ignored, so a
			// retransmission does not start a second delivery.
			if (LongToothCore.getSession(networkId) == null) {
				
				// Replies swap the two routing Packets. The 4, -1, 1 values are the triple that
				// decode routes to handleTransferAck on the other side.
				sender.send(null, 0, Packet.createHeader(21, packetB, packetA, networkId, (byte) 4, (byte)-1, (byte) 1),
						0, 21, address);
				Peer peer = LongToothCore.getOrCreatePeer(nodeKey, packetB.id, packetB.seq, address);
				Session session = LongToothCore.createSession(networkId, networkId, tag, 0, peer, protocol,
						data, offset + nameLen + 4, bodyLen, blockCount, null);
				LongToothCore.createTunnel(tag, networkId, 1, peer, protocol.getName());
				
				// Block counts of 1 to 254 also send an all-ones mask for window 0, which the
				// command 7 handler treats as asking for every block; counts of 0 and 255 send no
				// mask.
				if (blockCount > 0 && blockCount < 255) {
					
					byte[] mask = new byte[blockCount];
					for (int i = 0; i < blockCount; ++i) {
						mask[i] = (byte) 1;
					}
					Packet.send(null, sender, packetB, packetA, networkId, 0, mask, blockCount, address);
				}
				Thread th = new Thread(new DeliveryTask(session), "#100");
				th.start();
			}
			
		} else {
			
			// An unknown method name is answered with a header using 127, 4, 1 followed by the
			// name bytes.
			byte[] nameBytes = methodName.getBytes();
			byte[] header = Packet.createHeader(nameLen + 21, packetB, packetA, tag, 
					(byte) 127, (byte) 4, (byte) 1);
			ByteUtil.copyBytes(header, 21, nameBytes, 0, nameLen);
			sender.send(null, 0, header, 0, nameLen + 21, address);
		}
	}
	
	/**
	 * Completes an outgoing request when the peer answers, but only for a session in status 1 and
	 * a datagram of at least 30 bytes. It acknowledges with 4, -2, 1 (routed by decode to
	 * handleTransferAck), initializes the session from the body at offset 30 with the block count
	 * from byte 25, requests window 0 and starts delivery.
	 */
	private static void handleInitResponse(Session session, byte[] data, int length, SocketAddress address) {
		
		if (session == null || session.status != 1 || length < 30) {
			
			return;
		}
		Peer peer = session.peer;
		sender.send(null, 0, Packet.createHeader(21, peer.relayAddress, LongToothCore.getSelfInfo(),
				session.networkId, (byte) 4, (byte) -2, (byte) 1), 0, 21, address);
		int blockCount = data[25] & 0xff;
		LongToothCore.initSession(session, data, 30, length - 30, blockCount);
		
		if (blockCount > 0 && blockCount < 255) {
			
			byte[] mask = new byte[blockCount];
			for (int i = 0; i < blockCount; ++i) {
				mask[i] = (byte) 1;
			}
			Packet.send(null, sender, peer.relayAddress, LongToothCore.getSelfInfo(), session.networkId, 0, mask, blockCount, address);
		}
		Thread th = new Thread(new DeliveryTask(session), "#101");
		th.start();
	}
	
	/**
	 * Records the time under the transfer lock. Stage 0 ends the transfer by removing the tunnel,
	 * setting finished and setting state 100; any other stage only sets state 7.
	 */
	private static void handleTransferAck(Transfer transfer) {
		
		transfer.lock.lock();
		transfer.lastTick = ByteUtil.nowMillis();
		if (transfer.stage == 0) {

			LongToothCore.removeTunnel(transfer.tunnelId);
			transfer.finished = true;
			transfer.state = 100;
		} else {
			
			transfer.state = 7;
		}
		transfer.lock.unlock();
	}
	
	/**
	 * Stores block index of window packetId in the session window. Blocks for another window,
	 * indexes beyond the window and slots already filled (length not -1) are dropped. A length of
	 * 0 comes from the empty-block packet and stores an empty block; a datagram with nothing after
	 * its 24-byte header marks the last block by setting end to index + 1.
	 */
	private static void handleDataBlock(Session session, int packetId, int index, byte[] data, int length, SocketAddress address) {
		
		SendBuffer recv = session.window;
		if (recv == null || recv.base != packetId || index >= recv.size) {
			
			return;
		}
		if (recv.lengths[index] != -1) {
			
			return;
		}
		Packet packetA = ByteUtil.readPacket(data, 2);
		Packet packetB = ByteUtil.readPacket(data, 8);
		int blockSize = 0;
		
		if (length > 0) {
			
			blockSize = length - 24;
			if (blockSize > recv.blocks[index].length) {
				
				return;
			}
			if (blockSize > 0) {
				
				ByteUtil.copyBytes(recv.blocks[index], 0, data, 24, blockSize);
			} else {
				
				recv.end = index + 1;
			}
		}
		recv.lengths[index] = blockSize;
		recv.total += blockSize;
		int blockCount = recv.size;
		LinkedBlockingQueue<Datagram> buffers = session.packetQueue;
		
		// The first arrival of a window requests every block of the next window (base + 1), so
		// that window is prepared while this one is still arriving; 32 or more queued datagrams
		// hold the request back.
		if (recv.received == 0 && buffers.size() < 32) {
			byte[] mask = new byte[blockCount];
			for (int i = 0; i < blockCount; ++i) {
				mask[i] = (byte) 1;
			}
			Packet.send(null, sender, packetB, packetA, session.networkId, recv.base + 1, mask, blockCount, address);
		}
		recv.received++;
		
		// Example: blocks 0 and 1 carry 1376 and 500 bytes and block 2 is the end marker, so end
		// is 3. After the third arrival one 1876-byte Datagram is queued, then the -1 end marker,
		// and base moves on.
		if (recv.received == recv.end) {
			
			if (recv.total > 0) {
				Datagram pack = new Datagram();
				pack.address = address;
				pack.length = recv.total;
				pack.offset = 0;
				pack.data = new byte[recv.total];
				int offset = 0;
				for (int i = 0; i < recv.received; ++i) {
					int len = recv.lengths[i];
					if (len > 0) {
						byte[] block = recv.blocks[i];
						ByteUtil.copyBytes(pack.data, offset, block, 0, len);
						offset += len;
					}
					// Reopening each slot is needed because the duplicate check rejects any slot
					// that is not -1.
					recv.lengths[i] = -1;
				}
				buffers.add(pack);
			}
			Datagram pack = new Datagram();
			pack.data = null;
			pack.length = -1;
			buffers.add(pack);
			recv.base++;
			recv.received = 0;
			recv.total = 0;
		} else {
			// A full window without an end marker becomes one Datagram and the next window begins;
			// no end marker is queued.
			if (recv.received == blockCount) {
				Datagram pack = new Datagram();
				pack.address = address;
				pack.length = recv.total;
				pack.offset = 0;
				pack.data = new byte[recv.total];
				int offset = 0;
				for (int i = 0; i < recv.received; ++i) {
					int len = recv.lengths[i];
					if (len > 0) {
						byte[] block = recv.blocks[i];
						ByteUtil.copyBytes(pack.data, offset, block, 0, len);
						offset += len;
					}
					recv.lengths[i] = -1;
				}
				buffers.add(pack);
				recv.base++;
				recv.received = 0;
				recv.total = 0;
			}
		}
	}
	
	/**
	 * Reports which blocks of the current window are still missing: state 1 for each slot still at
	 * -1, 0 for each received slot. The report is sent for window base through the peer's relay
	 * Packet.
	 */
	private static void sendBlockMap(Session session, SocketAddress address) {
		
		Peer peer = session.peer;
		SendBuffer send = session.window;
		int size = send.size;
		byte[] states = new byte[size];
		for (int i = 0; i < size; ++i) {
			if (send.lengths[i] == -1) {
				states[i] = (byte) 1;
			} else {
				states[i] = (byte) 0;
			}
		}
		Packet.send(null, sender, peer.relayAddress, LongToothCore.getSelfInfo(), session.networkId,
				send.base, states, size, address);
	}
	
	/**
	 * 协议解析
	 * 
	 * @param command
	 *            命令类型
	 * @param subCmd
	 *            子命令
	 * @param flag
	 *            标志
	 * @param data
	 *            数据
	 * @param length
	 *            数据长度
	 * @param address
	 *            对端地址
	 */
	static void decode(int command, int subCmd, int flag, byte[] data, int length, SocketAddress address) {
		
		// A data block carries the session id at 14, the window id at 19, the block index at byte
		// 23 and the payload from 24.
		if (command == 6) {
			
			Session session = LongToothCore.getSession(ByteUtil.readInt(data, 14));
			if (session == null) {
				
				return;
			}
			handleDataBlock(session, ByteUtil.readInt(data, 19), data[23] & 0xff, data, length, address);
			
		} else if (command == 7) {
			
			// The peer asks for blocks of window packetId, and the bytes from 23 form a mask where
			// 1 asks for that slot. Only transfers in stage 1 answer.
			Transfer transfer = LongToothCore.getTunnel(ByteUtil.readInt(data, 14));
			if (transfer == null) {
				
				return;
			}
			if (transfer.stage != 1) {
				
				return;
			}
			int packetId = ByteUtil.readInt(data, 19);
			SendBuffer current = null;
			int offset = 0;
			// The next window is served only when pending data exists or the transfer has
			// finished. The windows swap, and the one swapped out is refilled from pending in
			// 1376-byte slices. For example, 3000 pending bytes over 4 slots give 1376, 1376, 248,
			// then 0, or -1 once finished. Signalling ready lets a thread waiting on that
			// condition resume.
			if (packetId == transfer.chunkCount) {
				if ((transfer.pendingLength > 0) || transfer.finished) {
					transfer.lock.lock();
					SendBuffer swap = transfer.sendWindow;
					transfer.sendWindow = transfer.recvWindow;
					transfer.recvWindow = swap;
					current = swap;
					current.total = 0;
					current.base = packetId;
					transfer.chunkCount++;
					int size = current.size;
					for (int i = 0; i < size; ++i) {
						int next = transfer.pendingLength - offset;
						if (next > 0) {
                            if (next > 1376) {
                                next = 1376;
                            }
                            ByteUtil.copyBytes(current.blocks[i], 0, transfer.pending, offset, next);
                            offset += next;
                            transfer.totalSent += next;
                        } else if (transfer.finished) {
                            next = -1;
                        }
						current.lengths[i] = next;
					}
					transfer.pendingLength -= offset;
					transfer.ready.signal();
					transfer.lock.unlock();
				}
			} else {
				// 对端重新请求之前的分组
				if (packetId == transfer.recvWindow.base) {
					current = transfer.recvWindow;
				} else if (packetId == transfer.sendWindow.base) {
					current = transfer.sendWindow;
				}
			}
			// An unknown window id, or a next-window request with nothing to send, gets no reply.
			if (current == null) {
				return;
			}
			Packet packetA = ByteUtil.readPacket(data, 2);
			Packet packetB = ByteUtil.readPacket(data, 8);
			int size = current.size;
			for (int i = 0; i < size; ++i) {
				// Mask bytes beyond the received length count as not requested.
				if (i + 23 >= length || data[i + 23] != (byte) 1) {
					continue;
				}
				// A positive slot length resends the block. A length of 0 sends a 25-byte
				// empty-block packet (8, -2, 0, window id at 20, index at 24), which the
				// receiver's command 8 subCmd -2 branch stores as an empty block. A length of -1
				// sends a block with no data and stops, so later slots are not sent.
				int len = current.lengths[i];
				if (len > 0) {
					if (len <= 1400) {
						Packet.send(null, sender, packetB, packetA, transfer.tunnelId,
								packetId, i, current.blocks[i], current.lengths[i], address);
					} else {
						System.out.print("sdata len:" + len);
					}
					continue;
				}
				if (len == 0) {
					byte[] emptyBlock = Packet.createHeader(25, packetB, packetA, transfer.tunnelId, (byte) 8, (byte) -2, (byte) 0);
					ByteUtil.writeInt(packetId, emptyBlock, 20);
					emptyBlock[24] = (byte) i;
					sender.send(null, 3, emptyBlock, 0, 25, address);
				} else if (len == -1) {
					Packet.send(null, sender, packetB, packetA, transfer.tunnelId, packetId, i, null, 0, address);
					LongToothCore.logMessage("ltdsrc " + transfer.tunnelId + " send total " + transfer.totalSent);
					return;
				}
			}
			
		} else if (command == 10) {
			
			// The bytes after the 20-byte header go straight onto the session queue as one
			// Datagram; with nothing after the header, the -1 end marker is queued instead.
			if (subCmd == 1) {
				Session session = LongToothCore.getSession(ByteUtil.readInt(data, 14));
				if (session == null) {
					
					return;
				}
				Datagram pack = new Datagram();
				pack.address = address;
				pack.offset = 0;
				if (length > 20) {
					pack.length = length - 20;
					pack.data = new byte[pack.length];
					ByteUtil.copyBytes(pack.data, 0, data, 20, pack.length);
				} else {
					pack.length = -1;
				}
				session.packetQueue.add(pack);
			}
			
		} else if (command == 8) {
			
			// Stores an empty block through handleDataBlock with length 0; the window id is at 20
			// and the index at byte 24.
			if (subCmd == -2) {
				Session session = LongToothCore.getSession(ByteUtil.readInt(data, 14));
				if (session == null) {
					
					return;
				}
				handleDataBlock(session, ByteUtil.readInt(data, 20), data[24] & 0xff, data, 0, address);
				
			} else if (subCmd == 2) {
				Session session = LongToothCore.getSession(ByteUtil.readInt(data, 14));
				if (session == null) {
					
					return;
				}
				// The peer asks which blocks of the current window are missing.
				sendBlockMap(session, address);
				
			} else if (subCmd == 1) {
				
				// 停止传送
				int tunnelId = ByteUtil.readInt(data, 14);
				// Marks the transfer finished with state 100 under its lock after removing its
				// tunnel.
				Transfer transfer = LongToothCore.getTunnel(tunnelId);
				if (transfer != null) {
					
					LongToothCore.removeTunnel(tunnelId);
					transfer.lock.lock();
					transfer.finished = true;
					transfer.lastTick = ByteUtil.nowMillis();
					transfer.state = 100;
					transfer.lock.unlock();
				}
			}
			
		} else if (command == 5) {
			
			// 不处理
			
		} else if (command == 4) {
			
			if (subCmd == 1) {
				if (flag == 1) {
					
					// 发起传送
					handleInitRequest(data, length, address);
				}
				
			} else if (subCmd == -1) {
				
				if (flag == 1) {
					// Both acknowledgement forms (-1 and -2) end in handleTransferAck.
					Transfer transfer = LongToothCore.getTunnel(ByteUtil.readInt(data, 14));
					if (transfer != null) {
						handleTransferAck(transfer);
					}
				}
				
			} else if (subCmd == 2) {
				
				if (flag == 1) {
					Session session = LongToothCore.getSession(ByteUtil.readInt(data, 14));
					if (session == null) {
						
						return;
					}
					handleInitResponse(session, data, length, address);
				}
				
			} else if (subCmd == -2) {
				
				if (flag == 1) {
					Transfer transfer = LongToothCore.getTunnel(ByteUtil.readInt(data, 14));
					if (transfer != null) {
						handleTransferAck(transfer);
					}
				}
			}
			
		} else if (command == 1) {
			
			if (subCmd == -1) {
				
				if (flag != 1) {
					
					if (flag == 2) {

						// Server time is at 21 and local time at 25.
						int serverTime = ByteUtil.readInt(data, 21);
						int localTime = ByteUtil.readInt(data, 25);
						LongtoothManager.sendLogin(serverTime, localTime);
					}
				}
			} else if (subCmd == -2) {
				
				if (flag != 1) {
					
					if (flag == 2) {
						// The body from index 21 is parsed as a PacketBuffer; if it fails the
						// loadFrom checks, the handler gets the empty initialized buffer.
						PacketBuffer buffer = new PacketBuffer();
						PacketBuffer.initialize(buffer);
						PacketBuffer.loadFrom(buffer, data, 21, length - 21);
						LongtoothManager.onRegisterV2Ack(buffer);
					}
				}
			}
			
		} else if (command == 2) {
			
			if (subCmd == -1) {
				
				if (flag != 1) {
					if (flag == 2) {
						PacketBuffer buffer = new PacketBuffer();
						PacketBuffer.initialize(buffer);
						PacketBuffer.loadFrom(buffer, data, 21, length - 21);
						LongtoothManager.onRegisterAck(buffer);
					}
				}
			} else if (subCmd == -2) {
				
				if (flag == 1) {
					
					// Records the relay Packet from offset 8 for the node key at 21 and sets the
					// peer's state to 2.
					NodeKey nodeKey = ByteUtil.readNodeKey(data, 21);
					Packet packet = ByteUtil.readPacket(data, 8);
					Peer peer = LongToothCore.getOrCreatePeer(nodeKey, 0, 0, null);
					peer.relayAddress = packet;
					peer.lastSeen = ByteUtil.nowMillis();
					peer.state = 2;
				}
			} else if (subCmd == -3) {
				
				if (flag == 1) {
					LongtoothManager.sendKeepaliveAck();
				}
			}
			
		} else if (command == 127) {
			
			if (subCmd == 2) {
				
				// The peer is found by the fourth word of the node key at 21.
				Peer peer = LongToothCore.getPeer(ByteUtil.readNodeKey(data, 21).word3);
				if (peer != null) {
					peer.state = -1;
				}
				
			} else if (subCmd == 3) {
				int dynType = data[21] & 0xff;
				int contentType = data[22] & 0xff;
				if (dynType == 4) {
					int nodeId = 0;
					int tag = 0;
					// The id at 14 fills one field and its negation the other. With id 42,
					// contentType 1 gives tag 42 and nodeId -42, contentType 2 gives nodeId 42 and
					// tag -42, and any other type leaves both 0.
					if (contentType == 1) {
						
						tag = ByteUtil.readInt(data, 14);
						nodeId = -tag;
						
					} else if (contentType == 2) {
						
						nodeId = ByteUtil.readInt(data, 14);
						tag = -nodeId;
					}
					LongToothCore.abortRequest(tag, nodeId, 163843);
				}
				
			} else if (subCmd == 4) {
				
				int nodeId = ByteUtil.readInt(data, 14);
				LongToothCore.abortRequest(-nodeId, nodeId, 262145);
			}
			
		} else if (command == 9) {
			
			// 局域网连接
			LongToothCore.logMessage("LAN_LINK_TYPE:" + subCmd);
			if (subCmd == 2) {
				
				// 一个随机串，和机器id，校验值
				long seed = ByteUtil.readLong(data, 21);
				byte[] buffer = new byte[20];
				ByteUtil.writeLong(seed, buffer, 0);
				ByteUtil.writeNodeKey(LongToothCore.getLocalId(), buffer, 8);
				int checksum = ByteUtil.checksum(buffer, 0, 20);
				int hashCode = ByteUtil.readInt(data, 29);
				if (checksum == hashCode) {

					int uid = ByteUtil.readInt(data, 14);
					Packet.send(null, sender, LongToothCore.getLocalId(), seed, uid, (byte) -2, address);
					LongToothCore.logMessage(String.format("LAN_LINK_NEGOTIATE SUCCESS %s", address.toString()));
					return;
				}
				int hash = ByteUtil.hash(buffer);
				if (hash == hashCode) {

					int uid = ByteUtil.readInt(data, 14);
					NodeKey localId = LongToothCore.getLocalId();
					byte[] hashBuffer = new byte[20];
					ByteUtil.writeLong(seed, hashBuffer, 0);
					ByteUtil.writeNodeKey(localId, hashBuffer, 8);
					Packet empty = new Packet();
					byte[] reply = Packet.createHeader(54, empty, empty, uid, (byte) 9, (byte) -2, (byte) 1);
					ByteUtil.writeLong(seed, reply, 21);
					int replyHash = ByteUtil.hash(hashBuffer);
					LongToothCore.logDebug(String.format("LAN_LINK_NEGOTIATE2 hash %d", replyHash));
					ByteUtil.writeInt(replyHash, reply, 29);
					sender.send(null, 0, reply, 0, 54, address);
					LongToothCore.logMessage(String.format("LAN_LINK_NEGOTIATE_2 SUCCESS %s %d", address, hash));
					return;
				}
				LongToothCore.logMessage(String.format("LAN_LINK_NEGOTIATE FAILED %s %d", address, hash));
				
			} else if (subCmd == -2) {
				// Rebuilds the same 20-byte buffer from the seed and the peer's key. A matching
				// checksum records the sender address as the peer's address, with phase 2 and
				// attempts reset, under the peer lock.
				Peer peer = LongToothCore.getPeer(ByteUtil.readInt(data, 14));
				if (peer == null) {
					
					return;
				}
				long seed = ByteUtil.readLong(data, 21);
				byte[] buffer = new byte[20];
				ByteUtil.writeLong(seed, buffer, 0);
				ByteUtil.writeNodeKey(peer.key, buffer, 8);
				int checksum = ByteUtil.checksum(buffer, 0, 20);
				int hashCode = ByteUtil.readInt(data, 29);
				if (checksum != hashCode) {
					
					LongToothCore.logError(String.format("LAN_LINK_NEGOTIATE_ACK FAILED %s %s",
							ByteUtil.nodeKeyToString(peer.key), address.toString()));
					return;
				}
				peer.lock.lock();
				peer.startTime = ByteUtil.nowMillis();
				peer.phase = 2;
				peer.attempts = 0;
				peer.address = address;
				peer.lock.unlock();
				LongToothCore.logMessage(String.format("LAN_LINK_NEGOTIATE_ACK SUCCESS %s %s",
						ByteUtil.nodeKeyToString(peer.key), address.toString()));
				ByteUtil.readInt(data, 33);
				
			} else if (subCmd == 4) {
				if (flag == 1) {
					
					// The node key is at 21, the checksum at 14 and the payload from 33. The
					// ChecksumAttachment queued with the payload accepts a string only if it
					// matches that checksum.
					NodeKey nodeKey = ByteUtil.readNodeKey(data, 21);
					if (LongToothCore.isSameId(nodeKey)) {
						return;	// 自己发出的包不处理
					}
					ChecksumAttachment attachment = new ChecksumAttachment();
					attachment.checksum = ByteUtil.readInt(data, 14);
					int len = length - 33;
					if (len < 0) {
						return;
					}
					byte[] payload = new byte[len];
					ByteUtil.copyBytes(payload, 0, data, 33, len);
					LongToothCore.enqueueEvent(163845, attachment, nodeKey, payload);
				}
			}
		} else {
			// Unknown commands are only logged.
			LongToothCore.logMessage(String.format("Decoder.error %d %d %d", command, subCmd, length));
		}
	}
}
