/*
 * Shows a modal yes/no prompt asking whether to exit, with the parent screen drawn under a dimmed
 * backdrop. Yes plays the menu sound and quits the application, and No plays the sound and closes
 * the prompt through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 60;
    
    protected static final int ID_BUTTON_YES = 61;
    protected static final int ID_BUTTON_NO = 63;
    
    public AbortAppScreen() {
        loadFromFile("/yesno_view.lrs");

        findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(0.8f);
        m_nModalScreen = 1;
        // The parent is drawn under this screen so the previous view stays visible behind the
        // ClearScreen overlay in drawBackground.
        bDrawParent = true;
                
        UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT);
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_EXIT"));
        st.setAlignment(17);        
    }

    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack() {
        // When the prompt was opened with no parent, a main menu is attached so that closing has a
        // screen to return to.
        if (getParent() == null) setParent (new MainMenuScreen());
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }
            
    /**
     * Returns true for the yes and no button IDs and false for any other ID.
     */
    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_YES) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            ApplicationData.quitApp();
        }
        else if (nID == ID_BUTTON_NO) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        }
        else return false;
        
        return true;
    }
    
}
