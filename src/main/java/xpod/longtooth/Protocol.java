/*
 * Holds a fixed service name; subclasses such as ServiceRegistration and ServiceRequest decide
 * what handle delivers.
 */
package xpod.longtooth;

/** 一个会话所属的服务: 收到数据后交给 handle */
abstract class Protocol {

	private final String name;

	Protocol(String name) {
		this.name = name;
	}

	String getName() {
		return name;
	}

	abstract void handle(Counter tunnel, String ltid, String service, int mode, byte[] payload, LongToothAttachment attachment);
}
