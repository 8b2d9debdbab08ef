/*
 * Thrown when the read stream holds fewer bytes than a read needs; the message gives that count.
 */
package com.jalravo.message;

public class PacketStreamException extends Exception
{

	private static final long serialVersionUID = -969116963936600191L;

	public PacketStreamException(int needed) {
		super(new StringBuilder("PacketStreamException: available is less than ").append(needed).toString());
	}
}
