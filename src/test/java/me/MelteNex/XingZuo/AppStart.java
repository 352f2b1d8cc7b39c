package me.MelteNex.XingZuo;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: plays Android's part for the launcher Activity main (create, start, resume on the
 * 1080 x 2340 phone of robolectric.properties), draws its window to target/screen.png, prints the
 * title and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Lets the start run as a plain Java program; the exit code is 0 only when the test passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure f : result.getFailures()) System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void Start() throws Exception {
		// setup() takes the Activity through create, start and resume, as a launch does.
		main activity = Robolectric.buildActivity(main.class).setup().get();
		Bitmap bmp = Ui.Draw(activity);
		// FileOutputStream does not create directories, so target must already exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(activity.getTitle());
	}
}
