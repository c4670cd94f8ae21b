package dormerix.project_gameplay;

/**
 * Template of a world object: everything WorldObject.Load copies except the position. Sizes are in
 * design units; texture names are under /gameplay/ ("" for none).
 */
public class TmpWorldObject {
	public String m_szTextureName;
	public String m_szTexture2Name = "";
	public int m_fW;
	public int m_fH;
	public int m_nMirrored = 0;
	public int m_nAnimSize = 1;
	public int m_nAnimGridX = 1;
	public int m_nAnimGridY = 1;
	public int m_nAnimFrameTime = 100;
	public int m_nAnimStopDelay = 0;
	public int m_nStartFrame = 0;
	public int m_nCollisionID = -1;
	public int m_nHideCollisionObject = 0;
	public int m_nStayOnLastFrame = 0;
	public float m_fMoveByX = 0;

	public TmpWorldObject(String szTextureName, int nW, int nH) {
		m_szTextureName = szTextureName;
		m_fW = nW;
		m_fH = nH;
	}
}
