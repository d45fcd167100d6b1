package xpod.longtooth;

/** 交给应用的隧道句柄: 会话 id 和隧道 id */
final class Counter implements LongToothTunnel {
	/**
	 * Package-private; code outside the package sees only LongToothTunnel.
	 */
	int sessionId;
	int tunnelId;
}
