/*
 * Base class for screen controls: it holds a layout rectangle, flags for selected, checked,
 * visible and active, animation tracks for each screen phase, and three particle effects (idle,
 * touch and release). Subclasses override draw, update, checkTouch and loadFrom; the base loadFrom
 * reads nothing and returns false. A subclass's loader reads its own header fields and then calls
 * loadAnimations, which consumes the shared tail of the stream in a fixed order. Particle handles
 * are checked against CGDynamicObj's current dynamics before each use, because an effect can end
 * on its own while its handle is still stored here.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.particles.CGDynamicObj;

import java.io.DataInputStream;

public class UIControll {
	public static final int eControllType_Button		= 1;
	public static final int eControllType_CheckButton	= 2;
	public static final int eControllType_Slider		= 3;
	public static final int eControllType_StaticText	= 4;
	public static final int eControllType_Image			= 5;
	
	/**
	 * A value of -1 means no touch position is recorded; it and m_fTouchDY go back to their
	 * defaults whenever the control is deselected or unchecked.
	 */
	protected int m_nLastTouchY		= -1;
	protected float m_fTouchDY	= 0;
	protected float m_fChangeSizeOnSelect = 1.0f;
	protected UIScreen ownScreen = null;
	
	protected boolean isSelected;
	protected boolean isChecked;
	protected boolean isVisible;
	protected boolean isActive;
	protected int controllID;
	protected float top;
	protected float left;
	protected float width;
	protected float height;
	/**
	 * Horizontal hit position from the last successful checkTouch, as a fraction of width from the
	 * left edge, in the range 0 to 1.
	 */
	protected float m_fTouchWidthPercent;
	protected int m_nType;
	
	/**
	 * Each track array has three entries, indexed by the owning screen's current animation phase;
	 * UIImage reads them with ownScreen.m_nCurrentAnimation.
	 */
	protected Animation[] m_AnimationTranslateX;
	protected Animation[] m_AnimationTranslateY;
	protected Animation[] m_AnimationScaleX;
	protected Animation[] m_AnimationScaleY;
	protected Animation[] m_AnimationRotation;
	
	/**
	 * Milliseconds accumulated by a subclass's update; the idle delay is read from the stream by
	 * loadAnimations.
	 */
	protected int m_nLifeTime = 0;
	protected int m_nDelayIdleTime = 0;
	
	/**
	 * A null or empty name means that effect is never started; the m_p handles hold the objects
	 * returned by AddToCurrentDynamics.
	 */
	protected String	m_szParticleIdleName;
	protected String	m_szParticleTouchName; 
	protected String	m_szParticleReleaseName;
	protected CGDynamicObj m_pParticleIdle;
	protected CGDynamicObj m_pParticleTouch;
	protected CGDynamicObj m_pParticleRelease;
	
	/**
	 * Position, size, ID and type stay zero until a setter or loadFrom fills them.
	 */
	public UIControll() {
		isSelected	= false;
		isChecked	= false;
		isVisible	= true;
		isActive	= true;
		m_fTouchWidthPercent = 0;
	}

	public UIControll(int l, int t, int w, int h, int nID) {
		top = t;
		left = l;
		width = w;
		height = h;
		controllID = nID;
		isSelected	= false;
		isChecked	= false;
		isVisible	= true;
		isActive	= true;
		m_fTouchWidthPercent = 0;
	}
	
	public int getType() { return m_nType; }

	public float getHeight() { return height; }

	public float getWidth() { return width; }

	public void setScreen(UIScreen s) { ownScreen = s; }
	
	public void SetChangeSizeOnSelect(float f)	{m_fChangeSizeOnSelect= f;}
	public void SetTouchWidthPercent(float f)	{m_fTouchWidthPercent= f;}
	public float GetTouchWidthPercent()	{return m_fTouchWidthPercent;}
	
	public void setType(int t) { m_nType = t; }
	
	public void setPositionAndSize(int l, int t, int w, int h) {
		top = t;
		left = l;
		width = w;
		height = h;
	}

	public void setPosition(int l, int t) {
		top = t;
		left = l;
	}

	public void setID(int nID) {
		controllID = nID;
	}

	public int getID() { return controllID; }

	public void setSelect(boolean b) {
		isSelected = b;
		if(!isSelected) {
			m_nLastTouchY = -1;
			m_fTouchDY = 0;
		}
	}

	public boolean getSelect() { return isSelected; }

	public void setCheck(boolean b) {
		isChecked = b;
		if(!isChecked) {
			m_nLastTouchY = -1;
			m_fTouchDY = 0;
		}
	}

	public boolean getCheck() { return isChecked; }

	public void setVisible(boolean b) {
		isVisible = b;
		if(!isVisible)
		{
			StopParticles();
		}
	}

	public boolean getVisible() { return isVisible; }

	public void setActive(boolean b) {
		isActive = b;
		if(!isActive)
		{
			StopParticles();
		}
	}

	public boolean getActive() { return isActive; }
	
	public void draw() {}
	
	public void update(int nDeltaTimeInMs) {}
	
	/**
	 * The hit test includes all four edges; for example, left=100, width=200 and x=150 gives a
	 * fraction of 0.25.
	 */
	public boolean checkTouch(int x, int y) {
		if (isVisible && isActive) {
			if (x >= left && x <= left + width && y >= top && y <= top + height)
			{
				m_fTouchWidthPercent = (x - left)/width;
				return true;
			}
		}
		return false;
	}
	
	public boolean loadFrom(DataInputStream dis) { return false; }
	
	/**
	 * The stream layout is 15 animation tracks (TranslateX 0–2, TranslateY, ScaleX, ScaleY,
	 * Rotation), then the idle, touch and release particle names, then the idle delay. All tracks
	 * are allocated before any read.
	 */
	public boolean loadAnimations(DataInputStream dis)
	{
		m_AnimationTranslateX = new Animation[3];
		m_AnimationTranslateX[0] = new Animation();
		m_AnimationTranslateX[1] = new Animation();
		m_AnimationTranslateX[2] = new Animation();
		
		m_AnimationTranslateY = new Animation[3];
		m_AnimationTranslateY[0] = new Animation();
		m_AnimationTranslateY[1] = new Animation();
		m_AnimationTranslateY[2] = new Animation();
		
		m_AnimationScaleX = new Animation[3];
		m_AnimationScaleX[0] = new Animation();
		m_AnimationScaleX[1] = new Animation();
		m_AnimationScaleX[2] = new Animation();
		
		m_AnimationScaleY = new Animation[3];
		m_AnimationScaleY[0] = new Animation();
		m_AnimationScaleY[1] = new Animation();
		m_AnimationScaleY[2] = new Animation();
		
		m_AnimationRotation = new Animation[3];
		m_AnimationRotation[0] = new Animation();
		m_AnimationRotation[1] = new Animation();
		m_AnimationRotation[2] = new Animation();
		
		m_AnimationTranslateX[0].loadFrom(dis);
		m_AnimationTranslateX[1].loadFrom(dis);
		m_AnimationTranslateX[2].loadFrom(dis);
		
		m_AnimationTranslateY[0].loadFrom(dis);
		m_AnimationTranslateY[1].loadFrom(dis);
		m_AnimationTranslateY[2].loadFrom(dis);
		
		m_AnimationScaleX[0].loadFrom(dis);
		m_AnimationScaleX[1].loadFrom(dis);
		m_AnimationScaleX[2].loadFrom(dis);
		
		m_AnimationScaleY[0].loadFrom(dis);
		m_AnimationScaleY[1].loadFrom(dis);
		m_AnimationScaleY[2].loadFrom(dis);
		
		m_AnimationRotation[0].loadFrom(dis);
		m_AnimationRotation[1].loadFrom(dis);
		m_AnimationRotation[2].loadFrom(dis);
		
		m_szParticleIdleName = Utils.importString(dis);
		m_szParticleTouchName = Utils.importString(dis);
		m_szParticleReleaseName = Utils.importString(dis);
		
		// If the delay cannot be read, it falls back to 0 (no hold after the idle cycle) and the
		// method still returns true.
		try
		{
			m_nDelayIdleTime = dis.readInt();
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "m_nDelayIdleTime loading error!!!");
			m_nDelayIdleTime = 0;
		}
		return true;
	}
	
	/**
	 * Index i must be 0 to 2, and loadAnimations must have run first, or the track array is null.
	 */
	public int GetTimeTranslateXAnimation(int i)
	{
		return m_AnimationTranslateX[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeTranslateYAnimation(int i)
	{
		return m_AnimationTranslateY[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeScaleXAnimation(int i)
	{
		return m_AnimationScaleX[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeScaleYAnimation(int i)
	{
		return m_AnimationScaleY[i].m_nLastKeyTimeInMs;
	}
	
	public int GetTimeRotationAnimation(int i)
	{
		return m_AnimationRotation[i].m_nLastKeyTimeInMs;
	}
	
	/**
	 * The idle effect spawns only when no live instance exists, at the rectangle's centre; for
	 * example, left=100 and width=200 give x=200.
	 */
	public void StartParticleIdle()
	{
		if (m_szParticleIdleName != null && m_szParticleIdleName.length() > 0 && (m_pParticleIdle == null
				|| !CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle)))
			 m_pParticleIdle = CGDynamicObj.AddToCurrentDynamics(m_szParticleIdleName, left+width/2, top+height/2, 0);
	}
	
	public void StartParticleTouch()
	{
		// StopParticles runs first, so any live idle or release effect is removed before the touch
		// effect spawns.
		if (m_szParticleTouchName != null && m_szParticleTouchName.length() > 0 && (m_pParticleTouch == null
				|| !CGDynamicObj.FindInCurrentDynamics(m_pParticleTouch)))
		{
			 StopParticles();
			 m_pParticleTouch = CGDynamicObj.AddToCurrentDynamics(m_szParticleTouchName, left+width/2, top+height/2, 0);
		}
	}
	
	public void StartParticleRelease()
	{
		// Like the touch effect, this replaces whatever is running with a single release effect.
		if (m_szParticleReleaseName != null && m_szParticleReleaseName.length() > 0 && (m_pParticleRelease == null
				|| !CGDynamicObj.FindInCurrentDynamics(m_pParticleRelease)))
		{
			 StopParticles();
			 m_pParticleRelease = CGDynamicObj.AddToCurrentDynamics(m_szParticleReleaseName, left+width/2, top+height/2, 0);
		}
	}
	
	/**
	 * Handles of touch and release effects that have ended are cleared. Once neither remains, the
	 * idle effect is restarted if it is not live, so idle resumes automatically after an
	 * interaction effect finishes.
	 */
	public void StepParticles()
	{
		if (m_pParticleTouch != null)
		{
			if (!CGDynamicObj.FindInCurrentDynamics(m_pParticleTouch))
				m_pParticleTouch = null;
		}
		
		if (m_pParticleRelease != null)
		{
			if (!CGDynamicObj.FindInCurrentDynamics(m_pParticleRelease))
				m_pParticleRelease = null;
		}
		
		if (m_pParticleTouch == null && m_pParticleRelease == null)
			if (m_pParticleIdle == null || !CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle))	
				StartParticleIdle();
	}
	
	/**
	 * A handle is removed and cleared only if its effect is still in the current dynamics. A
	 * handle whose effect already ended stays non-null until a Start method or StepParticles
	 * replaces or clears it.
	 */
	public void StopParticles()
	{
		if (m_pParticleIdle != null)
		{
			if (CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle))
			{
				CGDynamicObj.RemoveFromCurrentDynamics(m_pParticleIdle, (char)0);
				m_pParticleIdle = null;
			}
		}
		
		if (m_pParticleTouch != null)
		{
			if (CGDynamicObj.FindInCurrentDynamics(m_pParticleTouch))
			{
				CGDynamicObj.RemoveFromCurrentDynamics(m_pParticleTouch, (char)0);
				m_pParticleTouch = null;
			}
		}
		
		if (m_pParticleRelease != null)
		{
			if (CGDynamicObj.FindInCurrentDynamics(m_pParticleRelease))
			{
				CGDynamicObj.RemoveFromCurrentDynamics(m_pParticleRelease, (char)0);
				m_pParticleRelease = null;
			}
		}
	}
	
}
