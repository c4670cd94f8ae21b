/*
 * Shows a modal pager over the achievements. The left and right buttons step m_nCurrentIndex with
 * wrap-around across CGAchievements.eMaxAchievements entries, and UpdateInfo then rewrites the
 * counter, title, description and icon. Both icon textures are loaded once in the constructor and
 * chosen on each page from the completion state.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AchievementsScreen extends UIScreen {
    protected static final int ID_STATIC_TITLE = 12;
    protected static final int ID_STATIC_DESCRIPTION = 11;
    protected static final int ID_STATIC_NUMBER = 13;
    protected static final int ID_IMAGE_ICON = 30;

    protected static final int ID_BUTTON_BACK = 300;
    protected static final int ID_BUTTON_LEFT = 40;
    protected static final int ID_BUTTON_RIGHT = 50;
                
    protected CGTexture[] m_Textures;
    protected int m_nCurrentIndex = 0;
    
    public AchievementsScreen() {
        loadFromFile("/achievements_view.lrs");

        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(0.8f);
        
        m_Textures = new CGTexture[2];
        // Index 0 holds the completed icon and index 1 the not-completed icon; UpdateInfo picks
        // between them.
        m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/ico_achi_on.png");
        m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/ico_achi_off.png");
        
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setFontSize(40.0f);
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setAlignment(3);

        ((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(50.0f);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(17);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));

        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setFontSize(40.0f);
        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);
        
        m_nModalScreen = 1;
        
        // This call replaces the generic TID_ACHIEVEMENTS title set just above with the header of
        // achievement 0.
        UpdateInfo();
    }

    /**
     * Refreshes every widget from m_nCurrentIndex and must run after each change to it. Translation keys
     * end in the index, e.g. 3 gives TID_ACHIEVEMENT_HEADER_3.
     */
    protected void UpdateInfo() {
        // The counter shows index+1 over a fixed 10, so index 0 shows 1 / 10.
        String str = ApplicationData.getFontByID(0).encodeDynamicString((m_nCurrentIndex+1) + " / 10");
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setText(str);
        
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(
            ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + m_nCurrentIndex));

        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setText(
            ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_" + m_nCurrentIndex));
        
        // Only the icon depends on saved progress; the title and description text come from the
        // same keys whether or not the achievement is done.
        if (CGAchievements.isAchievementCompleted(m_nCurrentIndex)) {
            ((UIImage) findByID(ID_IMAGE_ICON)).setTexture(m_Textures[0]);
        }
        else {
            ((UIImage) findByID(ID_IMAGE_ICON)).setTexture(m_Textures[1]);
        }        
    }
    
    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    /**
     * With no parent, a main menu is attached before closing so that StartAnimationIn below has a
     * screen to act on.
     */
    public void onBack() {
        if (getParent() == null) setParent (new MainMenuScreen());
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }
            
    /**
     * Returns true for the left, right and back buttons, and false for any other ID.
     */
    public boolean onTouchUpAction(int nID) {
        if (nID == ID_BUTTON_LEFT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            m_nCurrentIndex--;
            // Stepping left from 0 wraps to the last achievement, eMaxAchievements-1.
            if (m_nCurrentIndex<0) m_nCurrentIndex = CGAchievements.eMaxAchievements - 1;

            UpdateInfo();
        }
        else if (nID == ID_BUTTON_RIGHT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            m_nCurrentIndex++;
            // Stepping right past the last achievement wraps back to 0.
            if (m_nCurrentIndex >= CGAchievements.eMaxAchievements) m_nCurrentIndex = 0;
            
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
