/*
 * Yes/no dialog over the running level that asks whether to quit. Yes loads the menu through
 * LoadingMenuScreen and clears the engine's active and pause flags, while No closes only the
 * dialog.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class QuitLevelScreen extends UIScreen
{
	protected final static int ID_STATIC_TEXT = 60;
	protected final static int ID_BUTTON_YES = 61;
	protected final static int ID_BUTTON_NO = 63;
	
	public QuitLevelScreen()
	{
		// Load view
		loadFromFile("/yesno_view.lrs");
		
		// Draw parent
		bDrawParent = true;
		m_nModalScreen = 1;
		
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(35);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_QUIT"));
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);
		
		// Enters with no transition and sets the black transition type for leaving.
		SetTransition(eTransitionType_None, eTransitionType_Black, 300);
	}
	
	public void onBack()
	{
		// No just closes the dialog and starts no transition, unlike Yes.
		SetNextScreen(null);
		
		readyForClose = true;
		StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bACTION = false;
		
		if (nID == ID_BUTTON_YES)
		{
			// Quit level and return to the menu
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Survival and every other mode both lead to LoadingMenuScreen(true).
			if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
				SetNextScreen(new LoadingMenuScreen(true));
			else
				SetNextScreen(new LoadingMenuScreen(true));
			
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			
			// Both flags are cleared so the engine is neither active nor paused when the menu
			// takes over.
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			
			bACTION = true;
		}
		else if (nID == ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			
			bACTION = true;
		}
		
		return bACTION;
	}
}
