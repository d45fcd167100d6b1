/*
 * Returns the first argument as a string only when the checksum of its default-charset bytes
 * equals checksum; a missing, non-string, empty or mismatching argument gives null.
 */
package xpod.longtooth;

/** 校验附件, length 和 checksum 不对应就不处理 */
final class ChecksumAttachment implements LongToothAttachment {
	int checksum;

	@Override
	public final Object handleAttachment(Object... args) {
		String json = null;
		try {
			if (args != null && args.length > 0)
				json = (String) args[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		int length = 0;
		if (json != null)
			length = json.getBytes().length;
		if (length <= 0)
			return null;
		if (ByteUtil.checksum(json.getBytes(), 0, length) != this.checksum)
			return null;
		return json;
	}
}
