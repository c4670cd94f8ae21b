package dormerix.core_gui;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One animation track of a control: a key value for every 33.33 ms frame.
 */
public class Animation
{
	public float[] m_arrValues = new float[90];
	public int m_nLastKeyTimeInMs = 0;
	
	public Animation()
	{
	}
	
	/**
	 * Reads an int count and that many float keys. The array is padded to at least 90 entries
	 * (the idle length) by repeating the last key, 0 when there is none.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			int nValues = dis.readInt();
			float[] arrValues = new float[Math.max(nValues, 90)];
			for (int i = 0; i < nValues; i++)
				arrValues[i] = dis.readFloat();
			float fLast = nValues > 0 ? arrValues[nValues-1] : 0;
			for (int i = Math.max(nValues, 0); i < arrValues.length; i++)
				arrValues[i] = fLast;
			m_arrValues = arrValues;
			m_nLastKeyTimeInMs = nValues > 1 ? Math.round((nValues-1)*1000/30.0f) : 0;
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(16, "Animation loading error!!!");
			return false;
		}
		return true;
	}
}
