package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;

/**
 * First-run language picker. The six buttons, IDs 100 to 105, set Options.languageID to 0 to 5 in
 * the same order, then move on to SoundScreen.
 */
public class LanguageScreen extends UIScreen
{
  //ID elementow
  protected static final int ID_BUTTON_LANGUAGE1	= 100;	//gracz wybiera jezyk majac go w rodzimym jezyku		
  protected static final int ID_BUTTON_LANGUAGE2	= 101;	//gracz wybiera jezyk majac go w rodzimym jezyku
  protected static final int ID_BUTTON_LANGUAGE3	= 102;	//gracz wybiera jezyk majac go w rodzimym jezyku
  protected static final int ID_BUTTON_LANGUAGE4 	= 103;	//gracz wybiera jezyk majac go w rodzimym jezyku 
  protected static final int ID_BUTTON_LANGUAGE5 	= 104;	//gracz wybiera jezyk majac go w rodzimym jezyku 
  protected static final int ID_BUTTON_LANGUAGE6 	= 105;	//gracz wybiera jezyk majac go w rodzimym jezyku
  
  /**
   * Konstruktor, inicjalizuje zmienne, nie koniecznie wszystkie
   */
  public LanguageScreen()
  {
    //wczytaj definicje ekranu
    loadFromFile("/language_view.lrs");
    
    //ustaw efekty przejscia
    SetTransition(eTransitionType_None,eTransitionType_Black, 200);
    
    //zmien rozmiar po zaznaczeniu
    findByID(ID_BUTTON_LANGUAGE1).SetChangeSizeOnSelect(0.8f);
    findByID(ID_BUTTON_LANGUAGE2).SetChangeSizeOnSelect(0.8f);
    findByID(ID_BUTTON_LANGUAGE3).SetChangeSizeOnSelect(0.8f);
    findByID(ID_BUTTON_LANGUAGE4).SetChangeSizeOnSelect(0.8f);
    findByID(ID_BUTTON_LANGUAGE5).SetChangeSizeOnSelect(0.8f);
    findByID(ID_BUTTON_LANGUAGE6).SetChangeSizeOnSelect(0.8f);
    
    //ekran jako glowa aplikacja
    m_nModalScreen=2;
  }
  
  /**
   * Funkcja wywolywana jest, kiedy uzytkownik klinie jakis przycisk, funckja 
   * generuje akcja OnTouchUpAction wiec cos musi sie wykonac
   * @param nID - identyfikator przycisku
   */
  public boolean onTouchUpAction(int nID)
  {
	  // Stays true for the six language buttons. Any other ID returns false so the touch is
	  // reported as not handled.
	  boolean bHandled;
	  
	  bHandled = true;
	  
	  if (nID == ID_BUTTON_LANGUAGE1) //gracz wybral jezyk
	  {
		  // languageID is assigned before loadLanguages() runs, so anything the load reads from
		  // Options already sees the new choice. Keep this order in every branch.
		  Options.languageID = 0;
		  ApplicationData.loadLanguages();
		  // Logo1Screen reads this flag and goes straight to SoundScreen instead of this screen
		  // when it is set.
		  Options.isLanguageSelected = true;
		  
		  //przejdz do ekranu dzwieku
		  SetNextScreen(new SoundScreen());
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  // readyForClose is set before the exit effects start, so this screen is removed once
		  // they finish and SoundScreen follows.
		  StartAnimationOut();
	  }
	  else if (nID == ID_BUTTON_LANGUAGE2) //gracz wybral jezyk
	  {
		  // Same sequence as the first button, with languageID 1. The branches differ only in this
		  // value.
		  Options.languageID = 1;
		  ApplicationData.loadLanguages();
		  Options.isLanguageSelected = true;
		  
		  //przejdz do ekranu dzwieku
		  SetNextScreen(new SoundScreen());
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut();
	  }
	  else if (nID == ID_BUTTON_LANGUAGE3) //gracz wybral jezyk
	  {
		  Options.languageID = 2;
		  ApplicationData.loadLanguages();
		  Options.isLanguageSelected = true;
		  
		  //przejdz do ekranu dzwieku
		  SetNextScreen(new SoundScreen());
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut();
	  }
	  else if (nID == ID_BUTTON_LANGUAGE4) //gracz wybral jezyk
	  {
		  Options.languageID = 3;
		  ApplicationData.loadLanguages();
		  Options.isLanguageSelected = true;
		  
		  //przejdz do ekranu dzwieku
		  SetNextScreen(new SoundScreen());
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut();
	  } 
	  else if (nID == ID_BUTTON_LANGUAGE5) //gracz wybral jezyk
	  {
		  Options.languageID = 4;
		  ApplicationData.loadLanguages();
		  Options.isLanguageSelected = true;
		  
		  //przejdz do ekranu dzwieku
		  SetNextScreen(new SoundScreen());
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut();
	  }
	  else if (nID == ID_BUTTON_LANGUAGE6) //gracz wybral jezyk
	  {
		  Options.languageID = 5;
		  ApplicationData.loadLanguages();
		  Options.isLanguageSelected = true;
		  
		  //przejdz do ekranu dzwieku
		  SetNextScreen(new SoundScreen());
		  
		  //usun ten ekran
		  readyForClose=true;
		  
		  //i uruchom efekty przejscia
		  StartTransitionOut();
		  StartAnimationOut();
	  }
	  else
		  bHandled = false;
	  
	  // For unknown IDs the return value is false.
	  return bHandled;
  }
}
