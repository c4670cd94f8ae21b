package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Menu screen built from a .lrs view file. The Step loop in ApplicationData drives the current
 * screen: onUpdate, paint, input, onBack, then the switch once the screen is ready to close and its
 * transition is over. Controls are laid out in 480x800 units, mapped to pixels with
 * m_fScreenScale and the screen's offsets.
 */
public class UIScreen
{
	public static final int eTransitionType_None	= 0;
	public static final int eTransitionType_Black	= 1;
	
	public static final int eAnimation_In	= 0;
	public static final int eAnimation_Idle	= 1;
	public static final int eAnimation_Out	= 2;
	
	private static final int eTransitionState_None	= 0;
	private static final int eTransitionState_In	= 1;
	private static final int eTransitionState_Out	= 2;
	
	public static float m_fScreenScale = 1.0f;
	public static boolean m_bOnBackFlag = false;
	
	private static UIScreen m_pCurrentScreen = null;
	private static UIScreen m_pNextScreen = null;
	
	public boolean readyForClose = false;
	protected boolean bDrawParent = false;
	protected int m_nModalScreen = 1;
	protected float lifeTime = 0;
	
	protected float m_fScreenOffsetX = 0;
	protected float m_fScreenOffsetY = 0;
	
	protected int m_nCurrentAnimation = eAnimation_In;
	protected int m_nCurrentAnimationTime = 0;
	
	private int m_nTransitionIn = eTransitionType_None;
	private int m_nTransitionOut = eTransitionType_None;
	private int m_nTransitionDuration = 0;
	private int m_nTransitionTime = 0;
	private int m_nTransitionState = eTransitionState_None;
	
	private UIScreen parent = null;
	protected Vector<UIControll> m_arrControlls = new Vector<UIControll>();
	// control that took the last press, until its release
	private UIControll m_pTouched = null;
	
	public UIScreen()
	{
		m_fScreenScale = Math.min(ApplicationData.screenWidth/480.0f, ApplicationData.screenHeight/800.0f);
		SetAlignment(3);
	}
	
	public static void SetCurrentScreen(UIScreen s) { m_pCurrentScreen = s; }
	public static UIScreen GetCurrentScreen() { return m_pCurrentScreen; }
	
	/**
	 * null means the closing screen returns to its parent.
	 */
	public static void SetNextScreen(UIScreen s) { m_pNextScreen = s; }
	public static UIScreen GetNextScreen() { return m_pNextScreen; }
	
	public UIScreen getParent() { return parent; }
	public void setParent(UIScreen p) { parent = p; }
	
	/**
	 * 0: the game is updated, drawn and gets unserved input; 1: the game is updated but not drawn;
	 * 2: the game is not updated.
	 */
	public int GetModalScreen() { return m_nModalScreen; }
	
	/**
	 * A closing screen waits for its Out animation to end.
	 */
	public boolean isReadyForClose()
	{
		return readyForClose && (m_nCurrentAnimation != eAnimation_Out
				|| m_nCurrentAnimationTime >= GetAnimationLength(eAnimation_Out));
	}
	
	/**
	 * Places the 480x800 layout in the screen by the anchor bits: 4 left, 8 right, else centred;
	 * 16 top, 32 bottom, else centred.
	 */
	public void SetAlignment(int nAlignment)
	{
		float fFreeX = ApplicationData.screenWidth - 480.0f*m_fScreenScale;
		float fFreeY = ApplicationData.screenHeight - 800.0f*m_fScreenScale;
		m_fScreenOffsetX = (nAlignment & 4) != 0 ? 0 : (nAlignment & 8) != 0 ? fFreeX : fFreeX/2;
		m_fScreenOffsetY = (nAlignment & 16) != 0 ? 0 : (nAlignment & 32) != 0 ? fFreeY : fFreeY/2;
	}
	
	/**
	 * Reads the controls of a view (file order is draw order) and starts the In animation. On a
	 * read error the controls read so far are kept.
	 */
	public boolean loadFromFile(String szFile)
	{
		InputStream is = FileManager.OpenFile(szFile);
		if (is == null)
			is = FileManager.OpenURLFile(szFile);
		if (is == null)
		{
			Log.DEBUG_LOG(16, "UIScreen: no view " + szFile);
			return false;
		}
		boolean bResult = true;
		DataInputStream dis = new DataInputStream(is);
		try
		{
			int nCount = dis.readInt();
			for (int i = 0; i < nCount && bResult; i++)
			{
				int nType = dis.readInt();
				UIControll c = null;
				if (nType == UIControll.eControllType_Button)
					c = new UIButton();
				else if (nType == UIControll.eControllType_CheckButton)
					c = new UICheckButton();
				else if (nType == UIControll.eControllType_StaticText)
					c = new UIStaticText();
				else if (nType == UIControll.eControllType_Image)
					c = new UIImage();
				
				if (c != null && c.loadFrom(dis))
				{
					c.setScreen(this);
					m_arrControlls.addElement(c);
				}
				else
				{
					Log.DEBUG_LOG(16, "UIScreen: bad control " + i + " (type " + nType + ") in " + szFile);
					bResult = false;
				}
			}
			dis.close();
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(16, "UIScreen: loading error in " + szFile);
			bResult = false;
		}
		StartAnimationIn();
		return bResult;
	}
	
	/**
	 * Length in ms of the In or Out animation: the longest track of the slot, cut to the time of
	 * the last key every track of the slot holds, so UIImage never indexes past m_arrValues.
	 */
	private int GetAnimationLength(int nSlot)
	{
		int nLength = 0;
		int nFrames = Integer.MAX_VALUE;
		for (int i = 0; i < m_arrControlls.size(); i++)
		{
			UIControll c = m_arrControlls.elementAt(i);
			nLength = Math.max(nLength, c.GetTimeTranslateXAnimation(nSlot));
			nLength = Math.max(nLength, c.GetTimeTranslateYAnimation(nSlot));
			nLength = Math.max(nLength, c.GetTimeScaleXAnimation(nSlot));
			nLength = Math.max(nLength, c.GetTimeScaleYAnimation(nSlot));
			nLength = Math.max(nLength, c.GetTimeRotationAnimation(nSlot));
			nFrames = Math.min(nFrames, c.m_AnimationTranslateX[nSlot].m_arrValues.length);
			nFrames = Math.min(nFrames, c.m_AnimationTranslateY[nSlot].m_arrValues.length);
			nFrames = Math.min(nFrames, c.m_AnimationScaleX[nSlot].m_arrValues.length);
			nFrames = Math.min(nFrames, c.m_AnimationScaleY[nSlot].m_arrValues.length);
			nFrames = Math.min(nFrames, c.m_AnimationRotation[nSlot].m_arrValues.length);
		}
		if (nFrames != Integer.MAX_VALUE)
			nLength = Math.min(nLength, (int)((nFrames-1)*33.33f));
		return nLength;
	}
	
	/**
	 * The first control with this ID, or null.
	 */
	public UIControll findByID(int nID)
	{
		for (int i = 0; i < m_arrControlls.size(); i++)
		{
			if (m_arrControlls.elementAt(i).getID() == nID)
				return m_arrControlls.elementAt(i);
		}
		return null;
	}
	
	/**
	 * The key index of the current animation, as UIImage.draw computes it: about 30 keys per
	 * second; idle runs 90 keys, then holds key 89 for the control's idle delay.
	 */
	int GetAnimationFrame(int nDelayIdleTime)
	{
		if (m_nCurrentAnimation != eAnimation_Idle)
			return (int)(m_nCurrentAnimationTime/33.33f);
		int nFrame = (int)(m_nCurrentAnimationTime/33.333f) % ((int)(nDelayIdleTime/33.333f) + 90);
		return nFrame >= 90 ? 89 : nFrame;
	}
	
	public void StartAnimationIn()
	{
		m_nCurrentAnimation = eAnimation_In;
		m_nCurrentAnimationTime = 0;
	}
	
	public void StartAnimationOut()
	{
		m_nCurrentAnimation = eAnimation_Out;
		m_nCurrentAnimationTime = 0;
	}
	
	/**
	 * The default is None for both; Black fades from or to black over nTimeInMs.
	 */
	public void SetTransition(int nTypeIn, int nTypeOut, int nTimeInMs)
	{
		m_nTransitionIn = nTypeIn;
		m_nTransitionOut = nTypeOut;
		m_nTransitionDuration = nTimeInMs;
	}
	
	public void StartTransitionIn()
	{
		m_nTransitionState = eTransitionState_In;
		m_nTransitionTime = 0;
	}
	
	public void StartTransitionOut()
	{
		m_nTransitionState = eTransitionState_Out;
		m_nTransitionTime = 0;
	}
	
	public boolean IsTransitionOver()
	{
		if (m_nTransitionState == eTransitionState_None)
			return true;
		int nType = m_nTransitionState == eTransitionState_In ? m_nTransitionIn : m_nTransitionOut;
		return nType == eTransitionType_None || m_nTransitionTime >= m_nTransitionDuration;
	}
	
	/**
	 * Advances the life time, the screen animation (In turns into Idle once over, Out holds its
	 * end), the transition and the controls.
	 */
	public void onUpdate(int deltaTimeInMs)
	{
		lifeTime += deltaTimeInMs;
		
		m_nCurrentAnimationTime += deltaTimeInMs;
		if (m_nCurrentAnimation == eAnimation_In && m_nCurrentAnimationTime >= GetAnimationLength(eAnimation_In))
		{
			m_nCurrentAnimation = eAnimation_Idle;
			m_nCurrentAnimationTime = 0;
		}
		else if (m_nCurrentAnimation == eAnimation_Out)
			m_nCurrentAnimationTime = Math.min(m_nCurrentAnimationTime, GetAnimationLength(eAnimation_Out));
		
		if (m_nTransitionState != eTransitionState_None)
			m_nTransitionTime = Math.min(m_nTransitionTime + deltaTimeInMs, m_nTransitionDuration);
		
		for (int i = 0; i < m_arrControlls.size(); i++)
			m_arrControlls.elementAt(i).update(deltaTimeInMs);
	}
	
	/**
	 * Called on the screen being left, also when it stays the parent of the next one, so it only
	 * stops the controls' particles.
	 */
	public void onDestroy()
	{
		for (int i = 0; i < m_arrControlls.size(); i++)
			m_arrControlls.elementAt(i).StopParticles();
	}
	
	/**
	 * Called when a child closes back to this screen: it is no longer closing, its finished out
	 * transition is dropped and its controls come in again if they had gone out.
	 */
	public void onFocusBack()
	{
		readyForClose = false;
		if (m_nTransitionState == eTransitionState_Out)
			m_nTransitionState = eTransitionState_None;
		if (m_nCurrentAnimation == eAnimation_Out)
			StartAnimationIn();
	}
	
	public void paint()
	{
		drawScreen();
		drawTransition();
	}
	
	/**
	 * Draws the parent chain first when bDrawParent is set, so this screen lies over it.
	 */
	protected void drawScreen()
	{
		if (bDrawParent && parent != null)
			parent.drawScreen();
		drawBackground();
		drawControlls();
		drawForeground();
	}
	
	public void drawBackground() {}
	
	public void drawForeground() {}
	
	public void drawControlls()
	{
		for (int i = 0; i < m_arrControlls.size(); i++)
		{
			if (m_arrControlls.elementAt(i).getVisible())
				m_arrControlls.elementAt(i).draw();
		}
	}
	
	/**
	 * Black In fades from black to clear, Black Out from clear to black and then holds black.
	 */
	public void drawTransition()
	{
		if (m_nTransitionState == eTransitionState_None)
			return;
		boolean bIn = m_nTransitionState == eTransitionState_In;
		if ((bIn ? m_nTransitionIn : m_nTransitionOut) != eTransitionType_Black)
			return;
		float fProgress = m_nTransitionDuration > 0 ? (float)m_nTransitionTime/m_nTransitionDuration : 1.0f;
		float fAlpha = bIn ? 1.0f - fProgress : fProgress;
		if (fAlpha <= 0)
			return;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, ((long)(fAlpha*255)) << 24);
	}
	
	/**
	 * A press selects the topmost control under it (a check button toggles) and calls
	 * onTouchDownAction; a drag scrolls an interactive text; a release over the pressed control
	 * calls onTouchUpAction. Returns false when no control took the touch.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		int x = (int)((cmd.areaX - m_fScreenOffsetX)/m_fScreenScale);
		int y = (int)((cmd.areaY - m_fScreenOffsetY)/m_fScreenScale);
		
		if (cmd.onPressed == 1)
		{
			if (m_pTouched != null)
				m_pTouched.setSelect(false);
			m_pTouched = null;
			for (int i = m_arrControlls.size()-1; i >= 0; i--)
			{
				if (m_arrControlls.elementAt(i).checkTouch(x, y))
				{
					m_pTouched = m_arrControlls.elementAt(i);
					break;
				}
			}
			if (m_pTouched == null)
				return false;
			UIControll c = m_pTouched;
			c.setSelect(true);
			c.m_nLastTouchY = y;
			c.StartParticleTouch();
			if (c instanceof UICheckButton)
				c.setCheck(!c.getCheck());
			onTouchDownAction(c.getID());
			return true;
		}
		
		if (m_pTouched == null)
			return false;
		UIControll c = m_pTouched;
		if (cmd.onPressed == 2)
		{
			if (c instanceof UIStaticText)
			{
				((UIStaticText)c).Scroll(c.m_nLastTouchY - y);
				c.m_nLastTouchY = y;
			}
		}
		else if (cmd.onPressed == 3)
		{
			m_pTouched = null;
			boolean bOver = c.checkTouch(x, y);
			c.setSelect(false);
			if (bOver)
			{
				c.StartParticleRelease();
				onTouchUpAction(c.getID());
			}
		}
		return true;
	}
	
	public boolean keyEvent(KeyCommand cmd) { return false; }
	
	public void onBack() {}
	
	public boolean onTouchUpAction(int nID) { return false; }
	
	public boolean onTouchDownAction(int nID) { return false; }
	
	/**
	 * Entry point for commands from platform code.
	 */
	public void onExternalMethod(int nCommand) {}
}
