/*
 * Settings menu with about and reset buttons and music and sound check buttons, opened as a modal
 * screen. The check buttons show the inverse of the Options flags: a checked box means off, both
 * when the constructor sets them and when onTouchDownAction writes them back. About and reset open
 * a new screen whose parent is this one, while back closes this screen and restarts the parent's
 * entry animation, so a parent must already be set when back is pressed.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class OptionsScreen extends UIScreen
{
	protected final static int ID_BUTTON_ABOUT = 10;
	protected final static int ID_STATIC_ABOUT = 11;
	protected final static int ID_BUTTON_RESET = 20;
	protected final static int ID_STATIC_RESET = 21;
	protected final static int ID_CHECK_MUSIC = 30;
	protected final static int ID_CHECK_SOUND = 40;
	
	protected final static int ID_BUTTON_BACK = 300;
	
	public OptionsScreen()
	{
		loadFromFile("/settings_view.lrs");

		findByID(ID_BUTTON_ABOUT).SetChangeSizeOnSelect(.8f);
		findByID(ID_BUTTON_RESET).SetChangeSizeOnSelect(.8f);
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(.8f);

		((UIStaticText) findByID(ID_STATIC_ABOUT)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_ABOUT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));		
		((UIStaticText) findByID(ID_STATIC_RESET)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_RESET)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESETGAME"));

		m_nModalScreen = 1;
		
		// Set value for music check button
		if(Options.MusicOnOff){
			((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
		}else{
			((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
		}

		// Set value for sound check button
		if(Options.SoundOnOff){
			((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
		}else{
			((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
		}
	}
	
	public void drawBackground()
	{
		// Clear screen
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
	}
	
	public void onBack()
	{
		SetNextScreen(null);
		
		readyForClose = true;
		StartAnimationOut();
		StartTransitionOut();
		
		// getParent() must be non-null here; the constructor never sets a parent, so whoever opens
		// this screen has to.
		getParent().StartAnimationIn();
	}
	
	public boolean onTouchDownAction(int nID){
		boolean bACTION = false;
		
		// Runs on touch down and maps a checked box to off: a checked music box sets MusicOnOff
		// false and stops the music, an unchecked one sets it true and restarts the menu music.
		if(nID == ID_CHECK_MUSIC){ // Music toggle
			if(((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck()){
				Options.MusicOnOff = false;
				CGSoundSystem.StopMusic();
			}else{
				Options.MusicOnOff = true;
				ApplicationData.PlayMusicMenu();
			}
			
			bACTION = true;
		}else if(nID == ID_CHECK_SOUND){
			// Sound only flips the flag; no playback is started or stopped here.
			if(((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck()) Options.SoundOnOff = false;
			else Options.SoundOnOff = true;
			
			bACTION = true;
		}else{
			bACTION = false;
		}
		
		return bACTION;
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bACTION = false;
		
		if (nID == ID_BUTTON_ABOUT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Start about view
			UIScreen.SetNextScreen(new AboutScreen());
			// Setting this screen as parent lets the about screen reach it through getParent().
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			
			bACTION = true;
		}
		else if (nID == ID_BUTTON_RESET)
		{
			// Ask for reset confirmation
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The confirmation dialog sets bDrawParent, so this options view stays visible behind
			// it.
			UIScreen.SetNextScreen(new ResetAppScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			
			bACTION = true;
		}
		else if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			
			bACTION = true;
		}
		
		return bACTION;
	}
}
