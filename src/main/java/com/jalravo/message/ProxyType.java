/*
 * Integer codes 0, 1 and 2 for TypeHTTP, TypeSocks4 and TypeSock5.
 */
package com.jalravo.message;

public class ProxyType {
	public static final int TypeHTTP = 0;
	public static final int TypeSocks4 = 1;
	public static final int TypeSock5 = 2;
}
