/*
 * Shows a slide-in banner for each newly earned achievement, one at a time. NewAchievement either
 * starts the banner at once or, while one is running, appends the ID to a shared static queue.
 * Step is called every frame: it renders the active banner and, once its 2000 ms run ends, either
 * pulls the next queued ID or goes idle. All state is static, and a start time of zero means idle.
 * Init must run before the first NewAchievement, because it sets up the texture and the text field
 * that the banner uses.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup
{

	//////////////////////////////////////////////////////////////
 	// CONSTANTS
 	//////////////////////////////////////////////////////////////

	private static final int eState_Appear				= 300;

	/**
	 * Phase ends in milliseconds after the start time: the banner slides in until 300, holds until
	 * 1500, slides out until 1800 (Disappear minus 200), then stays hidden until 2000.
	 */
	private static final int eState_Stay				= 1500;
	/**
	 * Peak text opacity factor, so the text is drawn at alpha 191 (0.75 * 255, truncated) while
	 * fully shown.
	 */
	private static final float eStayPhase_Alpha			= 0.75f;			

	private static final int eState_Disappear			= 2000;			

	// queued achievement IDs
	private static Vector infoList = new Vector();
	
	
	//////////////////////////////////////////////////////////////
 	// METHODS
 	//////////////////////////////////////////////////////////////

	// class constructor
	public AchievementPopup()
	{
	}

	public static void Init()
	{
		m_nStartTime = 0;
		
		m_pBackTexture = TextureManager.CreateFilteredTexture("/menu/achieve_popup_bg.png");

		//set width and height
		m_fWidth = 480f;
		m_fHeight = 130f;
		
		//set position
		m_fXPosition = 0f;
		// Puts the banner's bottom edge at y 700 in design units: 700 - 130 = 570.
		m_fYPosition = 700f - m_fHeight;
		
		// The header field covers the left three quarters of the banner, 360 of 480 units, and
		// Render moves its left edge along with the banner.
		m_pHeaderTextField = new UIStaticTextField(m_fXPosition,
												   m_fYPosition, 
												   m_fWidth * 0.75f,
												   m_fHeight);
		m_pHeaderTextField.SetTextAlignment(3);
	} //Init();		
	
	
	public static boolean IsEnabled()
	{
		return (m_nStartTime > 0);
	}

	public static void Step()
	{
		if (m_nStartTime > 0)
		{
			long now = ApplicationData.getAppTime();
			long lDeltaTime = now - m_nStartTime;

						
			// Past 2000 ms the banner is finished and nothing is drawn this frame; a queued ID
			// restarts the timeline at the current time.
			if (lDeltaTime > eState_Disappear)
			{
				if (infoList.size() > 0)
				{
					// The queue is first in, first out, so the oldest waiting ID is shown next.
					int nCurrentID = ((ListInt)infoList.elementAt(0)).nValue;
					infoList.removeElementAt(0);
					NewAchievementInfoInternal(nCurrentID);
				}
				else
				{
					m_nStartTime = 0;	
				}
			}
			else
				Render(lDeltaTime);
		}
	} //Step()
	
	public static void NewAchievement(int nAchievementID)
	{
		// While a banner is running, the ID waits, and each queued ID still gets its own full 2000
		// ms later.
		if (m_nStartTime > 0)
		{
			ListInt listItem = new ListInt();
			listItem.nValue = nAchievementID;
			infoList.addElement(listItem);
		}
		else
			NewAchievementInfoInternal(nAchievementID);
	}
		
	/**
	 * Resetting the start time starts the timeline from zero and plays the unlock sound for every
	 * ID. Only IDs below 100 replace the header text; a larger ID replays the banner with the
	 * previous text.
	 */
	private static void NewAchievementInfoInternal(int nAchievementID)
	{
		m_nStartTime = ApplicationData.getAppTime();
		CGSoundSystem.Play(CGSoundSystemEnums.eAchiUnlockSound, false);
		
		if (nAchievementID < 100)
		{
 	        s_szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + nAchievementID);
 	        m_pHeaderTextField.setFontSize(36f);
 	        m_pHeaderTextField.setText(s_szText);
 	        
		}
	}
	
		


	private static void Render(long lDeltaTime)
	{	
		float fFadeRatio;
		
		//////////////////////////////////////////////////////////////
	 	//Calculate phase
	 	//////////////////////////////////////////////////////////////
		fFadeRatio = 0f;
		
		// The banner stays hidden off the left edge unless one of the phases below moves it.
		m_fXPosition = -m_fWidth;
		if (lDeltaTime <= eState_Appear)
		{
			// Slide-in example: at 150 ms the ratio is 0.5, so x is -480 + 240 = -240 and the text
			// alpha is 0.75 * 0.5 * 255 = 95.
			fFadeRatio = (float)lDeltaTime / eState_Appear;	
			m_fXPosition = (-m_fWidth) + (m_fWidth * fFadeRatio);
		}
		else 
			if (lDeltaTime <= eState_Stay)
			{
				fFadeRatio = 1.0f;	
				m_fXPosition = 0f;
			}
			else 
				if (lDeltaTime <= eState_Disappear - 200)
				{
					// Slide-out covers 1500..1800 ms: at 1650 ms the ratio is 1 - 150 / 300 = 0.5,
					// which puts x back at -240.
					fFadeRatio = 1.0f - ((float)(lDeltaTime - eState_Stay) / (eState_Disappear - eState_Stay - 200));	
					m_fXPosition = (-m_fWidth) + (m_fWidth * fFadeRatio);
				}
				else
					if (lDeltaTime <= eState_Disappear)
					{
						fFadeRatio = 0.0f;		
						m_fXPosition = -m_fWidth;
					}

				
		
		///////////////////////////////////////////////////////////////
	 	//Render message background
	 	///////////////////////////////////////////////////////////////
	 	Graphic2D.DrawRegion(m_pBackTexture,
	 						 CGEngineRenderer.m_fScreenOffsetX + (m_fXPosition * CGEngine.m_fEngineScale),
	 						 CGEngineRenderer.m_fScreenOffsetY + (m_fYPosition * CGEngine.m_fEngineScale),
	 						 0f,
	 						 0f,
	 						 CGEngineRenderer.m_fScreenOffsetX + ((m_fXPosition + m_fWidth) * CGEngine.m_fEngineScale),
	 						 CGEngineRenderer.m_fScreenOffsetY + ((m_fYPosition + m_fHeight) * CGEngine.m_fEngineScale),
	 						 1f,
	 						 1f);		
	 	
		///////////////////////////////////////////////////////////////
	 	//Render text
	 	///////////////////////////////////////////////////////////////
		m_pHeaderTextField.SetLeft(m_fXPosition);			
		m_pHeaderTextField.draw(255, 255, 255, (int)(eStayPhase_Alpha * fFadeRatio * 255));		
 	} //Render()
	
	//////////////////////////////////////////////////////////////
 	// DATA
 	//////////////////////////////////////////////////////////////
	
	// screen transformation
	private static float m_fXPosition;
	private static float m_fYPosition;
	private static float m_fWidth;
	private static float m_fHeight;
	
	//popup start time (0 = inactive)
	private static long m_nStartTime;

	// theme
	private static CGTexture m_pBackTexture = null;

	private static UIStaticTextField m_pHeaderTextField;
		
	//messages
	private static String s_szText = new String();
	
} //class AchievementPopup
