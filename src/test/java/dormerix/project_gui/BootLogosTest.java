package dormerix.project_gui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.pethero.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port")
public class BootLogosTest {
	Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	int centreAfter(int ms) {
		for (int t = 0; t < ms; t += 33) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			ApplicationData.gameCanvas.getView().draw(new Canvas(screen));
		}
		return screen.getPixel(240, 310);
	}

	/** Each logo screen shows its own logo, and a tap moves on from the first. */
	@Test
	public void twoLogosShowAndATapSkipsTheFirst() {
		Robolectric.buildActivity(MainActivity.class).setup();
		int first = centreAfter(1000);
		assertTrue(UIScreen.GetCurrentScreen() instanceof Logo0Screen);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 400, 0);
		ApplicationData.gameCanvas.getView().dispatchTouchEvent(down);
		int second = centreAfter(500);
		assertTrue(UIScreen.GetCurrentScreen() instanceof Logo1Screen);
		assertNotEquals(0xff000000, first);
		assertNotEquals(0xff000000, second);
		assertNotEquals(first, second);
	}
}
