/*
 * Confirmation dialog, drawn over the options screen that opens it, for wiping saved progress. Yes
 * resets the user career and achievements, runs the menu background load and closes the dialog; No
 * only closes it. Both paths end in onBack, which closes with no next screen and plays the out
 * animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class ResetAppScreen extends UIScreen
{
	protected final static int ID_STATIC_TEXT = 60;
	protected final static int ID_BUTTON_YES = 61;
	protected final static int ID_BUTTON_NO = 63;
	
	public ResetAppScreen()
	{
		// Load view
		loadFromFile("/yesno_view.lrs");
		
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(.8f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(.8f);
		
		m_nModalScreen = 1;
		
		// Draw parent
		bDrawParent = true;
		
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESETGAME"));
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);
	}
	
	public void drawBackground()
	{
		// Clear screen
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onBack()
	{
		SetNextScreen(null);
		
		readyForClose = true;
		StartAnimationOut();
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bACTION = false;
		
		if (nID == ID_BUTTON_YES)
		{
			// Reset game
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			// Clears progress first, then reloads the menu background: startLoading followed by
			// three stepLoading calls on the same resource, all inside this touch handler.
			CGUserCareer.Reset();
			CGAchievements.Reset();
			
			ApplicationData.game.startLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			ApplicationData.game.stepLoading("/menu_bg.lrs");
			
			// Closes through onBack like No, so the dialog leaves the same way after a reset.
			onBack();
			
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
