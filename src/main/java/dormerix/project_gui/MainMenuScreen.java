package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * Main menu. Each button opens its screen with this menu as parent; Exit and back both open
 * AbortAppScreen.
 */
public class MainMenuScreen extends UIScreen
{
  //ID elementow
  protected static final int ID_BUTTON_PLAY			= 60;	//przycisk wejscia do play
  protected static final int ID_BUTTON_HELP			= 62;	//przycisk pomocy
  protected static final int ID_BUTTON_OPTIONS		= 61;	//przycisk opcji
  protected static final int ID_BUTTON_ACHIEVEMENTS	= 63;	//przycisk osiagniec
  protected static final int ID_BUTTON_EXIT			= 64;	//przycisk wyjscia  
  
  /**
   * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
   */
  public MainMenuScreen()
  {
	  // Music starts and textures are cleared before loadFromFile. Keep the clear before the load
	  // so it does not drop textures that this view loads.
	  ApplicationData.PlayMusicMenu();
	  TextureManager.ClearTextures();
      	
	  //wczytaj definicje ekranu
	  loadFromFile("/main_menu_view.lrs");
  
	  findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(0.8f);
	  findByID(ID_BUTTON_ACHIEVEMENTS).SetChangeSizeOnSelect(0.8f);
	  findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(0.8f);
	  findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(0.8f);
	  findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(0.8f);
	  
	  //ekran w menu
	  m_nModalScreen=1;
      
	  //zmien efekty na przejsciach
	  SetTransition(UIScreen.eTransitionType_Black,UIScreen.eTransitionType_None, 200);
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
   * Funkcja wywolywana, przy przejsciu do poprzedniego ekranu
   */
  public void onBack()
  {
	  // AbortAppScreen opens with this menu as its parent.
	  SetNextScreen(new AbortAppScreen());
      GetNextScreen().setParent(this);
      
      //usun ten ekran
      readyForClose=true;
      StartAnimationOut();
  }

  public void onUpdate(int deltaTimeInMs)
  {
	  super.onUpdate(deltaTimeInMs);
  }
  
  /*
   * Funkcja wywolywana, kiedy uzytkownik klinie jakis przycisk, funckja 
   * generuje akcja OnTouchUpAction wiec cos musi sie wykonac
   * @param nID - identyfikator przycisku
   */
  public boolean onTouchUpAction(int nID)
  {
	  boolean bHandled;
	  
	  bHandled = true;
	  
	  // Every menu branch follows the same order: click sound, next screen, parent set to this
	  // menu, readyForClose, then the exit effects.
	  if (nID == ID_BUTTON_PLAY) //gracz wybral gre
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

		  //przejdz do ekranu wyboru trybu gry
		  SetNextScreen(new SelectModeScreen());
		  
		  //nadpisz parent
		  GetNextScreen().setParent(this);
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut(); 
	  }
	  else if (nID == ID_BUTTON_ACHIEVEMENTS) //gracz wybral osiagniecia
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		  
		  //przejdz do ekranu osiagniec
		  SetNextScreen(new AchievementsScreen());
		  
		  //nadpisz parent
		  GetNextScreen().setParent(this);
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut(); 
	  }
	  else if (nID == ID_BUTTON_HELP) //gracz wybral menu help
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
		  //przejdz do ekranu pomocy
		  SetNextScreen(new HelpSelectionScreen());
		  
		  //nadpisz parent
		  GetNextScreen().setParent(this);
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut(); 
	  }
	  else if (nID == ID_BUTTON_OPTIONS)
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			  
		  //przejdz do lokacji z opcjami
		  SetNextScreen(new OptionsScreen());
		  
		  //nadpisz parent
		  GetNextScreen().setParent(this);
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut(); 
	  }
	  else if (nID == ID_BUTTON_EXIT)
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		  
		  //cofnij sie
		  onBack();
	  }
	  else 
		  bHandled=false;
	  
	  // IDs not matched above return false, so the touch stays unhandled.
	  return bHandled;
  }
  
  /**
   * Only command 1000 is acted on; it opens ConsoleScreen the same way the menu buttons open their
   * screens. Other commands are ignored.
   */
  public void onExternalMethod(int nCommand)
  {
	  if(nCommand == 1000)
	  {
		  //graj dzwiek wcisniecia przycisku
		  CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			  
		  //przejdz do konsoli
		  SetNextScreen(new ConsoleScreen());
		  
		  //nadpisz parent
		  GetNextScreen().setParent(this);
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut(); 
	  }
  }
}
