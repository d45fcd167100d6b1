/*
 * Holds one request's type, node key, name, data and attachment.
 */
package xpod.longtooth;

final class Request {
	int type;
	NodeKey key;
	/** 请求名称 */
	String name;
	
	byte[] data;
	LongToothAttachment attachment;
}
