/*
 * Holds a shared empty-string constant that callers can reuse.
 */
package com.evnodor.conf;

public final class Constants {
	
	public static final String EMPTY = "";

}
