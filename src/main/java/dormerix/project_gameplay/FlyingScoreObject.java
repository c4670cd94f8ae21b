/*
 * Pools score and money pickups that fly in a straight line from where they were earned to a fixed
 * target, carried by a particle effect that follows the interpolated position. Initialize fills a
 * free pool with 32 objects. NewFlyingScore pops the last pooled object, activates it with a
 * type-specific target, duration and particle, and appends it to the active list. StepAll advances
 * each object and recycles any whose time hits the 1000000 sentinel, and RenderAll converts
 * positions to screen space and moves the particle. When the pool is empty, a request is dropped
 * rather than allocating.
 */
package dormerix.project_gameplay;

import dormerix.particles.CGDynamicObj;

import java.util.Vector;

public class FlyingScoreObject
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////////////
	
	static final int eType_Money = 1;
	/**
	 * Types 2 to 7 all fly to TargetPosition1 in 300 ms; 2 and 5, 3 and 6, and 4 and 7 start the
	 * same particle files.
	 */
	static final int eType_Score1 = 2;
	static final int eType_Score2 = 3;
	static final int eType_Score3 = 4;	
	static final int eType_Score4 = 5;
	static final int eType_Score5 = 6;
	static final int eType_Score6 = 7;	

	////////////////////////////////////////////////////////////////////////////////////////////
	// External interfaces
	////////////////////////////////////////////////////////////////////////////////////////////
	
	static Vector m_TmpVector = null;
	static Vector m_Vector = null;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Parameters.
	////////////////////////////////////////////////////////////////////////////////////////////
	
	public float m_fStopX = 10.0f,  m_fStopY = 10.0f;
	public float m_fStartX, m_fStartY;
	public float m_fCurrentX, m_fCurrentY;
	/**
	 * 1000000 is the finished sentinel that StepAll tests; a negative value makes Step and Render
	 * leave the position and particle alone.
	 */
	public int m_nTime = 1000000;
	public int m_nType = 0;
	/**
	 * Flight duration in milliseconds; Active sets 600 for money and 300 for every other type.
	 */
	public int m_nFullTime = 300;
	static final float TargetPosition1_X = 450.0f;
	static final float TargetPosition1_Y = 30.0f;
	static final float TargetPosition2_X = 30.0f;
	static final float TargetPosition2_Y = 750.0f;
	/**
	 * Particle whose position Render updates each frame; Disactive removes it and sets this to
	 * null.
	 */
	CGDynamicObj m_pParticle;
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Data initialization
	////////////////////////////////////////////////////////////////////////////////////////////

	public static void Initialize()
	{
		m_TmpVector = new Vector();
		m_Vector = new Vector();

		for (int i=0; i<32; ++i)
		{
			FlyingScoreObject pH = new FlyingScoreObject();
			m_TmpVector.addElement(pH);
		}
	}

	public static void Reset()
	{
		int	nS = m_Vector.size();
		if (nS > 0)
		{
			for (int i=nS-1; i>=0; --i)
				m_TmpVector.addElement(m_Vector.elementAt(i));

			m_Vector.removeAllElements();
		}
	}

	public static void NewFlyingScore(float x, float y, int nType)
	{
		int 	nS  = m_TmpVector.size();
		if (nS > 0)
		{
			// Takes from the end of the pool, so the most recently returned object is reused
			// first.
			FlyingScoreObject	pH  = (FlyingScoreObject)m_TmpVector.elementAt(nS - 1);
			m_TmpVector.removeElementAt(nS-1);

			pH.Active(x, y, nType);
			m_Vector.addElement(pH);
		}
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_Vector.size();
		for (int i=nS-1; i>=0; --i)
		{
			FlyingScoreObject pH = (FlyingScoreObject)m_Vector.elementAt(i);

			pH.Step(nDeltaTimeInMs);
			// Step sets the sentinel once the flight time is exceeded, which is the only way an
			// object leaves the active list here.
			if (pH.m_nTime >= 1000000)
			{
				m_Vector.removeElementAt(i);
				m_TmpVector.addElement(pH);
			}
		}
	}

	public static void RenderAll()
	{
		int		nS = m_Vector.size();

		for(int i=nS-1; i>=0; --i)
		{
			FlyingScoreObject pH = (FlyingScoreObject)m_Vector.elementAt(i);

			pH.Render();
		}
	}

	public FlyingScoreObject()
	{
	}

	public void Init()
	{
		// With -1 the object stays idle until Step has added enough time to bring it to zero or
		// above.
		m_nTime = -1;
	}
 
	////////////////////////////////////////////////////////////////////////////////////////////
	// Interaction
	////////////////////////////////////////////////////////////////////////////////////////////

	public void Active(float x, float y, int nT)
	{
		m_nTime = 0;
		m_nType = nT;
		m_fStartX = x;
		m_fStartY = y;
		if (m_nType == eType_Money)
		{
			m_fStopX = TargetPosition2_X;
			m_fStopY = TargetPosition2_Y;
			m_nFullTime = 600;
			m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_money.do", m_fStartX, m_fStartY, 0.0f);
		}
		else
		{
			m_fStopX = TargetPosition1_X;
			m_fStopY = TargetPosition1_Y;
			m_nFullTime = 300;
			// A type outside 1 to 7 starts no particle and leaves m_pParticle as it was.
			if (m_nType == eType_Score1)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_100.do", m_fStartX, m_fStartY, 0.0f);
			}
			else if (m_nType == eType_Score2)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_150.do", m_fStartX, m_fStartY, 0.0f);
			}
			else if (m_nType == eType_Score3)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_200.do", m_fStartX, m_fStartY, 0.0f);
			}
			else if (m_nType == eType_Score4)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_100.do", m_fStartX, m_fStartY, 0.0f);
			}
			else if (m_nType == eType_Score5)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_150.do", m_fStartX, m_fStartY, 0.0f);
			}
			else if (m_nType == eType_Score6)
			{
				m_pParticle = CGDynamicObj.AddToCurrentDynamics("get_200.do", m_fStartX, m_fStartY, 0.0f);
			}
		}
  	}

	public void Disactive()
	{
		// Setting the sentinel makes the next StepAll return this object to the pool.
		m_nTime = 1000000;
		if (m_pParticle != null)
		{
        	CGDynamicObj.RemoveFromCurrentDynamics(m_pParticle, '\0');
			m_pParticle = null;
		}
	}

	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
		if (m_nTime >= 0)
		{
			// Strictly greater, so the last interpolated point may fall short of the target: with
			// 300 ms and 16 ms steps the position is last set at 288 ms (fT 0.96), and at 304 ms
			// the sentinel is set.
			if (m_nTime > m_nFullTime)
			{
				m_nTime = 1000000;
			}
			else
			{
				// Linear interpolation from 0 to 1: starting at (100, 400) for a score, at 150 of
				// 300 ms fT is 0.5 and the position is (275, 215).
				float fT = (float)m_nTime/m_nFullTime;
	
				m_fCurrentX = m_fStartX+(m_fStopX - m_fStartX)*fT;
				m_fCurrentY = m_fStartY + (m_fStopY- m_fStartY)*fT;
			}
		}
  	}
	
	public void Render()
	{
		if (m_nTime >= 0)
		{
			// World-to-screen conversion: scale by the engine scale, then add the screen offset.
			float fX = CGEngineRenderer.m_fScreenOffsetX + m_fCurrentX * CGEngine.m_fEngineScale;
			float fY = CGEngineRenderer.m_fScreenOffsetY + m_fCurrentY * CGEngine.m_fEngineScale;
			if (m_pParticle != null)
			{
				m_pParticle.SetPosition(fX, fY, 0.0f);
			}
		}
	}
}
