package xpod.longtooth;

/** 一次请求的隧道句柄 */
public interface LongToothTunnel {
}
