/*
 * Paged help popup showing one of nine pages, each pairing a title key in arrTitles with a
 * description key in arrDesc at the same index. The constructor loads the layout, styles the texts
 * and calls UpdateTexts, which the left and right buttons also call after moving m_nCurrentIndex
 * with wrap-around. onBack chooses the screen to return to from the current page, Next opens the
 * matching selection screen, and onUpdate keeps the scroll arrows in step with the description's
 * scroll position.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class PopupInfoScreen extends UIScreen
{
	/**
	 * Page indices into arrTitles and arrDesc; callers pass one of these, 0 to 8, to the
	 * constructor, and any other value throws when UpdateTexts indexes the arrays.
	 */
	public final static int STORY_GAMEPLAY_DESCRIPTION = 0;
	public final static int SURVI_GAMEPLAY_DESCRIPTION = 1;
	public final static int SEQUENCE_GAMEPLAY_DESCRIPTION = 2;
	public final static int STORY_WORLD2_HOWTO_UNLOCK = 3;
	public final static int STORY_WORLD3_HOWTO_UNLOCK = 4;
	public final static int SURVI_WORLD2_HOWTO_UNLOCK = 5;
	public final static int SURVI_WORLD3_HOWTO_UNLOCK = 6;
	public final static int SEQUENCE_WORLD2_HOWTO_UNLOCK = 7;
	public final static int SEQUENCE_WORLD3_HOWTO_UNLOCK = 8;
	
	protected final static int ID_STATIC_TITLE = 12;
	protected final static int ID_STATIC_TEXT = 11;
	protected final static int ID_BUTTON_BACK = 300;
	protected final static int ID_BUTTON_NEXT = 310;
	
	protected final static int ID_BUTTON_LEFT = 40;
	protected final static int ID_BUTTON_RIGHT = 50;
	
	protected final static int ID_IMAGE_POINT1 = 20;
	protected final static int ID_IMAGE_POINT2 = 21;
	protected final static int ID_IMAGE_POINT3 = 22;
	protected final static int ID_IMAGE_POINT4 = 23;
	
	protected final static int ID_IMAGE_UP = 70;
	protected final static int ID_IMAGE_DOWN = 71;
	
	protected int m_nCurrentIndex = 0;
	
	/**
	 * Both arrays must keep the same length and order, since one index reads both; all six unlock
	 * pages share the same locked header key.
	 */
	protected String[] arrTitles = {
			"TID_GAME_MODES_HEADER_1",
			"TID_GAME_MODES_HEADER_2",
			"TID_HELP_MODES_HEADER_3",
			"TID_HELP_MODES_HEADER_LOCKED",
			"TID_HELP_MODES_HEADER_LOCKED",
			"TID_HELP_MODES_HEADER_LOCKED",
			"TID_HELP_MODES_HEADER_LOCKED",
			"TID_HELP_MODES_HEADER_LOCKED",
			"TID_HELP_MODES_HEADER_LOCKED"
	};
	
	protected String[] arrDesc = {
			"TID_GAME_MODES_DESC_1",
			"TID_GAME_MODES_DESC_2",
			"TID_INFO_SEQUENCE",
			"TID_INFO_STORY_W2_UNLOCK",
			"TID_INFO_STORY_W3_UNLOCK",
			"TID_INFO_SURVI_W2_UNLOCK",
			"TID_INFO_SURVI_W3_UNLOCK",
			"TID_INFO_SEQ_W2_UNLOCK",
			"TID_INFO_SEQ_W3_UNLOCK"
	};
	
	public PopupInfoScreen(int infoID)
	{	
		loadFromFile("/help_view.lrs");
		m_nCurrentIndex = infoID;
		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(.8f);
        
		((UIStaticText) findByID(ID_STATIC_TITLE)).SetClipping(false);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(36);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);
		
		m_nModalScreen = 1;

		UpdateTexts();
	}
	
	protected void UpdateTexts(){
		// Next is shown only for the story and survival descriptions, the two pages it opens a
		// screen for, and follows the paging.
		if((m_nCurrentIndex == STORY_GAMEPLAY_DESCRIPTION) ||
				(m_nCurrentIndex == SURVI_GAMEPLAY_DESCRIPTION)){
			findByID(ID_BUTTON_NEXT).setVisible(true);
		}else{
			findByID(ID_BUTTON_NEXT).setVisible(false);
		}
		
		String szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrTitles[m_nCurrentIndex]);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText(szText);
		
		szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrDesc[m_nCurrentIndex]);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText(szText);
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).Scroll(-1000f*100f);
		
		// This sets the arrows from whether the text overflows; from the next onUpdate on they
		// follow the scroll limits instead.
		if(((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollersNeeded()){
			findByID(ID_IMAGE_UP).setVisible(true);
			findByID(ID_IMAGE_DOWN).setVisible(true);
		}else{
			findByID(ID_IMAGE_UP).setVisible(false);
			findByID(ID_IMAGE_DOWN).setVisible(false);
		}
	}
	
	public void onBack()
	{
		// The return screen follows the current page, not the screen that opened the popup: story
		// unlock pages 3 and 4 go to SelectWorldScreen, survival unlock pages 5 and 6 to
		// SelectSurvivalLevel, and pages 0, 1, 2, 7 and 8 to SelectModeScreen.
		if((m_nCurrentIndex == STORY_WORLD2_HOWTO_UNLOCK) ||
				(m_nCurrentIndex == STORY_WORLD3_HOWTO_UNLOCK)){
			setParent(new SelectWorldScreen());
		}else if((m_nCurrentIndex == SURVI_WORLD2_HOWTO_UNLOCK) ||
				(m_nCurrentIndex == SURVI_WORLD3_HOWTO_UNLOCK)){
			setParent(new SelectSurvivalLevel());
		}else{
			setParent(new SelectModeScreen());
		}

		SetNextScreen(null);
		
		readyForClose = true;
		StartAnimationOut();
		
		getParent().StartAnimationIn();
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bACTION = false;
		
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			
			bACTION = true;
		}else if(nID == ID_BUTTON_LEFT){
			m_nCurrentIndex--;
			// Paging wraps: Left from page 0 goes to 8, Right from 8 goes back to 0, and the loop
			// runs through the unlock pages too.
			if(m_nCurrentIndex < 0) m_nCurrentIndex = arrTitles.length-1;
			UpdateTexts();
			
			bACTION = true;
		}else if(nID == ID_BUTTON_RIGHT){
			m_nCurrentIndex++;
			if(m_nCurrentIndex >= arrTitles.length) m_nCurrentIndex = 0;
			UpdateTexts();
			
			bACTION = true;
		}
		else if (nID == ID_BUTTON_NEXT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			if(m_nCurrentIndex == STORY_GAMEPLAY_DESCRIPTION){
				// Story level selection screen
				SetNextScreen(new SelectWorldScreen());
			}else if(m_nCurrentIndex == SURVI_GAMEPLAY_DESCRIPTION){
				SetNextScreen(new SelectSurvivalLevel());
			}
			
			GetNextScreen().setParent(this);
			readyForClose = true;

			StartTransitionOut();
			StartAnimationOut();
			
			bACTION = true;
		}
		
		return bACTION;
	}
	
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		// Each frame hides the up arrow at the top of the scroll range and the down arrow at the
		// bottom.
		findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
		findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
	}
}
