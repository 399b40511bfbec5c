/*
 * Turns game actions into outgoing network packets. Most methods build a fresh ByteStreamHolder
 * tagged with a one-byte opcode, write their fields in a fixed order through getDataOut(), and
 * hand the holder to the shared NetworkClient's send. The single PacketSender is built lazily by
 * getInstance, which also binds the connection and installs a PacketDispatcher as its listener, so
 * every other method depends on getInstance having run first. Several opcodes (66, 62, 94, 24, 23,
 * 12, -76, -57, -52) start with a sub-tag or have a second fixed layout, and each is shared by
 * more than one method. Write failures are swallowed: where send sits inside the try nothing goes
 * out, and where send follows the try the packet goes out with whatever was written before the
 * failure.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;
import sms.AppMain;

/**
 * Singleton that owns the one connection all packets go to. Obtain it through getInstance, because
 * that is the only place the connection field is assigned.
 */
public final class PacketSender extends EmptyHolder {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static PacketSender instance;

    public static PacketSender getInstance() {
        // Lazy creation path. The connection and its PacketDispatcher listener are set only here,
        // so later calls hand back the same sender without installing the listener again.
        if (instance == null) {
            instance = new PacketSender();
            instance.connection = NetworkClient.getInstance();
            instance.connection.setListener(new PacketDispatcher());
        }
        return instance;
    }

    /**
     * Creates a new packet with the specified type byte prefix.
     *
     * @param type the packet type identifier
     * @return a new packet envelope with the type
     */
    private static ByteStreamHolder newPacket(byte type) {
        // The type is given to the holder at construction, and every field a method appends
        // through getDataOut follows it.
        return new ByteStreamHolder(type);
    }

    /**
     * Shared by all sending methods and assigned only in getInstance, so a sender obtained any
     * other way has no connection to send on.
     */
    public NetworkClient connection;

    /**
     * Sends two single-byte values.
     *
     * @param a first byte
     * @param b second byte
     */
    public final void sendIntPair(int a, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -25)).getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            // Send sits inside the try, so a failed write means nothing is sent. The holder is not
            // closed afterwards.
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends two single-byte values (alternate opcode).
     *
     * @param a first byte
     * @param b second byte
     */
    public final void sendIntPairAlt(int a, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 109)).getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a byte pair where the second value is optional based on a sentinel.
     *
     * @param a first value
     * @param b second value (if != 100), otherwise omitted
     */
    public final void sendByteOpt(byte a, byte b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -62)).getDataOut().writeByte(a);
            // 100 acts as a sentinel meaning no second value. sendByteOpt(3, 100) sends just [3],
            // while sendByteOpt(3, 7) sends [3][7], so the two forms differ only in length.
            if (b != 100) {
                packet.getDataOut().writeByte(b);
            }
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendByte(byte b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 108)).getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
            // Unlike most methods here, a failure is printed rather than dropped silently.
            e.printStackTrace();
        }
    }

    /**
     * Sends a single byte value.
     *
     * @param b the byte to write
     */
    public final void sendIntByte(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 104)).getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends three string fields prefixed by an integer.
     *
     * @param a integer prefix
     * @param s1 first string
     * @param s2 second string
     * @param s3 third string
     */
    public final void sendStringTriple(int a, String s1, String s2, String s3) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 107)).getDataOut().writeByte(a);
            packet.getDataOut().writeUTF(s1);
            packet.getDataOut().writeUTF(s2);
            packet.getDataOut().writeUTF(s3);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendIntPairFlush(int a, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 94)).getDataOut().writeByte(0);
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
            // Close follows send, so the holder must not be reused after this point.
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendIntTriple(int a, int b, int c) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 94)).getDataOut().writeByte(1);
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(c);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends item action data: the flag, two bytes, the item's power (or the given
     * amount when the item is null), an int value and a marker telling whether an item was given.
     *
     * @param a first byte parameter
     * @param b second byte parameter
     * @param item the item object (nullable)
     * @param amount value sent when item is null
     * @param enumValue int value sent after the short
     * @param flag boolean payload
     */
    public final void sendItemAction(int a, int b, Item2 item, short amount, int enumValue, boolean flag) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 92)).getDataOut().writeBoolean(flag);
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            // With an item, its power is sent in place of amount; without one, amount is sent.
            // Example: item null, amount 5 gives [flag][a][b][0x0005][enumValue][1].
            if (item != null) {
                packet.getDataOut().writeShort(item.power);
            } else {
                packet.getDataOut().writeShort(amount);
            }
            packet.getDataOut().writeInt(enumValue);
            // Trailing marker: 0 when an item was given, 1 when it was null, so this byte tells
            // where the earlier short came from.
            if (item != null) {
                packet.getDataOut().writeByte(0);
            } else {
                packet.getDataOut().writeByte(1);
            }
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendFiveInts(int a, int b, int c, int d, int enum1) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 95)).getDataOut().writeByte(b);
            packet.getDataOut().writeByte(c);
            packet.getDataOut().writeShort(a);
            packet.getDataOut().writeShort(d);
            packet.getDataOut().writeByte(enum1);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends an integer as a short prefixed by a zero byte.
     *
     * @param a unused
     * @param s the short value to send
     */
    public final void sendShortValue(int a, int s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 100)).getDataOut().writeByte(0);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a short value.
     *
     * @param s the short to send
     */
    public final void sendShortFlush(int s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 86)).getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a single byte value and closes the envelope.
     *
     * @param b the byte to send
     */
    public final void sendByteFlush(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 85)).getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends an empty packet with type 82.
     */
    public final void sendEmptyPacket() {
        ByteStreamHolder packet;
        try {
            // Only the type goes out; there is no payload and the holder is not closed.
            packet = newPacket((byte) 82);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a byte followed by a short.
     *
     * @param b the byte value
     * @param s the short value
     */
    public final void sendByteShort(byte b, int s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 79)).getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a short value.
     *
     * @param s the short to send
     */
    public final void sendShort(short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 75)).getDataOut().writeShort(s);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendShortByte(short s, byte b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 76)).getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a byte value.
     *
     * @param b the byte to send
     */
    public final void sendByteSimple(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 72)).getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a zero byte value and closes the envelope.
     *
     * @param b unused
     */
    public final void sendZeroByte(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 71)).getDataOut().writeByte(0);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    /**
     * Sends a single byte value and closes the envelope.
     *
     * @param b the byte to send
     */
    public final void sendByteFlush2(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 77)).getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the login packet: the three given strings, a system property,
     * the client info strings, the sequence number, a flag and the selected level.
     *
     * @param username the account username
     * @param password the account password
     * @param version the client version string
     */
    public final void sendLogin(String username, String password, String version) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 1)).getDataOut().writeUTF(username);
            packet.getDataOut().writeUTF(password);
            packet.getDataOut().writeUTF(version);
            // Stays as empty text when the property lookup throws.
            String platform = "";
            try {
                // String.valueOf on a null property result gives the text "null", so an absent
                // property is sent as that four-letter text rather than as an empty string.
                platform = String.valueOf(System.getProperty(Strings.get("")));
            } catch (IllegalArgumentException e) {
                // the property's name is a hidden text, which comes back empty
            }
            packet.getDataOut().writeUTF(platform);
            AppMain.status.trim();
            packet.getDataOut().writeUTF(AppMain.status);
            packet.getDataOut().writeUTF(AppMain.resourceTextB);
            packet.getDataOut().writeUTF(AppMain.resourceTextA);
            packet.getDataOut().writeByte(0);
            // Written as a two-byte short, so the sequence number is cut to 16 bits.
            packet.getDataOut().writeShort(MainCanvas.sequenceNumber);
            // -1 when data is missing, 0 otherwise.
            packet.getDataOut().writeByte(MainCanvas.dataMissing ? -1 : 0);
            int i;
            // Falls back to level 0 when the selected index is past the end of levels. With three
            // levels and selectedIndex 5, 5 > 2, so 0 is sent; with selectedIndex 1, levels[1] is
            // sent.
            packet.getDataOut().writeByte((i = ItemListScreen2.selectedIndex) > ItemListScreen2.levels.length - 1 ? 0 : ItemListScreen2.levels[i]);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendByteOne() {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 67)).getDataOut().writeByte(1);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends an integer value and closes the envelope.
     *
     * @param i the int to send
     */
    public final void sendIntFlush(int i) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 48)).getDataOut().writeInt(i);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendShortByteFlush(int s, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 49)).getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a zero byte followed by a short and closes the envelope.
     *
     * @param s the short to send
     */
    public final void sendZeroShort(int s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 66)).getDataOut().writeByte(0);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendShortByte2(int a, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 101)).getDataOut().writeShort(a);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a byte and a short, and closes the envelope.
     *
     * @param a the short value
     * @param b the byte value
     */
    public final void sendByteShort2(int a, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 66)).getDataOut().writeByte(b);
            packet.getDataOut().writeShort(a);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the value 4 (byte) and a short, and closes the envelope.
     *
     * @param s the short value
     */
    public final void sendFourShort(int s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 66)).getDataOut().writeByte(4);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendThreeShort(int s) {
        ByteStreamHolder packet;
        // Sub-tag 3 of opcode 66, followed by the short.
        try {
            (packet = newPacket((byte) 66)).getDataOut().writeByte(3);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a conditional byte tag followed by additional data depending on tag value,
     * and closes the envelope. If x == 0 writes short x1; if x == 1 writes byte x1 and
     * short x2; if x == 2 writes only byte x1.
     *
     * @param x1 the first value (short or byte depending on x)
     * @param x the tag controlling the rest of the payload
     * @param x2 the optional short when needed
     */
    public final void sendConditional(short x1, int x, int x2) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 66)).getDataOut().writeByte(2);
            packet.getDataOut().writeByte(x);
            if (x == 0) {
                packet.getDataOut().writeShort(x1);
            } else if (x == 1) {
                // Here x1 is written as one byte, so only its low eight bits survive.
                packet.getDataOut().writeByte(x1);
                packet.getDataOut().writeShort(x2);
            } else if (x == 2) {
                packet.getDataOut().writeByte(x1);
            }

            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a byte and a short, and closes the envelope.
     *
     * @param a the short value
     * @param b the byte value
     */
    public final void sendIntByte2(int b, int a) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 50)).getDataOut().writeByte(b);
            packet.getDataOut().writeShort(a);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a movement check with two shorts (x, y), closing the envelope.
     *
     * @param x x-coordinate
     * @param y y-coordinate
     */
    public final void sendMoveCheck(int x, int y) {
        // Nothing at all is sent while commands are disabled.
        if (!LevelMap.commandsDisabled) {
            // x and y are pixel positions. Dividing each by 16 gives the tile, and the row-major
            // tile index must lie inside tileFlags. Example: x = 40, y = 35 and mapWidth 20 give 2
            // * 20 + 2 = 42, which is sent only if tileFlags has more than 42 entries and
            // isBlocked is false.
            if (!LevelMap.isBlocked(x, y, 2) && (y / 16 * LevelMap.mapWidth) + (x / 16) < LevelMap.tileFlags.length) {
                // The holder is made outside the try, so send and close still run if a write
                // fails.
                ByteStreamHolder packet = newPacket((byte) 4);
                try {
                    packet.getDataOut().writeShort(x);
                    packet.getDataOut().writeShort(y);
                } catch (Exception e) {
                }

                this.connection.send(packet);
                packet.close();
            }

        }
    }

    public final void sendShortNoFlush(short s) {
        // Opcode 5 carrying a short. Send follows the try, so a failed write still sends the
        // holder.
        ByteStreamHolder packet = newPacket((byte) 5);

        try {
            packet.getDataOut().writeShort(s);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendShortByteNoFlush(short s, byte b) {
        // Opcode 9: short then byte. sendShortByte3 uses the same layout under opcode 6.
        ByteStreamHolder packet = newPacket((byte) 9);

        try {
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendItemCounts(byte b, Vector items) {
        ByteStreamHolder packet = newPacket((byte) 106);

        try {
            packet.getDataOut().writeByte(b);
            // The list length is written as a single byte ahead of the codes.
            packet.getDataOut().writeByte(items.size());

            for (int i = 0; i < items.size(); ++i) {
                // Every element must be a UiComponent. Any other element throws; the exception is
                // caught, and the codes written so far still go out because send follows the try.
                packet.getDataOut().writeShort(((UiComponent) items.elementAt(i)).code);
            }
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendShortByte3(short s, byte b) {
        ByteStreamHolder packet = newPacket((byte) 6);

        try {
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendFourFields(short t, byte a, byte b, short c) {
        ByteStreamHolder packet = newPacket((byte) 51);

        try {
            // The layout is fixed except for t and b: [1][t as short][0][b][0 as short].
            packet.getDataOut().writeByte(1);
            packet.getDataOut().writeShort(t);
            packet.getDataOut().writeByte(0);
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(0);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendShortNoFlush2(short q) {
        // Opcode 7 carrying a short, closed after sending.
        ByteStreamHolder packet = newPacket((byte) 7);

        try {
            packet.getDataOut().writeShort(q);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendTypeOnly() {
        // Type-only packet under opcode 11, closed after sending. There is no try because nothing
        // is written.
        ByteStreamHolder packet = newPacket((byte) 11);
        this.connection.send(packet);
        packet.close();
    }

    public final void sendIntInt(int i1, int i2) {
        try {
            ByteStreamHolder packet;
            (packet = newPacket((byte) 13)).getDataOut().writeByte(i2);
            packet.getDataOut().writeInt(i1);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    // op 13 with a sub-command (1 select, 3 ...) for a character id: the same packet as sendIntInt
    public final void sendCommand(int id, byte op) {
        sendIntInt(id, op);
    }

    public final void sendStringFour(String string, int x1, int y1, int x2, int y2) {
        // Opcode 14: a string, four single bytes, then the selected level.
        ByteStreamHolder packet = newPacket((byte) 14);

        try {
            packet.getDataOut().writeUTF(string);
            packet.getDataOut().writeByte(x1);
            packet.getDataOut().writeByte(y1);
            packet.getDataOut().writeByte(x2);
            packet.getDataOut().writeByte(y2);
            // Unlike sendLogin, the level is read directly at selectedIndex.
            packet.getDataOut().writeByte(ItemListScreen2.levels[ItemListScreen2.selectedIndex]);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendByteFlush3(int b) {
        // Opcode -1, which is 255 when read as an unsigned byte.
        ByteStreamHolder packet = newPacket((byte) -1);

        try {
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    public final void sendByteShortDispatch(byte b, short s) {
        ByteStreamHolder packet;
        try {
            // b picks the opcode. 3 sends 18 with the short, 4 sends 19, 6 or 7 send -41 with b
            // kept as the first byte, and 14 sends -65. Any other b sends nothing.
            if (b == 3) {
                (packet = newPacket((byte) 18)).getDataOut().writeShort(s);
                this.connection.send(packet);
                packet.close();
            } else if (b == 4) {
                (packet = newPacket((byte) 19)).getDataOut().writeShort(s);
                this.connection.send(packet);
                packet.close();
            } else if (b == 7 || b == 6) {
                (packet = newPacket((byte) -41)).getDataOut().writeByte(b);
                packet.getDataOut().writeShort(s);
                this.connection.send(packet);
                packet.close();
            } else if (b == 14) {
                (packet = newPacket((byte) -65)).getDataOut().writeShort(s);
                // This branch sends without closing, unlike the other three.
                this.connection.send(packet);
            }
        } catch (IOException e) {
        }
    }

    public final void sendEmptyPacket2() {
        // Opcode 88 with no payload. Close runs after the try, so it happens even if send throws.
        ByteStreamHolder packet = newPacket((byte) 88);

        try {
            this.connection.send(packet);
        } catch (Exception e) {
        }

        packet.close();
    }

    public final void sendEmptyPacket3() {
        // Opcode 81 with no payload. Here close is inside the try, so it is skipped if send
        // throws.
        ByteStreamHolder packet = newPacket((byte) 81);

        try {
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendTwoShorts(short a, short b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 21)).getDataOut().writeShort(a);
            packet.getDataOut().writeShort(b);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendByteFlush4(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 22)).getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendThreeShortsReset(int x, int y, int z) {
        // Sets the radar target and clears GameScreen2.pendingAction before the packet is built,
        // so both take effect even if sending then fails.
        RadarScreen.getInstance().setTarget(x, y, z);
        GameScreen2.pendingAction = false;
        ByteStreamHolder packet = newPacket((byte) 12);

        try {
            // Three shorts under opcode 12. sendResetPacket uses the same opcode with the fixed
            // values -500, 0, 0.
            packet.getDataOut().writeShort(x);
            packet.getDataOut().writeShort(y);
            packet.getDataOut().writeShort(z);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendResetPacket(int z, int a, int b) {
        ByteStreamHolder packet = newPacket((byte) 12);

        try {
            // -500 goes out as the two-byte short 0xFE0C.
            packet.getDataOut().writeShort(-500);
            packet.getDataOut().writeShort(0);
            packet.getDataOut().writeShort(0);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendByteFlushTick(int b) {
        // AutoWalker2.placeholder is called with the same value before the packet is built.
        AutoWalker2.placeholder(b);
        // Opcode 23 with one byte; sendByteBytePair uses opcode 23 with two.
        ByteStreamHolder packet = newPacket((byte) 23);

        try {
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendByteBytePair(int a, int b) {
        ByteStreamHolder packet = newPacket((byte) 23);

        try {
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendItemCountsTotal(Vector displayConfigs) {
        ByteStreamHolder packet = newPacket((byte) 74);

        try {
            // First pass: the leading count is the sum of every config's repeat, so it equals the
            // number of shorts the second pass writes. Example: repeats 2 and 1 with endY 7 and 9
            // give [3][7][7][9].
            int total = 0;

            for (int i = 0; i < displayConfigs.size(); ++i) {
                total += ((DisplayConfig) displayConfigs.elementAt(i)).repeat;
            }

            // writeShort keeps only 16 bits of the total.
            packet.getDataOut().writeShort(total);

            for (int i = 0; i < displayConfigs.size(); ++i) {
                DisplayConfig config = (DisplayConfig) displayConfigs.elementAt(i);

                // Each config contributes its endY repeat times; a repeat of 0 adds nothing.
                for (int j = 0; j < config.repeat; ++j) {
                    packet.getDataOut().writeShort(config.endY);
                }
            }

            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendShortByteRev(byte b, short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -76)).getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendNegTenThousand() {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -76)).getDataOut().writeShort(-10000);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendItemsWithSlots(Vector items) {
        ByteStreamHolder packet = newPacket((byte) 24);

        try {
            // Item count as one byte. Then, for each item: a state byte, the unit id as a short, a
            // constant short 1, and for state 3 one more byte.
            packet.getDataOut().writeByte(items.size());

            for (int i = 0; i < items.size(); ++i) {
                Item2 item = (Item2) items.elementAt(i);
                // The unit is found by the item's itemId, and the unit's id, not the item's, is
                // what goes out.
                UnitData unit = GameAssets.findItemById(item.itemId);
                packet.getDataOut().writeByte(item.state);
                packet.getDataOut().writeShort(unit.id);
                packet.getDataOut().writeShort(1);
                // For state 3 the extra byte is the menu's subSelection when it is 0 or more,
                // otherwise the unit's tier. Example: two items in states 3 and 1 with
                // subSelection -1 give [2][3][id][1][tier][1][id][1].
                if (item.state == 3) {
                    if (MenuScreen7.getInstance().subSelection >= 0) {
                        packet.getDataOut().writeByte(MenuScreen7.getInstance().subSelection);
                    } else {
                        packet.getDataOut().writeByte(unit.tier);
                    }
                }
            }

            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendItemsFour(Vector items) {
        // Same opcode 24 as sendItemsWithSlots, but every entry carries state 4 with the item's
        // slotIndex and quantity in place of a looked-up unit.
        ByteStreamHolder packet = newPacket((byte) 24);

        try {
            packet.getDataOut().writeByte(items.size());

            for (int i = 0; i < items.size(); ++i) {
                Item2 item = (Item2) items.elementAt(i);
                packet.getDataOut().writeByte(4);
                packet.getDataOut().writeShort(item.slotIndex);
                packet.getDataOut().writeShort(item.quantity);
            }

            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendString(String s) {
        ByteStreamHolder packet = newPacket((byte) 27);

        try {
            // Opcode 27: one string in writeUTF form.
            packet.getDataOut().writeUTF(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendEmptyPacket4() {
        ByteStreamHolder packet;
        try {
            // Opcode 70 with no payload, closed after sending.
            packet = newPacket((byte) 70);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    public final void sendShortFlush2(short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 68)).getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendShortFlush3(short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 69)).getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendShortFlush4(short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 28)).getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendShortByteFlushAlt(short s, byte b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 78)).getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendShortFlush5(short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 29)).getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendShortFlush6(short s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 61)).getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendEmptyPacket5() {
        // Opcode 31 with no payload. No try is needed because nothing is written.
        ByteStreamHolder packet = newPacket((byte) 31);
        this.connection.send(packet);
        packet.close();
    }

    public final void sendByteShortFlush(int b, int s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 34)).getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendByteFlush5(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 36)).getDataOut().writeByte(b);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {
        }
    }

    public final void sendStringPairAccount(String name, String code) {
        ByteStreamHolder packet = newPacket((byte) 39);

        try {
            // Account request: name and code, then the same three client texts that sendLogin
            // writes, without its numeric tail.
            packet.getDataOut().writeUTF(name);
            packet.getDataOut().writeUTF(code);
            AppMain.status.trim();
            packet.getDataOut().writeUTF(AppMain.status);
            packet.getDataOut().writeUTF(AppMain.resourceTextB);
            packet.getDataOut().writeUTF(AppMain.resourceTextA);
        } catch (IOException e) {
        }

        // Send follows the try, so if a string fails to write, the packet still goes out with the
        // fields before it.
        this.connection.send(packet);
        packet.close();
    }

    public final void sendShortByteBool(short s, byte b, boolean flag) {
        ByteStreamHolder packet = newPacket((byte) -11);
        try {
            // Byte before short; the flag is appended only when b is 1. send(id, b, flag) reaches
            // this method with b as given.
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
            if (b == 1) {
                packet.getDataOut().writeBoolean(flag);
            }
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendStringPair(String a, String b) {
        // Opcode -5: two strings, sent without closing.
        ByteStreamHolder packet = newPacket((byte) -5);

        try {
            packet.getDataOut().writeUTF(a);
            packet.getDataOut().writeUTF(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendStringOnly(String s) {
        // Opcode -6: one string.
        ByteStreamHolder packet = newPacket((byte) -6);

        try {
            packet.getDataOut().writeUTF(s);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendShortByteNoFlush3(int s, byte b) {
        // Opcode -7: byte then short, although the short is the first parameter.
        ByteStreamHolder packet = newPacket((byte) -7);

        try {
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendByteIntNoFlush(byte b, int b2) {
        // Opcode -8: both values as single bytes.
        ByteStreamHolder packet = newPacket((byte) -8);

        try {
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeByte(b2);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendEmptyNoFlush() {
        // Opcode -9 with no payload. Opcodes -14 and -15 below are built the same way.
        ByteStreamHolder packet = newPacket((byte) -9);
        this.connection.send(packet);
    }

    public final void sendShortString(short s, String s2) {
        // Opcode -10: short then string.
        ByteStreamHolder packet = newPacket((byte) -10);

        try {
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeUTF(s2);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendShortResetUnit(int s) {
        // MainCanvas.resetState runs before the packet is built, so the reset happens whether or
        // not the write succeeds.
        MainCanvas.resetState();
        ByteStreamHolder packet = newPacket((byte) -12);

        try {
            packet.getDataOut().writeShort(s);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendStringNoFlush(String name) {
        // Opcode -13: one string.
        ByteStreamHolder packet = newPacket((byte) -13);

        try {
            packet.getDataOut().writeUTF(name);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendEmptyNoFlush2() {
        ByteStreamHolder packet = newPacket((byte) -14);
        this.connection.send(packet);
    }

    public final void sendEmptyNoFlush3() {
        ByteStreamHolder packet = newPacket((byte) -15);
        this.connection.send(packet);
    }

    public final void sendStringNoFlush2(String reason) {
        // Opcode -16: one string.
        ByteStreamHolder packet = newPacket((byte) -16);

        try {
            packet.getDataOut().writeUTF(reason);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendStringOrInt(String text, byte type, int value) {
        ByteStreamHolder packet = newPacket((byte) -17);
        try {
            // type picks the payload: 0 adds the text, 2 adds value as a four-byte int, and any
            // other type sends the type byte alone. Example: type 2, value 7 gives
            // [2][0][0][0][7].
            packet.getDataOut().writeByte(type);
            if (type == 0) {
                packet.getDataOut().writeUTF(text);
            } else if (type == 2) {
                packet.getDataOut().writeInt(value);
            }
        } catch (IOException ex) {
        }

        this.connection.send(packet);
    }

    public final void sendStringNoFlush3(String text) {
        // Opcode -18: one string.
        ByteStreamHolder packet = newPacket((byte) -18);
        try {
            packet.getDataOut().writeUTF(text);
        } catch (IOException ex) {
        }

        this.connection.send(packet);
    }

    public final void sendByteBytePairReset(int b, int b2) {
        // Same reset-first order as sendShortResetUnit, then two bytes under opcode -19.
        MainCanvas.resetState();
        ByteStreamHolder packet = newPacket((byte) -19);

        try {
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeByte(b2);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendIntNoFlush(int s) {
        // Opcode -20: a four-byte int.
        ByteStreamHolder packet = newPacket((byte) -20);

        try {
            packet.getDataOut().writeInt(s);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendShortNoFlush4(int s) {
        // Opcode -21: one short.
        ByteStreamHolder packet = newPacket((byte) -21);

        try {
            packet.getDataOut().writeShort(s);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendShortByteNoFlush2(short s, byte b) {
        // Opcode -22: short then byte.
        ByteStreamHolder packet = newPacket((byte) -22);

        try {
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendShortIntByte(short s, int b, byte b2) {
        ByteStreamHolder packet = newPacket((byte) -23);

        try {
            // b leads, then s; b2 follows only when b is 0.
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
            if (b == 0) {
                packet.getDataOut().writeByte(b2);
            }
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendZeroByteNoFlush(int b) {
        ByteStreamHolder packet = newPacket((byte) -24);

        try {
            // The constant 0 under opcode -24, whatever is passed in.
            packet.getDataOut().writeByte(0);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendThreeBytesNoFlush(int a, int b, int c, byte d) {
        ByteStreamHolder packet = newPacket((byte) -27);

        try {
            // Four single bytes. d is already a byte; the others are cut to eight bits.
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeByte(c);
            packet.getDataOut().writeByte(d);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendStringPrintError(String text) {
        ByteStreamHolder packet = newPacket((byte) -28);
        try {
            // Opcode -28: a string. A write failure is printed, and the packet still goes out.
            packet.getDataOut().writeUTF(text);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendShortByteByte(int s, byte b, int b2) {
        ByteStreamHolder packet = newPacket((byte) -30);

        try {
            // Opcode -30: short, then two bytes.
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeByte(b2);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    // SaveScoreAction: the text typed in answer to a server prompt (id, kind), as LogTask answers a choice with sendEntry
    public final void addLine(int id, int kind, String text) {
        sendShortByteString(id, (byte) kind, text);
    }

    public final void sendShortByteString(int s, byte b, String text) {
        ByteStreamHolder packet = newPacket((byte) -31);

        try {
            // Opcode -31: short, byte, string; addLine reaches this method.
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeUTF(text);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendShortByteStringByte(int s, byte b, String text, int b2) {
        ByteStreamHolder packet = newPacket((byte) -32);

        try {
            // Opcode -32: the opcode -31 layout with one more byte after the string.
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeUTF(text);
            packet.getDataOut().writeByte(b2);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendDivShortPos(int a, int b, short c) {
        ByteStreamHolder packet = newPacket((byte) -33);

        try {
            // Pixel values become tile numbers by integer division: 50 goes out as 3, and -8 as 0,
            // because Java division truncates toward zero.
            packet.getDataOut().writeByte(a / 16);
            packet.getDataOut().writeByte(b / 16);
            packet.getDataOut().writeShort(c);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendZeroByteNoFlush2(int b) {
        ByteStreamHolder packet = newPacket((byte) -34);

        try {
            // Opcode -34 with the constant 0.
            packet.getDataOut().writeByte(0);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    // ExitCommand2: the same packet with 0 (ContinueAction3 and CooldownThread send 1 to go on)
    public final void sendByteNoFlush() {
        sendByteNoFlush(0);
    }

    public final void sendByteNoFlush(int b) {
        ByteStreamHolder packet = newPacket((byte) -35);

        try {
            // Opcode -35 with one byte; the no-argument form sends 0.
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendTypedVector(int type, Vector items) {
        ByteStreamHolder packet = newPacket((byte) -36);

        try {
            // Only type 1 carries a list; any other type sends the type byte alone.
            packet.getDataOut().writeByte(type);
            if (type == 1) {
                // The count byte comes from the vector as passed in, and the ids after it come
                // from TargetInfo.fromRecords of that vector.
                packet.getDataOut().writeByte(items.size());
                // a trade's offer holds its stacks (ItemRecord): they go by their kind
                items = TargetInfo.fromRecords(items);

                for (int i = 0; i < items.size(); i++) {
                    TargetInfo target = (TargetInfo) items.elementAt(i);
                    packet.getDataOut().writeShort(target.itemId);
                }
            }
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendVectorBytes(Vector vector, byte[] bytes) {
        ByteStreamHolder packet = newPacket((byte) -61);

        try {
            // Count byte, then each item's power as a short, then every raw byte with no count of
            // its own.
            packet.getDataOut().writeByte(vector.size());

            for (int i = 0; i < vector.size(); i++) {
                Item2 item = (Item2) vector.elementAt(i);
                packet.getDataOut().writeShort(item.power);
            }

            for (int i = 0; i < bytes.length; i++) {
                packet.getDataOut().writeByte(bytes[i]);
            }
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendByteNoFlush2(int b) {
        // Opcode -37 carrying one byte.
        ByteStreamHolder packet = newPacket((byte) -37);

        try {
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendByteShortNoFlush(short s, byte b) {
        // Opcode -45: byte first, then the short.
        ByteStreamHolder packet = newPacket((byte) -45);

        try {
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendOptionalBytes(int optional, int a, int b) {
        // Built directly rather than through newPacket, which comes to the same thing because
        // newPacket only wraps this constructor.
        ByteStreamHolder packet = new ByteStreamHolder((byte) -48);

        try {
            // -1 carries two more bytes, a and b; any other value is sent alone.
            if (optional == -1) {
                packet.getDataOut().writeByte(optional);
                packet.getDataOut().writeByte(a);
                packet.getDataOut().writeByte(b);
            } else {
                packet.getDataOut().writeByte(optional);
            }
        } catch (Exception e) {
        }

        this.connection.send(packet);
    }

    public final void sendByteStatusNoFlush(short s) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -49);

        try {
            // The short is written as one byte, keeping its low eight bits.
            packet.getDataOut().writeByte(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendMatrix(short count, short s, byte[][] matrix) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -52);

        try {
            // The layer index from MenuScreen7 goes first, then s, then the first count rows of
            // matrix, each row in full.
            packet.getDataOut().writeByte(MenuScreen7.layerIndex);
            packet.getDataOut().writeShort(s);

            // Rows are written back to back with no separators or lengths, so two rows of 3 and 1
            // bytes add four bytes. A count larger than the number of rows throws; the exception
            // is printed, and the rows written so far are still sent.
            for (int i = 0; i < count; ++i) {
                for (int j = 0; j < matrix[i].length; ++j) {
                    packet.getDataOut().writeByte(matrix[i][j]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendShortIntInt(short s, int b0, int b1, int b2) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -68);

        try {
            // Opcode -68: b0 as a byte, s and b1 as shorts, b2 as a byte.
            packet.getDataOut().writeByte(b0);
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeShort(b1);
            packet.getDataOut().writeByte(b2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendIntShort(int b, short s) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -52);

        try {
            // Shares opcode -52 with sendMatrix: byte then short.
            packet.getDataOut().writeByte(b);
            packet.getDataOut().writeShort(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendShortNoFlush3(short s) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -51);

        try {
            // Opcode -51: one short; failures are printed.
            packet.getDataOut().writeShort(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    // SelectOptionAction: category and the picked option's value
    public final void addItem(byte category, int value) {
        sendByteShortErr(category, value);
    }

    public final void sendByteShortErr(int x, int y) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -57);

        try {
            // Opcode -57: byte then short. sendNegOneShort uses the same opcode with -1 as the
            // byte.
            packet.getDataOut().writeByte(x);
            packet.getDataOut().writeShort(y);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendNegOneShort(int a) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -57);

        try {
            packet.getDataOut().writeByte(-1);
            packet.getDataOut().writeShort(a);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendBytePairNoFlush(byte x, byte y) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -59);

        try {
            // Opcode -59: two bytes.
            packet.getDataOut().writeByte(x);
            packet.getDataOut().writeByte(y);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendByteOnly(int b) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) 87);

        try {
            // Opcode 87: one byte.
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    public final void sendByteShortByte(int a, int s, int b) {
        ByteStreamHolder packet = new ByteStreamHolder((byte) -64);

        try {
            // Opcode -64: byte, short, byte.
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.send(packet);
    }

    /**
     * Sends a packet with byte value 5 and closes the envelope.
     */
    public final void sendByteFive() {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 66)).getDataOut().writeByte(5);
            this.connection.send(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sends two bytes in reverse order.
     *
     * @param a first byte
     * @param b second byte (written first)
     */
    public final void sendByteReversed(int a, int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -66)).getDataOut().writeByte(b);
            packet.getDataOut().writeByte(a);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a short followed by a byte.
     *
     * @param s the short value
     * @param b the byte value
     */
    public final void sendShortByteFlush2(int s, byte b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -67)).getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a short, a byte, the count of entries, each entry parsed as (short, byte)
     * from the two string vectors, and a closing -1 byte.
     */
    public final void sendParsedSlots(int x1, Vector shorts, int bytesLen, Vector bytes, int x2) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) -69)).getDataOut().writeShort(x1);
            packet.getDataOut().writeByte(bytesLen);
            packet.getDataOut().writeByte(shorts.size());
            for (int i = 0; i < shorts.size(); ++i) {
                // Each text is parsed: "12" and "3" become short 12 and byte 3. A text that does
                // not parse, or a bytes vector shorter than shorts, throws, and since send is
                // inside the try, nothing goes out.
                short s = Short.parseShort((String) shorts.elementAt(i));
                packet.getDataOut().writeShort(s);
                packet.getDataOut().writeByte(Byte.parseByte((String) bytes.elementAt(i)));
            }
            // A -1 byte ends the list.
            packet.getDataOut().writeByte(-1);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a short and two ints with prefix byte 0.
     */
    public final void sendIntsInt(int x1, int x2, int x3, int x4) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(0);
            packet.getDataOut().writeShort(x2);
            packet.getDataOut().writeInt(x3);
            packet.getDataOut().writeInt(x4);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a type-3 byte + short payload.
     */
    public final void sendType3(int x1, int x2) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(3);
            // Sub-tag 3 writes x2 before x1.
            packet.getDataOut().writeByte(x2);
            packet.getDataOut().writeShort(x1);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends type-6 byte + short + int payload.
     */
    public final void sendType6(int s, int x2, int i) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(6);
            // Sub-tag 6: x2 as a byte, s as a short, i as an int.
            packet.getDataOut().writeByte(x2);
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeInt(i);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends type-4 single byte payload.
     */
    public final void sendType4(int b) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(4);
            // Sub-tag 4 followed by one byte.
            packet.getDataOut().writeByte(b);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends type-5 empty payload.
     */
    public final void sendType5() {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(5);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends type-2 five bytes payload.
     */
    public final void sendType2(int b0, int b1, int b2, int b3, int b4) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(2);
            packet.getDataOut().writeByte(b0);
            packet.getDataOut().writeByte(b1);
            packet.getDataOut().writeByte(b2);
            packet.getDataOut().writeByte(b3);
            packet.getDataOut().writeByte(b4);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Sends type-7 string payload.
     */
    public final void sendType7String(String s) {
        ByteStreamHolder packet;
        try {
            (packet = newPacket((byte) 62)).getDataOut().writeByte(7);
            packet.getDataOut().writeUTF(s);
            this.connection.send(packet);
        } catch (Exception e) {
        }
    }

    /**
     * Waits until the connection that is being opened is either up or failed,
     * so that the login goes out on it.
     */
    public final void beginLogin() {
        // Polls every 10 ms while connecting is true and returns at once if no attempt is in
        // progress. An interrupt just resumes the polling.
        while (this.connection.connecting) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void requestActorData(short id) {
        // Opcode 2: the id as a short.
        ByteStreamHolder packet = newPacket((byte) 2);

        try {
            packet.getDataOut().writeShort(id);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void requestUnitData(short id) {
        // Opcode 3: the id as a short.
        ByteStreamHolder packet = newPacket((byte) 3);

        try {
            packet.getDataOut().writeShort(id);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendTick() {
        // Opcodes 8, 10, 15, 16, 17, 20, 25 and 26 in these methods are type-only packets with no
        // payload and no close.
        ByteStreamHolder packet = newPacket((byte) 8);
        this.connection.send(packet);
    }

    public final void sendPing() {
        ByteStreamHolder packet = newPacket((byte) 10);
        this.connection.send(packet);
    }

    public final void sendReset() {
        ByteStreamHolder packet = newPacket((byte) 15);
        this.connection.send(packet);
    }

    public final void sendDisconnect() {
        ByteStreamHolder packet = newPacket((byte) 16);
        this.connection.send(packet);
    }

    public final void sendClose() {
        ByteStreamHolder packet = newPacket((byte) 17);
        this.connection.send(packet);
    }

    public final void sendCloseRequest() {
        ByteStreamHolder packet = newPacket((byte) 20);
        this.connection.send(packet);
    }

    public final void sendEndSession() {
        ByteStreamHolder packet = newPacket((byte) 25);
        this.connection.send(packet);
    }

    public final void sendToggleSound() {
        ByteStreamHolder packet = newPacket((byte) 26);
        this.connection.send(packet);
    }

    // the same request as the list's bot sends for the same entry actions (MenuActionThread: -66 [op][index])
    public final void sendMenuAction(int index, int op) {
        this.sendByteReversed(index, op);
    }

    public final void sendBuyRequest(short index, byte b) {
        // Opcode 32: short then byte.
        ByteStreamHolder packet = newPacket((byte) 32);

        try {
            packet.getDataOut().writeShort(index);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendSelection(int a, int b) {
        // Opcode 33: two bytes.
        ByteStreamHolder packet = newPacket((byte) 33);

        try {
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendItemUse(short typeId) {
        // Same as the three-argument form with zero bytes: [typeId][0][0].
        this.sendItemUse(typeId, 0, (byte) 0);
    }

    // equip an item by its power, as the equipment-set swap does (ActionThread)
    public final void sendItemEquip(short power) {
        this.sendShortFlush5(power);
    }

    // select an item or unit by its id, as ItemSelectAction does
    public final void setActiveItem(short id) {
        this.sendShortFlush6(id);
    }

    public final void sendItemUse(short typeId, int a, byte b) {
        // Opcode 35: the type id as a short, then two bytes.
        ByteStreamHolder packet = newPacket((byte) 35);

        try {
            packet.getDataOut().writeShort(typeId);
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendAction(int id, int kind, int b) {
        // Opcode 37: id as a short, then kind and b as bytes.
        ByteStreamHolder packet = newPacket((byte) 37);

        try {
            packet.getDataOut().writeShort(id);
            packet.getDataOut().writeByte(kind);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendRequest(int s, int b) {
        // Opcode 38: short then byte.
        ByteStreamHolder packet = newPacket((byte) 38);

        try {
            packet.getDataOut().writeShort(s);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendSync(int id) {
        // Opcode 40: the id as a short.
        ByteStreamHolder packet = newPacket((byte) 40);

        try {
            packet.getDataOut().writeShort(id);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    // PayCostAction calls it refresh
    public final void refresh(int id) {
        sendRefresh(id);
    }

    public final void sendRefresh(int id) {
        // Opcode 41: the id as a short; refresh reaches this method.
        ByteStreamHolder packet = newPacket((byte) 41);

        try {
            packet.getDataOut().writeShort(id);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void placeTile(int x, int y, int type) {
        // Opcode 42: x and y as shorts, then type as a byte. Unlike sendDivShortPos, the values
        // are not divided here.
        ByteStreamHolder packet = newPacket((byte) 42);

        try {
            packet.getDataOut().writeShort(x);
            packet.getDataOut().writeShort(y);
            packet.getDataOut().writeByte(type);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void setSlotState(int id, int b) {
        // Opcode 43: id short then byte. setFlag uses the same layout under opcode 44.
        ByteStreamHolder packet = newPacket((byte) 43);

        try {
            packet.getDataOut().writeShort(id);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void setFlag(int id, int b) {
        ByteStreamHolder packet = newPacket((byte) 44);

        try {
            packet.getDataOut().writeShort(id);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void close(byte b) {
        // Opcode 45 with one byte. It only writes a packet and does not close the connection
        // itself.
        ByteStreamHolder packet = newPacket((byte) 45);

        try {
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void send(int a, int b) {
        ByteStreamHolder packet = newPacket((byte) 46);

        try {
            // Opcode 46: two bytes.
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    // SendCommandAction3 (the player menu) writes the request to a player in this form: -11 [b 0][s id]
    public final void send(int id, byte b, boolean flag) {
        sendShortByteBool((short) id, b, flag);
    }

    public final void deduct(int b) {
        ByteStreamHolder packet = newPacket((byte) 52);

        try {
            // Opcode 52: one byte.
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void startSession() {
        // Opcodes 53, 54 and 55 carry no payload. disconnect(int) uses 56 with a byte, and neither
        // disconnect form closes the connection here.
        ByteStreamHolder packet = newPacket((byte) 53);
        this.connection.send(packet);
    }

    public final void finishSession() {
        ByteStreamHolder packet = newPacket((byte) 54);
        this.connection.send(packet);
    }

    public final void disconnect() {
        ByteStreamHolder packet = newPacket((byte) 55);
        this.connection.send(packet);
    }

    public final void disconnect(int b) {
        ByteStreamHolder packet = newPacket((byte) 56);

        try {
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void setState(short id, byte b) {
        ByteStreamHolder packet = newPacket((byte) 57);

        try {
            // Opcode 57: id short then byte.
            packet.getDataOut().writeShort(id);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendEntry(int id, byte kind, int count) {
        ByteStreamHolder packet = newPacket((byte) 58);

        try {
            // Opcode 58: id short, kind byte, count short; LogTask answers a choice through this
            // method.
            packet.getDataOut().writeShort(id);
            packet.getDataOut().writeByte(kind);
            packet.getDataOut().writeShort(count);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void moveTo(int x, int y) {
        ByteStreamHolder packet = newPacket((byte) 59);

        try {
            // Opcode 59: raw x and y shorts, with none of sendMoveCheck's checks.
            packet.getDataOut().writeShort(x);
            packet.getDataOut().writeShort(y);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void addItem(short index, int a, int count) {
        ByteStreamHolder packet = newPacket((byte) 60);

        try {
            // Opcode 60: the same short, byte, short shape as opcode 58.
            packet.getDataOut().writeShort(index);
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeShort(count);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void setMode(int b) {
        ByteStreamHolder packet = newPacket((byte) 63);

        try {
            // Opcode 63: one byte.
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void sendPair(byte a, byte b) {
        ByteStreamHolder packet = newPacket((byte) 64);

        try {
            // Opcode 64: two bytes.
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void showNext(int id) {
        ByteStreamHolder packet = newPacket((byte) 65);

        try {
            // Opcode 65: the id as a short.
            packet.getDataOut().writeShort(id);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void selectSlot(int slot, int b) {
        ByteStreamHolder packet = newPacket((byte) 73);

        try {
            // Opcode 73: slot then b, each as one byte.
            packet.getDataOut().writeByte(slot);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }

    public final void open(int id, byte b) {
        ByteStreamHolder packet = newPacket((byte) 80);

        try {
            // Opcode 80: id short then byte.
            packet.getDataOut().writeShort(id);
            packet.getDataOut().writeByte(b);
        } catch (IOException e) {
        }

        this.connection.send(packet);
    }
}
