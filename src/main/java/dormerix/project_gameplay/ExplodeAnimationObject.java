/*
 * Pools delayed explosions that play a bomb sound and, when marked big, start a "bomb_explode.do"
 * particle effect instead of drawing frames themselves. NewItem takes an object from the free list
 * or creates one, sets its position, big flag and delay, and appends it to the active list.
 * StepAll first counts down each delay, then advances time and recycles objects whose time reaches
 * eMaxTime. Init must precede the other static methods, and Reset hands every active object back
 * to the pool.
 */
package dormerix.project_gameplay;

import dormerix.particles.CGDynamicObj;

import java.util.Vector;

public class ExplodeAnimationObject
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////////////
	
	// Size of the animation object in world coordinates
	public static final float eWidth = 164.0f;
	public static final float eHeight = 164.0f;

	// Maximum lifetime of the animation object
	public static final int  eMaxTime = 500;
	// Number of animation frames
	public static final int eSize = 8;
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// External interfaces
	////////////////////////////////////////////////////////////////////////////////////////////
	
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Parameters.
	////////////////////////////////////////////////////////////////////////////////////////////
	
	public void         Destroy() {}
	
	public float	m_fPosX; 			// Position
	public float	m_fPosY;
	public int      m_nTime = 0;
	/**
	 * When true, the first Render after the delay starts the particle effect and clears the flag,
	 * so it fires once per NewItem.
	 */
	public boolean m_bBig = false;
	/**
	 * Milliseconds to wait before the clock starts; while positive, Step neither plays the sound
	 * nor advances m_nTime, and Render does nothing.
	 */
	public int m_nDelay = 0;
	
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Interaction
	////////////////////////////////////////////////////////////////////////////////////////////
    protected void PlaySound_Bomb()
    {
		CGSoundSystem.Play(CGSoundSystemEnums.eBomb, false);
    }
	
	public void Step(int nDeltaTimeInMs)
	{
		if (m_nDelay > 0)
		{
			// The whole step goes into the countdown: with a delay of 30 and a step of 50 the
			// delay becomes -20, and the clock starts on the next step without the extra 20 ms.
			m_nDelay -= nDeltaTimeInMs;
			return;
		}
		// m_nTime is still 0 on the first step past the delay, so the sound plays then; a step of
		// 0 ms keeps it at 0 and the check passes again.
		if (m_nTime == 0)
		{
			PlaySound_Bomb();
		}
		m_nTime += nDeltaTimeInMs; 
	}
	
	public void Render()
	{
		if (m_nDelay > 0) return;
		if (m_nTime >= eMaxTime)
		{
			return;
		}

			int nFrame = (int)((float)eSize * m_nTime / eMaxTime);

			if (nFrame >= eSize)
			{
			}
			
			// Reached only once the delay has ended and while time is below eMaxTime.
			if (m_bBig)
			{
				CGDynamicObj.AddToCurrentDynamics("bomb_explode.do", m_fPosX, m_fPosY, 0.0f);	
				m_bBig = false;
			}	
	}
  	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Static interface methods
	////////////////////////////////////////////////////////////////////////////////////////////

	public static void Init()
	{
		m_List = new Vector();
		m_TmpList = new Vector();
		
		// Pre-allocates 20 objects; NewItem creates more when the pool runs dry.
		for (int i = 0; i < 20; ++i)
		{
			ExplodeAnimationObject to = new ExplodeAnimationObject();
			m_TmpList.addElement(to);
		}
	}

	public static void Reset()
	{
		int nS = m_List.size();
		if (nS > 0)
		{
			for (int i=nS-1; i>=0; --i)
				m_TmpList.addElement(m_List.elementAt(i));

			m_List.removeAllElements();
		}
	}

	public static void NewItem(float fPosX, float fPosY, boolean bBig, int nDelay)
	{
		ExplodeAnimationObject to;

		int nSize = m_TmpList.size();		
		if (nSize > 0)
		{
			to = (ExplodeAnimationObject)m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
		{
			to = new ExplodeAnimationObject();
		}

		to.m_bBig = bBig;
		to.m_fPosX = fPosX;
		to.m_fPosY = fPosY;
		to.m_nTime = 0;
		// During the delay m_nTime stays 0, below eMaxTime, so StepAll keeps the object active
		// until the delay has run out and the 500 ms have passed.
		to.m_nDelay = nDelay;
		m_List.addElement(to);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		// Backwards so removing index i doesn't skip the next unvisited element.
		for (int i=nS-1; i>=0; --i)
		{
			ExplodeAnimationObject to = (ExplodeAnimationObject)m_List.elementAt(i);
			to.Step(nDeltaTimeInMs);
			// If the animation has finished, remove the object
			if (to.m_nTime >= ExplodeAnimationObject.eMaxTime)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}

	public static void RenderAll()
	{
		int nS = m_List.size();
		for (int i=0; i<nS; ++i)
		{
			ExplodeAnimationObject to = (ExplodeAnimationObject)m_List.elementAt(i);
			to.Render();
		}
	}

	public static int GetCurrentSize()
	{
		return m_List.size();
	}
}
