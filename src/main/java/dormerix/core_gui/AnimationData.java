package dormerix.core_gui;

/**
 * Sprite sheet of an image control: frame count, grid size and frame time in ms.
 */
public class AnimationData
{
	public int m_nSize = 1;
	public int m_nGridSizeX = 1;
	public int m_nGridSizeY = 1;
	public int m_nFrameTime = 100;
}
