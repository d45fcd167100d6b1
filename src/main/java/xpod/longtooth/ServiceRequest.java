/*
 * Adapts an application response handler to Protocol: handle forwards every argument, attachment
 * included, unchanged to handleServiceResponse.
 */
package xpod.longtooth;

/** 发出的请求: 应答交给应用的 handler */
final class ServiceRequest extends Protocol {

	/**
	 * Set once at construction and never replaced.
	 */
	private final LongToothServiceResponseHandler handler;

	ServiceRequest(String serviceName, LongToothServiceResponseHandler handler) {
		super(serviceName);
		this.handler = handler;
	}

	@Override
	void handle(Counter tunnel, String ltid, String service, int mode, byte[] payload, LongToothAttachment attachment) {
		handler.handleServiceResponse(tunnel, ltid, service, mode, payload, attachment);
	}
}
