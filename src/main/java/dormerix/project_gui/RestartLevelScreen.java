/*
 * Confirmation dialog, loaded from the shared yes/no layout and drawn over its parent, that asks
 * whether to restart the current level. Yes stops the engine and switches the application to
 * main-menu mode. In survival mode it then goes straight to a LoadingScreen with no parent. In
 * other modes it opens SelectBoostScreen with this dialog as its parent. No, or onBack, closes the
 * dialog without setting a next screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class RestartLevelScreen extends UIScreen
{
    protected final static int ID_STATIC_TEXT = 60;
    protected final static int ID_BUTTON_YES = 61;
    protected final static int ID_BUTTON_NO  = 63;
    
    
    public RestartLevelScreen()
    {
        super();
        
        loadFromFile("/yesno_view.lrs");
        m_nModalScreen = 2;
        bDrawParent =  true;
        // The cast assumes the layout element with ID 60 is a static text; any other element type
        // there throws ClassCastException.
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        st.setFontSize(35);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RESTART"));
        st.setAlignment(17);
        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
    }
    
    
    @Override
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    
    public void onBack()
    {
        // Unlike the Yes branches, no next screen is set and no transition out is started; only
        // the animation out runs.
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
    }
    
    
    public boolean onTouchUpAction(int nID)
    {
        boolean bHandled = true;
        
        
        if(nID == ID_BUTTON_YES)
        {
            /*There are two modes to restart level*/
            
            if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
            {
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                ApplicationData.setMainMenuMode();
                
                // Both Yes branches clear the active and pause flags before they build the next
                // screen.
                CGEngine.m_bGameActive = false;
                CGEngine.m_bPause  = false;
                
                // Survival skips boost selection and drops this dialog's parent; the other branch
                // instead makes this dialog the parent of SelectBoostScreen.
                setParent(null);
                SetNextScreen(new LoadingScreen());
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();

            }else{
                CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                ApplicationData.setMainMenuMode();
                
                CGEngine.m_bGameActive = false;
                CGEngine.m_bPause  = false;
                SetNextScreen(new SelectBoostScreen());
                GetNextScreen().setParent(this);

                readyForClose = true;
                StartAnimationOut();
                StartTransitionOut();
            }
            
        }else if(nID ==  ID_BUTTON_NO)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        }else{
            // Any ID other than Yes or No returns false and changes nothing.
            bHandled = false;
        }
        return(bHandled);
    }
}
