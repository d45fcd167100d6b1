/*
 * Receiving state for one transfer: PacketDecoder fills window and flushes it to packetQueue,
 * where a length -1 Datagram ends the stream; DeliveryTask hands payload to protocol.
 */
package xpod.longtooth;

import java.util.concurrent.LinkedBlockingQueue;

 /** 数据传输会话 */
final class Session {
	
	/** 对端 */
	Peer peer;
	
	/** 对应的协议 */
	Protocol protocol;
	
	/** 会话id */
	int networkId;
	
	Counter tunnel = new Counter();
	byte[] payload;
	int status;
	int progress;
	/** 0 没有数据队列, 1 按窗口收, 2 按分片收 */
	int mode;
	boolean closed;
	
	Datagram pending;
	LinkedBlockingQueue<Datagram> packetQueue;
	
	SendBuffer window;
	long lastActive;
	LongToothAttachment attachment;
}
