/*
 * Holds the four int words that make up a node key.
 */
package xpod.longtooth;

/** 节点的key, 用于唯一标识一个节点 */
final class NodeKey { 
	
	int word0;
	
	int word1;
	
	int word2;
	
	int word3;
	
}
