/*
 * Starts the launcher's welcome screen against the server that ServerTestBase sets up and waits
 * until that screen asks for its next activity. Robolectric only records the intent, so the test
 * starts that activity itself. It then prints the activity's class name and every visible text
 * depth-first, and draws the decor view into a PNG at target/start.png.
 */
package norvilio.longcai.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import norvilio.longcai.com.yiliubabalongcaisuyun.WelcomeActivity;

import static org.robolectric.Shadows.shadowOf;

/** The start command: the launcher's screen with the stand-in server up; prints the texts of the screen it leads to and saves its picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

	@Test
	public void start() throws Exception {
		final WelcomeActivity welcome = start(WelcomeActivity.class);
		final Intent[] started = new Intent[1];
		// The one-element array lets the lambda hand the intent it polled back out to the test.
		waitFor(() -> (started[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		Class<?> next = Class.forName(started[0].getComponent().getClassName());
		Activity screen = start(next.asSubclass(Activity.class));
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + next.getSimpleName());
		print(root);
		// The bitmap matches the laid-out decor view; under the NATIVE graphics mode the draw
		// produces real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	private static void print(View v) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// The text is used if there is any, else the hint in brackets, else nothing, and empty
			// results are not printed.
			String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
			if (s.length() > 0) System.out.println(s);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
