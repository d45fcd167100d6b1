/*
 * Callback that ServiceRegistration.handle forwards incoming service requests to.
 */
package xpod.longtooth;

/** 本节点服务收到的请求 */
public interface LongToothServiceRequestHandler {

	void handleServiceRequest(LongToothTunnel tunnel, String ltid, String service, int mode, byte[] data);
}
