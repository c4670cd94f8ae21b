/*
 * Image control that draws a texture, either whole or as one cell of a sprite-sheet grid, posed by
 * the owning screen's current In, Idle or Out animation. update advances the sprite frame, either
 * looping by elapsed lifetime or bouncing back and forth, and steps the particle effects. draw
 * samples this control's tracks at the screen's animation time, writes the sampled translation
 * into left and top, and maps layout units to pixels with the screen offset and scale. loadFrom
 * reads the header and sprite data, then hands the rest of the stream to loadAnimations.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

import java.io.DataInputStream;

public class UIImage extends UIControll
{
	/**
	 * When this is null, draw renders nothing.
	 */
	protected CGTexture texture = null;
	protected AnimationData animData = new AnimationData();
	protected int m_nCurrentAnimationFrame = 0;
	
	/**
	 * When the flag is true, update walks frames forward and back using m_nPingPongDir (+1 or -1)
	 * instead of looping by lifetime.
	 */
	boolean m_bIsPingPongAnimation = false;
	int m_nPingPongAnimationLastFrameTime = 0;
	int m_nPingPongDir = 1;
	
	public UIImage()
	{
		super();
		m_nType = eControllType_Image;
	}

	public UIImage(int l, int t, int w, int h, int nID)
	{
		super(l, t, w, h, nID);
		m_nType = eControllType_Image;
	}

	/**
	 * this() sets the image type first; the remaining fields are then overwritten.
	 */
	public UIImage(int l, int t, int w, int h, CGTexture NormalTexture, int nID)
	{
		this();
		controllID = nID;
		top = t;
		left = l;
		width = w;
		height = h;
		this.texture = NormalTexture;
		isSelected = false;
		isVisible = true;
		isActive = true;
	}
	
	public UIImage(int l, int t, int w, int h, String csNormalTexture, int nID)
	{
		this();
		texture = TextureManager.CreateFilteredTexture(csNormalTexture);
		top = t;
		left = l;
		width = w;
		height = h;
		controllID = nID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	
	public void setTexture(CGTexture NormalTexture)
	{
		this.texture = NormalTexture;
	}
	
	public void setTexture(String csNormalTexture)
	{
		this.texture = TextureManager.CreateFilteredTexture(csNormalTexture);
	}
	
	public AnimationData getAnimationData()
	{
		return animData;
	}
	
	@Override
	public void draw()
	{
		if(isVisible && texture != null)
		{
			{
				float fScaleX=1, fScaleY=1, fRotate=0;
				int nFrame = 0;
				// In and Out sample one track value per 33.33 ms (about 30 per second); for
				// example, 500 ms gives frame 15. The sampled translation overwrites left and top,
				// so the stored position keeps the last sampled value.
				if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In)
				{
					nFrame = (int)(ownScreen.m_nCurrentAnimationTime/33.33f);
					left   = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top    = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleX = m_AnimationScaleX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleY = m_AnimationScaleY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fRotate = m_AnimationRotation[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}
				else if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle)
				{
					// Example: a 1000 ms delay gives nAddFrame=30 and a 120-frame cycle; 3000 ms
					// gives frame 90, which stays 90 after the modulo and is clamped to 89.
					nFrame = (int)(ownScreen.m_nCurrentAnimationTime/33.333f);
					int nAddFrame = (int) (m_nDelayIdleTime / 33.333f);
					// idle animation has 90 frames, then holds the last one for the idle delay
					nFrame %= nAddFrame + 90;
					if (nFrame >= 90)
						nFrame = 89;
					left   = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top    = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleX = m_AnimationScaleX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleY = m_AnimationScaleY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fRotate = m_AnimationRotation[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}
				if(ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out)
				{
					nFrame = (int)(ownScreen.m_nCurrentAnimationTime/33.33f);
					left   = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top    = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleX = m_AnimationScaleX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleY = m_AnimationScaleY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fRotate = m_AnimationRotation[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}
	
				// Non-positive sampled scales are treated as 1.
				if(fScaleX <= 0)
					fScaleX = 1;
				if(fScaleY <= 0)
					fScaleY = 1;
				if(animData.m_nSize > 1)
				{
					// The frame index maps row-major into the grid. For example, a 4x2 grid at
					// frame 5 gives cell (1,1), u 0.25–0.5 and v 0.5–1.0. Rotation is converted
					// from degrees to radians.
					int nX = m_nCurrentAnimationFrame%animData.m_nGridSizeX;
					int nY = m_nCurrentAnimationFrame/animData.m_nGridSizeX;
					float u1 = (float)nX/animData.m_nGridSizeX;
					float v1 = (float)nY/animData.m_nGridSizeY;
					float u2 = u1 + 1/(float)animData.m_nGridSizeX;
					float v2 = v1 + 1/(float)animData.m_nGridSizeY;
					Graphic2D.DrawRegionScaleRotate(texture,
							ownScreen.m_fScreenOffsetX+left*UIScreen.m_fScreenScale,
							ownScreen.m_fScreenOffsetY+top*UIScreen.m_fScreenScale,
							u1, v1,
							ownScreen.m_fScreenOffsetX+(left+width)*UIScreen.m_fScreenScale,
							ownScreen.m_fScreenOffsetY+(top+height)*UIScreen.m_fScreenScale,
							u2, v2,
							3.1415f*fRotate/180, fScaleX, fScaleY);
				}
				else
					Graphic2D.DrawRegionScaleRotate(texture,
						ownScreen.m_fScreenOffsetX+left*UIScreen.m_fScreenScale,
						ownScreen.m_fScreenOffsetY+top*UIScreen.m_fScreenScale,
						0, 0,
						ownScreen.m_fScreenOffsetX+(left+width)*UIScreen.m_fScreenScale,
						ownScreen.m_fScreenOffsetY+(top+height)*UIScreen.m_fScreenScale,
						1, 1, 3.1415f*fRotate/180, fScaleX, fScaleY);
				
				// This keeps a live idle effect centred on the rectangle as the animation moves
				// it.
				if(m_pParticleIdle != null)
				{
					if(CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle))
					{
						m_pParticleIdle.SetPosition(left+width/2, top+height/2, 0);
					}
				}
			}
		}
	}
	
	public void update(int nDeltaTimeInMs)
	{
		if (isVisible)
		{
			StepParticles();
			
			if (!m_bIsPingPongAnimation)
			{
				// Looping frame = lifetime / frame time, wrapped by the frame count; for example,
				// time 100, lifetime 450 and size 4 give 4 % 4 = 0. Integer division throws if
				// either value is 0.
				m_nCurrentAnimationFrame = 0;
				m_nLifeTime += nDeltaTimeInMs;
				m_nCurrentAnimationFrame = m_nLifeTime/animData.m_nFrameTime;
				m_nCurrentAnimationFrame %= animData.m_nSize;
			}
			else
			{
				m_nPingPongAnimationLastFrameTime += nDeltaTimeInMs;
				// Time beyond one frame is discarded when the counter resets. With 4 frames, the
				// order runs 0,1,2,3,2,1,0,1, because stepping past an end jumps to the
				// second-to-last frame (size-2) or to frame 1.
				if (m_nPingPongAnimationLastFrameTime>=animData.m_nFrameTime)
				{
					m_nPingPongAnimationLastFrameTime = 0;
					if (m_nPingPongDir > 0)
					{
						m_nCurrentAnimationFrame++;
						if (m_nCurrentAnimationFrame>=animData.m_nSize)
						{
							m_nCurrentAnimationFrame = animData.m_nSize-2;
							m_nPingPongDir = -1;
						}
					}
					else
					{
						m_nCurrentAnimationFrame--;
						if (m_nCurrentAnimationFrame<0)
						{
							m_nCurrentAnimationFrame = 1;
							m_nPingPongDir = 1;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Both paths return false, so an image never accepts a touch.
	 */
	public boolean checkTouch(int x, int y)
	{
		if (isVisible && isActive)
		{
			return false;
		}
		
		return false;
	}
	
	/**
	 * The stream order is an int ID, four floats truncated to whole units, the texture name
	 * (loaded from under /menu/; an empty name keeps the current texture), four sprite ints, then
	 * the shared animation data. On any exception it logs and returns false, and fields already
	 * read stay set.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		try
		{
			controllID = dis.readInt();
			left = (int)dis.readFloat();
			top = (int)dis.readFloat();
			width = (int)dis.readFloat();
			height = (int)dis.readFloat();
			String szTextureName = Utils.importString(dis);
			if(szTextureName.length() > 0)
				this.texture = TextureManager.CreateFilteredTexture("/menu/"+szTextureName);
			
			animData.m_nSize = dis.readInt();
			animData.m_nGridSizeX = dis.readInt();
			animData.m_nGridSizeY = dis.readInt();
			animData.m_nFrameTime = dis.readInt();
	
			loadAnimations(dis);
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(16, "UIImage loading error!!!");
			return false;
		}
		return true;
	}
}
