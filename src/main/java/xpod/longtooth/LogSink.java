/*
 * Node callbacks for logging, the machine id and local addresses.
 */
package xpod.longtooth;

import java.net.InetAddress;

/** 日志输出和本机信息 */
interface LogSink {

	void info(String s);

	void message(String s);

	void error(String s);

	String getMachineId();

	/** 局域网探测的本机地址 */
	InetAddress[] getLocalAddresses();
}
