/*
 * Holds the app-wide static state and drives the app's lifecycle and frame loop. startApp creates
 * the canvas on its first call only, then runs loadApp (stored settings, screen size, sound setup,
 * locale language, the logo screen) and initGame (font, language pack, game object). Each Step
 * call measures the frame time, updates and draws the game and the current UI screen, drains the
 * key and touch queues, and switches screens. pauseApp, resumeApp and destroyApp save progress and
 * stop or restart sound around the Android lifecycle. Many of these static fields are read and
 * written directly by other classes.
 */
package dormerix.core;

import android.app.Activity;

import dormerix.core_gui.UIScreen;
import dormerix.font.CGFont;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.pethero.R;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.Logo0Screen;
import dormerix.system.Options;
import dormerix.system.Platform;

import java.util.Locale;
import java.util.Random;

public class ApplicationData {
	
    /**
     * destroyApp calls finish on this, so it must be set before the app can be destroyed.
     */
    public static Activity m_AppActivity = null; // main android activity

    /**
     * Lets startApp build the canvas once and reuse it on later calls.
     */
    private static boolean firstTimeInit = true; // indicates if this is the first run
	/**
	 * Set only by pauseApp and cleared by startApp and resumeApp; while set, Step draws nothing
	 * and only resets previousTime.
	 */
	private static boolean incomingCall = false; // indicates if an incoming call exists
	/**
	 * While set, Step skips game logic and only updates and paints the UI screen.
	 */
	private static boolean pauseApp = false; // indicates if the game is paused
	
	/**
	 * Delta of the last frame Step ran, after clamping; it stays unchanged while incomingCall is
	 * set.
	 */
	public static long m_deltaTime;
	public static long previousTime;
	private static Random rnd = new Random();
	public static final int GAME_MODE_MAIN_MENU = 3;
	public static final int GAME_MODE_IN_GAME = 4;
	public static int screenWidth;
	public static int screenHeight;
	
	/**
	 * When true, the next Step uses a delta of 0 instead of measuring from a stale previousTime.
	 */
	public static boolean modeFirstFrame = true;

	public static String Midlet_Version = "v.1.0";
	
	public static CGFont defaultFont = null;
    public static LanguagePack lp = null;
    
    public static Game game = null;
    public static AppCanvas gameCanvas = null;

    protected static int generalGameMode = GAME_MODE_MAIN_MENU;
    
    public static boolean m_bDestroyApp = false;
    
	// FPS STATS
	public static long m_nStats_PrevTime= 0;
	/**
	 * Frames counted since m_nStats_PrevTime; copied to m_nStats_FPS about once per second.
	 */
	public static int m_nStats_CurrFrame = 0;
	public static int m_nStats_FPS = 0;   
	
	public static boolean isInGameMode()
	{
		return generalGameMode == GAME_MODE_IN_GAME;
	}
	public static void setGameMode() {
		generalGameMode = GAME_MODE_IN_GAME;
	}	
	public static boolean isMainMenuMode()
	{
		return generalGameMode == GAME_MODE_MAIN_MENU;
	}	
	public static void setMainMenuMode() {
		CGSoundSystem.PlayMusic (R.raw.music_menu);
		
		generalGameMode = GAME_MODE_MAIN_MENU;
	}
	public static void PlayMusicMenu()
	{
		CGSoundSystem.PlayMusic (R.raw.music_menu);
	}
	public static void PlayMusicInGame()
	{
		CGSoundSystem.PlayMusic (R.raw.music_menu);
	}

	public static CGFont getFontByID(int fontID) {
		return defaultFont;
	}
	
	public static Game getGame() {
		return game;
	}	
	
	public static void startGameTimer() {
	}
	
	/**
	 * Matches the locale's English display name against six languages; any other language leaves
	 * Options.languageID and isLanguageSelected as they were. For example, a German locale sets
	 * languageID 1.
	 */
	public static void selectLanguage() {
    	String lang = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
    	android.util.Log.i("Lang","********************************************");
    	android.util.Log.i("","Lang = "+lang);
    	if (lang.equals("English")) {
    		Options.languageID = 0;
    		Options.isLanguageSelected = true;
    	} 
    	else if (lang.equals("German")) {
    		Options.languageID = 1;
    		Options.isLanguageSelected = true;
    	} 
    	else if (lang.equals("French")) {
    		Options.languageID = 4;
    		Options.isLanguageSelected = true;
    	} 
    	else if (lang.equals("Italian")) {
    		Options.languageID = 3;
    		Options.isLanguageSelected = true;
    	} 
    	else if (lang.equals("Spanish")) {
    		Options.languageID = 2;
    		Options.isLanguageSelected = true;
    	} 
    	else if (lang.equals("Portuguese")) {
    		Options.languageID = 5;
    		Options.isLanguageSelected = true;
    	} 
	}
    
	/**
	 * Reads gameCanvas size, so gameCanvas must already exist; startApp creates it before calling
	 * this.
	 */
	public static void loadApp() {
		
		readFromStore();
		Options.readConfigurationFromStore();
		
		screenWidth = gameCanvas.getWidth();
		screenHeight = gameCanvas.getHeight();
		
		CGSoundSystemEnums.initialize();

		generalGameMode = GAME_MODE_MAIN_MENU;

		selectLanguage();
		UIScreen.SetCurrentScreen(new Logo0Screen());
	}
	
    public static void loadFonts() {
		defaultFont = new CGFont();
		defaultFont.Load(Platform.mainFolder + "/font.txt");
	}
    
    public static void loadLanguages() {
		// -1 means no language was chosen yet, so English (0) is used.
		if (Options.languageID == -1) {
			Options.languageID = 0;
		}
    	
		// create returns null when the file cannot be opened or parsed, so lp may be null
		// afterwards.
		lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
	}
    
	public static void initFontAndLanguage() {
		loadFonts();

		loadLanguages();
	}
	
    /**
     * The font must load first because LanguagePack decodes each translated character through
     * defaultFont.
     */
    public static void initGame() {
    	loadFonts();
		loadLanguages();
    	
        game = new MyGame();
        game.init();
	}
    
	/**
	 * Only sets a flag; Step runs onBack after input processing, on the frame loop.
	 */
	public static void backPressed() {
		if (UIScreen.GetCurrentScreen() != null) {
			UIScreen.m_bOnBackFlag = true;
		}
	}
	
	public void checkMusic() {
		if (incomingCall || pauseApp || !Options.MusicOnOff) return;
		
		boolean isMusic = CGSoundSystem.IsMusicPlayed();
		if (isMusic) return;
		
		if (isMainMenuMode())
			CGSoundSystem.PlayMusic(R.raw.music_menu);
		else
			CGSoundSystem.PlayMusic (R.raw.music_menu);
	}
	
	public static void readFromStore() {
		
	}
	
	public static void writeToStore() {
		
	}
	
	/**
	 * Clears the pause flags before loading so the first Step renders normally.
	 */
	public static void startApp() {
	    if (firstTimeInit)
	    {
	    	gameCanvas = new AppCanvas();
	        firstTimeInit = false;
	    }
	    incomingCall = false;
		pauseApp = false;
		startGameTimer();
		loadApp();
		initGame();
		
		AchievementPopup.Init();
	}
	
	/**
	 * Saves options, career and achievements before stopping sound. If a game is running and the
	 * engine is not already paused, it sends the current screen an onBack.
	 */
	public static void pauseApp() {
		incomingCall = true;
		pauseApp = true;
		
		
		Options.writeConfigurationToStore();
		writeToStore();
		CGUserCareer.Save();
		CGAchievements.Save();

		CGSoundSystem.StopAll();
		CGSoundSystem.StopMusic();
		if (isInGameMode() && !CGEngine.m_bPause)
		{
			UIScreen.GetCurrentScreen().onBack();
		}
	}
	
	public static void resumeApp() {
		incomingCall = false;
		pauseApp = false;
		
		CGSoundSystemEnums.initialize();
		
		if (isMainMenuMode())
			CGSoundSystem.PlayMusic(R.raw.music_menu);
		else
			CGSoundSystem.PlayMusic (R.raw.music_menu);
	}
	
	public static boolean getPauseApp() { 
		return pauseApp;
	}
	
	/**
	 * Saves the same data as pauseApp, then destroys the game and finishes the activity.
	 */
	public static void destroyApp(boolean unconditional) {
		
		Options.writeConfigurationToStore();
		writeToStore();
		CGUserCareer.Save();
		CGAchievements.Save();

		CGSoundSystem.StopAll();

		if (game != null) {
			game.destroy();
		}
		
		m_AppActivity.finish();
	}
	
	public static void quitApp() {
		m_bDestroyApp = true;
		destroyApp(true);
	}
	
	/**
	 * Offers each queued key to the current screen first; the game gets it only if the screen did
	 * not use it and no modal screen is open (modal level 0).
	 */
	public static void processKeyCommands()
	{
			KeyCommand keyCommand;
	
			while (true)
			{
				keyCommand = MsgManager.getKeyCommand(false);
				if (keyCommand == null) break;
				
				boolean bServed = false;
					if (UIScreen.GetCurrentScreen() != null)
						bServed = UIScreen.GetCurrentScreen().keyEvent(keyCommand);

					if (!bServed && (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() == 0) && game != null)
						game.processKeyCommand(keyCommand);
				MsgManager.removeKeyCommand();
			}
			MsgManager.clearKeyCommands();
	}
	
	public static void processTouchCommands()
	{
		TouchCommand touchCommand;
		
		while (true)
		{
			touchCommand = MsgManager.getTouchCommand(false);
			
			if (touchCommand == null)
				break;
			
			boolean bServed = false;
			if (UIScreen.GetCurrentScreen() != null)
				bServed = UIScreen.GetCurrentScreen().keyTouchEvent(touchCommand);		
			// touches not served by the screen go to the game only while in game mode
			if (!bServed && (generalGameMode == GAME_MODE_IN_GAME) && (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() == 0) && game != null)
				game.processTouchCommand(touchCommand);
			MsgManager.removeTouchCommand();
		}
		MsgManager.clearTouchCommands();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static void Step()
	{
	    // STATS
		m_nStats_CurrFrame++;
		// For example, 58 frames counted when 1003 ms have passed gives an FPS of 58, and the
		// count restarts.
		if (System.currentTimeMillis() - m_nStats_PrevTime >= 1000)
		{
			m_nStats_FPS = m_nStats_CurrFrame;
			m_nStats_PrevTime = System.currentTimeMillis();
			m_nStats_CurrFrame = 0;
		}


	    long currentTime;
	    long deltaTime;

		if (modeFirstFrame)
		{
			modeFirstFrame = false;
			currentTime = System.currentTimeMillis();
			previousTime = currentTime;
			deltaTime = currentTime - previousTime;
		}
		else if (Platform.STEP_DELTA_TIME_IN_MS == 0)
		{
			currentTime = System.currentTimeMillis();
			deltaTime = currentTime - previousTime;
			if (deltaTime < 0)
				deltaTime *= -1;
			if (deltaTime > 100)
				deltaTime = 100;
		}
		else
	    {
			// Fixed-step mode advances the clock by the constant step whatever the real time is.
			deltaTime = Platform.STEP_DELTA_TIME_IN_MS;
	    	currentTime = previousTime;
	    	currentTime += deltaTime;
	    }
		previousTime = currentTime;
		if (!incomingCall)
		{
			m_deltaTime = deltaTime;
		    if (!pauseApp)
			{
				// Modal level 0 updates, draws and steps dynamics; level 1 still updates and draws
				// the game but freezes dynamics; level 2 or higher skips the game.
				if (UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() < 2)
				{
				    Graphic2D.Prepare2DView(CGCamera.m_nViewDX,CGCamera.m_nViewDY);
	
					// ***** GAME STEP and RENDER
					if (game != null)
				    {
						game.updateLogic(deltaTime);
						game.drawGamePlay();
						if ((UIScreen.GetCurrentScreen() == null || UIScreen.GetCurrentScreen().GetModalScreen() < 1) && !CGEngine.m_bPause) 
							CGDynamicObj.StepCurrentDynamics((int)deltaTime);
				    }
				}
			    
			    // The view is prepared again so the UI is drawn over the game.
			    Graphic2D.Prepare2DView(CGCamera.m_nViewDX,CGCamera.m_nViewDY);

				if (UIScreen.GetCurrentScreen() != null) {
					UIScreen.GetCurrentScreen().onUpdate((int)deltaTime);
				
					// ***** UI PAINT
					UIScreen.GetCurrentScreen().paint();
				}
				
				AchievementPopup.Step();
			    
				Graphic2D.FlushGraphics();
				
			}
			else
			{
				// Resets the clock so the first frame after unpausing does not measure the paused
				// time.
				previousTime = System.currentTimeMillis();
				
			    Graphic2D.Prepare2DView(CGCamera.m_nViewDX,CGCamera.m_nViewDY);
				
				if (UIScreen.GetCurrentScreen() != null) {
					UIScreen.GetCurrentScreen().onUpdate((int)deltaTime);

					// ***** UI PAINT
					UIScreen.GetCurrentScreen().paint();
				}
				Graphic2D.FlushGraphics();
			}
		}
		else
		{
			// Keeps previousTime current so no delta builds up during the call.
			previousTime = System.currentTimeMillis();
		}
		
		AchievementPopup.Step();
		
		//Process the keys
		processKeyCommands();
		
		//Process the touches
		processTouchCommands();
		
		// Runs the onBack requested by backPressed once, then clears the flag.
		if (UIScreen.m_bOnBackFlag)
		{
			if (UIScreen.GetCurrentScreen() != null)
				UIScreen.GetCurrentScreen().onBack();
			UIScreen.m_bOnBackFlag = false;
		}
		// Closes a screen only when it is ready and its transition has ended. It then switches to
		// the queued next screen, or else to the parent; a null parent leaves no current screen.
		if ((UIScreen.GetCurrentScreen() != null) && (UIScreen.GetCurrentScreen().isReadyForClose()) && (UIScreen.GetCurrentScreen().IsTransitionOver()))
		{
			UIScreen.GetCurrentScreen().onDestroy();
			if (UIScreen.GetNextScreen() != null)
			{	
				UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
				UIScreen.GetCurrentScreen().StartTransitionIn();
				UIScreen.SetNextScreen(null);
			}
			else
			{
				// no next screen: return to the parent screen
				UIScreen scr = UIScreen.GetCurrentScreen().getParent();
				UIScreen.SetCurrentScreen(scr);
				if (scr != null)
				{	
					 scr.onFocusBack();
				}
			}
		}
	}

	/**
	 * Wall-clock time in milliseconds, not the stepped time.
	 */
	public static long getAppTime() {
		return System.currentTimeMillis();
	}
}
