/*
 * Draws gameplay sprites (bombs, explosions, powerups, trails, the trampoline, the monster and
 * level objects) through Graphic2D.DrawRegion, which takes a texture, the screen corners of a quad
 * and the texture coordinates mapped onto it. Each method maps world coordinates to the screen as
 * m_fScreenOffsetX/Y plus the world value times CGEngine.m_fEngineScale, so all draws share the
 * offset fields and the engine scale. Init must run before the static textures are read, and the
 * trampoline and monster methods also read powerup, boost and animation state from the objects and
 * managers they are given. RenderMonster draws its object and also moves its animation flags to
 * the next phase.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.SelectBoostScreen;

public class CGEngineRenderer
{
	/**
	 * Holds the value last passed to StartCombo; no method here reads it.
	 */
	public static int m_nComboTime;
	
    /**
     * Added to every screen coordinate after scaling, so they shift the whole scene in screen
     * pixels, independent of CGEngine.m_fEngineScale.
     */
    public static float m_fScreenOffsetX                = 0.0f;
    public static float m_fScreenOffsetY                = 0.0f;
	
    /**
     * These stay null until Init has loaded them.
     */
    public static CGTexture        m_BackGroundTexture = null;
    public static CGTexture        m_ComboTexture      = null;

    public static CGTexture hudBackground = null;

    /**
     * Only stores nTime; nothing here counts it down or draws with it.
     */
    public static void StartCombo(int nTime)
    {
        m_nComboTime = nTime;
    }
    
	/**
	 * Loads the three shared textures; anything drawing with these fields before this runs passes
	 * null to Graphic2D.
	 */
	public static void Init()
	{
        m_BackGroundTexture = TextureManager.CreateFilteredTexture("/gameplay/bg.png");
        m_ComboTexture      = TextureManager.CreateFilteredTexture("/menu/combo.png");
		hudBackground = TextureManager.CreateFilteredTexture("/menu/bg_bg.png");
	}
	
	public static void Render()
	{
   
    }
    /**
     * Draws the full texture (u,v 0..1) as a 72 by 72 world-unit square centred on (fX, fY). For
     * example, with scale 2, offset 0 and fX 100, the quad spans x from (100-36)*2 = 128 to
     * (100+36)*2 = 272. The bomb argument plays no part in the placement.
     */
    public static void RenderBomb(BombObject b,CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 36.0f;
        	float fHalfSizeH = 36.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    }
    /**
     * Same centred-square mapping as RenderBomb, with a half size of 123 (a 246-unit square).
     */
    public static void RenderExplodeBig(CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 123.0f;
        	float fHalfSizeH = 123.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    }
	/**
	 * Centred square with half size 82, the same size RenderCrashAnimationObject uses.
	 */
	public static void RenderExplodeNormal(CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 82.0f;
        	float fHalfSizeH = 82.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    }
	/**
	 * Centred square with half size 82, sharing its placement with RenderExplodeNormal.
	 */
	public static void RenderCrashAnimationObject(CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 82.0f;
        	float fHalfSizeH = 82.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    }
	/**
	 * Centred square with half size 24, the smallest of these sprites.
	 */
	public static void RenderPowerup(CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 24.0f;
        	float fHalfSizeH = 24.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    }
	/**
	 * Centred square with half size 64, the same footprint as RenderGetPowerupAnimation and
	 * RenderThingObject.
	 */
	public static void RenderHitAnimationObject(CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 64.0f;
        	float fHalfSizeH = 64.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    }
	
	
	/**
	 * Centred 64-unit square drawn with the longer DrawRegion overload: five fixed 1.0 values and
	 * fAlpha as its last argument, so only the alpha changes from call to call.
	 */
	public static void RenderTrail(CGTexture t,float fX,float fY,float fAlpha)
    {
        	float fHalfSizeW = 32.0f;
        	float fHalfSizeH = 32.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f,1.0f,1.0f,1.0f,fAlpha);
    }
	
	
	/**
	 * Centred square with half size 64, drawn with the plain full-texture overload.
	 */
	public static void RenderGetPowerupAnimation(CGTexture t,float fX,float fY)
    {
        	float fHalfSizeW = 64.0f;
        	float fHalfSizeH = 64.0f;
        	
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f);
    	
    }
	
	/**
	 * Centred 96-unit square that passes fAlpha through the same extended overload RenderTrail
	 * uses.
	 */
	public static void RenderThiefThingObject(CGTexture t,float fX,float fY,float fAlpha)
    {
        	float fHalfSizeW = 48.0f;
        	float fHalfSizeH = 48.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f,1.0f,1.0f,1.0f,fAlpha);
    }
	/**
	 * Centred 128-unit square; fAngle goes to the DrawRegion overload that takes one extra value
	 * after the texture coordinates.
	 */
	public static void RenderThingObject(CGTexture t,float fX,float fY,float fAngle)
    {
        	float fHalfSizeW = 64.0f;
        	float fHalfSizeH = 64.0f;
        	Graphic2D.DrawRegion(t,
        	                     m_fScreenOffsetX + (fX-fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY-fHalfSizeH)*CGEngine.m_fEngineScale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (fX+fHalfSizeW)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + (fY+fHalfSizeH)*CGEngine.m_fEngineScale,
                                 1.0f,1.0f, fAngle);
    }
    
	
    /**
     * Draws the trampoline at horizontal centre fX on fixed world rows between y 556.4 and 726; fY
     * does not affect the placement. There are two layouts: the intact one when m_bAfterBomb is
     * false, scaled by the boost and powerup state, and a fixed-size broken one when it is true.
     */
    public static void RenderTrampoline(TrampolineObject o,float fX,float fY)
    {
        if(!o.m_bAfterBomb){
            // trampoline width grows with the large-bag boost and the big-size powerup
			float boostScale = 1.0f;
            // The four cases give these widths: no boost and no big-size gives 1.0 times eWidth,
            // big-size alone gives 1.3, the large-bag boost alone gives 1.2, and both together
            // give 1.5.
            if (SelectBoostScreen.isBoostLargeBagActivate()) {
                boostScale = 1.2f;
                if (PowerupManager.IsPowerup_BigSize()) {
                    boostScale = 1.5f;
                }
            } else {
                if (PowerupManager.IsPowerup_BigSize()) {
                    boostScale = 1.3f;
                }
            }


            // Texture 1 is a strip from y 684.4 to 710, as wide as the scaled trampoline (eWidth *
            // boostScale) and centred on fX. It does not follow the deflection.
            Graphic2D.DrawRegion(o.m_pTrampolineTextures[1],
                    (fX - TrampolineObject.eWidth * boostScale / 2.0f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                    684.40f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (TrampolineObject.eWidth * boostScale / 2.0f + fX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 710.0f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);

            // The side pieces sit two thirds of the scaled width from the centre, since 8/12 =
            // 2/3. With boostScale 1.5 that is 8*1.5/12 = 1.0, so they land exactly eWidth left
            // and right of fX. The left piece is 122.88 wide, and its frame comes from
            // o.m_nCurrentFrame.
            float fSideX = fX - 8 * boostScale * TrampolineObject.eWidth / 12.0f;
            Graphic2D.DrawRegion(o.m_pMainTexture[0][o.m_nCurrentFrame],
                    (fSideX - 61.440002f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                    607.60f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (61.440002f + fSideX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 710.0f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);


            // The right piece mirrors the left position but is narrower (102.4 wide), so the two
            // halves are not symmetric in size.
            fSideX = fX + 8 * boostScale * TrampolineObject.eWidth / 12.0f;
            Graphic2D.DrawRegion(o.m_pMainTexture[1][o.m_nCurrentFrame],
                    (fSideX - 51.2f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                    607.60f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (51.2f + fSideX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 710.0f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);





            // The main bed, texture 0, is the only intact part besides the overlays whose top and
            // bottom move with m_fDeflactionY. Positive deflection pushes it down the screen when
            // the scale is positive.
            Graphic2D.DrawRegion(o.m_pTrampolineTextures[0],
                    (fX - TrampolineObject.eWidth * boostScale / 2.0f) * CGEngine.m_fEngineScale + m_fScreenOffsetX, (576.88f + o.m_fDeflactionY) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (TrampolineObject.eWidth * boostScale / 2.0f + fX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, (710.0f + o.m_fDeflactionY) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);


            // The shield band spans y 582 to 607.6 plus the deflection, so it moves with the bed
            // and is as wide as it.
            if (PowerupManager.IsPowerup_Shield()) {

                Graphic2D.DrawRegion(o.m_pShieldTexture,
                        (fX - TrampolineObject.eWidth * boostScale / 2.0f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                        (582 + o.m_fDeflactionY) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (TrampolineObject.eWidth * boostScale / 2.0f + fX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, (607.6f + o.m_fDeflactionY) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
            }

            // The magnet overlay is checked on its own rather than as an alternative to the
            // shield, so both are drawn when both powerups are active. It spans y 556.4 to 607.6
            // plus the deflection.
            if (PowerupManager.IsPowerup_Magnet()) {

                Graphic2D.DrawRegion(o.m_pMagnetTexture,
                        (fX - TrampolineObject.eWidth * boostScale / 2.0f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                        (556.39996f + o.m_fDeflactionY) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (TrampolineObject.eWidth * boostScale / 2.0f + fX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, (607.6f + o.m_fDeflactionY) * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
            }
        }		
		else{
		
            // The broken base ignores boostScale. It runs from fX-51.2 to fX+67.2, so it reaches
            // 16 units further right than left, and from y 684.4 down to 726.
            Graphic2D.DrawRegion(o.m_pTrampolineTextures[2],
                    (fX - 51.2f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                    684.4f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (fX + 51.2f + 16.0f) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 726.0f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
            // The broken side pieces sit a fixed 81.92 either side of fX, are each 102.4 wide, and
            // take their frame from m_nCurrentFrame in m_pDeadTexture.
            float fSideX = fX - 81.92f;
            Graphic2D.DrawRegion(o.m_pDeadTexture[0][o.m_nCurrentFrame],
                    (fSideX - 51.2f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                    607.60f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (51.2f + fSideX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 710.0f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
            fSideX = fX + 81.92f;
            Graphic2D.DrawRegion(o.m_pDeadTexture[1][o.m_nCurrentFrame],
                    (fSideX - 51.2f) * CGEngine.m_fEngineScale + m_fScreenOffsetX,
                    607.60f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 0.0f, 0.0f, (51.2f + fSideX) * CGEngine.m_fEngineScale + m_fScreenOffsetX, 710.0f * CGEngine.m_fEngineScale + m_fScreenOffsetY, 1.0f, 1.0f);
		}
        
    }
    /**
     * Picks the frame for mo.monsterState and draws a 300 by 300 quad centred on fX from world y
     * 426 to 726; fY is not used. The state checks are independent ifs, so a state outside these
     * six draws nothing. After drawing, one else-if chain advances at most one animation flag per
     * call. The frame choice and the transition both depend only on mo.currFrame.
     */
    public static void RenderMonster(MonsterObject mo,float fX,float fY)
    {
    	
        // Idle cycles through 13 frames with currFrame % 13, so currFrame can keep growing without
        // going out of range.
        if (mo.monsterState == MonsterObject.eMonsterState_Idle )
        {
            CGTexture texture = mo.monsterFrames_Iddle[mo.currFrame%13];
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (fX-150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.00f * CGEngine.m_fEngineScale,
                                 0, 0,
                                 m_fScreenOffsetX + (fX+150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 726.0f* CGEngine.m_fEngineScale, 1.0f, 1.0f,0);
        }
        if (mo.monsterState == MonsterObject.eMonsterState_Eat )
        {
            // Eat indexes through the frameEat table, so the table's entries choose which
            // monsterFrames_Eat textures play and in what order. For example, if frameEat had 20
            // entries, currFrame 25 would show monsterFrames_Eat[frameEat[5]].
            CGTexture texture = mo.monsterFrames_Eat[mo.frameEat[mo.currFrame%mo.frameEat.length]];
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (fX-150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.00f* CGEngine.m_fEngineScale,
                                 0, 0,
                                 m_fScreenOffsetX + (fX+150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 726.0f* CGEngine.m_fEngineScale, 1.0f, 1.0f,0);
        }
        if (mo.monsterState == MonsterObject.eMonsterState_Before_Roar )
        {            
            // Before_Roar loops over three frames; its modulus matches the %3 == 2 end test below.
            CGTexture texture = mo.monsterFrames_To_Arr[mo.currFrame%3];
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (fX-150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.00f * CGEngine.m_fEngineScale,
                                 0, 0,
                                 m_fScreenOffsetX + (fX+150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 726.0f* CGEngine.m_fEngineScale, 1.0f, 1.0f,0);
        }
        if (mo.monsterState == MonsterObject.eMonsterState_Roar )
        {
            // Roar maps currFrame through frameRoar the same way Eat uses frameEat.
            CGTexture texture = mo.monsterFrames_Arr[mo.frameRoar[mo.currFrame%mo.frameRoar.length]];
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (fX-150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.00f * CGEngine.m_fEngineScale,
                                 0, 0,
                                 m_fScreenOffsetX + (fX+150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 726.0f* CGEngine.m_fEngineScale, 1.0f, 1.0f,0);
            // Only in the roar state, the dialog box is drawn to the right of the monster, from
            // fX+50 to fX+50+eWidthDialog. It sits between y 276 and 426, so its bottom edge meets
            // the top of the monster quad.
            texture = mo.monsterDialogMessage;
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (50+fX)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 276.0f* CGEngine.m_fEngineScale,
                                 0, 0,
                                 m_fScreenOffsetX + (50+fX+MonsterObject.eWidthDialog)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.0f * CGEngine.m_fEngineScale, 1.0f, 1.0f,0);
                            
        }
        if (mo.monsterState == MonsterObject.eMonsterState_Before_Eat )
        {
            // Before_Eat loops over four frames, matching the %4 == 3 end test.
            CGTexture texture = mo.monsterFrames_To_Eat[mo.currFrame%4];
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (fX-150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.00f * CGEngine.m_fEngineScale,
                                 0, 0,                                 
                                 m_fScreenOffsetX + (fX+150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 726.0f * CGEngine.m_fEngineScale, 1.0f, 1.0f,0);           
                            
        }
        if (mo.monsterState == MonsterObject.eMonsterState_After_Eat_Before_Roar)
        {
            // A single still frame; currFrame does not change which texture is drawn.
            CGTexture texture = mo.monsterFrame_To_Iddle;
            Graphic2D.DrawRegion(texture,
                                 m_fScreenOffsetX + (fX-150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 426.00f * CGEngine.m_fEngineScale,
                                 0, 0,
                                 m_fScreenOffsetX + (fX+150)*CGEngine.m_fEngineScale,
                                 m_fScreenOffsetY + 726.0f* CGEngine.m_fEngineScale, 1.0f, 1.0f,0);
        }
        // advance the animation phase once the current one reaches its last frame
        if (mo.bAnimStart && mo.currFrame%13 == 12)
        {
            // Each branch clears the finished phase's flag, sets the next one and resets animTime
            // to 0. The end frames are 12 of 13 for the start, 2 of 3 before the roar, the last
            // frameRoar entry, 3 of 4 before eating, 19 for eating and 1 of 2 after eating. The
            // eating test only fires when frameEat has at least 20 entries. Both roar and
            // after-eat lead to bAnimIdleAndMove.
            mo.bAnimStart = false;
            mo.bAnimBeforeRoar = true;
            mo.animTime = 0;
        }
        else if (mo.bAnimBeforeRoar && mo.currFrame%3 == 2)
        {
            mo.bAnimBeforeRoar = false;
            mo.bAnimRoar = true;
            mo.animTime = 0;
        }
        else if (mo.bAnimRoar && mo.currFrame%mo.frameRoar.length == mo.frameRoar.length-1)
        {
            mo.bAnimRoar = false;
            mo.bAnimIdleAndMove = true;
            mo.animTime = 0;
        }
        else if (mo.bAnimBeforeEat && mo.currFrame%4 == 3)
        {
            mo.bAnimBeforeEat = false;
            mo.bAnimEat = true;
            mo.animTime = 0;
        }
        else if (mo.bAnimEat && mo.currFrame%mo.frameEat.length == 19)
        {
            mo.bAnimEat = false;
            mo.bAnimAfterEat = true;
            mo.animTime = 0;
        }
        else if (mo.bAnimAfterEat && mo.currFrame%2 == 1)
        {
            mo.bAnimAfterEat = false;
            mo.bAnimIdleAndMove = true;
            mo.animTime = 0;
        }
    }
    
    
	/**
	 * Draws a level object at its camera-relative position, using the texture for the current
	 * CGEngine.m_nViewMode. It returns early when that texture is null or the object lies fully
	 * off screen. Objects with m_nAnimSize above 1 show one cell of a texture grid; the rest show
	 * the whole texture.
	 */
	public static void RenderWorldObject(WorldObject w)
	{
        // The view mode indexes m_Texture directly, so it must be a valid index into that array.
        CGTexture t = w.m_Texture[CGEngine.m_nViewMode];
        if(t == null) return;
        
        // The extra factor is 1.0, so this is always equal to the engine scale.
        float fViewModeScale = 1.0f * CGEngine.m_fEngineScale;
        // Subtracting the camera position turns world coordinates into view coordinates before
        // scaling, so the whole level scrolls by moving the camera.
        float fX = w.m_fX - CGEngine.m_fCameraPosX;
        float fY = w.m_fY - CGEngine.m_fCameraPosY;
        float u1,v1;
        float u2,v2;
        
        // skip objects lying fully outside the screen
        float fEdge = m_fScreenOffsetX + (fX)* fViewModeScale;
        // The cull compares scaled screen edges against ApplicationData's screen size. The left
        // edge past the right border, or the right edge (x plus m_fW) below 0, skips the draw. For
        // example, at scale 1 and offset 0, an object at view x -50 with width 40 ends at -10 and
        // is culled.
        if(fEdge > ApplicationData.screenWidth) return;
        fEdge = m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale;
        if(fEdge < 0.0f) return;
        
        fEdge = m_fScreenOffsetY + (fY)* fViewModeScale;
        if(fEdge > ApplicationData.screenHeight) return;
        fEdge = m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale;
        if(fEdge < 0.0f) return;
        
        // Objects with an m_nAnimSize of 0 or 1 use the whole texture, with texture coordinates 0
        // and 1.
        if(w.m_nAnimSize <= 1)
        {
            // m_nMirrored selects the mirroring by swapping texture coordinates. 1 swaps u (horizontal
            // flip), 2 swaps v (vertical flip), 3 swaps both, and any other value draws the
            // texture unmirrored.
            if(w.m_nMirrored == 1)
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, 1.0f, 0.0f, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, 0.0f, 1.0f);
            }
            else if(w.m_nMirrored == 2)
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, 0.0f, 1.0f, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, 1.0f, 0.0f);
            }
            else if(w.m_nMirrored == 3)
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, 1.0f, 1.0f, m_fScreenOffsetX + (w.m_fW + fX)*CGEngine.m_fEngineScale, m_fScreenOffsetY + (w.m_fH + fY)*CGEngine.m_fEngineScale, 0.0f, 0.0f);
            }
            else
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, 0.0f, 0.0f, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, 1.0f, 1.0f);
            }
        }
        else
        {
            u1 = 0.0f;
            v1 = 0.0f;
            u2 = 1.0f;
            v2 = 1.0f;
            if(w.m_nAnimSize > 1)
            {
                // Frames are numbered row by row through a grid that is m_nAnimGridX cells wide.
                // For example, with a 4 by 2 grid and frame 5: column 5 % 4 = 1 and row 5 / 4 = 1,
                // so u runs 0.25 to 0.5 and v runs 0.5 to 1.0. A frame number at or above gridX *
                // gridY gives v values above 1.
                int nCurrentFrame = w.m_nCurrentFrame;
                int nX = nCurrentFrame % w.m_nAnimGridX;
                int nY = nCurrentFrame / w.m_nAnimGridX;
    
                u1 = (float)nX / w.m_nAnimGridX;
                v1 = (float)nY / w.m_nAnimGridY;
                u2 = u1 + 1.0f/w.m_nAnimGridX;
                v2 = v1 + 1.0f/w.m_nAnimGridY;
            }
            
            // Mirroring here swaps the computed cell bounds instead of 0 and 1, so a flipped frame
            // stays inside its own grid cell.
            if(w.m_nMirrored == 1)
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, u2, v1, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, u1, v2);
            }
            else if(w.m_nMirrored == 2)
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, u1, v2, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, u2, v1);
            }
            else if(w.m_nMirrored == 3)
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, u2, v2, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, u1, v1);
            }
            else
            {
            	Graphic2D.DrawRegion(t, m_fScreenOffsetX + fX* fViewModeScale, m_fScreenOffsetY+fY* fViewModeScale, u1, v1, m_fScreenOffsetX + (w.m_fW + fX)* fViewModeScale, m_fScreenOffsetY + (w.m_fH + fY)* fViewModeScale, u2, v2);
            }
        }
	}
}
