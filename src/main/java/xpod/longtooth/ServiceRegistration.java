/*
 * Adapts an application request handler to Protocol: handle drops the attachment and forwards the
 * tunnel, ltid, service, mode and payload to handleServiceRequest.
 */
package xpod.longtooth;

/** 本节点提供的服务 */
final class ServiceRegistration extends Protocol {

	private final LongToothServiceRequestHandler handler;

	ServiceRegistration(String serviceName, LongToothServiceRequestHandler handler) {
		super(serviceName);
		this.handler = handler;
	}

	String getServiceName() {
		return getName();
	}

	LongToothServiceRequestHandler getHandler() {
		return handler;
	}

	@Override
	void handle(Counter tunnel, String ltid, String service, int mode, byte[] payload, LongToothAttachment attachment) {
		handler.handleServiceRequest(tunnel, ltid, service, mode, payload);
	}
}
