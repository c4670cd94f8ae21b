/*
 * Robolectric tests that build every game screen and check that some control IDs in the view files
 * are buttons. boot fills the static ApplicationData and Options state before each test: an
 * activity, a fixed 480 by 800 screen, language 0, textures, fonts, languages and an initialised
 * game. Both tests run only after that setup. One test builds each screen. The other loads raw
 * view files through Probe and checks IDs that no constructor looks up.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import android.app.Activity;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIControll;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Options;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	/** Loads one view, as a screen that only looks its controls up. */
	static class Probe extends UIScreen {
		/**
		 * Loading happens in the constructor, so a view file that cannot be loaded fails when the
		 * probe is built, before any ID is checked.
		 */
		Probe(String view) {
			loadFromFile(view);
		}

		UIControll get(int id) {
			// Exposes the protected lookup so the test can read controls without a full screen
			// class.
			return findByID(id);
		}
	}

	@Before
	public void boot() {
		// setup() takes the activity through its creation lifecycle, unlike a plain build().
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationData.screenWidth = 480;
		ApplicationData.screenHeight = 800;
		// The language index is set before the languages are loaded.
		Options.languageID = 0;
		TextureManager.Init();
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		// The game is created and initialised after the textures, fonts and languages are loaded.
		ApplicationData.game = new MyGame();
		ApplicationData.game.init();
	}

	/** Each constructor looks up and casts its controls, so a missing or mistyped one throws here. */
	@Test
	public void everyScreenBuildsFromItsView() {
		new Logo0Screen();
		new Logo1Screen();
		new LanguageScreen();
		new SoundScreen();
		new SplashScreen();
		new MainMenuScreen();
		new AbortAppScreen();
		new ConsoleScreen();
		new OptionsScreen();
		new AboutScreen();
		new ResetAppScreen();
		new AchievementsScreen();
		new BurglastiaryScreen();
		new HelpSelectionScreen();
		new SubHelp1Screen();
		new SubHelp2Screen();
		new SubHelp3Screen();
		new SubHelp4Screen();
		new SelectModeScreen();
		// Screens that take arguments are built with sample values so their constructors run too.
		new PopupInfoScreen(0);
		new PopupInfoScreen(1);
		new SelectWorldScreen();
		new SelectLevelAnimScreen(0);
		new PopupStoryModeInfoScreen(4);
		new LevelStatisticsScreen();
		new SelectBoostScreen();
		new InfoBoostScreen(5);
		new SelectSurvivalLevel();
		new StoryParamsScreen();
		new HudScreen();
		new LevelPauseScreen();
		new QuitLevelScreen();
		new RestartLevelScreen();
		new TextInfoScreen(5, 6);
		new TutorialControlScreen();
		new NewBugScreen(5);
		// StoryScoreScreen is built with a positive and a negative argument so both signs are
		// constructed.
		new StoryScoreScreen(1);
		new StoryScoreScreen(-1);
		new EndOfCareerScreen();
		new SurvivalScoreScreen(999);
		new LoadingMenuScreen(true);
		new LoadingScreen();
	}

	/** IDs the screens only handle on touch are never looked up, so nothing else checks them. */
	@Test
	public void touchOnlyIdsAreButtons() {
		// Each row pairs a view path with the IDs to check; the casts below depend on that order.
		Object[][] views = {
			{"/help_view.lrs", new int[] {40, 50}},
			{"/help_view2.lrs", new int[] {300}},
			{"/console_view.lrs", new int[] {120}},
			{"/game_tutor_view.lrs", new int[] {60}},
			{"/hud_career1_view.lrs", new int[] {100}},
			{"/newbug_view.lrs", new int[] {110}},
			{"/storyparams_view.lrs", new int[] {100, 114, 120}},
		};
		for (Object[] v : views) {
			Probe p = new Probe((String) v[0]);
			// A missing ID also fails, because instanceof is false for null; the message names the
			// file and ID, for example "/help_view.lrs 40".
			for (int id : (int[]) v[1])
				assertTrue(v[0] + " " + id, p.get(id) instanceof UIButton);
		}
	}
}
