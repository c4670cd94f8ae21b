/*
 * Shows the pre-level popup for the current story level: the level number as world and level, the
 * goal text, three score thresholds and stars for the stored score. All data is read from shared
 * static state in CGEngine, CGUserCareer and Options when the screen is built, so that state must
 * already point at the chosen world, level and mode. The constructor loads the layout first, then
 * fills the controls it finds by ID. Play hands over to the boost or loading screen with this
 * popup as parent, while back swaps in a fresh level selection screen as parent and closes the
 * popup.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class LevelStatisticsScreen extends UIScreen
{
	//ID elementow
	protected static final int ID_BUTTON_BACK		= 300;	//przycisk powrotu do ekranu wyboru levela
	protected static final int ID_BUTTON_PLAY		= 110;	//przycisk gry
	
	protected static final int ID_ST_LINE1 			= 60;	//static text 
	protected static final int ID_ST_LINE2 			= 61;	//static text 
	protected static final int ID_ST_LINE3 			= 62;	//static text 
	protected static final int ID_ST_LINE4 			= 63;	//static text 
	protected static final int ID_ST_LINE5 			= 64;	//static text 
	
	protected static final int ID_IMAGE_MODE_HEADER		= 50;	//obrazek
	
	protected static final int ID_IMAGE_STAR1	        = 103;	//obrazek zwezdki
	protected static final int ID_IMAGE_STAR2	        = 104;	//obrazek zwezdki
	protected static final int ID_IMAGE_STAR3	        = 105;	//obrazek zwezdki
	
	//tekstura tla
	private CGTexture socketBackground = null;

	/**
	 * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
	 */
	public LevelStatisticsScreen()
	{
		//wczytaj definicje ekranu
		loadFromFile("/level_popup_view.lrs");
		  
		//ustaw efekty przejscia
		SetTransition(eTransitionType_Black,eTransitionType_None, 300);
		
		//inicjalizacja danych
		initializeObjects();
		 
		// The stored score of this level is compared against 1, 2 and 3 to decide how many star
		// images stay visible.
		int nLevelScore;
		 
		//punkty z poziomu
		nLevelScore = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];
		  
		// A score of 2 shows the first two stars and hides the third; a score of 0 or less hides
		// all three.
		findByID(ID_IMAGE_STAR1).setVisible(nLevelScore>= 1);
		findByID(ID_IMAGE_STAR2).setVisible(nLevelScore>= 2);
		findByID(ID_IMAGE_STAR3).setVisible(nLevelScore>= 3);
		  
		//ekran w menu
		m_nModalScreen=1;
	}

	/**
	 * Czysci ekran
	 */
	public void drawBackground()
	{
		//wyczysc ekran polprzezroczystym kolorem
		Graphic2D.ClearScreen(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0x88000000);
	}

	/**
	 * Wewnetrzny zegar gry
	 * @param deltaTimeInMs - ile milisekuny uplynelo od ostatniego wykonania
	 */
	public void onUpdate(int deltaTimeInMs)
	{
		//odswiez z animacja
		super.onUpdate(deltaTimeInMs);
	}
  
	/**
	 * Funkcja wywolywana, kiedy uzytkownik klinie jakis przycisk, funckja 
	 * generuje akcja OnTouchUpAction wiec cos musi sie wykonac
	 * @param nID - identyfikator przycisku
	 */
	public boolean onTouchUpAction(int nID)
	{
		// Returns false only for IDs this popup does not handle, so the caller can pass them on;
		// both handled buttons fall through to return true.
		if (nID == ID_BUTTON_BACK) //powrot
		{
			//graj dzwiek wcisniecia przycisku
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Back from the button uses the same path as the system back action.
			onBack();
		}
		else if (nID == ID_BUTTON_PLAY) //start poziomu
		{
			//graj dzwiek wcisniecia przycisku
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
		    //seta next level
			if (SelectBoostScreen.isAnyBoostAvailable())
			{
				//wybor boostow
				SetNextScreen(new SelectBoostScreen());
			}
			else
				SetNextScreen(new LoadingScreen());
			
			// The next screen, whichever was chosen, gets this popup as parent.
			GetNextScreen().setParent(this);
			
			//animacja wyjscia
			readyForClose=true;
			// Both the animation and the transition out are started, so the black transition set
			// in the constructor plays before the next screen.
			StartAnimationOut();
			StartTransitionOut();
		}
		else
		{
			//akcja nieobsluzona
			return false;
		}
		return true;
	}
  
	/**
	 * Funkcja wywolywana, przy przejsciu do poprzedniego ekranu
	 */
	public void onBack()
	{
		//przejdz do ekranu wyboru levela
		setParent(new SelectLevelAnimScreen(CGEngine.m_nCurrentWorld));
		// With no next screen, closing returns to the parent set just above.
		SetNextScreen(null);
		
		//usun ten ekran
		readyForClose=true;
		StartAnimationOut();
		
		// The parent was replaced two steps earlier, so this starts the in-animation of the new
		// level selection screen, not of any earlier parent.
		getParent().StartAnimationIn();
	}
  
	/**
	 * Fills the header image and text lines; the game mode index is shifted by one in the image
	 * name, so mode 0 loads b_mode1.png.
	 */
	private void initializeObjects()
	{
		//obrazek z trybem gry
		((UIImage)findByID(ID_IMAGE_MODE_HEADER)).setTexture("/menu/b_mode"+(CGEngine.m_nCurrentGamingMode+1)+".png");

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(0.8f);
		    
		// The level within a world is the story level modulo the per-world count, plus one; with a
		// count of 10, world index 1 and story level 13 give 2 - 4.
		String szTextLevelNo = ApplicationData.defaultFont.encodeDynamicString(""+(CGEngine.m_nCurrentWorld+1)+" - "+((CGEngine.m_nCurrentStoryLevel%CGEngine.eLevelsPerWorld)+1));
		// The game mode of the current story level indexes both the postfix and the goal
		// description tables.
		String szPostfix	= ApplicationData.lp.getTranslatedString(Options.languageID, CGEngine.m_arrLevelGoalDescriptionsPostfixes[CGEngine.m_arrGameModes[CGEngine.m_nCurrentStoryLevel]]);
		String szGoal		= ApplicationData.lp.getTranslatedString(Options.languageID, CGEngine.m_arrLevelGoalDescriptions[CGEngine.m_arrGameModes[CGEngine.m_nCurrentStoryLevel]]);
		
		((UIStaticText)findByID(ID_ST_LINE1)).SetClipping(false);	
		((UIStaticText)findByID(ID_ST_LINE1)).setFontSize(40.0f);
		((UIStaticText)findByID(ID_ST_LINE1)).setAlignment(17);
		((UIStaticText)findByID(ID_ST_LINE1)).setText(szTextLevelNo);
		
		((UIStaticText)findByID(ID_ST_LINE2)).SetClipping(false);
		((UIStaticText)findByID(ID_ST_LINE2)).setFontSize(40.0f);
		((UIStaticText)findByID(ID_ST_LINE2)).setAlignment(17);
		((UIStaticText)findByID(ID_ST_LINE2)).setText(szGoal);
		
		// For language 4 the three threshold lines use alignment 17 like the first two lines,
		// otherwise alignment 3; the texts are the same in both branches, listing the third,
		// second and first star thresholds from top to bottom, each followed by the postfix.
		if(Options.languageID != 4)
		{
			((UIStaticText)findByID(ID_ST_LINE3)).SetClipping(false);
			((UIStaticText)findByID(ID_ST_LINE3)).setFontSize(40.0f);
			((UIStaticText)findByID(ID_ST_LINE3)).setAlignment(3);
			((UIStaticText)findByID(ID_ST_LINE3)).setText(ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel]+" ")+szPostfix);
			
			((UIStaticText)findByID(ID_ST_LINE4)).SetClipping(false);
			((UIStaticText)findByID(ID_ST_LINE4)).setFontSize(40.0f);
			((UIStaticText)findByID(ID_ST_LINE4)).setAlignment(3);
			((UIStaticText)findByID(ID_ST_LINE4)).setText(ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel]+" ")+szPostfix);
			
			((UIStaticText)findByID(ID_ST_LINE5)).SetClipping(false);
			((UIStaticText)findByID(ID_ST_LINE5)).setFontSize(40.0f);
			((UIStaticText)findByID(ID_ST_LINE5)).setAlignment(3);
			((UIStaticText)findByID(ID_ST_LINE5)).setText(ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel]+" ")+szPostfix);
		}
		else
		{
			((UIStaticText)findByID(ID_ST_LINE3)).SetClipping(false);
			((UIStaticText)findByID(ID_ST_LINE3)).setFontSize(40.0f);
			((UIStaticText)findByID(ID_ST_LINE3)).setAlignment(17);
			((UIStaticText)findByID(ID_ST_LINE3)).setText(ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel]+" ")+szPostfix);
			
			((UIStaticText)findByID(ID_ST_LINE4)).SetClipping(false);
			((UIStaticText)findByID(ID_ST_LINE4)).setFontSize(40.0f);
			((UIStaticText)findByID(ID_ST_LINE4)).setAlignment(17);
			((UIStaticText)findByID(ID_ST_LINE4)).setText(ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel]+" ")+szPostfix);
			
			((UIStaticText)findByID(ID_ST_LINE5)).SetClipping(false);
			((UIStaticText)findByID(ID_ST_LINE5)).setFontSize(40.0f);
			((UIStaticText)findByID(ID_ST_LINE5)).setAlignment(17);
			((UIStaticText)findByID(ID_ST_LINE5)).setText(ApplicationData.defaultFont.encodeDynamicString("> "+CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel]+" ")+szPostfix);
		}
	}
}
