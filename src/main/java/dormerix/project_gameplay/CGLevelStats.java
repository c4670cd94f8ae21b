/*
 * Static per-level counters that every caller shares. Reset zeroes them and allocates a fresh
 * seven-slot reflection array. AddScore and SetScore keep m_nScore and its text form m_ScoreString
 * in step, and AddScore also sets HudScreen.m_fScoreHudTextScale to 2.0f on every call.
 */
package dormerix.project_gameplay;

import dormerix.project_gui.HudScreen;

public class CGLevelStats {
	public static int	m_nTimeInMs;
	public static int	m_nSurvivalTime;
	public static int	m_nTimeStatsInMs;
	
	public static int	m_nScore;
	/**
	 * Only AddScore, SetScore and Reset update this text, so writing m_nScore directly leaves it
	 * stale.
	 */
	public static String	m_ScoreString;
	public static int	m_nBombsAvoided = 0;
	public static int	m_nMaxStreak = 0;
	public static int	m_nCoinsGathered = 0;
	public static int	m_nFullGatheredCoins;
	public static String	m_CoinsString;

	public static int[] m_nReflectionCounterByType;
	public static int m_nAllReflectionCounter;
	public static int m_nAllBadReflectionCounter;
	
	public static int m_nCurrentGoodReflectionCounter;
	
	public static void Reset(){
		m_nTimeInMs = 0;
		m_nSurvivalTime = 0;
		m_nTimeStatsInMs = 0;
		
		m_nScore = 0;
		m_ScoreString = "0";
		m_nMaxStreak = 0;
		m_nBombsAvoided = 0;
		m_nCoinsGathered = 0;
		m_nFullGatheredCoins = 0;		
		
		// A new array replaces the old one, so any reference taken before Reset still holds the
		// old counts.
		m_nReflectionCounterByType = new int[7];
		m_nAllReflectionCounter = 0;
		m_nAllBadReflectionCounter = 0;
		m_nCurrentGoodReflectionCounter = 0;
		
	}
	
	public static void AddScore(int score){
		m_nScore += score;
		m_ScoreString = m_nScore + "";
		HudScreen.m_fScoreHudTextScale = 2.0f;
	}
	public static void SetScore(int score){
		m_nScore = score;
		m_ScoreString = m_nScore + "";
	}
}
