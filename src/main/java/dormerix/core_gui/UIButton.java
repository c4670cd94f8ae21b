package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

import java.io.DataInputStream;

/**
 * Image control that takes touches. It shows its pressed texture, scaled by
 * m_fChangeSizeOnSelect, while selected and its inactive texture while inactive.
 */
public class UIButton extends UIImage
{
	protected CGTexture m_pPressedTexture = null;
	protected CGTexture m_pInactiveTexture = null;
	
	public UIButton()
	{
		super();
		m_nType = eControllType_Button;
	}
	
	/**
	 * Paths are full, e.g. "/menu/b_mode0.png".
	 */
	public void setTextures(String szNormal, String szPressed, String szInactive)
	{
		texture = TextureManager.CreateFilteredTexture(szNormal);
		m_pPressedTexture = TextureManager.CreateFilteredTexture(szPressed);
		m_pInactiveTexture = TextureManager.CreateFilteredTexture(szInactive);
	}
	
	/**
	 * Replaces the normal and pressed look; the inactive one stays.
	 */
	public void changeNormalTextures(CGTexture pTexture)
	{
		texture = pTexture;
		m_pPressedTexture = pTexture;
	}
	
	public boolean checkTouch(int x, int y)
	{
		if (isVisible && isActive && x >= left && x <= left + width && y >= top && y <= top + height)
		{
			m_fTouchWidthPercent = (x - left)/width;
			return true;
		}
		return false;
	}
	
	/**
	 * The texture for the current state.
	 */
	protected CGTexture GetStateTexture()
	{
		if (!isActive && m_pInactiveTexture != null)
			return m_pInactiveTexture;
		if (isSelected && m_pPressedTexture != null)
			return m_pPressedTexture;
		return texture;
	}
	
	/**
	 * Same keys and mapping as UIImage.draw, with the state texture and the pressed size.
	 */
	public void draw()
	{
		CGTexture pTexture = GetStateTexture();
		if (!isVisible || pTexture == null)
			return;
		
		int nSlot = ownScreen.m_nCurrentAnimation;
		int nFrame = ownScreen.GetAnimationFrame(m_nDelayIdleTime);
		left = m_AnimationTranslateX[nSlot].m_arrValues[nFrame];
		top = m_AnimationTranslateY[nSlot].m_arrValues[nFrame];
		float fScaleX = m_AnimationScaleX[nSlot].m_arrValues[nFrame];
		float fScaleY = m_AnimationScaleY[nSlot].m_arrValues[nFrame];
		float fRotate = m_AnimationRotation[nSlot].m_arrValues[nFrame];
		if (fScaleX <= 0)
			fScaleX = 1;
		if (fScaleY <= 0)
			fScaleY = 1;
		if (isSelected)
		{
			fScaleX *= m_fChangeSizeOnSelect;
			fScaleY *= m_fChangeSizeOnSelect;
		}
		
		float u1 = 0, v1 = 0, u2 = 1, v2 = 1;
		if (animData.m_nSize > 1)
		{
			u1 = (float)(m_nCurrentAnimationFrame%animData.m_nGridSizeX)/animData.m_nGridSizeX;
			v1 = (float)(m_nCurrentAnimationFrame/animData.m_nGridSizeX)/animData.m_nGridSizeY;
			u2 = u1 + 1.0f/animData.m_nGridSizeX;
			v2 = v1 + 1.0f/animData.m_nGridSizeY;
		}
		Graphic2D.DrawRegionScaleRotate(pTexture,
				ownScreen.m_fScreenOffsetX+left*UIScreen.m_fScreenScale,
				ownScreen.m_fScreenOffsetY+top*UIScreen.m_fScreenScale,
				u1, v1,
				ownScreen.m_fScreenOffsetX+(left+width)*UIScreen.m_fScreenScale,
				ownScreen.m_fScreenOffsetY+(top+height)*UIScreen.m_fScreenScale,
				u2, v2, 3.1415f*fRotate/180, fScaleX, fScaleY);
		
		if (m_pParticleIdle != null && CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle))
			m_pParticleIdle.SetPosition(left+width/2, top+height/2, 0);
	}
	
	/**
	 * The image body, then the pressed and inactive texture names ("" keeps the normal one).
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		if (!super.loadFrom(dis))
			return false;
		m_pPressedTexture = LoadTextureName(dis);
		m_pInactiveTexture = LoadTextureName(dis);
		return true;
	}
	
	/**
	 * A texture under /menu/, or null for "" (the state then shows the normal texture).
	 */
	protected CGTexture LoadTextureName(DataInputStream dis)
	{
		String szName = Utils.importString(dis);
		if (szName.length() > 0)
			return TextureManager.CreateFilteredTexture("/menu/" + szName);
		return null;
	}
}
