/*
 * Builds the modal result screen shown when a story level ends. The constructor reads the current
 * mode's statistic from CGLevelStats and compares it with the level's three CGEngine thresholds to
 * award 0 to 3 stars. It then writes the best score, star count and next-level availability into
 * CGUserCareer, and fills in the texts, stars and pet icon. UnlockBoost, UpdateInfo and the popup
 * helpers run during construction and share the one hint background image and the one boost text
 * element. Button touches then hand control to the menu, retry, next-level or end-of-career
 * screens.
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
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * All scoring and career changes happen while the screen is being built. After that the class only
 * reacts to buttons and paints its backdrop.
 */
public class StoryScoreScreen extends UIScreen {

    // Layout element IDs.
    protected static final int ID_STATIC_TITLE = 15;
    protected static final int ID_STATIC_TEXT = 16;
    protected static final int ID_STATIC_BESTTEXT = 17;
    protected static final int ID_UNLOCKED_BOOST_TEXT = 102;
    protected static final int ID_UNLOCKED_BOOST_SOCKET = 104;
    protected static final int ID_UNLOCKED_BOOST_SOCKET_BG = 103;
    protected static final int ID_UNLOCKED_BOOST_TITLE_TEXT = 105;
    protected static final int ID_IMAGE_STAR1 = 10;
    protected static final int ID_IMAGE_STAR2 = 11;
    protected static final int ID_IMAGE_STAR3 = 12;
    protected static final int ID_STONED_GUY_BG = 100;
    protected static final int ID_STONED_GUY_IMAGE = 101;
    protected static final int ID_BUTTON_EXIT = 40;
    protected static final int ID_BUTTON_RETRY = 50;
    protected static final int ID_BUTTON_NEXT = 60;
    protected static final int ID_IMAGE_PET_ICON = 30;
    /**
     * Set when the finished level is the last one; it turns the Next button into a jump to
     * EndOfCareerScreen.
     */
    protected boolean m_bEndOfCareer = false;
    protected float m_fSc = 0.0f;
    /**
     * The constructor argument. A positive value takes the completed-level path and a negative
     * value shows the lost header. The score text compares it with -1 exactly.
     */
    protected int nScore = 0;
    /**
     * UpdateInfo sets this to half of m_nCurrentScore and resets m_fSc to zero.
     */
    public float m_fAddScorePerSec;
    /**
     * The mode's statistic for this run. It stays 0 unless nScore is positive.
     */
    public int m_nCurrentScore;
    /**
     * The one-star threshold of the current level.
     */
    public int m_nMinimumScore;
    private String headerText;
    /**
     * When several boosts unlock at once, this ends up holding the description of the last one
     * checked.
     */
    private String boostInfoText;
    public static int showUnlockScreen = 0;

    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
    }

    /**
     * Coming back to this screen puts ApplicationData back into game mode.
     */
    public void onFocusBack() {
        super.onFocusBack();

        ApplicationData.setGameMode();
    }

    public StoryScoreScreen(int nScore) {
        this.nScore = nScore;
        CGEngine.m_bPause = true;

        // The layout file creates every element that the findByID calls below look up, so it must
        // load first.
        loadFromFile("/score1_view.lrs");

        findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(0.8f);
        findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(0.8f);

        // The stars start hidden; the end of the constructor shows as many as were earned.
        findByID(ID_IMAGE_STAR1).setVisible(false);
        findByID(ID_IMAGE_STAR2).setVisible(false);
        findByID(ID_IMAGE_STAR3).setVisible(false);

        findByID(ID_STONED_GUY_BG).setVisible(false);
        findByID(ID_UNLOCKED_BOOST_SOCKET_BG).setVisible(false);
        ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TITLE_TEXT)).setFontSize(36.0f);
        ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TITLE_TEXT)).setAlignment(3);
        ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TITLE_TEXT)).setText(ApplicationData.lp.getTranslatedString(
                Options.languageID, "TID_NEW_BOOST_UNLOCKED"));
        findByID(ID_UNLOCKED_BOOST_TITLE_TEXT).setVisible(false);

        // This runs before any fail popup. If a boost unlocks it makes ID_STONED_GUY_BG visible,
        // and the timed and streak popups return early when that image is already visible, so the
        // boost notice keeps the shared text element.
        UnlockBoost();

        m_nModalScreen = 1;

        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = true;

        bDrawParent = false;

        int nEarnedStars = 0;
        // The star count already stored for this level, read before anything is updated, so a
        // worse run can never lower it.
        int nStars = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];

        m_nCurrentScore = 0;
        m_nMinimumScore = 0;

        // A positive nScore means the level ended normally. Each mode rates a different statistic
        // against the same per-level threshold arrays.
        if (this.nScore > 0) {
            if ((CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed) || (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)) {
                m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
                m_nCurrentScore = CGLevelStats.m_nScore;

                // Every comparison is strictly greater than. With thresholds 100/200/300, a score
                // of 250 earns 2 stars, 300 also earns 2, and exactly 100 earns 0.
                if (CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 3;
                } else if (CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 2;
                } else if (CGLevelStats.m_nScore > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 1;
                }

                // In timed mode a finished run that earned no star still shows the timed-fail
                // hint. Normal mode shows nothing here.
                if ((nEarnedStars == 0) && (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed)) {
                    ShowTimedFailPopup();
                }

                // The best score only ever rises. It is updated before the best-score text below,
                // so a new record is equal to the stored best and that text stays empty.
                if (CGLevelStats.m_nScore > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
                    CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nScore;
                }
            } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak) {
                m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
                // Streak mode rates the longest streak rather than the score, and shows its hint
                // whenever no star is earned.
                m_nCurrentScore = CGLevelStats.m_nMaxStreak;

                if (CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 3;
                } else if (CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 2;
                } else if (CGLevelStats.m_nMaxStreak > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 1;
                }

                if (nEarnedStars == 0) {
                    ShowStreakFailPopup();
                }

                if (CGLevelStats.m_nMaxStreak > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
                    CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nMaxStreak;
                }
            } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb) {
                m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
                // Bomb mode rates bombs avoided and has no fail hint on this path.
                m_nCurrentScore = CGLevelStats.m_nBombsAvoided;

                if (CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 3;
                } else if (CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 2;
                } else if (CGLevelStats.m_nBombsAvoided > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 1;
                }

                if (CGLevelStats.m_nBombsAvoided > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
                    CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nBombsAvoided;
                }
            } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score) {
                m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];
                // Score mode rates coins gathered.
                m_nCurrentScore = CGLevelStats.m_nCoinsGathered;

                if (CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar3[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 3;
                } else if (CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar2[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 2;
                } else if (CGLevelStats.m_nCoinsGathered > CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel]) {
                    nEarnedStars = 1;
                }

                if (CGLevelStats.m_nCoinsGathered > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]) {
                    CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nCoinsGathered;
                }
            }

        } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak) {
            m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];

            if (CGLevelStats.m_nMaxStreak < m_nMinimumScore) {
                ShowStreakFailPopup();
            }
        } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed) {
            m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeededStar1[CGEngine.m_nCurrentStoryLevel];

            if (CGLevelStats.m_nScore < m_nMinimumScore) {
                ShowTimedFailPopup();
            }
        }

        ((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(36.0f);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(3);

        ((UIStaticText) findByID(ID_STATIC_BESTTEXT)).setFontSize(36.0f);
        ((UIStaticText) findByID(ID_STATIC_BESTTEXT)).setAlignment(3);

        // The statistic to show on a lost run, chosen by mode. Timed and normal modes, and any
        // other mode, fall back to the plain score.
        int scoreWhenFailed;

        if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak) {
            scoreWhenFailed = CGLevelStats.m_nMaxStreak;
        } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb) {
            scoreWhenFailed = CGLevelStats.m_nBombsAvoided;
        } else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score) {
            scoreWhenFailed = CGLevelStats.m_nCoinsGathered;
        } else {
            scoreWhenFailed = CGLevelStats.m_nScore;
        }

        ((UIStaticText) findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,
                "TID_USER_SCORE_SURVIVE") +
                ApplicationData.defaultFont.encodeDynamicString(" " + ((nScore == -1) ? scoreWhenFailed : m_nCurrentScore)));

        // This stays empty unless a positive stored best beats this run. For example, a best of
        // 500 against a lost run of 300 shows 500.
        String bestScoreText = "";

        if (nScore < 0) {
            if ((CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] > 0) &&
                    (CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] > scoreWhenFailed)) {
                bestScoreText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE") +
                        ApplicationData.defaultFont.encodeDynamicString(" " +
                                CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]);
            }

        } else if ((CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] > 0) &&
                (CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] > m_nCurrentScore)) {
            bestScoreText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE") +
                    ApplicationData.defaultFont.encodeDynamicString(" " +
                            CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]);
        }

        ((UIStaticText) findByID(ID_STATIC_BESTTEXT)).setText(bestScoreText);
        // Logs the star count just earned, not the value stored in the career.
        System.out.println("INFO: New score in level " + CGEngine.m_nCurrentStoryLevel + " : " + nEarnedStars);

        // Stars are only written when they improve. A stored 2 stays 2 after a 1-star run.
        if (nEarnedStars > nStars) {
            CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel] = nEarnedStars;
        }

        CGUserCareer.CheckUnlockNewWorld();

        // A negative entry marks a level that is not open yet; setting it to 0 opens it with no
        // stars. The index is only read after IsStoryLevelReadyToAvailable has accepted it.
        if ((this.nScore > 0) && (CGUserCareer.IsStoryLevelReadyToAvailable(CGEngine.m_nCurrentStoryLevel + 1)) &&
                (CGUserCareer.m_arrLevelScore[(CGEngine.m_nCurrentStoryLevel + 1)] < 0)) {
            CGUserCareer.m_arrLevelScore[(CGEngine.m_nCurrentStoryLevel + 1)] = 0;
        }

        // Any negative nScore gives the lost header and the sad icon. Zero or positive gives the
        // win header.
        if (this.nScore < 0) {
            this.headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_LOST");
            ((UIImage) findByID(ID_IMAGE_PET_ICON)).setTexture(
                    TextureManager.CreateFilteredTexture("/menu/kitty_sad.png"));
        } else {
            this.headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_WIN");
            ((UIImage) findByID(ID_IMAGE_PET_ICON)).setTexture(
                    TextureManager.CreateFilteredTexture("/menu/kot_anim.png"));
        }

        // The first test stops the next slot from being read after the last level. If the next
        // level is still locked, the Next button is hidden.
        if (CGEngine.m_nCurrentStoryLevel + 1 >= CGUserCareer.eMaxLevels) {
            m_bEndOfCareer = true;
        } else if (CGUserCareer.m_arrLevelScore[(CGEngine.m_nCurrentStoryLevel + 1)] < 0) {
            findByID(ID_BUTTON_NEXT).setVisible(false);
        }

        ((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(36.0f);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(3);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(this.headerText);

        // Must run after m_nCurrentScore and m_nMinimumScore are set, because it decides pass or
        // fail from them.
        UpdateInfo();

        int levelScore = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel];

        // The stars are shown cumulatively, so 2 earned shows the first and second star.
        if (nEarnedStars > 0) {
            findByID(ID_IMAGE_STAR1).setVisible(nEarnedStars >= 1);
            findByID(ID_IMAGE_STAR2).setVisible(nEarnedStars >= 2);
            findByID(ID_IMAGE_STAR3).setVisible(nEarnedStars >= 3);
        }

        if (nEarnedStars == 3) {
            CGAchievements.completeAchievement(CGAchievements.eAchi_fullStarsGathered);
        }

        // Sets the screen transitions; the 300 is passed along as the transition time.
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
    }

    /**
     * Fills the whole screen with the packed colour 0x88000000 in place of drawing the parent,
     * because bDrawParent is cleared in the constructor.
     */
    public void drawBackground() {
        Graphic2D.ClearScreen(0,
                0,
                ApplicationData.screenWidth,
                ApplicationData.screenHeight,
                0x88000000);
    }

    /**
     * Queues the menu loading screen and clears both engine flags, so the game is neither paused
     * nor active while the menu loads.
     */
    public void onBack() {
        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        UIScreen.SetNextScreen(new LoadingMenuScreen(true));
        readyForClose = true;
        StartAnimationOut();
        StartTransitionOut();

        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;
    }

    /**
     * Returns true only for the three known buttons, so other IDs fall through to the caller.
     */
    public boolean onTouchUpAction(int nID) {
        boolean ret = true;

        if (nID == ID_BUTTON_EXIT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        } else if (nID == ID_BUTTON_RETRY) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            // Retry restarts the same level. It goes through boost selection only when some boost
            // is available, otherwise straight to loading.
            ApplicationData.setMainMenuMode();

            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;

            if (SelectBoostScreen.isAnyBoostAvailable()) {
                UIScreen.SetNextScreen(new SelectBoostScreen());
            } else {
                UIScreen.SetNextScreen(new LoadingScreen());
            }

            // The queued screen gets this screen as its parent.
            UIScreen.GetNextScreen().setParent(this);

            readyForClose = true;
            StartAnimationOut();
            StartTransitionOut();
        } else if (nID == ID_BUTTON_NEXT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

            // Advances the shared level index. The world is the integer quotient: with 10 levels
            // per world, going from level 19 to 20 selects world 2.
            if (!m_bEndOfCareer) {
                CGEngine.m_nCurrentStoryLevel += 1;
                CGEngine.m_nCurrentWorld = CGEngine.m_nCurrentStoryLevel / CGEngine.eLevelsPerWorld;

                UIScreen.SetNextScreen(new SelectLevelAnimScreen(CGEngine.m_nCurrentWorld));

                ApplicationData.setMainMenuMode();

                CGEngine.m_bGameActive = false;
                CGEngine.m_bPause = false;

                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
            } else {
                // At the end of the career the engine flags are left as they were, unlike the
                // other exits.
                UIScreen.SetNextScreen(new EndOfCareerScreen());
                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                StartTransitionOut();
                StartAnimationOut();
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Pass or fail here uses strict greater than against the one-star threshold, matching the
     * one-star rule above. A lost run leaves m_nCurrentScore at 0, so it counts as failed unless
     * the threshold is negative.
     */
    public void UpdateInfo() {
        if (this.m_nCurrentScore > this.m_nMinimumScore) {
            CGAchievements.completeAchievement(CGAchievements.eAchi_firstMapUnlocked);

            // The world that contains the next level, whose survival level is unlocked when that
            // world exists.
            int nWorld = (CGEngine.m_nCurrentStoryLevel + 1) / CGEngine.eLevelsPerWorld;

            if (nWorld < CGUserCareer.eMaxWorld) {
                CGUserCareer.UnlockSurvivalLevel(nWorld);
            }

            // This repeats the next-level opening from the constructor and only acts while the
            // entry is still negative, so running it twice has no further effect.
            if ((CGUserCareer.IsStoryLevelReadyToAvailable(CGEngine.m_nCurrentStoryLevel + 1)) &&
                    (CGUserCareer.m_arrLevelScore[(CGEngine.m_nCurrentStoryLevel + 1)] < 0)) {
                CGUserCareer.m_arrLevelScore[(CGEngine.m_nCurrentStoryLevel + 1)] = 0;
            }

            if (CGUserCareer.AllLevelsUnlocked()) {
                CGAchievements.completeAchievement(CGAchievements.eAchi_allMapsUnlocked);
            }
        } else {
            CGAchievements.completeAchievement(CGAchievements.eAchi_firstMapFailed);
        }

        // Float division keeps the fraction: a score of 7 gives 3.5.
        m_fAddScorePerSec = (this.m_nCurrentScore / 2.0f);

        this.m_fSc = 0.0f;
    }

    /**
     * Grants boosts 0 to 4 once the levels stored at indexes 4, 10, 20, 30 and 40 hold at least
     * one star. Each boost is granted only once because availability is checked first.
     */
    private void UnlockBoost() {
        boolean bNewBoostInfo = false;

        // Only a completed run can unlock boosts. The bomb hint at the end is outside this block.
        if ((!this.m_bEndOfCareer) && (nScore > 0)) {
            ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setFontSize(35.0f);
            ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setAlignment(3);

            this.boostInfoText = "";

            // The boost textures are created on first use, because the checks below index into
            // them.
            if (SelectBoostScreen.m_Textures == null) {
                SelectBoostScreen.initBoostTextures();
            }

            // The checks run in a fixed order, and each one overwrites the socket texture and the
            // text. If several unlock together, all become available but only the last one is
            // shown.
            if ((CGUserCareer.m_arrLevelScore[4] > 0) && (!CGUserCareer.m_arrBoostAvailable[0])) {
                ShowUnlockPopup();
                ((UIImage) findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[0]);

                this.boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID,
                        "TID_BOOST_DESCRIPTION_0");

                CGUserCareer.m_arrBoostAvailable[0] = true;
                bNewBoostInfo = true;
            }

            if ((CGUserCareer.m_arrLevelScore[10] > 0) && (!CGUserCareer.m_arrBoostAvailable[1])) {
                ShowUnlockPopup();
                ((UIImage) findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[1]);

                this.boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID,
                        "TID_BOOST_DESCRIPTION_1");

                CGUserCareer.m_arrBoostAvailable[1] = true;
                bNewBoostInfo = true;
            }

            if ((CGUserCareer.m_arrLevelScore[20] > 0) && (!CGUserCareer.m_arrBoostAvailable[2])) {
                ShowUnlockPopup();
                ((UIImage) findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[2]);

                this.boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID,
                        "TID_BOOST_DESCRIPTION_2");

                CGUserCareer.m_arrBoostAvailable[2] = true;
                bNewBoostInfo = true;
            }
            if ((CGUserCareer.m_arrLevelScore[30] > 0) && (!CGUserCareer.m_arrBoostAvailable[3])) {
                ShowUnlockPopup();
                ((UIImage) findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[3]);

                this.boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID,
                        "TID_BOOST_DESCRIPTION_3");

                CGUserCareer.m_arrBoostAvailable[3] = true;
                bNewBoostInfo = true;
            }

            if ((CGUserCareer.m_arrLevelScore[40] > 0) && (!CGUserCareer.m_arrBoostAvailable[4])) {
                ShowUnlockPopup();
                ((UIImage) findByID(ID_UNLOCKED_BOOST_SOCKET)).setTexture(SelectBoostScreen.m_Textures[4]);

                this.boostInfoText = ApplicationData.lp.getTranslatedString(Options.languageID,
                        "TID_BOOST_DESCRIPTION_4");

                CGUserCareer.m_arrBoostAvailable[4] = true;
                bNewBoostInfo = true;
            }

            ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setText(boostInfoText);
        }

        // The bomb hint appears only on a lost run that failed on a bomb, and only when no boost
        // notice took the shared elements.
        if ((!bNewBoostInfo) && (CGEngine.m_bBombFailed) && (this.nScore < 0)) {
            ShowAvoidBombsPopup();
        }
    }

    private void ShowUnlockWorld() {
    }

    /**
     * Unlike the timed and streak hints, this one does not check whether the background image is
     * already visible. Nothing is shown if the texture fails to load.
     */
    private void ShowAvoidBombsPopup() {
        UIImage image = ((UIImage) findByID(ID_STONED_GUY_BG));
        CGTexture texture = TextureManager.AddTexture("/menu/avoid_bombs_info.png");

        if (texture != null) {
            image.setTexture(texture);
            image.setVisible(true);

            ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setFontSize(35.0f);
            ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setAlignment(3);
            ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setText(ApplicationData.lp.getTranslatedString(
                    Options.languageID, "TID_AVOID_BOMBS_INFO"));
            findByID(ID_UNLOCKED_BOOST_TEXT).setVisible(true);
        }
    }

    /**
     * It shows nothing if another popup already made the shared background visible or if the
     * texture fails to load, and it is safe to call more than once.
     */
    private void ShowTimedFailPopup() {
        UIImage image = ((UIImage) findByID(ID_STONED_GUY_BG));

        if (!image.getVisible()) {
            CGTexture texture = TextureManager.AddTexture("/menu/timed_fail_info.png");

            if (texture != null) {
                image.setTexture(texture);
                image.setVisible(true);

                ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setFontSize(35.0f);

                ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setAlignment(3);
                ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setText(ApplicationData.lp.getTranslatedString(
                        Options.languageID,
                        "TID_TIMED_FAIL_INFO"));
                findByID(ID_UNLOCKED_BOOST_TEXT).setVisible(true);
            }
        }
    }

    /**
     * Follows the same rules as the timed hint: it skips when the shared background is already
     * visible or the texture is missing.
     */
    private void ShowStreakFailPopup() {
        UIImage image = ((UIImage) findByID(ID_STONED_GUY_BG));

        if (!image.getVisible()) {
            CGTexture texture = TextureManager.AddTexture("/menu/streak_fail_info.png");

            if (texture != null) {
                image.setTexture(texture);
                image.setVisible(true);

                ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setFontSize(35.0f);

                ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setAlignment(3);
                ((UIStaticText) findByID(ID_UNLOCKED_BOOST_TEXT)).setText(ApplicationData.lp.getTranslatedString(
                        Options.languageID, "TID_STREAK_FAIL_INFO"));
                findByID(ID_UNLOCKED_BOOST_TEXT).setVisible(true);
            }
        }
    }

    /**
     * Shows the shared background together with the boost socket background and title. The caller
     * fills in the socket texture and the text.
     */
    private void ShowUnlockPopup() {
        findByID(ID_STONED_GUY_BG).setVisible(true);
        findByID(ID_UNLOCKED_BOOST_SOCKET_BG).setVisible(true);
        findByID(ID_UNLOCKED_BOOST_TITLE_TEXT).setVisible(true);
    }
}
