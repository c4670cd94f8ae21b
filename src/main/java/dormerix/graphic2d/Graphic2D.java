package dormerix.graphic2d;
// STUB
public class Graphic2D {
	public static void SetCanvas(android.graphics.Canvas c) {}
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2) {}
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float angle) {}
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float r, float g, float b, float a) {}
	public static void DrawRegionScaleRotate(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2, float angle, float sx, float sy) {}
	public static void ClearScreen(int x, int y, int w, int h, long argb) {}
	public static void SetColor(int rgb) {}
	public static void FillRect(int x, int y, int w, int h) {}
	public static void FillRect(int x, int y, int w, int h, float r, float g, float b, float a) {}
	public static void Prepare2DView(int dx, int dy) {}
	public static void FlushGraphics() {}
}
