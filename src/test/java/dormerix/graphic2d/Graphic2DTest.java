/*
 * Draws through Graphic2D into a 100x100 ARGB bitmap and checks pixels: where DrawRegion places a
 * texture, how swapped v flips it, and how a turn rotates it; ClearScreen blending and
 * SetColor(0); a texture handed out again after ClearTextures; the empty-texture fallback. setUp
 * makes a fresh bitmap and TextureManager for each test.
 */
package dormerix.graphic2d;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import dormerix.core.ApplicationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Graphic2DTest {
	private Bitmap screen;

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		TextureManager.Init();
		screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphic2D.SetCanvas(new Canvas(screen));
	}

	@After
	public void tearDown() {
		Graphic2D.SetCanvas(null);
	}

	private boolean red(int x, int y) {
		int c = screen.getPixel(x, y);
		// A pixel counts as red when it is nearly opaque, has a high red channel and a low green
		// one, which leaves room for blended edges.
		return (c >>> 24) > 200 && (c >> 16 & 0xff) > 200 && (c >> 8 & 0xff) < 60;
	}

	@Test
	public void drawRegionPlacesMirrorsAndRotates() {
		// A 32x32 triangle with its apex up: the wide row is near the bottom.
		CGTexture tri = TextureManager.CreateTexture("/gameplay/bomb_indicator.png");
		// Drawn over 10..42 on both axes, so (15, 39) falls in the wide bottom row and (60, 39)
		// lies outside the quad.
		Graphic2D.DrawRegion(tri, 10, 10, 0, 0, 42, 42, 1, 1);
		assertTrue(red(15, 39));
		assertFalse(red(15, 12));
		assertFalse(red(60, 39));

		// Swapped v turns it upside down.
		Graphic2D.DrawRegion(tri, 50, 10, 0, 1, 82, 42, 1, 0);
		assertTrue(red(55, 12));
		assertFalse(red(55, 39));

		// Half a turn in radians about the centre does the same.
		Graphic2D.DrawRegion(tri, 10, 50, 0, 0, 42, 82, 1, 1, (float)Math.PI);
		assertTrue(red(15, 52));
		assertFalse(red(15, 79));
	}

	@Test
	public void clearScreenBlendsAndSetColorZeroIsOpaqueBlack() {
		Graphic2D.FillRect(0, 0, 100, 100, 1, 1, 1, 1);
		// Callers pass an int, which arrives sign-extended.
		Graphic2D.ClearScreen(0, 0, 100, 100, 0x88000000);
		// Alpha 0x88 is 136, so black over white leaves each channel near 255 × (255 − 136) / 255
		// = 119, while the result stays opaque.
		int c = screen.getPixel(50, 50);
		assertEquals(0xff, c >>> 24);
		assertTrue((c & 0xff) > 100 && (c & 0xff) < 140);

		Graphic2D.SetColor(0);
		Graphic2D.FillRect(0, 0, 50, 100);
		assertEquals(0xff000000, screen.getPixel(10, 50));
		// The rect covers only x 0..49, so the right half keeps the blended colour.
		assertEquals(c, screen.getPixel(90, 50));
	}

	@Test
	public void clearedTextureIsHandedOutAgainAndDraws() {
		CGTexture money = TextureManager.CreateTexture("/gameplay/money.png");
		TextureManager.ClearTextures();
		// The same object comes back after ClearTextures and still draws its pixels; the centre
		// pixel is the coin's colour.
		assertSame(money, TextureManager.CreateTexture("/gameplay/money.png"));
		assertEquals(32, money.GetWidth());
		Graphic2D.DrawRegion(money, 0, 0, 0, 0, 100, 100, 1, 1);
		assertEquals(0xffffd200, screen.getPixel(50, 50));
	}

	@Test
	public void missingTextureFallsBackToEmpty() {
		CGTexture t = TextureManager.CreateTexture("/gameplay/no_such.png");
		assertSame(TextureManager.emptyTexture, t);
		assertEquals("/EMPTY.png", t.GetName());
		Graphic2D.DrawRegion(t, 0, 0, 0, 0, 100, 100, 1, 1);
		// Neither the empty texture nor null draws anything, so the pixel stays fully transparent.
		Graphic2D.DrawRegion(null, 0, 0, 0, 0, 100, 100, 1, 1);
		assertEquals(0, screen.getPixel(50, 50));
	}
}
