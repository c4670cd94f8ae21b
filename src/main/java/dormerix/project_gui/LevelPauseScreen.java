package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Pause overlay drawn on top of the running level. It forces CGEngine.m_bPause on while shown, and
 * only the resume and back paths clear it again.
 */
public class LevelPauseScreen extends UIScreen
{
  //ID elementow 
  protected static final int ID_BUTTON_BACK		= 40;	//przycisk wyjscia z poziomu	
  protected static final int ID_BUTTON_RESUME	= 60;	//przycisk powrotu do gry
  protected static final int ID_BUTTON_RESTART  = 50;	//przycisk restart
  protected static final int ID_STATIC_TITLE	= 15;	//text title

  protected static final int ID_CHECK_MUSIC		= 80;	//music enable on/off
  protected static final int ID_CHECK_SOUND  	= 70;	//sound enable on/off
  
  /**
   * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
   */
  public LevelPauseScreen()
  {
    //wczytaj definicje ekranu
    loadFromFile("/pause_view.lrs");
    
    //zmien rozmiar przyciskow po zaznaczeniu
    findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
    findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(0.8f);   
    findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(0.8f);
    
    // The cast assumes element 15 in pause_view.lrs is a UIStaticText. Any other type throws
    // ClassCastException here.
    UIStaticText title= (UIStaticText)findByID(ID_STATIC_TITLE);
    //ustawienie rozmiaru czcionki
    title.setFontSize(36.0f);
    //ustawienie tekstu tytulu
    title.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PAUSE"));
    //ustawienie wycentrowania
    title.setAlignment(17);
    
    //ekran w menu
    m_nModalScreen=1;
    // Records whether the engine was already paused before this screen forces the pause on.
    m_bWasPause = CGEngine.m_bPause;
    CGEngine.m_bPause = true;
    // The parent screen is drawn under this one. The half-transparent clear in drawBackground lets
    // the level show through.
    bDrawParent=true;
    
    // A checked box stands for the option being off. Keep this in step with onTouchDownAction,
    // which turns the option off when getCheck() returns true.
    if(Options.MusicOnOff)
    	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
    else 
    	((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
    
    if(Options.SoundOnOff)
    	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
    else 
    	((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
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
   * Runs the base handling first, then puts the application back into game mode.
   */
  public void onFocusBack()
  {
    super.onFocusBack();
    
    ApplicationData.setGameMode();
  }
  
  
  /**
   * Funkcja wywolywana, przy przejsciu do poprzedniego ekranu
   */
  public void onBack()
  {
	  //wroc do gry
	  SetNextScreen(null);
	  
	  // Clearing m_bPause here and in the resume branch is what restarts play. The quit and
	  // restart paths leave the engine paused.
	  CGEngine.m_bGameActive = true;
  	  CGEngine.m_bPause = false;
  	  
	  //usun ten ekran
	  readyForClose=true;
	  StartAnimationOut();
	  
	  if(!m_bWasPause)
		  CGEngine.m_bPause = false;
  }

  private boolean m_bWasPause;
  
  /**
   * Funkcja wywolywana, kiedy uzytkownik klinie jakis przycisk, funckja 
   * generuje akcja OnTouchUpAction wiec cos musi sie wykonac
   * @param nID - identyfikator przycisku
   */
  public boolean onTouchUpAction(int nID)
  {
	  boolean bHandled;
	  
	  bHandled = true;
	  
	  //zakoncz
	  if (nID == ID_BUTTON_BACK) //zakonczenie gry
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

		  //wyswietla dialogowy, czy chcemy zakonczyc gre
		  SetNextScreen(new QuitLevelScreen());
		  // The quit dialog gets this pause screen as parent. CGEngine.m_bPause stays true on this
		  // path.
		  GetNextScreen().setParent(this);
		  readyForClose=true;
		  StartAnimationOut();
	  }
	  else if (nID == ID_BUTTON_RESTART) //restart poziomu
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

		  //wyswietla dialogowy, czy chcemy zrestartowac poziom
		  SetNextScreen(new RestartLevelScreen());
		  GetNextScreen().setParent(this);

		  readyForClose=true;
		  StartAnimationOut();
	  }
	 //wznow
	 else if (nID == ID_BUTTON_RESUME) //wznowienie gry
	 {
		 //graj dzwiek wcisniecia przycisku
		 CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

		 //wroc do gry
		 SetNextScreen(null);
		  
		 CGEngine.m_bGameActive = true;
		 CGEngine.m_bPause = false;
		 
		 //usun ten ekran
		 readyForClose=true;
		 StartAnimationOut();
		 
		 if(!m_bWasPause)
			 CGEngine.m_bPause = false;
	 }
	 else
		bHandled = false;
	 
	 return bHandled;
  }
  
  public boolean onTouchDownAction(int nID)
  {
	  boolean bHandled;
	  
	  bHandled = true;
	  
	  // The toggles act on touch down, while the buttons act on touch up.
	  if (nID == ID_CHECK_MUSIC) //wlacz/wylacz muzyke
	  {
		  if(((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
		  {
		  	Options.MusicOnOff = false;
		  	// Music stops at once. Turning it back on calls PlayMusicMenu(), even during a level.
		  	CGSoundSystem.StopMusic();
		  }
		  else
		  {
		  	Options.MusicOnOff = true;
		  	ApplicationData.PlayMusicMenu();
		  }
	  }
	  else if (nID == ID_CHECK_SOUND) //wlacz/wylacz dzwiek
	  {
		  if(((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck())
		  {
		  	// Only the option changes. Nothing that is already playing is stopped here.
		  	Options.SoundOnOff = false;
		  }
		  else
		  {
		  	Options.SoundOnOff = true;
		  }
	  }
	  else
		  bHandled = false;
  
	  return bHandled;
  }
}
