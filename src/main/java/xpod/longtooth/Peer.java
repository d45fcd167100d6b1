package xpod.longtooth;

import java.net.SocketAddress;
import java.util.concurrent.locks.ReentrantLock;

/** 连接 */
final class Peer {
	
	/** uid */
	NodeKey key;
	/**
	 * Replaced on a relay notice (command 2, sub -2), which also sets state to 2.
	 */
	Packet relayAddress = new Packet();
	/** 地址 */
	SocketAddress address;
	/** 操作锁 */
	ReentrantLock lock = new ReentrantLock();
	/** 连接状态 */
	int state;
	/** 最后的连接时间戳 */
	long lastSeen;
	/** 局域网协商阶段 */
	int phase;
	/** 开始的时间戳 */
	long startTime;
	/**
	 * Reset to 0 when LAN negotiation succeeds.
	 */
	int attempts;
}
