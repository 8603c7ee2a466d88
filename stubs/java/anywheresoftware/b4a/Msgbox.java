/* Stand-in for B4A's Msgbox: shows a dialog and waits for its answer, running the main thread's messages meanwhile. */
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;
	private static int answer;

	public static void dismiss(boolean force) {
		if (visible != null) {
			visible.dismiss();
			visible = null;
		}
	}

	/** Shows the dialog with the given buttons ("" leaves a button out) and returns the DialogResponse pressed. */
	public static int showAndWait(AlertDialog dialog, String positive, String cancel, String negative) {
		String[] texts = {positive, negative, cancel};
		for (int i = 0; i < 3; i++)
			dialog.setButton(-1 - i, texts[i], (DialogInterface.OnClickListener) null);
		dialog.setCancelable(false);
		dialog.show();
		AlertDialog previous = visible;
		visible = dialog;
		answer = DialogInterface.BUTTON_NEUTRAL;
		for (int i = 0; i < 3; i++) {
			final int which = -1 - i;
			Button b = dialog.getButton(which);
			if (b != null)
				b.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						answer = which;
						dismiss(true);
					}
				});
		}
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (visible == dialog) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		visible = previous;
		return answer;
	}
}
