package dormerix.pethero;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game on Robolectric, the Android host here, and plays the part of the device: a
 * 480x800 portrait screen showing a frame every 33 ms, fed with the given input, and saved as PNG
 * files under target/.
 * Arguments: seconds, then events each with a time in seconds:
 *   tap:X,Y@T  drag:X1,Y1,X2,Y2@T  back@T  menu@T  pause@T (pause and resume)  restart@T  shot@T
 * A screen shot is saved at each event's time, before the event, and one at the end.
 * locale:XX (no time) sets the device's language first, e.g. locale:ja, which the game does not
 * recognise, so it asks for a language.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port")
public class Launcher {
	static final int FRAME_MS = 33;

	ActivityController<MainActivity> controller;
	Bitmap screen;

	public static void main(String[] arguments) {
		// the test runs in Robolectric's own class loader, so the arguments go through a property
		System.setProperty("launcher.args", arguments.length > 0 ? String.join(" ", arguments) : "30");
		Result result = new JUnitCore().run(Launcher.class);
		for (org.junit.runner.notification.Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://dormerix.pethero/" + R.raw.music_menu),
				new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
		String[] args = System.getProperty("launcher.args", "30").trim().split("\\s+");
		List<String> events = new ArrayList<String>();
		for (int i = 1; i < args.length; i++) {
			if (args[i].startsWith("locale:")) Locale.setDefault(new Locale(args[i].substring(7)));
			else events.add(args[i]);
		}
		long end = (long) (Double.parseDouble(args[0]) * 1000);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		screen = Bitmap.createBitmap(ApplicationData.screenWidth, ApplicationData.screenHeight, Bitmap.Config.ARGB_8888);
		// times follow the app's clock, which also moves while the looper runs its frame callbacks
		long start = SystemClock.uptimeMillis();
		long time = 0;
		while (time < end && !controller.get().isFinishing()) {
			for (String event : new ArrayList<String>(events)) {
				double at = Double.parseDouble(event.substring(event.indexOf('@') + 1));
				if (at * 1000 <= time) {
					events.remove(event);
					save("screen-" + event.substring(event.indexOf('@') + 1) + "s");
					play(event.substring(0, event.indexOf('@')));
				}
			}
			frame();
			time = SystemClock.uptimeMillis() - start;
		}
		save("screen-end");
		System.out.println("finished at " + time / 1000.0 + " s" + (controller.get().isFinishing() ? ", the app quit" : ""));
	}

	void frame() {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		if (!controller.get().isFinishing()) {
			ApplicationData.gameCanvas.getView().draw(new Canvas(screen));
		}
	}

	void play(String event) {
		View view = ApplicationData.gameCanvas.getView();
		String[] p = event.contains(":") ? event.substring(event.indexOf(':') + 1).split(",") : new String[0];
		if (event.startsWith("tap:")) {
			touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
			frame();
			touch(view, MotionEvent.ACTION_UP, p[0], p[1]);
		} else if (event.startsWith("drag:")) {
			float x1 = Float.parseFloat(p[0]), y1 = Float.parseFloat(p[1]);
			float x2 = Float.parseFloat(p[2]), y2 = Float.parseFloat(p[3]);
			touch(view, MotionEvent.ACTION_DOWN, "" + x1, "" + y1);
			for (int i = 1; i <= 10; i++) {
				frame();
				touch(view, MotionEvent.ACTION_MOVE, "" + (x1 + (x2 - x1) * i / 10), "" + (y1 + (y2 - y1) * i / 10));
			}
			touch(view, MotionEvent.ACTION_UP, "" + x2, "" + y2);
		} else if (event.equals("back")) {
			controller.get().onBackPressed();
		} else if (event.equals("menu")) {
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		} else if (event.equals("pause")) {
			controller.pause();
			frame();
			controller.resume();
		} else if (event.equals("restart")) {
			controller.pause().stop().destroy();
			controller = Robolectric.buildActivity(MainActivity.class).setup();
		}
	}

	static void touch(View view, int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void save(String name) throws Exception {
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
