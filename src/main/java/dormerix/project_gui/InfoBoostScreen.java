/*
 * Shows a modal card for one boost, with the boost's texture, a translated header and a
 * description. A single close button animates the card out and its parent back in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class InfoBoostScreen extends UIScreen
{
    protected static final int ID_BUTTON_BOOST            = 64;
    protected static final int ID_BUTTON_CLOSE            = 63;

    protected static final int ID_ST_BOOST_DESCRIPTION    = 60;
    protected static final int ID_ST_BOOST_HEADER         = 59;

    /**
     * boostID is 1-based: boost 1 uses texture index 0 and translation keys ending in _0. It must
     * therefore be between 1 and the length of SelectBoostScreen.m_Textures.
     */
    public InfoBoostScreen(int boostID)
    {
        loadFromFile("/boost_info_view.lrs");
        
        findByID(ID_BUTTON_CLOSE).SetChangeSizeOnSelect(0.8f);
        ((UIImage)findByID(ID_BUTTON_BOOST)).setTexture(SelectBoostScreen.m_Textures[boostID - 1]);
        m_nModalScreen = 1;
        
        // This keeps the parent drawn along with this card.
        bDrawParent = true;
        
        UIStaticText st = (UIStaticText)findByID(ID_ST_BOOST_HEADER);
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_HEADER_" + (boostID - 1)));
        st.setAlignment(17);
        
        st = (UIStaticText)findByID(ID_ST_BOOST_DESCRIPTION);
        st.setFontSize(40.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_" + (boostID - 1)));
        st.setAlignment(17);
       
    }
    
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    public void onBack() 
    {
        SetNextScreen(null);

        readyForClose = true;

        StartAnimationOut();
        
        // There is no fallback here, so a parent must have been set before the close button is
        // pressed.
        getParent().StartAnimationIn();        
    }

    
    public boolean onTouchUpAction(int nID)
    {
        // The result starts false and is set only for the close button, so every other touch is
        // reported as unhandled.
        boolean bProcessed = false;

        if(nID == ID_BUTTON_CLOSE)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            onBack();
            bProcessed = true;
        }

        return bProcessed;
    }
}
