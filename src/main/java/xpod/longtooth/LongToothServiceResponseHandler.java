/*
 * Callback that ServiceRequest.handle forwards responses to, with the attachment.
 */
package xpod.longtooth;

/** 请求的应答 */
public interface LongToothServiceResponseHandler {

	void handleServiceResponse(LongToothTunnel tunnel, String ltid, String service, int mode, byte[] data, LongToothAttachment attachment);
}
