/*
 * Drives one thrown object through a start, jump, dead and over life cycle, advanced by Step with
 * the elapsed milliseconds and drawn in two layers by RenderFar and RenderNear. Create resets the
 * state and calls ConfigureType, which loads textures for the current world and type and sets
 * per-type gravity, radius and the number of trampoline hits needed. The launch speed is either
 * random or given by the caller. While jumping, the object integrates simple ballistic motion and
 * checks whether its lower edge crossed the head, trampoline or ground altitude read from
 * CGEngine. Each crossing updates CGLevelStats, spawns effects and plays sounds. IsToDestroy tells
 * the owner when the object has reached the over state and can be dropped.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.system.Platform;

public class ThingObject
{
	
	public void Dispose()
	{
		
	}
	
	public void Destroy()
	{
		
	}
	
	public void Create( final int nType, final int nPosType )
	{
		m_fPosX = m_SlotX[ nPosType];
		m_fPosY = m_SlotY[ nPosType];
		
		// Starts at the run slot (x = -60) for the current world; m_RunSlotY has one row per
		// world, so CGEngine.m_nCurrentWorld must lie in 0..4. HandleStartState recomputes this
		// position on the first Step.
		m_fPosX = m_RunSlotX[ m_nPosType];
		m_fPosY = m_RunSlotY[ CGEngine.m_nCurrentWorld][ m_nPosType];
		
		// Resetting the kick counter means every new object must reach the trampoline m_nKickNr
		// times from scratch before its final launch.
		m_nState = eState_Start;
		m_nStateTime = 0;
		m_nKickCounter =0;
		
		// Type and slot must be stored before ConfigureType, because texture paths and per-type
		// settings read m_nType. m_nPosType must be 0..2 to index the slot tables and the first
		// dimension of m_pRunThiefTexture.
		m_nType = nType;
		m_nPosType = nPosType;
		
		ConfigureType();
	}
	
	
	/**
	 * Same reset as the other Create, but the launch speed comes from X and Y instead of being
	 * random.
	 */
	public void Create( final int nType, final int nPosType,  final int X,final int Y) 
	{
		m_fPosX = m_SlotX[ nPosType];
		m_fPosY = m_SlotY[ nPosType];
		
		m_fPosX = m_RunSlotX[ m_nPosType];
		m_fPosY = m_RunSlotY[ CGEngine.m_nCurrentWorld][ m_nPosType];
		
		
		m_nState = eState_Start;
		m_nStateTime = 0;
		m_nKickCounter =0;
		
		m_nType = nType;
		m_nPosType = nPosType;
		
		ConfigureType(X, Y);
	}

	
	
	/**
	 * Loads the same textures as ConfigureType() and sets per-type gravity, radius and kick count,
	 * but takes the speed from the arguments. Y is negated because y grows downward here (gravity
	 * is added to m_fSpeedY), so Y = 500 gives m_fSpeedY = -500, an upward throw.
	 */
	public void ConfigureType(int X, int Y) 
	{
		// Rows are indexed by slot and columns by frame; every row alternates two images, so
		// frames 0..3 show a two-image cycle.
		m_pRunThiefTexture = new  CGTexture[3][4];
		m_pRunThiefTexture[ 0 ][ 0 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 0 ][ 1 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 0 ][ 2 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 0 ][ 3 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 1 ][ 0 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 1 ][ 1 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 1 ][ 2 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 1 ][ 3 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 2 ][ 0 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 2 ][ 1 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 2 ][ 2 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 2 ][ 3 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		

		m_pJumpTextures = new CGTexture[4];
		
		
		// With Platform.m_bLowTextures set, all four entries load anim_0, so the jump shows a
		// single image but the array stays full and the nF % 4 lookups still work. For example,
		// world 0, type 2, i = 3 loads "/gameplay/fant_1_2/anim_3.png".
		for( int i = 0; i < 4; i++ )
		{
			if( !Platform.m_bLowTextures )
			{
				final String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld+1) + "_" + m_nType + "/anim_" + i + ".png";
				m_pJumpTextures[ i ] = TextureManager.CreateTexture( sName );
			}
			else
			{
				final String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld+1) + "_" + m_nType + "/anim_" + 0 + ".png";
				m_pJumpTextures[ i ] = TextureManager.CreateTexture( sName );			
			}
		}
		
		// All eight entries load the same dead.png; RenderNear still picks index 0..7 by time, so
		// the array size must stay 8.
		m_pDeadTexture = new CGTexture[ 8 ];
		for( int i = 0; i < 8; i++ )
		{
			final String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld+1) + "_" + m_nType + "/dead.png";
			m_pDeadTexture[ i ] = TextureManager.CreateTexture( sName );
		}
		
		
		// Types outside 1..6 match no branch and keep whatever gravity, radius and kick count the
		// object already held. Java's % keeps the sign of the random value, so the added term is
		// at most 199 in magnitude here and 249 for types 5 and 6.
		if( m_nType == 1)
		{
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
	
			m_fRadius = 40;
			m_fAngle = 0;
			// m_nKickNr is how many trampoline hits HandleJumpState counts before the final launch
			// toward the right.
			m_nKickNr = 1;
		}
		
		else if ( m_nType == 2)
		{
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 32;
			m_fAngle = 0;
			m_nKickNr = 2;
		}
		
		else if( m_nType == 3)
		{
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 30;
			m_fAngle = 0;
			m_nKickNr = 3;
		}
		
		else if( m_nType == 4)
		{
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 1;
		}
		
		else if( m_nType == 5)
		{
			m_fCurrentG = 1200 + RandSync.nextInt()%250;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 2;
		}
		
		else if( m_nType == 6)
		{
			m_fCurrentG = 1200 + RandSync.nextInt()%250;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 3;
		}
		
		m_fSpeedX = X;
		m_fSpeedY = -Y;
		
		
	}
	
	
	
	/**
	 * Randomizes the launch. For example, type 1 with remainders 50 and 100 gives m_fSpeedX = 130
	 * and m_fSpeedY = -(400 + 100) = -500.
	 */
	public void ConfigureType() 
	{
		m_pRunThiefTexture = new  CGTexture[3][4];
		m_pRunThiefTexture[ 0 ][ 0 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 0 ][ 1 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 0 ][ 2 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 0 ][ 3 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 1 ][ 0 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 1 ][ 1 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 1 ][ 2 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 1 ][ 3 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 2 ][ 0 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 2 ][ 1 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		m_pRunThiefTexture[ 2 ][ 2 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_1.png" );
		m_pRunThiefTexture[ 2 ][ 3 ] = TextureManager.CreateTexture( "/gameplay/thief_T_1_2.png" );
		
		m_pJumpTextures = new CGTexture[ 4 ];
		for( int i = 0; i < 4; i++ )
		{
			if( !Platform.m_bLowTextures )
			{
				final String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld+1) + "_" + m_nType + "/anim_" + i + ".png";
				m_pJumpTextures[ i ] = TextureManager.CreateTexture( sName );
			}
			else
			{
				final String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld+1) + "_" + m_nType + "/anim_" + 0 + ".png";
				m_pJumpTextures[ i ] = TextureManager.CreateTexture( sName );
			}
		
		}
		
		m_pDeadTexture = new CGTexture[8];
		for( int i = 0; i < 8; i++ )
		{
			final String sName = "/gameplay/fant_" + (CGEngine.m_nCurrentWorld+1) + "_" + m_nType + "/dead.png";
			m_pDeadTexture[i] = TextureManager.CreateTexture( sName );
		}
				
		if( m_nType == 1)
		{
			m_fSpeedX = 80 + (RandSync.nextInt() % 100);
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 60;
			m_fAngle = 0;
			m_nKickNr = 1;
		}
		
		else if ( m_nType == 2)
		{
			m_fSpeedX = 80 + (RandSync.nextInt() % 100);
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 32;
			m_fAngle = 0;
			m_nKickNr = 2;
		}
		
		else if( m_nType == 3)
		{
			m_fSpeedX = 80 + (RandSync.nextInt() % 100);
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 30;
			m_fAngle = 0;
			m_nKickNr = 3;
		}
		
		else if( m_nType == 4)
		{
			m_fSpeedX = 80 + (RandSync.nextInt() % 100);
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt()%200;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 1;
		}
		
		else if( m_nType == 5)
		{
			// Types 5 and 6 raise the base horizontal speed to 85 and 90 and widen the gravity
			// spread to 250.
			m_fSpeedX = 85 + (RandSync.nextInt() % 100);
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt()%250;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 2;
		}
		
		else if( m_nType == 6)
		{
			m_fSpeedX = 90 + (RandSync.nextInt() % 100);
			m_fSpeedY = -(400 + RandSync.nextInt() % 200);
			m_fCurrentG = 1200 + RandSync.nextInt()%250;
			m_fRadius = 45;
			m_fAngle = 0;
			m_nKickNr = 3;
		}
	}
	
	
	
	
	/**
	 * Time is added before dispatch so each handler sees this frame included. The over state has
	 * no handler, so an over object only waits for IsToDestroy.
	 */
	protected void Step( final int nDeltaTimeInMs )
	{
		m_nStateTime += nDeltaTimeInMs;
		
		if( m_nState == eState_Start )
		{
			HandleStartState();
		}
		else if( m_nState == eState_Jump )
		{
			HandleJumpState( nDeltaTimeInMs );
		}
		else if( m_nState == eState_Dead )
		{
			HandleDeadState( nDeltaTimeInMs );
		}
		
		// Once the object has crossed the trampoline altitude, it is treated as eaten the first
		// time it is no more than 50 px left of the monster while above y = 560. Clearing
		// m_bisVisible keeps setEatingAnim from firing again.
		if(isItemKicked)
		{
			
			if(m_fPosX >= (CGEngine.m_MonsterObject.m_fPosX  - 50) && m_fPosY < 560 && m_bisVisible)
			{
	 			
				CGEngine.m_MonsterObject.setEatingAnim(true);
				m_bisVisible = false;
				
			}
		
		}
		
	}
	
	
	
	
	
	/**
	 * Slides right 80 px over 800 ms from the run slot; at 400 ms, x = -60 + 40 = -20.
	 */
	private void HandleStartState() 
	{
		m_fPosX = m_RunSlotX[ m_nPosType] + 80.f * m_nStateTime / 800.f;
		m_fPosY = m_RunSlotY[ CGEngine.m_nCurrentWorld][ m_nPosType];
		
		// Step can overshoot 800 ms, so the recorded m_fLastThiefPosX may be slightly past 20.
		// RenderFar keeps drawing the runner from that x while the object itself jumps from the
		// fixed slot position.
		if( m_nStateTime >= 800 )
		{
			m_fLastThiefPosX = m_fPosX;
			
			m_fPosX = m_SlotX[ m_nPosType];
			m_fPosY = m_SlotY[ m_nPosType];
			
			m_nState = eState_Jump;
			m_nStateTime = 0;
		
			CGDynamicObj.AddToCurrentDynamics( "candy_throw.do", m_fPosX, m_fPosY, 0 );
			
			PlaySound_CandyThrow();
		}
	}
	

	
	/**
	 * m_nDeadTime counts down from the 1500 ms set at the ground hit; the crash sound plays only
	 * on the first call thanks to isDeadPlayed. Once the timer goes below zero, the state becomes
	 * over.
	 */
	private void HandleDeadState( final int nDeltaTimeInMs )
	{
		m_fAngle = 0;
		if( !isDeadPlayed )
		{		
			PlaySound_ThingGroundCrash();
			isDeadPlayed = true;
		}
		m_nDeadTime -= nDeltaTimeInMs;
		if( m_nDeadTime < 0 )
		{
			m_nState = eState_Over;
			m_nStateTime = 0;
		}
	}
	

	private void HandleJumpState( final int nDeltaTimeInMs ) 
	{
		// Spin speed depends on type: type 1 turns 4 angle units per second, so 250 ms adds 1.
		if( m_nType == 1 )
			m_fAngle += 4.f * nDeltaTimeInMs / 1000.f;
		else if( m_nType == 2 )
			m_fAngle += 5.f * nDeltaTimeInMs / 1000.f;
		else if( m_nType == 3 )
			m_fAngle += 6.f * nDeltaTimeInMs / 1000.f;
		else if( m_nType == 4 )
			m_fAngle += 8.f * nDeltaTimeInMs / 1000.f;
		else if( m_nType == 5 )
			m_fAngle += 7.f * nDeltaTimeInMs / 1000.f;
		else if( m_nType == 6 )
			m_fAngle += 6.f * nDeltaTimeInMs / 1000.f;
		
		
		// The previous position is kept so the altitude tests below can detect a crossing during
		// this frame rather than a mere overlap.
		m_fLastPosX = m_fPosX;
		m_fLastPosY = m_fPosY;
		
		// Speed is updated before it moves y, and vertical travel is scaled by 0.75. With t =
		// 0.016, m_fSpeedY = -500 and G = 1200, speed becomes -480.8 and y changes by about -5.77.
		float t = nDeltaTimeInMs / 1000.f;
		m_fPosX += m_fSpeedX * t;
		m_fSpeedY += m_fCurrentG * t;
		
		m_fPosY += m_fSpeedY * t * 0.75f;		
		
		// While falling with the magnet powerup and kicks still missing, x is pulled toward the
		// trampoline middle. The pull is the x gap scaled by this frame's vertical step over the
		// vertical distance left to the trampoline top, and capped at that step. A 100 px gap, 5
		// px step and 200 px left give a 2.5 px pull.
		if( m_fPosY > m_fLastPosY )
		{
			if( PowerupManager.IsPowerup_Magnet() && m_nKickCounter < m_nKickNr )
			{
				float fDeltaX = Math.abs( CGEngine.GetTrampoline().GetMiddleX() - m_fPosX );
				
				float fFactorY = 1.0f * Math.abs( m_fSpeedY * t ) / Math.abs( CGEngine.GetTrampoline().GetTopY()-(m_fPosY-m_fSpeedY*t)  );
				
				fDeltaX *= fFactorY;
				
				if( fDeltaX > m_fSpeedY * t )
					fDeltaX = m_fSpeedY * t;
				
				if( CGEngine.GetTrampoline().GetMiddleX() > m_fPosX )
					m_fPosX += fDeltaX;
				else
					m_fPosX -= fDeltaX;
			}
		}
		
		// The tests compare the lower edge (y + radius) before and after the step, so each surface
		// triggers once per crossing. Only one branch runs per frame, and the head is checked
		// first. A head miss lets the object fall on toward the trampoline in later frames.
		if( m_fLastPosY + m_fRadius < CGEngine.eHumanHeadAltitude && m_fPosY + m_fRadius >= CGEngine.eHumanHeadAltitude )
		{
			if( CGEngine.GetTrampoline().IsGoodPlace( m_fPosX ) )
			{
				m_fPosY = CGEngine.eHumanHeadAltitude - m_fRadius;
				m_fSpeedY = Math.abs( m_fSpeedY );
				
				// Relaunches upward at 650 plus a random term up to ±349, with a small horizontal
				// drift under 20 in magnitude.
				m_fSpeedY = - ( 650 + RandSync.nextInt()%350 );
				m_fSpeedX = - 10 + RandSync.nextInt()%20;
				
				CGEngine.GetTrampoline().SetDeflection( 12 );
				CGDynamicObj.AddToCurrentDynamics( "bounce_head.do", m_fPosX, m_fPosY, 0 );
				
				PlaySound_HeadBounce();
			}
		
		}
		else if( m_fLastPosY + m_fRadius < CGEngine.eTrampolineAltitude && m_fPosY + m_fRadius >= CGEngine.eTrampolineAltitude )
		{
			if( CGEngine.GetTrampoline().IsVeryGoodPlace( m_fPosX ) )
			{
				m_fPosY = CGEngine.eTrampolineAltitude - m_fRadius;
				
				m_nKickCounter++;
								
				// On the last required kick, the object flies up at 560, and m_fSpeedX = 920 - x
				// makes it cover the gap to x = 920 in one second of travel; from x = 300 that is
				// 620.
				if( m_nKickCounter >= m_nKickNr )
				{
					m_fSpeedY = -560;
					m_fSpeedX = 920 - m_fPosX;
					
					if( !CGEngine.m_bGameOver )
					{
						CGLevelStats.m_nReflectionCounterByType[ m_nType ]++;
						CGLevelStats.m_nAllReflectionCounter++;
						CGLevelStats.m_nCurrentGoodReflectionCounter++;
					}
					
					// Score popups and m_arrScoreForItem follow the same pairing: types 1/4 give
					// 100, 2/5 give 150, 3/6 give 200. No score is added in Score or Streak mode.
					if ( CGEngine.m_nCurrentGamingMode != CGEngine.eGameMode_Score && 
						 CGEngine.m_nCurrentGamingMode != CGEngine.eGameMode_Streak && 
						 !CGEngine.m_bGameOver )
					{
						if( m_nType == 1 )
							CGDynamicObj.AddToCurrentDynamics( "get_100.do", m_fPosX, m_fPosY, 0 );
						else if( m_nType == 2 )
							CGDynamicObj.AddToCurrentDynamics( "get_150.do", m_fPosX, m_fPosY, 0 );
						else if( m_nType == 3 )
							CGDynamicObj.AddToCurrentDynamics( "get_200.do", m_fPosX, m_fPosY, 0 );
						else if( m_nType == 4 )
							CGDynamicObj.AddToCurrentDynamics( "get_100.do", m_fPosX, m_fPosY, 0 );
						else if( m_nType == 5 )
							CGDynamicObj.AddToCurrentDynamics( "get_150.do", m_fPosX, m_fPosY, 0 );
						else
							CGDynamicObj.AddToCurrentDynamics( "get_200.do", m_fPosX, m_fPosY, 0 );
						
						CGLevelStats.AddScore( m_arrScoreForItem[ m_nType ] );
					}
				}
				else
				{
					// Kicks are still missing, so the object is bounced up again with a wider
					// random horizontal drift under 50 in magnitude.
					m_fSpeedY = Math.abs( m_fSpeedY );
					
					m_fSpeedY = - ( 650 + RandSync.nextInt()%350 );
					m_fSpeedX = - 25 + RandSync.nextInt()%50;
				}
				
				CGEngine.GetTrampoline().SetDeflection( 12 );
				
				if( CGEngine.GetTrampoline().IsVeryGoodPlace( m_fPosX ) )
				{  
						// In Streak mode, every very good trampoline bounce counts toward
						// m_nMaxStreak unless the game is over.
						if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && !CGEngine.m_bGameOver )
							CGLevelStats.m_nMaxStreak++;
						PlaySound_TrampolineBounce();
						CGDynamicObj.AddToCurrentDynamics( "bounce.do", CGEngine.GetTrampoline().GetMiddleX(), CGEngine.GetTrampoline().GetTopY(), 0 );
				}
				else
				{
						if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && !CGEngine.m_bGameOver )
							CGLevelStats.m_nMaxStreak++;
						CGDynamicObj.AddToCurrentDynamics( "bounce.do", CGEngine.GetTrampoline().GetMiddleX(), CGEngine.GetTrampoline().GetTopY(), 0 );
				}
			}
			// This flag is set on any crossing of the trampoline altitude, including crossings
			// where IsVeryGoodPlace failed.
			isItemKicked = true;
		
		}
		else if( m_fPosY + m_fRadius >= CGEngine.eGroundAltitude )
		{
			if( CGEngine.m_nCurrentGamingMode == CGEngine.eGameMode_Streak && 
				m_nKickCounter < m_nKickNr )
			{
				CGEngine.EventStreakModeLost( false );
			}	
			
			if( !isItemKicked )
				PlaySound_Fall();
			
			m_fPosY = CGEngine.eGroundAltitude - m_fRadius;
			
			m_nState = eState_Dead;
			m_nStateTime = 0;
			m_nDeadTime = 1500;
			
			CrashAnimationObject.NewItem( m_fPosX, m_fPosY );
			
			if( !CGEngine.m_bGameOver )
			{
				// A landing counts as a bad reflection and resets the running good-reflection
				// count, unless the game is already over.
				CGLevelStats.m_nAllBadReflectionCounter++;
				CGLevelStats.m_nCurrentGoodReflectionCounter = 0;
			}
		}
	}
	
	/**
	 * Values above 75, 50 and 25 pick the three crash sounds; anything lower falls back to the
	 * first sound, so that sound covers both the top and bottom bands.
	 */
	protected void PlaySound_Fall()
	{
		final int nR = RandSync.nextInt( 100 );
		
		if( nR > 75 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash, false );
		else if( nR > 50 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash2, false );
		else if( nR > 25 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash3, false );
		else
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash, false );
	}
	
	protected void PlaySound_CandyThrow()
	{
		CGSoundSystem.Play( CGSoundSystemEnums.eCandyThrow, false );
	}
	
	protected void PlaySound_HeadBounce()
	{
		// Values 0 and 2 both choose the first head sound, giving it twice the weight of the
		// second.
		final int rand = RandSync.nextInt( 3 );
		
		if( rand == 0 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandyHitUnicornHead, false );
		else if( rand == 1 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandyHitUnicornHead2, false );
		else if( rand == 2 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandyHitUnicornHead, false );		
	}
	
	protected void PlaySound_TrampolineBounce()
	{
		final int rand = RandSync.nextInt( 3 );
		
		if( rand == 0 )
			CGSoundSystem.Play( CGSoundSystemEnums.eKickGood, false );
		else if( rand == 1 )
			CGSoundSystem.Play( CGSoundSystemEnums.eKickGood2, false );
		else if( rand == 2 )
			CGSoundSystem.Play( CGSoundSystemEnums.eKickGood3, false );		
	}
	
	protected void PlaySound_ThingGroundCrash()
	{
		final int rand = RandSync.nextInt( 3 );
		
		if( rand == 0 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash, false );
		else if( rand == 1 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash2, false );
		else if( rand == 2 )
			CGSoundSystem.Play( CGSoundSystemEnums.eCandy_ground_crash3, false );		
	}
	
	
	public boolean IsToDestroy() 
	{
		return( m_nState == eState_Over );
	}
	

	/**
	 * In the start state, the frame advances 8 steps per 500 ms (every 62.5 ms) and wraps at 4; at
	 * 300 ms, 4 % 4 gives frame 0. The runner is drawn 15 px above the object position.
	 */
	public void RenderFar() 
	{
		if( m_nState == eState_Start )
		{
			int nFrame = (int)(8.f * m_nStateTime/500.f);
			nFrame %= 4;
			
			CGEngineRenderer.RenderThiefThingObject( m_pRunThiefTexture[ m_nPosType ][ nFrame ], m_fPosX, m_fPosY - 15, 1.f );
		}
		else if( m_nState == eState_Jump )
		{
			// After the throw, the runner holds frame 3 at its last x for 500 ms, then moves left
			// 80 px per 800 ms.
			float fPosX = m_fLastThiefPosX;
			float fPosY = m_RunSlotY[ CGEngine.m_nCurrentWorld][ m_nPosType];
			
			if( m_nStateTime > 500 )
				fPosX = m_fLastThiefPosX - 80.f * ( m_nStateTime-500 ) /800.f;
		
			int nFrame = 3;
			
			float fAlpha = m_nStateTime / 300f;
			if( fAlpha > 1 ) fAlpha = 1;
			
			float fFade = 1 - fAlpha;
			
			CGEngineRenderer.RenderThiefThingObject( m_pRunThiefTexture[ m_nPosType ][ nFrame ], fPosX, fPosY - 15, 1.f );
			
			// The object is drawn in this far layer up to 500 ms and in RenderNear from 500 ms on;
			// at exactly 500 ms both layers draw it.
			if( m_nStateTime <= 500 )
			{
				// The jump animation advances every 200 ms and loops over the four entries.
				int nF = m_nStateTime / 200;
				nF %= 4;
				
				CGEngineRenderer.RenderThingObject( m_pJumpTextures[ nF ], m_fPosX, m_fPosY, m_fAngle );
			}
		}
	}
	

	public void RenderNear() 
	{
		if( m_nState == eState_Start )
		{
			// Render nothing
		}
		else if( m_nState == eState_Jump )
		{
			if( m_nStateTime >= 500 )
			{
				int nF = m_nStateTime / 200;
				nF %= 4;
				
				CGEngineRenderer.RenderThingObject( m_pJumpTextures[ nF ], m_fPosX, m_fPosY, m_fAngle );
			}
		}
		else if( m_nState == eState_Dead )
		{
			// The dead animation advances every 62 ms and holds frame 7 from 434 ms on, well
			// within the 1500 ms dead time.
			int nFrame = m_nStateTime / 62;
			if( nFrame > 7 ) nFrame = 7;
			
			CGEngineRenderer.RenderThingObject( m_pDeadTexture[ nFrame ], m_fPosX, m_fPosY, m_fAngle );
		}
	}
	
	/**
	 * Step dispatches on these values; eState_Over has no handler and only signals removal through
	 * IsToDestroy.
	 */
	public final static int eState_Start = 1;
	public final static int eState_Jump = 2;
	public final static int eState_Dead = 3;
	public final static int eState_Over = 4;
	
	public int m_nState;
	public int m_nStateTime;
	/**
	 * Counts very good trampoline hits and is compared with m_nKickNr to decide between another
	 * bounce and the final launch.
	 */
	protected int m_nKickCounter;	
	
	protected float m_fCurrentG;
	
	protected int m_nType;
	protected int m_nPosType;
	
	public float m_fPosX;
	public float m_fPosY;
	
	public float m_fLastPosX;
	public float m_fLastPosY;
	
	public float m_fSpeed;
	public float m_fSpeedX;
	public float m_fSpeedY;
	
	public float m_fAngle;
	
	protected int m_nDeadTime;
	protected float m_fFreezeTime;
	
	public float m_fRadius;
	
	public float m_fLastThiefPosX;
	protected CGTexture m_pRunThiefTexture[][];
	protected CGTexture m_pJumpTextures[];
	protected CGTexture m_pDeadTexture[];
	
	/**
	 * Held as a float but only set to whole values 1..3 and compared with the int kick counter.
	 */
	protected float m_nKickNr;
	
	/**
	 * Set when the object crosses the trampoline altitude; read by Step for the monster check and
	 * by the ground branch to choose the fall sound.
	 */
	public boolean isItemKicked = false;
	
	public boolean m_bisVisible = true;

	
	public final static float eThiefWidth = 96;
	public final static float eThiefHeight = 96;
	
	public final static float eWidth = 128;
	public final static float eHeight = 128;

	public final static float eMonsterStartX = 251;
	public final static float eMonsterStartY = 336;



	 protected boolean isDeadPlayed = false;
	 
	 
	 /**
	  * Throw-start positions, indexed by slot 0..2; m_RunSlotY adds a first index for the world,
	  * 0..4.
	  */
	 public final static float  m_SlotX[] =
	 { 
		73.56436f, 59.30693f, 54.55445f
	 }; 
		
 	 public final static float  m_SlotY[] = 
 	 {
		101.111115f,
		270.0f,
		438.8889f
	 }; 

 	
 	 
 	 public final static float   m_RunSlotX[] = 
 	 {
		-60,
		-60,
		-60
	 }; 
		
 	 public final static float   m_RunSlotY[][] = 
 	 {
		{
			70.55556f,
			257.22223f,
			422.55557f
		},
		{
			106.111115f,
			279.44443f,
			443.8889f
		},
		{
			97.22223f,
			275.0f,
			435.00003f
		},
		{
			115.0f,
			257.22223f,
			426.1111f
		},
		{
			115.0f,
			301.66666f,
			461.66666f
		}
	 }; 
 	 
	 /**
	  * Indexed by type 1..6; index 0 is never set and stays 0.
	  */
	 public final static int m_arrScoreForItem[] = new int[ 7 ];
	
	 public final static int SCORE_FOR_ITEM = 100;
	 
	 static
	 {
	     m_arrScoreForItem[1] = 100;
	     m_arrScoreForItem[2] = 150;
	     m_arrScoreForItem[3] = 200;
	             
	     m_arrScoreForItem[4] = 100;
	     m_arrScoreForItem[5] = 150;
	     m_arrScoreForItem[6] = 200;	 
	 }

}
