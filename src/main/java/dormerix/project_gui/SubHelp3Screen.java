/*
 * Shows the boost help one page at a time. The constructor loads the layout and the five boost
 * icons and styles both text controls, then UpdateButtons fills in the page for m_nCurrentIndex.
 * Touches on left and right move the index within 0..m_nSize-1 and refresh the page. Each update
 * shows or hides the scroll arrows from where the text is scrolled to. Back closes the screen and
 * animates the parent in, creating a HelpSelectionScreen when there is none.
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

/**
 * Boost help with five pages, one per boost. It uses the same layout file as SubHelp2Screen, so
 * the control IDs must match that layout.
 */
public class SubHelp3Screen extends UIScreen 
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
    
    CGTexture[] m_Textures=null;
    
    /**
     * Page count: the texture array and the left/right bounds checks both use it, so it must equal
     * the number of icons loaded below.
     */
    int m_nSize =5;
    
    // current boost page
    int m_nCurrentIndex=0;
    	
    public SubHelp3Screen()
    {
            loadFromFile("/help_view2.lrs");
            
            m_Textures = new CGTexture[m_nSize];
            
            // Page i shows boost i with the icon SelectBoostScreen gives it, so this order
            // follows the key numbering.
            m_Textures[0]= TextureManager.AddTexture("/menu/b_boost_1.png");
            m_Textures[1] =TextureManager.AddTexture("/menu/b_boost_2.png");
            m_Textures[2] =TextureManager.AddTexture("/menu/b_boost_3.png");
            m_Textures[3] =TextureManager.AddTexture("/menu/b_boost_4.png");
            m_Textures[4] =TextureManager.AddTexture("/menu/b_boost_5.png");
            
            m_nCurrentIndex=0;
            
            m_nModalScreen= 1;
            ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50);
			((UIStaticText)findByID(ID_STATIC_TITLE)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TITLE)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
			
			((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(38);
			((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
			((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
            
            // Fills in the first page only after both text controls are styled, so the texts are
            // set with their final font size and alignment.
            UpdateButtons();
    }
    
    
    /**
     * Keys are 0-based, as in InfoBoostScreen: index 0 reads TID_BOOST_HEADER_0 and
     * TID_BOOST_DESCRIPTION_0.
     */
    public void UpdateButtons()
    {
        
        // Left is hidden on page 0 and right on page 4 (m_nSize-1), so the arrows never offer a
        // move out of range.
        findByID(ID_BUTTON_LEFT).setVisible(m_nCurrentIndex >0);
        findByID(ID_BUTTON_RIGHT).setVisible(m_nCurrentIndex <m_nSize-1);
        
        
        // The key is built from the index; for example, page 2 reads TID_BOOST_HEADER_2.
        String szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_HEADER_"+ (m_nCurrentIndex));
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(szText);
                
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_"+ (m_nCurrentIndex));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(szText);
        
        // The arrows are shown only when the description overflows; onUpdate then shows or hides
        // each one by the scroll position.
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

                    // Runs every frame and overrides what UpdateButtons chose: up is hidden at the
                    // top of the text and down at the bottom.
                    findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
                    findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
                }

       

    }
    
      public void drawBackground()
    {                        
        // The alpha is 0x88 (136 of 255), so this darkens what lies behind to about half instead
        // of wiping it.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
        
    }
      
    
    public void onBack()
    {
        // A screen opened without a parent gets a new HelpSelectionScreen, so the getParent() call
        // below always has a screen to animate in.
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
          // True means the touch was handled; a left or right press at either end of the range, or
          // an unknown ID, returns false and plays no sound.
          boolean bResult = true;
        if ( nID == ID_BUTTON_BACK )
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
            onBack();
        }
         else if (nID == ID_BUTTON_LEFT)
        {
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
