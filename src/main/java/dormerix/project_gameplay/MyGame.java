/*
 * Runs one gameplay session on top of the Game base class by handing most work to the static
 * CGEngine. init registers particle templates and seeds RandSync. startLoading, stepLoading and
 * endLoading then load a level file in resumable stages. After that, updateLogic, drawGamePlay and
 * processTouchCommand pass each frame's time, drawing and input to the engine. The loading stage
 * lives in m_dis and m_nLoadingStepNr, so startLoading has to run before the stepLoading calls.
 * Touch positions are turned into engine space by subtracting the renderer's screen offset and
 * dividing by the engine scale.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.InputStream;

public class MyGame extends Game {

	public static final int		NUM_WAVES = 10;

	/**
	 * Entries 5 and 6 hold the same suffix, which matches init loading the _pt templates for every
	 * languageID of 5 or more.
	 */
	public static String[] langPostfix = {"", "_de", "_es", "_it", "_fr", "_pt", "_pt" };

	public WorldMap m_WorldMap = null;

	/**
	 * Holds the level stream across stepLoading calls: it is opened in stage 0 and closed at the
	 * end of stage 3.
	 */
	protected DataInputStream	m_dis = null;
	/**
	 * Loading stage: 0 opens the file, 1 reads the world map, 2 runs Load1, 3 runs Load2, and 4
	 * means done.
	 */
	public int					m_nLoadingStepNr = 0;
	public  int					m_nLastTouchX = -1;
	public  int					m_nLastTouchY = -1;
	public  int					m_nLastFlickX = -1;
	public  int					m_nLastFlickY = -1;

	public MyGame()
	{
	}
	
	public int init()
	{	
		CGUserCareer.Reset();
		
		CGUserCareer.Load();
		
		CGAchievements.Load();

		// The particle system is initialized and given its planar object and global scale before
		// any template below is registered.
		CGDynamicObj.Initialize();
		CGDynamicObj.SetParticlePlanarObject( new CGParticlePlanarObject() );
		CGDynamicObj.SetGlobalScale( 30.0f );

		CGEngine.Init();

		// Each call registers a template file under a key name, and later code refers to the
		// template by that key (PowerupManager passes "pup_shield.do" to AddToCurrentDynamics).
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/bomb.do", "bomb.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/bomb_explode.do", "bomb_explode.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/bomb_explode_ground.do", "bomb_explode_ground.do" );

		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/get_money.do", "get_money.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/get_100.do", "get_100.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/get_150.do", "get_150.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/get_200.do", "get_200.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/get_powerup.do", "get_powerup.do" );
		
		// candy 
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/item_bounce.do", "item_bounce.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/item_trail.do", "item_trail.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/item_crash.do", "item_crash.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/item_bounce_center.do", "item_bounce_center.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/candy_throw.do", "candy_throw.do" );

		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/bounce.do", "bounce.do" );

		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/unicorn_walk.do", "unicorn_walk.do" );
		
		// localized templates; power-up labels share one key in every language
		if( Options.languageID == 0 ) {
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/321.do", "321.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_lost.do", "lvl_lost.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_win.do", "lvl_win.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_newhiscore.do", "lvl_newhiscore.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone.do", "lvl_welldone.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone1.do", "lvl_welldone1.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone2.do", "lvl_welldone2.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_shield.do", "pup_shield.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_magnet.do", "pup_magnet.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_sizeup.do", "pup_sizeup.do" );
		} else if( Options.languageID == 1 ) {
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/321_de.do", "321_de.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_lost_de.do", "lvl_lost_de.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_win_de.do", "lvl_win_de.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_newhiscore_de.do", "lvl_newhiscore_de.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone_de.do", "lvl_welldone_de.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone1_de.do", "lvl_welldone1_de.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone2_de.do", "lvl_welldone2_de.do" );
			// Because of the unsuffixed keys, PowerupManager.ActivatePowerup can use one name
			// whatever the language.
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_shield_de.do", "pup_shield.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_magnet_de.do", "pup_magnet.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_sizeup_de.do", "pup_sizeup.do" );
		} else if( Options.languageID == 2) {
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/321_es.do", "321_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_lost_es.do", "lvl_lost_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_win_es.do", "lvl_win_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_newhiscore_es.do", "lvl_newhiscore_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone_es.do", "lvl_welldone_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone1_es.do", "lvl_welldone1_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone2_es.do", "lvl_welldone2_es.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_shield_es.do", "pup_shield.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_magnet_es.do", "pup_magnet.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_sizeup_es.do", "pup_sizeup.do" );
		} else if( Options.languageID == 3) {
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/321_it.do", "321_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_lost_it.do", "lvl_lost_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_win_it.do", "lvl_win_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_newhiscore_it.do", "lvl_newhiscore_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone_it.do", "lvl_welldone_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone1_it.do", "lvl_welldone1_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone2_it.do", "lvl_welldone2_it.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_shield_it.do", "pup_shield.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_magnet_it.do", "pup_magnet.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_sizeup_it.do", "pup_sizeup.do" );
		} else if( Options.languageID == 4) {
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/321_fr.do", "321_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_lost_fr.do", "lvl_lost_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_win_fr.do", "lvl_win_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_newhiscore_fr.do", "lvl_newhiscore_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone_fr.do", "lvl_welldone_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone1_fr.do", "lvl_welldone1_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone2_fr.do", "lvl_welldone2_fr.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_shield_fr.do", "pup_shield.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_magnet_fr.do", "pup_magnet.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_sizeup_fr.do", "pup_sizeup.do" );
		} else if( Options.languageID >= 5) {
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/321_pt.do", "321_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_lost_pt.do", "lvl_lost_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_win_pt.do", "lvl_win_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_newhiscore_pt.do", "lvl_newhiscore_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone_pt.do", "lvl_welldone_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone1_pt.do", "lvl_welldone1_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/lvl_welldone2_pt.do", "lvl_welldone2_pt.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_shield_pt.do", "pup_shield.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_magnet_pt.do", "pup_magnet.do" );
			CGDynamicObj.CreateDynamicObjectTemplate( "/DO/pup_sizeup_pt.do", "pup_sizeup.do" );
		}
		
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/bounce_head.do", "bounce_head.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/crumbs_mouth.do", "crumbs_mouth.do" );
		
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/one_star.do", "one_star.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/two_star.do", "two_star.do" );
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/three_star.do", "three_star.do" );
		
		CGDynamicObj.CreateDynamicObjectTemplate( "/DO/shield_on.do", "shield_on.do" );
		
		AchievementPopup.Init();
		
		FlyingScoreObject.Initialize();
		
		RandSync.Init();
		// The int cast can give a negative number, so the start value falls in -999..999; for
		// example, a truncated time of -1234 gives -234.
		RandSync.SetStartValue( ((int)System.currentTimeMillis() ) % 1000  );
		
		// The value init returns comes from this second CGEngine.Init call, made after all
		// templates, popups and the random generator are set up.
		return CGEngine.Init();
	}
	
	/**
	 * Frees the particle system, saves career progress and then tears down the engine.
	 */
	public void destroy()
	{
		CGDynamicObj.Uninitialize();
		
		CGUserCareer.Save();

		CGEngine.Destroy();
	}
	
	/**
	 * Loading graphics resources for gameplay engine.
	 * 
	 */
	public int startLoading(String fileName) {
		TextureManager.ClearTextures();

		CGEngineRenderer.Init();

		// Resetting the stage to 0 makes the next stepLoading call open the file again.
		m_dis = null;
		m_nLoadingStepNr = 0;
		return 1;
	}

	/**
	 * 
	 * Performs one step of loading the level file for the gameplay engine.
	 * Returns 1 on success and 0 when the file can't be opened or read.
	 * 
	 */
	public int stepLoading(String fileName)
	{
		try 
		{
			// Each call runs exactly one stage and returns 1. Once stage 3 is done, calls return 1
			// without doing anything, so only m_nLoadingStepNr reaching 4 shows that loading
			// finished.
			if( m_nLoadingStepNr == 0 )
			{
				// open resource file
				InputStream is = null; 

				if( is == null )
				{
					is = FileManager.OpenFile( fileName );
				}
				
				if( is == null )
				{
					// The stage stays at 0 here, so a later call tries to open the file again.
					return 0;
				}
				
				m_dis = new DataInputStream( is );
				
				m_nLoadingStepNr = 1;
			}
			else if( m_nLoadingStepNr == 1 )
			{
				if( m_dis != null )
				{
					m_WorldMap = new WorldMap();
					// Stages 1 to 3 read from the same stream one after another, so the order
					// world map, Load1, Load2 must match the file's layout.
					m_WorldMap.Load( m_dis );
				}
				
				m_nLoadingStepNr = 2;
			}
			else if( m_nLoadingStepNr == 2 )
			{
				if( m_dis != null )					
				{ 
					CGEngine.Load1( m_dis ); 
				}
				
				m_nLoadingStepNr = 3;
			}
			else if( m_nLoadingStepNr == 3 )
			{
				if( m_dis != null )					
				{ 
					CGEngine.Load2( m_dis );
					// The stream is closed after its last read, but m_dis still refers to it.
					m_dis.close();
				}
				
				m_nLoadingStepNr = 4;
			}
			else
			{
				return 1;
			}
		}
		catch( Exception e )
		{
			// Any exception, including one thrown by the reads, returns 0 without moving to the
			// next stage, so a retry repeats the same stage on the stream as far as it was already
			// read.
			Log.DEBUG_LOG( 16, "Engine "+ fileName +" loading error!!!" );
			
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Finalization of loading graphics resources for gameplay engine.
	 * 
	 */
	public int endLoading(String fileName) {
		
		// Queues the HUD as the next screen, switches the application into game mode and starts
		// the in-game music.
		UIScreen.SetNextScreen( new HudScreen() ); 
		
		ApplicationData.setGameMode();
		ApplicationData.PlayMusicInGame();
		
		CGEngine.m_nTouchActive = false;
		// Until a press event (onPressed 1 or 3) stores a real position, a drag event would
		// measure its delta from this value.
		CGEngine.m_fTouchX = -1000000.0f; // for hide  
		CGEngine.m_fTouchY = -1000000.0f;
		 
		return 1;
	}
	
	public void updateLogic( long deltaTimeInMs )
	{
		// The millisecond delta is narrowed from long to int for the engine.
		CGEngine.Update( (int)deltaTimeInMs );
	}

	
	public void drawGamePlay()
	{
		// Sets the 2D view to the camera's size, then draws in a fixed order: the engine renderer,
		// world map layers 0 to 6, far things, layers 7 to 9, and finally the engine.
		Graphic2D.Prepare2DView( CGCamera.m_nViewDX, CGCamera.m_nViewDY );

		CGEngineRenderer.Render();
 
		if( m_WorldMap != null  )
		{
			m_WorldMap.Render( 0, 6, 0, 100 );

			CGEngine.RenderThingsFar();

			m_WorldMap.Render( 7, 9, 0, 100 );
		}
		
		CGEngine.Render();
	}
	
	public void processTouchCommand(TouchCommand touchCommand)
	{
		// Touch input is dropped while the game is not active.
		if(CGEngine.m_bGameActive == false)
			return;
			
		// Cleared on every event and set again only for a drag, so a press leaves the trampoline
		// marked as not moving.
		CGEngine.m_TrampolineObject.isTrampolineInMove = false;

		if( touchCommand.onPressed == 1 ||
			touchCommand.onPressed == 3)
		{
			// For example, areaX 340 with offset 20 and scale 2.0 gives fX = (340 - 20) / 2 = 160.
			float fViewModeScale = 1.0f * CGEngine.m_fEngineScale;
			float fX = ( touchCommand.areaX - CGEngineRenderer.m_fScreenOffsetX ) / fViewModeScale;
			float fY = ( touchCommand.areaY - CGEngineRenderer.m_fScreenOffsetY ) / fViewModeScale;
			
			CGEngine.m_nTouchActive = true;
			CGEngine.m_fTouchX = fX;
			CGEngine.m_fTouchY = fY;
		}
		else if( touchCommand.onPressed == 2 )
		{
			// drag: move the trampoline by the horizontal delta
			float fViewModeScale = 1.0f * CGEngine.m_fEngineScale;
			float fX = ( touchCommand.areaX - CGEngineRenderer.m_fScreenOffsetX ) / fViewModeScale;
			float fY = ( touchCommand.areaY - CGEngineRenderer.m_fScreenOffsetY ) / fViewModeScale;
			
			float fDX = fX - CGEngine.m_fTouchX;
			float fDY = fY - CGEngine.m_fTouchY;

			if(CGEngine.m_TrampolineObject != null)
			{
				CGEngine.m_TrampolineObject.isTrampolineInMove = true;
			}
						
			// Only the horizontal delta moves the trampoline: a stored touch at 100 and a drag to
			// 130 give fDX 30, so the position grows by 30. No move happens after a bomb or while
			// the intro screen shows.
			if( CGEngine.GetTrampoline().m_bAfterBomb == false && CGEngine.showIntroScreen == false )
				CGEngine.GetTrampoline().SetPos( CGEngine.GetTrampoline().m_fPosX + fDX );

			// The current point becomes the reference for the next drag's delta.
			CGEngine.m_nTouchActive = true;
			CGEngine.m_fTouchX = fX;
			CGEngine.m_fTouchY = fY;
		}
	}
	
	/**
	 * Key input has no effect during gameplay.
	 */
	public void processKeyCommand(KeyCommand keyCommand)
	{
		return;
		
	}
}
