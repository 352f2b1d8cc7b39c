// Stand-in for androidx.core's ActivityCompat (androidx is not served here): the two members the app
// calls, done through the platform's own Activity permission calls.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Unlike androidx, there is no API level check, so this needs API 23.
		activity.requestPermissions(permissions, requestCode);
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
