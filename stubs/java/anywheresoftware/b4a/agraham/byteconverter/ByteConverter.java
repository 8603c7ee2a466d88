/* Stand-in for the ByteConverter library. */
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	/**
	 * Gives lower-case hex, while the library's HexFromBytes gives capitals.
	 */
	public String HexFromBytes(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
