/*
 * Story level picker with two pages of 15 levels. Each level image shows a star texture chosen by
 * its score in CGUserCareer.m_arrLevelScore. UpdateInfo redraws the page label, the Next button
 * and the stars for the current page. A level button sets story mode and a page-offset level index
 * in CGEngine, then opens a LoadingScreen with no parent. Back first steps back a page and leaves
 * the screen only from page 0.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class StoryParamsScreen extends UIScreen 
{
	protected static final int ID_STATIC_PAGENR	= 250;

	protected static final int ID_IMAGE_FIRST	= 300;

	protected static final int ID_BUTTON_FIRST	= 100;
	protected static final int ID_BUTTON_NEXT	= 121;
	protected static final int ID_BUTTON_BACK	= 120;

	/**
	 * Current page, 0 or 1.
	 */
	protected int m_nPageNr;

	/**
	 * Star textures for scores 0 to 3, indexed by score.
	 */
	protected CGTexture m_Textures[];

	public StoryParamsScreen( )
	{
		loadFromFile("/storyparams_view.lrs");
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		this.bDrawParent = false;

		m_nPageNr = 0;

		m_Textures = new CGTexture[ 4 ];
		m_Textures[0] = TextureManager.AddTexture("/menu/stars0.png");
		m_Textures[1] = TextureManager.AddTexture("/menu/stars1.png");
		m_Textures[2] = TextureManager.AddTexture("/menu/stars2.png");
		m_Textures[3] = TextureManager.AddTexture("/menu/stars3.png");

		// No transition in; black transition out, 300 ms.
		SetTransition( eTransitionType_None, eTransitionType_Black, 300 );

		((UIStaticText) findByID(ID_STATIC_PAGENR) ).setAlignment( 3 );

		UpdateInfo();        
	}

	/**
	 * The label shows "1 / 2" or "2 / 2", and Next is visible only on page 0. Images 300 to 314
	 * show levels from nStartLevel, e.g. page 1, c = 4 is level 19. Hidden images are skipped, and
	 * scores outside 0 to 3 leave the texture unchanged.
	 */
	public void UpdateInfo()
	{
		( (UIStaticText) findByID( ID_STATIC_PAGENR ) ).setText( ApplicationData.getFontByID( 0 ).encodeDynamicString( m_nPageNr + 1 + " / 2" ) );
		findByID(ID_BUTTON_NEXT).setVisible( m_nPageNr == 0 );
		int nStartLevel = m_nPageNr * 15;
		for (int c = 0; c < 15; c++)
		{
			if( findByID( ID_IMAGE_FIRST + c ).getVisible() )
			{
				if (CGUserCareer.m_arrLevelScore[nStartLevel + c] == 0)
					( (UIImage)findByID( ID_IMAGE_FIRST + c ) ).setTexture( m_Textures[0] );
				
				if (CGUserCareer.m_arrLevelScore[nStartLevel + c] == 1)
					( (UIImage)findByID( ID_IMAGE_FIRST + c ) ).setTexture(m_Textures[1]);
				else if (CGUserCareer.m_arrLevelScore[nStartLevel + c] == 2)
					( (UIImage)findByID( ID_IMAGE_FIRST + c ) ).setTexture( m_Textures[2] );
				else if (CGUserCareer.m_arrLevelScore[nStartLevel + c] == 3)
					( (UIImage)findByID( ID_IMAGE_FIRST + c ) ).setTexture( m_Textures[3] );
			}	
		}
	}

	@Override public void drawBackground( ) 
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack( ) 
	{
		// SelectModeScreen becomes the parent only when none is set. No next screen is chosen, and
		// the screen just flags itself for closing.
		if ( this.getParent() == null )
			this.setParent( new SelectModeScreen() );
		UIScreen.SetNextScreen( null );
		this.readyForClose = true;
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		boolean bHandled = true;

		// IDs 100 to 115 inclusive. For example, page 1 and nID 103 give level 15 + 3 = 18.
		if ( (nID >= ID_BUTTON_FIRST) && (nID <= ID_BUTTON_FIRST + 15) )
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
			CGEngine.m_nCurrentStoryLevel = m_nPageNr * 15 + (nID - ID_BUTTON_FIRST);
			// The parent is cleared before handing over to LoadingScreen.
			this.setParent( null );
			UIScreen.SetNextScreen( new LoadingScreen() );
			this.StartTransitionOut();
			this.readyForClose = true;
		}
		else if ( nID == ID_BUTTON_NEXT )
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Next acts only from page 0; elsewhere it plays the click and does nothing.
			if ( m_nPageNr == 0 )
			{
				m_nPageNr ++;
				UpdateInfo();				
			}
		}
		else if ( nID == ID_BUTTON_BACK )
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Back returns to page 0 first and leaves the screen only from there.
			if ( m_nPageNr > 0 )
			{
				m_nPageNr --;
				UpdateInfo();				
			}
			else
				this.onBack();
		}
		else
			bHandled = false;


		return bHandled;
	}
}
