/*
 * Shows a popup over the running game announcing one bug kind: the constructor pauses the engine
 * through the shared CGEngine.m_bPause flag, loads the layout, picks the icon texture for the
 * index and fills the title and description from translated keys. The back button plays the menu
 * sound and runs onBack, which lifts the pause and makes sure a parent exists before the screen
 * closes.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Popup drawn over its parent that pauses the engine and shows the icon, name and description of
 * bug index nBugIndex.
 */
public class NewBugScreen extends UIScreen
{
	protected final static int ID_STATIC_TITLE = 201;
	protected final static int ID_STATIC_DESCRIPTION = 203;
	protected final static int ID_BUTTON_BACK = 110;
	
	protected final static int ID_IMAGE_ICON = 6;
	
	/**
	 * Selects both the icon and the text keys; index 3, for example, reads TID_BURG_NAME_3 and
	 * TID_BURG_TEXT_3.
	 */
	protected int m_nBugIndex = 0;
	
	protected CGTexture m_Texture;
	
	public NewBugScreen(int nBugIndex){
		// Set before the layout loads so the game view stays drawn behind the popup while it is
		// paused; the pause stays on until onBack clears it.
		bDrawParent = true;
		CGEngine.m_bPause = true;
		
		m_nBugIndex = nBugIndex;
		
		loadFromFile("/newbug_view.lrs");
		
		// nBugIndex must be 0 to 5. Any other value leaves m_Texture null, and that null is still handed
		// to the icon image below.
		if(m_nBugIndex == 0){
			m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_big_thief_8.png");
		}else if(m_nBugIndex == 1){
			m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_exploding_8.png");
		}else if(m_nBugIndex == 2){
			m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_frozen_8.png");
		}else if(m_nBugIndex == 3){
			m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_immune_8.png");
		}else if(m_nBugIndex == 4){
			m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_multicolor_8.png");
		}else if(m_nBugIndex == 5){
			m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_rainbow_8.png");
		}
		
		((UIImage) findByID(ID_IMAGE_ICON)).setTexture(m_Texture);
		
		((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(50);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(17);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BURG_NAME_"+m_nBugIndex));
		
		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setFontSize(42);
		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setAlignment(17);
		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BURG_TEXT_"+m_nBugIndex));
	}
	
	public void drawBackground()
	{
		// Clear screen
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	public void onBack()
	{
		CGEngine.m_bPause = false;
		// When the popup was opened without a parent, a fresh HudScreen is attached so getParent()
		// is non-null once the popup closes.
		if (getParent() == null)
			setParent(new HudScreen());
		
		SetNextScreen(null);
		
		readyForClose = true;
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bACTION = false;

		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			
			bACTION = true;
		}
		
		// True only for the back button; every other ID returns false.
		return bACTION;
	}
	
}
