/*
 * Gives applications one static entry point: request makes sure the node is started, copies the
 * caller's byte slice and opens a tunnel through LongToothCore, returning its handle. start is
 * synchronized and guarded by a static flag, so setup runs once per process even when first
 * requests race. Setup configures LongtoothManager, then starts LongToothCore with a Sink that
 * maps node logging onto a java.util.logging Logger.
 */
package xpod.longtooth;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * 应用调用的入口. 第一次 request 时启动本节点 (只一次), 然后经 LongToothCore.openTunnel 发请求:
 * 先在本机地址的 30500..30509 端口探测对端, 找到后直接发, 应答交给 handler (在后台线程).
 * 注册服务器设在本机 (loopback), 没有中继时只走局域网直连.
 */
public final class LongTooth {

	/** 节点设置: 开发者 id, 应用 id, 应用 key */
	static final int DEV_ID = 1;
	static final int APP_ID = 1;
	static final String APP_KEY = "yanghuaji";
	static final int REGISTER_PORT = 53199;

	private static final Logger log = Logger.getLogger("LongTooth");
	/** 每个进程一个机器 id, 节点 id 由它算出 */
	private static final String machineId = UUID.randomUUID().toString();
	private static boolean started = false;

	private LongTooth() {
	}

	public static LongToothTunnel request(String ltid, String service, int type, byte[] data, int offset, int length,
			LongToothAttachment attachment, LongToothServiceResponseHandler handler) {
		start();
		// Copies just the slice offset..offset+length; for example, offset 2 and length 3 give
		// data[2..4].
		byte[] body = Arrays.copyOfRange(data, offset, offset + length);
		return LongToothCore.openTunnel(ltid, service, type, body, length, attachment, handler);
	}

	static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		LongtoothManager.setServer(InetAddress.getLoopbackAddress().getHostAddress(), REGISTER_PORT);
		LongToothCore.start(DEV_ID, APP_ID, APP_KEY, new Sink(), new LongToothEventHandler() {
			@Override
			public void handleEvent(int event, String ltid, String unused, byte[] data, LongToothAttachment attachment) {
				// Node events are only logged at FINE level; the application never sees them.
				log.fine("event " + event + " " + ltid);
			}
		});
		// 选择器线程开始运行后才登记 UDP 通道; 之前发出的探测会在 UdpChannel.sendPacket 出错并结束 #6 线程
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller; start then returns without the full
			// pause.
			Thread.currentThread().interrupt();
		}
	}

	private static final class Sink implements LogSink {

		@Override
		public void info(String s) {
			log.finer(s);
		}

		@Override
		public void message(String s) {
			log.fine(s);
		}

		@Override
		public void error(String s) {
			log.warning(s);
		}

		@Override
		public String getMachineId() {
			return machineId;
		}

		@Override
		public InetAddress[] getLocalAddresses() {
			// Only loopback is offered as a local address for probing.
			return new InetAddress[] { InetAddress.getLoopbackAddress() };
		}
	}
}
