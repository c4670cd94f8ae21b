/*
 * Shows a modal credits screen whose translated text scrolls steadily inside a clipped,
 * non-interactive text box. The back button plays the menu sound and returns to the parent, which
 * defaults to an options screen when none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AboutScreen extends UIScreen {

    protected static final int ID_STATIC_TEXT = 11;

    protected static final int ID_BUTTON_BACK = 300;
    
    public AboutScreen() {
        loadFromFile("/credits_view.lrs");

        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
        
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(40.0f);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT"));
        
        // The scroll position set below starts at minus the box height, so the text begins one
        // full box height away from its first line and then scrolls in.
        m_nModalScreen = 1;

        ((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(false);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());
    }

    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack() {
        if (getParent() == null) setParent (new OptionsScreen());
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        // Unlike AbortAppScreen, this screen also animates its parent back in while it animates
        // out.
        getParent().StartAnimationIn();
    }
            
    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
            return true;
        }
        
        return false;
    }
    
    /**
     * The credits scroll 30 units per second, scaled by frame time, so a 20 ms frame advances the
     * scroll by 0.6.
     */
    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
        
        ((UIStaticText) findByID(ID_STATIC_TEXT)).automateScroll(30.0f * deltaTimeInMs / 1000.0f);
    }
}
