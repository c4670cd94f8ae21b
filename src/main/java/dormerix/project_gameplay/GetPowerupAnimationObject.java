/*
 * Pools one-shot power-up pickup animations that play eight frames once over 500 ms. Init loads
 * the frame textures and fills a free list with 20 objects. NewItem reuses a pooled object, or
 * allocates one when the pool is empty, at a position with its clock at zero. StepAll advances
 * active objects and returns those that reach eMaxTime to the pool, and RenderAll draws each
 * active object's frame in list order. Init must come before the other static methods, since both
 * lists and the texture array start null.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class GetPowerupAnimationObject
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////////////
	
	// Size of the animation object in world coordinates
	public static final float eWidth = 128.0f;
	public static final float eHeight = 128.0f;

	// Maximum lifetime of the animation object
	public static final int  eMaxTime = 500;
	// Number of animation frames
	public static final int eSize = 8;
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// External interfaces
	////////////////////////////////////////////////////////////////////////////////////////////
	
	protected static CGTexture m_arrTextures[];
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Parameters.
	////////////////////////////////////////////////////////////////////////////////////////////
	
	public void         Destroy() {}
	
	public float	m_fPosX; 			// Position
	public float	m_fPosY;
	/**
	 * Milliseconds since NewItem; StepAll recycles the object once this reaches eMaxTime.
	 */
	public int      m_nTime = 0;
	

	////////////////////////////////////////////////////////////////////////////////////////////
	// Interaction
	////////////////////////////////////////////////////////////////////////////////////////////
	
	public static void Reset()
	{
		// Appends every active object to the free list, then clears the active list; with no
		// active objects nothing changes.
		int nS = m_List.size();
		if (nS > 0)
		{
			for (int i=nS-1; i>=0; --i)
				m_TmpList.addElement(m_List.elementAt(i));

			m_List.removeAllElements();
		}
	}
	
	public void Step(int nDeltaTimeInMs)
	{
		// Only accumulates time; StepAll decides when the object is done.
		m_nTime += nDeltaTimeInMs; 

	}
	
	public void Render()
	{
		// Keeps finished objects from drawing if Render runs before StepAll has recycled them.
		if (m_nTime >= eMaxTime)
		{
			return;
		}

			// Each frame lasts 500 / 8 = 62.5 ms: at 250 ms the frame is 8 * 250 / 500 = 4, and at
			// 499 ms it is 7.98, which truncates to 7, so the animation plays once without
			// looping.
			int nFrame = (int)((float)eSize * m_nTime / eMaxTime);

			// Caps the index at the last texture.
			if (nFrame >= eSize)
			{
				nFrame = eSize-1;
			}

			CGTexture t = m_arrTextures[nFrame];
			CGEngineRenderer.RenderGetPowerupAnimation(t, m_fPosX, m_fPosY);
  	}
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Static interface methods
	////////////////////////////////////////////////////////////////////////////////////////////

	public static void Init()
	{
		// Indices 0 to eSize-1 must all be filled, since Render can pick any of them.
		m_arrTextures = new CGTexture[eSize];
		
		m_arrTextures[0] = TextureManager.CreateTexture("/gameplay/getpowerup_1.png");     
		m_arrTextures[1] = TextureManager.CreateTexture("/gameplay/getpowerup_2.png");     
		m_arrTextures[2] = TextureManager.CreateTexture("/gameplay/getpowerup_3.png");     
		m_arrTextures[3] = TextureManager.CreateTexture("/gameplay/getpowerup_4.png");     
		m_arrTextures[4] = TextureManager.CreateTexture("/gameplay/getpowerup_5.png");     
		m_arrTextures[5] = TextureManager.CreateTexture("/gameplay/getpowerup_6.png");     
		m_arrTextures[6] = TextureManager.CreateTexture("/gameplay/getpowerup_7.png");     
		m_arrTextures[7] = TextureManager.CreateTexture("/gameplay/getpowerup_8.png");     
		
		m_List = new Vector();
		m_TmpList = new Vector();
		
		// Pre-allocates 20 objects; more are created on demand.
		for (int i = 0; i < 20; ++i)
		{
			GetPowerupAnimationObject to = new GetPowerupAnimationObject();
			m_TmpList.addElement(to);
		}
	}

	public static void NewItem(float x, float y)
	{
		GetPowerupAnimationObject to;

		int nSize = m_TmpList.size();		
		if (nSize > 0)
		{
			// Takes from the front of the pool; an empty pool falls through to allocation, so the
			// number of active objects has no cap.
			to = (GetPowerupAnimationObject)m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
		{
			to = new GetPowerupAnimationObject();
		}
		
		to.m_fPosX = x;
		to.m_fPosY = y;
		// A recycled object still holds a time of at least eMaxTime; without this reset it would
		// draw nothing and be recycled on the next StepAll.
		to.m_nTime = 0;
		m_List.addElement(to);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		// Backwards so removeElementAt(i) only shifts elements already visited.
		for (int i=nS-1; i>=0; --i)
		{
			GetPowerupAnimationObject to = (GetPowerupAnimationObject)m_List.elementAt(i);
			to.Step(nDeltaTimeInMs);
			// If the animation has finished, remove the object
			if (to.m_nTime >= GetPowerupAnimationObject.eMaxTime)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}

	public static void RenderAll()
	{
		int nS = m_List.size();
		// Forward order means later items are drawn over earlier ones.
		for (int i=0; i<nS; ++i)
		{
			GetPowerupAnimationObject to = (GetPowerupAnimationObject)m_List.elementAt(i);
			to.Render();
		}
	}

	public static int GetCurrentSize()
	{
		return m_List.size();
	}
}
