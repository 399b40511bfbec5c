/*
 * Checks that a packet body written through ByteStreamHolder's data output reads back unchanged,
 * with its type, from a holder built from that type and those bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class ByteStreamHolderTest {

    @Test
    public void packetBodyReadsBackAsWritten() throws Exception {
        ByteStreamHolder out = new ByteStreamHolder((byte) 27);
        out.getDataOut().writeByte(3);
        out.getDataOut().writeShort(-500);
        out.getDataOut().writeUTF("hi");
        byte[] body = out.toBytes();
        // writeUTF puts a two-byte length before the two bytes of "hi"; the type byte is not part
        // of the body.
        assertEquals(1 + 2 + 4, body.length);

        ByteStreamHolder in = new ByteStreamHolder(out.type, body);
        DataInputStream data = in.getDataIn();
        assertEquals(27, in.type);
        assertEquals(3, data.readByte());
        assertEquals(-500, data.readShort());
        assertEquals("hi", data.readUTF());
        in.close();
    }
}
