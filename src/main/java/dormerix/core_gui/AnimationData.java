package dormerix.core_gui;
// STUB
public class AnimationData {
	public int m_nSize = 1, m_nGridSizeX = 1, m_nGridSizeY = 1, m_nFrameTime = 100;
}
