/*
 * Background reader loop for a NetworkClient: while connected it reads a type byte, a length and a
 * payload, decodes every byte with the client's cipher once encryption is on, and hands each
 * packet to the listener. A type -40 packet instead installs the cipher key and switches
 * encryption on for all later bytes. A read failure ends the loop, after which a connection still
 * flagged as connected reports a timeout or disconnect and is reset.
 */
package unnamed;

final class MessageReader implements Runnable {

	private NetworkClient connection;

	MessageReader(NetworkClient connection) {
		this.connection = connection;
	}

	public final void run() {
		try {
			while (connection.isConnected()) {
				NetworkClient.receivedCount++;
				byte msgType = connection.input.readByte();
				if (connection.encrypted) {
					msgType = NetworkClient.encryptByteOf(connection, msgType);
				}

				int length;
				if (connection.encrypted) {
					// After a decoded -128 marker the real type byte is read and decoded before
					// the length bytes.
					if (msgType == -128) {
						// Large message length (4-byte).
						byte etn = connection.input.readByte();
						msgType = NetworkClient.encryptByteOf(connection, etn);
						byte e[] = new byte[4];
						e[0] = connection.input.readByte();
						e[1] = connection.input.readByte();
						e[2] = connection.input.readByte();
						e[3] = connection.input.readByte();
						// The four length bytes are decoded last to first, the reverse of the
						// order they were read.
						e[3] = NetworkClient.encryptByteOf(connection, e[3]);
						e[2] = NetworkClient.encryptByteOf(connection, e[2]);
						e[1] = NetworkClient.encryptByteOf(connection, e[1]);
						e[0] = NetworkClient.encryptByteOf(connection, e[0]);
						length = (e[0] & 0xff) << 24 | (e[1] & 0xff) << 16 | (e[2] & 0xff) << 8 | e[3] & 0xff;
					} else {
						byte n1 = connection.input.readByte();
						byte n2 = connection.input.readByte();
						length = ((NetworkClient.encryptByteOf(connection, n1) & 0xff) << 8 | NetworkClient.encryptByteOf(connection, n2) & 0xff) ;
					}
				} else {
					length = connection.input.readUnsignedShort();
				}
				// The buffer starts at no more than 64 KiB and doubles while filling, capped at
				// length; a 200000-byte payload grows 65536, 131072, then 200000.
				byte raw[] = new byte[length < 0x10000 ? length : 0x10000];
				int last = 0;
				int total = 0;
				// A read returning -1 ends the loop early, leaving the unread tail of raw as
				// zeros.
				while (last != -1 && total < length) {
					if (total == raw.length) {
						int grown = raw.length * 2;
						if (grown < 0 || grown > length) {
							grown = length;
						}
						byte bigger[] = new byte[grown];
						System.arraycopy(raw, 0, bigger, 0, total);
						raw = bigger;
					}
					if ((last = connection.input.read(raw, total,
							raw.length - total)) > 0) {
						total += last;
						connection.bytesTotal += total + 5;
					}
				}
				if (connection.encrypted) {
					for (int e = 0; e < raw.length; e++) {
						raw[e] = NetworkClient.encryptByteOf(connection, raw[e]);
					}

				}
				ByteStreamHolder h;
				h = new ByteStreamHolder(msgType, raw);
				try {
					if (h.type == -40) {
						byte n = h.getDataIn().readByte();
						connection.cipherKey = new byte[n];
						for (n = 0; n < connection.cipherKey.length; n++) {
							connection.cipherKey[n] = h.getDataIn().readByte();
						}

						for (n = 0; n < connection.cipherKey.length - 1; n++) {
							// Each key byte is XORed with the already updated previous one, so
							// received bytes 1, 2, 4 become the key 1, 3, 7.
							connection.cipherKey[n + 1] = (byte) (connection.cipherKey[n + 1] ^ connection.cipherKey[n]);
						}

						connection.encrypted = true;
					} else {
						PacketDispatcher packetdispatcher = connection.listener;
						packetdispatcher.handlePacket(h);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
		}
		if (connection.connected) {
			if (connection.listener != null) {
				// More than 500 ms since the connection timestamp is reported as a timeout,
				// otherwise as a disconnect.
				if (System.currentTimeMillis() - connection.timestamp > 500L) {
					PacketDispatcher packetdispatcher = connection.listener;
					MainCanvas.gameScreen.handleTimeout();
				} else {
					PacketDispatcher packetdispatcher = connection.listener;
					MainCanvas.gameScreen.handleDisconnect();
				}
			}
			if (NetworkClient.getSocket(connection) != null) {
				NetworkClient.resetConnectionOf(connection);
			}
		}
	}
}
