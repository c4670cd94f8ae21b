/*
 * Lets the player page through five survival worlds (index 0 to 4) with left and right arrows, and
 * start a survival game in the one on show. The constructor loads the layout, scales the buttons,
 * hides the left arrow and fills the view for index 0. Each arrow tap moves m_nSelectedIndex,
 * keeps both arrows' visibility in step with it, and calls OnScreenUpdate to redraw the title, the
 * score or unlock hint, and the world photo. Play writes the index and the survival mode into
 * CGEngine statics and hands over to a LoadingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SelectSurvivalLevel extends UIScreen 
{
	protected static final int ID_SURV_IMAGE = 50;
	protected static final int ID_TEXT_1 = 60;
	protected static final int ID_TEXT_2 = 61;
	protected static final int ID_TEXT_3 = 62;
	
	protected static final int ID_BUTTON_PLAY	= 110;
	protected static final int ID_BUTTON_LEFT	= 100;
	protected static final int ID_BUTTON_RIGHT	= 120;
	protected static final int ID_BUTTON_BACK	= 300;
	
	/**
	 * Selected world, clamped to 0..4 by the arrow handlers; it indexes the best-score array and
	 * builds the title and image path.
	 */
	protected int m_nSelectedIndex = 0;
	
	public SelectSurvivalLevel( )
	{
		loadFromFile("/survival_view.lrs");
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(0.8f);
		
		
		// The index starts at 0, so there is nothing to the left yet.
		findByID(ID_BUTTON_LEFT).setVisible(false);
		findByID(ID_BUTTON_RIGHT).setVisible(true);
		
		m_nModalScreen = 1;
		m_nSelectedIndex = 0;

		// Fills the texts and image for index 0 before the first draw.
		OnScreenUpdate();
	}

	@Override
	public void drawBackground( ) 
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	/**
	 * Rebuilds the title, the info text and the image from m_nSelectedIndex, so it must run after
	 * every index change. The title shows a 1-based number, e.g. index 2 shows the survival label
	 * plus " 3".
	 */
	public void OnScreenUpdate()
	{
		{// prepare ID_TEXT_1
			UIStaticText st = (UIStaticText)findByID(ID_TEXT_1);
			st.setFontSize(40.0f);
			st.setAlignment(3);
			st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL") + 
							ApplicationData.getFontByID(0).encodeDynamicString(" " + (m_nSelectedIndex + 1)));
		}
		
		{// prepare ID_TEXT_2
			UIStaticText st = (UIStaticText)findByID(ID_TEXT_2);
			st.setFontSize(30.0f);
			st.setAlignment(3);
			// An open level gets the larger font, its best score and a visible Play button. A
			// locked one hides Play and shows an unlock hint; hint keys exist for indexes 1 to 4.
			if ( CGUserCareer.IsSurvivalLevelAvailable(m_nSelectedIndex) )
			{
				st.setFontSize(40.0f);
				st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + 
						ApplicationData.getFontByID(0).encodeDynamicString(" " + CGUserCareer.m_arrBestSurvivalScore[m_nSelectedIndex]));
				findByID(ID_BUTTON_PLAY).setVisible(true);
			}
			else
			{
				findByID(ID_BUTTON_PLAY).setVisible(false);
				if ( m_nSelectedIndex == 1 )
					st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W2_UNLOCK"));
				else if ( m_nSelectedIndex == 2 )
					st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W3_UNLOCK"));
				else if ( m_nSelectedIndex == 3 )
					st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W4_UNLOCK"));
				else if ( m_nSelectedIndex == 4 )
				{
					st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_INFO_SURVI_W5_UNLOCK"));
				}
			}
		}
		
		{// prepare ID_SURV_IMAGE
			UIImage img = (UIImage)findByID(ID_SURV_IMAGE);
			// Path uses the 1-based world number, e.g. index 0 loads "/menu/img_world1_photo.png".
			img.setTexture( TextureManager.AddTexture("/menu/img_world" + ( m_nSelectedIndex + 1 ) + "_photo.png" ) );
		}
		
	}
   
    @Override public void onBack( ) 
    {
		// A fresh SelectModeScreen becomes the parent, and no next screen is set. This screen then
		// closes with a transition while the parent animates in.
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

		if (nID == ID_BUTTON_RIGHT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nSelectedIndex ++;
			// Clamps at 4 and hides the right arrow on the last world. Any step right leaves a
			// world to the left, so the left arrow is always shown afterwards.
			if ( m_nSelectedIndex >= 4 )
			{
				findByID(ID_BUTTON_RIGHT).setVisible(false);
				m_nSelectedIndex = 4;
			}
			else
				findByID(ID_BUTTON_RIGHT).setVisible(true);

			findByID(ID_BUTTON_LEFT).setVisible(true);
			
			OnScreenUpdate();
		}
		else if (nID == ID_BUTTON_LEFT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			m_nSelectedIndex --;
			// Mirror of the right arrow: clamp at 0, hide the left arrow there, and always show
			// the right one.
			if ( m_nSelectedIndex <= 0 )
			{
				findByID(ID_BUTTON_LEFT).setVisible(false);
				m_nSelectedIndex = 0;
			}
			else
				findByID(ID_BUTTON_LEFT).setVisible(true);

			findByID(ID_BUTTON_RIGHT).setVisible(true);

			OnScreenUpdate();
		}
		else if (nID == ID_BUTTON_PLAY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The engine picks these statics up when the game loads. Boosts are reset, and the
			// LoadingScreen gets this screen as its parent.
			CGEngine.m_nCurrentWorld = m_nSelectedIndex;
			CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
			CGEngine.m_nCurrentGamingMode = CGEngine.eGameMode_Surv;
			SelectBoostScreen.ResetBoosts();
			UIScreen.SetNextScreen(new LoadingScreen());
			UIScreen.GetNextScreen().setParent(this);
			this.readyForClose = true;
			this.StartAnimationOut();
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
}
