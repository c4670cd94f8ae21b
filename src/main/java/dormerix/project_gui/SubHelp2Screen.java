/*
 * Shows a two-page game mode help carousel in which each page pairs a translated title and
 * description, looked up by numbered keys, with one of two icons held in m_Textures. Left and
 * right touches step m_nCurrentIndex without wrapping and call UpdateButtons. UpdateButtons hides
 * the arrow button at each end, refreshes texts and image, and rewinds the body. onUpdate tracks
 * the body's scroll position for the up and down arrows every frame. Back closes the screen and
 * animates the parent in, creating a HelpSelectionScreen first if there is none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SubHelp2Screen extends UIScreen 
{
    //ID-ki dziecmi ekranu oraz wartosc
    protected static final int ID_STATIC_TEXT =11;
    protected static final int ID_STATIC_TITLE =12;
    protected static final int ID_IMAGE_IMAGE =14;
    
    protected static final int ID_BUTTON_BACK =300;
    protected static final int ID_BUTTON_LEFT =40;
    protected static final int ID_BUTTON_RIGHT =50;
    
    protected static final int ID_IMAGE_UP =70;
    protected static final int ID_IMAGE_DOWN =71;
    
    /**
     * Holds one texture per page; its length is m_nSize, and m_nCurrentIndex selects the image
     * shown.
     */
    CGTexture[] m_Textures=null;
    
    /**
     * Page count; it sizes m_Textures and bounds navigation, so it has to match the number of
     * textures loaded in the constructor.
     */
    int m_nSize =2;
    
    // pozycja karuzeli z opisem trybow gry
    int m_nCurrentIndex=0;
	
    public SubHelp2Screen()
    {
            loadFromFile("/help_view2.lrs");
            
            m_Textures = new CGTexture[m_nSize];
            
            m_Textures[0]= TextureManager.AddTexture("/menu/ico_arcade.png");
            m_Textures[1] =TextureManager.AddTexture("/menu/ico_survi.png");
            
            m_nCurrentIndex=0;
            
            m_nModalScreen= 1;
            ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50);
			((UIStaticText)findByID(ID_STATIC_TITLE)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TITLE)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
			
			((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(30);
			((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
            
            UpdateButtons();
    }
    
    
    public void UpdateButtons()
    {
        
        // At index 0 only the right button shows, and at index 1 (m_nSize-1) only the left one.
        findByID(ID_BUTTON_LEFT).setVisible(m_nCurrentIndex >0);
        findByID(ID_BUTTON_RIGHT).setVisible(m_nCurrentIndex <m_nSize-1);
        
        
        // Keys are numbered from 1, so index 0 reads TID_GAME_MODES_HEADER_1 and index 1 reads
        // TID_GAME_MODES_HEADER_2; the description keys follow the same numbering.
        String szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GAME_MODES_HEADER_"+ (m_nCurrentIndex+1));
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(szText);
                
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GAME_MODES_DESC_"+ (m_nCurrentIndex+1));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(szText);
                
        
      
        
         // przewiniecie tekstu na sam poczatek
         ((UIStaticText)findByID(ID_STATIC_TEXT)).Scroll(-100000.0f);
        
        // This is the initial arrow state, based on whether scrolling is needed; onUpdate replaces
        // it each frame using the scroll limits.
        if(((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollersNeeded())
        {
            findByID(ID_IMAGE_UP).setVisible(true);
            findByID(ID_IMAGE_DOWN).setVisible(true);
        }
        else
        {
            findByID(ID_IMAGE_UP).setVisible(false);
            findByID(ID_IMAGE_DOWN).setVisible(false);
    
        }
        
        ((UIImage) findByID(ID_IMAGE_IMAGE)).setTexture(m_Textures[m_nCurrentIndex]);        
        
    }
    
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);
        
                {

                    // Shows the up arrow only when the body is not at its minimum scroll, and the
                    // down arrow only when it is not at its maximum.
                    findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
                    findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
                }

       

    }
    
      public void drawBackground()
    {                        
        // Covers the whole screen, from 0,0 to screenWidth by screenHeight, with the single colour
        // 0x88000000.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
        
    }
      
    
    public void onBack()
    {
        // Creates a parent when none is set, since the last line starts the parent's entry
        // animation.
        if (getParent()==null)
        {
            setParent(new HelpSelectionScreen());
        }

        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }
    
      public boolean onTouchUpAction(int nID)
    {
          boolean bResult = true;
        if ( nID == ID_BUTTON_BACK )
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            onBack();
        }
         else if (nID == ID_BUTTON_LEFT)
        {
            // On the first page the touch does nothing, plays no sound and returns false, the same
            // result as an unhandled id; the right button behaves the same way on the last page.
            if(m_nCurrentIndex >0)
            {
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
                m_nCurrentIndex--;
                UpdateButtons();
            }
            else
                bResult = false;
        }
        else  if (nID == ID_BUTTON_RIGHT)
        {
            if(m_nCurrentIndex <m_nSize-1)
            {
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
                m_nCurrentIndex++;
                UpdateButtons();
            }
            else
                bResult = false;
        }
        else
            bResult = false;
        return bResult;
    } 
}
