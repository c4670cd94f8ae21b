package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.InputStream;

/**
 * A Bitmap decoded from the asset at its path. Clear frees the pixels but keeps name and size; the
 * next draw (or Restore) loads them again.
 */
public class CGTexture {
	public boolean m_bNotDelete;
	/** Drawn with bilinear filtering (LoadFilteredTexture) or nearest (LoadTexture). */
	boolean m_bFiltered;
	private String m_sName = "";
	private Bitmap m_Bitmap = null;
	private int m_nWidth;
	private int m_nHeight;

	/** Returns 1 when loaded, 0 when the file is missing or no image. */
	public int LoadTexture(String szFile) {
		m_bFiltered = false;
		return Load(szFile);
	}

	public int LoadFilteredTexture(String szFile) {
		m_bFiltered = true;
		return Load(szFile);
	}

	/** Only PNG assets exist; DDS and 3D textures are never found. */
	public int LoadDDSTexture(String szFile) {
		return 0;
	}

	public int LoadTexture3D(String szFile) {
		return 0;
	}

	public int LoadFilteredTexture3D(String szFile) {
		return 0;
	}

	public String GetName() {
		return m_sName;
	}

	public int GetWidth() {
		return m_nWidth;
	}

	public int GetHeight() {
		return m_nHeight;
	}

	public void Clear() {
		m_Bitmap = null;
	}

	public void Restore() {
		GetBitmap();
	}

	/** The pixels, loaded again after a Clear. */
	Bitmap GetBitmap() {
		if (m_Bitmap == null && m_sName.length() > 0) {
			Load(m_sName);
		}
		return m_Bitmap;
	}

	private int Load(String szFile) {
		m_sName = szFile;
		InputStream in = FileManager.OpenFile(szFile);
		m_Bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
		if (m_Bitmap == null) {
			Log.DEBUG_LOG(16, "no texture " + szFile);
			return 0;
		}
		m_nWidth = m_Bitmap.getWidth();
		m_nHeight = m_Bitmap.getHeight();
		return 1;
	}
}
