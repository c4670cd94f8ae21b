/*
 * Presents a modal menu of four help topics plus a Back button, each topic having a translated
 * caption. Touches route through onTouchUpAction. The general topic opens SubHelp1Screen as a
 * child that keeps this screen as its parent, while the other three topics clear the parent before
 * their subscreen takes over. Back animates in the parent, or a new MainMenuScreen if none was
 * set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class HelpSelectionScreen extends UIScreen
{
    protected static final int ID_BUTTON_GENERAL       = 2;
    protected static final int ID_BUTTON_MODES             = 10;
    protected static final int ID_BUTTON_BOOSTS             = 20;
    protected static final int ID_BUTTON_SPECIALS       = 30;
    protected static final int ID_BUTTON_BACK           = 300;

    protected static final int ID_STATIC_GENERAL         = 3;
    protected static final int ID_STATIC_MODES               = 11;
    protected static final int ID_STATIC_BOOSTS               = 21;
    protected static final int ID_STATIC_SPECIALS       = 31;
    
    public HelpSelectionScreen()
    {
        // The four captions below are each null-checked, so the layout may omit any label, but all
        // five button IDs must exist because SetChangeSizeOnSelect is called on them without
        // checks.
        loadFromFile("/help_selection_view.lrs");

        findByID(ID_BUTTON_GENERAL).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_MODES).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_BOOSTS).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_SPECIALS).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
        
        // Sets no transition in and a black transition out over 300; of the paths in this class,
        // only the three topic buttons that call StartTransitionOut use it.
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
        
        m_nModalScreen = 1;
        
        // Every caption gets the same alignment, font and size; only the translation key differs.
        UIStaticText text = (UIStaticText)findByID(ID_STATIC_GENERAL);
        if(text != null)
        {
            text.setAlignment(3);
            text.SetFontID(0);
            text.setFontSize(35.0f);
            text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_GENERAL"));
        }
        
        text = (UIStaticText)findByID(ID_STATIC_MODES);
        if(text != null)
        {
            text.setAlignment(3);
            text.SetFontID(0);
            text.setFontSize(35.0f);
            text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MODES"));
        }
        
        text = (UIStaticText)findByID(ID_STATIC_BOOSTS);
        if(text != null)
        {
            text.setAlignment(3);
            text.SetFontID(0);
            text.setFontSize(35.0f);
            text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_BOOSTS"));
        }
        
        text = (UIStaticText)findByID(ID_STATIC_SPECIALS);
        if(text != null)
        {
            text.setAlignment(3);
            text.SetFontID(0);
            text.setFontSize(35.0f);
            text.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_SPECIAL"));
        }
    }
    
    public void drawBackground()
    {
        // Paints a full-screen fill of colour 0x88000000 as this screen's background.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    } 
    
    public void onBack() 
    {
        // Falls back to a new MainMenuScreen so that getParent().StartAnimationIn below has a
        // screen to act on when no parent was set.
        if(getParent() == null)
        {
            setParent(new MainMenuScreen());
        }
        
        SetNextScreen(null);

        readyForClose = true;

        StartAnimationOut();
        
        getParent().StartAnimationIn();        
    }
    
    public boolean onTouchUpAction(int nID)
    {
        boolean bProcessed = true;

        if(nID == ID_BUTTON_GENERAL)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // The general topic is linked to this screen as its parent and leaves by animation
            // alone, so this screen stays reachable as the child's parent.
            SetNextScreen(new SubHelp1Screen());
            GetNextScreen().setParent(this);

            readyForClose = true;            
            
            StartAnimationOut();            
        }
        else if(nID == ID_BUTTON_MODES)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // Clearing the parent detaches this screen before the subscreen takes over. Unlike the
            // general topic, this path runs the black out-transition as well as the animation. The
            // boosts and specials buttons repeat the same steps with their own subscreens.
            setParent(null);
            SetNextScreen(new SubHelp2Screen());

            readyForClose = true;            

            StartTransitionOut();            
            StartAnimationOut();            
        }
       else if(nID == ID_BUTTON_BOOSTS)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            setParent(null);
            SetNextScreen(new SubHelp3Screen());

            readyForClose = true;            

            StartTransitionOut();            
            StartAnimationOut();          
        }
        else if(nID == ID_BUTTON_SPECIALS)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            setParent(null);
            SetNextScreen(new SubHelp4Screen());

            readyForClose = true;            

            StartTransitionOut();            
            StartAnimationOut();
        }
        else if(nID == ID_BUTTON_BACK)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();
        }
        else
        {
            // Unknown IDs report false so the caller can treat the touch as unhandled.
            bProcessed = false;
        }

        return bProcessed;
    }

 
}
