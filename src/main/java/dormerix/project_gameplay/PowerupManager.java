/*
 * Spawns power-up pickups and tracks how long each collected power-up type stays active, all in
 * static state. Init must run first because it creates the object list and the timer array. In
 * story mode, spawns follow a schedule read by LoadFromFile; in survival mode, a random type
 * appears every 5 to 10 seconds. Step ages the timers, advances and removes finished objects, and
 * spawns new ones. ActivatePowerup starts a timer, and each IsPowerup_ check reports whether that
 * type's remaining time is above zero.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.particles.CGDynamicObj;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PowerupManager {

	
	/**
	 * The story schedule, filled by LoadFromFile: entry i waits arrTimes[i] ms and spawns power-up
	 * type arrType[i].
	 */
	static int totalCount;
	static int [] arrTimes;
	static int [] arrType;
	
	/**
	 * Milliseconds since the last spawn; it is reset to 0 after each spawn.
	 */
	protected static int m_nTime;
	protected static int m_nNextSpawnTime;
	/**
	 * Index of the next schedule entry to spawn.
	 */
	protected static int m_nCounter;
	
	public static int m_nShieldCounter = 0;
	
	protected static int m_nWhichInPacket = 0;
	
	/**
	 * Remaining active time in ms for each power-up type, indexed by type id.
	 */
	protected static int[] m_arrPowerupTime = new int[PowerupObject.eType_Last];
	
	protected static Vector m_List = null;
	
	public static void Init()
	{		
		m_arrPowerupTime = new int[PowerupObject.eType_Last];
		m_List = new Vector();
		m_nTime = 0;
		// The 10000 ms default applies until LoadFromFile replaces it with the first scheduled
		// time.
		m_nNextSpawnTime = 10000;
		m_nCounter = 0;
	}
	
	public static void LoadFromFile( String szFileNameTXT )
	{
		Vector vLines = new Vector();
		
		try 
		{
			InputStream is = null;
			
			if( is == null )
			{
				is = FileManager.OpenFile( szFileNameTXT );
			}
			// not found as a local file: try it as a URL
			if( is == null )
			{
				is = FileManager.OpenURLFile( szFileNameTXT );
			}
			if( is == null )
			{
				return;
			}
			
			// The file is read one byte at a time, and each byte becomes one char with no
			// multi-byte decoding.
			StringBuffer sbAll = new StringBuffer();
			
			while(true)
			{
				int ch = is.read();
				if( ch == -1 ) break;
				
				sbAll.append( (char)ch );
			}
			is.close();
									
			StringBuffer sbLine = new StringBuffer();
			{
				int nLength = sbAll.length();
				
				for( int i = 0; i < nLength; i++ )
				{
					char c = sbAll.charAt( i );
				
					// Both CR and LF end a line. An empty line still adds an empty string, which
					// parseInt below rejects with a NumberFormatException.
					if( c == '\r' || c == '\n' )
					{
						String sTmp = sbLine.toString();
						vLines.addElement( sTmp );
						sbLine.delete( 0, sbAll.length() );
						// A CR LF pair is one break.
						if( c == '\r' && i + 1 < nLength && sbAll.charAt( i + 1 ) == '\n' )
							i +=1;
					}
					else
					{
						sbLine.append( c );
					}
				}
				
				// A last line with no trailing line break is still kept.
				if( sbLine.length() > 0 )
				{
					String sTmp = sbLine.toString();
					vLines.addElement( sTmp );
					sbLine.delete( 0, sbAll.length() );
				}
			}			
		} 
		catch (IOException e)
		{
			System.out.println("Error1 scenario reading");
			e.printStackTrace();
			
			return;
		}

		String sLine;
		
		// The format is a count N, then N pairs of lines: a time, then a type. For example, "2",
		// "3000", "1", "8000", "0" gives times {3000, 8000} and types {1, 0}. If the file cannot
		// be opened, the method returns before this point and the previous schedule stays in
		// place.
		sLine = (String)vLines.elementAt( 0 );
		vLines.removeElementAt( 0 );
		
		totalCount = Integer.parseInt(sLine);
		
		arrType = new int[totalCount];
		arrTimes = new int[totalCount];
		
		for( int i = 0; i<totalCount; i++ )
		{
			sLine = (String)vLines.elementAt( 0 );
			vLines.removeElementAt( 0 );
						
			arrTimes[i] = Integer.parseInt(sLine);
			
			sLine = (String)vLines.elementAt( 0 );
			vLines.removeElementAt( 0 );
			
			arrType[i] = Integer.parseInt(sLine);
		}
		
		// With a count of 0, arrTimes is empty and this index throws.
		m_nNextSpawnTime = arrTimes[0];
	}
	
	public static int GetCurrentSize()
	{
		return m_List.size();
	}
	
	public static void Step( int nDeltaTimeInMs )
	{
		// Timers count down and stop at 0, so a type stays active exactly while its value is above
		// 0.
		for( int i = 0; i < m_arrPowerupTime.length; i++ )
		{
			if( m_arrPowerupTime[i] > 0 )
			{
				m_arrPowerupTime[i] -= nDeltaTimeInMs;
				
				if( m_arrPowerupTime[i] < 0 )
					m_arrPowerupTime[i] = 0;
			}
		}
				
		int nS = m_List.size();
		
		// from back for remove safety
		for( int i = nS - 1; i >= 0; i-- )
		{
			PowerupObject po = (PowerupObject)m_List.elementAt(i);		
			po.Step( nDeltaTimeInMs );
			
			if( po.m_nState == PowerupObject.eState_Over )
			{
				m_List.removeElementAt( i );
			}
		}
		
		// After game over, spawning pauses and m_nTime stops growing, but existing objects and
		// timers keep stepping.
		if(CGEngine.m_bGameOver == false)
		{
			m_nTime += nDeltaTimeInMs;
			
			// Because m_nTime is reset on each spawn, scheduled times are gaps. With times {3000,
			// 8000}, the second spawn comes 8000 ms after the first, 11000 ms in total.
			if( m_nTime >= m_nNextSpawnTime )
			{
				if( CGEngine.m_nGameMode == CGEngine.eGameMode_Story )
				{
					if( m_nCounter < totalCount )
					{
						NewPowerup( arrType[ m_nCounter ] );
						
						m_nCounter++;
						
						// After the last entry the spawn time is not changed, and the m_nCounter
						// check stops any further story spawns.
						if( m_nCounter < totalCount )
							m_nNextSpawnTime = arrTimes[m_nCounter];
					}
				}
				else // SURVIVAL
				{
					RandomPowerupSurvival();
					
					// The next survival powerup comes 5000..9999 ms later.
					m_nNextSpawnTime = RandSync.nextInt( 5000 ) + 5000;
					
					m_nWhichInPacket = 0;
				}
					
				m_nTime = 0;
			}
		}
	}
	
	/**
	 * The odds depend on m_nSpawnCounter. Below 40: Shield 30%, BigSize 20%, Magnet 10%, Money
	 * 40%. From 40 to 99: BigSize 20%, Shield 20%, Magnet 30%, Money 30%. From 100 up:
	 * 20/20/20/40. For example, nR 45 below 40 spawns gives BigSize.
	 */
	public static void RandomPowerup()
	{
		int nT = 0;
		
		int nR = RandSync.nextInt( 100 );
		
		if( CGEngine.m_nSpawnCounter < 40 )
		{
			if( nR < 30 )
			nT = PowerupObject.eType_Shield;
			else if( nR < 50 )
				nT = PowerupObject.eType_BigSize; 
				else if( nR < 60 )
					nT = PowerupObject.eType_Magnet;
					else
						nT = PowerupObject.eType_Money;
		}
		
		else if( CGEngine.m_nSpawnCounter < 100 )
		{
			if( nR < 20 )
				nT = PowerupObject.eType_BigSize;
				else if( nR < 40 )
						nT = PowerupObject.eType_Shield;
						else if( nR < 70 )
								nT = PowerupObject.eType_Magnet;
								else
									nT = PowerupObject.eType_Money;
		}
		else
		{
			if( nR < 20 )
				nT = PowerupObject.eType_BigSize;
				else if( nR < 40 )
						nT = PowerupObject.eType_Shield;
						else if( nR < 60 )
								nT = PowerupObject.eType_Magnet;
								else
									nT = PowerupObject.eType_Money;
		}
			
		NewPowerup( nT );
	}

	/**
	 * All three tiers have the same odds: Shield for nR 0 to 32, Magnet for 33 to 65, BigSize for
	 * 66 to 99. This method never picks Money.
	 */
	public static void RandomPowerupSurvival()
	{
		int nT = 0;
		
		int nR = RandSync.nextInt( 100 );
		
		if( CGEngine.m_nSpawnCounter < 40 )
		{
			if( nR < 33 )
				nT = PowerupObject.eType_Shield;
				else if( nR < 66 )
					nT = PowerupObject.eType_Magnet;
					else
						nT = PowerupObject.eType_BigSize;
		}
		else
		if( CGEngine.m_nSpawnCounter < 100 )
		{
			if( nR < 33 )
				nT = PowerupObject.eType_Shield;
				else if( nR < 66 )
						nT = PowerupObject.eType_Magnet;
						else
							nT = PowerupObject.eType_BigSize;
		}
		else
		{
			if( nR < 33 )
				nT = PowerupObject.eType_Shield;
				else if( nR < 66 )
						nT = PowerupObject.eType_Magnet;
						else
							nT = PowerupObject.eType_BigSize;
		}
			
		NewPowerup( nT );
	}

	public static void Render()
	{
		int nS = m_List.size();
		
		for( int i = 0; i < nS; i++ )
		{
			PowerupObject po = (PowerupObject)m_List.elementAt(i);		
			po.Render();
		}

	}
	
	protected static void NewPowerup( int nType )
	{
		PowerupObject po = new PowerupObject();
		po.Create( nType );
		m_List.addElement( po );
	}
	
	/**
	 * m_nNextSpawnTime and m_nShieldCounter are kept, so after a reset the first story spawn waits
	 * the last scheduled gap before starting again from entry 0.
	 */
	public static void Reset()
	{
		m_List.removeAllElements();
		m_nTime = 0;
		
		for( int i = 0; i < PowerupObject.eType_Last; i++ )
		{
			m_arrPowerupTime[i] = 0;
		}

		m_nCounter = 0;
	}
	
	/**
	 * nType must be a valid index below eType_Last. Only Shield, Magnet and BigSize show a label,
	 * using the shared keys from MyGame.init. Other types, such as Money, only get their timer
	 * set.
	 */
	public static void ActivatePowerup( int nType, int nTime )
	{
		m_arrPowerupTime[nType] = nTime;
		
		if( nType == PowerupObject.eType_Shield )
		{
			CGDynamicObj.AddToCurrentDynamics( "pup_shield.do", 240, 400.0f, 0.0f );
			// The shield counter restarts each time a shield is activated.
			m_nShieldCounter = 0;
		}
		else if( nType == PowerupObject.eType_Magnet )
		{
			CGDynamicObj.AddToCurrentDynamics( "pup_magnet.do", 240, 400.0f, 0.0f );
		}
		else if( nType == PowerupObject.eType_BigSize )
		{
			CGDynamicObj.AddToCurrentDynamics( "pup_sizeup.do", 240, 400.0f, 0.0f );
		}
		
	}
	
	public static void DisactivatePowerup( int nType )
	{
		m_arrPowerupTime[nType] = 0;
	}
	
	public static boolean IsPowerup_Shield()
	{
		return ( m_arrPowerupTime[PowerupObject.eType_Shield] > 0 );
	}
	
	public static boolean IsPowerup_BigSize()
	{
		return ( m_arrPowerupTime[PowerupObject.eType_BigSize] > 0 );
	}

	public static boolean IsPowerup_Magnet()
	{
		return ( m_arrPowerupTime[PowerupObject.eType_Magnet] > 0 );
	}
}
