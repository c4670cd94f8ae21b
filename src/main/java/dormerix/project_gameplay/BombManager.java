/*
 * Keeps the live bombs and decides when new ones fall. Step first advances every bomb and drops
 * the finished ones. Then, unless the game is over, it adds the elapsed time and spawns once the
 * wait since the previous spawn has run out. Story mode replays a script read by LoadFromFile, one
 * bomb per entry with its own x and wait. Other modes spawn waves of one to six bombs that grow
 * with m_nCounter. Init must run before Step, Render, Reset or GetCurrentSize, since it creates
 * the bomb list.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class BombManager
{	
	//////////////////////////////////////////////////////////////
	// CONSTANTS
	//////////////////////////////////////////////////////////////

	public static final int DEFAULT_RESPAWN_TIME = 15000;
	public static final int DEFAULT_RESPAWN_TIMESPREAD = 5000;
	
	//////////////////////////////////////////////////////////////
	// METHODS
	//////////////////////////////////////////////////////////////

	/* constructor */
	public BombManager()
	{		
	}

	/**
	 * Takes effect at the next Init or Reset and for every non-story wait after that.
	 */
	public static void SetDefaultRespawnTime(int nTimeMs)
	{
		m_nDefaultRespawnTime = nTimeMs;
	}
	
	public static void Init()
	{				
		m_List = new Vector();
		m_nTime = 0;
		// The first wait uses the default; LoadFromFile replaces it with the script's first wait.
		m_nNextSpawnTime = m_nDefaultRespawnTime;
		
		m_nCounter = 0;
	}

	/**
	 * Script data: the x position and the wait for each scripted bomb, totalCount entries in all.
	 * Init and Reset leave these arrays in place.
	 */
	static int arrX[];
	static int arrTimes[];
	static int totalCount = 0;
	
	/**
	 * Reads the story script. The first line holds the count, then each bomb takes two lines, its
	 * wait in ms and then its x. Each byte becomes one char. If neither the file nor a URL of that
	 * name opens, the method returns and keeps the previous script.
	 */
	public static void LoadFromFile(String pFileNameTXT)
	{

		Vector vecIntroText = new Vector();
		int i;
		
		
			try 
			{
				InputStream pInputStream = FileManager.OpenFile(pFileNameTXT);

				if (pInputStream == null)
				{
				    pInputStream = FileManager.OpenURLFile(pFileNameTXT);	
				}

				if (pInputStream == null)
					return;
				
				int ch;
				StringBuffer chars = new StringBuffer();
				for(;;) 
				{
					ch = pInputStream.read();
					if (ch == -1) 
						break;
					
					chars.append( (char)ch );
				}
				pInputStream.close();
	
				//split buffer into lines (a CR LF pair is one break)
				StringBuffer pString = new StringBuffer();
				int nLength = chars.length();
				for (i = 0; i < nLength; i++)
				{
					char c = chars.charAt(i);
					// CR, LF and a CR LF pair each end one line, so a blank line also becomes an
					// empty entry; the data must contain no blank lines, because every entry goes
					// through Integer.parseInt below.
					if ((c == '\r')||(c == '\n'))
					{
						String stringTmp = pString.toString();
						vecIntroText.addElement(stringTmp);

						// StringBuffer.delete clamps the end index to the buffer's length, so this
						// empties the buffer.
						pString.delete(0, chars.length());
						if (c == '\r' && i + 1 < nLength && chars.charAt(i + 1) == '\n')
							i++;
					}
					else
					{
						pString.append(c);
					}
				}
	
				// Keeps a last line that has no line break after it.
				if (pString.length() > 0)
				{
					String stringTmp = pString.toString();
					vecIntroText.addElement(stringTmp);

					pString.delete(0, chars.length());
				}	
				
			}
	
			catch (IOException e)
			{
				System.out.println("Error1 scenario reading");
				e.printStackTrace();
				return;
			}

				
			String sLine = (String)vecIntroText.elementAt(0); vecIntroText.removeElementAt(0);
			totalCount = Integer.parseInt(sLine);			
			arrX = new int[totalCount];
			arrTimes = new int[totalCount];

			for(i=0; i<totalCount; i++)
			{
				 sLine = (String)vecIntroText.elementAt(0); vecIntroText.removeElementAt(0);
				arrTimes[i] = Integer.parseInt(sLine);

				 sLine = (String)vecIntroText.elementAt(0); vecIntroText.removeElementAt(0);
				arrX[i] = Integer.parseInt(sLine);
				
			}
			
			// The script needs at least one entry, since the first wait is read from arrTimes[0];
			// for example, a script with 3 bombs has 1 + 3 * 2 = 7 lines.
			m_nNextSpawnTime = arrTimes[0];
			
			
	}
			
	
	
	/**=============================================================
	*	SET NEXT RESPAWN TIME
	*============================================================*/	
	public static void SetNextRespawnTime(int nTime)
	{
		m_nNextSpawnTime = nTime;
	}

	/**=============================================================
	*	RESET
	*============================================================*/	
	public static void Reset()
	{
		m_List.removeAllElements();
		m_nTime = 0;
		m_nCounter = 0;
		m_nNextSpawnTime = m_nDefaultRespawnTime;
	}
	
	/**=============================================================
	*	SET INIT COUNTER
	*============================================================*/	
	public static void SetInitCounter(int i)
	{
		// Lets play start at a later wave or script entry; Reset puts the counter back to 0.
		m_nCounter = i;
	}

	/**=============================================================
	*	GET CURRENT SIZE
	*============================================================*/	
	public static int GetCurrentSize()
	{
		return m_List.size();
	} 	
	
	protected static void PlaySoundBombSignal()
	{
	}

	/**
	 * Slot example: a draw of 4 gives slot 5 and x = 5 * 48 = 240; draws 0..8 give nine slots with
	 * x from 48 to 432.
	 */
	public static void Respown1()
	{
		int i = RandSync.nextInt(9);
		int s1 = (i % 9) + 1;
		
		int nD = 48;
		
		PlaySoundBombSignal();
		
		NewBomb(s1 * nD, 1500);
	}

	public static void Respown2()
	{
		int i = RandSync.nextInt(9);
		int s1 = (i % 9) + 1;
		
		i = RandSync.nextInt(9);		
		int s2 = (i % 9) + 1;
		// Keeps the two bombs in different slots: on a clash the second one moves one slot right,
		// wrapping from 9 back to 1.
		if (s2 == s1)
		{
			s2++;
			if (s2 > 9)
				s2 = 1;				
		}
		
		int nD = 48;
		
		PlaySoundBombSignal();
		
		NewBomb(s1 * nD, 1500);
		NewBomb(s2 * nD, 2000);
	}

	public static void Respown3()
	{
		int i = RandSync.nextInt(9);
		int s1 = (i % 9) + 1;
		
		// s2 and s3 are s1 shifted by 3 and 7 places around the nine slots, so the three slots
		// always differ: s1 = 8 gives s2 = (10 % 9) + 1 = 2 and s3 = (14 % 9) + 1 = 6.
		int s2 = ((s1 + 2 ) % 9) + 1;
		int s3 = ((s1 + 6 ) % 9) + 1;
		
		int nD = 48;
		
		PlaySoundBombSignal();
		
		NewBomb(s1 * nD, 1500);
		NewBomb(s2 * nD, 2000);	
		NewBomb(s3 * nD, 2500);	
		
	}

	public static void Respown4()
	{
		int i = RandSync.nextInt(9);
		int s1 = (i % 9) + 1;
		int s2 = ((s1 + 2 ) % 9) + 1;
		int s3 = ((s1 + 6 ) % 9) + 1;
		
		i = RandSync.nextInt(9);		
		// The fourth slot is drawn freely and may repeat one of the first three.
		int s4 = (i % 9) + 1;
		
		int nD = 48;
		
		PlaySoundBombSignal();
		
		NewBomb(s1 * nD, 1500);
		NewBomb(s2 * nD, 1900);	
		NewBomb(s3 * nD, 2300);	
		NewBomb(s4 * nD, 2700);
	}

	public static void Respown5()
	{
		int i = RandSync.nextInt(9);
		int s1 = (i % 9) + 1;
		int s2 = ((s1 + 2 ) % 9) + 1;
		int s3 = ((s1 + 6 ) % 9) + 1;
		
		i = RandSync.nextInt(9);		
		int s4 = (i % 9) + 1;
		i = RandSync.nextInt(9);		
		int s5 = (i % 9) + 1;
		
		int nD = 48;
		PlaySoundBombSignal();

		NewBomb(s1 * nD, 1500);
		NewBomb(s2 * nD, 1900);	
		NewBomb(s3 * nD, 2300);	
		NewBomb(s4 * nD, 2700);
		NewBomb(s5 * nD, 3100);
	}

	/**
	 * Every slot is drawn on its own, so the six bombs may share slots. The drop delays rise by
	 * 400 ms up to 3100, then by 300 more.
	 */
	public static void Respown6()
	{
		int i = RandSync.nextInt(9);
		int s1 = (i % 9) + 1;
		
		i = RandSync.nextInt(9);		
		int s2 = (i % 9) + 1;
		i = RandSync.nextInt(9);		
		int s3 = (i % 9) + 1;
		i = RandSync.nextInt(9);		
		int s4 = (i % 9) + 1;

		i = RandSync.nextInt(9);
		int s5 = (i % 9) + 1;
		i = RandSync.nextInt(9);		
		int s6 = (i % 9) + 1; 
		
		int nD = 48;
		
PlaySoundBombSignal();
		
		NewBomb(s1 * nD, 1500);
		NewBomb(s2 * nD, 1900);	
		NewBomb(s3 * nD, 2300);	
		NewBomb(s4 * nD, 2700);
		NewBomb(s5 * nD, 3100);
		NewBomb(s6 * nD, 3400);
	}
	
	
	/**=============================================================
	*	STEP
	*============================================================*/	
	public static void Step(int nDeltaTimeInMs)
	{
		int nS = m_List.size();
		
		//only update
		for(int i=nS-1; i>=0; i--) 
		{
			// Walking from the end lets removeElementAt take out a finished bomb without skipping
			// the one after it.
			BombObject po = (BombObject)m_List.elementAt(i);			
			po.Step(nDeltaTimeInMs);
			
			if(po.m_nState==BombObject.eState_Over)
			{
				//remove it
				m_List.removeElementAt(i);
			} 
		}


		//spawn
		if (!CGEngine.m_bGameOver)
		{
			// Spawning stops once the game is over, but bombs already in the list keep being
			// stepped above.
			m_nTime += nDeltaTimeInMs;
	
			if(m_nTime>=m_nNextSpawnTime)
			{
				if (CGEngine.m_nGameMode  == CGEngine.eGameMode_Story)
				{
					// Script waits are measured from the previous spawn, because m_nTime resets to
					// 0 below. Once every entry has been used, story mode spawns no more bombs.
					if (m_nCounter < totalCount)
					{						
						NewBomb(arrX[m_nCounter], 2000);
						m_nCounter++;

						if (m_nCounter < totalCount)
							m_nNextSpawnTime = arrTimes[m_nCounter];
					}
				}
				else
				{
					// Wave size by m_nCounter: 0-4 one bomb, 5-11 two, 12-19 three, 20-29 four,
					// 30-39 five, and six from 40 on. For example, the sixth spawn (counter 5) is
					// the first pair.
					if(m_nCounter<5)
					{
						Respown1();
						// The next wait is the default plus RandSync.nextInt(5000), e.g. 15000
						// + 3200 = 18200 ms with the defaults.
						m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt(DEFAULT_RESPAWN_TIMESPREAD);
						m_nCounter++;				
					} 
					else if (m_nCounter < 12) 
					{
						Respown2();
						m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt(DEFAULT_RESPAWN_TIMESPREAD);
						m_nCounter++;				
					}
					else if (m_nCounter < 20) 
					{
						Respown3();
						m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt(DEFAULT_RESPAWN_TIMESPREAD);
						m_nCounter++;
					} 
					else if(m_nCounter<30)
					{
						Respown4();
						m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt(DEFAULT_RESPAWN_TIMESPREAD);
						m_nCounter++;
					} 
					else if(m_nCounter<40)
					{
						Respown5();
						m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt(DEFAULT_RESPAWN_TIMESPREAD);
						m_nCounter++;
					} 
					else 
					{
						Respown6();
						m_nNextSpawnTime = m_nDefaultRespawnTime + RandSync.nextInt(DEFAULT_RESPAWN_TIMESPREAD);
						m_nCounter++;
					} 
				}
				
				// Time past the deadline is dropped, so the next wait counts from this frame.
				m_nTime = 0;
			}
		}
	}
	
	/**=============================================================
	*	RENDER
	*============================================================*/	
	public static void Render()
	{
		int nS = m_List.size();
		// Bombs are drawn in the order they were added.
		for(int i=0; i<nS; i++)
		{
			((BombObject)m_List.elementAt(i)).Render();
		}
	}
	
	/**=============================================================
	*	NEW ITEM
	*============================================================*/	
	protected static void NewBomb(int nX, int nDelayTime)
	{
		// Each new bomb starts in its delay state and drops after nDelayTime ms.
		BombObject po = new BombObject();
		po.Create(nX, nDelayTime);
		
		m_List.addElement(po);
	}

	//////////////////////////////////////////////////////////////
	// DATA
	//////////////////////////////////////////////////////////////
	protected static int m_nCounter;	
	/**
	 * Wait in ms from the previous spawn to the next one, compared against m_nTime.
	 */
	protected static int m_nNextSpawnTime;

	/**
	 * Milliseconds since the last spawn, or since Init or Reset.
	 */
	protected static int m_nTime;
	/**
	 * Null until Init creates the list.
	 */
	protected static Vector m_List = null;
	
	/**
	 * Base wait for non-story modes, changed by SetDefaultRespawnTime.
	 */
	private static int m_nDefaultRespawnTime = DEFAULT_RESPAWN_TIME;

	

	
}
