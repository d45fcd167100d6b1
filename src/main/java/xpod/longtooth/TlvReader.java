package xpod.longtooth;

/** PacketBuffer 读出的一项: 整数项在 value, 字节项在 bytes */
final class TlvReader {
	byte[] bytes;
	/**
	 * For each item, only one of value and bytes is meaningful.
	 */
	long value;
}
