/*
 * Menu for picking one of five story worlds. The constructor clears loaded textures, loads the
 * layout and shows the player's money. For worlds 2 to 5 it checks one level-score slot; a
 * negative score disables that world's button and fills its label with the cash needed to unlock
 * it. Tapping an active world stores its engine constant in CGEngine.m_nCurrentWorld, and goToGame
 * opens SelectLevelAnimScreen for it. Back returns to a new SelectModeScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SelectWorldScreen extends UIScreen 
{
	protected static final int ID_BUTTON_WORLD1 = 110;
	protected static final int ID_BUTTON_WORLD2 = 111;
	protected static final int ID_BUTTON_WORLD3 = 112;
	protected static final int ID_BUTTON_WORLD4 = 251;
	protected static final int ID_BUTTON_WORLD5 = 252;
	protected static final int ID_BUTTON_BACK	= 300;
	
	/**
	 * Unlock label under world 2; the labels for worlds 3, 4 and 5 are reached by the literal IDs
	 * 302, 303 and 304.
	 */
	protected static final int ID_UNLOCK_MAP_2_TEXT_BOX		= 301;
	protected static final int ID_CASH_TEXT_BOX				= 401;
	
	public SelectWorldScreen( )
	{
		// Drops every loaded texture before the layout loads its own images.
		TextureManager.ClearTextures();
		loadFromFile("/world_select_view.lrs");

	    {
	        UIStaticText st = (UIStaticText)findByID( ID_CASH_TEXT_BOX );
	        st.setFontSize( 40.0f );
	        st.setAlignment( 17 );
	        // Money is shown with a dollar prefix, e.g. 250 becomes "$250".
	        st.setText( ApplicationData.defaultFont.encodeDynamicString( "$" + CGUserCareer.m_nMoney ) );
	    }

	    
		findByID(ID_BUTTON_WORLD1).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_WORLD2).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_WORLD3).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_WORLD4).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_WORLD5).SetChangeSizeOnSelect(0.8f);
		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
		
		m_nModalScreen = 1;
		// Entering world select resets the survival level to -1.
		CGEngine.m_nSurvivalLevel = -1;
		
		// a world stays locked until the last level of the previous world has a score
		if( CGUserCareer.m_arrLevelScore[ 9 ] < 0 )
		{
			// Disables the world-2 button. Its label shows unlock cash from
			// m_arrCashToUnlockWorld[1], then the translated suffix.
			findByID( ID_BUTTON_WORLD2 ).setActive( false );
			( (UIStaticText)findByID( ID_UNLOCK_MAP_2_TEXT_BOX ) ).setAlignment( 17 );
			( (UIStaticText)findByID( ID_UNLOCK_MAP_2_TEXT_BOX ) ).setText(ApplicationData.defaultFont.encodeDynamicString( "$" + CGUserCareer.m_arrCashToUnlockWorld[ 1 ] ) + ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CASH_TO_UNLOCK"));
		}
		// Slots 9, 18, 27 and 36 are every ninth entry, so world n+1 checks slot 9n. For example,
		// world 3 checks slot 18 and shows m_arrCashToUnlockWorld[2].
		if( CGUserCareer.m_arrLevelScore[ 18 ] < 0 )
		{
			findByID( ID_BUTTON_WORLD3 ).setActive( false );
			( (UIStaticText)findByID( 302 ) ).setAlignment( 17 );
			( (UIStaticText)findByID( 302 ) ).setText(ApplicationData.defaultFont.encodeDynamicString( "$" + CGUserCareer.m_arrCashToUnlockWorld[ 2 ] ) + ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CASH_TO_UNLOCK"));
		}
		if( CGUserCareer.m_arrLevelScore[ 27 ] < 0 )
		{
			findByID( ID_BUTTON_WORLD4 ).setActive( false );
			( (UIStaticText)findByID( 303 ) ).setAlignment( 17 );
			( (UIStaticText)findByID( 303 ) ).setText(ApplicationData.defaultFont.encodeDynamicString( "$" + CGUserCareer.m_arrCashToUnlockWorld[ 3 ] ) + ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CASH_TO_UNLOCK"));
		}
		if( CGUserCareer.m_arrLevelScore[ 36 ] < 0 )
		{
			findByID( ID_BUTTON_WORLD5 ).setActive( false );
			( (UIStaticText)findByID( 304 ) ).setAlignment( 17 );
			( (UIStaticText)findByID( 304 ) ).setText(ApplicationData.defaultFont.encodeDynamicString( "$" + CGUserCareer.m_arrCashToUnlockWorld[ 4 ] ) + ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CASH_TO_UNLOCK"));
		}
	}

	@Override
	public void drawBackground( ) 
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * Makes a new SelectModeScreen the parent and sets no next screen. This screen then closes
	 * with a transition while the parent animates in.
	 */
	public void onBack( ) 
	{
		this.setParent( new SelectModeScreen() );
		UIScreen.SetNextScreen( null );
		this.readyForClose = true;
		this.StartTransitionOut();
		this.StartAnimationOut();
		this.getParent().StartAnimationIn();
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		boolean bHandled = true;

		// Each world button only sets the engine world; goToGame plays the click sound and does
		// the screen change.
		if (nID == ID_BUTTON_WORLD1)
		{
			CGEngine.m_nCurrentWorld = CGEngine.eGameWorld_1;
			goToGame( CGEngine.m_nCurrentWorld );
		}
		else if (nID == ID_BUTTON_WORLD2)
		{
			CGEngine.m_nCurrentWorld = CGEngine.eGameWorld_2;
			goToGame( CGEngine.m_nCurrentWorld );
		}
		else if( nID == ID_BUTTON_WORLD3 )
		{
			CGEngine.m_nCurrentWorld = CGEngine.eGameWorld_3;
			goToGame( CGEngine.m_nCurrentWorld );
		}
		else if( nID == ID_BUTTON_WORLD4 )
		{
			CGEngine.m_nCurrentWorld = CGEngine.eGameWorld_4;
			goToGame( CGEngine.m_nCurrentWorld );
		}
		else if( nID == ID_BUTTON_WORLD5 )
		{
			CGEngine.m_nCurrentWorld = CGEngine.eGameWorld_5;
			goToGame( CGEngine.m_nCurrentWorld );
		}
		else if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			this.onBack();
		}
		else
			bHandled = false;

		return bHandled;
	}
	
	/**
	 * Passes nWorld to SelectLevelAnimScreen and makes this screen its parent. This screen closes
	 * with an out animation but, unlike onBack, starts no transition.
	 */
	private void goToGame(int nWorld)
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		UIScreen.SetNextScreen(new SelectLevelAnimScreen( nWorld ));
		UIScreen.GetNextScreen().setParent(this);
		this.readyForClose = true;
		this.StartAnimationOut();
	}
}
