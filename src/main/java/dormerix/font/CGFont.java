package dormerix.font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.Graphic2D;

/**
 * Text drawn with android.graphics.Paint in the font file's typeface. Characters are stored as
 * they are (identity encoding); (char)255 breaks a line. Sizes and positions are in 480x800 design
 * units.
 */
public class CGFont {
	private static final char NEW_LINE = (char)255;

	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float m_fSize = 32;
	private int m_nColor = 0xffffffff;

	/** A missing file leaves the default typeface. */
	public void Load(String path) {
		try {
			String name = path.startsWith("/") ? path.substring(1) : path;
			m_Paint.setTypeface(Typeface.createFromAsset(ApplicationData.m_AppActivity.getAssets(), name));
		} catch (RuntimeException e) {
			Log.DEBUG_LOG(16, "no font " + path);
		}
	}

	public char getDecodedCharIndex(int unicode) {
		return (char)unicode;
	}

	public String encodeDynamicString(String plain) {
		return plain;
	}

	/** Plain "m:ss". */
	public String makeTimeChars(int ms) {
		int sec = ms / 1000;
		return (sec / 60) + ":" + (sec % 60 < 10 ? "0" : "") + (sec % 60);
	}

	public void SetSize(float size) {
		m_fSize = size;
	}

	public float GetHeight() {
		return m_fSize;
	}

	public void SetColor(int argb) {
		m_nColor = argb;
	}

	/** Width of the widest line at the current size, in design units. */
	public float GetStringWidth(String text) {
		m_Paint.setTextSize(m_fSize);
		float w = 0;
		for (String line : text.split(String.valueOf(NEW_LINE), -1)) {
			w = Math.max(w, m_Paint.measureText(line));
		}
		return w;
	}

	/**
	 * Draws the text at design point (x,y); each line goes under the previous one, size apart.
	 * Anchor bits: 1 hcentre, 2 vcentre, 4 left, 8 right, 16 top, 32 bottom; they place the whole
	 * block, and each line is aligned within it.
	 */
	public void RenderString(String text, float x, float y, int anchor) {
		Canvas c = Graphic2D.GetCanvas();
		if (c == null || text == null) return;
		float scale = Math.min(ApplicationData.screenWidth / 480.0f, ApplicationData.screenHeight / 800.0f);
		float offX = (ApplicationData.screenWidth - 480 * scale) / 2;
		float offY = (ApplicationData.screenHeight - 800 * scale) / 2;
		String[] lines = text.split(String.valueOf(NEW_LINE), -1);

		float top = y;
		if ((anchor & 2) != 0) {
			top -= lines.length * m_fSize / 2;
		} else if ((anchor & 32) != 0) {
			top -= lines.length * m_fSize;
		}
		m_Paint.setColor(m_nColor);
		m_Paint.setTextSize(m_fSize * scale);
		if ((anchor & 1) != 0) {
			m_Paint.setTextAlign(Paint.Align.CENTER);
		} else if ((anchor & 8) != 0) {
			m_Paint.setTextAlign(Paint.Align.RIGHT);
		} else {
			m_Paint.setTextAlign(Paint.Align.LEFT);
		}
		// The baseline that centres the glyphs in a line of height size.
		float baseline = m_fSize * scale / 2 - (m_Paint.ascent() + m_Paint.descent()) / 2;
		for (int i = 0; i < lines.length; i++) {
			c.drawText(lines[i], offX + x * scale, offY + (top + i * m_fSize) * scale + baseline, m_Paint);
		}
		m_Paint.setTextAlign(Paint.Align.LEFT);
	}
}
