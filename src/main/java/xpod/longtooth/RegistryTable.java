/*
 * Thin wrapper over LongtoothManager: start delegates, and getRegistration copies regId/regKey
 * into both other name pairs so every reader sees one address.
 */
package xpod.longtooth;

/** 本节点在中继上的登记 (注册服务器和中继分配的地址) */
final class RegistryTable {

	static void start() {
		LongtoothManager.start();
	}

	/** Manager 只写 regId/regKey, 这里同步到其它两组名字后返回 */
	static Packet getRegistration() {
		Packet registration = LongtoothManager.getRegistration();
		registration.ownerId = registration.id = registration.regId;
		registration.ownerPort = registration.seq = registration.regKey;
		return registration;
	}
}
