/* Stand-in for B4A's RandomAccessFile library. */
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;

public class RandomAccessFile {
	public long CurrentPosition;
	private java.io.RandomAccessFile file;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		CurrentPosition = 0;
	}

	/** Reads length bytes at position into buffer from start; the position moves past them. */
	public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
		file.seek(position);
		file.readFully(buffer, start, length);
		CurrentPosition = position + length;
		return length;
	}

	public void Close() throws IOException {
		file.close();
	}
}
