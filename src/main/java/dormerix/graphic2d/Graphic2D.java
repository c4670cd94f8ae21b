package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 2D drawing over the frame's Canvas, which the view hands in before each Step. Coordinates are
 * screen pixels; UV (0,0) is the top left of the texture. Without a canvas nothing is drawn.
 */
public class Graphic2D {
	private static Canvas m_Canvas = null;
	private static final Paint m_Paint = new Paint();
	private static final Paint m_FillPaint = new Paint();
	private static final Rect m_SrcRect = new Rect();
	private static final RectF m_DstRect = new RectF();
	/** Colour of FillRect(x,y,w,h), opaque. */
	private static int m_nColor = 0xff000000;
	/** save() count before SetClip, -1 when no clip is set. */
	private static int m_nClipSave = -1;
	private static int m_nViewDX, m_nViewDY;

	public static void SetCanvas(Canvas c) {
		m_Canvas = c;
		m_nClipSave = -1;
	}

	public static Canvas GetCanvas() {
		return m_Canvas;
	}

	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2) {
		DrawRegionScaleRotate(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, 1, 1);
	}

	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float angle) {
		DrawRegionScaleRotate(t, x1, y1, u1, v1, x2, y2, u2, v2, angle, 1, 1);
	}

	/** r,g,b,a in 0..1 multiply the texture's colour. */
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float r, float g, float b, float a) {
		if (r < 1 || g < 1 || b < 1) {
			m_Paint.setColorFilter(new LightingColorFilter(0xff000000 | ToByte(r) << 16 | ToByte(g) << 8 | ToByte(b), 0));
		}
		m_Paint.setAlpha(ToByte(a));
		DrawRegionScaleRotate(t, x1, y1, u1, v1, x2, y2, u2, v2, 0, 1, 1);
		m_Paint.setColorFilter(null);
		m_Paint.setAlpha(255);
	}

	/**
	 * Draws the texture's region (u1,v1)-(u2,v2) into the quad (x1,y1)-(x2,y2), rotated by angle
	 * (radians) and scaled about the quad's centre. Swapped UVs mirror the image.
	 */
	public static void DrawRegionScaleRotate(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float angle, float sx, float sy) {
		if (m_Canvas == null || t == null) return;
		Bitmap bmp = t.GetBitmap();
		if (bmp == null) return;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		m_SrcRect.set(Math.round(Math.min(u1, u2) * w), Math.round(Math.min(v1, v2) * h),
				Math.round(Math.max(u1, u2) * w), Math.round(Math.max(v1, v2) * h));
		if (m_SrcRect.isEmpty()) return;
		float hw = Math.abs(x2 - x1) / 2;
		float hh = Math.abs(y2 - y1) / 2;
		m_DstRect.set(-hw, -hh, hw, hh);
		boolean bFlipX = (u2 < u1) != (x2 < x1);
		boolean bFlipY = (v2 < v1) != (y2 < y1);

		m_Paint.setFilterBitmap(t.m_bFiltered);
		m_Canvas.save();
		m_Canvas.translate((x1 + x2) / 2, (y1 + y2) / 2);
		m_Canvas.rotate((float)Math.toDegrees(angle));
		m_Canvas.scale(bFlipX ? -sx : sx, bFlipY ? -sy : sy);
		m_Canvas.drawBitmap(bmp, m_SrcRect, m_DstRect, m_Paint);
		m_Canvas.restore();
	}

	/** Blends argb (0xAARRGGBB in the low 32 bits) over the area; a wipe only when opaque. */
	public static void ClearScreen(int x, int y, int w, int h, long argb) {
		FillColor(x, y, w, h, (int)argb);
	}

	/** 0xRRGGBB; the colour is always opaque. */
	public static void SetColor(int rgb) {
		m_nColor = 0xff000000 | rgb;
	}

	public static void FillRect(int x, int y, int w, int h) {
		FillColor(x, y, w, h, m_nColor);
	}

	public static void FillRect(int x, int y, int w, int h, float r, float g, float b, float a) {
		FillColor(x, y, w, h, ToByte(a) << 24 | ToByte(r) << 16 | ToByte(g) << 8 | ToByte(b));
	}

	/** Records the view size; the view clears the frame, so this never wipes. */
	public static void Prepare2DView(int dx, int dy) {
		m_nViewDX = dx;
		m_nViewDY = dy;
	}

	/** The view shows the canvas when Step returns; only a clip left set is dropped. */
	public static void FlushGraphics() {
		ResetClip();
	}

	/** Limits drawing to the rectangle (screen pixels) until ResetClip. */
	public static void SetClip(int x, int y, int w, int h) {
		ResetClip();
		if (m_Canvas == null) return;
		m_nClipSave = m_Canvas.save();
		m_Canvas.clipRect(x, y, x + w, y + h);
	}

	public static void ResetClip() {
		if (m_Canvas != null && m_nClipSave >= 0) {
			m_Canvas.restoreToCount(m_nClipSave);
		}
		m_nClipSave = -1;
	}

	private static void FillColor(int x, int y, int w, int h, int argb) {
		if (m_Canvas == null) return;
		m_FillPaint.setColor(argb);
		m_Canvas.drawRect(x, y, x + w, y + h, m_FillPaint);
	}

	private static int ToByte(float f) {
		return Math.max(0, Math.min(255, Math.round(f * 255)));
	}
}
