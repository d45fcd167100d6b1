/*
 * Sending state for one tunnel: PacketDecoder refills the two windows from pending in 1376-byte
 * slices under lock, signals ready, and sets finished with state 100 on stop or final
 * acknowledgement.
 */
package xpod.longtooth;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class Transfer {
	/** 对等端 */
	Peer peer;
	/** 会话名称 */
	String name;
	
	int tunnelId;
	int sessionId;
	byte[] buffer;
	int direction;
	/** 会话状态 */
	int state;
	/** 开始时间戳 */
	long startTime;
	/** 传输阶段 */
	int stage;
	int windowSize;
	
	byte[] pending;
	int pendingLength;
	boolean finished;
	int chunkCount;
	
	SendBuffer sendWindow;
	SendBuffer recvWindow;
	long lastTick;
	LongToothAttachment attachment;
	long totalSent;
	
	ReentrantLock lock = new ReentrantLock();
	Condition ready = lock.newCondition();
}
