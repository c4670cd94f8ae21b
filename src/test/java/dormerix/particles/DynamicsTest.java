/*
 * Tests the effect system with a Recorder in place of the planar drawer, so each quad an effect
 * draws is captured with its texture instead of rendered. setUp calls CGDynamicObj.Initialize,
 * sets a global scale of 30, an engine scale of 1 and zero screen offsets; tests change these only
 * where they check the mapping to the screen. Covers where a label is drawn and when it goes, the
 * countdown stages in each language file, loading of every file under DO, rejection of unknown
 * names and bad files, and removal after a clear.
 */
package dormerix.particles;

import static org.junit.Assert.*;

import android.app.Activity;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
	/** Records each quad the system draws, in screen pixels. */
	static class Recorder extends CGParticlePlanarObject {
		Vector<float[]> quads = new Vector<float[]>();
		Vector<CGTexture> textures = new Vector<CGTexture>();
		@Override
		public void Draw(CGTexture t, float x1, float y1, float x2, float y2, float r, float g, float b, float a) {
			// Keeps the corners and the alpha; the colour is not recorded, as no test checks it.
			quads.addElement(new float[] { x1, y1, x2, y2, a });
			textures.addElement(t);
		}
	}

	Recorder rec = new Recorder();

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).get();
		TextureManager.Init();
		CGDynamicObj.Initialize();
		CGDynamicObj.SetParticlePlanarObject(rec);
		CGDynamicObj.SetGlobalScale(30.0f);
		CGEngine.m_fEngineScale = 1.0f;
		CGEngineRenderer.m_fScreenOffsetX = 0;
		CGEngineRenderer.m_fScreenOffsetY = 0;
	}

	@Test
	public void labelIsDrawnAtItsPointAndGoneAfterItsLife() {
		// Screen point = offset + point × engine scale: x 10 + 240×2 = 490, y 20 + 400×2 = 820.
		// The width is 8 units × 30 × 2 = 480.
		CGEngine.m_fEngineScale = 2.0f;
		CGEngineRenderer.m_fScreenOffsetX = 10;
		CGEngineRenderer.m_fScreenOffsetY = 20;
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/lvl_win.do", "lvl_win.do");
		CGDynamicObj win = CGDynamicObj.AddToCurrentDynamics("lvl_win.do", 240, 400, 0);

		CGDynamicObj.StepCurrentDynamics(0);
		assertEquals(1, rec.quads.size());
		float[] q = rec.quads.elementAt(0);
		assertEquals(10 + 240 * 2, (q[0] + q[2]) / 2, 0.01f);
		assertEquals(20 + 400 * 2, (q[1] + q[3]) / 2, 0.01f);
		assertEquals(8 * 30 * 2, q[2] - q[0], 0.01f);	// size 8 units of the global scale

		// At 1999 ms in total the label is still there; the next 1 ms reaches 2000 ms, removes it
		// and draws nothing.
		CGDynamicObj.StepCurrentDynamics(1999);
		assertTrue(CGDynamicObj.FindInCurrentDynamics(win));
		rec.quads.clear();
		CGDynamicObj.StepCurrentDynamics(1);
		assertFalse(CGDynamicObj.FindInCurrentDynamics(win));
		assertFalse(win.IsStarted());
		assertEquals(0, rec.quads.size());
	}

	@Test
	public void countdownShowsThreeStagesAndStopsAfterThreeSeconds() {
		// One countdown file for each language suffix; each must behave the same.
		String[] pf = { "", "_de", "_es", "_it", "_fr", "_pt" };
		for (int i = 0; i < pf.length; i++) {
			CGDynamicObj.CreateDynamicObjectTemplate("/DO/321" + pf[i] + ".do", "321" + pf[i] + ".do");
			CGDynamicObj c = CGDynamicObj.AddToCurrentDynamics("321" + pf[i] + ".do", 240, 400, 0);
			rec.textures.clear();
			// Steps of 500, 1000 and 1000 ms each draw one quad, each with a different texture.
			// After 499 ms more the effect is still started, and the 1 ms that brings the total to
			// 3000 ms stops it.
			CGDynamicObj.StepCurrentDynamics(500);
			CGDynamicObj.StepCurrentDynamics(1000);
			CGDynamicObj.StepCurrentDynamics(1000);
			assertEquals(3, rec.textures.size());	// one digit at a time: 3, 2, 1
			assertNotSame(rec.textures.elementAt(0), rec.textures.elementAt(1));
			assertNotSame(rec.textures.elementAt(1), rec.textures.elementAt(2));
			CGDynamicObj.StepCurrentDynamics(499);
			assertTrue(c.IsStarted());
			CGDynamicObj.StepCurrentDynamics(1);
			assertFalse(pf[i], c.IsStarted());
		}
	}

	@Test
	public void everyEffectFileLoads() throws Exception {
		String[] files = ApplicationData.m_AppActivity.getAssets().list("DO");
		// The number of files in the DO assets; adding or removing an effect file changes it.
		assertEquals(81, files.length);
		for (int i = 0; i < files.length; i++) {
			CGDynamicObj.CreateDynamicObjectTemplate("/DO/" + files[i], files[i]);
			assertNotNull(files[i], CGDynamicObj.AddToCurrentDynamics(files[i], 100, 100, 0));
		}
	}

	@Test
	public void unknownNameOrBadFileAddsNothing() {
		// none.do is no asset and font.txt is no effect file, so neither name may produce an
		// effect, nor may a null or empty name.
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/none.do", "none.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/font.txt", "bad.do");
		assertNull(CGDynamicObj.AddToCurrentDynamics("none.do", 1, 1, 0));
		assertNull(CGDynamicObj.AddToCurrentDynamics("bad.do", 1, 1, 0));
		assertNull(CGDynamicObj.AddToCurrentDynamics(null, 1, 1, 0));
		assertNull(CGDynamicObj.AddToCurrentDynamics("", 1, 1, 0));
		assertFalse(CGDynamicObj.FindInCurrentDynamics(null));
		CGDynamicObj.StepCurrentDynamics(10);
		assertEquals(0, rec.quads.size());
	}

	@Test
	public void removingAClearedEffectDoesNothing() {
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bomb.do", "bomb.do");
		CGDynamicObj old = CGDynamicObj.AddToCurrentDynamics("bomb.do", 100, 100, 0);
		CGDynamicObj.ClearCurrentDynamics();
		CGDynamicObj bomb = CGDynamicObj.AddToCurrentDynamics("bomb.do", 200, 300, 0);
		// The old object went with ClearCurrentDynamics, so removing it again must change nothing
		// and leave the new bomb running.
		CGDynamicObj.RemoveFromCurrentDynamics(old, (char)0);
		assertFalse(CGDynamicObj.FindInCurrentDynamics(old));

		// the falling bomb stays shown, following its position, until removed
		for (int t = 0; t < 5; t++) {
			bomb.SetPosition(200, 300 + t, 0);
			rec.quads.clear();
			// Each 700 ms step draws one quad whose centre follows the position set last, since
			// the engine scale is 1 and the offsets are 0.
			CGDynamicObj.StepCurrentDynamics(700);
			assertEquals(1, rec.quads.size());
			assertEquals(300 + t, (rec.quads.elementAt(0)[1] + rec.quads.elementAt(0)[3]) / 2, 0.01f);
		}
		CGDynamicObj.RemoveFromCurrentDynamics(bomb, (char)0);
		assertFalse(bomb.IsStarted());
		rec.quads.clear();
		CGDynamicObj.StepCurrentDynamics(10);
		assertEquals(0, rec.quads.size());
	}
}
