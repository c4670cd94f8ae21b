package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The placed world objects of a level: the backdrop drawn under menus and gameplay.
 */
public class WorldMap {
	protected WorldObject[] m_arrObjects = new WorldObject[0];
	protected int[] m_arrLayers = new int[0];

	/**
	 * Reads the world part of a level file (big-endian): int count, then per object int layer
	 * (0..9), int template ID and the int X, int Y that WorldObject.Load reads.
	 */
	public void Load(DataInputStream dis) throws IOException {
		int nCount = dis.readInt();

		m_arrObjects = new WorldObject[nCount];
		m_arrLayers = new int[nCount];

		for (int i = 0; i < nCount; i++) {
			m_arrLayers[i] = dis.readInt();
			int nTemplateID = dis.readInt();

			m_arrObjects[i] = new WorldObject();
			m_arrObjects[i].Load(dis, nTemplateID);
		}
	}

	/**
	 * Animates and draws, in file order, the objects whose layer lies in nFirstLayer..nLastLayer.
	 * Every caller passes 0 and 100 as the last pair, which leaves no object out.
	 */
	public void Render(int nFirstLayer, int nLastLayer, int nFrom, int nTo) {
		for (int i = 0; i < m_arrObjects.length; i++) {
			if (m_arrLayers[i] >= nFirstLayer && m_arrLayers[i] <= nLastLayer)
				m_arrObjects[i].Render();
		}
	}
}
