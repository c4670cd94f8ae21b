/*
 * Tracks which of the ten achievements the player has earned and keeps that record, plus an
 * immune-thief count, in a store named Achievements. completeAchievement marks an index only once
 * and queues its popup. Load must run before Save, which otherwise writes nothing. The store holds
 * the ten flags in index order followed by one int, and Load reads them back in that same order.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements
{

 	//////////////////////////////////////////////////////////////
 	// CONSTANTS
 	//////////////////////////////////////////////////////////////
	
	// ID's: 0 - 99
	public static final int eMaxAchievements = 10;
	
	public static final int eAchi_firstMapUnlocked = 0;
	public static final int eAchi_firstMapFailed = 1;
	public static final int eAchi_fullStarsGathered = 2;
	public static final int eAchi_allMapsUnlocked = 3;
	public static final int eAchi_firstTimeInSurvival = 4;
	public static final int eAchi_60secSurvived = 5;
	public static final int eAchi_120secSurvived = 6;
	public static final int eAchi_300secSurvived = 7;
	public static final int eAchi_600secSurvived = 8;
	public static final int eAchi_1200secSurvived = 9;
	
 	//////////////////////////////////////////////////////////////
 	// METHODS
 	//////////////////////////////////////////////////////////////
	public static void Reset()
	{
		for (int i = 0; i < eMaxAchievements; i++)
			CGAchievements.arrAchievementsCompleted[i] = false;
		m_nCurrentImmuneThiefs = 0;
	}
	
	/**
	 * Valid indexes are 0..9; a repeat call for an earned achievement does nothing, so each popup
	 * appears only once.
	 */
	public static void completeAchievement(int nIndex)
	{
		if (CGAchievements.arrAchievementsCompleted[nIndex] == false)
		{
			CGAchievements.arrAchievementsCompleted[nIndex] = true;

			AchievementPopup.NewAchievement(nIndex);
		}
	}
	
	public static boolean isAchievementCompleted(int nIndex)
	{
		return (CGAchievements.arrAchievementsCompleted[nIndex]);
	}
	
	protected static void checkAllAchievementsCompleted()
	{
		for (int i = 0; i < eMaxAchievements; i++)
		{
			if (CGAchievements.arrAchievementsCompleted[i] == false)
				return;
		}
		
		//if we are here: ALL COMPLETED 
	}

	
	public static void Load()
	{
		BGStore Store = BGStore.openStoreToRead("Achievements"); 

		// A missing store leaves the flags as they are and still counts as loaded, so that Save
		// can create the store.
		if (Store == null)
		{
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
		}
		else
		{
			try
			{		
				DataInputStream dis = Store.getInStream();

				if (dis != null)
				{
					// An empty stream keeps the current flags.
					if (dis.available() > 0)
					{
						for (int i = 0; i < eMaxAchievements; i++)
							CGAchievements.arrAchievementsCompleted[i] = dis.readBoolean();
						
						m_nCurrentImmuneThiefs = dis.readInt();
					}
				}
					
				// close the store
				Store.close();

				m_bLoaded = true;
			}
			catch (Exception ioe)
			{
				Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
	 			Reset();
	 			m_bLoaded = true;
			}
		}

	} //Load()

 	
 	public static void Save()
 	{
 		// Refuses to write before Load has run, so in-memory defaults never replace a stored
 		// record that was not read.
 		if (!m_bLoaded)
 		{
 			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");	
 			return;
		}
 		
 		//open store
		BGStore Store = BGStore.openStoreToWrite("Achievements"); 
		
		if (Store == null)
			return;
				
		try
		{
			DataOutputStream dos = Store.getOutStream();
	
			// The write order must match Load: ten booleans, then the int.
			for (int i = 0; i < eMaxAchievements; i++)
				dos.writeBoolean(arrAchievementsCompleted[i]);

			dos.writeInt(m_nCurrentImmuneThiefs);
			
			// close the store
			Store.close();
		}
		catch(IOException ioe)
		{
			Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
			ioe.printStackTrace();
		}
 	}


    //////////////////////////////////////////////////////////////
 	// DATA
 	//////////////////////////////////////////////////////////////
 	
 	public static int m_nCurrentImmuneThiefs = 0;

	// completed achievements
	protected static boolean []arrAchievementsCompleted = new boolean[eMaxAchievements];
 	
	// CGAchievements loaded?
	protected static boolean m_bLoaded = false;
 	
	
}
