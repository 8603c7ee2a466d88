/* Stand-in for B4A's Phone library: its ContentChooser. */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Opens Android's chooser; raises eventName_result(success, dir, fileName) with the chosen content. */
		public void Show(final BA ba, String mimeType, String title) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					boolean success = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
					ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_result", true,
							new Object[] {success, success ? File.ContentDir : "", success ? data.getData().toString() : ""});
				}
			}, Intent.createChooser(intent, title));
		}
	}
}
