/*
 * Shows a pager over seven bug entries, using the same layout file as the achievements screen. The
 * left and right buttons wrap m_nCurrentIndex over 0..6, and UpdateInfo shows the translated name
 * and text for that index together with its bug texture. Unlike the other pagers, this screen sets
 * no modal flag, and onBack only flags the close without starting an out animation.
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

public class BurglastiaryScreen extends UIScreen {
    protected static final int ID_STATIC_TITLE = 201;
    protected static final int ID_STATIC_DESCRIPTION = 203;
    protected static final int ID_STATIC_NUMBER = 202;
    protected static final int ID_IMAGE_ICON = 6;

    protected static final int ID_BUTTON_BACK = 110;
    protected static final int ID_BUTTON_LEFT = 101;
    protected static final int ID_BUTTON_RIGHT = 102;
                
    protected CGTexture m_Texture;
    protected int m_nCurrentIndex = 0;
    
    public BurglastiaryScreen() {
        loadFromFile("/achievements_view.lrs");

        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setFontSize(35.0f);
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setAlignment(3);

        ((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(50.0f);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(17);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));

        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setFontSize(42.0f);
        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setAlignment(17);
        
         // Fills the widgets for entry 0 and loads its texture.
         UpdateInfo();
    }

    protected void UpdateInfo() {
        // The counter shows index+1 over 7, so index 6 shows 7 / 7.
        String str = ApplicationData.getFontByID(0).encodeDynamicString((m_nCurrentIndex+1) + " / 7");
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setText(str);
        
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString
            (Options.languageID, "TID_BURG_NAME_" + m_nCurrentIndex));

        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setText(ApplicationData.lp.getTranslatedString
            (Options.languageID, "TID_BURG_TEXT_" + m_nCurrentIndex));

        // Each index from 0 to 6 maps to one bug sheet, fetched through AddTexture on every page
        // change. An index outside that range keeps the previous texture.
        if (m_nCurrentIndex==0) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_big_thief_8.png");
        else if (m_nCurrentIndex==1) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_exploding_8.png");
        else if (m_nCurrentIndex==2) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_frozen_8.png");
        else if (m_nCurrentIndex==3) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_immune_8.png");
        else if (m_nCurrentIndex==4) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_multicolor_8.png");
        else if (m_nCurrentIndex==5) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_rainbow_8.png");
        else if (m_nCurrentIndex==6) m_Texture = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_time_8.png");

        ((UIImage) findByID(ID_IMAGE_ICON)).setTexture(m_Texture);
    }
    
    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    /**
     * With no parent, a main menu is attached; the close itself relies on readyForClose alone.
     */
    public void onBack() {
        if (getParent() == null) setParent (new MainMenuScreen());
        SetNextScreen(null);
        readyForClose = true;
    }
            
    /**
     * Returns true for the left, right and back buttons, and false for any other ID.
     */
    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_LEFT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            m_nCurrentIndex--;
            // Stepping left from entry 0 wraps to the last entry, 6.
            if (m_nCurrentIndex<0) m_nCurrentIndex = 6;

            UpdateInfo();
        }
        else if (nID == ID_BUTTON_RIGHT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            m_nCurrentIndex++;
            // Stepping right past entry 6 wraps back to 0.
            if (m_nCurrentIndex >= 7) m_nCurrentIndex = 0;
            
            UpdateInfo();
        }
        else if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        }
        else return false;
        
        return true;
    }
    
}
