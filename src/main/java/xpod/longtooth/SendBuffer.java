package xpod.longtooth;

/** 分组窗口: 每块的数据和长度 (-1 表示还没有) */
final class SendBuffer {
	/** 分组 id */
	int base;
	int size;
	int received;
	/** 结束标记所在块 + 1 */
	int end;
	/** 已收字节数 */
	int total;
	int lastIndex;
	int state;
	byte[][] blocks;
	/**
	 * This array runs parallel to blocks: lengths[i] describes blocks[i].
	 */
	int[] lengths;
}
