package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.font.CGFont;

/**
 * Text box outside any screen, in 480x800 units, drawn in a given colour. Lines wrap and align as
 * in UIStaticText.
 */
public class UIStaticTextField
{
	protected float m_fLeft;
	protected float m_fTop;
	protected float m_fWidth;
	protected float m_fHeight;
	protected int m_nAlignment = 3;
	protected float m_fFontSize = 30.0f;
	protected String m_szText = "";
	
	public UIStaticTextField(float x, float y, float w, float h)
	{
		m_fLeft = x;
		m_fTop = y;
		m_fWidth = w;
		m_fHeight = h;
	}
	
	public void SetTextAlignment(int nAlignment) { m_nAlignment = nAlignment; }
	
	public void setFontSize(float fSize) { m_fFontSize = fSize; }
	
	public void setText(String szText) { m_szText = szText; }
	
	public void SetLeft(float x) { m_fLeft = x; }
	
	/**
	 * Colour channels are 0..255; the font goes back to opaque white afterwards.
	 */
	public void draw(int r, int g, int b, int a)
	{
		if (m_szText.length() == 0)
			return;
		CGFont font = ApplicationData.getFontByID(0);
		font.SetSize(m_fFontSize);
		String szLines = UIStaticText.WrapText(font, m_szText, m_fWidth);
		font.SetColor((a << 24) | (r << 16) | (g << 8) | b);
		UIStaticText.RenderBlock(font, szLines, UIStaticText.CountLines(szLines), m_fLeft, m_fTop, m_fWidth,
				m_fHeight, m_nAlignment, 0);
		font.SetColor(0xFFFFFFFF);
	}
}
