/*
 * Passes the byte count of each read to a callback before returning it; isOpen and close go
 * straight to the wrapped channel.
 */
package com.bratavio.epscloud.upgradation.service.impl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.function.IntConsumer;

/**
 * A channel that reads from another one and tells a consumer how many bytes each read gave, so a
 * download's progress can be followed while it is copied.
 */
public class ReadableConsumerByteChannel implements ReadableByteChannel {

	private final ReadableByteChannel rbc;

	private final IntConsumer onRead;

	public ReadableConsumerByteChannel(ReadableByteChannel rbc, IntConsumer onRead) {
		this.rbc = rbc;
		this.onRead = onRead;
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		int nRead = rbc.read(dst);
		// The consumer gets the count unchanged, including 0 and the -1 of end of stream; a read
		// that throws never reaches it.
		onRead.accept(nRead);
		return nRead;
	}

	@Override
	public boolean isOpen() {
		return rbc.isOpen();
	}

	@Override
	public void close() throws IOException {
		rbc.close();
	}
}
