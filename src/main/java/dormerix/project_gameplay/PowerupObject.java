/*
 * Handles a single falling pickup. Create places it at -50 on the Y axis and sets its type, and
 * ConfigureType gives that type its own gravity and image. Step is called once per frame and moves
 * the pickup under gravity until it crosses the trampoline line or the ground. If it lands on a
 * very good spot of the trampoline, it grants its effect through PowerupManager, plays a sound and
 * spawns a pickup animation. Either landing sets the over state, after which Step leaves the
 * pickup untouched; Render draws the current image at the current position.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.SelectBoostScreen;

public class PowerupObject
{
	/**
	 * Set only by ConfigureType; a type outside the four known ones leaves both this and the
	 * gravity unset.
	 */
	protected CGTexture	m_pTexture;
	
	public float m_fPosX;
	public float m_fPosY;
	
	public float m_fSpeedX;
	public float m_fSpeedY;
	public float m_fDirection; // 1 - right -1 - left
	
	protected float	m_fCurrentG;		// current gravity value
	
	
	public static final float	eDefaultG	= 1000.0f;		// default gravity value
	public static final float	eWidth		= 48.0f;		// width
	public static final float	eHeight		= 48.0f;		// height
	
	
	
	public static final int eState_Jump	= 1;
	public static final int eState_Over	= 2;
	public int			m_nState;
	
	
	public static final int	eType_Shield	= 0;	
	public static final int	eType_BigSize	= 1;
	public static final int	eType_Magnet	= 2;
	public static final int	eType_Money	= 3;
	
	public static final int	eType_Last	= 4;
	
	/**
	 * Position before the latest move; Step compares it with the new position to detect a downward
	 * crossing of the trampoline and ground lines.
	 */
	public float m_fLastPosX;
	public float m_fLastPosY;
	
	protected int m_nType;
	
	
	
	public void Destroy()
	{			
	}
	
	public void Create( int nType )
	{
		m_fPosX		= (RandSync.nextInt()%70);
		m_fPosY		= (-50);
				
		m_fDirection	= 1;
		
		// By Java remainder rules RandSync.nextInt()%80 lies in -79..79, so speed X is 1 to 159
		// and always positive with direction 1; vertical speed starts at zero, so the fall begins
		// from rest.
		m_fSpeedX		= 80+(RandSync.nextInt()%80);
		m_fSpeedX		= m_fDirection*m_fSpeedX;
		m_fSpeedY		= 0;
		
		m_nState 	= eState_Jump;	
		
		m_nType	= nType;
		
		ConfigureType();
	}
	
	
	public void ConfigureType()
	{	
		if(m_nType == eType_Shield)
		{			
			// Gravity is a share of eDefaultG plus a random term, so with a zero random term the
			// shield gets 0.45*1000 = 450 against 575 for the other types and falls slower.
			m_fCurrentG = eDefaultG*0.45f + (RandSync.nextInt()%200);
			m_pTexture = TextureManager.CreateTexture("/gameplay/powerup_shield.png");	
		}
		else if(m_nType == eType_BigSize)
		{
			m_fCurrentG = eDefaultG*0.575f + (RandSync.nextInt()%200);
			m_pTexture = TextureManager.CreateTexture("/gameplay/powerup_bigsize.png");
		}
		else if(m_nType == eType_Magnet)
		{
			m_fCurrentG = eDefaultG*0.575f + (RandSync.nextInt()%200); 
			m_pTexture = TextureManager.CreateTexture( "/gameplay/powerup_magnet.png");	
		}
		else if(m_nType == eType_Money)
		{
			m_fCurrentG = eDefaultG*0.575f + (RandSync.nextInt()%200);
			m_pTexture = TextureManager.CreateTexture("/gameplay/money.png");
			
			
		}
	} 
	
	
	public void Step( int nDeltaTimeInMs )	
	{
		if( m_nState == eState_Jump )
		{
			m_fLastPosX = m_fPosX;
			m_fLastPosY = m_fPosY;
			
			float	fDeltaTimeInSeconds = nDeltaTimeInMs/1000.0f;		
			
			m_fPosX += fDeltaTimeInSeconds*m_fSpeedX;			
			// Speed Y grows first and the new speed then moves the object: 16 ms at gravity 450
			// from rest adds 7.2 to speed and 0.1152 to Y.
			m_fSpeedY += fDeltaTimeInSeconds*m_fCurrentG;
			m_fPosY += fDeltaTimeInSeconds*m_fSpeedY;
			
			// crossing the trampoline level
			if ( (m_fLastPosY < CGEngine.eTrampolineAltitude)&&(m_fPosY > CGEngine.eTrampolineAltitude))
			{
				TrampolineObject pTrampoline = CGEngine.GetTrampoline();
						
				// Away from a good spot, the object stays in the jump state and keeps falling
				// toward 710.
				if ( pTrampoline.IsVeryGoodPlace(m_fPosX) )
				{
					// Snapping to the line and leaving the jump state stop later frames from
					// crossing it again, so the effect is granted once.
					m_fPosY = CGEngine.eTrampolineAltitude;							
					m_nState = eState_Over;
					
					if ( m_nType == eType_Shield )
					{						
						PowerupManager.ActivatePowerup(eType_Shield, 8000 );			
						
						// play sound powerup
						PlaySound_GetPowerupShield();
					}
					else if(m_nType == eType_BigSize) 
					{
						PowerupManager.ActivatePowerup(eType_BigSize, 8000 );						
						
						PlaySound_GetPowerupSize();
					}
					else if(m_nType == eType_Magnet)
					{												
						// The super magnet boost lengthens the magnet from 8000 to 12000.
						if ( SelectBoostScreen.isBoostSuperMagnerActivate() )
						{
							PowerupManager.ActivatePowerup(eType_Magnet, 12000);							
							PlaySound_GetPowerupMagnet();
						}
						else
						{
							PowerupManager.ActivatePowerup(eType_Magnet, 8000 );
							PlaySound_GetPowerupMagnet();
						}
					}
					else if(m_nType == eType_Money)
					{
						// After game over no coin is counted, yet the object still ends and its
						// animation still plays.
						if ( !CGEngine.m_bGameOver )
						{
							PlaySound_GetPowerupCash();
							
							CGLevelStats.m_nCoinsGathered++;
							CGUserCareer.m_nMoney++;
							
							CGDynamicObj.AddToCurrentDynamics("get_money.do", m_fPosX, m_fPosY, 0 );
							
							HudScreen.m_fMoneyHudTextScale = 2.0f;							
						}
					}
					
					
					// Shown 24 units above the contact point, for every type.
					GetPowerupAnimationObject.NewItem(m_fPosX, m_fPosY - 24.0f);					
					
										
					m_nState = eState_Over;
					
				}
			}
			// fell past the trampoline
			if(m_fLastPosY < CGEngine.eGroundAltitude &&
					m_fPosY > CGEngine.eGroundAltitude)
			{
				// This check does not depend on the trampoline check, so a miss ends here with no
				// effect and no sound.
				m_fPosY = CGEngine.eGroundAltitude;							
				m_nState = eState_Over;
				
			}
			
		}
	} // void Step( int nDeltaTimeInMs )
	
	protected void PlaySound_GetPowerupCash()
	{		
		CGSoundSystem.Play(CGSoundSystemEnums.ePowerup_cash, false);
	}
	
	protected void PlaySound_GetPowerupMagnet()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.ePowerup_magnet, false);
	}
	
	protected void PlaySound_GetPowerupShield()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.ePowerup_shield, false);
	}
	
	protected void PlaySound_GetPowerupSize()
	{
		CGSoundSystem.Play(CGSoundSystemEnums.ePowerup_size, false);
	}
	
	public void Render()
	{					
		CGEngineRenderer.RenderPowerup(m_pTexture, m_fPosX, m_fPosY);	
	}
	
} // PowerupObject
