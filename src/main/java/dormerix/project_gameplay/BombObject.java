/*
 * Models one falling bomb. Create places it above the screen in a waiting state, and Step counts
 * down that delay before applying gravity every frame. The bomb bounces off the player's head when
 * the trampoline reports a good place. It ends when it hits the trampoline at a very good place or
 * reaches the ground. A trampoline hit explodes and reports a loss for the current game mode
 * unless a shield powerup absorbs it. Render draws only a blinking warning marker during the
 * delay; while the bomb falls, Step moves its dynamic object to the bomb's position.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SelectBoostScreen;

public class BombObject
{
	//////////////////////////////////////////////////////////////
	// CONSTANTS
	//////////////////////////////////////////////////////////////
	
	public static final float eWidth = 72.0f;		//width
	public static final float eHeight = 72.0f;		//height
	
	/**
	 * States run Start (waiting out the delay), Jump (falling) and Over, after which
	 * BombManager.Step removes the bomb.
	 */
	public static final int eState_Start = 0;
	public static final int eState_Jump = 1;
	public static final int eState_Over = 2;	
	
	//////////////////////////////////////////////////////////////
	// METHODS
	//////////////////////////////////////////////////////////////
	
	/* constructor */
	public BombObject()
	{
	}
	
	
	public void Destroy()	
	{		
	}
	
	public void Create(int nX, int nDelayTime)
	{
		m_fPosX = nX;
		m_fPosY = -100f;
		
		m_fSpeedY = 30f;
		m_fSpeedX = 0f;
		
		m_nState = eState_Start;
		m_nStartTime = 0;
		m_nDelayTime = nDelayTime;
		
		ConfigureType();
	}
	
	/**
	 * Java's % keeps the sign of a negative draw, so gravity lies between 601 and 799 when the
	 * draw can be negative. The dynamic is created at (1000, 1000) and stays there until the bomb
	 * starts falling.
	 */
	public void ConfigureType()
	{		
		//configure speed
		m_fCurrentG = 700.0f + (RandSync.nextInt() % 100);
				
		//texture
		m_pPreTexture = TextureManager.CreateTexture("/gameplay/bomb_indicator.png");
		
		m_pDynamic = CGDynamicObj.AddToCurrentDynamics("bomb.do", 1000, 1000, 0);
	}
	
	
	protected void PlaySoundDropBomb()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eDropBomb, false);
	}

	protected void PlaySoundBombHitShield()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eBombShieldAbsorb, false);
	}

	protected void PlaySoundBombHitGround()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eBombHitGround, false);
	}

	protected void PlaySound_HeadKick()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eHeadKick, false);
	}

	protected void PlaySound_BombBigExplode()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eBomb, false);
	}
	
	public void Step(int nDeltaTimeInMs)
	{
		//start delay
		if (m_nState == eState_Start)
		{
			m_nStartTime += nDeltaTimeInMs;
			// m_nStartTime here holds elapsed delay time, not a clock reading; the fall starts
			// from y = -100.
			if (m_nStartTime >= m_nDelayTime)
			{
				m_nState = eState_Jump;
				
				//start position
				m_fPosY = -100.0f;
				
				PlaySoundDropBomb();
			}
		}
		
		//check collision with trampoline -> perfect kick?
		if (m_nState == eState_Jump)
		{
			//last position
			m_fLastPosY = m_fPosY;
			
			//speed
			float dt = nDeltaTimeInMs / 1000.0f;				
			// Explicit Euler step: with dt = 0.016, speed 30 and gravity 700, the speed becomes
			// 41.2 and y grows by about 0.66.
			m_fSpeedY += m_fCurrentG * dt;					
			m_fPosY += m_fSpeedY * dt;
			m_fPosX += m_fSpeedX * dt;
			
			//collision with head level?
			if (((m_fLastPosY + (eHeight / 2)) < CGEngine.eHumanHeadAltitude) && ((m_fPosY + (eHeight / 2)) >= CGEngine.eHumanHeadAltitude))
			{
				// This runs only on the frame where y + 36 goes from below the head altitude to at
				// or past it; a bomb outside a good place keeps falling.
				if (CGEngine.GetTrampoline().IsGoodPlace(m_fPosX))
				{			
						m_fPosY = CGEngine.eHumanHeadAltitude - (eHeight / 2);
						
						m_fSpeedY = Math.abs(m_fSpeedY);
						// The bounce speed is upward, between -1 and -699 when the remainder can
						// be negative.
						m_fSpeedY = -(350 + (RandSync.nextInt() % 350));
						
						//speed in X
						m_fSpeedX = -50 + (RandSync.nextInt() % 100);

						//tell trampoline to be deflected
						CGEngine.GetTrampoline().SetDeflection(12.0f);
						
						//play sound
						PlaySound_HeadKick();
						
						//do dynamic
						CGDynamicObj.AddToCurrentDynamics("bounce_head.do", m_fPosX, m_fPosY, 0);

				}
			}
			//trampoline level hit?
			if (((m_fLastPosY + (eHeight / 2)) < CGEngine.eTrampolineAltitude) && ((m_fPosY + (eHeight / 2)) >= CGEngine.eTrampolineAltitude)
					&& CGEngine.GetTrampoline().IsVeryGoodPlace(m_fPosX))
			{
				// A trampoline hit counts only at a very good place; anywhere else the bomb keeps
				// falling to the ground.
				m_fPosY = CGEngine.eTrampolineAltitude;
				m_nState = eState_Over;
				
				if (m_pDynamic != null)
				{
					m_pDynamic.Stop();
					CGDynamicObj.RemoveFromCurrentDynamics(m_pDynamic, (char)0);
				}
						
				//shield powerup?
				if (!PowerupManager.IsPowerup_Shield())
				{
					//explosion
					ExplodeAnimationObject.NewItem(m_fPosX, m_fPosY - (eHeight / 2), true, 0);
					CrashAnimationObject.NewItem(m_fPosX, m_fPosY - (eHeight / 2));
					
					// Adds four more explosions at random offsets around the impact, starting 300,
					// 600, 900 and 1200 ms later.
					for (int i = 1; i <= 4; i++)
					{
						float fAddX = (RandSync.nextInt() % 80) - 40;
						float fAddY = (RandSync.nextInt() % 80) - 40;
				
						boolean bBig = true;
						// A draw above 50 gives a small explosion instead of a big one.
						if (RandSync.nextInt(100) > 50)
							bBig = false;
						ExplodeAnimationObject.NewItem(m_fPosX + fAddX, m_fPosY - (eHeight / 4) + fAddY, bBig, i * 300);	
					}						
					
					//play sound
					PlaySound_BombBigExplode();
					
					//lost game
					if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb)
						CGEngine.EventLostBombMode(true);
					else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Normal)
					CGEngine.EventLostNormalMode(true);
					else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Score)
					CGEngine.EventLostMoney(true);
					else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak)
					CGEngine.EventStreakModeLost(false);
					else if (CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Timed)
					CGEngine.EventLostTimedMode(false);
					else
					CGEngine.EventLost(true);
						
					CGEngine.GetTrampoline().m_bAfterBomb = true;					
					CGEngine.GetTrampoline().m_nCurrentFrame = 0;
					CGEngine.GetTrampoline().m_nLastFrameTime = 0;
					
					CGEngine.m_bBombFailed = true;
					
				}
				else
				{
					PowerupManager.m_nShieldCounter++;
					PlaySoundBombHitShield();
					
					//check shield boost
					if (SelectBoostScreen.isBoostTopShieldActivate())
					{
						// With the top shield boost, the shield absorbs three bombs before it is
						// turned off; without the boost, the first bomb turns it off.
						if (PowerupManager.m_nShieldCounter >= 3)
						{
							PowerupManager.DisactivatePowerup(PowerupObject.eType_Shield);
							CGSoundSystem.Play(CGSoundSystemEnums.eBombShieldAbsorb, false);
						}
						
					} // boost activated
					else
					{
						PowerupManager.DisactivatePowerup(PowerupObject.eType_Shield);
						CGSoundSystem.Play(CGSoundSystemEnums.eBombShieldAbsorb, false);								
					}
					
				} // shield powerup set
				
			} //trampoline level
		
			// ground hit
			if (m_fPosY >= CGEngine.eGroundAltitude)
			{
				m_fPosY = CGEngine.eGroundAltitude;
				m_nState = eState_Over;
					
				if (m_pDynamic != null)
				{
					m_pDynamic.Stop();
					CGDynamicObj.RemoveFromCurrentDynamics(m_pDynamic, (char)0);
				}
				
				CGDynamicObj.AddToCurrentDynamics("bomb_explode_ground.do", m_fPosX, m_fPosY, 0);
				
				//play sound
				PlaySoundBombHitGround();
				
				//more stats
				if ((CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Bomb) && (!CGEngine.m_bGameOver))
					CGLevelStats.m_nBombsAvoided++;
			}			
			
			// Keeps the dynamic on the bomb; on the frame the bomb ends, this applies the clamped
			// final position.
			if (m_pDynamic != null)
				m_pDynamic.SetPosition(m_fPosX, m_fPosY, 0);
			
		} //bomb falling
	}
	
	public void Render()
	{

		if(m_nState==eState_Start)
		{
			// Blink example: with 1000 ms left, 1000 % 300 = 100, so the marker shows; with 1100
			// ms left the remainder is 200, so it hides. The marker blinks 150 ms on and 150 ms
			// off during the last 1200 ms.
			int nT = m_nDelayTime - m_nStartTime;



			if (nT <= 1200)
			{
				if ((nT % 300) < 150)
				{
					CGEngineRenderer.RenderBomb(this, m_pPreTexture, m_fPosX, eHeight / 2);
				}
			}
			
			
		}		
	}
	
	//////////////////////////////////////////////////////////////
	// DATA
	//////////////////////////////////////////////////////////////
	
	public int m_nStartTime;
	/**
	 * m_nStartTime counts elapsed delay up to this limit.
	 */
	public int m_nDelayTime;

	//position
	public float m_fPosX;
	public float m_fPosY;
	public float m_fLastPosY;
	
	//speed
	public float m_fSpeedX;
	public float m_fSpeedY;
	
	/**
	 * Gravity for this bomb, chosen in ConfigureType.
	 */
	protected float m_fCurrentG;
	
	public int m_nState;
	
	protected CGTexture m_pPreTexture; // warning indicator texture shown before the drop
	
	CGDynamicObj m_pDynamic = null;

	
}
