/*
 * Implements PacketSender by passing every packet, with its priority and target address, unchanged
 * to LongtoothManager.sendPacket.
 */
package xpod.longtooth;

import java.net.SocketAddress;

/** 经 LongtoothManager 的选择器线程发包 */
final class DefaultPacketSender implements PacketSender {

	@Override
	public void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress address) {
		LongtoothManager.sendPacket(packetSender, priority, data, offset, length, address);
	}
}
