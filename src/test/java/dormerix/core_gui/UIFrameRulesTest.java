/*
 * Checks under Robolectric the rules the UI classes follow: how Animation pads a key track and
 * times its last key, how a screen's In animation ends on its last key while Out holds back the
 * close, how static text wraps to its box and scrolls, and that a press and release on a button
 * keep its idle effect. Each test builds its input bytes with a DataOutputStream and reads them
 * back through written(), so the order of the helper writes is the byte layout the loaders expect.
 */
package dormerix.core_gui;

import static org.junit.Assert.*;

import android.app.Activity;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.font.CGFont;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Rules the screens rest on: animation keys and lengths, text wrapping and scrolling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIFrameRulesTest {

	/**
	 * Collects what a test writes; setUp makes a fresh buffer and stream for each test.
	 */
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationData.screenWidth = 480;
		ApplicationData.screenHeight = 800;
		Graphic2D.SetCanvas(null);
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
	}

	private DataInputStream written() {
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	/**
	 * A track is its key count followed by that many floats, first, first+step, and so on;
	 * track(3, 5, 1) writes 3, 5, 6, 7.
	 */
	private void track(int n, float first, float step) throws IOException {
		out.writeInt(n);
		for (int i = 0; i < n; i++)
			out.writeFloat(first + i*step);
	}

	/** An AnimBlock with a 120-key In track and a 10-key Out track on X, one key elsewhere. */
	private void animBlock() throws IOException {
		// Fifteen tracks in all: the three X tracks the javadoc describes (120 keys from 0, one
		// key of 100, ten keys 100..190), then twelve where only the first three carry a single
		// key of 50. Four zero ints follow them.
		track(120, 0, 1);
		track(1, 100, 0);
		track(10, 100, 10);
		for (int i = 0; i < 12; i++)
			track(i < 3 ? 1 : 0, 50, 0);
		for (int i = 0; i < 3; i++)
			out.writeInt(0);
		out.writeInt(0);
	}

	@Test
	public void animationPadsKeysAndTimesTheLastKey() throws IOException {
		// Keys 5, 6, 7: the test expects them padded to 90 values by repeating the last key, 7,
		// and a last key time of 67 ms.
		track(3, 5, 1);
		// A track with no keys still loads, with zero values and a zero last key time.
		track(0, 0, 0);
		DataInputStream in = written();
		Animation a = new Animation();
		assertTrue(a.loadFrom(in));
		assertEquals(90, a.m_arrValues.length);
		assertEquals(7, a.m_arrValues[2], 0);
		assertEquals(7, a.m_arrValues[89], 0);
		assertEquals(67, a.m_nLastKeyTimeInMs);
		Animation empty = new Animation();
		assertTrue(empty.loadFrom(in));
		assertEquals(0, empty.m_arrValues[89], 0);
		assertEquals(0, empty.m_nLastKeyTimeInMs);
		// The stream is used up by now, so loadFrom is expected to return false.
		assertFalse(new Animation().loadFrom(in));
	}

	@Test
	public void screenAnimationsStayWithinTheKeysAndOutDelaysTheClose() throws IOException {
		// An image control record, read by UIImage.loadFrom, with the animation block written
		// after it.
		out.writeInt(7);
		out.writeFloat(100); out.writeFloat(50); out.writeFloat(80); out.writeFloat(40);
		out.writeInt(0);
		out.writeInt(1); out.writeInt(1); out.writeInt(1); out.writeInt(100);
		animBlock();
		UIScreen screen = new UIScreen();
		UIImage image = new UIImage();
		assertTrue(image.loadFrom(written()));
		image.setTexture(new CGTexture());
		image.setScreen(screen);
		screen.m_arrControlls.addElement(image);
		screen.StartAnimationIn();

		// the X track has 120 keys, the others 90, so In ends at key 89
		int steps = 0;
		// Counts 40 ms updates until In ends: 75 steps are 3000 ms.
		while (screen.m_nCurrentAnimation == UIScreen.eAnimation_In) {
			image.draw();
			screen.onUpdate(40);
			steps++;
		}
		assertEquals(75, steps);
		// One more draw, so left holds the value of the last In key.
		image.draw();
		assertEquals(100, image.left, 0);

		// readyForClose is set before Out starts, yet the test expects the screen to stay not
		// ready until Out has run its ten 40 ms steps, ending on the last Out key, 100 + 9×10 =
		// 190.
		screen.readyForClose = true;
		screen.StartAnimationOut();
		assertFalse(screen.isReadyForClose());
		for (int i = 0; i < 10; i++) {
			screen.onUpdate(40);
			image.draw();
		}
		assertTrue(screen.isReadyForClose());
		assertEquals(190, image.left, 0);
	}

	@Test
	public void textWrapsToItsBoxAndScrollsWithinIt() throws IOException {
		ApplicationData.loadFonts();
		CGFont font = ApplicationData.getFontByID(0);
		UIScreen screen = new UIScreen();
		UIStaticText text = new UIStaticText();
		text.setPositionAndSize(40, 100, 200, 90);
		text.setScreen(screen);
		screen.m_arrControlls.addElement(text);
		text.setFontSize(30);
		String words = "one two three four five six seven eight nine ten eleven twelve";
		text.setText(words + UIStaticText.LINE_BREAK + "end");

		// Every wrapped line except the explicit "end" must fit 200 units at size 30. Joining them
		// with spaces must give the words back, so lines break only at spaces and no word is lost.
		String[] lines = text.m_szLines.split(String.valueOf(UIStaticText.LINE_BREAK));
		assertEquals(text.m_nLines, lines.length);
		assertTrue(lines.length > 4);
		assertEquals("end", lines[lines.length - 1]);
		font.SetSize(30);
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < lines.length - 1; i++) {
			assertTrue(lines[i], font.GetStringWidth(lines[i]) <= 200);
			joined.append(i > 0 ? " " : "").append(lines[i]);
		}
		assertEquals(words, joined.toString());

		assertTrue(text.isScrollersNeeded());
		assertTrue(text.isScrollMin());
		text.Scroll(100000f);
		assertTrue(text.isScrollMax());
		// The largest scroll is the text height minus the box: six lines give 6×30 − 90 = 90.
		assertEquals(lines.length*30 - 90, text.m_fScrollPos, 0.01f);
		text.Scroll(-100000f);
		assertTrue(text.isScrollMin());

		// a plain label leaves touches to what lies under it; an interactive text scrolls by drag
		assertFalse(screen.keyTouchEvent(new TouchCommand(1, 100, 150)));
		text.SetInteractive(true);
		assertTrue(screen.keyTouchEvent(new TouchCommand(1, 100, 150)));
		// A drag from y 150 to y 120 moves the text by 30.
		assertTrue(screen.keyTouchEvent(new TouchCommand(2, 100, 120)));
		assertEquals(30, text.m_fScrollPos, 0.01f);
		// Action 3 is the release, after which the text is no longer selected.
		screen.keyTouchEvent(new TouchCommand(3, 100, 120));
		assertFalse(text.getSelect());

		// Short text fits the box, so the smallest and largest scroll coincide.
		text.setText("short");
		assertFalse(text.isScrollersNeeded());
		assertTrue(text.isScrollMin() && text.isScrollMax());
	}

	@Test
	public void touchAndReleaseWithoutTheirOwnEffectsLeaveTheIdleEffectPlaying() {
		// The idle effect is made on the first update once its name is set. A press and release
		// with no touch or release effect must leave that same object in the current dynamics.
		TextureManager.Init();
		CGDynamicObj.Initialize();
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/bounce.do", "bounce.do");
		UIScreen screen = new UIScreen();
		UIButton button = new UIButton();
		button.setPositionAndSize(100, 100, 80, 80);
		button.setScreen(screen);
		screen.m_arrControlls.addElement(button);
		button.m_szParticleIdleName = "bounce.do";
		button.update(30);
		CGDynamicObj idle = button.m_pParticleIdle;
		assertTrue(CGDynamicObj.FindInCurrentDynamics(idle));

		assertTrue(screen.keyTouchEvent(new TouchCommand(1, 140, 140)));
		assertTrue(screen.keyTouchEvent(new TouchCommand(3, 140, 140)));
		button.update(30);
		assertSame(idle, button.m_pParticleIdle);
		assertTrue(CGDynamicObj.FindInCurrentDynamics(idle));
	}
}
