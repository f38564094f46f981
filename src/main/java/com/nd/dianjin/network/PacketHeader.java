/*
 * Plain holder for a packet header's flag, action, status and body length. It does no parsing or
 * encoding of its own; callers fill it through the setters.
 */
package com.nd.dianjin.network;

public final class PacketHeader {
	private byte flag; // 1;

	private short action; // 2;

	private int status; // 4;

	private int bodyLength; // 4;

	public final byte getFlag() {
		return this.flag;
	}

	public final void setFlag(byte value) {
		this.flag = value;
	}

	public final void setStatus(int value) {
		this.status = value;
	}

	public final void setAction(short value) {
		this.action = value;
	}

	public final short getAction() {
		return this.action;
	}

	public final void setBodyLength(int value) {
		this.bodyLength = value;
	}

	public final int getStatus() {
		return this.status;
	}

	public final int getBodyLength() {
		return this.bodyLength;
	}
}
