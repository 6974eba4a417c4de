/*
 * Integer codes 0, 1 and 2 for the TypeHTTP, TypeSocks4 and TypeSock5 proxy kinds.
 */
package network.sky.data;

public class ProxyType {
	public static final int TypeHTTP=0;
	public static final int TypeSocks4=1;
	public static final int TypeSock5=2;
}
