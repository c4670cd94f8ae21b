/*
 * Pools looping crash animations drawn from eight frame textures. Init loads the textures and
 * pre-fills a free list with 20 objects. NewItem moves an object from the free list, or a new one
 * if it is empty, into the active list at a position with its clock at zero. StepAll advances
 * every active object and returns those reaching eMaxTime to the free list, and RenderAll draws
 * each active object's current frame. Init must run before any other static method, because both
 * lists and the texture array stay null until it does.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class CrashAnimationObject
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////////////
	
	// Size of the animation object in world coordinates
	public static final float eWidth = 164.0f;
	public static final float eHeight = 164.0f;

	// Maximum lifetime of the animation object
	public static final int  eMaxTime = 1500;
	// Number of animation frames
	public static final int eSize = 8;
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// External interfaces
	////////////////////////////////////////////////////////////////////////////////////////////
	
	protected static CGTexture m_arrTextures[];
	/**
	 * Active objects, shared by every instance and null until Init; m_TmpList holds the idle ones,
	 * and an object sits in exactly one of the two.
	 */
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
		// Walks backwards and appends each active object to the free list before clearing, so none
		// is lost; an empty active list leaves both lists unchanged.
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
		// Only accumulates time; removal at eMaxTime is left to StepAll.
		m_nTime += nDeltaTimeInMs; 

	}
	
	public void Render()
	{
		if (m_nTime < eMaxTime)
		{
			// 150 ms per frame, the frames repeat in a loop
			int nFrame = m_nTime / 150;
			// A lifetime of 1500 ms gives 10 frame slots over 8 textures, so the loop runs about
			// once and a quarter: at 1200 ms the frame is 8 % 8 = 0, and at 1499 ms it is 9 % 8 =
			// 1.
			nFrame %= eSize;

			CGTexture t = m_arrTextures[nFrame];
			CGEngineRenderer.RenderCrashAnimationObject(t, m_fPosX, m_fPosY);
		}
	
	}
  	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Static interface methods
	////////////////////////////////////////////////////////////////////////////////////////////

	public static void Init()
	{
		// Indices 0 to eSize-1 must all be filled, because Render can pick any of them.
		m_arrTextures = new CGTexture[eSize];
		
		m_arrTextures[0] = TextureManager.CreateTexture("/gameplay/crash_1.png");     
		m_arrTextures[1] = TextureManager.CreateTexture("/gameplay/crash_2.png");     
		m_arrTextures[2] = TextureManager.CreateTexture("/gameplay/crash_3.png");     
		m_arrTextures[3] = TextureManager.CreateTexture("/gameplay/crash_4.png");     
		m_arrTextures[4] = TextureManager.CreateTexture("/gameplay/crash_5.png");     
		m_arrTextures[5] = TextureManager.CreateTexture("/gameplay/crash_6.png");     
		m_arrTextures[6] = TextureManager.CreateTexture("/gameplay/crash_7.png");     
		m_arrTextures[7] = TextureManager.CreateTexture("/gameplay/crash_8.png");     
		
		m_List = new Vector();
		m_TmpList = new Vector();
		
		// Pre-allocates 20 objects; more are created on demand in NewItem.
		for (int i = 0; i < 20; ++i)
		{
			CrashAnimationObject to = new CrashAnimationObject();
			m_TmpList.addElement(to);
		}
	}

	public static void NewItem(float x, float y)
	{
		CrashAnimationObject to;

		int nSize = m_TmpList.size();		
		if (nSize > 0)
		{
			// Takes from the front of the pool; when the pool is empty a fresh object is made, so
			// the number of active objects has no cap.
			to = (CrashAnimationObject)m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
		{
			to = new CrashAnimationObject();
		}
		
		to.m_fPosX = x;
		to.m_fPosY = y;
		// A recycled object still holds a time at or past eMaxTime; without this reset the next
		// StepAll would recycle it at once.
		to.m_nTime = 0;
		m_List.addElement(to);
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		// Iterates backwards so removeElementAt(i) only shifts elements that have already been
		// visited.
		for (int i=nS-1; i>=0; --i)
		{
			CrashAnimationObject to = (CrashAnimationObject)m_List.elementAt(i);
			to.Step(nDeltaTimeInMs);
			// If the animation has finished, remove the object
			if (to.m_nTime >= CrashAnimationObject.eMaxTime)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}

	public static void RenderAll()
	{
		int nS = m_List.size();
		// Forward order fixes the draw order, so later items are drawn over earlier ones; nothing
		// is removed here.
		for (int i=0; i<nS; ++i)
		{
			CrashAnimationObject to = (CrashAnimationObject)m_List.elementAt(i);
			to.Render();
		}
	}

	public static int GetCurrentSize()
	{
		// Counts only active objects, not pooled ones.
		return m_List.size();
	}
}
