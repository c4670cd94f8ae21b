/*
 * Shows a help page with a translated title and a scrollable body, both picked from parallel key
 * arrays by a carousel index. The left and right buttons move that index with wrap-around and call
 * UpdateTexts, which swaps both texts and rewinds the body. Each frame onUpdate sets the up and
 * down arrow images from the body's scroll position. The back button closes the screen and starts
 * the parent's entry animation, creating a HelpSelectionScreen parent first when none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SubHelp1Screen extends UIScreen 
{
    //ID-ki dziecmi ekranu oraz wartosc
    protected static final int ID_STATIC_TEXT =11;
    protected static final int ID_STATIC_TITLE =12;
    
    protected static final int ID_BUTTON_BACK =300;
    protected static final int ID_BUTTON_NEXT =310;
    protected static final int ID_BUTTON_LEFT =40;
    protected static final int ID_BUTTON_RIGHT =50;
    
    protected static final int ID_IMAGE_POINT1 =20;
    protected static final int ID_IMAGE_POINT2 =21;
    protected static final int ID_IMAGE_POINT3 =22;
    protected static final int ID_IMAGE_POINT4 =23;
    
    protected static final int ID_IMAGE_UP =70;
    protected static final int ID_IMAGE_DOWN =71;
    
    // pozycja karuzeli z opisami
    protected int m_nCurrentIndex=0;
    
    
    //klucze tekstow z opisem
    protected  String []arrDesc={"TID_HELP_GENERAL_ANDROID", 
    };
    //klucze tytulow
    protected  String[] arrTitles= {"TID_HELP_GENERAL",};
    
    
    public SubHelp1Screen()
    {
            loadFromFile("/help_view.lrs");
            findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
            
            // The next button from the loaded layout is hidden; onTouchUpAction handles only back,
            // left and right.
            findByID(ID_BUTTON_NEXT).setVisible(false);
            ((UIStaticText)findByID(ID_STATIC_TITLE)).SetClipping(false);
            ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(40);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36);
            ((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
            
            m_nModalScreen=1;
            
            // Runs after the widget setup above, so the first page, at index 0, is filled as soon
            // as the screen is built.
            UpdateTexts();
    }
    
    protected void UpdateTexts()
    {
        
        // Title and body are read from arrTitles and arrDesc at the same index, so both arrays
        // must keep the same length; left and right wrap using arrTitles.length only.
        String szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrTitles[m_nCurrentIndex]);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(szText);
        
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, arrDesc[m_nCurrentIndex]);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(szText);
        // przewiniecie tekstu na sam poczatek
        ((UIStaticText)findByID(ID_STATIC_TEXT)).Scroll(-100000.0f);
        
        // This sets the arrows from whether the body needs scrolling at all; onUpdate then
        // replaces that choice every frame using the scroll position.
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
        
    }
    
    public void onBack()
    {
        // A parent is created when none is set, because the last step starts the parent's entry
        // animation through getParent().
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
            // Wraps to the last entry. With the one-entry arrays here, index 0 goes to -1 and back
            // to 0, so the page stays the same but the texts are still refreshed and rewound.
            m_nCurrentIndex--;
            
            if(m_nCurrentIndex <0)
                m_nCurrentIndex =arrTitles.length -1;
            UpdateTexts();
           
        }
        else  if (nID == ID_BUTTON_RIGHT)
        {
            m_nCurrentIndex++;
            if(m_nCurrentIndex >= arrTitles.length)
                m_nCurrentIndex =0;
            UpdateTexts();
        }
        else
            bResult = false;
        return bResult;
    } 
      
      @Override
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);
        
                {

                    // The up arrow shows unless the body is at its minimum scroll, and the down
                    // arrow unless it is at its maximum; this overrides what UpdateTexts set.
                    findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
                    findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
                }

       

    }
    
}
