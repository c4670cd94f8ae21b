/*
 * Drives the spawn schedule of a level. LoadFromFile reads a text file whose first line is a
 * packet count, followed by a packet index into ThingPacket.vPackets and a delay for each packet.
 * Init resets the counters. GenerateNewThings is called each frame with the elapsed time; it walks
 * the packets in order, emits one shot row per timer expiry and adds ThingObjects to
 * CGEngine.m_ThingsVector. After every packet has run and the last delay has passed, it reports
 * the win and rearms a 10000 timer.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/* generate all objects in game.
 */

public class ThingManager 
{	
	static int m_nStartFruitIndex = 0;	

	
		
	/**
	 * Countdown to the next emission; it holds either a shot delay inside a packet or the pause
	 * after a whole packet.
	 */
	static int m_nGenerateTime;
	/**
	 * Index into arrPackets of the packet being played, while the internal count below is the shot
	 * row within it.
	 */
	static int m_nGenerateCount = 0;	
	static int m_nGenerateCountInternal;
	
	static int totalCount = 0;
	
	static int []arrPackets;
	static int[] arrTimes;
	
	public static float m_Progress;
	
	public static boolean gameStart = true;
	
	public static void Init()
	{					
		// The first emission waits 500 after Init; the loaded arrays are kept, so Init alone
		// replays the same schedule.
		m_nGenerateTime		= 500;
		m_nGenerateCount  	= 0;
		m_nGenerateCountInternal = 0;
		
		m_Progress = 0.0f;
		
		gameStart = true;
	}
	
	public static void LoadFromFile( String szFileNameTXT )
	{			
		InputStream txtInputStream = null;
		Vector vStrings = new Vector();
		
		try 
		{
			txtInputStream = FileManager.OpenFile( szFileNameTXT );
			if (txtInputStream == null)
			{
				// Falls back to a URL lookup; if both lookups fail, the previous schedule stays in
				// place.
				txtInputStream = FileManager.OpenURLFile(szFileNameTXT);
			}

			if (txtInputStream == null) 
			{
				return;
			}
			
			
			StringBuffer buf = new StringBuffer();

			while (true) 
			{
				int ch = txtInputStream.read();
				if (ch == -1) 
				{
					break;
				}
				// Each byte becomes one char, so the file is read as single-byte text.
				buf.append((char) ch);
			}
			txtInputStream.close();
			
			StringBuffer bufString = new StringBuffer();


			int nLength = buf.length();

			// split into lines; a CR LF pair is one break
			for (int i = 0; i < nLength; i++) 
			{
				char c = buf.charAt(i);
				if (c == '\r' || c == '\n') 
				{
					String szLevelString = bufString.toString();
					vStrings.addElement(szLevelString);
					bufString.delete(0, buf.length());
					// A lone CR or LF still ends a line, so blank lines become empty entries that
					// parseInt below rejects; the file needs one number per line.
					if (c == '\r' && i + 1 < nLength && buf.charAt(i + 1) == '\n')
						i++;
				} 
				else 
				{
					bufString.append(c);
				}
			}
			if (bufString.length() > 0) 
			{
				String szLevelString = bufString.toString();
				vStrings.addElement(szLevelString);
				bufString.delete(0, buf.length());
			}
	} 
	catch (IOException e) 
	{
		System.out.println("Error1 scenario reading");
		e.printStackTrace();
		return;
	}
		
	
	String sLine= (String)vStrings.elementAt(0);
	vStrings.removeElementAt(0);	
	totalCount= Integer.parseInt(sLine);
	
	arrPackets = new int[totalCount];
	arrTimes = new int[totalCount];
	
	for (int t=0;t<totalCount;t++)
	{
		sLine = (String) vStrings.elementAt(0);
		vStrings.removeElementAt(0);
		arrPackets[t] = Integer.parseInt(sLine);
		
		sLine = (String) vStrings.elementAt(0);
		vStrings.removeElementAt(0);
		arrTimes[t] = Integer.parseInt(sLine);
		
	}
				
}
	
	
	
	// Create new items
		static public void GenerateNewThings(int nDeltaTimeInMs)		// create new item
		{						
			//create and put some items
			
			m_nGenerateTime -= nDeltaTimeInMs;		
			
			if (m_nGenerateTime <= 0 && m_nGenerateCount < totalCount)
			{								
					// ------------------ act -----------------
				ThingPacket currentPacket = (ThingPacket)ThingPacket.vPackets.elementAt(arrPackets[m_nGenerateCount]);
				if (m_nGenerateCountInternal < currentPacket.numShots)
				{
					m_nGenerateTime = currentPacket.arrTimes[m_nGenerateCountInternal];						
					for (int i =0;i<ThingPacket.NUM_EMITTERS;i++)
					{						
						int nType;//fruit
						// Shot characters are stored row by row with NUM_EMITTERS per shot, so
						// emitter i of this shot sits at shot*NUM_EMITTERS+i.
						if (currentPacket.arrShots[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i] == '-')
						{
							nType = -1;
						}else
							if (currentPacket.arrShots[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i] == 'R')
						{
							//make random
							nType = RandSync.nextInt(CGEngine.MAX_THING_TYPES);
						}
						else						
						{
							// A digit maps to its value, e.g. '3' gives 3, which Create then
							// receives as 4 after the +1 below.
							nType = currentPacket.arrShots[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i] - '0';
						}
												
						int X1 = currentPacket.arrX1[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i];
						int X2 = currentPacket.arrX2[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i];
						int Y1 = currentPacket.arrY1[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i];
						int Y2 = currentPacket.arrY2[m_nGenerateCountInternal*ThingPacket.NUM_EMITTERS+i];
						
						int X = X1;
						int Y = Y1;
						
						// random position within the range
						if (X2>X1)
						{
							// The range is inclusive: X1 10 and X2 12 give 10, 11 or 12, and equal
							// bounds keep X1.
							X+=RandSync.nextInt(X2-X1+1);
						}
						if (Y2>Y1)
						{
							Y+=RandSync.nextInt(Y2-Y1+1);
						}
						
						if (nType>-1)
						{
						
							ThingObject pObject = new ThingObject();
							
							pObject.Create(nType+1,i,X,Y);
							
							CGEngine.m_ThingsVector.addElement(pObject);
						}								
					}
						m_nGenerateCountInternal++;
						if (m_nGenerateCountInternal == currentPacket.numShots)
						{
							m_nGenerateCountInternal=0;							
							// After the last shot, the packet's delay from the file sets the wait
							// before the next packet.
							m_nGenerateTime = arrTimes[m_nGenerateCount];
							m_nGenerateCount++;
							
							// With totalCount 4, finishing the second packet gives 0.5.
							m_Progress = (float)(m_nGenerateCount) / (totalCount);
						}
				}							
			}
			else if(m_nGenerateTime <= 0 && m_nGenerateCount == arrPackets.length)
			{
				m_nGenerateTime = 10000;
				
				CGEngine.EventWin();
			}
		} // NewItems
	

}
