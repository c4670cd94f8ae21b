/*
 * Draws the in-game overlay: labels for the current goal, score, time and money, a vertical
 * progress bar with three star marks, and the bomb display. onUpdate picks header, value and time
 * strings from CGEngine's game mode, its sub-mode and CGLevelStats, then writes them into the
 * cached text widgets. drawForeground computes the bar fill from the same stats every frame. The
 * static touch-button positions and the two pulse scales are public and shared with other classes,
 * and the pause button swaps in a LevelPauseScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.BombManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class HudScreen extends UIScreen
{
    public final static int ID_BUTTON_PAUSE  = 100;
    public final static int ID_TIME_TEXT     = 206;
    public final static int ID_SCORE_TEXT    = 205;
    public final static int ID_SCORE_LABEL   = 200;
    public final static int ID_TIME_LABEL    = 201;
    public final static int ID_MONEY_TEXT    = 202;
    public final static int ID_MONEY_LABEL   = 203;
    
    /**
     * These public statics are shared across screens: touch-button placement is set by
     * DefaultTouchButtons, and the text pulse scales decay back to 1 in onUpdate.
     */
    public static boolean m_bHideTouchButtons;
    public static float m_fTouchJumpX;
    public static float m_fTouchJumpY;
    public static float m_fTouchJumpAlpha;
    public static float m_fTouchSlideX;
    public static float m_fTouchSlideY;
    public static float m_fTouchSlideAlpha;
    public static float m_fMoneyHudTextScale = 1.0f;
    public static float m_fScoreHudTextScale = 1.0f;
    
    CGTexture loadingBar = null;
    CGTexture loadingBarBg = null;
    CGTexture starsBar[] = null;
    int offset = 0;
    int offsetPart = 0;
    String timeText = null;
    String headerText = null;
    String valueText = null;
    /**
     * Each flag is set once the score reaches its star threshold in drawForeground, and this class
     * never clears it.
     */
    private boolean is1starParticleShowed = false;
    private boolean is2starsParticleShowed = false;
    private boolean is3starsParticleShowed = false;
    private int blinkInterval = 0;
    
    private boolean isBlurredScreenNeeded;
    
    /**
     * These widgets are cached once in the constructor and rewritten on every update. st_timetext
     * is only looked up when the sub-mode is Timed at construction, and onUpdate touches it under
     * the same test.
     */
    UIStaticText st_time;
    UIStaticText st_timetext;
    UIStaticText st_score;  
    UIStaticText st_scoreValue;  

    public HudScreen()
    {
        loadingBar = TextureManager.AddTexture("/menu/bar_fill.png");
        loadingBarBg = TextureManager.AddTexture("/menu/bar_bg.png");
        starsBar = new CGTexture[3];
        starsBar[0] = TextureManager.AddTexture("/menu/bar_1star.png");
        starsBar[1] = TextureManager.AddTexture("/menu/bar_2star.png");
        starsBar[2] = TextureManager.AddTexture("/menu/bar_3star.png");
        m_nModalScreen = 0;

        offset = loadingBar.GetWidth();
        // This uses integer division, so a bar texture width of 120 gives an offsetPart of 2.
        offsetPart = offset/60;
        isBlurredScreenNeeded = true;
        
        SetAlignment(3);
        
        // Every findByID cast below assumes the layout holds UIStaticText widgets under these IDs.
        loadFromFile("/hud_career1_view.lrs");
        
        SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 500);

        st_time = (UIStaticText)findByID(ID_TIME_LABEL);
        st_time.setAlignment(6);
        if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed)
        {
            st_timetext = (UIStaticText)findByID(ID_TIME_TEXT);
            st_timetext.setAlignment(10);
            st_timetext.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HUD_TIME"));
        }
        
        st_score = (UIStaticText)findByID(ID_SCORE_LABEL);
        st_score.setAlignment(10);
        st_scoreValue = (UIStaticText)findByID(ID_SCORE_TEXT);
        st_scoreValue.setAlignment(3);
        
        ((UIStaticText)findByID(ID_MONEY_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_nMoney));
        ((UIStaticText)findByID(ID_MONEY_TEXT)).setAlignment(3);
        
        m_nModalScreen = 0;
        
        DefaultTouchButtons();
    }
    
    public void drawForeground()
    {
        // Survival mode draws only the bombs; every other mode draws the star progress bar first
        // and then the bombs after it.
        if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) 
        {
            BombManager.Render();
        }
        else
        {
            float bar_width  = 14.0f * CGEngine.m_fEngineScale;
            float bar_height = 197.0f * CGEngine.m_fEngineScale;
            
            float star_width  = 64.0f * CGEngine.m_fEngineScale; 
            float star_height = 16.0f * CGEngine.m_fEngineScale;

            float xPos = ApplicationData.screenWidth - (20.0f * CGEngine.m_fEngineScale);
            float yPos = ApplicationData.screenHeight/2 - (bar_height * 1.2f);
            
            Graphic2D.DrawRegion(loadingBarBg, xPos, yPos, 0, 0, xPos + bar_width, yPos + bar_height, 1.0f, 1.0f);

            float starRatio;
            float fScore;
            // Each threshold is read for the current story level and raised by 1, so a stored
            // threshold of 0 still gives a non-zero divisor below. A star is reached only when the
            // score is at least the stored value plus one.
            float fScoreForStar1 = CGEngine.m_arrStoryLevelScoreNeededStar1 [CGEngine.m_nCurrentStoryLevel] + 1;
            float fScoreForStar2 = CGEngine.m_arrStoryLevelScoreNeededStar2 [CGEngine.m_nCurrentStoryLevel] + 1;
            float fScoreForStar3 = CGEngine.m_arrStoryLevelScoreNeededStar3 [CGEngine.m_nCurrentStoryLevel] + 1;
            
            // The measured quantity depends on the sub-mode: score for Timed and Normal, the
            // longest streak, bombs avoided, or coins gathered. Any other sub-mode uses 0, which
            // leaves the bar empty.
            if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed || CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)
            {
                fScore = CGLevelStats.m_nScore;
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak)
            {
                fScore = CGLevelStats.m_nMaxStreak;
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb)
            {
                fScore = CGLevelStats.m_nBombsAvoided;
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score)
            {
                fScore = CGLevelStats.m_nCoinsGathered;
            }
            else
            {
                fScore = 0;
            }
            
            if(SelectBoostScreen.isBoostExtraScoreActivate())
            {
                // The extra-score boost adds 20% and truncates to whole points, so 101 becomes
                // 121.
                fScore *= 1.2f;
                fScore = (int)fScore;
            }
            
            float fRealMaxScore = fScoreForStar3;
            // The fill percent is progress toward the third star minus 5, clamped to 0..100. With
            // a stored third-star value of 199 the divisor is 200, so a score of 100 gives 45, a
            // score of 10 gives 0, and a score of 210 or more gives a full 100.
            float fValue = 100.0f * (fScore/fRealMaxScore) - 5;
                        
            if(fValue > 100) fValue = 100;
            if(fValue < 0) fValue = 0;
            
            // The fill grows upward from the bar's bottom. At 45% its top edge sits 55% of
            // bar_height below yPos, and the source offset passed to DrawRegion is 1 - 0.45 =
            // 0.55.
            float real_height = 100.0f - fValue;
            float real_y = yPos + (real_height * bar_height / 100.0f);            
            
            Graphic2D.DrawRegion(
                    loadingBar, 
                    xPos, real_y, 
                    0, 1.0f - fValue / 100.0f, 
                    xPos + bar_width, real_y + (bar_height * fValue / 100.0f),
                    1.0f, 1.0f);
       
            
            // Each star mark sits at its threshold's share of the bar height. Thresholds of 50 and
            // 200 give 0.25, which places the mark at yPos + 0.75 × bar_height. The third ratio is
            // always 1, so that mark sits at the bar's top.
            starRatio = fScoreForStar1 / fScoreForStar3;

            // This lines up each mark's right edge with the bar's right edge.
            xPos = ApplicationData.screenWidth - (20.0f * CGEngine.m_fEngineScale) + bar_width - star_width;
            real_y = yPos + bar_height * (1.0f - starRatio);
            
            Graphic2D.DrawRegion(starsBar[0], xPos, real_y, 0, 0, xPos + star_width, real_y + star_height, 1.0f, 1.0f);            
            if(!is1starParticleShowed)
            {   
                if(fScore >= fScoreForStar1)
                {
                    is1starParticleShowed = true;
                }
            }
            
            starRatio = fScoreForStar2 / fScoreForStar3;

            xPos = ApplicationData.screenWidth - (20.0f * CGEngine.m_fEngineScale) + bar_width - star_width;
            real_y = yPos + bar_height * (1.0f - starRatio);
            
            Graphic2D.DrawRegion(starsBar[1], xPos, real_y, 0, 0, xPos + star_width, real_y + star_height, 1.0f, 1.0f);            
            if(!is2starsParticleShowed)
            {   
                if(fScore >= fScoreForStar2)
                {
                    is2starsParticleShowed = true;
                }
            }
            
            starRatio = fScoreForStar3 / fScoreForStar3;

            xPos = ApplicationData.screenWidth - (20.0f * CGEngine.m_fEngineScale) + bar_width - star_width;
            real_y = yPos + bar_height * (1.0f - starRatio);
            
            Graphic2D.DrawRegion(starsBar[2], xPos, real_y, 0, 0, xPos + star_width, real_y + star_height, 1.0f, 1.0f);            
            if(!is3starsParticleShowed)
            {   
                if(fScore >= fScoreForStar3)
                {
                    is3starsParticleShowed = true;
                }
            }
            
            BombManager.Render();
        }
    }
    
    public void onUpdate(int delta_time) 
    {
        super.onUpdate(delta_time);
        

        // The counter wraps to 0 once the total passes 1000 and drops the excess, so 990 plus a 16
        // step gives 0, not 6.
        blinkInterval += delta_time;
        if(blinkInterval > 1000)  
        {
            blinkInterval = 0;   
        }        
        
        
        // Story mode labels follow the sub-mode and show money, while survival hides money and
        // uses a fixed Score: header. In any other game mode the three strings keep their previous
        // values, which start as null.
        if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
        {
            if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb)
            {
                headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GOAL_HEADER_4"); 
                valueText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nBombsAvoided);
                timeText = ""; 
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak)
            {
                headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GOAL_HEADER_3"); 
                valueText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nMaxStreak);
                timeText = ""; 
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed)
            {
                // Only the Timed sub-mode fills timeText, with the level time formatted by the
                // font's makeTimeChars.
                String szTime = ApplicationData.defaultFont.makeTimeChars(CGEngine.m_nCurrentLevelTime);
                timeText = ApplicationData.defaultFont.encodeDynamicString(szTime);
                headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GOAL_HEADER_1"); 
                valueText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)
            {
                timeText = ""; 
                headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GOAL_HEADER_5");  
                valueText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);
            }
            else if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score)
            {
                timeText = ""; 
                headerText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GOAL_HEADER_2");  
                valueText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nCoinsGathered);
            }
            else
            {
                timeText = ""; 
                headerText = ""; 
                valueText = ""; 
            }
            findByID(ID_MONEY_LABEL).setVisible(true);
            
            // Each update scales the pulse by 0.95 and clamps it at 1. A scale of 2 becomes 1.9,
            // giving a font size of 35 + 0.9 × 15 = 48.5, and the size settles back to 35.
            m_fMoneyHudTextScale *= 0.95f;
            if(m_fMoneyHudTextScale < 1.0f)
            {
                m_fMoneyHudTextScale = 1.0f;
            }
            
            findByID(ID_MONEY_TEXT).setVisible(true);
            ((UIStaticText)findByID(ID_MONEY_TEXT)).setFontSize(35 + (m_fMoneyHudTextScale - 1.0f) * 15);
            ((UIStaticText)findByID(ID_MONEY_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_nMoney));
            
        }
        else if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
        {
            findByID(ID_MONEY_LABEL).setVisible(false);
            findByID(ID_MONEY_TEXT).setVisible(false);
            
            timeText = "";
            // This header is a fixed literal passed through the font encoder rather than a
            // translated string.
            headerText = ApplicationData.defaultFont.encodeDynamicString("Score:"); 
            valueText = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore);
        }
        
        // The score pulse decays the same way as the money pulse, but in every game mode.
        m_fScoreHudTextScale *= 0.95f;
        
        if(m_fScoreHudTextScale < 1.0f)
        {
            m_fScoreHudTextScale = 1.0f;
        }
        
        // Alignment, font and size are reapplied on every update before the text is set, so the
        // layout's own settings are overridden each frame.
        st_scoreValue.setAlignment(3);
        st_scoreValue.SetFontID(0);
        st_scoreValue.setFontSize(35.0f + (m_fScoreHudTextScale - 1.0f) * 15);
        st_scoreValue.setText(valueText);
        
        st_score.setAlignment(10);
        st_score.SetFontID(0);
        st_score.setFontSize(35.0f);
        st_score.setText(headerText);

        st_time.setAlignment(6);
        st_time.SetFontID(0);
        st_time.setFontSize(35.0f);
        st_time.setText(timeText);
        
        // This uses the same sub-mode test as the constructor, since st_timetext is null
        // otherwise.
        if(CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed)
        {
            st_timetext.SetFontID(0);
            st_timetext.setFontSize(35.0f);
        }
    }
    
    public boolean onTouchUpAction(int nID)
    {
        boolean processed = true;
        
        // Only the pause button is handled; every other ID returns false.
        if(nID == ID_BUTTON_PAUSE)
        {
            onBack();
        }
        else
        {
            processed = false;
        }        
        
        return processed;
    }
        
    public void onBack() 
    {
        // Pauses the engine and makes the pause screen current at once, with this HUD as its
        // parent, without the out animation the menu screens use.
        CGEngine.m_bPause = true;
        
        SetNextScreen(new LevelPauseScreen());
        GetNextScreen().setParent(this);
        
        readyForClose = true;
                
        SetCurrentScreen(GetNextScreen());
        SetNextScreen(null);
        
        readyForClose = true;
    }    
    
    public static void DefaultTouchButtons()
    {
        m_bHideTouchButtons = false;
        
        // The jump control sits 80 scaled units in from the right edge and the slide control 80 in
        // from the left, both vertically centred and fully opaque. On a 1280-wide screen at scale
        // 1, the jump x is 1200.
        m_fTouchJumpX = ApplicationData.screenWidth - 80.0f * UIScreen.m_fScreenScale;
        m_fTouchJumpY = ApplicationData.screenHeight / 2;
        m_fTouchJumpAlpha = 1.0f;
        
        m_fTouchSlideX = 80.0f * UIScreen.m_fScreenScale;
        m_fTouchSlideY = ApplicationData.screenHeight / 2;
        m_fTouchSlideAlpha = 1.0f;
    }

    
}
