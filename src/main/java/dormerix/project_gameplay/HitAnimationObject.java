/*
 * Pools hit effects that each start one "bounce_head.do" particle effect at their position and
 * then retire. NewItem pulls an object from a free list that Init pre-fills with 30, or allocates
 * one when it is empty. StepAll advances every active object's clock and returns those at or past
 * eMaxTime to the pool, and RenderAll triggers the effect. Because Render pushes m_nTime past
 * eMaxTime, an object lives through one render and is recycled on the next StepAll; if 200 ms of
 * steps pass first, it retires without the effect.
 */
package dormerix.project_gameplay;

import dormerix.particles.CGDynamicObj;

import java.util.Vector;

public class HitAnimationObject
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////////////
	

	// Size of the animation object in world coordinates
	public static final float eWidth = 128;
	public static final float eHeight = 128;

	// Number of animation frames
	public static final int eSize = 4;

	// Maximum lifetime of the animation object
	public static final int eMaxTime = 200;
		
	////////////////////////////////////////////////////////////////////////////////////////////
	// External interfaces
	////////////////////////////////////////////////////////////////////////////////////////////

	protected static Vector	m_List = null;
	protected static Vector	m_TmpList = null;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Parameters.
	////////////////////////////////////////////////////////////////////////////////////////////

	public float	m_fPosX = 0;          // Position
	public float	m_fPosY = 0;
	public int		m_nTime = 0;
	public int		m_nType = 0;

	public void Destroy() {}


	////////////////////////////////////////////////////////////////////////////////////////////
	// Interaction
	////////////////////////////////////////////////////////////////////////////////////////////

	public static void Reset()
	{
		// Appends every active object to the free list, then clears the active list; with none
		// active, nothing changes.
		int		nS = m_List.size();
    
		if (nS > 0)
		{
			for (int i=nS-1; i>=0; --i)
				m_TmpList.addElement(m_List.elementAt(i));

			m_List.removeAllElements();
		}
	}

	public void Step(int nDeltaTimeInMs)
	{
		m_nTime += nDeltaTimeInMs;
	}

	public void Render()
	{
		// Render after a 16 ms step starts the effect and raises time to 216, which is at least
		// 200, so the next StepAll recycles the object.
		if (m_nTime < eMaxTime)
		{
			CGDynamicObj.AddToCurrentDynamics("bounce_head.do", m_fPosX, m_fPosY, 0.0f);	
			// The effect starts once, after that the object counts as finished
			m_nTime += eMaxTime;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// Static interface methods
	////////////////////////////////////////////////////////////////////////////////////////////

	public static void Init()
	{
		m_List = new Vector();
		m_TmpList = new Vector();

		for (int i = 0; i < 30; ++i)
		{
			HitAnimationObject to = new HitAnimationObject();
			m_TmpList.addElement(to);
		}
	}

	public static void NewItem(float x, float y, int nType)
	{
		HitAnimationObject to;

		int nSize = m_TmpList.size();
		if (nSize > 0)
		{
			// Takes from the front of the pool; when the pool is empty a fresh object is made
			// instead.
			to = (HitAnimationObject)m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
		{
			to = new HitAnimationObject();
		}

		to.m_fPosX = x;
		to.m_fPosY = y;
		// A recycled object holds a time of at least eMaxTime; without this reset it would never
		// start its effect and would be recycled straight away.
		to.m_nTime = 0;
		to.m_nType = nType;
		m_List.addElement(to);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		// Backwards so removing index i doesn't skip an unvisited element.
		for (int i=nS-1; i>=0; --i)
		{
			HitAnimationObject to = (HitAnimationObject)m_List.elementAt(i);
			to.Step(nDeltaTimeInMs);
			// If the animation has finished, remove the object
			if (to.m_nTime >= HitAnimationObject.eMaxTime)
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
			HitAnimationObject to = (HitAnimationObject)m_List.elementAt(i);
			to.Render();
		}
	}

	public static int GetCurrentSize()
	{
		return m_List.size();
	}
}
