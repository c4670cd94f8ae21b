/*
 * Shows one translated end-of-career message in a scrollable text box and sends the player on to a
 * new SelectWorldScreen. The constructor styles the widgets from the loaded layout, then calls
 * UpdateTexts to fill them. onUpdate keeps the up and down arrow images in step with the scroll
 * position each frame, and both the Back and Next buttons lead to onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class EndOfCareerScreen extends UIScreen
{
    protected static final int ID_BUTTON_BACK           = 300;
    protected static final int ID_BUTTON_LEFT           = 40;
    protected static final int ID_BUTTON_RIGHT          = 50;
    protected static final int ID_BUTTON_NEXT           = 310;

    protected static final int ID_IMAGE_UP          = 70;
    protected static final int ID_IMAGE_DOWN            = 71;
    protected static final int ID_STATIC_TEXT           = 11;
    protected static final int ID_STATIC_TITLE          = 12;

    protected static final int ID_IMAGE_POINT1              = 20;
    protected static final int ID_IMAGE_POINT2              = 21;
    protected static final int ID_IMAGE_POINT3              = 22;
    protected static final int ID_IMAGE_POINT4              = 23;
  
    public EndOfCareerScreen()
    {
        // Every findByID call below depends on this layout holding widgets with these IDs, and the
        // casts assume the two text IDs are UIStaticText.
        loadFromFile("/help_view.lrs");

        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
        // Back is hidden and Next is shown, so Next is the player's only way out, even though both
        // buttons route to onBack.
        findByID(ID_BUTTON_BACK).setVisible(false);

        findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(0.8f);
        
        ((UIStaticText)findByID(ID_STATIC_TITLE)).SetClipping(false);
        ((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(40.0f);
        
        ((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36.0f);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);

        findByID(ID_BUTTON_NEXT).setVisible(true); 
        m_nModalScreen = 1;
        
        UpdateTexts();
    }
    
    
    protected void UpdateTexts()
    {
        String szText = "";
        ((UIStaticText)findByID(ID_STATIC_TITLE)).setText(szText);
        
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LASTLEVEL_INFO");
        ((UIStaticText)findByID(ID_STATIC_TEXT)).setText(szText);
        ((UIStaticText)findByID(ID_STATIC_TEXT)).Scroll(-100000.0f);

        // This only sets the arrows' first state; onUpdate recomputes them from the scroll limits
        // on every frame.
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
        // The parent is always replaced by a fresh SelectWorldScreen, whatever screen opened this
        // one, and that screen animates in as this one animates out.
        setParent(new SelectWorldScreen());
        SetNextScreen(null);

        readyForClose = true;

        StartAnimationOut();
        
        getParent().StartAnimationIn();        
    }
    
    public boolean onTouchUpAction(int nID)
    {
        boolean bProcessed = true;

        if(nID == ID_BUTTON_BACK)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();
        }
        else if(nID == ID_BUTTON_NEXT)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();            
        }
        else
        {
            bProcessed = false;
        }

        return bProcessed;
    }
    
    public void onUpdate(int deltaTimeInMs)
    {
        super.onUpdate(deltaTimeInMs);
        
        // An arrow shows only while the text can still scroll that way: up is hidden at the
        // minimum, and down at the maximum.
        findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
        findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
    }

}
