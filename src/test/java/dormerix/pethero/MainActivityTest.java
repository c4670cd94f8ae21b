package dormerix.pethero;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIControll;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.Logo0Screen;
import dormerix.project_gui.Logo1Screen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.StoryScoreScreen;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app as the device runs it: frames every 33 ms, taps on the screen's controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port")
public class MainActivityTest {
	Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	void frames(int ms) {
		for (int t = 0; t < ms; t += 33) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			ApplicationData.gameCanvas.getView().draw(new Canvas(screen));
		}
	}

	/** Taps the middle of the current screen's control (layout units are pixels on this screen). */
	void tap(int id) {
		UIControll control = UIScreen.GetCurrentScreen().findByID(id);
		assertNotNull("no control " + id + " on " + UIScreen.GetCurrentScreen(), control);
		for (int y = 0; y < 800; y += 5) {
			for (int x = 0; x < 480; x += 5) {
				if (control.checkTouch(x, y) && control.checkTouch(x + 10, y + 10)) {
					touch(MotionEvent.ACTION_DOWN, x + 5, y + 5);
					frames(33);
					touch(MotionEvent.ACTION_UP, x + 5, y + 5);
					frames(1000);
					return;
				}
			}
		}
		fail("control " + id + " can't be touched");
	}

	static void touch(int action, int x, int y) {
		View view = ApplicationData.gameCanvas.getView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	ActivityController<MainActivity> bootToMainMenu() {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		frames(6000);
		tap(61);	// sound: yes
		frames(6000);
		assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenuScreen);
		return app;
	}

	/** Whether white text shows in the top left corner, where the console's figures go. */
	boolean cornerFigureShown() {
		for (int y = 4; y < 24; y++)
			for (int x = 4; x < 60; x++)
				if ((screen.getPixel(x, y) & 0xe0e0e0) == 0xe0e0e0) return true;
		return false;
	}

	@Test
	public void bootsThroughBothLogosToTheMainMenu() {
		Robolectric.buildActivity(MainActivity.class).setup();
		frames(1000);
		assertTrue(UIScreen.GetCurrentScreen() instanceof Logo0Screen);
		int firstLogo = screen.getPixel(240, 310);
		touch(MotionEvent.ACTION_DOWN, 240, 400);	// a tap skips the first logo
		frames(500);
		assertTrue(UIScreen.GetCurrentScreen() instanceof Logo1Screen);
		assertNotEquals(0xff000000, firstLogo);
		assertNotEquals(firstLogo, screen.getPixel(240, 310));
		frames(4500);
		tap(61);	// sound: yes
		frames(6000);
		assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenuScreen);
		// the backdrop of /menu_bg.lrs shows under the menu
		assertNotEquals(0xff000000, screen.getPixel(5, 5));
	}

	@Test
	public void aLevelWonFromTheMainMenuEarnsFirstWinWhichOutlastsARestart() {
		ActivityController<MainActivity> app = bootToMainMenu();
		CGAchievements.Reset();	// static state another test may have left
		tap(60);	// play
		tap(10);	// story
		tap(310);	// the story info popup: next
		tap(110);	// world 1
		tap(60);	// level 1
		tap(310);	// the normal mode popup: next
		tap(110);	// level statistics: play
		for (int t = 0; t < 60 && !(UIScreen.GetCurrentScreen() instanceof StoryScoreScreen); t++) {
			// the new item's info (OK 500) and the tutorial (next 60) come up over the HUD
			for (int id : new int[] {500, 60}) {
				if (!(UIScreen.GetCurrentScreen() instanceof HudScreen) && UIScreen.GetCurrentScreen().findByID(id) != null) tap(id);
			}
				frames(1000);
		}
		assertTrue(UIScreen.GetCurrentScreen() instanceof StoryScoreScreen);
		assertTrue(CGAchievements.isAchievementCompleted(0));
		assertTrue(AchievementPopup.IsEnabled());

		// the app closed and started anew reads it back from its store
		app.pause().stop().destroy();
		CGAchievements.Reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(CGAchievements.isAchievementCompleted(0));
	}

	@Test
	public void theMenuKeyOpensTheConsoleWhoseCodesOpenTheCareerAndShowTheFrameRate() {
		bootToMainMenu();
		ApplicationData.m_AppActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ApplicationData.m_AppActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		frames(1000);
		assertTrue(UIScreen.GetCurrentScreen() instanceof ConsoleScreen);
		assertFalse(CGUserCareer.AllLevelsUnlocked());

		for (int id : new int[] {101, 100, 100}) tap(id);	// the keys 1 0 0
		assertTrue(CGUserCareer.AllLevelsUnlocked());
		assertFalse(Arrays.toString(CGUserCareer.m_arrBoostAvailable).contains("false"));

		assertFalse(cornerFigureShown());
		for (int id : new int[] {109, 109, 109}) tap(id);
		assertTrue(cornerFigureShown());
		for (int id : new int[] {109, 109, 109}) tap(id);
		assertFalse(cornerFigureShown());
	}
}
