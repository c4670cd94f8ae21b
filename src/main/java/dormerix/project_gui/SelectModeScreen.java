/*
 * Menu where the player picks story or survival play, with a back button. Each choice sets
 * CGEngine.m_nGameMode. The first time a mode is picked, PopupInfoScreen opens with 0 for story or
 * 1 for survival and that mode's flag is cleared; later picks open SelectWorldScreen or
 * SelectSurvivalLevel. Story keeps this screen as the parent of the next one. Survival drops the
 * parent and also starts the transition out. Back returns to the parent, or to a new
 * MainMenuScreen when there is none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectModeScreen extends UIScreen
{
    protected static final int ID_BUTTON_STORY = 10;
    protected static final int ID_BUTTON_SURVIVAL = 20;
    protected static final int ID_BUTTON_BACK = 300;

    public SelectModeScreen()
    {
        super();
        TextureManager.ClearTextures();
        loadFromFile("/mode_select_view.lrs");

        findByID(ID_BUTTON_STORY).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_SURVIVAL).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);

        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
        m_nModalScreen = 1;
    }

    @Override
    public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onBack()
    {
        // The parent can be null, for example after the survival branch cleared it, so a main menu
        // is created and getParent() below always returns a screen.
        if (getParent() == null)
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
        boolean bHandled = true;

        if (nID == ID_BUTTON_STORY)
        {
            // The world unlock check runs before the mode is set and before the next screen is
            // built.
            CGUserCareer.CheckUnlockNewWorld();
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            CGEngine.m_nGameMode = CGEngine.eGameMode_Story;

            // The popup flag is cleared as soon as the popup is chosen, so later story picks go
            // straight to world selection.
            if (CGUserCareer.isStoryPopupInfoOn)
            {
                SetNextScreen(new PopupInfoScreen(0));
                CGUserCareer.isStoryPopupInfoOn = false;
            } else
            {
                SetNextScreen(new SelectWorldScreen());
            }
            GetNextScreen().setParent(this);
            readyForClose = true;
            StartAnimationOut();
        } else if (nID == ID_BUTTON_SURVIVAL)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;

            if (CGUserCareer.isSurviPopupInfoOn)
            {
                SetNextScreen(new PopupInfoScreen(1));
                CGUserCareer.isSurviPopupInfoOn = false;
            } else
            {
                SetNextScreen(new SelectSurvivalLevel());
            }


            // Unlike story, survival leaves no parent behind for the next screen and runs the
            // transition out as well as the animation.
            setParent(null);
            readyForClose = true;
            StartTransitionOut();
            StartAnimationOut();

        } else if (nID == ID_BUTTON_BACK)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        } else
        {
            bHandled = false;
        }
        return (bHandled);
    }
}
