/*
 * Serializes and parses fixed-width fields in byte arrays: the write methods put a long, int,
 * short, raw bytes or a 36-byte space-padded string into a caller-supplied array at an offset, and
 * the read methods decode the same widths back from an offset. Every multi-byte number uses
 * big-endian order, so a value written with writeInt and read with readInt at the same offset
 * comes back unchanged. The remaining int helpers reorder the bytes of a single value between
 * little-endian, big-endian and the platform's native order without touching any array.
 */
package com.norletia.im.core.im;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class BytePacketUtils {
	private static final String TAG = "ABCBytePacket";

	/**
	 * Copies exactly 8 bytes into p_buffer starting at indexStart, most significant byte first;
	 * p_buffer must have room for indexStart + 8, otherwise System.arraycopy throws
	 * IndexOutOfBoundsException.
	 */
	public static void writeLong(long l, byte[] p_buffer, int indexStart) {
		ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);// 分配64位，8个字节
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putLong(l);
		byte[] l_bbuf = buffer.array();
		System.arraycopy(l_bbuf, 0, p_buffer, indexStart, l_bbuf.length);
	}

	/**
	 * The padded string is encoded with the platform default charset; if that encoding is longer
	 * than 36 bytes, put throws BufferOverflowException before anything is copied into p_buffer.
	 */
	public static void writeString(String data, byte[] p_buffer, int indexStart) {
		// 不够36位的要填充空格
		String temp = padString(data);
		ByteBuffer buffer = ByteBuffer.allocate(36);// 分配36个字节
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.put(temp.getBytes());
		byte[] l_bbuf = buffer.array();
		System.arraycopy(l_bbuf, 0, p_buffer, indexStart, l_bbuf.length);

	}

	/**
	 * Pads on the right with spaces up to 36 characters, counted in chars and not bytes; e.g. a
	 * 30-char string gets 6 spaces, and a string of 36 or more chars is returned as is. A null str
	 * throws NullPointerException at length().
	 */
	public static String padString(String str) {
		if (str.length() < 36) {
			StringBuffer sb = new StringBuffer(str);
			for (int i = 0; i < 36 - str.length(); i++) {
				if (sb.length() < 36) {
					sb.append(" ");
				}
			}
			return sb.toString();
		}
		return str;

	}

	public static void writeInt(int i, byte[] p_buffer, int indexStart) {
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(i);
		byte[] l_bbuf = buffer.array();
		System.arraycopy(l_bbuf, 0, p_buffer, indexStart, l_bbuf.length);
	}

	public static void writeShort(short l, byte[] p_buffer, int indexStart) {
		ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / Byte.SIZE);// 分配16位，2个字节
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putShort(l);
		byte[] l_bbuf = buffer.array();
		System.arraycopy(l_bbuf, 0, p_buffer, indexStart, l_bbuf.length);
	}

	/**
	 * wrap does not copy the caller's array; position starts at indexStart, so getLong reads bytes
	 * indexStart to indexStart + 7 as big-endian, and wrap throws IndexOutOfBoundsException if
	 * fewer than 8 bytes remain.
	 */
	public static long readLong(byte[] buffer, int indexStart) {
		ByteBuffer buf = ByteBuffer.wrap(buffer, indexStart, Long.SIZE / Byte.SIZE);// 分配64位，8个字节
		buf.order(ByteOrder.BIG_ENDIAN);
		return buf.getLong();
	}


	public static String readString(byte[] buffer, int indexStart) {
		ByteBuffer buf = ByteBuffer.wrap(buffer, indexStart, 36);// uuid分配36 byte
		// Decodes the whole 36-byte window as UTF-8; trim() then removes the padding spaces, and
		// also leading whitespace and control characters such as zero bytes. Malformed bytes make
		// decodeUtf8 return an empty string.
		String str = decodeUtf8(buf);
		// 去掉右边空格
		return str.trim();
	}


	/**
	 * 解析Utf8ByteBuffer数据
	 *
	 * @param buffer
	 *            Utf8ByteBuffer数据
	 * @return buffer的文本数据形式
	 */
	public static String decodeUtf8(ByteBuffer buffer) {
		String decodeText = "";
		try {
			// newDecoder() reports malformed or unmappable input as a CharacterCodingException
			// instead of substituting characters, so bad bytes land in the catch and the method
			// returns the empty string it started with. Decoding advances the buffer's position to
			// its limit.
			decodeText = Charset.forName("UTF-8").newDecoder().decode(buffer).toString();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return decodeText;
	}

	public static int readInt(byte[] buffer, int indexStart) {
		ByteBuffer buf = ByteBuffer.wrap(buffer, indexStart, Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		buf.order(ByteOrder.BIG_ENDIAN);
		return buf.getInt();
	}

	public static short readShort(byte[] buffer, int indexStart) {
		ByteBuffer buf = ByteBuffer.wrap(buffer, indexStart, Short.SIZE / Byte.SIZE);// 分配16位，2个字节
		buf.order(ByteOrder.BIG_ENDIAN);
		return buf.getShort();
	}

	/**
	 * Same result as readInt(headerbytes, 0): the first four bytes as a big-endian int.
	 */
	public static int readLeadingInt(byte[] headerbytes) {
		ByteBuffer buf = ByteBuffer.wrap(headerbytes, 0, Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		buf.order(ByteOrder.BIG_ENDIAN);
		return buf.getInt();
	}

	/**
	 * Returns a new 4-byte array, most significant byte first; e.g. 258 gives {0, 0, 1, 2}.
	 */
	public static byte[] intToBytes(int value) {
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(value);
		return buffer.array();
	}

	/**
	 * 小端序转大端序
	 */
	public static int littleToBigEndian(int value) {
		// Writing little-endian and reading the same bytes back big-endian reverses their order,
		// e.g. 0x01020304 becomes 0x04030201. bigToLittleEndian performs the same swap, so
		// applying either one twice restores the original value.
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(value);
		ByteBuffer dbuffer = ByteBuffer.wrap(buffer.array(), 0, Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		dbuffer.order(ByteOrder.BIG_ENDIAN);
		return dbuffer.getInt();
	}

	/**
	 * 大端序转小端序
	 */
	public static int bigToLittleEndian(int value) {
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(value);
		ByteBuffer dbuffer = ByteBuffer.wrap(buffer.array(), 0, Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		dbuffer.order(ByteOrder.LITTLE_ENDIAN);
		return dbuffer.getInt();
	}

	/**
	 * 小端序转本地序
	 */
	public static int littleToNativeEndian(int value){
		// Each native-order helper swaps bytes only when the native order differs from the other
		// order it names; here that means a swap on a big-endian platform and the value unchanged
		// on a little-endian one.
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(value);
		ByteBuffer dbuffer = ByteBuffer.wrap(buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		dbuffer.order(ByteOrder.nativeOrder());
		return dbuffer.getInt();
	}

	/**
	 * 本地序转小端序
	 */
	public static int nativeToLittleEndian(int value){
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.nativeOrder());
		buffer.putInt(value);
		ByteBuffer dbuffer = ByteBuffer.wrap(buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		dbuffer.order(ByteOrder.LITTLE_ENDIAN);
		return dbuffer.getInt();
	}

	/**
	 * 本地字节序转大端字节序
	 */
	public static int nativeToBigEndian(int value){
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.nativeOrder());
		buffer.putInt(value);
		ByteBuffer dbuffer = ByteBuffer.wrap(buffer.array(), 0, Integer.SIZE / Byte.SIZE);// 分配32位，4个字节
		dbuffer.order(ByteOrder.BIG_ENDIAN);
		return dbuffer.getInt();
	}

	/**
	 * 大端字节序转本地字节序
	 */
	public static int bigToNativeEndian(int value){
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(value);
		ByteBuffer dbuffer = ByteBuffer.wrap(buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		dbuffer.order(ByteOrder.nativeOrder());
		return dbuffer.getInt();
	}
	/**
	 * 写入byte[]
	 */
	public static void writeBytes(byte[] data, byte[] buffer, int indexStart) {
		// Byte order has no effect on a plain byte sequence, so data lands in buffer at indexStart
		// unchanged; buffer needs room for indexStart + data.length.
		ByteBuffer buf = ByteBuffer.allocate(data.length);
		buf.order(ByteOrder.BIG_ENDIAN);
		buf.put(data);
		data = buf.array();
		System.arraycopy(data, 0, buffer, indexStart, data.length);
	}


}
