/*
 * Drives a monster sprite's animation state and its walk-in intro. Create raises exactly one
 * starting flag and, for rendered monsters, loads textures; Step adds elapsed milliseconds to the
 * animation clock and maps the flags to a state in fixed priority. In the idle-and-move case the
 * monster walks toward a target X, then spawns a countdown effect once, shows the trampoline, and
 * clears the intro screen when that effect has stopped. setEatingAnim switches between eating and
 * moving, and Render draws only when both the static and the per-instance visibility flags are
 * set.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.system.Options;

public class MonsterObject {
	
	/**
	 * State codes written by Step according to whichever animation flag wins.
	 */
	public static final int eMonsterState_Idle 	 					= 0; 
	public static final int eMonsterState_Roar 	 					= 1;
	public static final int eMonsterState_Eat 	 					= 2;
	public static final int eMonsterState_Before_Eat 				= 3;
	public static final int eMonsterState_Before_Roar 				= 4;
	public static final int eMonsterState_After_Eat_Before_Roar 	= 5;
	
	public static final float eWidth 	= 300.0f; 
	public static final float eHeight	= 300.0f;
	public static final float eWidthDialog 	= 150.0f; 
	public static final float eHeightDialog	= 150.0f;

	public float 				m_fPosX = 240.0f,
								m_fPosY = 450.0f;

	/**
	 * X that the idle-and-move branch walks toward before the countdown starts.
	 */
	public float				m_fTargetPosX = 470.0f;		
	
	public int 					monsterState;
	
	/**
	 * animTime sums milliseconds and currFrame derives from it at 35 ms per frame; neither wraps.
	 */
	public int 					currFrame, animTime;
	
	public boolean 				bAnimStart, bAnimIdleAndMove, bAnimRoar, bAnimEat,
		  						bAnimAfterEat, bAnimBeforeRoar, bAnimBeforeEat;
    public boolean 				bMonsterIsReady = false;
	
	/**
	 * Ping-pong index sequence 0..5..1 run twice, 20 entries, staying inside the six eat textures.
	 */
	public final int[] 		frameEat = {
		0,1,2,3,4,5,4,3,2,1
		,0,1,2,3,4,5,4,3,2,1
	};
					
	/**
	 * Ping-pong 0..11..1 twice plus a final 0, 45 entries, with indices within the twelve textures
	 * of monsterFrames_Arr.
	 */
	public final int[] 		frameRoar = {
		0,1,2,3,4,5,6,7,8,9,10,11,10,9,8,7,6,5,4,3,2,1
		,0,1,2,3,4,5,6,7,8,9,10,11,10,9,8,7,6,5,4,3,2,1
		,0
	};

	protected CGTexture 			monsterFrames_Arr[] = null;
	protected CGTexture 			monsterFrames_To_Arr[] = null;
	protected CGTexture 			monsterFrames_To_Eat[] = null;
	protected CGTexture 			monsterFrames_Eat[] = null;
	protected CGTexture 			monsterFrames_Iddle[] = null;
	protected CGTexture 			monsterFrame_To_Iddle = null;
	protected CGTexture 			monsterDialogMessage; 
	
	
	public static boolean 			isVisible = true;
	/**
	 * Static, so one countdown is shared by all instances; Step sets it on arrival and polls it on
	 * later steps.
	 */
	public static CGDynamicObj 		m_pDyn_321Counting = null;
	
	
	/**
	 * False makes a logic-only instance: no textures load, it starts in idle-and-move, and Step
	 * pins X past the target.
	 */
	private boolean 				isMonsterRendered = true;

	public MonsterObject() {
		monsterState = eMonsterState_Idle;
		monsterFrames_To_Arr = null;
		monsterFrames_Arr = null;
		monsterFrames_To_Eat = null;
		monsterFrames_Eat = null;
		monsterFrames_Iddle = null;
		monsterFrame_To_Iddle = null;
	}
	
	public MonsterObject(boolean isMonsterRendered) {
		this.isMonsterRendered = isMonsterRendered;
		
		monsterState = eMonsterState_Idle;
		monsterFrames_To_Arr = null;
		monsterFrames_Arr = null;
		monsterFrames_To_Eat = null;
		monsterFrames_Eat = null;
		monsterFrames_Iddle = null;
		monsterFrame_To_Iddle = null;
	}

	public void Create() {
		if(isMonsterRendered) {
			bAnimStart = true;
			bAnimAfterEat = false;
			bAnimBeforeEat = false;
			bAnimBeforeRoar = false;
			bAnimEat = false;
			bAnimIdleAndMove = false;
			bAnimRoar = false;
			loadFrames();
		}
		else {
			bAnimIdleAndMove = true;
			bAnimAfterEat = false;
			bAnimBeforeEat = false;
			bAnimBeforeRoar = false;
			bAnimEat = false;
			bAnimStart = false;
			bAnimRoar = false;
		}
	}

	public void Reset()
	{
	}
	
	public void SetPos(float fPosX)
	{
		m_fPosX = fPosX;
	}

	public void Destroy()
	{
		
	}

	public void Step(int nDeltaTimeInMs) {
		animTime += nDeltaTimeInMs;
		// Example: 700 ms accumulated gives frame 20.
		currFrame = animTime / 35;
		
		if(!isMonsterRendered) {
			// Target plus one satisfies the arrival test, so the walk is skipped and the countdown
			// starts at once.
			m_fPosX = m_fTargetPosX + 1.0f;
			bAnimIdleAndMove = true;
		}
		
		// The first true flag wins, so bAnimStart hides every flag below it.
		if(bAnimStart)
		{
		monsterState = eMonsterState_Idle;
		}
		else if(bAnimRoar)
		{
		monsterState = eMonsterState_Roar;
		}
		else if(bAnimBeforeRoar)
		{
		monsterState = eMonsterState_Before_Roar;
		}
		else if(bAnimBeforeEat)
		{
		monsterState =eMonsterState_Before_Eat;
		}
		else if(bAnimAfterEat)
		{
		monsterState =eMonsterState_After_Eat_Before_Roar;
		}
		else if(bAnimEat)
		{
		monsterState =eMonsterState_Eat;
		}
		
		else if(bAnimIdleAndMove)
		{
			monsterState =eMonsterState_Idle;
			
			if(m_fPosX < m_fTargetPosX)
			{
				// Fixed 4 units per step, independent of elapsed time; from 240 to 470 takes 58
				// steps.
				m_fPosX += 4f;
			}
			else if(m_fPosX >= m_fTargetPosX && !bMonsterIsReady)
			{
				// Runs once, because bMonsterIsReady is set next; the effect file name carries the
				// current language postfix.
				m_pDyn_321Counting = CGDynamicObj.AddToCurrentDynamics("321" + MyGame.langPostfix[Options.languageID] + ".do",
                        240.0f, 400f, 0f);
				TrampolineObject.isVisible = true; 
            	bMonsterIsReady = true;
			}
			else if(bMonsterIsReady)
			{
				// Depends on the countdown created in the branch above on an earlier step.
				if(!m_pDyn_321Counting.IsStarted()) {
					CGEngine.showIntroScreen = false;
				}
			}
			
		}
		
		
	}



	public void setEatingAnim(boolean value){
            // Crumbs spawn when eating starts.
            if(value && !bAnimBeforeEat){ CGDynamicObj.AddToCurrentDynamics("crumbs_mouth.do", 400.0f, 540.0f, 0f); }

            // Turning eating on also clears moving, so Step picks Before_Eat unless a higher flag
            // is set.
            bAnimBeforeEat = value;
            bAnimIdleAndMove = !value;
	}
	
	public boolean IsEatingAnim(){
		return bAnimBeforeEat;
	}

	public void Render() {
		if(isVisible && isMonsterRendered) CGEngineRenderer.RenderMonster(this, m_fPosX, m_fPosY);
	}
	
	private void loadFrames()
	{
		
		

		// Each array is filled with the same single texture: 13, 6, 4, 12 and 3 slots.
		monsterFrames_Iddle = new CGTexture[13];
		monsterFrames_Eat = new CGTexture[6];
		monsterFrames_To_Eat = new CGTexture[4];
		monsterFrames_Arr = new CGTexture[12];
		monsterFrames_To_Arr = new CGTexture[3];
		monsterDialogMessage = new CGTexture();

		monsterFrame_To_Iddle = TextureManager.CreateFilteredTexture("/gameplay/monster/monster_01_to_idle_1.png");
		monsterDialogMessage = TextureManager.CreateFilteredTexture("/menu/dymek.png");

		for(int i=0; i<13; i++)
		{
		monsterFrames_Iddle[i] = monsterFrame_To_Iddle;
		}
		for(int i=0; i<6; i++)
		{
		monsterFrames_Eat[i] = monsterFrame_To_Iddle;
		}

		for(int i=0; i<4; i++)
		{
		monsterFrames_To_Eat[i] = monsterFrame_To_Iddle;
		}
		for(int i=0; i<12; i++)
		{
		monsterFrames_Arr[i] = monsterFrame_To_Iddle;
		}
		for(int i=0; i<3; i++)
		{
		monsterFrames_To_Arr[i] = monsterFrame_To_Iddle;
		}
	}
}
