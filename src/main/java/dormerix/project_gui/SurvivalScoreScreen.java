/*
 * Shows the survival results after a run. It pauses and deactivates the engine, records a new best
 * survival score for the current world, and displays the run score and the best score as
 * translated labels with the numbers appended. While the screen is open, every onUpdate call marks
 * the first-survival achievement and each time-based one whose threshold the run reached. Exit
 * goes through LoadingMenuScreen(true) and retry through LoadingScreen; both reset the engine
 * flags and close with transition and animation out.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends UIScreen 
{
	//ID-ki dziecmi ekranu oraz wartosc
	protected static final int ID_STATIC_TITLE=15;
    
    protected static final int ID_STATIC_STATS1 =16;
    protected static final int ID_STATIC_STATS2 =17;
    protected static final int ID_STATIC_STATS3 =18;
    protected static final int ID_STATIC_STATS4 =19;
        
    protected static final int ID_IMAGE_MEDAL =80;
        
	protected static final int ID_BUTTON_EXIT =40;
	protected static final int ID_BUTTON_RETRY =50;
    
    protected static int []m_nMedalIndexes={1,2,3,2};
    
     protected boolean m_bEndOfCareer=false;
    
    protected CGTexture[]  m_textures = null;
    
     protected int m_nCurrentMedalIndex =0;
     
	public SurvivalScoreScreen(int nScore)
	{
        
		// The engine is paused before the layout is loaded; the flag is set again, together with
		// m_bGameActive, further down.
		CGEngine.m_bPause = true;
		loadFromFile("/score2_view.lrs");
                
              
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(0.8f);
		findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(0.8f);
        
		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TITLE);
		st.setFontSize(36);
		String szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS");
		st.setText(szText);
		st.setAlignment(17);
				
               
                
         
            // The best score for the current world is replaced only when it is strictly beaten, so
            // an equal score leaves it as is. The update runs before the labels, so the best-score
            // line already includes this run.
            if(CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld]<CGLevelStats.m_nScore)
            {

               CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld] =CGLevelStats.m_nScore;
            }
         
         
        ((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(40);
        ((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
        // The label comes from the translation table and the number is appended after a space
        // through the default font's encodeDynamicString; for example, a score of 1500 adds the
        // string " 1500".
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_USER_SCORE_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString(" "+ (CGLevelStats.m_nScore));              
        ((UIStaticText)findByID(ID_STATIC_STATS1)).setText(szText);
        
        ((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(40);
        ((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString(" "+ CGUserCareer.m_arrBestSurvivalScore[CGEngine.m_nCurrentWorld]);              
        ((UIStaticText)findByID(ID_STATIC_STATS2)).setText(szText);
                
        
                
               
            m_nModalScreen=1;
            
            CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = true;
           
         // The parent is not drawn behind this screen.
         bDrawParent =false;
        
        // There is no transition on the way in; closing uses the black transition with 300, which
        // exit and retry start with StartTransitionOut.
        SetTransition(eTransitionType_None, eTransitionType_Black, 300);
        
               

	}
     
     
         @Override
    public void onFocusBack()
    {
        super.onFocusBack();
        
        // When focus returns to this screen, the application is switched back to game mode.
        ApplicationData.setGameMode();
        
       

    }
     
     public void drawBackground()
    {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
        
    }
     
     public void onBack()
     {
         
          // Exit leads to LoadingMenuScreen with true, and the engine is left inactive and
          // unpaused.
          SetNextScreen( new LoadingMenuScreen(true));
          readyForClose = true;
          StartAnimationOut();
          StartTransitionOut();
          CGEngine.m_bGameActive =false;
          CGEngine.m_bPause =false;
     }

     
      public void onUpdate(int deltaTimeInMs)
      {
          super.onUpdate(deltaTimeInMs);
          
          // This runs on every frame, so these calls repeat with the same ids for as long as the
          // screen is open.
          CGAchievements.completeAchievement(CGAchievements.eAchi_firstTimeInSurvival);
          
          // osiagniecia za czas przetrwania w sekundach
          if(CGLevelStats.m_nTimeStatsInMs/1000>=60)
              CGAchievements.completeAchievement(CGAchievements.eAchi_60secSurvived);

          // Times are compared in whole seconds by integer division, and each threshold is checked
          // on its own. For example, 59999 ms gives 59 and completes no time achievement, while
          // 150000 ms gives 150 and completes only the 60 and 120 second ones.
          if(CGLevelStats.m_nTimeStatsInMs/1000>=120)
              CGAchievements.completeAchievement(CGAchievements.eAchi_120secSurvived);

          if(CGLevelStats.m_nTimeStatsInMs/1000>=300)
              CGAchievements.completeAchievement(CGAchievements.eAchi_300secSurvived);

          if(CGLevelStats.m_nTimeStatsInMs/1000>=600)
              CGAchievements.completeAchievement(CGAchievements.eAchi_600secSurvived);

          if(CGLevelStats.m_nTimeStatsInMs/1000>=1200)
              CGAchievements.completeAchievement(CGAchievements.eAchi_1200secSurvived);

      }
        
      public boolean onTouchUpAction(int nID)
	{
          boolean bResult = true;
		if ( nID == ID_BUTTON_EXIT )
		{
                        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
			onBack();
		}
		else  if (nID == ID_BUTTON_RETRY)
		{
                         CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
                          
                         // Retry switches to main menu mode, resets the engine flags and clears
                         // the parent before handing over to a new LoadingScreen.
                         ApplicationData.setMainMenuMode();
                         CGEngine.m_bGameActive = false;
                         CGEngine.m_bPause =false; 
                         setParent(null);
                         SetNextScreen( new LoadingScreen() );
                        readyForClose = true;
                        StartTransitionOut();
                        StartAnimationOut();
                       
                        
		}
                else
                    bResult =false;
                return bResult;
	} 
	
}
