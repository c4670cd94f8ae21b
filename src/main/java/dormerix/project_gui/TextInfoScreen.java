/*
 * Opens over the running game to present a newly found item for a given world and item number. The
 * header, item name and description come from translation keys, and the picture is the item's
 * first animation frame. The engine is paused while the screen is open and the parent stays drawn
 * underneath. Both the OK button and onBack close the screen with the engine set active and
 * unpaused.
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

public class TextInfoScreen extends UIScreen 
{
	//ID-ki dziecmi ekranu oraz wartosc
	protected static final int ID_STATIC_HEADER =58;
    protected static final int ID_STATIC_TITLE =59;
    protected static final int ID_STATIC_TEXT =60;
		
	protected static final int ID_IMAGE_SLOT =64;   
	protected static final int ID_BUTTON_OK =500;
	
    
      int m_nSize =5;
     int m_nCurrentIndex=0;
     
    CGTexture m_Texture=null;
  
    
     /**
      * Initialised before the constructor body runs, so it holds the pause flag as it was before
      * the constructor sets it to true.
      */
     private boolean m_bWasPause = CGEngine.m_bPause;
    
    
	public TextInfoScreen(int nWorldNr, int nItemNr)
	{
		CGEngine.m_bPause = true;
                
                
                // The screen beneath stays drawn while this one is open.
                bDrawParent =true;
                m_nModalScreen=1;
		loadFromFile("/ingame_info_view.lrs");
                // For world 2 and item 3, the path is /gameplay/fant_2_3/anim_0.png, the title key
                // is TID_NEW_ITEM_2_3 and the description key is TID_ITEM_DESC_3, which depends on
                // the item number alone.
                String sName="/gameplay/fant_"+(nWorldNr)+"_"+(nItemNr) +"/anim_0.png";
                 m_Texture= TextureManager.AddTexture(sName);
            
               
            m_nModalScreen=1;
            
            
            ((UIStaticText)findByID(ID_STATIC_HEADER)).setFontSize(50);
			((UIStaticText)findByID(ID_STATIC_HEADER)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_HEADER)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_HEADER)).setAlignment(3);
            
               
            ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(45);
			((UIStaticText)findByID(ID_STATIC_TITLE)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TITLE)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
            
            ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(38);
			((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
            
            findByID(ID_BUTTON_OK).SetChangeSizeOnSelect(0.8f);
          
            
            ((UIStaticText)findByID(ID_STATIC_HEADER)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_NEW_ITEM"));
			((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_ITEM_"+nWorldNr+"_"+nItemNr));
			((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ITEM_DESC_"+nItemNr));
      
         ((UIImage) findByID(ID_IMAGE_SLOT)).setTexture(m_Texture);
	}
        

   
      
        
     
    
      public void onUpdate(int deltaTimeInMs)
      {
        super.onUpdate(deltaTimeInMs);
      }
        
      public void drawBackground()
    {
        // Covers the whole screen, from 0,0 to screenWidth by screenHeight, with the single colour
        // 0x88000000.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
        
    }
      
     public void onBack()
     {
         SetNextScreen( null);
          // Closing resumes the game: active is set true and pause false, and both branches on
          // m_bWasPause below also leave pause false.
          CGEngine.m_bGameActive =true;
          CGEngine.m_bPause =false;
          readyForClose = true;
          StartAnimationOut();
          
          if(!m_bWasPause)
          {
                CGEngine.m_bPause =false;
          }
        else
        {
                CGEngine.m_bPause =false; 
        }
     }
      
      public boolean onTouchUpAction(int nID)
	{
          boolean bResult = true;
                
		 // OK does the same as onBack and adds a click sound; any other id returns false.
		 if (nID == ID_BUTTON_OK)
		{
                        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
                        SetNextScreen( null);
                         CGEngine.m_bGameActive =true;
                         CGEngine.m_bPause =false;
                          readyForClose = true;
                        StartAnimationOut();
                          if(!m_bWasPause)
                          {
                                CGEngine.m_bPause =false;
                          }
		}
                
                else
                    bResult =false;
                return bResult;
	} 
	
}
