package xpod.longtooth;

import java.net.SocketAddress;

final class Packet2 {
	/** 对端地址 */
	SocketAddress address;
	/** 数据 */
	byte[] data;
	/** 数据长度 */
	int length;
	/** 对应的offset */
	int offset;
}
