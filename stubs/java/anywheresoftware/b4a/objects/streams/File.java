/* Stand-in for B4A's File: the internal folder, sizes and copies (also from a content URI, as the content chooser gives). */
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	/** The folder that the content chooser names for a content URI. */
	public static final String ContentDir = "ContentDir";

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = dirSource.equals(ContentDir)
				? BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileSource))
				: new FileInputStream(new java.io.File(dirSource, fileSource));
		try (InputStream input = in; OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
	}
}
