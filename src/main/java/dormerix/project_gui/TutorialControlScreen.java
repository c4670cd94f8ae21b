/*
 * Shows a control tutorial over the game. When it is built, it pauses the engine and turns off the
 * tutorial flag for the current game mode. The next button resumes the game and animates the
 * screen out. onBack restores the pause flag saved before construction and closes the screen,
 * giving it a LoadingScreen parent if none is set.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class TutorialControlScreen extends UIScreen 
{
    
	//ID-ki dziecmi ekranu oraz wartosc

    protected static final int ID_BUTTON_NEXT =60;
    
   
    
    
     /**
      * Set by the field initialiser before the constructor body pauses the engine, so it keeps the
      * earlier pause state.
      */
     private boolean m_bWasPause = CGEngine.m_bPause;
    
    
	public TutorialControlScreen()
	{
            CGEngine.m_bPause =true;
                
		
                m_nModalScreen=1;
                loadFromFile("/game_tutor_view.lrs");
                
                // 2 - tryb przetrwania, 1 - tryb fabularny
                if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
                    CGUserCareer.isSurvivalTutorialOn = false;
                else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
                    CGUserCareer.isStoryTutorialOn = false;
             
	}
        

   
      
        
         @Override
    public void onUpdate(int deltaTimeInMs)
    {
              super.onUpdate(deltaTimeInMs);

         

    }
    
      
     public void onBack()
     {
          CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
          
          if(getParent()==null)
              setParent(new LoadingScreen());
          // the engine's pause goes back to what it was before the overlay
          CGEngine.m_bPause = m_bWasPause;
          
         SetNextScreen( null);
          readyForClose = true;
          
      
         
     }
      
      public boolean onTouchUpAction(int nID)
	{
          boolean bResult = true;
		 if (nID == ID_BUTTON_NEXT)
		{
                        CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
                        SetNextScreen( null);
                         CGEngine.m_bGameActive =true;
                         // Next always resumes: active is set true and pause false, whatever
                         // m_bWasPause held.
                         CGEngine.m_bPause =false;
                          readyForClose = true;
                        StartAnimationOut();
                          if(!m_bWasPause)
                          {
                                CGEngine.m_bPause =false;
                          }
                          
                         
		}
                else
                    bResult =false;
                return bResult;
	} 
	
}
