/*
 * Pairs an arbitrary object value with an integer count.
 */
package xpod.longtooth;

/** 用来将object类型的内容进行包装 */
final class Holder {
	
	Object value;
	int count;
}
