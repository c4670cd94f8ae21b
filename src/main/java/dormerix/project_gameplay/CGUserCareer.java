/*
 * Keeps the player's saved progress in static state: per-level scores, money, survival unlocks and
 * bests, boost unlocks, tutorial and popup flags, and the last user choices. Reset sets defaults,
 * where a level score of -1 marks a locked level and 0 or more an open one; only level 0 and
 * survival level 0 start open. Load calls Reset, then reads the "UserCareer" store field by field.
 * Save writes the same fields in the same order, so the two sequences must stay in step.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer {
	
	/**
	 * Money needed to open each world, indexed by world number. IsStoryLevelReadyToAvailable and
	 * CheckUnlockNewWorld both index it by world, so it needs eMaxWorld entries.
	 */
	public static final int [] m_arrCashToUnlockWorld ={
			0, 
			50,
			100,
			150,
			200
	};
	public static boolean isStoryTutorialOn  = true;
	public static boolean isSurvivalTutorialOn  = true;
	public static boolean isStoryPopupInfoOn  = true;
	public static boolean isSurviPopupInfoOn  = true;
	public static boolean isSequencePopupInfoOn  = true;
	public static boolean isStoryNormalMode_PopupInfoOn  = true;
	public static boolean isStoryTimeMode_PopupInfoOn = true;
	public static boolean isStoryScoreMode_PopupInfoOn = true;
	public static boolean isStoryBombMode_PopupInfoOn = true;
	public static boolean isStoryBounceMode_PopupInfoOn = true;
	public static final int eMaxWorld = 5;
	/**
	 * Levels are numbered across worlds: level n is in world n / CGEngine.eLevelsPerWorld, and
	 * world w starts at level w * eLevelsPerWorld.
	 */
	public static final int eMaxLevels = CGEngine.eLevelsPerWorld*eMaxWorld;
	public static final int eNumSurvivalLevels = 5;
	public static final int eNumBoost = 5;
	
	protected static String m_szNick = new String("");
	protected static String m_szDevicePlatform;
	public static int m_nMoney = 0;
	
	public static int[] m_arrLevelScore;
	public static int[] m_arrLevelBestScore;

	static public int[] m_arrSurvivalLevelAvailable;
	static public int[] m_arrBestSurvivalScore;
	static public boolean[] m_arrBoostAvailable;
	static public boolean[][] m_arrItems_PopupInfoOn;
	/**
	 * Only Load sets this, so Save does nothing until Load has run, and defaults never overwrite a
	 * stored career before it is read.
	 */
	public static boolean m_bReadyToSave = false;
	
	public static int[] m_nLastUserChoice = {-1, -1, -1};
	

	
	public static void Reset(){
		CGUserCareer.isStoryTutorialOn  = true;
		CGUserCareer.isSurvivalTutorialOn  = true;
		CGUserCareer.isStoryPopupInfoOn  = true;
		CGUserCareer.isSurviPopupInfoOn  = true;
		CGUserCareer.isSequencePopupInfoOn  = true;
		CGUserCareer.isStoryNormalMode_PopupInfoOn  = true;
		CGUserCareer.isStoryTimeMode_PopupInfoOn = true;
		CGUserCareer.isStoryScoreMode_PopupInfoOn = true;
		CGUserCareer.isStoryBombMode_PopupInfoOn = true;
		CGUserCareer.isStoryBounceMode_PopupInfoOn = true;

		CGUserCareer.m_szNick = "";
		CGUserCareer.m_szDevicePlatform = "";
		CGUserCareer.m_nMoney = 0;		
		m_arrItems_PopupInfoOn = new boolean[eNumBoost][6];
		for(int i = 0; i < eNumBoost; i++)
			for(int j = 0; j < 6; j++)
				m_arrItems_PopupInfoOn[i][j] = false;
		
		m_arrLevelBestScore = new int[eMaxLevels];
		m_arrLevelScore = new int[eMaxLevels];
		for(int i = 0; i < eMaxLevels; i++){
			m_arrLevelBestScore[i] = -1;
			m_arrLevelScore[i] = -1;
		}
		// Level 0 starts open. Every other level stays at -1 until CheckUnlockNewWorld,
		// UnlockAllLevels or other code sets it.
		m_arrLevelScore[0] = 0;
		
		m_arrSurvivalLevelAvailable = new int[eNumSurvivalLevels];
		m_arrBestSurvivalScore = new int[eNumSurvivalLevels];
		
		for(int i = 0; i < eNumSurvivalLevels; i++){
			m_arrSurvivalLevelAvailable[i] = 0;
			m_arrBestSurvivalScore[i] = 0;
		}
		m_arrSurvivalLevelAvailable[0] = 1;
		
		m_arrBoostAvailable = new boolean[eNumBoost];
		for(int i = 0; i < eNumBoost; i++){
			m_arrBoostAvailable[i] = false;
		}
		
		m_nLastUserChoice = new int[3];
		m_nLastUserChoice[0] = -1;
		m_nLastUserChoice[1] = -1;
		m_nLastUserChoice[2] = -1;
	}

	/**
	 * Level 0 is always ready, and numbers at or past eMaxLevels never are. Otherwise a level is
	 * ready if m_nMoney meets its world's cost or the previous level scored above 0. For example,
	 * with 5 levels per world and 60 money, level 7 is in world 1 (cost 50), so it is ready.
	 */
	public static boolean IsStoryLevelReadyToAvailable(int nLevelNumber){
		boolean bReady = true;
		if(nLevelNumber == 0){
			bReady = true;
		}
		else if(nLevelNumber >= eMaxLevels){
			bReady = false;
		}
		
		else{
			int nWorld = nLevelNumber / CGEngine.eLevelsPerWorld;
			if(m_nMoney >= m_arrCashToUnlockWorld[nWorld]){
				bReady = true;
			}
			else if(m_arrLevelScore[nLevelNumber-1] <=0)
				bReady = false;
		}
		
		
		return bReady;
	}
	
	/**
	 * Checks worlds 1 to 4. If a world's cost is met and its first level is still -1, that level
	 * is set to 0 and the survival level with the same index is unlocked. Open worlds are skipped,
	 * so repeated calls change nothing.
	 */
	public static void CheckUnlockNewWorld(){
		
		for(int world = 1; world <= eMaxWorld-1; world++){
			if(m_nMoney >= m_arrCashToUnlockWorld[world] && m_arrLevelScore[world*CGEngine.eLevelsPerWorld] <0){
				m_arrLevelScore[world*CGEngine.eLevelsPerWorld] = 0;
				UnlockSurvivalLevel(world);
			}
		}
	
	}

	
	public static boolean AllLevelsUnlocked(){
		for(int i =0; i < eMaxLevels; i++)
			if(m_arrLevelScore[i] <0)
				return false;
		return true;

	}
	
	/**
	 * If the store is missing or empty, the Reset defaults stay. Any exception, such as running
	 * out of data partway through, is logged and followed by Reset, so a partly read career is not
	 * kept.
	 */
	public static void Load(){
		Reset();
		m_bReadyToSave = true;
        BGStore file = BGStore.openStoreToRead("UserCareer");
		if(file != null){
			try {
				DataInputStream dataIn = file.getInStream();
				if(dataIn != null){
					if(dataIn.available() > 0){
						// Loop bounds come from eMaxLevels, eNumSurvivalLevels, eNumBoost and
						// array lengths. Changing any of them makes stores written earlier read
						// misaligned fields.
						for(int i =0; i < eMaxLevels; i++){
		                	m_arrLevelBestScore[i] = dataIn.readInt();
		                	m_arrLevelScore[i] = dataIn.readInt();
		                }
						m_nMoney = dataIn.readInt();

						for (int i = 0; i < eNumSurvivalLevels; i++){
							m_arrSurvivalLevelAvailable[i] = dataIn.readInt();
							m_arrBestSurvivalScore[i] = dataIn.readInt();
						}


						for (int i = 0; i < m_arrBoostAvailable.length; i++){
							m_arrBoostAvailable[i] = dataIn.readBoolean();
	                    }
						isStoryTutorialOn = dataIn.readBoolean();
						isSurvivalTutorialOn = dataIn.readBoolean();
						isStoryPopupInfoOn = dataIn.readBoolean();
						isSurviPopupInfoOn = dataIn.readBoolean();
						isSequencePopupInfoOn = dataIn.readBoolean();
						isStoryNormalMode_PopupInfoOn = dataIn.readBoolean();
						isStoryTimeMode_PopupInfoOn = dataIn.readBoolean();
						isStoryScoreMode_PopupInfoOn = dataIn.readBoolean();
						isStoryBombMode_PopupInfoOn = dataIn.readBoolean();
						isStoryBounceMode_PopupInfoOn = dataIn.readBoolean();
						for(int i = 0; i < eNumBoost; i++)
							for(int j = 0; j < 6; j++)
								m_arrItems_PopupInfoOn[i][j] = dataIn.readBoolean();
						for(int i =0; i < m_nLastUserChoice.length; i++)
		      				m_nLastUserChoice[i] = dataIn.readInt();
					}
				}				
				file.close();
			} catch (Exception e) {
				Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!" );
				Reset();
			}

		}
	}
	
	/**
	 * Write order matches Load: for each level best then current score, money, survival pairs,
	 * boosts, the ten flags, the 5x6 popup grid, then the three last choices.
	 */
	public static void Save(){
		
		if(m_bReadyToSave == true){
			BGStore file = BGStore.openStoreToWrite("UserCareer");
			if(file != null)
			try {
				DataOutputStream dataOut = file.getOutStream();
				for(int i =0; i < eMaxLevels; i++){
                	dataOut.writeInt(m_arrLevelBestScore[i]);
                	dataOut.writeInt(m_arrLevelScore[i]);
                }
				dataOut.writeInt(m_nMoney);
				for (int i = 0; i < eNumSurvivalLevels; i++){
					dataOut.writeInt(m_arrSurvivalLevelAvailable[i]);
					dataOut.writeInt(m_arrBestSurvivalScore[i]);
				}
				for (int i = 0; i < m_arrBoostAvailable.length; i++){
					dataOut.writeBoolean(m_arrBoostAvailable[i]);
                }
				dataOut.writeBoolean(isStoryTutorialOn);
				dataOut.writeBoolean(isSurvivalTutorialOn);
				dataOut.writeBoolean(isStoryPopupInfoOn);
				dataOut.writeBoolean(isSurviPopupInfoOn);
				dataOut.writeBoolean(isSequencePopupInfoOn);
				dataOut.writeBoolean(isStoryNormalMode_PopupInfoOn);
				dataOut.writeBoolean(isStoryTimeMode_PopupInfoOn);
				dataOut.writeBoolean(isStoryScoreMode_PopupInfoOn);
				dataOut.writeBoolean(isStoryBombMode_PopupInfoOn);
				dataOut.writeBoolean(isStoryBounceMode_PopupInfoOn);
				for(int i = 0; i < eNumBoost; i++)
					for(int j = 0; j < 6; j++)
						dataOut.writeBoolean(m_arrItems_PopupInfoOn[i][j]);
				
				for(int i = 0; i < m_nLastUserChoice.length; i++)
      				dataOut.writeInt(m_nLastUserChoice[i]);
				file.close();
			} catch (IOException e) {
				Log.DEBUG_LOG(4, "Serialization of UserCareer failed!" );
				e.printStackTrace();
			}
		}
	}	

    public static void SetNick(String nick){
    	m_szNick = nick;
    }
    public static String GetNick(){
    	return m_szNick;
    }
    public static void SetDevicePlatform(String platform){
    	m_szDevicePlatform = platform;
    }
    public static String GetDevicePlatform(){
    	return m_szDevicePlatform;
    }
    
   
    
    /**
     * Sets every story score to 3 rather than 0 and opens every survival level; boosts are left to
     * UnlockAllBoosts.
     */
    public static void UnlockAllLevels(){
    	for(int i = 0; i < eMaxLevels; i ++){
    		m_arrLevelScore[i] = 3;
    	}
    	for(int i = 0; i < eNumSurvivalLevels; i++)
    		m_arrSurvivalLevelAvailable[i] = 1;
    }
    
	/**
	 * nLevel is used directly as an array index, so it must be 0 to eNumSurvivalLevels - 1, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void UnlockSurvivalLevel(int nLevel){
		m_arrSurvivalLevelAvailable[nLevel] = 1;
	}
	
    public static boolean IsSurvivalLevelAvailable(int nLevel){
    	return m_arrSurvivalLevelAvailable[nLevel] > 0;
    }
    
    public static void UnlockAllBoosts(){
    	for(int i =0; i < m_arrBoostAvailable.length; i++){
    		m_arrBoostAvailable[i] = true;
    	}
    }


    
}
