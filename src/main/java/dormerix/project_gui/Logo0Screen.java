package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * First logo. It moves to Logo1Screen after 2500 ms of lifeTime, and a touch skips ahead.
 */
public class Logo0Screen extends UIScreen
{
  /**
   * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
   */
  public Logo0Screen()
  {
	  //wczytaj definicje ekranu
	  loadFromFile("/logo1_view.lrs");

	  //ustaw efekty przejscia
	  SetTransition(eTransitionType_Black,eTransitionType_None, 300);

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

	  // The readyForClose check makes the switch happen only once, even though lifeTime keeps
	  // growing during the exit effects.
	  if (lifeTime > 2500 && !readyForClose )
	  {
		  SetNextScreen(new Logo1Screen());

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
	  // Adding 3000 ms pushes lifeTime past the 2500 ms limit, so the next update starts the
	  // switch. Extra touches only add more time, and the touch is always consumed.
	  lifeTime += 3000.0f;
	  return true;
  }
}
