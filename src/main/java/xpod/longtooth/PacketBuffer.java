/*
 * Builds and parses a packet of typed entries laid out as a 9-byte header (byte 0 set to 1, entry
 * count at 1, content length at 5), the entries, and a 4-byte trailer that repeats the count.
 * initialize must run before the other buffer methods, since they all read data. writeEntry
 * appends entries and grows the array through ensureCapacity. readEntry walks from offset 9 to
 * fetch one entry by position into a TlvReader. loadFrom swaps in a received copy when its header
 * count matches its trailer, and getEncodedSize with copyTo serialize the header, content and
 * trailer.
 */
package xpod.longtooth;

final class PacketBuffer {
	
	private byte[] data;
	
	/**
	 * A fresh 64-byte array holds a zero count and zero length, so the packet starts empty.
	 */
	static void initialize(PacketBuffer pb) {
		
		pb.data = new byte[64];
		pb.data[0] = (byte) 1;
	}
	
	static void clearValue(TlvReader tv) {
		
		tv.bytes = null;
		tv.value = 0L;
	}
	
	/**
	 * Grows the array to length + extra + 64 when header, content, the new entry and trailer would
	 * not fit. For example, an empty packet adding a 60-byte array entry needs 0 + 65 + 13 = 78 >
	 * 64, so it grows to 129 bytes.
	 */
	private static void ensureCapacity(PacketBuffer buffer, int extra) {
		
		int length = ByteUtil.readInt(buffer.data, 5);
		// 9 字节头 + 内容 + 4 字节尾
		if (length + extra + 13 > buffer.data.length) {
			byte[] data = new byte[length + extra + 64];
			ByteUtil.copyBytes(data, 0, buffer.data, 0, buffer.data.length);
			buffer.data = data;
		}
	}
	
	/**
	 * Positions are absolute: the header is read from index 21 of data. The copy is taken only
	 * when the marker byte is 1, the content length fits within length - 13, and the count field
	 * equals the 4 bytes after the content; otherwise the buffer keeps its current array.
	 */
	static void loadFrom(PacketBuffer buffer, byte[] data, int offset, int length) {
		
		if (data[21] == (byte) 1) {
			int crc = ByteUtil.readInt(data, 22);
			int size = ByteUtil.readInt(data, 26);
			if (size >= 0 && size <= length - 13) {
				int checksum = ByteUtil.readInt(data, size + 9 + 21);
				if (crc == checksum) {
					size += 13;
					buffer.data = new byte[size];
					ByteUtil.copyBytes(buffer.data, 0, data, 21, size);
				}
			}
		}
	}
	
	/**
	 * Header 9 bytes plus trailer 4 bytes plus content.
	 */
	static int getEncodedSize(PacketBuffer buffer) {
		
		return 13 + ByteUtil.readInt(buffer.data, 5);
	}
	
	/**
	 * index is zero-based. Types 1, 2 and 3 are int, long and byte values after a 1-byte tag, and
	 * types 4 and 5 are byte arrays after a tag and a 4-byte length. For an int entry followed by
	 * a 3-byte array, the int sits at 10 and the array's data at 19. The method returns 0 after
	 * filling tv, or -1 when the index is past the count or an entry runs off the array.
	 */
	static int readEntry(PacketBuffer buffer, int index, TlvReader tv) {
		
		int count = ByteUtil.readInt(buffer.data, 1);
		int offset = 9;
		int type;
		int size = 0;
		int head = 0;
		for (type = 0; type < count; ++type) {
			if (offset >= buffer.data.length) {
				return -1;
			}
			byte flag = buffer.data[offset];
			if (flag == 1) {
				size = 4;
				head = 1;
			} else if (flag == 2) {
				size = 8;
				head = 1;
			} else if (flag == 3) {
				size = 1;
				head = 1;
			} else if (flag == 5 || flag == 4) {
				if (offset + 5 > buffer.data.length) {
					return -1;
				}
				size = ByteUtil.readInt(buffer.data, offset + 1);
				head = 5;
			} else {
				head = 1;
			}
			// Written as a subtraction so that a huge declared size cannot overflow the sum.
			if (size < 0 || offset + head > buffer.data.length - size) {
				return -1;
			}
			if (type == index) {
				if (flag == 5 || flag == 4) {
					tv.bytes = new byte[size];
					ByteUtil.copyBytes(tv.bytes, 0, buffer.data, offset + head, size);
				} else if (flag == 1) {
					tv.value = ByteUtil.readInt(buffer.data, offset + head);
				} else if (flag == 2) {
					tv.value = ByteUtil.readLong(buffer.data, offset + head);
				} else if (flag == 3) {
					tv.value = buffer.data[offset + head];
				}
				return 0;
			}
			offset += head + size;
		}
		return -1;
	}
	
	static void copyTo(PacketBuffer buffer, byte[] target, int offset) {
		
		int size = getEncodedSize(buffer);
		ByteUtil.copyBytes(target, offset, buffer.data, 0, size);
	}
	
	/**
	 * Appends at 9 + length, then rewrites count, length and the trailer at the new end, so the
	 * trailer always follows the last entry.
	 */
	static int writeEntry(PacketBuffer buffer, int tag, long number, byte[] bytes, int size) {
		
		int count = ByteUtil.readInt(buffer.data, 1);
		int length = ByteUtil.readInt(buffer.data, 5);
		int offset = 9 + length;
		if (tag == 1) {
			ensureCapacity(buffer, 5);
			buffer.data[offset++] = (byte) tag;
			ByteUtil.writeInt((int) number, buffer.data, offset);
			length += 5;
		} else if (tag == 2) {
			ensureCapacity(buffer, 9);
			buffer.data[offset++] = (byte) tag;
			ByteUtil.writeLong(number, buffer.data, offset);
			length += 9;
		} else if (tag == 3) {
			ensureCapacity(buffer, 2);
			buffer.data[offset++] = (byte) tag;
			buffer.data[offset] = (byte) number;
			length += 2;
		} else if (tag == 5 || tag == 4) {
			ensureCapacity(buffer, 5 + size);
			buffer.data[offset++] = (byte) tag;
			ByteUtil.writeInt(size, buffer.data, offset);
			ByteUtil.copyBytes(buffer.data, offset + 4, bytes, 0, size);
			length += 5 + size;
		}
		int result = -1;
		if (length > 0) {
			++count;
			ByteUtil.writeInt(length, buffer.data, 5);
			ByteUtil.writeInt(count, buffer.data, 1);
			ByteUtil.writeInt(count, buffer.data, 9 + length);
			result = 0;
		}
		return result;
	}
	
}
