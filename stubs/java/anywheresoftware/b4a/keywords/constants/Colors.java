/* Stand-in for B4A's Colors constants. */
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static int ARGB(int alpha, int red, int green, int blue) {
		return android.graphics.Color.argb(alpha, red, green, blue);
	}
}
