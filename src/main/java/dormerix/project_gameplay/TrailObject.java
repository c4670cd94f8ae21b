/*
 * Keeps a pool of short-lived fading trail marks, drawn with one of two textures selected by type.
 * Init must run first: it loads the textures and pre-fills the free list with 200 objects.
 * NewTrail takes an object from the free list, or makes a new one when the list is empty, and
 * places it in the active list. StepAll then fades each mark and returns expired ones to the free
 * list, and Reset returns all of them at once. m_nType indexes the two-entry texture array, so
 * Render needs it to be 0 or 1.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class TrailObject 
{

	public static final float eHeight = 64.0f;
	public static final float eWidth = 64.0f;
	public static final int eLifeTime1 = 300;
	public static final int eLifeTime2 = 500;
	
	
	public int m_nType;
	public float m_fPosX;
	public float m_fPosY;
	public float m_fAlpha;
	public int m_nTime;
	public int m_nLifeTime;
	
	protected static CGTexture[] m_pTexture;
	protected static Vector m_List = null;
	protected static Vector m_TmpList = null;
	
	public void Destroy()
	{
		
	}
	
	/**
	 * Moves every active trail back to the free list, last one first, without stepping or
	 * rendering them.
	 */
	public static void Reset()
	{
		int nS = m_List.size();
		if (nS > 0)
		{
			for (int i = nS - 1; i >= 0;  i--)
			{
				m_TmpList.addElement(m_List.elementAt(i));
			}
			m_List.removeAllElements();
			return;
		}
	}
	
	
	/**
	 * Alpha is the fraction of life left; for example, a type 0 trail with 150 of its 300 ms left
	 * gets 0.5 * 0.25 = 0.125. At exactly 0 ms the mark still counts as active, with alpha 0.
	 */
	public void Step(int nDeltaTimeinMs)
	{
		m_nTime = m_nTime - nDeltaTimeinMs;
		
		if (m_nTime < 0)
		{
			m_fAlpha = 0.0f;
		}
		else
		{
			m_fAlpha = (float)m_nTime / m_nLifeTime;
			if (m_nType == 0)
				m_fAlpha *= 0.25f;
		}
	
	}
	
	public void Render()
	{
    	CGEngineRenderer.RenderTrail(m_pTexture[m_nType], m_fPosX, m_fPosY,m_fAlpha);
	}
	
	public static void Init()
	{
		m_pTexture = new CGTexture[2];
		m_pTexture[0] = TextureManager.CreateTexture("/gameplay/trail.png");
		m_pTexture[1] = TextureManager.CreateTexture("/gameplay/trail2.png");
		
		m_List = new Vector();
		m_TmpList = new Vector();
		for (int i = 0; i < 200; i++)
		{
			m_TmpList.addElement(new TrailObject());
		}
	}
	
	
	public static void NewTrail(float fX, float fY, int nType)
	{
		
		TrailObject to;
		if (m_TmpList.size() > 0)
		{
			to = (TrailObject)m_TmpList.elementAt(0);
			m_TmpList.removeElementAt(0);
		}
		else
			to = new TrailObject();
		
		to.m_nType = nType;
		to.m_fPosX = fX;
		to.m_fPosY = fY;
		to.m_fAlpha = 1.0f;
		if (to.m_nType == 0)
			to.m_nLifeTime = eLifeTime1;			
		else
			to.m_nLifeTime = eLifeTime2;
		
				
		to.m_nTime = to.m_nLifeTime;
		m_List.addElement(to);
	
	}
	
	public static void StepAll(int nDeltaTimeinMs)
	{
		int nS = m_List.size();
		
		// Walks backwards so that removing element i does not shift elements that have not yet
		// been visited.
		for (int i = nS - 1; i >= 0;  i--)
		{
			TrailObject to = (TrailObject) m_List.elementAt(i);
			to.Step(nDeltaTimeinMs);
			if (to.m_nTime < 0)
			{
				m_TmpList.addElement(to);
				m_List.removeElementAt(i);
			}
		}
	}
	
	public static void RenderAllType1()
	{
		int nS = m_List.size();
		
		for (int i = 0; i < nS; i++)
		{
			TrailObject t = (TrailObject)m_List.elementAt(i);
			if (t.m_nType == 0)
				t.Render();
		}
	}
	
	public static void RenderAllType2()
	{
		int nS = m_List.size();
		
		for (int i = 0; i < nS; i++)
		{
			TrailObject t = (TrailObject)m_List.elementAt(i);
			if (t.m_nType > 0)
				t.Render();
		}
	
	}	
	
}
