/*
 * Object carried with a request and passed back to its response handler.
 */
package xpod.longtooth;

/** 随请求带的附件 */
public interface LongToothAttachment {

	Object handleAttachment(Object... args);
}
