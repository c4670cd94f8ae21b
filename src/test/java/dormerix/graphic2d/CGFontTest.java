package dormerix.graphic2d;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CGFontTest {
	private Bitmap screen;

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Half the design size: scale 0.5, no offsets.
		ApplicationData.screenWidth = 240;
		ApplicationData.screenHeight = 400;
		screen = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
		Graphic2D.SetCanvas(new Canvas(screen));
	}

	@After
	public void tearDown() {
		Graphic2D.SetCanvas(null);
	}

	/** {minX, minY, maxX, maxY} of the drawn pixels in screen pixels. */
	private int[] ink() {
		int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
		for (int y = 0; y < screen.getHeight(); y++) {
			for (int x = 0; x < screen.getWidth(); x++) {
				if ((screen.getPixel(x, y) >>> 24) > 128) {
					b[0] = Math.min(b[0], x);
					b[1] = Math.min(b[1], y);
					b[2] = Math.max(b[2], x);
					b[3] = Math.max(b[3], y);
				}
			}
		}
		return b;
	}

	@Test
	public void renderStringPlacesABlockOfLinesInDesignSpace() {
		CGFont font = new CGFont();
		font.Load("/font.txt");
		font.SetSize(40);
		// Anchor 3 centres the block on (240,400) design, (120,200) on screen; two lines, 20 px each.
		font.RenderString("HH" + (char)255 + "HH", 240, 400, 3);
		int[] b = ink();
		assertTrue(b[1] >= 180 && b[1] < 190);
		assertTrue(b[3] > 210 && b[3] <= 220);
		assertEquals(120, (b[0] + b[2]) / 2.0, 2);
		// Ink is a little narrower than the advance width.
		assertEquals(font.GetStringWidth("HH") / 2, b[2] - b[0], 6);

		// Anchor 36 (left, bottom) puts a single line above y, starting at x.
		screen.eraseColor(0);
		font.RenderString("HH", 40, 400, 36);
		b = ink();
		assertTrue(b[0] >= 20 && b[0] < 24);
		assertTrue(b[1] >= 180 && b[3] <= 200);
	}

	@Test
	public void missingFontFileStillDraws() {
		CGFont font = new CGFont();
		font.Load("/no_such_font.txt");
		font.SetSize(40);
		font.RenderString("HH", 240, 400, 3);
		assertTrue(ink()[2] >= 0);
	}

	@Test
	public void timeIsMinutesAndTwoDigitSeconds() {
		assertEquals("1:05", new CGFont().makeTimeChars(65999));
		assertEquals("0:00", new CGFont().makeTimeChars(0));
	}
}
