/*
 * Runs one play session of the game as static state shared by every method: Load1 fits a 480x800
 * logical screen to the device, and Load2 resets statistics, loads the per-level map, powerup and
 * bomb files for a story level or sets survival defaults, and creates the monster, trampoline and
 * thing list. Load2 must run before Update or any Render method, because those use m_ThingsVector
 * and m_TrampolineObject, which start null, and they do nothing while m_bGameActive is false.
 * Update queues info or tutorial screens, then splits the frame into steps of at most 30 ms for
 * UpdateInternal. UpdateInternal moves objects, runs the level timer, spawns things and checks for
 * a win. The Event methods set the game-over flags and result, and HandleGameOver counts down a
 * delay, shows a win or loss animation and finally opens a score screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.project_gui.TextInfoScreen;
import dormerix.project_gui.TutorialControlScreen;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.util.Vector;

public class CGEngine {

	public static final int	eGameWorld_1 = 0;
	public static final int	eGameWorld_2 = 1;
	public static final int	eGameWorld_3 = 2;
	public static final int	eGameWorld_4 = 3;
	public static final int	eGameWorld_5 = 4;
	/**
	 * Story level indices run from 0 to 44 (5 worlds of 9 levels), and every per-level table below
	 * has 45 entries in world order, so world = level / 9 and position in world = level % 9.
	 */
	public static final int eLevelsPerWorld = 9;
	
	public static final float	eMonsterStartX = 251;
	public static final float	eMonsterStartY = 336;
	public static final int	MAX_THING_TYPES = 6;
	/**
	 * Heights in the 800-unit logical space: ground at 710, trampoline at 670, head at 630.
	 */
	public static final int	eHumanHeadAltitude = 800 - 90 - 80;
	public static final int	eGroundAltitude = 800 - 90;
	public static final int	eTrampolineAltitude = 800 - 130;
	public static final int	eLevelGroundOffset = 40;
	
	/**
	 * Per-level gaming modes, stored in m_nCurrentGamingMode; the two goal-string tables below
	 * list their keys in this same order, 0 to 4.
	 */
	public static final int	eGameMode_Timed = 0;
	public static final int	eGameMode_Score = 1;
	public static final int	eGameMode_Streak = 2;
	public static final int	eGameMode_Bomb = 3;
	public static final int eGameMode_Normal = 4;
	
	/**
	 * Values for m_nGameMode, a different variable from m_nCurrentGamingMode; Story equals Score
	 * and Survival equals Streak numerically, so each must be compared only against its own
	 * variable.
	 */
	public static final int	eGameMode_Story = 1;
	public static final int	eGameMode_Survival = 2;
	/**
	 * Survival sets m_nCurrentGamingMode to 5, which matches no per-level branch, so
	 * CheckIsLevelComplete always returns false for it.
	 */
	public static final int eGameMode_Surv = 5;
	
	public static MonsterObject		m_MonsterObject = null;
	public static TrampolineObject	m_TrampolineObject = null;
	
	public static int	m_nCurrentGamingMode = 0;
	/**
	 * Set true by Load2; while it is true UpdateInternal only steps the monster, so no things
	 * spawn and the level timer does not run.
	 */
	public static boolean showIntroScreen = true;
	
	/**
	 * Holds ThingObject entries; loops walk it from the end so removeElementAt does not skip the
	 * next element.
	 */
	public static Vector	m_ThingsVector = null;
	public static TrampolineObject GetTrampoline()
	{
		return m_TrampolineObject;
	}

	public static final String[] m_arrLevelGoalDescriptions = { "TID_GOAL_TIMED", "TID_GOAL_SCORE", "TID_GOAL_STREAK", "TID_GOAL_BOMB", "TID_GOAL_NORMAL" };
	public static final String[] m_arrLevelGoalDescriptionsPostfixes = { "TID_GOAL_TIMED_POSTFIX", "TID_GOAL_SCORE_POSTFIX", "TID_GOAL_STREAK_POSTFIX", "TID_GOAL_BOMB_POSTFIX", "TID_GOAL_NORMAL_POSTFIX" };
	
	/**
	 * Gaming mode for each story level; every world repeats the same nine-mode pattern, so for
	 * example index 3 or 12 is a bomb level, which skips the map and powerup files in Load2.
	 */
	public static final int [] m_arrGameModes = {
		eGameMode_Normal,
		eGameMode_Score,
		eGameMode_Timed,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Normal,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Timed,
		//
		eGameMode_Normal,
		eGameMode_Score,
		eGameMode_Timed,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Normal,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Timed,
		//
		eGameMode_Normal,
		eGameMode_Score,
		eGameMode_Timed,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Normal,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Timed,
		//
		eGameMode_Normal,
		eGameMode_Score,
		eGameMode_Timed,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Normal,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Timed,
		//
		eGameMode_Normal,
		eGameMode_Score,
		eGameMode_Timed,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Normal,
		eGameMode_Bomb,
		eGameMode_Streak,
		eGameMode_Timed,
	};

	/**
	 * Top threshold per story level, read by CheckIsLevelComplete. The unit depends on the mode at
	 * the same index: index 0 (Normal) needs 1500 points, index 1 (Score) 6 coins, index 3 (Bomb)
	 * 30 bombs avoided, index 4 (Streak) a streak of 25.
	 */
	public static final int[] m_arrStoryLevelScoreNeededStar3 =
	{
		1500, 6, 1100, 30, 25,
		2500, 40, 35,
		2200, 3500, 10, 3300, 50, 45,
		4500, 60, 55,
		4500, 5500, 15, 6000, 70, 65,
		6500, 80, 75,
		7000, 7500, 20, 8000, 90, 85,
		8500, 100, 95,
		9200, 9500, 25, 10500, 110, 105,
		10500, 120, 115,
		12000
	};
	
	/**
	 * Middle threshold per story level, laid out with the same units as the other two threshold
	 * tables.
	 */
	public static final int[] m_arrStoryLevelScoreNeededStar2 =
	{
		1000, 4, 700, 20, 16,
		1700, 30, 22,
		1400, 2300, 6, 2200, 35, 30,
		3000, 40, 36,
		3000, 3600, 10, 4000, 46, 42,
		4300, 53, 50,
		4600, 5000, 12, 5300, 60, 55,
		5500, 66, 62,
		6100, 6300, 16, 7000, 73, 70,
		7000, 80, 75,
		8000
	};
	
	/**
	 * Minimum per story level; the Event methods and the timed-level check compare the mode's
	 * boosted statistic against it to decide between win and loss.
	 */
	public static final int[] m_arrStoryLevelScoreNeededStar1 =
	{
		500, 2, 350, 10, 8,
		800, 20, 11,
		700, 1150, 3, 1100, 17, 15,
		1500, 20, 18,
		1500, 1800, 5, 2000, 23, 21,
		2100, 26, 25,
		2300, 2500, 6, 2600, 30, 28,
		2800, 33, 31,
		3000, 3100, 8, 3500, 36, 35,
		3500, 40, 38,
		4000
	};

	/**
	 * Time limit per story level in seconds; Load2 turns it into milliseconds.
	 */
	public static final int[] m_arrStoryLevelTimeLimit =
	{
		// first world
		25, 30, 30, 40, 45, 50, 55, 65, 45,
		// second world
		40, 40, 60, 40, 40, 40, 40, 40, 75,
		// third world
		40, 40, 90, 40, 40, 40, 40, 40, 105,
		// fourth world
		40, 40, 120, 40, 40, 40, 40, 40, 135,
		// fifth world
		40, 40, 150, 40, 40, 40, 40, 40, 165
	};

	/**
	 * Cumulative thresholds out of 100 for picking a thing type. A draw nR in 0..99 takes the
	 * first column whose value is greater than nR, so zero columns can never match. With row
	 * {17,34,51,68,85,100}, nR = 40 selects column 2.
	 */
	public static int[][] m_arrThingLevelProbabilities =
	{
			{0, 0, 50, 0, 0, 100}, {0, 0, 50, 0, 0, 100}, {0, 0, 33, 66, 0, 100},
			{0, 0, 33, 66, 0, 100}, {0, 0, 25, 50, 75, 100}, {20, 0, 40, 66, 80, 100},
	        {20, 0, 40, 66, 80, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {0, 0, 50, 0, 0, 100}, {0, 0, 25, 50, 75, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {0, 0, 50, 0, 0, 100}, {0, 0, 25, 50, 75, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {0, 0, 50, 0, 0, 100}, {0, 0, 25, 50, 75, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {0, 0, 50, 0, 0, 100}, {0, 0, 25, 50, 75, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100},
	        {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}, {17, 34, 51, 68, 85, 100}
	};
	
	/**
	 * Maps each probability column to the thing type passed to ThingObject.Create; column 2 gives
	 * type 1 in every row.
	 */
	public static int[][] m_arrThingLevelIDs =
	{
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 },
		{ 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }, { 5, 6, 1, 2, 3, 4 }
	};

	/**
	 * Milliseconds between game over and the end of the session; HandleGameOver shows the result
	 * animation once this falls below 3000, and it closes the level after that only when the delay
	 * reaches 0.
	 */
	public static int GAME_OVER_DELAY = 4500;

	public static int				m_nCurrentWorld = 0;
	public static int				m_nSurvivalLevel = -1;
	/**
	 * Story or survival; chosen before Load2, which branches on it.
	 */
	public static int				m_nGameMode = eGameMode_Story;
	public static int				m_nViewMode = 0;
	/**
	 * Counts simulation steps, not frames, because a long frame is split into several
	 * UpdateInternal calls.
	 */
	public static int				m_nGameTick = 0;
	/**
	 * Survival spawn countdown in milliseconds; the story mode leaves spawning to ThingManager.
	 */
	public static int				m_nLastThingTimer;
	
	/**
	 * Index 0..44 into every per-level table; Load2 also uses index + 1 in the level file names.
	 */
	public static int				m_nCurrentStoryLevel = 0;
	public static boolean			m_bBombFailed = false;
	public static int				m_nSpawnCounter = 0;
	
	/**
	 * The starting 60 is replaced by Load2 with the level's entry in the minimum-threshold table.
	 */
	public static int				m_nCurrentLevelScoreNeeded = 60;
	public static int				m_nCurrentLevelTimeLimit = 60;
	/**
	 * Remaining level time in milliseconds; only CheckSuccessLosConditions counts it down, and
	 * only on timed story levels.
	 */
	public static int				m_nCurrentLevelTime = 60 * 1000;
	
	/**
	 * True from Load2 until HandleGameOver finishes; while false, Update and all three Render
	 * methods return at once.
	 */
	public static boolean			m_bGameActive = false;
	
	public static float				m_fCameraPosX = 0;
	public static float				m_fCameraPosY = 0;
	
	public static boolean			m_nTouchActive = false;
	/**
	 * A far off-screen coordinate that marks the absence of a touch.
	 */
	public static float				m_fTouchX = -1000000.0f;
	public static float				m_fTouchY = -1000000.0f;

	private static int				testTime = 0; 
	
	/**
	 * Uniform scale from logical 480x800 units to device pixels, set by Load1.
	 */
	public static float				m_fEngineScale = 1.0f;
	
	public static boolean			m_bPause = false;
	public static boolean			m_bGameOver = false;
	/**
	 * Counts down from GAME_OVER_DELAY after the first Event call.
	 */
	public static int				m_nGameOverDelay = 0;
	/**
	 * 1 for a win, -1 for a loss, 0 while the level is still running; Load2 resets it to 0.
	 */
	public static int				m_nGameResult = 0;
	public static int				m_nDisplayComboTime;
	
	protected static int				m_nUpdateDeltaTime = 0;
	/**
	 * Sum of all simulated step times since Load2, counted even while the intro is shown.
	 */
	public static int				m_nEngineTime = 0;
		
	/**
	 * Picks the smaller of the two axis scales so the whole 480x800 area fits, then centers it.
	 * For a 720x1280 screen, scaleX 1.5 is below scaleY 1.6, so the scale is 1.5, the X offset 0
	 * and the Y offset (1280 - 1200) / 2 = 40.
	 */
	public static void Load1( DataInputStream dis )
	{
		Destroy();
		
		// helpers
		int nScreenX = 480;
		int nScreenY = 800;
		
		//calculate the scale that be used for rendering
		float fScaleX = (float)ApplicationData.screenWidth / nScreenX;
		float fScaleY = (float)ApplicationData.screenHeight / nScreenY;
		if ( fScaleX < fScaleY )
			m_fEngineScale = fScaleX;
		else
			m_fEngineScale = fScaleY;
		
		CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * (nScreenX) ) / 2;
		CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * (nScreenY)) / 2;
	}

	/**
	 * Resets all per-level state. m_nGameMode and, for story, m_nCurrentStoryLevel must already be
	 * set, since every table lookup and file name uses them.
	 */
	public static void Load2( DataInputStream dis )
	{
		CGLevelStats.Reset();
		PowerupManager.Reset();
		
		m_bPause = false;
		m_nEngineTime = 0;
		m_bGameOver = false;
		m_nGameOverDelay = 0;
		m_nGameResult = 0;
		
		m_nUpdateDeltaTime = 0;
		
		m_bGameActive = true;
		// Seconds become milliseconds; the extra-time boost adds a fifth by integer division, so
		// level 0 gets 25000 ms, or 30000 ms with the boost.
		m_nCurrentLevelTime = m_arrStoryLevelTimeLimit[m_nCurrentStoryLevel] * 1000;
		if(SelectBoostScreen.isBoostExtraTimeActivate())
			m_nCurrentLevelTime = m_nCurrentLevelTime + (m_nCurrentLevelTime / 5);
		m_nCurrentLevelScoreNeeded = m_arrStoryLevelScoreNeededStar1[m_nCurrentStoryLevel];
		
		if ( m_nGameMode == eGameMode_Story )
		{			
			m_nCurrentGamingMode = m_arrGameModes[ m_nCurrentStoryLevel ];
			// Bomb levels load no thing map or powerup file; their only hazards come from
			// BombManager.
			if ( m_nCurrentGamingMode != eGameMode_Bomb )
			{
				ThingManager.Init();
				// File numbers are one-based, so story level index 0 reads "/map_1.txt".
				String filename = "/map_" + (m_nCurrentStoryLevel + 1) + ".txt";
				ThingManager.LoadFromFile( filename );
				filename = "/powerups_" + (m_nCurrentStoryLevel + 1) + ".txt";
				PowerupManager.LoadFromFile( filename );
			}
		}
		else
			m_nCurrentGamingMode = eGameMode_Surv;
		
		//Set bombsconf file
		BombManager.Reset();
		InitGamingModeData();
		
		// The first survival spawn comes 500 ms after the intro ends, since GenerateNewThing only
		// runs once showIntroScreen is false.
		m_nLastThingTimer = 500;
		WorldMap worldMap = ((MyGame)ApplicationData.game).m_WorldMap;

		m_bGameActive = true;
		m_nTouchActive = false;
		m_fTouchX = -1000000.0f;
		m_fTouchY = -1000000.0f;
		m_nViewMode = 0;
		
		CGEngineRenderer.m_nComboTime = -1;
		
		m_nGameTick = 0;
		
		m_TrampolineObject = new TrampolineObject();
		// Create is called before Reset for both the trampoline and the monster.
		m_TrampolineObject.Create();
		m_TrampolineObject.Reset();

		if(m_nCurrentGamingMode == eGameMode_Bomb)
			m_MonsterObject = new MonsterObject(false);
		else
			m_MonsterObject = new MonsterObject();
		m_MonsterObject.Create();
		m_MonsterObject.Reset();
		
		m_nSpawnCounter = 0;
	
		m_ThingsVector = new Vector();
	
		m_bBombFailed = false;
		
		// Resets each static effect pool for the new level; several of these pools must report
		// size zero before HandleGameOver can finish.
		TrailObject.Reset();
		HitAnimationObject.Reset();
		CrashAnimationObject.Reset();
		GetPowerupAnimationObject.Reset();
		ExplodeAnimationObject.Reset();
		FlyingScoreObject.Reset();
		CGDynamicObj.ClearCurrentDynamics();
		showIntroScreen = true;
		
		TrampolineObject.isVisible = true;
		// Only the first world starts with the camera shifted 70 units on X.
		if(m_nCurrentWorld == eGameWorld_1)
		{
			m_fCameraPosX = 70;
			m_fCameraPosY = 0;
		}
		else 
		{
			m_fCameraPosX = 0;
			m_fCameraPosY = 0;
		}
	}
		
	/**
	 * Story levels read their bomb settings from "/bombs_N.txt", with N = level index + 1;
	 * survival uses a fixed 10000 ms respawn time and an initial counter of 0.
	 */
	private static void InitGamingModeData()
	{

		if(m_nGameMode == eGameMode_Story)
		{
			String filename = "/bombs_" + (m_nCurrentStoryLevel + 1) + ".txt" ;
			BombManager.LoadFromFile(filename);
		}
		
		else
		{
			BombManager.SetDefaultRespawnTime( 10000 );
			BombManager.SetInitCounter( 0 );
		}
		
	}
	/**
	 * Always returns 1 and changes no state.
	 */
	public static int Init()
	{

		return 1;
	}
	
	public static void Destroy()
	{
		
	}

	
	/**
	 * Runs once per frame. It does nothing while paused or inactive, may queue a screen, and then
	 * advances the simulation by the whole frame time.
	 */
	public static void Update( int nDeltaTimeInMs )
	{
	    if ( !m_bPause && m_bGameActive )
        {
            if(showIntroScreen)
            {
        	}
            
            // in story mode show the info popups not seen yet
            if ( m_nGameMode == eGameMode_Story && m_bGameActive )
            {
                // At most one popup is chosen per call; marking its flag seen makes the next call
                // pick the next unseen one. For example, story level 27 gives world 3 (the fourth
                // world) and level 0.
                int nItemNr = -1;
                int world = m_nCurrentStoryLevel / eLevelsPerWorld;
                int level = m_nCurrentStoryLevel % eLevelsPerWorld;
                
                // World 1 has popups 1 and 2 on its first level and popup 3 on its fifth; worlds 4
                // and 5 have up to six and worlds 2 and 3 up to five, all on their first level.
                if(world == eGameWorld_1)
                {
                	if(level == 0)
                    {
                        if(!CGUserCareer.m_arrItems_PopupInfoOn[0][0])
                        {
                            
                            nItemNr = 1;
                            CGUserCareer.m_arrItems_PopupInfoOn[0][0] =  true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[0][1])
                        {
                            nItemNr = 2;
                            CGUserCareer.m_arrItems_PopupInfoOn[0][1] = true;;
                        }
                    }
                    // fifth level of the first world
                    else if(level == 4)
                    {
                        if(!CGUserCareer.m_arrItems_PopupInfoOn[0][3])
                        {
                            nItemNr = 3;
                            CGUserCareer.m_arrItems_PopupInfoOn[0][3] = true;
                        }
                    }
                }
                else if(world == eGameWorld_4 || world == eGameWorld_5)
                {
                    if(level == 0)
                    {
                        if(!CGUserCareer.m_arrItems_PopupInfoOn[world][0])
                        {
                            nItemNr = 1;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][0] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][1])
                        {
                            nItemNr = 2;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][1] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][2])
                        {
                            nItemNr = 3;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][2] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][3])
                        {
                            nItemNr = 4;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][3] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][4])
                        {
                            nItemNr = 5;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][4] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][5])
                        {
                            nItemNr = 6;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][5] = true;
                        }
                    }
                }
                else if(world == eGameWorld_2 || world == eGameWorld_3)
                {
                    if(level == 0)
                    {
                        if(!CGUserCareer.m_arrItems_PopupInfoOn[world][0])
                        {
                            nItemNr = 1;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][0] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][1])
                        {
                            nItemNr = 2;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][1] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][2])
                        {
                            nItemNr = 3;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][2] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][3])
                        {
                            nItemNr = 4;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][3] = true;
                        }
                        else if(!CGUserCareer.m_arrItems_PopupInfoOn[world][4])
                        {
                            nItemNr = 5;
                            CGUserCareer.m_arrItems_PopupInfoOn[world][4] = true;
                        }
                    }
                }
                // The popup becomes the next screen with the current screen as its parent, and the
                // current screen is flagged for closing.
                if(nItemNr > 0)
                {
                    // load text info screen
                    UIScreen.SetNextScreen(new TextInfoScreen(world + 1, nItemNr));
                    
                    UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
                    UIScreen.GetCurrentScreen().readyForClose = true;
				}
				else if((nItemNr < 0) && (CGUserCareer.isStoryTutorialOn && m_nGameMode == eGameMode_Story))
				{
					//load tutorial drawing control screen
					UIScreen.SetNextScreen(new TutorialControlScreen());
					UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
					UIScreen.GetCurrentScreen().readyForClose = true;
					
				}
			}
			// Queued on every call while the survival tutorial flag stays set.
			if (CGUserCareer.isSurvivalTutorialOn && m_nGameMode == eGameMode_Survival)
			{
				UIScreen.SetNextScreen(new TutorialControlScreen());
				UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
				UIScreen.GetCurrentScreen().readyForClose = true;
				
			}
			
			int nT;
	        
			// split long frames into steps of at most 30 ms
			if ( nDeltaTimeInMs > 30 )
			{
				// Long frames are cut into 30 ms steps so no single simulation step is longer than
				// 30 ms. For example, 70 ms runs as 30, 30 and then the remainder 10, and 60 ms as
				// 30 and 30.
				for( nT = 30; nT <= nDeltaTimeInMs; nT += 30 )
					UpdateInternal( 30 );
			
				nT = nDeltaTimeInMs % 30;
				if ( nT > 0 )
					UpdateInternal( nT );
			}
			else
			{
				// Frames of 30 ms or less, including 0 ms, run as a single step.
				UpdateInternal( nDeltaTimeInMs );
			}
		}
	}
	
	/**
	 * One simulation step. Things, monster and trampoline move first; then the level timer is
	 * checked, new things spawn and effects advance; last come the completion check and the
	 * game-over countdown.
	 */
	public static void UpdateInternal( int nDeltaTimeInMs )
	{
		m_nUpdateDeltaTime = nDeltaTimeInMs;
		m_nEngineTime += m_nUpdateDeltaTime;
		
		CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
		m_nViewMode = 0;
		m_nGameTick++;
		if ( m_bGameActive && !showIntroScreen)
		{
			int nSize = m_ThingsVector.size();
			for(int i = nSize - 1; i >= 0; i--) {
				ThingObject o = (ThingObject)m_ThingsVector.elementAt(i);
				o.Step( nDeltaTimeInMs );
				// Removing at index i while walking backwards leaves the indices of elements not
				// yet visited unchanged.
				if ( o.IsToDestroy() )
					m_ThingsVector.removeElementAt(i);
			}
			
			if(m_MonsterObject != null)
				m_MonsterObject.Step(nDeltaTimeInMs);
			
			m_TrampolineObject.Step( nDeltaTimeInMs );
			
			CheckSuccessLosConditions(nDeltaTimeInMs);

			// Spawning stops as soon as the game is over and never runs on bomb levels.
			if(!m_bGameOver && (m_nCurrentGamingMode != eGameMode_Bomb))
			{
				GenerateNewThing(nDeltaTimeInMs);
			}
			
			// Bomb levels do not step PowerupManager or the powerup-pickup animations.
			if ( m_nCurrentGamingMode == eGameMode_Bomb )  // bomb mode
			{
				
				TrailObject.StepAll( nDeltaTimeInMs );
				HitAnimationObject.StepAll( nDeltaTimeInMs );
				CrashAnimationObject.StepAll( nDeltaTimeInMs );
        
				BombManager.Step( nDeltaTimeInMs );
				ExplodeAnimationObject.StepAll( nDeltaTimeInMs );
				FlyingScoreObject.StepAll( nDeltaTimeInMs );
			} 
			else
			{
				PowerupManager.Step( nDeltaTimeInMs );
				TrailObject.StepAll( nDeltaTimeInMs );
				HitAnimationObject.StepAll( nDeltaTimeInMs );
				CrashAnimationObject.StepAll( nDeltaTimeInMs );
				GetPowerupAnimationObject.StepAll( nDeltaTimeInMs );

				BombManager.Step( nDeltaTimeInMs );
				ExplodeAnimationObject.StepAll( nDeltaTimeInMs );
				FlyingScoreObject.StepAll( nDeltaTimeInMs );
			}
		}
		else if(m_bGameActive && showIntroScreen){
			if(m_MonsterObject != null)
				m_MonsterObject.Step(nDeltaTimeInMs);
		}
		
		// Runs on every step, even during the intro or after game over; a repeated EventWin has no
		// effect because of its m_bGameOver guard.
		if ( CheckIsLevelComplete() )
			EventWin();
		
		if ( m_bGameActive && m_bGameOver )
			HandleGameOver( nDeltaTimeInMs );
	}
		
	private static void CheckSuccessLosConditions(int nDeltaTimeInMs)
	{
		// Applies only to story levels with no modal screen open (modal level below 1), and only
		// to timed levels; other modes end through the Event methods or CheckIsLevelComplete.
		if ( m_nGameMode == eGameMode_Story && UIScreen.GetCurrentScreen().GetModalScreen() < 1 ) 
		{	
			// time mode
			if(m_nCurrentGamingMode == eGameMode_Timed)
			{
				// The result is decided on the step after the time reaches 0. For level 2 (minimum
				// 350), a score of 300 with the score boost becomes 360 and wins, while without
				// the boost it loses. A minimum of 0 always wins.
				if ( m_nCurrentLevelTime <= 0 )
				{
					int nMinimumScore = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
					int nScore = 0;
					float fScale = 1.0f;
					if (SelectBoostScreen.isBoostExtraScoreActivate())
						fScale = 1.2f;
					
					nScore = (int)(CGLevelStats.m_nScore* fScale);
					
					if ( nMinimumScore > 0 && nMinimumScore > nScore )
						EventLost( false );
					else
						EventWin();
					return;
				}
				else
				{
					m_nCurrentLevelTime -= nDeltaTimeInMs;
					// Clamped so that the next step sees exactly 0 and takes the branch above.
					if ( m_nCurrentLevelTime < 0 )
						m_nCurrentLevelTime = 0;
				}
			}
		}
	}
	
	private static void HandleGameOver(int nDeltaTimeInMs)
	{
		m_nGameOverDelay -= nDeltaTimeInMs;
		
		// show dynamic object that whether game is win or lost
		if(m_nGameOverDelay < 3000 && m_nGameOverDelay > 2000)
		{
			m_nGameOverDelay = 2000;
			
			if(m_nGameResult > 0)
			{
				// level win dynamic
				CGDynamicObj.AddToCurrentDynamics("lvl_win"+MyGame.langPostfix[Options.languageID]+".do", 480/2, 800/2, 0.0f);
				CGSoundSystem.Play( CGSoundSystemEnums.eEventWin, false );
			}
			if(m_nGameResult < 0)
			{
				if(m_nGameMode == eGameMode_Survival)
				{
					
					// A survival run beating the stored best score for the current world shows the
					// new-high-score animation; otherwise one of three well-done animations is
					// picked at random.
					if(CGUserCareer.m_arrBestSurvivalScore[m_nCurrentWorld] < CGLevelStats.m_nScore)
					{
						CGDynamicObj.AddToCurrentDynamics("lvl_newhiscore"+MyGame.langPostfix[Options.languageID]+".do", 480/2, 800/2, 0.0f);
					}
					else 
					{
						// level lose dynamic
						int nR = RandSync.nextInt(3);
						if(nR == 0) CGDynamicObj.AddToCurrentDynamics("lvl_welldone"+MyGame.langPostfix[Options.languageID]+".do", 480/2, 800/2, 0.0f);
						else if(nR == 1) CGDynamicObj.AddToCurrentDynamics("lvl_welldone1"+MyGame.langPostfix[Options.languageID]+".do", 480/2, 800/2, 0.0f);
						else  CGDynamicObj.AddToCurrentDynamics("lvl_welldone2"+MyGame.langPostfix[Options.languageID]+".do", 480/2, 800/2, 0.0f);
					}
					CGSoundSystem.Play( CGSoundSystemEnums.eEventLost, false );
				}
				else 
				{
					CGDynamicObj.AddToCurrentDynamics("lvl_lost"+MyGame.langPostfix[Options.languageID]+".do", 480/2, 800/2, 0.0f);
					CGSoundSystem.Play( CGSoundSystemEnums.eEventLost, false );
				}
			}
		}
		
		// wait until all things are destroyed
		if ( m_nGameOverDelay <= 0 && m_ThingsVector.size() == 0 && PowerupManager.GetCurrentSize() == 0 && 
				CrashAnimationObject.GetCurrentSize() == 0 && GetPowerupAnimationObject.GetCurrentSize() == 0 && BombManager.GetCurrentSize() == 0 && ExplodeAnimationObject.GetCurrentSize() == 0 )
		{
			// Clearing this stops further Update and Render work for the session.
			m_bGameActive = false;
			
			if ( m_nGameResult < 0 )
			{
				if ( m_nGameMode == eGameMode_Story )
				{
					// Check if new world is unlocked
					CGUserCareer.CheckUnlockNewWorld();
					
					float fScale = 1.0f;
					// if extra score is bought
					if(SelectBoostScreen.isBoostExtraScoreActivate())
						fScale = 1.2f;
						
					// The score boost is applied to the stored statistic itself, matching the
					// scaled values used for the win and loss decisions; Load2 resets these
					// statistics at the next level.
					if ( m_nCurrentGamingMode == eGameMode_Timed || m_nCurrentGamingMode == eGameMode_Normal	 )
						CGLevelStats.m_nScore = (int)(CGLevelStats.m_nScore * fScale);
					else if ( m_nCurrentGamingMode == eGameMode_Streak ) 
						CGLevelStats.m_nMaxStreak = (int)(CGLevelStats.m_nMaxStreak * fScale);
					else if( m_nCurrentGamingMode == eGameMode_Bomb)
						CGLevelStats.m_nBombsAvoided = (int)(CGLevelStats.m_nBombsAvoided * fScale);
					else if(m_nCurrentGamingMode == eGameMode_Score)
						CGLevelStats.m_nCoinsGathered = (int)(CGLevelStats.m_nCoinsGathered * fScale);
						
					// Current and next screen are both nulled first, so a screen queued with
					// SetNextScreen is dropped in favor of the score screen.
					UIScreen.SetCurrentScreen( null );
					UIScreen.SetNextScreen( null );
					UIScreen.SetCurrentScreen( new StoryScoreScreen( -1 ) );
				}
				else if ( m_nGameMode == eGameMode_Survival )
				{
					UIScreen.SetCurrentScreen( null );
					UIScreen.SetNextScreen( null );
					UIScreen.SetCurrentScreen( new SurvivalScoreScreen( 999 ) );
				}
			}
			else
			{
			    // Check if new world is unlocked
			    CGUserCareer.CheckUnlockNewWorld();
			    
			    float fScale = 1.0f;
				// if extra score is bought
				if(SelectBoostScreen.isBoostExtraScoreActivate())
					fScale = 1.2f;
			    // for extra coins or streak points
			    if ( m_nCurrentGamingMode == eGameMode_Timed || m_nCurrentGamingMode == eGameMode_Normal )
			    	CGLevelStats.m_nScore = (int)(CGLevelStats.m_nScore * fScale);
			    else if ( m_nCurrentGamingMode == eGameMode_Streak ) 
					CGLevelStats.m_nMaxStreak = (int)(CGLevelStats.m_nMaxStreak * fScale);
				else if( m_nCurrentGamingMode == eGameMode_Bomb)
					CGLevelStats.m_nBombsAvoided = (int)(CGLevelStats.m_nBombsAvoided * fScale);
				else if(m_nCurrentGamingMode == eGameMode_Score)
					CGLevelStats.m_nCoinsGathered = (int)(CGLevelStats.m_nCoinsGathered * fScale);
				    
			    UIScreen.SetCurrentScreen( null );
			    UIScreen.SetNextScreen( null );
				UIScreen.SetCurrentScreen( new StoryScoreScreen( 999 ) );
			}
		}
	}

	/**
	 * Returns true only when the mode's statistic, scaled by the score boost, is strictly above
	 * the level's top threshold. For level 0 (Normal, 1500), a score of 1300 with the boost gives
	 * 1560 and completes, while 1250 gives exactly 1500 and does not. Timed levels and survival
	 * always return false.
	 */
	private static boolean CheckIsLevelComplete() 
	{
		boolean isComplete = true;
		float fScale = 1.0f;
		// if extra score is bought
		if(SelectBoostScreen.isBoostExtraScoreActivate())
			fScale = 1.2f;
		
		if ( m_nCurrentGamingMode == eGameMode_Normal )
		{
			if((int)(CGLevelStats.m_nScore * fScale) <= m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel])
				isComplete = false;
		}
		else if( m_nCurrentGamingMode == eGameMode_Streak )
		{
			
			if((int)(CGLevelStats.m_nMaxStreak * fScale) <= m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel])
				isComplete = false;
		}
		else if( m_nCurrentGamingMode == eGameMode_Bomb)
		{
			if((int)(CGLevelStats.m_nBombsAvoided * fScale) <= m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel])
				isComplete = false;
		}
		else if(m_nCurrentGamingMode == eGameMode_Score)
		{
			if((int)(CGLevelStats.m_nCoinsGathered * fScale) <= m_arrStoryLevelScoreNeededStar3[m_nCurrentStoryLevel])
				isComplete = false;
		}
		else
			isComplete = false;
		
		return isComplete;
	}

	/**
	 * Story levels delegate to ThingManager. Survival spawns one thing at one of three random
	 * position types each time the countdown drops below zero, with the type drawn through row 44
	 * of the probability tables.
	 */
	private static void GenerateNewThing(int nDeltaTimeInMs) 
		{
		if( m_nGameMode == eGameMode_Story ) 
		{
			
			ThingManager.GenerateNewThings(nDeltaTimeInMs);
			
		} else {
		
		m_nLastThingTimer -= nDeltaTimeInMs;
		
			if ( m_nLastThingTimer < 0 )
			{
			
			int nNewThingPosType = RandSync.nextInt(3); // three position types
			int nNewThingType = 1;
			int nCFGIndex = 0;
			
			nCFGIndex = 44;
			
			int nR = RandSync.nextInt(100);
			for ( int i = 0; i < MAX_THING_TYPES; i++ )
			{
				if ( nR < m_arrThingLevelProbabilities[ nCFGIndex ][ i ] )
				{
					nNewThingType = m_arrThingLevelIDs[ nCFGIndex ][ i ];
					break;
				}
			}
			
				ThingObject pObject = new ThingObject();
			pObject.Create( nNewThingType, nNewThingPosType );
				m_ThingsVector.addElement(pObject);
			
			m_nSpawnCounter++;
			// The interval shrinks by 15 ms per spawn: 2050 ms after the 10th spawn, 760 ms after
			// the 96th, and clamped to 750 ms from the 97th on. Time overshooting below zero is
			// not carried into the next countdown.
			m_nLastThingTimer = 2200 - (m_nSpawnCounter * 15);
			if ( m_nLastThingTimer < 750 )
				m_nLastThingTimer = 750;
		}
		}
		}
		
		
	/**
	 * Only the first Event call after Load2 sets the result; later calls find m_bGameOver set and
	 * change nothing.
	 */
	public static void EventWin() 
		{
		if ( !m_bGameOver )
        {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            m_nGameResult = 1;
            
        }
		}
	
	/**
	 * Ends the level but can still record a win: coins gathered, scaled by the boost, must be
	 * strictly greater than the level's minimum. For example, 3 coins with a minimum of 2 give a
	 * win, while 2 coins give a loss.
	 */
	public static void EventLostMoney(boolean bPlaySound)
	{
		if ( !m_bGameOver )
		{
		    m_bGameOver = true;
		    m_nGameOverDelay = GAME_OVER_DELAY;
		
			int coinsNeeded = m_arrStoryLevelScoreNeededStar1[  m_nCurrentStoryLevel ];
			int nScore = 0;
			float fScale = 1.0f;
			// if extra score is bought
			if(SelectBoostScreen.isBoostExtraScoreActivate())
				fScale = 1.2f;
			nScore = (int)(CGLevelStats.m_nCoinsGathered * fScale);
			if(nScore > coinsNeeded)
				m_nGameResult = 1;
			else 
				m_nGameResult = -1;
		}
	}

	/**
	 * Same decision as EventLostMoney but on the score; the loss sound plays whenever bPlaySound
	 * is true, whatever the result.
	 */
	public static void EventLostNormalMode(boolean bPlaySound)
	{
		if ( !m_bGameOver )
        {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            
            int scoreNeeded = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
			int nScore = 0;
			float fScale = 1.0f;
			// if extra score is bought
			if(SelectBoostScreen.isBoostExtraScoreActivate())
				fScale = 1.2f;
			nScore = (int)(CGLevelStats.m_nScore * fScale);
			if(nScore > scoreNeeded)
				m_nGameResult = 1;
			else 
				m_nGameResult = -1;
			
            if ( bPlaySound )
			    CGSoundSystem.Play( CGSoundSystemEnums.eEventLost, false );
		}
		
	}
	
	/**
	 * Same decision based on bombs avoided; an equal count gives a loss.
	 */
	public static void EventLostBombMode(boolean bPlaySound)
	{
		if( !m_bGameOver )
		{
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			int bombsAvoidedNeeded = m_arrStoryLevelScoreNeededStar1[  m_nCurrentStoryLevel ];
			int nScore = 0;
			float fScale = 1.0f;
			// if extra score is bought
			if(SelectBoostScreen.isBoostExtraScoreActivate())
				fScale = 1.2f;
			nScore = (int)(CGLevelStats.m_nBombsAvoided * fScale);
			if(nScore > bombsAvoidedNeeded)
				m_nGameResult = 1;
			else 
				m_nGameResult = -1;
		}
	}
	
	/**
	 * Has no game-over guard of its own; the guards in EventLost and EventWin prevent a second
	 * result. A score equal to the minimum counts as a win here, unlike the strict comparison used
	 * by the other Event methods.
	 */
	public static void EventLostTimedMode( boolean bPlaySound )
	{
		if ( m_nGameMode == eGameMode_Story && UIScreen.GetCurrentScreen().GetModalScreen() < 1 )
		{	
			// time mode
			if(m_nCurrentGamingMode == eGameMode_Timed)
			{
					int nMinimumScore = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
					int nScore = 0;
					float fScale = 1.0f;
					// if extra score is bought
					if(SelectBoostScreen.isBoostExtraScoreActivate())
						fScale = 1.2f;
					
					nScore = (int)(CGLevelStats.m_nScore * fScale);
					if ( nMinimumScore > 0 && nMinimumScore > nScore )
						EventLost( false );
					else
						EventWin();
				
					return;
				}
					
		}
	}
	
	/**
	 * Same decision based on the longest streak, scaled by the boost.
	 */
	public static void EventStreakModeLost(boolean bPlaySound)
	{
		if( !m_bGameOver )
		{
			m_bGameOver = true;
			m_nGameOverDelay = GAME_OVER_DELAY;
			
			int bouncesNeeded = m_arrStoryLevelScoreNeededStar1[ m_nCurrentStoryLevel ];
			int nScore = 0;
			float fScale = 1.0f;
			// if extra score is bought
			if(SelectBoostScreen.isBoostExtraScoreActivate())
				fScale = 1.2f;
			nScore = (int)(CGLevelStats.m_nMaxStreak * fScale);
			if(nScore > bouncesNeeded)
				m_nGameResult = 1;
			else 
				m_nGameResult = -1;
		}
	}
	
	/**
	 * Records a loss with no threshold check.
	 */
	public static void EventLost(boolean bPlaySound)
	{
		if ( !m_bGameOver )
        {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            m_nGameResult = -1;
            
        }
		
	}

	/**
	 * Draws the back layer: the trampoline only while the intro shows (afterwards Render draws
	 * it), then the monster, type-1 trails and the far part of each visible thing. Nothing is
	 * drawn while a modal screen is open.
	 */
	public static void RenderThingsFar()
	{
		if ( !m_bGameActive || UIScreen.GetCurrentScreen().GetModalScreen() >= 1 )
			return;
			
		if(showIntroScreen)
			m_TrampolineObject.Render();
		
		if(m_MonsterObject != null)
			m_MonsterObject.Render();
		
		TrailObject.RenderAllType1();

		int nSize = m_ThingsVector.size();
		for(int i = nSize - 1; i >= 0; i--) {
			ThingObject o = (ThingObject)m_ThingsVector.elementAt(i);
			if(o.m_bisVisible)
				o.RenderFar();
		}
		}
	
	/**
	 * Draws the near part of each visible thing; Render calls it between the powerups and the hit
	 * animations.
	 */
	public static void RenderThingsNear()
	{
		if ( !m_bGameActive || UIScreen.GetCurrentScreen().GetModalScreen() >= 1 )
			return;

		int nSize = m_ThingsVector.size();
		for(int i = nSize - 1; i >= 0; i--) {
			ThingObject o = (ThingObject)m_ThingsVector.elementAt(i);
			if(o.m_bisVisible)
				o.RenderNear();
		}		
	}
	
	/**
	 * Draws the front layer in a fixed order: type-2 trails, the trampoline once the intro is
	 * over, powerups, near things, then hit, crash, pickup, explosion and flying-score effects.
	 */
	public static void Render()
	{
		if ( !m_bGameActive || UIScreen.GetCurrentScreen().GetModalScreen() >= 1)
			return;
		
		TrailObject.RenderAllType2();
		
		if ( !showIntroScreen )
			m_TrampolineObject.Render();
		
		
		PowerupManager.Render();
		
		RenderThingsNear();
		
		HitAnimationObject.RenderAll();
		CrashAnimationObject.RenderAll();
		GetPowerupAnimationObject.RenderAll();
		ExplodeAnimationObject.RenderAll();
		FlyingScoreObject.RenderAll();
	}
}
