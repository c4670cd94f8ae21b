package dormerix.graphic3d;

/** The view size in screen pixels, set by AppCanvas when the game starts. */
public class CGCamera {
	public static int m_nViewDX;
	public static int m_nViewDY;
}
