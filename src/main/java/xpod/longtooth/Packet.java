package xpod.longtooth;

import java.net.SocketAddress;

/**
 * 中继地址 (6 字节: int id + u16 port) 和各种帧的构造.
 * 三组字段是同一地址的三个名字 (Core 用 ownerId/ownerPort, Manager 用 regId/regKey, Decoder 用 id/seq);
 * ByteUtil.readPacket 和 RegistryTable.getRegistration 三组一起填, 写出时读 ownerId/ownerPort.
 * 帧头 21 字节: [0..1] 总长-2, [2..7] 目的, [8..13] 源, [14..17] netId, [18] cmd, [19] sub, [20] flag.
 */
final class Packet {
	/**
	 * ownerId and ownerPort are the only pair that ByteUtil.writePacket reads, so set them before
	 * a Packet is used as dst or src.
	 */
	int ownerId;
	int ownerPort;
	int regId;
	int regKey;
	int id;
	int seq;

	static byte[] buildHeader(int size, Packet dst, Packet src, int netId, byte cmd, byte sub, byte flag) {
		byte[] b = new byte[size];
		// writeInt fills 4 bytes (netId takes [14..17]), so this write reaches [2..3]. It must
		// come before the destination, which overwrites those bytes.
		ByteUtil.writeInt(size - 2, b, 0);
		ByteUtil.writePacket(dst, b, 2);
		ByteUtil.writePacket(src, b, 8);
		ByteUtil.writeInt(netId, b, 14);
		b[18] = cmd;
		b[19] = sub;
		// cmd 10 的数据从第 20 字节开始, 空数据帧只有 20 字节
		if (size > 20) {
			b[20] = flag;
		}
		return b;
	}

	/**
	 * Another name for buildHeader, with the same arguments and result.
	 */
	static byte[] createHeader(int size, Packet dst, Packet src, int netId, byte cmd, byte sub, byte flag) {
		return buildHeader(size, dst, src, netId, cmd, sub, flag);
	}

	/**
	 * 服务请求 4/1/1: [21] 目标 key, [33] 请求方 key, [45] 请求方会话 id (-netId), [49] stage,
	 * [53] 窗口, [54] 名称长度, [55] 名称, 然后 4 字节数据长度和数据.
	 */
	static void sendRequest(PacketSender unused, PacketSender sender, NodeKey dstKey, Packet dst, NodeKey srcKey, Packet src,
			int netId, String name, byte[] body, int window, int stage, SocketAddress address) {
		// Uses the platform default charset. The length goes into the single byte at [54], so the
		// name must fit in 255 bytes.
		byte[] nameBytes = name.getBytes();
		// A null body is sent as length 0 with no data bytes.
		int bodyLen = body != null ? body.length : 0;
		// 59 is the 55 bytes before the name plus the 4-byte body length. For example, a 5-byte
		// name with a 10-byte body gives 74.
		int size = 59 + nameBytes.length + bodyLen;
		byte[] b = buildHeader(size, dst, src, netId, (byte) 4, (byte) 1, (byte) 1);
		ByteUtil.writeNodeKey(dstKey, b, 21);
		ByteUtil.writeNodeKey(srcKey, b, 33);
		ByteUtil.writeInt(-netId, b, 45);
		ByteUtil.writeInt(stage, b, 49);
		// Only the low 8 bits of window are kept.
		b[53] = (byte) window;
		b[54] = (byte) nameBytes.length;
		ByteUtil.copy(b, 55, nameBytes, 0, nameBytes.length);
		ByteUtil.writeInt(bodyLen, b, 55 + nameBytes.length);
		ByteUtil.copy(b, 59 + nameBytes.length, body, 0, bodyLen);
		sender.send(null, 0, b, 0, size, address);
	}

	/** 服务应答 4/2/1: [21] code, [25] 窗口, [26] 数据长度, [30] 数据 */
	static void sendResponse(PacketSender unused, PacketSender sender, Packet dst, Packet src, int netId, int code,
			byte[] body, int window, SocketAddress address) {
		int bodyLen = body != null ? body.length : 0;
		// 30 is the 21-byte header, 4 bytes of code, 1 byte of window and 4 bytes of length.
		byte[] b = buildHeader(30 + bodyLen, dst, src, netId, (byte) 4, (byte) 2, (byte) 1);
		ByteUtil.writeInt(code, b, 21);
		b[25] = (byte) window;
		ByteUtil.writeInt(bodyLen, b, 26);
		ByteUtil.copy(b, 30, body, 0, bodyLen);
		sender.send(null, 0, b, 0, b.length, address);
	}

	/** 局域网探测 9/2: netId = 目标 word3, [21] seed, [29] checksum(seed + 目标 key) */
	static void sendProbe(PacketSender unused, PacketSender sender, NodeKey target, long seed, int uid, byte sub, SocketAddress address) {
		send(unused, sender, target, seed, uid, sub, address);
	}

	/** 探测和探测应答 (9/sub), 37 字节; [33..36] 保留为 0 */
	static void send(PacketSender unused, PacketSender sender, NodeKey key, long seed, int uid, byte sub, SocketAddress address) {
		Packet empty = new Packet();
		// uid goes in the netId slot. A new Packet leaves both address fields at zero.
		byte[] b = buildHeader(37, empty, empty, uid, (byte) 9, sub, (byte) 1);
		ByteUtil.writeLong(seed, b, 21);
		// The proof is the 8-byte seed followed by the 12-byte node key. Only its checksum is
		// sent, at [29].
		byte[] proof = new byte[20];
		ByteUtil.writeLong(seed, proof, 0);
		ByteUtil.writeNodeKey(key, proof, 8);
		ByteUtil.writeInt(ByteUtil.checksum(proof, 0, 20), b, 29);
		sender.send(null, 0, b, 0, 37, address);
	}

	/** 窗口请求 / 缺块表 (cmd 7): [19] 分组 id, [23] 每块一个字节 */
	static void send(PacketSender unused, PacketSender sender, Packet dst, Packet src, int netId, int packetId,
			byte[] mask, int count, SocketAddress address) {
		// count sets both the bytes copied from mask and the frame size past 23.
		byte[] b = buildHeader(23 + count, dst, src, netId, (byte) 7, (byte) 0, (byte) 0);
		// This overwrites the sub and flag bytes that buildHeader wrote at [19..20], so it must
		// stay after the header is built.
		ByteUtil.writeInt(packetId, b, 19);
		ByteUtil.copy(b, 23, mask, 0, count);
		sender.send(null, 0, b, 0, b.length, address);
	}

	static void sendChunkStatus(PacketSender unused, PacketSender sender, Packet dst, Packet src, int netId, int packetId,
			byte[] mask, int count, SocketAddress address) {
		send(unused, sender, dst, src, netId, packetId, mask, count, address);
	}

	/** 数据块 (cmd 6): [19] 分组 id, [23] 块序号, [24] 数据; len 为 0 是结束标记 */
	static void send(PacketSender unused, PacketSender sender, Packet dst, Packet src, int netId, int packetId,
			int index, byte[] block, int len, SocketAddress address) {
		byte[] b = buildHeader(24 + len, dst, src, netId, (byte) 6, (byte) 0, (byte) 0);
		// This overwrites the sub and flag at [19..20], so it must stay after buildHeader.
		ByteUtil.writeInt(packetId, b, 19);
		// The block index is one byte, so indexes above 255 wrap.
		b[23] = (byte) index;
		ByteUtil.copy(b, 24, block, 0, len);
		// Data blocks and slices go at priority 3, while requests, responses and probes go at 0.
		sender.send(null, 3, b, 0, b.length, address);
	}

	/** 分片数据 10/1: 数据从第 20 字节开始; len 为 0 是结束 */
	static void sendData(PacketSender unused, PacketSender sender, Packet dst, Packet src, int netId, byte[] data,
			int offset, int len, SocketAddress address) {
		byte[] b = buildHeader(20 + len, dst, src, netId, (byte) 10, (byte) 1, (byte) 0);
		// offset lets a large buffer be sent in slices without copying it first.
		ByteUtil.copy(b, 20, data, offset, len);
		sender.send(null, 3, b, 0, b.length, address);
	}
}
