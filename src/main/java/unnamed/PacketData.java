/*
 * Holds one packet's raw bytes; the constructor stores the given array itself.
 */
package unnamed;

public final class PacketData {
    public byte[] data;

    public PacketData(byte[] bs) {
        this.data = bs;
    }
}
