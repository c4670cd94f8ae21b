/*
 * Story-mode help popup with five pages, each pairing a title key in arrTitles with a description
 * key in arrDesc at the same index. It uses the same help layout as the general info popup, but
 * Next is always visible and always opens LevelStatisticsScreen, and back always returns to a
 * SelectLevelAnimScreen for the current world. Left and right move m_nCurrentIndex with
 * wrap-around and call UpdateTexts, and onUpdate keeps the scroll arrows in step with the text's
 * scroll position.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class PopupStoryModeInfoScreen extends UIScreen
{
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
	
	/**
	 * Must stay from 0 to 4; the constructor takes infoID unchecked, so a value outside that range
	 * throws in UpdateTexts.
	 */
	protected int m_nCurrentIndex = 0;
	
	/**
	 * Page order differs from the key numbers: page 0 shows header 2 and page 4 header 1, so keep
	 * both arrays in the same order.
	 */
	protected String[] arrTitles = {
			"TID_HELP_MODES_HEADER_2",
			"TID_HELP_MODES_HEADER_5",
			"TID_HELP_MODES_HEADER_3",
			"TID_HELP_MODES_HEADER_4",
			"TID_HELP_MODES_HEADER_1"
	};
	protected String[] arrDesc = {
			"TID_HELP_MODES_DESC_2",
			"TID_HELP_MODES_DESC_5",
			"TID_HELP_MODES_DESC_3",
			"TID_HELP_MODES_DESC_4",
			"TID_HELP_MODES_DESC_1"
	};
	
	public PopupStoryModeInfoScreen(int infoID)
	{	
		loadFromFile("/help_view.lrs");
		m_nCurrentIndex = infoID;
		
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(.8f);
		findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(.8f);
        
		((UIStaticText) findByID(ID_STATIC_TITLE)).SetClipping(false);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(36);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);
		
		findByID(ID_BUTTON_NEXT).setVisible(true);
		
		m_nModalScreen = 1;

		UpdateTexts();
	}
	
	protected void UpdateTexts(){
		String szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrTitles[m_nCurrentIndex]);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText(szText);
		
		szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrDesc[m_nCurrentIndex]);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText(szText);
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).Scroll(-1000f*100f);
		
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
		// The level screen is rebuilt from CGEngine.m_nCurrentWorld rather than reusing the screen
		// that opened the popup.
		setParent(new SelectLevelAnimScreen(CGEngine.m_nCurrentWorld));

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
			if(m_nCurrentIndex < 0) m_nCurrentIndex = arrTitles.length-1;
			UpdateTexts();
			
			bACTION = true;
		}else if(nID == ID_BUTTON_RIGHT){
			m_nCurrentIndex++;
			// Wraps around: Right from page 4 returns to 0, and Left from 0 goes to 4.
			if(m_nCurrentIndex >= arrTitles.length) m_nCurrentIndex = 0;
			UpdateTexts();
			
			bACTION = true;
		}
		else if (nID == ID_BUTTON_NEXT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			SetNextScreen(new LevelStatisticsScreen());
			
			// LevelStatisticsScreen gets this popup as its parent.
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
		
		findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
		findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
	}
}
