/*
 * Loads a packed archive, from a classpath resource or a byte array, and serves its entries by
 * name as bytes, images or streams. The constructor reads the whole header and data blob at once,
 * XORs both with the key and closes the stream, so later lookups use only the in-memory arrays. A
 * single pack is kept in the static instance: loadResource or loadBytes sets it, and release drops
 * it. loadImage falls back to a shared blank image when no pack is loaded.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourcePack
{
	public static ResourcePack instance;
	private String[] names;
	/**
	 * Start of each entry within data; offsets, lengths and names are parallel arrays indexed by
	 * entry.
	 */
	private int[] offsets;
	private int[] lengths;
	private byte[] data;
	private int entryCount;
	/**
	 * Counts the header bytes read, starting at 1 for the entry-count byte.
	 */
	private int headerSize;
	private String path;
	private byte[] key;
	private int keyLength;
	public static final String[] MESSAGES;
	private DataInputStream stream;

	static
	{
		MESSAGES = new String[] { MessageStrings.getString(""), MessageStrings.getString(""), MessageStrings.getString(""), MessageStrings.getString(""), MessageStrings.getString("") };
	}

	public ResourcePack()
	{
		this.key = new byte[] {};
		this.keyLength = this.key.length;
	}

	public static void release()
	{
		if (ResourcePack.instance != null)
			ResourcePack.instance.closeStream();
		ResourcePack.instance = null;
		System.gc();
	}

	public ResourcePack(String path, byte[] data)
	{
		this.key = new byte[] {};
		this.keyLength = this.key.length;
		this.path = path;
		this.headerSize = 0;
		if (data == null)
		{
			final InputStream stream;
			if ((stream = this.getClass().getResourceAsStream(this.path)) == null)
			{
				ResourcePack.instance = null;
				return;
			}
			this.stream=new DataInputStream(stream);
		}
		else
		{
			this.stream=new DataInputStream(new ByteArrayInputStream(data));
		}
		if (this.stream==null)
		{
			ResourcePack.instance = null;
			return;
		}
		try
		{
			// Layout is an unsigned byte count, then for each entry a byte name length, the name
			// bytes and an unsigned short data length, followed by all data blobs in entry order.
			this.entryCount=this.stream.readUnsignedByte();
			this.headerSize=1;

			this.names = new String[this.entryCount];
			this.offsets = new int[this.entryCount];
			this.lengths = new int[this.entryCount];
			int cumulativeOffset = 0;
			int totalLength = 0;
			for (int index = 0; index < this.entryCount; ++index)
			{
				byte aByte;
				int nameLength = aByte= this.stream.readByte();
				final byte[] array = new byte[aByte];
				this.stream.read(array);
				this.decrypt(array);
				this.names[index] = new String(array);
				this.offsets[index] = cumulativeOffset;
				// Offsets are running sums of the lengths, so lengths 100 and 50 give offsets 0
				// and 100 and a 150-byte data array.
				cumulativeOffset += (this.lengths[index] = this.stream.readUnsignedShort());
				totalLength += this.lengths[index];
				// Each entry adds its name plus one length byte and two size bytes, so names of 5
				// and 1 characters give 1 + 8 + 4 = 13.
				this.headerSize += nameLength + 3;
			}
			this.data=new byte[totalLength];
			this.stream.readFully(this.data);
			this.decrypt(this.data);
		}
		catch (Exception ex)
		{
			final StringBuffer sb = new StringBuffer(String.valueOf(path));
			sb.append(MessageStrings.getString("")).append(ex.toString()).toString();
			this.entryCount = 0; // a pack that doesn't read whole has no entries
		}
		
		// The stream is closed after both success and failure, since everything later lookups need
		// is held in the arrays.
		this.closeStream();
	}

	public static Image loadImage(final String s)
	{
		if (ResourcePack.instance == null)
			return ResourcePack.blank();
		// Entry names carry a fixed suffix from Strings, which is appended here so callers pass
		// the bare name.
		return ResourcePack.instance.getImage(new StringBuffer(String.valueOf(s)).append(Strings.getString(""))
				.toString());
	}

	public static void loadResource(final String s)
	{
		ResourcePack.instance = new ResourcePack(s, null);
	}

	public static void loadBytes(final byte[] bytes)
	{
		ResourcePack.instance = new ResourcePack("", bytes);
	}

	/**
	 * XORs in place, cycling through the key bytes by index modulo keyLength.
	 */
	private void decrypt(byte[] array)
	{
		int length = array.length;
		for (int i = 0; i < length; i++)
		{
			array[i] ^= this.key[i % this.keyLength];
		}
	}

	public final void closeStream()
	{
		try
		{
			if (this.stream == null)
				return;
			this.stream.close();
			
		} catch (IOException e)
		{
		}
	}

	public final byte[] getBytes(final String s) throws Exception
	{
		for (int i = 0; i < this.entryCount; ++i)
		{
			// Linear search by exact name, so with repeated names the first entry wins.
			if (this.names[i].compareTo(s) == 0)
			{
				// Callers get a copy, so changing it leaves the pack's data unchanged.
				final byte[] dst = new byte[this.lengths[i]];
				System.arraycopy(this.data, this.offsets[i], dst, 0, this.lengths[i]);
				return dst;
			}
		}
		throw new Exception(new StringBuffer(MessageStrings.getString("")).append(s).append(MessageStrings.getString(""))
				.toString());
	}

	public final Image getImage(final String s)
	{
		for (int i = 0; i < this.entryCount; ++i)
		{
			if (this.names[i].compareTo(s) == 0)
			{
				final Image image = Image.createImage(this.data, this.offsets[i], this.lengths[i]);
				return image;
			}
		}
		// A missing image yields the shared blank rather than null or an exception.
		return ResourcePack.blank();
	}

	// an image that can't be had is a blank (transparent) placeholder, large enough for the regions drawn from it
	private static Image placeholder;

	public static Image blank()
	{
		// Created once and then reused; an all-zero ARGB buffer with alpha processing is fully
		// transparent.
		if (placeholder == null)
			placeholder = Image.createRGBImage(new int[64 * 64], 64, 64, true);
		return placeholder;
	}

	public final InputStream getStream(final String s)
	{
		for (int i = 0; i < this.entryCount; ++i)
		{
			if (this.names[i].compareTo(s) == 0)
			{
				final byte[] buffer = new byte[this.lengths[i]];
				System.arraycopy(this.data, this.offsets[i], buffer, 0, this.lengths[i]);
				return new ByteArrayInputStream(buffer);
			}
		}
		// Unlike getImage and getBytes, a missing entry here gives null.
		return null;
	}
}
