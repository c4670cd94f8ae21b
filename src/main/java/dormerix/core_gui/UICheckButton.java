package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

import java.io.DataInputStream;

/**
 * Button with a checked state, toggled by UIScreen on touch down. While checked it shows its
 * checked texture.
 */
public class UICheckButton extends UIButton
{
	protected CGTexture m_pCheckedTexture = null;
	
	public UICheckButton()
	{
		super();
		m_nType = eControllType_CheckButton;
	}
	
	protected CGTexture GetStateTexture()
	{
		if (isActive && isChecked && m_pCheckedTexture != null)
			return m_pCheckedTexture;
		return super.GetStateTexture();
	}
	
	/**
	 * The button body, then the checked texture name.
	 */
	public boolean loadFrom(DataInputStream dis)
	{
		if (!super.loadFrom(dis))
			return false;
		m_pCheckedTexture = LoadTextureName(dis);
		return true;
	}
}
