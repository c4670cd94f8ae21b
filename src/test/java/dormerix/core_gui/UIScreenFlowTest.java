/*
 * Drives the menu screens the way the app does: touches are queued on MsgManager and handled by
 * ApplicationData.Step, with a fixed 50 ms step. A screen is reached by stepping until the current
 * screen has the wanted class and its In animation is over. setUp resets the shared static state
 * (touch queue, next screen, back flag, options) so that no test depends on another, and tearDown
 * puts back the wall-clock step and clears the current screen and the canvas. The tests cover menu
 * navigation and back, paging through achievements, option switches that last across screen
 * instances, the help fade, and the file layout of a view.
 */
package dormerix.core_gui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gui.AchievementsScreen;
import dormerix.project_gui.HelpSelectionScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.OptionsScreen;
import dormerix.project_gui.SubHelp3Screen;
import dormerix.system.FileManager;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Menu screens driven through ApplicationData.Step with queued touches, as the view feeds them. */
@RunWith(RobolectricTestRunner.class)
public class UIScreenFlowTest {

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationData.screenWidth = 480;
		ApplicationData.screenHeight = 800;
		TextureManager.Init();
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		Graphic2D.SetCanvas(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		// With a fixed step, progress per Step does not depend on real time, so the step counts in
		// these tests hold on any machine.
		Platform.STEP_DELTA_TIME_IN_MS = 50;
		ApplicationData.modeFirstFrame = true;
		MsgManager.clearTouchCommands();
		UIScreen.SetNextScreen(null);
		UIScreen.m_bOnBackFlag = false;
		// Each test starts with music and sound on, whatever an earlier test switched.
		Options.languageID = 0;
		Options.MusicOnOff = true;
		Options.SoundOnOff = true;
	}

	@After
	public void tearDown() {
		// The step value is static and shared, so other test classes get wall-clock timing back.
		Platform.STEP_DELTA_TIME_IN_MS = 0;
		UIScreen.SetCurrentScreen(null);
		Graphic2D.SetCanvas(null);
	}

	/**
	 * Only queues the touch; it is handled on the next ApplicationData.Step.
	 */
	private static void touch(int action, float x, float y) {
		MsgManager.addTouchCommand(new TouchCommand(action, (int)x, (int)y));
	}

	/** Press and release on the control's centre (layout units are pixels at 480x800). */
	public static void tap(UIControll c) {
		// Action 1 presses and action 3 releases, both on the same point, then one Step handles
		// them together.
		touch(1, c.left + c.width/2, c.top + c.height/2);
		touch(3, c.left + c.width/2, c.top + c.height/2);
		ApplicationData.Step();
	}

	/**
	 * Steps at most 100 times (5 s at 50 ms a step) and fails the assert if the screen never
	 * appears, then up to 100 more steps while it is still in its In animation.
	 */
	public static UIScreen stepUntil(Class<?> screenClass) {
		for (int i = 0; i < 100 && !screenClass.isInstance(UIScreen.GetCurrentScreen()); i++)
			ApplicationData.Step();
		UIScreen s = UIScreen.GetCurrentScreen();
		assertTrue("reached " + screenClass.getSimpleName(), screenClass.isInstance(s));
		// let the controls come in before they are tapped
		for (int i = 0; i < 100 && s.m_nCurrentAnimation == UIScreen.eAnimation_In; i++)
			ApplicationData.Step();
		return s;
	}

	private static MainMenuScreen startMainMenu() {
		UIScreen.SetCurrentScreen(new MainMenuScreen());
		return (MainMenuScreen)stepUntil(MainMenuScreen.class);
	}

	@Test
	public void mainMenuButtonOpensItsScreenAndBackReturns() {
		MainMenuScreen menu = startMainMenu();
		UIControll help = menu.findByID(62);

		// a touch on no control is left to the game; a release away from the button does nothing
		assertFalse(menu.keyTouchEvent(new TouchCommand(1, -10, -10)));
		// A press on the help button with the release off it: the menu stays current and the
		// button ends up not selected.
		touch(1, help.left + help.width/2, help.top + help.height/2);
		touch(3, -10, -10);
		ApplicationData.Step();
		assertSame(menu, UIScreen.GetCurrentScreen());
		assertFalse(help.getSelect());

		tap(help);
		UIScreen helpScreen = stepUntil(HelpSelectionScreen.class);
		// The new screen keeps the menu as its parent, and back returns to that same menu instance
		// with readyForClose cleared.
		assertSame(menu, helpScreen.getParent());

		ApplicationData.backPressed();
		assertSame(menu, stepUntil(MainMenuScreen.class));
		assertFalse(menu.readyForClose);
	}

	@Test
	public void achievementsPageWithTheArrowsWrapRoundAndShowEarnedOnesDone() {
		// Only achievement 9 is earned. The pages count from 1, so it is page 10: ID 50 steps
		// forward (1 to 2), ID 40 steps back twice (2, 1, then wraps to 10), and 50 on page 10
		// wraps to 1.
		CGAchievements.Reset();
		AchievementPopup.Init();
		CGAchievements.completeAchievement(9);
		MainMenuScreen menu = startMainMenu();
		tap(menu.findByID(63));
		UIScreen achievements = stepUntil(AchievementsScreen.class);
		UIStaticText number = (UIStaticText)achievements.findByID(13);
		UIImage icon = (UIImage)achievements.findByID(30);
		assertEquals("1 / 10", number.m_szText);
		assertEquals("/menu/ico_achi_off.png", icon.texture.GetName());

		tap(achievements.findByID(50));
		assertEquals("2 / 10", number.m_szText);
		tap(achievements.findByID(40));
		tap(achievements.findByID(40));
		assertEquals("10 / 10", number.m_szText);
		assertEquals("/menu/ico_achi_on.png", icon.texture.GetName());
		tap(achievements.findByID(50));
		assertEquals("1 / 10", number.m_szText);
	}

	@Test
	public void optionsCheckButtonsTurnMusicAndSoundOffAndKeepIt() {
		MainMenuScreen menu = startMainMenu();
		tap(menu.findByID(61));
		UIScreen options = stepUntil(OptionsScreen.class);

		// IDs 30 and 40 switch music and sound off.
		tap(options.findByID(30));
		tap(options.findByID(40));
		assertFalse(Options.MusicOnOff);
		assertFalse(Options.SoundOnOff);

		ApplicationData.backPressed();
		stepUntil(MainMenuScreen.class);
		tap(menu.findByID(61));
		UIScreen again = stepUntil(OptionsScreen.class);
		// A new OptionsScreen is built, so its check marks must come from Options and not from the
		// old screen; checked means off.
		assertNotSame(options, again);
		assertTrue(again.findByID(30).getCheck());
		assertTrue(again.findByID(40).getCheck());

		tap(again.findByID(30));
		assertTrue(Options.MusicOnOff);
		assertFalse(again.findByID(30).getCheck());
	}

	@Test
	public void boostHelpOpensAfterTheBlackFadeAndBackMakesAHelpMenu() {
		HelpSelectionScreen help = new HelpSelectionScreen();
		UIScreen.SetCurrentScreen(help);
		ApplicationData.Step();
		tap(help.findByID(20));
		// the black out transition lasts 300 ms, 50 ms a step
		for (int i = 0; i < 4; i++)
			ApplicationData.Step();
		// After 4 steps (200 ms) of the 300 ms fade, the help screen is still current and its
		// transition is not over.
		assertSame(help, UIScreen.GetCurrentScreen());
		assertFalse(help.IsTransitionOver());
		UIScreen boosts = stepUntil(SubHelp3Screen.class);
		assertEquals("/menu/b_boost_1.png", ((UIImage)boosts.findByID(14)).texture.GetName());

		ApplicationData.backPressed();
		UIScreen back = stepUntil(HelpSelectionScreen.class);
		// Back from the boost page builds a new HelpSelectionScreen rather than returning to the
		// old one, and that new screen is the parent of the boost page.
		assertNotSame(help, back);
		assertSame(back, boosts.getParent());
	}

	/** Reads the view file by the layout in the common brief and compares each control. */
	@Test
	public void viewControlsHaveTheFilePositions() throws Exception {
		UIScreen screen = new UIScreen();
		assertTrue(screen.loadFromFile("/settings_view.lrs"));
		// Reads the same file a second time, directly, to compare it field by field with what
		// loadFromFile built.
		DataInputStream dis = new DataInputStream(FileManager.OpenFile("/settings_view.lrs"));
		int n = dis.readInt();
		assertEquals(n, screen.m_arrControlls.size());
		for (int i = 0; i < n; i++) {
			UIControll c = screen.m_arrControlls.elementAt(i);
			int type = dis.readInt();
			assertEquals(type, c.getType());
			assertEquals(dis.readInt(), c.getID());
			float[] box = { dis.readFloat(), dis.readFloat(), dis.readFloat(), dis.readFloat() };
			float[] got = { c.left, c.top, c.width, c.height };
			for (int k = 0; k < 4; k++)
				assertEquals(type == UIControll.eControllType_StaticText ? box[k] : (int)box[k], got[k], 0);
			if (type == UIControll.eControllType_StaticText) {
				dis.skipBytes(12);
			} else {
				skipString(dis);
				dis.skipBytes(16);
			}
			// Fifteen int-counted arrays of 4-byte values follow; the bytes before them are a
			// 12-byte block for static text, or a string and 16 bytes for other controls.
			for (int k = 0; k < 15; k++)
				dis.skipBytes(4*dis.readInt());
			for (int k = 0; k < 3; k++)
				skipString(dis);
			dis.readInt();
			// After three strings and an int, a button has two more names, a check button three,
			// and other controls none.
			int nNames = type == UIControll.eControllType_Button ? 2 : type == UIControll.eControllType_CheckButton ? 3 : 0;
			for (int k = 0; k < nNames; k++)
				skipString(dis);
			assertSame(screen, c.ownScreen);
		}
		// read returns -1 only at the end, so the file holds nothing after the last control.
		assertEquals(-1, dis.read());
	}

	/**
	 * A string is stored as its byte length then those bytes.
	 */
	private static void skipString(DataInputStream dis) throws Exception {
		dis.skipBytes(dis.readInt());
	}
}
