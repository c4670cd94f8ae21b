/*
 * Controls a horizontally moving character whose position is clamped to [102.4, 377.6]. It picks
 * walk, hit and dead animation frames and places two dust particle effects beside it. It also
 * answers whether a given x falls in the "very good" zone near its centre or in the "good" ring
 * around that zone. Create must run before Step: it loads the textures and dust effects and calls
 * Reset. Step re-derives the size mode from the powerup state every frame, and the place checks
 * use that mode and the boost flag. Visibility is one static flag shared by all instances.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SelectBoostScreen;

import java.lang.reflect.Array;

public class TrampolineObject 
{

	public  static final float eMinPos = 102.4f;
	public  static final float eMaxPos = 377.6f;
		
	/**
	 * Milliseconds that must pass before the animation moves to the next frame.
	 */
	public static final int eChangeFrameTime = 40;
	
	public int m_nCurrentFrame;
	public int m_nLastFrameTime;
	public float m_fLastPosX;
	public float m_fPosX;
	/**
	 * Strength of the current hit, kept at the largest value passed to SetDeflection and decayed
	 * by Step; above 2 it shows frame 16.
	 */
	public float m_fDeflactionY;
	public int m_nMode; //0 - normal, 1 - big
	
	public static final float eHeight = 102.4f;
	public static final float eWidth = 102.4f;
	public static final float eGoodWidthSmall = 102.4f;
	public static final float eVeryGoodWidthSmall = 51.2f;
	public static final float eGoodWidthLarge = 117.759995f;
	public static final float eVeryGoodWidthLarge = 66.56f;
	
	public static final float eBoostGoodWidthSmall = 112.64f;
	public static final float eBoostVeryGoodWidthSmall = 61.440002f;
	public static final float eBoostGoodWidthLarge = 128.0f;
	public static final float eBoostVeryGoodWidthLarge = 76.8f;
	
	/**
	 * Countdown in milliseconds, set to 100 by any SetPos that changes the position; the walk
	 * animation runs while it is positive.
	 */
	public int m_nLastMoveTime;
	/**
	 * When true, Step plays the dead frames and both place checks return false.
	 */
	public boolean m_bAfterBomb;
	public boolean m_bLockStearing;
	
	public boolean isTrampolineInMove = false;
	
	public CGDynamicObj m_pDyn_UnicornDustLeft                = null;
	public CGDynamicObj m_pDyn_UnicornDustRight				  = null;
	
	public static CGDynamicObj m_pDyn_TrampHit			      = null; 
	
	protected CGTexture[][] m_pMainTexture  = null;
	protected CGTexture[][] m_pDeadTexture;
	protected CGTexture m_pShieldTexture    = null;
	protected CGDynamicObj m_pDynaShield    = null;
	protected CGTexture[] m_pTrampolineTextures = null;

	protected CGTexture m_pMagnetTexture;
	/**
	 * Static, so setTrampolineVisible on any instance hides or shows every instance and its dust.
	 */
	public static boolean isVisible = true;
	
	/**
	 * Row 0 is loaded from the _L images and row 1 from the _R images. Frames 0 to 15 cycle
	 * through images 1 to 6, and frame 16, which repeats image 5, is reached only through
	 * deflection in Step. The 8 dead frames match the clamp at 7 in Step's after-bomb branch. The
	 * dust effects start at (-1000, -1000) so they are off-screen until Step places them.
	 */
	public void Create()
	{
		int [] size = {2, 17};
		m_pMainTexture = (CGTexture[][])Array.newInstance(CGTexture.class,size);
	    m_pMainTexture[0][0] = TextureManager.CreateTexture("/gameplay/thief_L_1.png");
	    m_pMainTexture[0][1] = TextureManager.CreateTexture("/gameplay/thief_L_2.png");
	    m_pMainTexture[0][2] = TextureManager.CreateTexture("/gameplay/thief_L_3.png");
	    m_pMainTexture[0][3] = TextureManager.CreateTexture("/gameplay/thief_L_4.png");
	    m_pMainTexture[0][4] = TextureManager.CreateTexture("/gameplay/thief_L_5.png");
	    m_pMainTexture[0][5] = TextureManager.CreateTexture("/gameplay/thief_L_6.png");
	    m_pMainTexture[0][6] = TextureManager.CreateTexture("/gameplay/thief_L_1.png");
	    m_pMainTexture[0][7] = TextureManager.CreateTexture("/gameplay/thief_L_2.png");
	    m_pMainTexture[0][8] = TextureManager.CreateTexture("/gameplay/thief_L_3.png");
	    m_pMainTexture[0][9] = TextureManager.CreateTexture("/gameplay/thief_L_4.png");
	    m_pMainTexture[0][10] = TextureManager.CreateTexture("/gameplay/thief_L_5.png");
	    m_pMainTexture[0][11] = TextureManager.CreateTexture("/gameplay/thief_L_6.png");
	    m_pMainTexture[0][12] = TextureManager.CreateTexture("/gameplay/thief_L_1.png");
	    m_pMainTexture[0][13] = TextureManager.CreateTexture("/gameplay/thief_L_2.png");
	    m_pMainTexture[0][14] = TextureManager.CreateTexture("/gameplay/thief_L_3.png");
	    m_pMainTexture[0][15] = TextureManager.CreateTexture("/gameplay/thief_L_4.png");
	    m_pMainTexture[0][16] = TextureManager.CreateTexture("/gameplay/thief_L_5.png");
	    m_pMainTexture[1][0] = TextureManager.CreateTexture("/gameplay/thief_R_1.png");
	    m_pMainTexture[1][1] = TextureManager.CreateTexture("/gameplay/thief_R_2.png");
	    m_pMainTexture[1][2] = TextureManager.CreateTexture("/gameplay/thief_R_3.png");
	    m_pMainTexture[1][3] = TextureManager.CreateTexture("/gameplay/thief_R_4.png");
	    m_pMainTexture[1][4] = TextureManager.CreateTexture("/gameplay/thief_R_5.png");
	    m_pMainTexture[1][5] = TextureManager.CreateTexture("/gameplay/thief_R_6.png");
	    m_pMainTexture[1][6] = TextureManager.CreateTexture("/gameplay/thief_R_1.png");
	    m_pMainTexture[1][7] = TextureManager.CreateTexture("/gameplay/thief_R_2.png");
	    m_pMainTexture[1][8] = TextureManager.CreateTexture("/gameplay/thief_R_3.png");
	    m_pMainTexture[1][9] = TextureManager.CreateTexture("/gameplay/thief_R_4.png");
	    m_pMainTexture[1][10] = TextureManager.CreateTexture("/gameplay/thief_R_5.png");
	    m_pMainTexture[1][11] = TextureManager.CreateTexture("/gameplay/thief_R_6.png");
	    m_pMainTexture[1][12] = TextureManager.CreateTexture("/gameplay/thief_R_1.png");
	    m_pMainTexture[1][13] = TextureManager.CreateTexture("/gameplay/thief_R_2.png");
	    m_pMainTexture[1][14] = TextureManager.CreateTexture("/gameplay/thief_R_3.png");
	    m_pMainTexture[1][15] = TextureManager.CreateTexture("/gameplay/thief_R_4.png");
	    m_pMainTexture[1][16] = TextureManager.CreateTexture("/gameplay/thief_R_5.png");

	    int [] size2 = {2, 8};
		m_pDeadTexture = (CGTexture[][])Array.newInstance(CGTexture.class,size2);	    
	    m_pDeadTexture[0][0] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_1.png");
	    m_pDeadTexture[0][1] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_2.png");
	    m_pDeadTexture[0][2] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_3.png");
	    m_pDeadTexture[0][3] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_4.png");
	    m_pDeadTexture[0][4] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_5.png");
	    m_pDeadTexture[0][5] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_6.png");
	    m_pDeadTexture[0][6] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_7.png");
	    m_pDeadTexture[0][7] = TextureManager.CreateTexture("/gameplay/thief_L_Dead_8.png");

	    m_pDeadTexture[1][0] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_1.png");
	    m_pDeadTexture[1][1] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_2.png");
	    m_pDeadTexture[1][2] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_3.png");
	    m_pDeadTexture[1][3] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_4.png");
	    m_pDeadTexture[1][4] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_5.png");
	    m_pDeadTexture[1][5] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_6.png");
	    m_pDeadTexture[1][6] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_7.png");
	    m_pDeadTexture[1][7] = TextureManager.CreateTexture("/gameplay/thief_R_Dead_8.png");	    
	    
	    
	    m_pTrampolineTextures = new CGTexture[3] ;
	    m_pTrampolineTextures[0] = TextureManager.CreateTexture("/gameplay/thief_bag.png");
	    m_pTrampolineTextures[1] = TextureManager.CreateTexture("/gameplay/thief_bag_shadow.png");
	    m_pTrampolineTextures[2] = TextureManager.CreateTexture("/gameplay/thief_bag_dead_shadow.png");
	    
		m_pShieldTexture = TextureManager.CreateTexture("/gameplay/trampoline_shield.png");
		m_pMagnetTexture = TextureManager.CreateTexture("/gameplay/trampoline_magnes.png");
		m_nMode = 0;
		m_fDeflactionY = 0.0f;
		
		m_pDyn_UnicornDustLeft  = CGDynamicObj.AddToCurrentDynamics("unicorn_walk.do", -1000.0f, -1000.0f, 0.0f);
		m_pDyn_UnicornDustRight = CGDynamicObj.AddToCurrentDynamics("unicorn_walk.do", -1000.0f, -1000.0f, 0.0f);
		
		Reset();
	}
	
	/**
	 * 240 is the midpoint of eMinPos and eMaxPos: (102.4 + 377.6) / 2. Mode and deflection are
	 * left unchanged here; Step overwrites mode on every call.
	 */
	public void Reset()
	{
		m_fPosX = 240.0f;
		m_fLastPosX = m_fPosX;
		m_nLastFrameTime = 0;
		m_nCurrentFrame = 0;
		m_nLastMoveTime = 0;
		m_bAfterBomb = false;
	}
	
	/**
	 * The previous position is recorded before clamping, so SetPos(50) from 240 stores 102.4 and
	 * still counts as a move.
	 */
	public void SetPos(float fPosX)
	{
		m_fLastPosX = m_fPosX;
		m_fPosX = fPosX;
		if (m_fPosX < eMinPos)
		{
			m_fPosX = eMinPos;
		}
		else
		if (m_fPosX > eMaxPos)
		{
			m_fPosX = eMaxPos;
		}
		if (m_fPosX != m_fLastPosX)
			m_nLastMoveTime = 100;
	}
	
	public void Destroy()
	{
		
	}
	
	/**
	 * True only when the distance d from the centre is strictly between the very-good width and
	 * the good width. For example, in normal mode without boost, d = 80 gives 51.2 < 80 < 102.4,
	 * so the result is true. At d = 51.2 this returns false, while IsVeryGoodPlace returns true,
	 * so the two zones never overlap. At d = 102.4 or more, both return false.
	 */
	public boolean IsGoodPlace(float fPosX)
	{
		boolean bVal = false;
		
		if (!m_bAfterBomb)
		{
			if (SelectBoostScreen.isBoostLargeBagActivate())
			{
				if (m_nMode == 0)
				{
			
					if (Math.abs(fPosX - GetMiddleX()) < (eBoostGoodWidthSmall) && Math.abs(fPosX - GetMiddleX()) > (eBoostVeryGoodWidthSmall))
					{
						bVal = true;
					}
					else
						bVal = false;
					
				}
				else
				{
					if (Math.abs(fPosX - GetMiddleX()) < (eBoostGoodWidthLarge) && Math.abs(fPosX - GetMiddleX()) > (eBoostVeryGoodWidthLarge))
					{
						bVal = true;
					}
					else
						bVal = false;
				}
			}
			else
			{
				if (m_nMode == 0)
				{
			
					if (Math.abs(fPosX - GetMiddleX()) < (eGoodWidthSmall) && Math.abs(fPosX - GetMiddleX()) > (eVeryGoodWidthSmall))
					{
						bVal = true;
					}
					else
						bVal = false;
					
				}
				else
				{
					if (Math.abs(fPosX - GetMiddleX()) < (eGoodWidthLarge) && Math.abs(fPosX - GetMiddleX()) > (eVeryGoodWidthLarge))
					{
						bVal = true;
					}
					else
						bVal = false;
				}
			}
		}
		
		
		return bVal;
	}
	
	public boolean setTrampolineVisible(boolean isVisible){
		TrampolineObject.isVisible = isVisible;
		return isVisible;
	}
	
	/**
	 * Uses <= against the very-good width, so the exact boundary belongs to this zone rather than
	 * to IsGoodPlace. With boost active the widths are 61.44 for normal mode and 76.8 for big
	 * mode.
	 */
	public boolean IsVeryGoodPlace(float fPosX)
	{
		boolean bVal = false;
		if (!m_bAfterBomb)
		{
			if (SelectBoostScreen.isBoostLargeBagActivate())
			{
				if (m_nMode == 0)
				{
					if (Math.abs(fPosX - GetMiddleX()) <= (eBoostVeryGoodWidthSmall))
					{
						bVal = true;
					}
					else
						bVal = false;
					
				}
				else
				{
					if (Math.abs(fPosX - GetMiddleX()) <= (eBoostVeryGoodWidthLarge))
					{
						bVal = true;
					}
					else
						bVal = false;
				}
			}
			else
			{
				if (m_nMode == 0)
				{
					if (Math.abs(fPosX - GetMiddleX()) <= (eVeryGoodWidthSmall))
					{
						bVal = true;
					}
					else
						bVal = false;
					
				}
				else
				{
					if (Math.abs(fPosX - GetMiddleX()) <= (eVeryGoodWidthLarge))
						bVal = true;
					else
						bVal = false;
				}
			}
		}
		return bVal;
	}
	
	/**
	 * Keeps only the strongest hit, so a weaker hit that arrives while a stronger one is still
	 * decaying is ignored.
	 */
	public void SetDeflection(float fDeflectionY)
	{
		if (m_fDeflactionY < fDeflectionY)
			m_fDeflactionY = fDeflectionY;
	}
	
	/**
	 * The dust offset on each side is 51.2 * scale * 1.2. For example, scale 1.0 puts each effect
	 * 61.44 from the centre, and boost with big size (1.5) puts it 92.16 away. The effects are
	 * re-added if they are missing from the current dynamics while moving, and parked at -1000
	 * when still.
	 */
	public void Step(int nDeltaTimeInMs)
	{
		m_nMode = 0;
		
		if (PowerupManager.IsPowerup_BigSize())
		{
			m_nMode = 1;
		}
		
		float fTrampolineScale;
		
	    if( SelectBoostScreen.isBoostLargeBagActivate() )
	    {
	    	fTrampolineScale = 1.2f;
			
	    	if( PowerupManager.IsPowerup_BigSize() )
			{
	    		fTrampolineScale = 1.5f;
			}
	    }
	    else
	    {
	    	fTrampolineScale = 1.0f;
			
	    	if( PowerupManager.IsPowerup_BigSize() )
			{
	    		fTrampolineScale = 1.3f;
			}		
	    }
		
		if (CGDynamicObj.FindInCurrentDynamics(m_pDyn_UnicornDustLeft) == false && isTrampolineInMove == true)
		{
			m_pDyn_UnicornDustLeft  = CGDynamicObj.AddToCurrentDynamics("unicorn_walk.do", -1000.0f, -1000.0f, 0.0f);		
		}
		
		if (CGDynamicObj.FindInCurrentDynamics(m_pDyn_UnicornDustRight) == false && isTrampolineInMove == true)
		{
			m_pDyn_UnicornDustRight = CGDynamicObj.AddToCurrentDynamics("unicorn_walk.do", -1000.0f, -1000.0f, 0.0f);			
		}
		
		if  (isVisible == true && isTrampolineInMove == true && m_pDyn_UnicornDustLeft != null && m_pDyn_UnicornDustRight != null)
		{
			m_pDyn_UnicornDustLeft.SetPosition(GetMiddleX()-51.2f*fTrampolineScale*1.2f,CGEngine.eGroundAltitude, 0.0f);				
			m_pDyn_UnicornDustRight.SetPosition(GetMiddleX()+51.2f*fTrampolineScale*1.2f,CGEngine.eGroundAltitude, 0.0f);
		}	   

		// park the dust effects off-screen while standing still
		if( m_pDyn_UnicornDustLeft != null && m_pDyn_UnicornDustRight != null && isTrampolineInMove == false)
		{
			m_pDyn_UnicornDustLeft.SetPosition(-1000,-1000, 0.0f);
			m_pDyn_UnicornDustRight.SetPosition(-1000,-1000, 0.0f);
		}
		
		if (m_bAfterBomb == false)
		{
		
			if (m_fDeflactionY > 0.0f)
			{
				// Decays by a fixed factor per call, not per millisecond; a hit of 10 goes 7, 4.9,
				// 3.43, 2.401, so frame 16 is held for four steps, and then 1.68 falls through to
				// walking or idle.
				m_fDeflactionY *= 0.7f;
			}
			
			if (m_fDeflactionY > 2.0f)
			{
				m_nCurrentFrame = 16;
			}
			else
			if (m_nLastMoveTime > 0)
			{
				m_nLastMoveTime -= nDeltaTimeInMs;
				
				m_nLastFrameTime += nDeltaTimeInMs;
				if (m_nLastFrameTime > eChangeFrameTime)
				{
					// The timer is reset to 0 rather than reduced by 40, so leftover time is
					// dropped. The wrap at 16 keeps the walk cycle within frames 0 to 15.
					m_nCurrentFrame ++;
					
					m_nCurrentFrame %= 16;
					m_nLastFrameTime = 0;
				}
			}
			else
			{
				m_nCurrentFrame = 0;
				m_nLastFrameTime = 0;
				m_nLastMoveTime = 0;
			}
		}
		else
		{
			m_nLastFrameTime += nDeltaTimeInMs;
			if (m_nLastFrameTime > eChangeFrameTime)
			{
				m_nCurrentFrame ++;
				
				// The dead animation plays once and stays on its last frame.
				if (m_nCurrentFrame > 7)
				{
					m_nCurrentFrame = 7;
				}
				m_nLastFrameTime = 0;
			}
		}
	}
	
	public float GetMiddleX()
	{
		return m_fPosX;
	}
	
	/**
	 * Uses the fixed eWidth of 102.4, so the result is 51.2 either side of centre, for example
	 * 188.8 at x = 240, whatever the size mode or boost.
	 */
	public float GetLeftX()
	{
		return m_fPosX - eWidth / 2.0f;
	}
	
	public float GetRightX()
	{
		return m_fPosX + eWidth / 2.0f;
	}
	
	public float GetTopY()
	{
		return CGEngine.eTrampolineAltitude;
	}
	
	/**
	 * Draws only while the shared static flag is set; the drawing itself is done by
	 * CGEngineRenderer.RenderTrampoline, which is passed this object.
	 */
	public void Render()
	{
		if (isVisible)
		{
			CGEngineRenderer.RenderTrampoline(this, m_fPosX, 0.0f);
		}
	
	}
	

}
