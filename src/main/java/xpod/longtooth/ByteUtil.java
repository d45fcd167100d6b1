/*
 * Encodes and decodes little-endian ints, shorts and longs. It also handles 6-byte packet headers
 * and 12-byte node keys, and the dotted five-part text form of a key. The key hash (word3) is the
 * 31-multiplier checksum of the key's 12 wire bytes. readNodeKey and parseKey always recompute it
 * rather than reading it. The remaining helpers cover hex decoding, random ids, clock reads and
 * bounded array copies.
 */
package xpod.longtooth;

import java.util.Random;

/**
 * 字节工具: 线上的整数都是 little-endian. Packet 为 6 字节 (int id + u16 port), NodeKey 为 12 字节
 * (word0..word2; word3 是 keyHash, 不上线). 节点 id 的文字形式 (LTID) 为五段十进制:
 * word0.word1.(word2 高 16 位).(word2 低 16 位).(keyHash 低 16 位), 末段只供阅读, parseKey 重新计算.
 */
final class ByteUtil {

	/**
	 * One generator shared by every randomId call.
	 */
	private static final Random random = new Random();

	static int readInt(byte[] b, int off) {
		// Each byte is masked so its sign does not spread; bytes 01 02 00 00 read as 513.
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	static short readShort(byte[] b, int off) {
		// Result is signed; readPacket masks it with 0xffff to get 0 to 65535.
		return (short) ((b[off] & 0xff) | (b[off + 1] & 0xff) << 8);
	}

	static long readLong(byte[] b, int off) {
		// The low half is masked so its sign bit does not fill the upper 32 bits.
		return (readInt(b, off) & 0xffffffffL) | (long) readInt(b, off + 4) << 32;
	}

	static void writeInt(int v, byte[] b, int off) {
		// Each cast keeps only the low 8 bits of the shifted value.
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	static void writeLong(long v, byte[] b, int off) {
		writeInt((int) v, b, off);
		writeInt((int) (v >> 32), b, off + 4);
	}

	static Packet readPacket(byte[] b, int off) {
		Packet p = new Packet();
		// The same four bytes fill all three id fields.
		p.ownerId = p.regId = p.id = readInt(b, off);
		// The port is read unsigned and copied into all three fields.
		p.ownerPort = p.regKey = p.seq = readShort(b, off + 4) & 0xffff;
		return p;
	}

	static void writePacket(Packet p, byte[] b, int off) {
		writeInt(p.ownerId, b, off);
		// Only ownerId and ownerPort are written; the other fields never reach the wire.
		b[off + 4] = (byte) p.ownerPort;
		b[off + 5] = (byte) (p.ownerPort >> 8);
	}

	static NodeKey readNodeKey(byte[] b, int off) {
		NodeKey key = new NodeKey();
		key.word0 = readInt(b, off);
		key.word1 = readInt(b, off + 4);
		key.word2 = readInt(b, off + 8);
		// word3 is not on the wire, so it is computed from the three words read.
		key.word3 = keyHash(key);
		return key;
	}

	static void writeNodeKey(NodeKey key, byte[] b, int off) {
		writeInt(key.word0, b, off);
		writeInt(key.word1, b, off + 4);
		writeInt(key.word2, b, off + 8);
	}

	static void writeKey(NodeKey key, byte[] b, int off) {
		writeNodeKey(key, b, off);
	}

	static String keyToString(NodeKey key) {
		// Unsigned output keeps words above 2^31 from printing as negative; word2 is split into
		// its high and low 16 bits.
		return Integer.toUnsignedString(key.word0) + "." + Integer.toUnsignedString(key.word1) + "."
				+ (key.word2 >>> 16) + "." + (key.word2 & 0xffff) + "." + (keyHash(key) & 0xffff);
	}

	static String nodeKeyToString(NodeKey key) {
		return keyToString(key);
	}

	/** LTID 文字形式转回 key; 格式不对时返回全 0 的 key (不返回 null) */
	static NodeKey parseKey(String s) {
		NodeKey key = new NodeKey();
		String[] parts = s.split("\\.");
		try {
			// Any part count other than 5 leaves all words at zero without an error.
			if (parts.length == 5) {
				key.word0 = Integer.parseUnsignedInt(parts[0]);
				key.word1 = Integer.parseUnsignedInt(parts[1]);
				// Example: "1.2.3.4.9" gives word2 = 3<<16 | 4 = 196612; the fifth part is never
				// read.
				key.word2 = Integer.parseInt(parts[2]) << 16 | Integer.parseInt(parts[3]) & 0xffff;
			}
		} catch (NumberFormatException e) {
			// A number that fails to parse resets all three words, even ones already set.
			key.word0 = key.word1 = key.word2 = 0;
		}
		// word3 is recomputed here, so the fifth text part is never checked against it.
		key.word3 = keyHash(key);
		return key;
	}

	static int keyHash(NodeKey key) {
		byte[] b = new byte[12];
		// Hashes the little-endian wire bytes, so the result depends on that byte order.
		writeNodeKey(key, b, 0);
		return checksum(b, 0, 12);
	}

	/** 校验值: h = h * 31 + 无符号字节, 从 0 开始 (对端设备用同一算法) */
	static int checksum(byte[] b, int off, int len) {
		int h = 0;
		for (int i = off; i < off + len; i++) {
			// Overflow wraps silently; bytes {1, 2} give (0*31+1)*31+2 = 33.
			h = h * 31 + (b[i] & 0xff);
		}
		return h;
	}

	static int hashBytes(byte[] b, int off, int len) {
		return checksum(b, off, len);
	}

	static int hash(byte[] b) {
		return checksum(b, 0, b.length);
	}

	static void hexToBytes(String hex, byte[] out) {
		for (int i = 0; i < out.length; i++) {
			// Two hex digits per byte; "0aff" gives {10, -1}, and a string shorter than
			// 2*out.length throws.
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
	}

	/** 隧道 id: 正数, 其相反数作会话 id */
	static int randomId() {
		// nextInt gives 0 to MAX_VALUE-2, so the result runs from 1 to MAX_VALUE-1 and its
		// negation cannot overflow.
		return 1 + random.nextInt(Integer.MAX_VALUE - 1);
	}

	static long now() {
		return System.currentTimeMillis();
	}

	static long nowMillis() {
		return System.currentTimeMillis();
	}

	static long currentMillis() {
		return System.currentTimeMillis();
	}

	/** 目标在前: dst[dstOff..] = src[srcOff..srcOff+len) */
	static void copy(byte[] dst, int dstOff, byte[] src, int srcOff, int len) {
		// A null source or a length of zero or less copies nothing.
		if (src != null && len > 0) {
			System.arraycopy(src, srcOff, dst, dstOff, len);
		}
	}

	static void copyBytes(byte[] dst, int dstOff, byte[] src, int srcOff, int len) {
		copy(dst, dstOff, src, srcOff, len);
	}

	/** 16 字节块 src -> dst[off..off+16) */
	static void copyBlock(byte[] src, byte[] dst, int off) {
		// src must hold at least 16 bytes, and dst must reach off+16.
		System.arraycopy(src, 0, dst, off, 16);
	}
}
