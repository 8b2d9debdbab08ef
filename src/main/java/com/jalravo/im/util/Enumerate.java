/*
 * Wraps another Enumeration and forwards both calls to it unchanged; a null wrapped value makes
 * each call throw NullPointerException.
 */
package com.jalravo.im.util;

import java.util.Enumeration;

/**
 * 封装Enumeration的枚举类
 */
@SuppressWarnings("unchecked")
public class Enumerate implements Enumeration {

	private Enumeration impl;
	
	public Enumerate(Enumeration impl) {
		this.impl = impl;
	}
	
	public boolean hasMoreElements()  {
		return impl.hasMoreElements();
	}

	public Object nextElement() {
		return impl.nextElement();
	}

}
