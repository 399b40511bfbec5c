/*
 * Builds AES-style lookup tables and a 44-word key schedule in one shared static array, then uses
 * them to turn a string's characters into a keystream-XORed result. decryptString sets everything
 * up on first use through startStages, which runs numbered stages of runStage, some on worker
 * threads, in a fixed order because later stages read slots that earlier ones fill. The first
 * cipher block is a hash of a stack frame's class and method name XORed with a four-int seed, so
 * the output depends on which frame sits at the stored index. Slots hold: 0 S-box, 1 to 4 round
 * tables, 5 key words, 6 seed, 7 frame index.
 */
package app.cipher;

import java.math.BigInteger;

public class CipherTableWorker extends Thread {

	private final int stage;
	/**
	 * One-slot mailbox that stages 7 and 8 pass values through; its own monitor guards it, and
	 * null means empty.
	 */
	private static final BigInteger[] handoff = new BigInteger[1];

	/**
	 * Stays null until stage 0 publishes it; decryptString uses that null as its sign that setup
	 * has not run.
	 */
	private static volatile Object[] sharedState;

	CipherTableWorker(int stage) {
		this.stage = stage;
	}

	@Override
	public void run() {
		runStage(stage, null);
	}

	/**
	 * Picks the work by s; arg carries data between stages chained on the same thread (1 to 2
	 * passes the power table, 3 to 5 passes the key), and any Throwable leaves unchecked through
	 * rethrowUnchecked.
	 */
	private static final void runStage(final int s, Object arg) {
		try {
			switch (s) {
				case 0: {
					byte[] sbox = new byte[256];
					int[] constK = new int[256];
					int[] constK2 = new int[256];
					int[] constK3 = new int[256];
					int[] constK4 = new int[256];
					Object[] state = new Object[8];
					state[0] = sbox;
					state[1] = constK;
					state[2] = constK2;
					state[3] = constK3;
					state[4] = constK4;
					state[5] = null;
					state[6] = null;
					// Assigned only after every slot is set so readers never see a half-built
					// array; slots 5, 6 and 7 are filled later by stage 5, stage 4 and
					// locateCallerIndex.
					sharedState = state;
					break;
				}
				case 1: {
					int[] log = new int[256];
					int alog = 1;
					for (int i = 0; i < 256; i++) {
						log[i] = alog;
						// Precedence makes this alog ^= (alog << 1) ^ reduction, i.e. multiply by
						// 3 in GF(2^8); multiplying by 0x11B when bit 7 is set clears bit 8.
						// Trace: 1, 3, 5, 15.
						alog ^= alog << 1 ^ (alog >>> 7) * 0x11B;
					}
					runStage(2, log);
					break;
				}
				case 2: {
					byte[] sbox = (byte[]) sharedState[0];
					// Zero has no inverse, so its entry is just the affine constant.
					sbox[0] = 0x63;
					int[] log = (int[]) arg;
					for (int k = 0; k < 255; k++) {
						// log[255 - k] is the inverse of log[k] because the generator's 255th
						// power is 1.
						int t = log[255 - k];
						// Copying t into bits 8 to 15 makes the right shifts act as 8-bit
						// rotations; the byte cast keeps only the low 8 bits.
						t |= t << 8;
						sbox[log[k]] = (byte) ((t ^ (t >> 4) ^ (t >> 5) ^ (t >> 6) ^ (t >> 7)) ^ 0x63);
					}
					int[] constK = (int[]) sharedState[1];
					int[] constK2 = (int[]) sharedState[2];
					int[] constK3 = (int[]) sharedState[3];
					int[] constK4 = (int[]) sharedState[4];
					for (int i = 0; i < 256; i++) {
						int si = 0xFF & sbox[i];
						// atis is 2·si in GF(2^8), and si ^ atis is 3·si; for si 0x63, atis is
						// 0xC6 and k is 0xA56363C6.
						int atis = (si << 1) ^ ((si >>> 7) * 0x11B);
						int k = ((si ^ atis) << 24) ^ (si << 16) ^ (si << 8) ^ (atis);
						constK[i] = k;
						// Shift counts use only their low 5 bits, so k >>> -8 is k >>> 24 and this
						// rotates left by 8, giving 0x6363C6A5 for the example above.
						constK2[i] = (k << 8) | (k >>> -8);
						constK3[i] = (k << 16) | (k >>> -16);
						constK4[i] = (k << 24) | (k >>> -24);
					}
					break;
				}
				case 3: {
					char[] keyChars = "".toCharArray();
					byte[] kc = new byte[keyChars.length * 2];
					// Each char becomes two bytes, low byte first.
					for (int i = 0; i < keyChars.length; i++) {
						kc[i * 2] = (byte) (keyChars[i] & 0x00FF);
						kc[i * 2 + 1] = (byte) ((keyChars[i] & 0xFF00) >> 8);
					}
					char[] saltChars = "".toCharArray();
					byte[] sc = new byte[saltChars.length * 2];
					for (int i = 0; i < saltChars.length; i++) {
						sc[i * 2] = (byte) (saltChars[i] & 0x00FF);
						sc[i * 2 + 1] = (byte) ((saltChars[i] & 0xFF00) >> 8);
					}

					// Build the 16-byte key by indexing one table through the other
					byte[] key = new byte[16];
					try {
						// & 0xFF turns the signed byte read from sc into a non-negative index into
						// kc.
						key[0] = kc[sc[50 & 0xFF] & 0xFF];
						key[1] = kc[sc[39 & 0xFF] & 0xFF];
						key[2] = kc[sc[162 & 0xFF] & 0xFF];
						key[3] = kc[sc[110 & 0xFF] & 0xFF];
						key[4] = kc[sc[174 & 0xFF] & 0xFF];
						key[5] = kc[sc[24 & 0xFF] & 0xFF];
						key[6] = kc[sc[141 & 0xFF] & 0xFF];
						key[7] = kc[sc[254 & 0xFF] & 0xFF];
					} catch (Exception ignored) {
					} finally {
						key[8] = kc[sc[243 & 0xFF] & 0xFF];
						key[9] = kc[sc[158 & 0xFF] & 0xFF];
						key[10] = kc[sc[234 & 0xFF] & 0xFF];
						key[11] = kc[sc[184 & 0xFF] & 0xFF];
						key[12] = kc[sc[38 & 0xFF] & 0xFF];
						key[13] = kc[sc[7 & 0xFF] & 0xFF];
						key[14] = kc[sc[177 & 0xFF] & 0xFF];
						key[15] = kc[sc[62 & 0xFF] & 0xFF];
					}
					runStage(5, key);
					break;
				}
				case 4: {
					int[] shuffleArray = new int[4];
					shuffleArray[0] = 1260656897;
					shuffleArray[1] = 49273041;
					shuffleArray[2] = -887646408;
					shuffleArray[3] = -1958698480;
					// (Long.MAX_VALUE - y) >> 63 & 1 is 1 only when the difference is negative;
					// for any non-negative time it is 0, so entry 2 stays as set.
					long y = System.currentTimeMillis();
					y = Long.MAX_VALUE - y;
					y = y >> 63;
					y = y & 1;
					shuffleArray[2] ^= (int) y;
					// Stages 7 and 8 later XOR their results into entries 0 and 1.
					sharedState[6] = shuffleArray;
					break;
				}
				case 5: {
					byte[] key = (byte[]) arg;
					// 44 words, eleven 4-word round keys; ((t >> 2) * 4) + (t & 3) works out to
					// plain t.
					int[] K = new int[(4 + 6 + 1) * 4];
					int t = 0;
					try {
						for (int i = 0; i < 16; i += 4, t += 1) {
							// Little-endian packing; the top byte is not masked, but shifting it
							// by 24 drops any sign extension.
							K[((t >> 2) * 4) + (t & 3)] = (key[i] & 0xFF) |
									((key[i + 1] & 0xFF) << 8) |
									((key[i + 2] & 0xFF) << 16) |
									(key[i + 3] << 24);
						}
					} catch (Exception ignored) {
					}
					sharedState[5] = K;
					runStage(6, null);
					break;
				}
				case 6: {
					// Powers of 2 in GF(2^8): 1, 2, 4 through 0x80, then 0x1B, 0x36; only entries
					// 0 to 9 are read, since j runs 4 to 40 in steps of 4.
					int[] rcon = new int[30];
					int log2 = 1;
					for (int i = 0; i < 30; i++) {
						rcon[i] = log2;
						log2 = (log2 << 1) ^ ((log2 >>> 7) * 0x11b);
					}
					int[] K = (int[]) sharedState[5];
					byte[] sbox = (byte[]) sharedState[0];
					int r = (4 + 6 + 1) * 4;
					// Each new word is the word four back XOR the previous word, which every
					// fourth step is rotated, substituted and XORed with a round constant.
					for (int j = 16 / 4, t = j; j < r; j++, t++) {
						int tK = K[((t - 1) >> 2) * 4 + ((t - 1) & 3)];
						if ((j % 4) == 0) {
							// With bytes packed low first, rotating right by 8 moves byte 1 into
							// the lowest position.
							tK = substituteWord(sbox, rotateRight(tK, 8)) ^ rcon[(j / 4) - 1];
						}
						K[(t >> 2) * 4 + (t & 3)] = K[((t - 4) >> 2) * 4 + ((t - 4) & 3)] ^ tK;
					}
					break;
				}
				
				case 7: {
					BigInteger[] hw = CipherTableWorker.handoff;
					BigInteger e = new BigInteger("", 16), n = new BigInteger("", 36);
					BigInteger buddy = new BigInteger("", 36), decoy = new BigInteger("", 36), x = new BigInteger("", 36);
					for (int i1 = 0; i1 < 4; ++i1) {
						for (int j = 0; j < 8; ++j) x = x.add(buddy).xor(decoy).modPow(e, n);
						synchronized (hw) {
							// The loop covers both spurious wakeups and the timed wait; clearing
							// the slot afterwards lets stage 8 deposit its next value.
							while (hw[0] == null) {
								hw.wait(5000L);
							}

							buddy = buddy.xor(hw[0]);
							hw[0] = null;
						}
					}

					((int[]) sharedState[6])[0] ^= x.intValue();
					break;
				}
				case 8: {
					BigInteger[] hw1 = CipherTableWorker.handoff;
					BigInteger e = new BigInteger("", 16), n = new BigInteger("", 36);
					BigInteger buddy = new BigInteger("", 36), decoy = new BigInteger("", 36), x = new BigInteger("", 36);
					for (int i1 = 0; i1 < 4; ++i1) {
						for (int j = 0; j < 8; ++j) x = x.add(buddy).xor(decoy).modPow(e, n);
						// Retries until the slot is empty; notifyAll is also sent while it is full
						// so the waiting stage 7 wakes and takes it.
						while (true) {
							Thread.yield();
							synchronized (hw1) {
								if (hw1[0] == null) {
									hw1[0] = x;
									hw1.notifyAll();

									break;
								}

								hw1.notifyAll();
							}
						}
					}

					((int[]) sharedState[6])[1] ^= x.intValue();
					break;
				}
				default:
					break;
			}
		} catch (Throwable e) {
			// rethrowUnchecked throws checked exceptions such as InterruptedException unchanged;
			// the throw keyword only satisfies the compiler.
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Only the first branch can run, computing x >>> n | x << (32 - n); for x 0x11223344 and n 8
	 * the result is 0x44112233.
	 */
	private static final int rotateRight(int x, int n) {
		int unused = 0;
		int value = x;
		int result = n;
		int high = result + value >> 24;
		if (0 == 0) {
			int marker = 3;
			result = x >>> n | x << -n;
		} else {
			Object nothing = null;
			int counter = 0;
			if (counter == 0) {
				counter++;
				result = value + high;
			} else {
				Object nothingElse = null;
			}
		}
		return result;
	}

	private static final int substituteWord(byte[] sbox, int w) {
		int fallback = sbox[10] << 16;
		try {
			// Substitutes each of the four bytes through the S-box; the top byte needs no mask
			// because << 24 drops its sign bits.
			return sbox[w & 255] & 255 | (sbox[(w >> 8) & 255] & 255) << 8 | (sbox[(w >> 16) & 255] & 255) << 16 | (sbox[(w >> 24) & 255] << 24);
		} catch (Throwable e) {
			try {
				return sbox[w & 0x7f] >> 8;
			} catch (Throwable ignored) {
				return fallback;
			}
		}
	}

	/**
	 * Stage 1, which chains into 2, must finish before 3, whose chain through 5 and 6 reads the
	 * S-box; 4 runs alongside 3 and fills slot 6, which 7 and 8 update; 7 and 8 must run at once
	 * because each waits on the other.
	 */
	private static final void startStages() throws InterruptedException {
		runStage(0, null);
		locateCallerIndex();
		Thread t1 = new CipherTableWorker(1);
		t1.start();
		t1.join();
		Thread t3 = new CipherTableWorker(3);
		t3.start();
		Thread t4 = new CipherTableWorker(4);
		t4.start();
		t3.join();
		t4.join();
		Thread t7 = new CipherTableWorker(7);
		Thread t8 = new CipherTableWorker(8);
		t7.start();
		t8.start();
		t7.join();
		t8.join();
	}

	// Stores the index of the stack frame whose class and method name hash to the expected value
	private static final void locateCallerIndex() {
		try {
			StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			int length = stack.length;
			int targetHash = 248703336;
			// Index 0 is skipped; finding a match stores it in slot 7 and ends the search.
			for (int i = 1; i < length; ++i) {
				StringBuilder frame = new StringBuilder();
				try {
					try {
						frame = frame.append(stack[i].getClassName()).append(stack[i].getMethodName());
					} catch (Exception e) {
						sharedState[7] = 4;
					}
				} finally {
					// Sits in finally so the hash is still compared after a failed append.
					if (frame.toString().hashCode() == targetHash) {
						sharedState[7] = i;
						return;
					}
				}
			}
		} catch (Exception e) {
			sharedState[7] = 3;
		}
	}

	/**
	 * Each block of eight characters gets a fresh encryption of the previous block, and each char
	 * is XORed with 16 bits of it, so running this twice from the same calling frame restores the
	 * input.
	 */
	static final String decryptString(Object arg) throws InterruptedException {
		if (sharedState == null) {
			startStages();
		}
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		int hash = (stack[((Integer) sharedState[7]).intValue()].getClassName()
				+ stack[((Integer) sharedState[7]).intValue()].getMethodName()).hashCode();
		int[] seed = (int[]) sharedState[6];
		int a = hash ^ seed[0];
		int b = hash ^ seed[1];
		int c = hash ^ seed[2];
		int d = hash ^ seed[3];
		int[] w = (int[]) sharedState[5];
		int[] ki1 = (int[]) sharedState[1];
		int[] ki2 = (int[]) sharedState[2];
		int[] ki3 = (int[]) sharedState[3];
		int[] ki4 = (int[]) sharedState[4];
		byte[] sbox = (byte[]) sharedState[0];
		char[] s = ((String) arg).toCharArray();
		try {
			int z = s.length;
			for (int i = 0; i < z; ++i) {
				if (i % 8 == 0) {
					// Encrypt the block (a, b, c, d) in place; it supplies the next eight characters' keystream
					int s0 = a ^ w[0];
					int s1 = b ^ w[1];
					int s2 = c ^ w[2];
					int s3 = d ^ w[3];
					int r;
					// r takes 4, 12, 20, 28, eight table rounds; one more at 36 and the S-box-only
					// round at 40 make ten rounds over w[0] to w[43].
					for (r = 4; r < 36; r += 8) {
						// >>> 24 already yields 0 to 255, so that index needs no mask.
						int temp = ki1[s0 & 255] ^ ki2[(s1 >> 8) & 255] ^ ki3[(s2 >> 16) & 255] ^ ki4[s3 >>> 24] ^ w[r];
						int temp1 = ki1[s1 & 255] ^ ki2[(s2 >> 8) & 255] ^ ki3[(s3 >> 16) & 255] ^ ki4[s0 >>> 24] ^ w[r + 1];
						int temp2 = ki1[s2 & 255] ^ ki2[(s3 >> 8) & 255] ^ ki3[(s0 >> 16) & 255] ^ ki4[s1 >>> 24] ^ w[r + 2];
						int temp3 = ki1[s3 & 255] ^ ki2[(s0 >> 8) & 255] ^ ki3[(s1 >> 16) & 255] ^ ki4[s2 >>> 24] ^ w[r + 3];
						s0 = ki1[temp & 255] ^ ki2[(temp1 >> 8) & 255] ^ ki3[(temp2 >> 16) & 255] ^ ki4[temp3 >>> 24] ^ w[r + 4];
						s1 = ki1[temp1 & 255] ^ ki2[(temp2 >> 8) & 255] ^ ki3[(temp3 >> 16) & 255] ^ ki4[temp >>> 24] ^ w[r + 5];
						s2 = ki1[temp2 & 255] ^ ki2[(temp3 >> 8) & 255] ^ ki3[(temp >> 16) & 255] ^ ki4[temp1 >>> 24] ^ w[r + 6];
						s3 = ki1[temp3 & 255] ^ ki2[(temp >> 8) & 255] ^ ki3[(temp1 >> 16) & 255] ^ ki4[temp2 >>> 24] ^ w[r + 7];
					}
					int temp = ki1[s0 & 255] ^ ki2[(s1 >> 8) & 255] ^ ki3[(s2 >> 16) & 255] ^ ki4[s3 >>> 24] ^ w[r];
					int temp1 = ki1[s1 & 255] ^ ki2[(s2 >> 8) & 255] ^ ki3[(s3 >> 16) & 255] ^ ki4[s0 >>> 24] ^ w[r + 1];
					int temp2 = ki1[s2 & 255] ^ ki2[(s3 >> 8) & 255] ^ ki3[(s0 >> 16) & 255] ^ ki4[s1 >>> 24] ^ w[r + 2];
					int temp3 = ki1[s3 & 255] ^ ki2[(s0 >> 8) & 255] ^ ki3[(s1 >> 16) & 255] ^ ki4[s2 >>> 24] ^ w[r + 3];
					int last = r + 4;
					// The last round uses the bare S-box with no mixing and the final four key
					// words.
					a = (sbox[temp & 255] & 255) ^ ((sbox[(temp1 >> 8) & 255] & 255) << 8)
							^ ((sbox[(temp2 >> 16) & 255] & 255) << 16) ^ (sbox[temp3 >>> 24] << 24) ^ w[last];
					b = (sbox[temp1 & 255] & 255) ^ ((sbox[(temp2 >> 8) & 255] & 255) << 8)
							^ ((sbox[(temp3 >> 16) & 255] & 255) << 16) ^ (sbox[temp >>> 24] << 24) ^ w[last + 1];
					c = (sbox[temp2 & 255] & 255) ^ ((sbox[(temp3 >> 8) & 255] & 255) << 8)
							^ ((sbox[(temp >> 16) & 255] & 255) << 16) ^ (sbox[temp1 >>> 24] << 24) ^ w[last + 2];
					d = (sbox[temp3 & 255] & 255) ^ ((sbox[(temp >> 8) & 255] & 255) << 8)
							^ ((sbox[(temp1 >> 16) & 255] & 255) << 16) ^ (sbox[temp2 >>> 24] << 24) ^ w[last + 3];
				}
				try {
					// i % 8 picks the half: even positions take the high 16 bits, odd ones the
					// low; i = 9 uses a's low half from the block made at i = 8.
					switch (i % 8) {
						case 0:
							s[i] = (char) ((a >> 16) ^ s[i]);
							break;
						case 1:
							s[i] = (char) (a ^ s[i]);
							break;
						case 2:
							s[i] = (char) ((b >> 16) ^ s[i]);
							break;
						case 3:
							s[i] = (char) (b ^ s[i]);
							break;
						case 4:
							s[i] = (char) ((c >> 16) ^ s[i]);
							break;
						case 5:
							s[i] = (char) (c ^ s[i]);
							break;
						case 6:
							s[i] = (char) ((d >> 16) ^ s[i]);
							break;
						case 7:
							s[i] = (char) (d ^ s[i]);
							break;
						default:
							break;
					}
				} catch (Exception ignored) {
				}
			}
		} catch (Exception ignored) {
		}
		return new String(s);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
