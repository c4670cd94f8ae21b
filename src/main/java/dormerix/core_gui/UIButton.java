package dormerix.core_gui;
// STUB
import dormerix.graphic2d.CGTexture;
public class UIButton extends UIImage {
	public void setTextures(String n, String s, String i) {}
	public void changeNormalTextures(CGTexture t) {}
}
