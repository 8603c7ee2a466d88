/* Stand-in for B4A's StringUtils. */
package anywheresoftware.b4a.objects;

import java.net.URLEncoder;
import java.util.Base64;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public String EncodeUrl(String text, String charset) throws java.io.UnsupportedEncodingException {
		return URLEncoder.encode(text, charset);
	}
}
