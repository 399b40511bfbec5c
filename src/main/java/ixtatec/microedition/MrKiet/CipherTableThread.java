/*
 * Builds AES-style lookup tables, a 44-word expanded key and a four-word starting block, then uses
 * them in decryptString to XOR a string's chars with a key stream. initTables runs the stages in a
 * fixed order, on separate threads where they may overlap, and every stage shares its results
 * through the static threadstbl slots. Stages 7 and 8 trade values through the bgnslot mailbox, so
 * they have to run at the same time. The key stream also depends on the class and method name of a
 * stack frame, found by bggnCheck and read again on each decryptString call.
 */
package ixtatec.microedition.MrKiet;

import java.math.BigInteger;

public class CipherTableThread extends Thread {
    /**
     * Slot layout: 0 the S-box bytes, 1 to 4 the four round tables, 5 the expanded key words, 6
     * the four-word starting block, 7 an Integer stack depth. It stays null until stage 0 runs,
     * and decryptString uses that null to decide whether to build the tables.
     */
    private static volatile Object[] threadstbl;
    /**
     * Stage number that run passes to runStage.
     */
    private final int task;
    /**
     * One-element mailbox between stages 7 and 8, guarded by its own monitor: null means empty,
     * non-null means a value is waiting to be taken.
     */
    private static final BigInteger[] bgnslot = new BigInteger[1];

    CipherTableThread(int thtask) {
        this.task = thtask;
    }

    @Override
    public void run() {
        // Threads always start with a null argument, so only stages that need no input (1, 3, 4,
        // 7, 8) are started this way; stages 2, 5 and 6 are reached by direct calls from the stage
        // before them.
        runStage(this.task, null);
    }

    /**
     * Dispatches one stage by number, and an unknown number does nothing. Chains run on the
     * calling thread (1 then 2, and 3 then 5 then 6), and any throwable is rethrown unchanged
     * through sneakyThrow.
     */
    private static final void runStage(int step, Object stvarbl) {
        try {
            switch (step) {
                case 0: {
                    // The tables are only allocated here. Stage 2 fills these same arrays in
                    // place, so stage 0 must publish them first.
                    byte[] sbTabl = new byte[256];
                    int[] ttbl0 = new int[256];
                    int[] ttbl1 = new int[256];
                    int[] ttbl2 = new int[256];
                    int[] ttbl3 = new int[256];

                    Object[] presetsToo = {
                        sbTabl,
                        ttbl0,
                        ttbl1,
                        ttbl2,
                        ttbl3,
                        null,
                        null,
                        null
                    };
                    // Once this is non-null, later decryptString calls skip initTables.
                    threadstbl = presetsToo;
                    break;
                }

                case 1: {
                    // powers of 3 in GF(2^8)
                    int[] ttbl4 = new int[256];
                    int xor0 = 1;
                    for (int a = 0; a < 256; a++) {
                        ttbl4[a] = xor0;
                        // Multiplies by 3 in GF(2^8): x ^ 2x, and when bit 7 was set, XOR with 283
                        // (0x11B) clears bit 8 and reduces. Trace: 1, 3, 5, 15; 0x80 gives 0x180 ^
                        // 0x11B = 0x9B. The cycle length is 255, so ttbl4[255] is 1 again.
                        xor0 = xor0 ^ (xor0 << 1) ^ ((xor0 >>> 7) * 283);
                    }

                    runStage(2, ttbl4);
                    break;
                }

                case 2: {
                    byte[] sbTabl = (byte[]) threadstbl[0];
                    // Zero is no power of 3, so the loop never writes index 0 and its entry is set
                    // on its own.
                    sbTabl[0] = (byte) 99;
                    int[] ttbl4 = (int[]) stvarbl;
                    for (int a = 0; a < 255; a++) {
                        // ttbl4[255 - a] is the multiplicative inverse of ttbl4[a], because
                        // 3^(255-a) * 3^a = 3^255 = 1.
                        int xor0 = ttbl4[255 - a];
                        // Copying the byte into bits 8 to 15 turns the right shifts into rotations
                        // of the low byte, so the next step XORs the inverse with its rotations
                        // before adding 99. Trace for a = 0: inverse 1 gives 0x101, the shifted
                        // terms XOR to 0x1E, 0x101 ^ 0x1E = 0x11F, low byte 0x1F, and 0x1F ^ 0x63
                        // = 0x7C goes into sbTabl[1].
                        xor0 = xor0 | (xor0 << 8);
                        xor0 = xor0 ^ ((xor0 >> 4)
                                ^ (xor0 >> 5)
                                ^ (xor0 >> 6)
                                ^ (xor0 >> 7));
                        sbTabl[ttbl4[a]] = (byte) (xor0 ^ 99);
                    }

                    int[] ttbl0 = (int[]) threadstbl[1];
                    int[] ttbl1 = (int[]) threadstbl[2];
                    int[] ttbl2 = (int[]) threadstbl[3];
                    int[] ttbl3 = (int[]) threadstbl[4];

                    for (int a = 0; a < 256; a++) {
                        int xor0 = sbTabl[a] & 0xff;
                        // xory is 2s in GF(2^8), and xor0 ^ xory is 3s. The word holds 2s in byte
                        // 0, s in bytes 1 and 2, and 3s in byte 3.
                        int xory = (xor0 << 1) ^ ((xor0 >>> 7) * 283);
                        int cur = ((xor0 ^ xory) << 24
                                ^ xor0 << 16
                                ^ xor0 << 8
                                ^ xory) & 0xffffffff;
                        ttbl0[a] = cur;
                        // Tables 1 to 3 are table 0 rotated left by 8, 16 and 24 bits. A shift
                        // distance of -8 on an int uses only its low 5 bits, so it equals 24.
                        ttbl1[a] = cur << 8 | (cur >>> -8);
                        ttbl2[a] = cur << 16 | (cur >>> -16);
                        ttbl3[a] = cur << 24 | (cur >>> -24);
                    }
                    break;
                }

                case 3: {
                    char[] scramVecCL = ("").toCharArray();
                    byte[] scramVec = new byte[scramVecCL.length * 2];

                    for (int a = 0; a < scramVecCL.length; a++) {
                        scramVec[a * 2] = (byte) (scramVecCL[a] & 0x00ff);
                        scramVec[a * 2 + 1] = (byte) ((scramVecCL[a] & 0xff00) >> 8);
                    }

                    char[] keyCL = ("").toCharArray();
                    byte[] keyCL2 = new byte[keyCL.length * 2];

                    for (int a = 0; a < keyCL.length; a++) {
                        keyCL2[a * 2] = (byte) (keyCL[a] & 0x00ff);
                        keyCL2[a * 2 + 1] = (byte) ((keyCL[a] & 0xff00) >> 8);
                    }

                    byte[] key = new byte[16];
                    try {
                        // Each key byte is taken from scramVec at the position given by one byte
                        // of keyCL2, and & 0xff keeps that position within 0 to 255. An exception
                        // in the first eight is swallowed, but the finally block still fills bytes
                        // 8 to 15, and an exception there reaches runStage's handler.
                        key[0] = scramVec[keyCL2[158] & 0xff];
                        key[1] = scramVec[keyCL2[248] & 0xff];
                        key[2] = scramVec[keyCL2[208] & 0xff];
                        key[3] = scramVec[keyCL2[118] & 0xff];
                        key[4] = scramVec[keyCL2[32] & 0xff];
                        key[5] = scramVec[keyCL2[89] & 0xff];
                        key[6] = scramVec[keyCL2[233] & 0xff];
                        key[7] = scramVec[keyCL2[100] & 0xff];
                    } catch (Exception e) {
                    } finally {
                        key[8] = scramVec[keyCL2[200] & 0xff];
                        key[9] = scramVec[keyCL2[157] & 0xff];
                        key[10] = scramVec[keyCL2[65] & 0xff];
                        key[11] = scramVec[keyCL2[42] & 0xff];
                        key[12] = scramVec[keyCL2[67] & 0xff];
                        key[13] = scramVec[keyCL2[124] & 0xff];
                        key[14] = scramVec[keyCL2[251] & 0xff];
                        key[15] = scramVec[keyCL2[159] & 0xff];
                    }

                    // The key goes straight to stage 5 on this thread and is never stored in
                    // threadstbl.
                    runStage(5, key);
                    break;
                }

                case 4: {
                    // These four words become the starting block in decryptString. Stages 7 and 8
                    // later XOR into words 0 and 1, so initTables joins this stage before starting
                    // them.
                    int[] iv = new int[4];

                    // key words: placeholder values
                    iv[0] = 0x00000000;
                    iv[1] = 0x00000000;
                    iv[2] = 0x00000000;
                    iv[3] = 0x00000000;
                    // flips the low bit only if the clock reads past Long.MAX_VALUE
                    long dbgcond = 0L ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L;
                    iv[2] = iv[2] ^ (int) dbgcond;

                    threadstbl[6] = iv;
                    break;
                }

                case 5: {
                    byte[] key = (byte[]) stvarbl;
                    // 44 words hold 11 round keys of 4 words each: the starting whitening key plus
                    // 10 rounds.
                    int[] wordKey = new int[(4 + 6 + 1) * 4];
                    try {
                        for (int xor1 = 0, a = 0; xor1 < 16; xor1 += 4, a++) {
                            // Since + binds tighter than &, the index is ((a >> 2) * 4 + a) & 3,
                            // which is just a for a = 0 to 3. Bytes are packed little-endian with
                            // key[xor1] lowest, and the top byte needs no mask because shifting
                            // left by 24 drops its sign bits.
                            wordKey[(a >> 2) * 4 + a & 3] = (key[xor1] & 0xff)
                                    | ((key[xor1 + 1] & 0xff) << 8)
                                    | ((key[xor1 + 2] & 0xff) << 16)
                                    | (key[xor1 + 3] << 24);
                        }
                    } catch (Exception e) {
                    }
                    threadstbl[5] = wordKey;
                    // Stage 6 reads threadstbl[5] back and expands it in place, so the store must
                    // come first.
                    runStage(6, null);
                    break;
                }

                case 6: {
                    // key schedule
                    int[] roundConstants = new int[30];
                    int rc = 1;
                    for (int a = 0; a < 30; a++) {
                        roundConstants[a] = rc;
                        // Doubling in GF(2^8): 1, 2, 4, ... 0x80, then 0x100 ^ 283 = 0x1B, then
                        // 0x36. Only entries 0 to 9 are read, as a / 4 - 1 for a = 4 to 40.
                        rc = (rc << 1) ^ ((rc >>> 7) * 283);
                    }

                    int[] wordKey = (int[]) threadstbl[5];
                    byte[] sbtl = (byte[]) threadstbl[0];

                    for (int a = 4; a < 44; a++) {
                        // ((a - 1) >> 2) * 4 + ((a - 1) & 3) equals a - 1, so each new word is
                        // wordKey[a - 4] XOR the word before it.
                        int word = wordKey[((a - 1) >> 2) * 4 + ((a - 1) & 3)];
                        if (a % 4 == 0) {
                            // On every fourth word, rotating right by 8 moves byte 1 into byte 0,
                            // which in this little-endian layout is the usual one-byte rotation.
                            // Each byte then goes through the S-box and the round constant is
                            // XORed into the low byte. For example, a = 4 uses constant 1.
                            word = subWord(sbtl, rotateRight(word, 8)) ^ roundConstants[a / 4 - 1];
                        }
                        wordKey[(a >> 2) * 4 + (a & 3)] = wordKey[((a - 4) >> 2) * 4 + ((a - 4) & 3)] ^ word;
                    }
                    break;
                }

                case 7: {
                    BigInteger[] slt = bgnslot;
                    BigInteger b = new BigInteger("", 16);
                    BigInteger n = new BigInteger("", 36);
                    BigInteger msg = new BigInteger("", 36);
                    BigInteger r = new BigInteger("", 36);
                    BigInteger cyph = new BigInteger("", 36);
                    int c = 0;
                    // c counts handoffs, so this stage takes exactly four values, the same number
                    // stage 8 produces. Each round first runs eight modPow steps.
                    while (c < 4) {
                        for (int a = 0; a < 8; a++) {
                            cyph = cyph.add(msg).xor(r).modPow(b, n);
                        }

                        // takes the value handed over by stage 8
                        synchronized (slt) {
                            // The loop checks the slot again after each wake-up, because wait can
                            // return on a timeout, on an unrelated notify or spuriously. The
                            // 5-second timeout also makes it recheck if a notify arrives before it
                            // starts waiting.
                            while (slt[0] == null) {
                                slt.wait(5000L);
                            }
                            msg = msg.xor(slt[0]);
                            // Clearing the slot frees it, and that is what stage 8 waits for
                            // before its next handoff.
                            slt[0] = null;
                            c++;
                        }
                    }

                    ((int[]) threadstbl[6])[0] ^= cyph.intValue();
                    break;
                }

                case 8: {
                    BigInteger[] slt = bgnslot;
                    BigInteger b = new BigInteger("", 16);
                    BigInteger n = new BigInteger("", 36);
                    BigInteger msg = new BigInteger("", 36);
                    BigInteger r = new BigInteger("", 36);
                    BigInteger cyph = new BigInteger("", 36);
                    int c = 0;
                    while (c < 4) {
                        for (int a = 0; a < 8; a++) {
                            cyph = cyph.add(msg).xor(r).modPow(b, n);
                        }

                        // hands the value over to stage 7 once the slot is free
                        while (true) {
                            Thread.yield();
                            synchronized (slt) {
                                if (slt[0] != null) {
                                    slt.notifyAll();
                                    continue;
                                }
                                slt[0] = cyph;
                                slt.notifyAll();
                                c++;
                                break;
                            }
                        }
                    }

                    ((int[]) threadstbl[6])[1] ^= cyph.intValue();
                    break;
                }

                default:
                    break;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this statement
            // compile as a throw.
            throw sneakyThrow(thrown);
        }
    }

    private static final int rotateRight(int woor, int rotb) {
        // A left shift by -rotb equals a shift by 32 - rotb, because only the low 5 bits of the
        // distance count. For example, rotateRight(0x11223344, 8) = 0x44112233.
        return woor >>> rotb | woor << -rotb;
    }

    private static final int subWord(byte[] sbTabl, int word) {
        // fallback reads the table before the try, so an exception from that read leaves this
        // method.
        int fallback = sbTabl[10] << 16;
        try {
            // Passes each byte through the S-box and keeps it in its position. The top byte needs
            // no mask because << 24 drops its sign extension.
            return sbTabl[word & 0xff] & 0xff
                    | (sbTabl[word >> 8 & 0xff] & 0xff) << 8
                    | (sbTabl[word >> 16 & 0xff] & 0xff) << 16
                    | sbTabl[word >> 24 & 0xff] << 24;
        } catch (Throwable e) {
            try {
                return sbTabl[word & 0x7f] >> 8;
            } catch (Throwable e2) {
                return fallback;
            }
        }
    }

    /**
     * Stage 0 and bggnCheck run on the calling thread, so the depth stored in threadstbl[7] is
     * measured there. Stages 1 and 2 must finish before stage 3 starts, because stage 6 reads the
     * S-box. Stages 3 and 4 may overlap. Stages 7 and 8 start only after both are joined, because
     * they XOR into the block from stage 4, and they start together because each waits on the
     * other.
     */
    private static final void initTables() {
        try {
            runStage(0, null);
            bggnCheck();
            final CipherTableThread t1 = new CipherTableThread(1);
            t1.start();
            t1.join();
            final CipherTableThread t3 = new CipherTableThread(3);
            t3.start();
            final CipherTableThread t2 = new CipherTableThread(4);
            t2.start();
            t3.join();
            t2.join();
            final CipherTableThread t4 = new CipherTableThread(7);
            final CipherTableThread t5 = new CipherTableThread(8);
            t4.start();
            t5.start();
            t4.join();
            t5.join();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // stores in threadstbl[7] the stack depth of the frame whose class and method name hash matches
    private static final void bggnCheck() {
        try {
            // Frame 0 is skipped. Each later frame's class name and method name are joined and
            // hashed, and the first frame whose hash equals wanted has its index saved.
            // threadstbl[7] becomes 4 if reading a frame fails, and 3 if anything else throws.
            final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            final int len = trace.length;
            final int wanted = -969889537;
            for (int a = 1; a < len; a++) {
                final StringBuilder out = new StringBuilder();
                try {
                    try {
                        out.append(trace[a].getClassName())
                                .append(trace[a].getMethodName());
                    } catch (Exception e) {
                        threadstbl[7] = 4;
                    }
                } finally {
                    if (out.toString().hashCode() == wanted) {
                        threadstbl[7] = a;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            threadstbl[7] = 3;
        }
    }

    /**
     * The stack frame at the depth stored in threadstbl[7] is hashed, and that hash is XORed into
     * all four starting words. The block is then encrypted with the expanded key once per 8 chars,
     * and each encryption output becomes the next input. Each 16-bit char is XORed with the high
     * half, then the low half, of block0 to block3 in turn. Because this is a plain XOR, calling
     * it again from the same frame depth and names restores the input.
     */
    static final String decryptString(Object res) {
        if (threadstbl == null) initTables();
        StackTraceElement[] trc = Thread.currentThread().getStackTrace();

        // the key stream depends on the calling class and method
        int th = (trc[((Integer) threadstbl[7]).intValue()].getClassName()
                + trc[((Integer) threadstbl[7]).intValue()].getMethodName()).hashCode();
        int[] iven32 = (int[]) threadstbl[6];
        int block0 = th ^ iven32[0];
        int block1 = th ^ iven32[1];
        int block2 = th ^ iven32[2];
        int block3 = th ^ iven32[3];

        int[] wrdk = (int[]) threadstbl[5];
        int[] ttbl0 = (int[]) threadstbl[1];
        int[] ttbl1 = (int[]) threadstbl[2];
        int[] ttbl2 = (int[]) threadstbl[3];
        int[] ttbl3 = (int[]) threadstbl[4];
        byte[] sbTbl = (byte[]) threadstbl[0];

        char[] tmp = ((String) res).toCharArray();
        try {
            int len = tmp.length;
            for (int a = 0; a < len; a++) {
                // The block is re-encrypted at a = 0, 8, 16 and so on. For a = 9, a % 8 = 1, so
                // that char uses the low half of block0 from the second encryption.
                if (a % 8 == 0) {
                    // encrypt the running block to get the next 8 chars of key stream
                    int start0 = block0 ^ wrdk[0];
                    int start1 = block1 ^ wrdk[1];
                    int start2 = block2 ^ wrdk[2];
                    int start3 = block3 ^ wrdk[3];
                    int r;
                    // Each pass does two table rounds. r = 4, 12, 20 and 28 give eight rounds
                    // using words 4 to 35. The loop leaves r at 36 for the ninth round, and the
                    // S-box-only round uses words 40 to 43.
                    for (r = 4; r < 36; r += 8) {
                        int mid0 = ttbl0[start0 & 0xff] ^ ttbl1[start1 >> 8 & 0xff] ^ ttbl2[start2 >> 16 & 0xff]
                                ^ ttbl3[start3 >>> 24] ^ wrdk[r];
                        int mid1 = ttbl0[start1 & 0xff] ^ ttbl1[start2 >> 8 & 0xff] ^ ttbl2[start3 >> 16 & 0xff]
                                ^ ttbl3[start0 >>> 24] ^ wrdk[r + 1];
                        int mid2 = ttbl0[start2 & 0xff] ^ ttbl1[start3 >> 8 & 0xff] ^ ttbl2[start0 >> 16 & 0xff]
                                ^ ttbl3[start1 >>> 24] ^ wrdk[r + 2];
                        int mid3 = ttbl0[start3 & 0xff] ^ ttbl1[start0 >> 8 & 0xff] ^ ttbl2[start1 >> 16 & 0xff]
                                ^ ttbl3[start2 >>> 24] ^ wrdk[r + 3];
                        start0 = ttbl0[mid0 & 0xff] ^ ttbl1[mid1 >> 8 & 0xff] ^ ttbl2[mid2 >> 16 & 0xff]
                                ^ ttbl3[mid3 >>> 24] ^ wrdk[r + 4];
                        start1 = ttbl0[mid1 & 0xff] ^ ttbl1[mid2 >> 8 & 0xff] ^ ttbl2[mid3 >> 16 & 0xff]
                                ^ ttbl3[mid0 >>> 24] ^ wrdk[r + 5];
                        start2 = ttbl0[mid2 & 0xff] ^ ttbl1[mid3 >> 8 & 0xff] ^ ttbl2[mid0 >> 16 & 0xff]
                                ^ ttbl3[mid1 >>> 24] ^ wrdk[r + 6];
                        start3 = ttbl0[mid3 & 0xff] ^ ttbl1[mid0 >> 8 & 0xff] ^ ttbl2[mid1 >> 16 & 0xff]
                                ^ ttbl3[mid2 >>> 24] ^ wrdk[r + 7];
                    }
                    int mid0 = ttbl0[start0 & 0xff] ^ ttbl1[start1 >> 8 & 0xff] ^ ttbl2[start2 >> 16 & 0xff]
                            ^ ttbl3[start3 >>> 24] ^ wrdk[r];
                    int mid1 = ttbl0[start1 & 0xff] ^ ttbl1[start2 >> 8 & 0xff] ^ ttbl2[start3 >> 16 & 0xff]
                            ^ ttbl3[start0 >>> 24] ^ wrdk[r + 1];
                    int mid2 = ttbl0[start2 & 0xff] ^ ttbl1[start3 >> 8 & 0xff] ^ ttbl2[start0 >> 16 & 0xff]
                            ^ ttbl3[start1 >>> 24] ^ wrdk[r + 2];
                    int mid3 = ttbl0[start3 & 0xff] ^ ttbl1[start0 >> 8 & 0xff] ^ ttbl2[start1 >> 16 & 0xff]
                            ^ ttbl3[start2 >>> 24] ^ wrdk[r + 3];
                    int last = r + 4;
                    // The last round uses plain S-box bytes with no column mixing.
                    block0 = (sbTbl[mid0 & 0xff] & 0xff) ^ ((sbTbl[mid1 >> 8 & 0xff] & 0xff) << 8)
                            ^ ((sbTbl[mid2 >> 16 & 0xff] & 0xff) << 16) ^ (sbTbl[mid3 >>> 24] << 24) ^ wrdk[last];
                    block1 = (sbTbl[mid1 & 0xff] & 0xff) ^ ((sbTbl[mid2 >> 8 & 0xff] & 0xff) << 8)
                            ^ ((sbTbl[mid3 >> 16 & 0xff] & 0xff) << 16) ^ (sbTbl[mid0 >>> 24] << 24) ^ wrdk[last + 1];
                    block2 = (sbTbl[mid2 & 0xff] & 0xff) ^ ((sbTbl[mid3 >> 8 & 0xff] & 0xff) << 8)
                            ^ ((sbTbl[mid0 >> 16 & 0xff] & 0xff) << 16) ^ (sbTbl[mid1 >>> 24] << 24) ^ wrdk[last + 2];
                    block3 = (sbTbl[mid3 & 0xff] & 0xff) ^ ((sbTbl[mid0 >> 8 & 0xff] & 0xff) << 8)
                            ^ ((sbTbl[mid1 >> 16 & 0xff] & 0xff) << 16) ^ (sbTbl[mid2 >>> 24] << 24) ^ wrdk[last + 3];
                }
                switch (a % 8) {
                    // block >> 16 supplies bits 16 to 31, and the char cast keeps only the low 16
                    // bits of each XOR.
                    case 0: tmp[a] = (char) (block0 >> 16 ^ tmp[a]); break;
                    case 1: tmp[a] = (char) (block0 ^ tmp[a]); break;
                    case 2: tmp[a] = (char) (block1 >> 16 ^ tmp[a]); break;
                    case 3: tmp[a] = (char) (block1 ^ tmp[a]); break;
                    case 4: tmp[a] = (char) (block2 >> 16 ^ tmp[a]); break;
                    case 5: tmp[a] = (char) (block2 ^ tmp[a]); break;
                    case 6: tmp[a] = (char) (block3 >> 16 ^ tmp[a]); break;
                    case 7: tmp[a] = (char) (block3 ^ tmp[a]); break;
                    default: break;
                }
            }
        } catch (Exception e) {
        }

        // toCharArray returns a new array, so res itself is unchanged.
        return new String(tmp);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the erased cast never checks
        // the type, so checked throwables leave without being declared.
        throw (T) thrown;
    }
}
