package dormerix.project_gameplay;
// STUB
public class TmpWorldObject {
	public String m_szTextureName = "", m_szTexture2Name = "";
	public int m_fW, m_fH;
	public int m_nMirrored, m_nAnimSize, m_nAnimGridX = 1, m_nAnimGridY = 1, m_nAnimFrameTime = 100, m_nAnimStopDelay, m_nStartFrame, m_nCollisionID = -1, m_nHideCollisionObject, m_nStayOnLastFrame;
	public float m_fMoveByX;
}
