package dormerix.core_gui;
// STUB
import java.io.DataInputStream;
public class Animation {
	public float[] m_arrValues = new float[90];
	public int m_nLastKeyTimeInMs;
	public boolean loadFrom(DataInputStream dis) { return false; }
}
