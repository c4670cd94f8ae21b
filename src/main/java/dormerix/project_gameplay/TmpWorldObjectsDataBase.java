package dormerix.project_gameplay;

/**
 * The world object templates, indexed by the template ID that the level file gives each object.
 */
public class TmpWorldObjectsDataBase {
	/**
	 * 0 is the backdrop and 1 the ground strip below the ground line (y 710). Both are 550 wide, so
	 * they still cover the screen with the camera at x 70 in the first world.
	 */
	protected static final TmpWorldObject[] m_arrTemplates = {
		new TmpWorldObject("world_sky.png", 550, 800),
		new TmpWorldObject("world_ground.png", 550, 90),
	};

	/**
	 * Returns null for an unknown ID.
	 */
	public static TmpWorldObject GetByID(int nID) {
		if (nID < 0 || nID >= m_arrTemplates.length)
			return null;
		return m_arrTemplates[nID];
	}
}
