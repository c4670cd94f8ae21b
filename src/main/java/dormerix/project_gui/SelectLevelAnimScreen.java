/*
 * Level picker for one world. It fills one button per level with a mode icon and zero to three
 * stars, or with a locked icon and no stars. Tapping an unlocked level sets the story level and
 * gaming mode on CGEngine. It then shows a one-time info popup for that mode, or else opens
 * LevelStatisticsScreen with this screen as parent. Back replaces the parent with a new
 * SelectWorldScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class SelectLevelAnimScreen extends UIScreen
{
    protected static final int ID_BUTTON_BACK = 300;
    protected static final int ID_BUTTON_LEVEL1 = 60;
    protected static final int ID_IMAGE_WORLDICON = 52;
    protected static final int ID_CASH_TEXT_BOX = 401;
    /**
     * Has the same value as ID_BUTTON_LEVEL1: setup and touch handling address the same level
     * buttons from ID 60 onward.
     */
    protected static final int ID_IMAGE_FIRSTLEVEL = 60;

    protected boolean m_bEndOfCareer = false;

    public SelectLevelAnimScreen(int startingWorld)
    {
        super();
        TextureManager.ClearTextures();
        loadFromFile("/level_select_view.lrs");

        m_nModalScreen = 1;
        
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(0.8f);
        // Level buttons occupy IDs 60 to 60 + eLevelsPerWorld - 1, one per level of a world.
        for (int i = ID_BUTTON_LEVEL1; i < ID_BUTTON_LEVEL1 + CGEngine.eLevelsPerWorld; i++)
        {
            findByID(i).SetChangeSizeOnSelect(0.8f);
        }

        ((UIStaticText) findByID(ID_CASH_TEXT_BOX)).setFontSize(40);
        ((UIStaticText) findByID(ID_CASH_TEXT_BOX)).setAlignment(17);
        ((UIStaticText) findByID(ID_CASH_TEXT_BOX)).setText(ApplicationData.defaultFont.encodeDynamicString("$" + CGUserCareer.m_nMoney));

        // Global index of the world's first level; with 10 levels per world, world 2 starts at 20.
        int nStartLevel = CGEngine.m_nCurrentWorld * CGEngine.eLevelsPerWorld;
        for (int i = 0; i < CGEngine.eLevelsPerWorld; i++)
        {

            // A score of 0 or more marks the level as unlocked; a negative score marks it as
            // locked.
            if (CGUserCareer.m_arrLevelScore[nStartLevel + i] >= 0)
            {
                UIButton imageButton = (UIButton) findByID(i + ID_IMAGE_FIRSTLEVEL);
                // Icon files are numbered from the mode plus one, so mode 0 uses b_mode1.png;
                // b_mode0.png is used for locked levels.
                int nGamingMode = CGEngine.m_arrGameModes[nStartLevel + i] + 1;

                imageButton.setTextures(
                        "/menu/b_mode" + nGamingMode + ".png",
                        "/menu/b_mode" + nGamingMode + ".png",
                        "/menu/b_locked_mode.png");

                imageButton.setActive(true);

                // Level i owns star IDs 100 + 3i to 102 + 3i; for example, level 2 uses 106, 107
                // and 108. All three are hidden first and then shown by count.
                findByID(i * 3 + 100 + 0).setVisible(false);
                findByID(i * 3 + 100 + 1).setVisible(false);
                findByID(i * 3 + 100 + 2).setVisible(false);

                {
                    // The star count is read from the row of the world passed to the constructor.
                    int numStars = CGUserCareer.m_arrLevelScore[startingWorld * CGEngine.eLevelsPerWorld + i];

                    // The stars fill up in order: a count of 2 shows 100 + 3i and 101 + 3i and
                    // leaves the third hidden.
                    if (numStars > 0)
                    {
                        findByID(i * 3 + 100 + 0).setVisible(true);
                    }
                    if (numStars > 1)
                    {
                        findByID(i * 3 + 100 + 1).setVisible(true);
                    }
                    if (numStars > 2)
                    {
                        findByID(i * 3 + 100 + 2).setVisible(true);
                    }
                    System.out.println("INFO: Level " + (i + 1) + " has stars: " + numStars);
                }

            } else
            {
                UIButton imageButton = (UIButton) findByID(i + ID_IMAGE_FIRSTLEVEL);
                
                imageButton.setTextures(
                    "/menu/b_mode0.png",
                    "/menu/b_mode0.png",
                    "/menu/b_mode0.png");
                
                // A locked level cannot be tapped and shows no stars.
                imageButton.setActive(false);
                findByID(i * 3 + 100 + 0).setVisible(false);
                findByID(i * 3 + 100 + 1).setVisible(false);
                findByID(i * 3 + 100 + 2).setVisible(false);
            }
        }
        UIImage headerImage = (UIImage) findByID(ID_IMAGE_WORLDICON);
        // World photos are numbered from 1, so world 0 loads img_world1_photo.png.
        headerImage.setTexture("/menu/img_world" + (startingWorld + 1) + "_photo.png");
        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
    }

    public void onBack()
    {
        // A new SelectWorldScreen becomes the parent and starts its animation in.
        setParent(new SelectWorldScreen());
        SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }

    public boolean onTouchUpAction(int nID)
    {
        boolean bHandled = true;

        if (nID == ID_BUTTON_BACK)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        } else if (nID >= ID_BUTTON_LEVEL1 && nID <= (ID_BUTTON_LEVEL1 + CGEngine.eLevelsPerWorld))
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            // Global level index is the world base plus the button offset; for example, button 63
            // in world 1 with 10 levels per world gives 13.
            CGEngine.m_nCurrentStoryLevel = CGEngine.m_nCurrentWorld * CGEngine.eLevelsPerWorld + (nID - ID_BUTTON_LEVEL1);

            CGEngine.m_nCurrentGamingMode = CGEngine.m_arrGameModes[CGEngine.m_nCurrentStoryLevel];
            // Each mode has its own one-time flag. The first tap on a level of that mode shows the
            // popup and clears the flag, so later taps go straight to LevelStatisticsScreen. Only
            // the first matching branch runs.
            if (CGUserCareer.isStoryNormalMode_PopupInfoOn && CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)
            {
                SetNextScreen(new PopupStoryModeInfoScreen(CGEngine.m_nCurrentGamingMode));
                GetNextScreen().setParent(this);
                readyForClose = true;
                CGUserCareer.isStoryNormalMode_PopupInfoOn = false;
            } else if (CGUserCareer.isStoryTimeMode_PopupInfoOn && CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed)
            {
                SetNextScreen(new PopupStoryModeInfoScreen(CGEngine.m_nCurrentGamingMode));
                GetNextScreen().setParent(this);
                readyForClose = true;
                CGUserCareer.isStoryTimeMode_PopupInfoOn = false;
            } else if (CGUserCareer.isStoryScoreMode_PopupInfoOn && CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score)
            {
                SetNextScreen(new PopupStoryModeInfoScreen(CGEngine.m_nCurrentGamingMode));
                GetNextScreen().setParent(this);
                readyForClose = true;
                CGUserCareer.isStoryScoreMode_PopupInfoOn = false;
            } else if (CGUserCareer.isStoryBombMode_PopupInfoOn && CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb)
            {
                SetNextScreen(new PopupStoryModeInfoScreen(CGEngine.m_nCurrentGamingMode));
                GetNextScreen().setParent(this);
                readyForClose = true;
                CGUserCareer.isStoryBombMode_PopupInfoOn = false;
            } else if (CGUserCareer.isStoryBounceMode_PopupInfoOn && CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak)
            {
                SetNextScreen(new PopupStoryModeInfoScreen(CGEngine.m_nCurrentGamingMode));
                GetNextScreen().setParent(this);
                readyForClose = true;
                CGUserCareer.isStoryBounceMode_PopupInfoOn = false;
            } else
            {
                // Reached when the mode's popup has already been shown, or when the mode matches
                // none of the five checks.
                SetNextScreen(new LevelStatisticsScreen());
                GetNextScreen().setParent(this);
                readyForClose = true;
            }
        } else
        {
            bHandled = false;
        }
        return (bHandled);
    }
}
