package xpod.longtooth;

import java.net.SocketAddress;

/** 收到或待发的一段数据和对端地址; 会话队列里 length 为 -1 表示结束 */
final class Datagram {
	/** 对端地址 */
	SocketAddress address;
	/** 数据 */
	byte[] data;
	/** 数据长度 */
	int length;
	/** 对应的offset */
	int offset;
}
