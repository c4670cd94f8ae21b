package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Second logo. After 2500 ms it goes to SoundScreen if a language was chosen before, and to
 * LanguageScreen otherwise.
 */
public class Logo1Screen extends UIScreen
{
  /**
   * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
   */
  public Logo1Screen()
  {
	  //wczytaj definicje ekranu
	  loadFromFile("/logo2_view.lrs");

	  //ustaw efekty przejscia
	  SetTransition(eTransitionType_None,eTransitionType_Black, 500);

	  //ekran jako glowa aplikacja
	  m_nModalScreen=2;
  }

  /**
   * Funkcja wywolywana, przy przejsciu do poprzedniego ekranu
   */
  public void onBack()
  {
  }

  /**
   * Funkcja wywolywana, kiedy uzytkownik klinie jakis przycisk, funckja 
   * generuje akcja OnTouchUpAction wiec cos musi sie wykonac
   * @param nID - identyfikator przycisku
   */
  public boolean onTouchUpAction(int nID)
  {
    return false;
  }

  /**
   * Wewnetrzny zegar gry
   * @param deltaTimeInMs - ile milisekuny uplynelo od ostatniego wykonania
   */
  public void onUpdate(int deltaTimeInMs)
  {
	  super.onUpdate(deltaTimeInMs);
      if (lifeTime > 2500 && !readyForClose )
      {
    	// Once a language is recorded, its strings are loaded here because LanguageScreen, which
    	// would load them, is skipped.
    	if(Options.isLanguageSelected)
    	{
    		ApplicationData.loadLanguages();
    		//przejdz do ekranu dzwieku
        	SetNextScreen(new SoundScreen());
    	}
    	else
    	{
    		//przejdz do ekranu jezykow
    		SetNextScreen(new LanguageScreen());
    	}
    	
    	// The configuration is written on both paths, before the exit effects start.
    	Options.writeConfigurationToStore();
    	
        //uruchom efekty przejscia
        readyForClose=true;
        StartTransitionOut();
        StartAnimationOut();
      }
  }
  
  /**
   * Wewnetrzne rysowanie gry
   */
  public void paint()
  {
	  Graphic2D.SetColor(0);
	  Graphic2D.FillRect(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight);
	  drawControlls();
	  drawTransition();
  }
  
  //dotkniecie pomija logo
  public boolean keyTouchEvent(TouchCommand command)
  {
	  // Same skip as in Logo0Screen: adding 3000 ms moves lifeTime past the limit checked in
	  // onUpdate.
	  lifeTime += 3000.0f;
	  return true;
  }
}
