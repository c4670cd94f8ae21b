package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Black loading screen. It starts the level load on the second update and closes on the sixth.
 */
public class LoadingMenuScreen extends UIScreen
{
  /**
   * Static, so the value set last before this screen's second update is the file that gets loaded.
   */
  public static String levelToLoad = "/menu_bg.lrs";
  
  
  /**
   * Counts onUpdate calls, not milliseconds. Loading starts at tick 2 and the screen closes at
   * tick 6, which leaves some updates for the loading text to show.
   */
  int nTicker			= 0;
  boolean m_bToMainMenu = true;
  
  /**
   * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
   */
  public LoadingMenuScreen(boolean bToMainMenu)
  {
    //wczytaj definicje ekranu
	  loadFromFile("/loadinglevel_view.lrs");
			  
	  ApplicationData.setMainMenuMode();
	  //ekran w menu
	  m_nModalScreen=2;
	  m_bToMainMenu = bToMainMenu;
  }

  /**
   * Rysuje tlo z napisem ladowania
   */
  public void drawBackground()
  {
    Graphic2D.FillRect(0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,0.0f,0.0f,0.0f,1.0f);

    //ustaw rozmiar czcionki
    ApplicationData.getFontByID(0).SetSize(40.0f);

    //wstaw text
    String loadingText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
    // The position is fixed rather than taken from screenWidth/screenHeight. With a font height of
    // 40, y is 800 - 80 = 720.
    ApplicationData.getFontByID(0).RenderString(loadingText, 240.0f, 800.0f-2.0f*ApplicationData.defaultFont.GetHeight(), 3);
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
	  // super.onUpdate is not called, so lifeTime is advanced here by hand.
	  lifeTime+=deltaTimeInMs;
	  nTicker++;
	  
	  ApplicationData.setMainMenuMode();
	  
	  // Once closing has started, the tick branches are skipped even though nTicker keeps
	  // counting.
	  if(readyForClose)  return;
	  
	  if (nTicker == 2)
	  {
		  ApplicationData.getGame().startLoading(levelToLoad);
	  }
	  else if (nTicker == 4)
	  {
	  }
	  else if (nTicker == 6)
	  {		  
		  ApplicationData.setMainMenuMode();
			
		  // With bToMainMenu false no next screen is set, and the screen just closes with its
		  // parent cleared.
		  if(m_bToMainMenu)
		  {
			  SetNextScreen(new MainMenuScreen());
		  }
		  
		  //uruchom efekty przejscia
		  readyForClose=true;
		  StartTransitionOut();
		  StartAnimationOut();
		  
		  setParent(null);
		  return;
	  }
  }
}
