/*
 * Holder for three public byte arrays, with no behaviour of its own.
 */
package unnamed;

public final class ResourceBlocks
{
  public byte[] headerBytes;
  public byte[] bodyBytes;
  public byte[] footerBytes;
}
