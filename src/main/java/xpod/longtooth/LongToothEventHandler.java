package xpod.longtooth;

/** 节点事件 (131073 UDP 已绑定, 131074 已登记, 163842 超时, 163843 不可达, 262145 没有此服务 ...) */
public interface LongToothEventHandler {

	/**
	 * LongTooth's own handler only logs these at fine level.
	 */
	void handleEvent(int event, String ltid, String unused, byte[] data, LongToothAttachment attachment);
}
