/*
 * Plays the game's levels without a device. setUp runs the splash screen's updates to build MyGame
 * and the menu world, then gives the career a fixed state. Each test sets CGEngine's static mode
 * and level fields, opens a LoadingScreen and calls ApplicationData.Step until the HUD takes over.
 * steer plays a level by sending touch commands straight to the game before each step. CGEngine,
 * CGUserCareer, the managers and UIScreen keep static state across tests, so each test relies on
 * setUp having run first and on tearDown putting the step length back.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.MsgManager;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIScreenFlowTest;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelPauseScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.QuitLevelScreen;
import dormerix.project_gui.RestartLevelScreen;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.project_gui.SplashScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.project_gui.TutorialControlScreen;
import dormerix.system.Platform;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GameplayLevelsTest {
	private MyGame game;

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationData.screenWidth = 480;
		ApplicationData.screenHeight = 800;
		// Each ApplicationData.Step below then advances 30 ms, the frame length that run converts
		// its seconds with.
		Platform.STEP_DELTA_TIME_IN_MS = 30;
		TextureManager.Init();
		// The splash's 20th update builds the game, inits the managers, reads the packets and
		// loads the menu world.
		SplashScreen splash = new SplashScreen();
		for (int i = 0; i < 20; i++)
			splash.onUpdate(30);
		game = (MyGame)ApplicationData.game;
		// A fixed start value, so each run spawns and scores the same way the asserts below
		// expect.
		RandSync.SetStartValue(7);
		// A fresh career whose player has seen every info popup and tutorial.
		CGUserCareer.Reset();
		for (boolean[] b : CGUserCareer.m_arrItems_PopupInfoOn)
			Arrays.fill(b, true);
		CGUserCareer.isStoryTutorialOn = false;
		CGUserCareer.isSurvivalTutorialOn = false;
		SelectBoostScreen.ResetBoosts();
		// Drops any screen change the splash left pending, so the first Step doesn't swap screens.
		UIScreen.SetNextScreen(null);
	}

	@After
	public void tearDown() {
		// Puts the static step length back to 0 for tests run later in the same JVM.
		Platform.STEP_DELTA_TIME_IN_MS = 0;
		Graphic2D.SetCanvas(null);
	}

	/** Opens a LoadingScreen for the level and runs frames until the HUD takes over. */
	private void startLevel(int nGameMode, int nLevel) {
		CGEngine.m_nGameMode = nGameMode;
		CGEngine.m_nCurrentStoryLevel = nLevel;
		// Nine levels to a world: level 12 gives world 1, levels 0 to 8 world 0.
		CGEngine.m_nCurrentWorld = nLevel / 9;
		UIScreen.SetCurrentScreen(new LoadingScreen());
		// At most 20 steps; if the loading screen hasn't handed over to the HUD by then, the
		// assert below fails.
		for (int i = 0; i < 20 && !(UIScreen.GetCurrentScreen() instanceof HudScreen); i++)
			ApplicationData.Step();
		assertTrue(UIScreen.GetCurrentScreen() instanceof HudScreen);
		assertEquals(4, game.m_nLoadingStepNr);
		// Modal 2 kept the loaded game from running under the loading screen.
		assertEquals(0, CGEngine.m_nEngineTime);
	}

	/** Runs 30 ms frames, optionally steering, until the condition holds. */
	private void run(BooleanSupplier done, int nMaxSeconds, boolean bSteer) {
		// nMaxSeconds becomes a count of 30 ms frames, so 120 seconds gives 4000 steps. The
		// condition is checked before each step, so a condition already true runs none.
		for (int i = 0; i < nMaxSeconds * 1000 / 30 && !done.getAsBoolean(); i++) {
			if (bSteer)
				steer();
			ApplicationData.Step();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Drags the trampoline under the first bomb in bomb levels, under the lowest coin in Score
	 * levels, and otherwise under the thing that will come down on it first.
	 */
	private void steer() {
		// Nothing is sent while the game is inactive or its intro shows.
		if (!CGEngine.m_bGameActive || CGEngine.showIntroScreen)
			return;
		float fTarget = -1;
		if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb) {
			if (BombManager.m_List.size() > 0)
				fTarget = ((BombObject)BombManager.m_List.elementAt(0)).m_fPosX;
		} else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score) {
			// y grows downwards, so the coin with the largest m_fPosY is the lowest. Starting at
			// -1000 means any coin replaces the start value.
			float fLowest = -1000;
			for (Object o : PowerupManager.m_List) {
				PowerupObject p = (PowerupObject)o;
				if (p.m_fPosY > fLowest) {
					fLowest = p.m_fPosY;
					fTarget = p.m_fPosX;
				}
			}
		} else {
			double fFirst = 1e9;
			for (Object o : CGEngine.m_ThingsVector) {
				ThingObject t = (ThingObject)o;
				// Only things still jumping and not yet kicked m_nKickNr times can still land on
				// the trampoline.
				if (t.m_nState != ThingObject.eState_Jump || t.m_nKickCounter >= t.m_nKickNr)
					continue;
				// time until its bottom reaches the trampoline (y moves at 3/4 speed)
				double fV = 0.75 * t.m_fSpeedY, fG = 0.75 * t.m_fCurrentG;
				double fD = Math.max(0, 670 - t.m_fPosY - t.m_fRadius);
				// The positive root of d = v t + g t² / 2, so t = (-v + √(v² + 2 g d)) / g. With v
				// 0, g 1 and d 50 this gives t = 10. The thing with the smallest t is the one that
				// lands first.
				double fT = (-fV + Math.sqrt(fV * fV + 2 * fG * fD)) / fG;
				if (fT < fFirst) {
					fFirst = fT;
					fTarget = t.m_fPosX;
				}
			}
		}
		// A press (1) at the trampoline's own x, then a move (2) to the target. Drags move by
		// horizontal distance, so the trampoline shifts by fTarget minus its x and ends under the
		// target. fTarget stays -1 when there is nothing to follow, and then no touch is sent.
		if (fTarget >= 0) {
			game.processTouchCommand(new TouchCommand(1, (int)CGEngine.GetTrampoline().m_fPosX, 700));
			game.processTouchCommand(new TouchCommand(2, (int)fTarget, 700));
		}
	}

	@Test
	public void storyLevelOfEachModeReachesItsEndAndWinsUnlockTheNext() {
		// Levels 1-5 are Normal, Score, Timed, Bomb and Streak.
		for (int nLevel = 0; nLevel < 5; nLevel++) {
			startLevel(CGEngine.eGameMode_Story, nLevel);
			int nMode = CGEngine.m_nCurrentGamingMode;
			// Up to 120 seconds of play with steering before the score screen must show.
			run(() -> UIScreen.GetCurrentScreen() instanceof StoryScoreScreen, 120, true);

			int nStar3 = CGEngine.m_arrStoryLevelScoreNeededStar3[nLevel];
			if (nMode == CGEngine.eGameMode_Normal)
				assertTrue(CGLevelStats.m_nScore > nStar3);
			else if (nMode == CGEngine.eGameMode_Score)
				assertTrue(CGLevelStats.m_nCoinsGathered > nStar3);
			else if (nMode == CGEngine.eGameMode_Streak)
				assertTrue(CGLevelStats.m_nMaxStreak > nStar3);
			else if (nMode == CGEngine.eGameMode_Timed) {
				// the time ran out before the map's script did
				assertEquals(0, CGEngine.m_nCurrentLevelTime);
				// The map's script still had things left to spawn when the time ran out.
				assertTrue(ThingManager.m_nGenerateCount < ThingManager.totalCount);
				assertTrue(CGLevelStats.m_nScore > nStar3);
			} else {
				assertEquals(CGEngine.eGameMode_Bomb, nMode);
				// Even with steering, the bomb level ends failed, with no bombs counted as
				// avoided.
				assertTrue(CGEngine.m_bBombFailed);
				assertEquals(0, CGLevelStats.m_nBombsAvoided);
			}

			boolean bWon = nMode != CGEngine.eGameMode_Bomb;
			// m_nGameResult is 1 for a win and -1 for a loss.
			assertEquals(bWon ? 1 : -1, CGEngine.m_nGameResult);
			UIScreen score = UIScreen.GetCurrentScreen();
			// Controls 10 to 12 on the score screen show only after a win.
			for (int nStar = 10; nStar <= 12; nStar++)
				assertEquals(bWon, score.findByID(nStar).getVisible());
			assertEquals(bWon ? 3 : 0, CGUserCareer.m_arrLevelScore[nLevel]);
			// A win stores 3 for the level and turns the next level's -1 into 0. A loss leaves 0
			// and -1.
			assertEquals(bWon ? 0 : -1, CGUserCareer.m_arrLevelScore[nLevel + 1]);
		}
	}

	@Test
	public void dragMovesTrampolineByItsHorizontalDistance() {
		// scale 2, the 960 wide design area centred 20 px from the left
		ApplicationData.screenWidth = 1000;
		ApplicationData.screenHeight = 1600;
		startLevel(CGEngine.eGameMode_Story, 3);
		TrampolineObject t = CGEngine.GetTrampoline();

		// The intro blocks steering.
		game.processTouchCommand(new TouchCommand(1, 500, 1400));
		game.processTouchCommand(new TouchCommand(2, 600, 1400));
		// Touches during the intro leave the trampoline at its starting x of 240.
		assertEquals(240.0f, t.m_fPosX, 0.01f);

		run(() -> !CGEngine.showIntroScreen, 20, false);
		game.processTouchCommand(new TouchCommand(1, 500, 1400));
		game.processTouchCommand(new TouchCommand(2, 560, 1300));
		// 60 screen pixels at scale 2 is 30 design units, so 240 + 30 = 270.
		assertEquals(270.0f, t.m_fPosX, 0.01f);
		// each drag moves by the distance from the previous touch event
		game.processTouchCommand(new TouchCommand(2, 520, 1300));
		// From 560 to 520 is -40 pixels, or -20 units, so 270 - 20 = 250.
		assertEquals(250.0f, t.m_fPosX, 0.01f);
		game.processTouchCommand(new TouchCommand(3, 520, 1300));
		game.processTouchCommand(new TouchCommand(1, 900, 1300));
		game.processTouchCommand(new TouchCommand(2, 20, 1300));
		// Release (3), a fresh press at 900, then a move to 20: -880 pixels is -440 units. That
		// would go far below the left end, so the trampoline stops at eMinPos.
		assertEquals(TrampolineObject.eMinPos, t.m_fPosX, 0.01f);
	}

	/** Opens the pause screen from the HUD's pause button and taps its button there. */
	private UIScreen pauseAndTap(int nButton, Class<?> nextScreen) {
		UIScreenFlowTest.tap(UIScreen.GetCurrentScreen().findByID(HudScreen.ID_BUTTON_PAUSE));
		UIScreen pause = UIScreenFlowTest.stepUntil(LevelPauseScreen.class);
		assertTrue(CGEngine.m_bPause);
		UIScreenFlowTest.tap(pause.findByID(nButton));
		return UIScreenFlowTest.stepUntil(nextScreen);
	}

	@Test
	public void pauseScreenResumesTheLevelOrRestartsOrQuitsItAfterYes() {
		startLevel(CGEngine.eGameMode_Story, 0);
		UIScreen hud = UIScreen.GetCurrentScreen();
		// Resume returns to the very same HUD instance, not a new one.
		assertSame(hud, pauseAndTap(60, HudScreen.class));	// RESUME
		int nTime = CGEngine.m_nEngineTime;
		ApplicationData.Step();
		assertTrue(CGEngine.m_nEngineTime > nTime);
		// a long frame runs whole, in 30 ms steps
		nTime = CGEngine.m_nEngineTime;
		Platform.STEP_DELTA_TIME_IN_MS = 90;
		ApplicationData.Step();
		Platform.STEP_DELTA_TIME_IN_MS = 30;
		// 90 ms of frame time advances engine time by exactly 90, i.e. three 30 ms steps.
		assertEquals(nTime + 90, CGEngine.m_nEngineTime);

		UIScreen restart = pauseAndTap(50, RestartLevelScreen.class);
		UIScreenFlowTest.tap(restart.findByID(61));	// YES
		// Yes on the restart prompt goes to the boost choice before the level starts again.
		UIScreenFlowTest.stepUntil(SelectBoostScreen.class);

		startLevel(CGEngine.eGameMode_Story, 0);
		UIScreen quit = pauseAndTap(40, QuitLevelScreen.class);
		UIScreenFlowTest.tap(quit.findByID(61));	// YES
		// Yes on the quit prompt goes back to the main menu.
		UIScreenFlowTest.stepUntil(MainMenuScreen.class);
	}

	@Test
	public void tutorialLeftWithBackLetsTheLevelRun() {
		CGUserCareer.isStoryTutorialOn = true;
		startLevel(CGEngine.eGameMode_Story, 0);
		UIScreenFlowTest.stepUntil(TutorialControlScreen.class);
		// The tutorial holds the game paused under it.
		assertTrue(CGEngine.m_bPause);
		ApplicationData.backPressed();
		UIScreenFlowTest.stepUntil(HudScreen.class);
		// Leaving the tutorial with back unpauses the game, and the next step moves engine time
		// on.
		assertFalse(CGEngine.m_bPause);
		int nTime = CGEngine.m_nEngineTime;
		ApplicationData.Step();
		assertTrue(CGEngine.m_nEngineTime > nTime);
	}

	@Test
	public void frameLoopGoesOnWhenTheLastScreenClosesWithoutAParent() {
		UIScreen last = new UIScreen();
		last.readyForClose = true;
		UIScreen.SetCurrentScreen(last);
		ApplicationData.Step();
		// A closing screen without a parent leaves no current screen at all.
		assertNull(UIScreen.GetCurrentScreen());
		// game mode with the game idle, as the score screens leave it
		ApplicationData.setGameMode();
		MsgManager.addKeyCommand(new KeyCommand(4, 1));
		MsgManager.addTouchCommand(new TouchCommand(1, 240, 700));
		// This step has a queued key and touch but no screen to hand them to, and must still
		// return.
		ApplicationData.Step();
		ApplicationData.setMainMenuMode();
		assertNull(UIScreen.GetCurrentScreen());
	}

	@Test
	public void survivalPowerupsAndBombsSpawnEvenlyWithinTheirWaits() {
		CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
		CGEngine.m_bGameOver = false;
		PowerupManager.Init();
		int[] arrTypes = new int[4];
		for (int i = 0; i < 300; i++) {
			PowerupManager.m_List.removeAllElements();
			// Stepping by the full wait makes exactly one powerup spawn, whose type is counted.
			// Each new wait must lie in [5000, 10000).
			PowerupManager.Step(PowerupManager.m_nNextSpawnTime);
			arrTypes[((PowerupObject)PowerupManager.m_List.lastElement()).m_nType]++;
			assertTrue(PowerupManager.m_nNextSpawnTime >= 5000 && PowerupManager.m_nNextSpawnTime < 10000);
		}
		// shield, big size and magnet a third each
		for (int nType = 0; nType < 3; nType++)
			assertTrue(Arrays.toString(arrTypes), arrTypes[nType] > 70 && arrTypes[nType] < 130);

		BombManager.SetDefaultRespawnTime(15000);
		BombManager.Init();
		for (int i = 0; i < 50; i++) {
			BombManager.m_List.removeAllElements();
			BombManager.Step(BombManager.m_nNextSpawnTime);
			// Each new bomb wait lies in [15000, 20000) after the default of 15000 is set.
			assertTrue(BombManager.m_nNextSpawnTime >= 15000 && BombManager.m_nNextSpawnTime < 20000);
			// the nine slots 48 px apart
			for (Object o : BombManager.m_List)
				assertTrue(((BombObject)o).m_fPosX >= 48 && ((BombObject)o).m_fPosX <= 432);
		}
		// a reset partway through a wait starts the wait again
		BombManager.m_List.removeAllElements();
		BombManager.Step(10000);
		BombManager.Reset();
		// After a reset 10000 ms into a wait, stepping to 30 ms short of the next spawn time must
		// spawn nothing. This shows the wait was restarted.
		BombManager.Step(BombManager.m_nNextSpawnTime - 30);
		assertEquals(0, BombManager.GetCurrentSize());
	}

	@Test
	public void survivalGameSpawnsThingsOnItsOwnAndItsEndKeepsOnlyABetterScore() {
		CGEngine.m_nCurrentGamingMode = CGEngine.eGameMode_Surv;
		startLevel(CGEngine.eGameMode_Survival, 0);
		// No steering is needed: within 30 seconds at least three spawns must happen on their own.
		run(() -> CGEngine.m_nSpawnCounter >= 3, 30, false);
		assertFalse(CGEngine.m_ThingsVector.isEmpty());

		// Without steering the survival game ends by itself within 150 seconds.
		run(() -> UIScreen.GetCurrentScreen() instanceof SurvivalScoreScreen, 150, false);
		int nScore = CGLevelStats.m_nScore;
		assertTrue(nScore > 0);
		assertEquals(nScore, CGUserCareer.m_arrBestSurvivalScore[0]);
		CGLevelStats.m_nScore = nScore - 1;
		new SurvivalScoreScreen(999);
		// A lower score passed through a new SurvivalScoreScreen leaves the stored best unchanged.
		assertEquals(nScore, CGUserCareer.m_arrBestSurvivalScore[0]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void menuWorldDrawsBackdropAndGround() {
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Graphic2D draws into this bitmap, which tearDown detaches again.
		Graphic2D.SetCanvas(new Canvas(screen));
		CGEngine.m_fCameraPosX = 70;
		game.drawGamePlay();
		int nSky = screen.getPixel(0, 0);
		assertEquals(0xff3a6ea5, nSky);
		// The top left corner and the bottom right edge at y 700 share the sky colour. From y 720
		// down, both edges show the ground colour.
		assertEquals(nSky, screen.getPixel(479, 700));
		assertEquals(0xff4e7a3a, screen.getPixel(0, 720));
		assertEquals(0xff4e7a3a, screen.getPixel(479, 799));
	}
}
