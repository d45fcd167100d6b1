/*
 * Has one abstract method; send is a default alias, so implementations such as DefaultPacketSender
 * supply only sendPacket, while Packet calls send.
 */
package xpod.longtooth;

import java.net.SocketAddress;

/** 发包: 有地址走 UDP, priority -1 走注册通道, 其它走中继 TCP */
interface PacketSender {

	void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress address);

	default void send(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress address) {
		sendPacket(packetSender, priority, data, offset, length, address);
	}
}
