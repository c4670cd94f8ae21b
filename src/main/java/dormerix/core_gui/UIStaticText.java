package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.font.CGFont;
import dormerix.graphic2d.Graphic2D;

import java.io.DataInputStream;

/**
 * Text control. The text is font-encoded, (char)255 breaks a line, and words wrap to the box
 * width. Alignment holds anchor bits: 1 hcentre, 2 vcentre, 4 left, 8 right, 16 top, 32 bottom.
 * The scroll position p draws the text top at top - p; an interactive text scrolls by drag.
 */
public class UIStaticText extends UIControll
{
	public static final char LINE_BREAK = (char)255;
	
	protected String m_szText = "";
	// the wrapped text, lines joined by LINE_BREAK
	protected String m_szLines = "";
	protected int m_nLines = 0;
	protected float m_fFontSize = 30.0f;
	protected int m_nAlignment = 3;
	protected int m_nFontID = 0;
	protected boolean m_bClipping = false;
	protected boolean m_bInteractive = false;
	protected float m_fScrollPos = 0;
	
	public UIStaticText()
	{
		super();
		m_nType = eControllType_StaticText;
	}
	
	/**
	 * The text is wrapped at once, and the scroll goes back to the top.
	 */
	public void setText(String szText)
	{
		m_szText = szText;
		m_fScrollPos = 0;
		Layout();
	}
	
	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
		Layout();
	}
	
	public void SetFontID(int nFontID)
	{
		m_nFontID = nFontID;
		Layout();
	}
	
	public void setAlignment(int nAlignment) { m_nAlignment = nAlignment; }
	
	public void SetClipping(boolean b) { m_bClipping = b; }
	
	public void SetInteractive(boolean b) { m_bInteractive = b; }
	
	private void Layout()
	{
		if (m_szText.length() == 0)
		{
			m_szLines = "";
			m_nLines = 0;
			return;
		}
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		font.SetSize(m_fFontSize);
		m_szLines = WrapText(font, m_szText, width);
		m_nLines = CountLines(m_szLines);
	}
	
	/**
	 * Breaks each line into lines no wider than fWidth at spaces, at the font's current size. A
	 * word wider than fWidth keeps a line of its own.
	 */
	static String WrapText(CGFont font, String szText, float fWidth)
	{
		StringBuffer sb = new StringBuffer();
		String[] arrParagraphs = szText.split(String.valueOf(LINE_BREAK), -1);
		for (int p = 0; p < arrParagraphs.length; p++)
		{
			if (p > 0)
				sb.append(LINE_BREAK);
			String[] arrWords = arrParagraphs[p].split(" ", -1);
			String szLine = arrWords[0];
			for (int w = 1; w < arrWords.length; w++)
			{
				String szTry = szLine + " " + arrWords[w];
				if (szLine.length() > 0 && font.GetStringWidth(szTry) > fWidth)
				{
					sb.append(szLine).append(LINE_BREAK);
					szLine = arrWords[w];
				}
				else
					szLine = szTry;
			}
			sb.append(szLine);
		}
		return sb.toString();
	}
	
	static int CountLines(String szLines)
	{
		int nLines = 1;
		for (int i = 0; i < szLines.length(); i++)
			if (szLines.charAt(i) == LINE_BREAK)
				nLines++;
		return nLines;
	}
	
	/**
	 * Renders wrapped lines in the box (design units) by the anchor bits. A block taller than the
	 * box starts at its top; fScroll moves the block up.
	 */
	static void RenderBlock(CGFont font, String szLines, int nLines, float fLeft, float fTop, float fWidth,
			float fHeight, int nAlignment, float fScroll)
	{
		int nAnchorX = (nAlignment & 4) != 0 ? 4 : (nAlignment & 8) != 0 ? 8 : 1;
		float x = nAnchorX == 4 ? fLeft : nAnchorX == 8 ? fLeft + fWidth : fLeft + fWidth/2;
		float y = fTop - fScroll;
		float fTextHeight = nLines*font.GetHeight();
		if (fTextHeight <= fHeight && (nAlignment & 16) == 0)
			y += (nAlignment & 32) != 0 ? fHeight - fTextHeight : (fHeight - fTextHeight)/2;
		font.RenderString(szLines, x, y, nAnchorX | 16);
	}
	
	private float GetTextHeight() { return m_nLines*m_fFontSize; }
	
	private float GetMaxScroll() { return Math.max(0, GetTextHeight() - height); }
	
	/**
	 * Relative scroll, kept between the top and the bottom of the text.
	 */
	public void Scroll(float fDelta)
	{
		m_fScrollPos = Math.max(0, Math.min(m_fScrollPos + fDelta, GetMaxScroll()));
	}
	
	public boolean isScrollersNeeded() { return GetTextHeight() > height; }
	
	public boolean isScrollMin() { return m_fScrollPos <= 0; }
	
	public boolean isScrollMax() { return m_fScrollPos >= GetMaxScroll(); }
	
	/**
	 * Absolute scroll position, not kept within the text.
	 */
	public void setMultiLineScrollPos(float fPos) { m_fScrollPos = fPos; }
	
	/**
	 * Moves the text up by fDelta; once it has left the box it starts again from below.
	 */
	public void automateScroll(float fDelta)
	{
		m_fScrollPos += fDelta;
		if (m_fScrollPos > GetTextHeight())
			m_fScrollPos = -height;
	}
	
	/**
	 * Only an interactive text takes touches, so a label over a button leaves them to it.
	 */
	public boolean checkTouch(int x, int y)
	{
		return m_bInteractive && super.checkTouch(x, y);
	}
	
	public void draw()
	{
		if (!isVisible)
			return;
		int nSlot = ownScreen.m_nCurrentAnimation;
		int nFrame = ownScreen.GetAnimationFrame(m_nDelayIdleTime);
		left = m_AnimationTranslateX[nSlot].m_arrValues[nFrame];
		top = m_AnimationTranslateY[nSlot].m_arrValues[nFrame];
		if (m_nLines == 0)
			return;
		
		if (m_bClipping)
			Graphic2D.SetClip((int)(ownScreen.m_fScreenOffsetX + left*UIScreen.m_fScreenScale),
					(int)(ownScreen.m_fScreenOffsetY + top*UIScreen.m_fScreenScale),
					(int)(width*UIScreen.m_fScreenScale), (int)(height*UIScreen.m_fScreenScale));
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		font.SetSize(m_fFontSize);
		RenderBlock(font, m_szLines, m_nLines, left, top, width, height, m_nAlignment, m_fScrollPos);
		if (m_bClipping)
			Graphic2D.ResetClip();
	}
	
	/**
	 * ID, left, top, width, height, font ID, font size, alignment, then the animation block.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			controllID = dis.readInt();
			left = dis.readFloat();
			top = dis.readFloat();
			width = dis.readFloat();
			height = dis.readFloat();
			m_nFontID = dis.readInt();
			m_fFontSize = dis.readFloat();
			m_nAlignment = dis.readInt();
			loadAnimations(dis);
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "UIStaticText loading error!!!");
			return false;
		}
		return true;
	}
}
