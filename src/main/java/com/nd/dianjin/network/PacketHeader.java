package com.nd.dianjin.network;

public final class PacketHeader {
	private byte flag; // 1;

	private short sequence; // 2;

	private int pageStart; // 4;

	private int pageLength; // 4;

	public final byte getFlag() {
		return this.flag;
	}

	public final void setFlag(byte value) {
		this.flag = value;
	}

	public final void setPageStart(int value) {
		this.pageStart = value;
	}

	public final void setSequence(short value) {
		this.sequence = value;
	}

	public final short getSequence() {
		return this.sequence;
	}

	public final void setPageLength(int value) {
		this.pageLength = value;
	}

	public final int getPageStart() {
		return this.pageStart;
	}

	public final int getPageLength() {
		return this.pageLength;
	}
}
