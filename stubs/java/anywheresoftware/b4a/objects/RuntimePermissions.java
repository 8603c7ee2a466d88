/* Stand-in for B4A's RuntimePermissions: the answer reaches the module as activity_permissionresult. */
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

	/** Raises activity_permissionresult at once (posted) when granted, else asks Android, whose answer the activity raises. */
	public void CheckAndRequest(BA ba, String permission) {
		Activity activity = ba.sharedProcessBA.activityBA.get().activity;
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
		else
			activity.requestPermissions(new String[] {permission}, 1);
	}
}
