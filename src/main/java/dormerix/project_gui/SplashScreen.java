/*
 * Loading splash shown before the main menu. The constructor loads fonts and languages first, so
 * the translated loading text can be set. onUpdate counts calls: on the 20th it initializes the
 * game and its subsystems and loads the menu background. After at least 25 calls and 4000 ms of
 * lifeTime it switches to MainMenuScreen. A touch adds 5000 ms to lifeTime, shortening the wait.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.BombManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CrashAnimationObject;
import dormerix.project_gameplay.ExplodeAnimationObject;
import dormerix.project_gameplay.GetPowerupAnimationObject;
import dormerix.project_gameplay.HitAnimationObject;
import dormerix.project_gameplay.PowerupManager;
import dormerix.project_gameplay.ThingPacket;
import dormerix.project_gameplay.TrailObject;
import dormerix.system.Options;

public class SplashScreen extends UIScreen 
{
	protected static final int ID_STATIC_TEXT = 200;
	UIStaticText st = null;

	public SplashScreen( ) 
	{
		// Must run before the text below calls getTranslatedString and getFontByID.
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();

		loadFromFile("/splash_view.lrs");

		// prepare the text static text
		st = (UIStaticText)this.findByID( ID_STATIC_TEXT );
		// Skips text setup if the layout has no widget with this ID.
		if ( st != null )
		{
			st.setFontSize(36.0f);
			st.setAlignment(3);

			st.setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING") );

		}


		this.m_nModalScreen = 2;
		SetTransition(eTransitionType_Black, eTransitionType_Black, 200);
	}
	
	public void onBack() {}

	public boolean onTouchUpAction( int nID ) 
	{ 
		return false; 
	}

	/**
	 * Counts onUpdate calls, not milliseconds.
	 */
	int nTicker = 0;
	public void onUpdate(int deltaTimeInMs) 
	{
		super.onUpdate(deltaTimeInMs);

		nTicker ++;
		// Once closing, nothing more is done, though nTicker keeps counting.
		if ( readyForClose == true )
				return;

		// nTicker equals 20 on only one call, so this setup runs once.
		if( nTicker == 20)
		{
			ApplicationData.initGame();
			CGEngineRenderer.Init();
			TrailObject.Init();
			HitAnimationObject.Init();
			CrashAnimationObject.Init();
			ExplodeAnimationObject.Init();
			GetPowerupAnimationObject.Init();
			BombManager.Init();
			PowerupManager.Init();
			ThingPacket.Init();
			// Starts loading the menu background, then steps it four times within this one update.
			ApplicationData.game.startLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			CGEngine.m_bGameActive = false;
		}
		
		// Both must hold. For example, at tick 25 with lifeTime 3000 it waits, but a touch raises
		// lifeTime to 8000 and the next update closes.
		boolean bProgressComplete = ( nTicker >= 25 );
		boolean bAnimComplete = ( lifeTime >= 4000 );
		
		if ( bProgressComplete && bAnimComplete )
		{
			UIScreen.SetNextScreen( new MainMenuScreen() );
			this.readyForClose = true;
			this.StartTransitionOut();
		}
	}

	public boolean keyTouchEvent(TouchCommand cmd) 
	{
		// a touch skips the remaining splash time
		lifeTime += 5000;
		return true;
	}

	/**
	 * Fills the screen black, draws the controls, then draws the transition overlay on top.
	 */
	public void paint( ) 
	{
		Graphic2D.SetColor( 0 );
		Graphic2D.FillRect( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );

		this.drawControlls();
		this.drawTransition();
	}

}
