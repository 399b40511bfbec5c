/*
 * Wraps either an in-memory output stream for building bytes or an input stream over a given
 * array, tagged with a type byte. The type-only constructor sets up writing, so getDataOut,
 * getOutput and toBytes work. The two-argument constructor sets up reading, so getDataIn and input
 * work. The other side stays null in each case.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteStreamHolder {
    /**
     * Same stream as getDataIn; null unless the holder was built over a byte array.
     */
    public final java.io.DataInputStream input() {
        return getDataIn();
    }
	public byte type;
	private ByteArrayOutputStream bytesOut = null;
	private DataOutputStream dataOut = null;
	private ByteArrayInputStream bytesIn = null;
	private DataInputStream dataIn = null;

	/**
	 * Leaves every stream null, so all accessors return null and close does nothing.
	 */
	public ByteStreamHolder() {
	}

	public ByteStreamHolder(byte type) {
		this.type = type;
		this.bytesOut = new ByteArrayOutputStream();
		this.dataOut = new DataOutputStream(this.bytesOut);
	}

	ByteStreamHolder(byte type, byte[] data) {
		this.type = type;
		this.bytesIn = new ByteArrayInputStream(data);
		this.dataIn = new DataInputStream(this.bytesIn);
	}

	/**
	 * Only valid for holders built with the type-only constructor; otherwise bytesOut is null.
	 */
	public final byte[] toBytes() {
		return this.bytesOut.toByteArray();
	}

	public final DataInputStream getDataIn() {
		return this.dataIn;
	}

	public final DataOutputStream getDataOut() {
		return this.dataOut;
	}

	// the name Sprite.requestLoad writes its request by
	public final DataOutputStream getOutput() {
		return this.dataOut;
	}

	/**
	 * Closes whichever streams exist, input first, and swallows any IOException.
	 */
	public final void close() {
		try {
			if(this.dataIn != null) {
				this.dataIn.close();
			}

			// A reading holder has no output stream, so it stops here.
			if(this.dataOut == null) {
				return;
			}

			this.dataOut.close();
		} catch (IOException e) {
			;
		}

	}
}
