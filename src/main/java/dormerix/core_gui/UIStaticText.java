package dormerix.core_gui;
// STUB
public class UIStaticText extends UIControll {
	public void setText(String s) {}
	public void setFontSize(float f) {}
	public void setAlignment(int a) {}
	public void SetFontID(int id) {}
	public void SetClipping(boolean b) {}
	public void SetInteractive(boolean b) {}
	public void Scroll(float d) {}
	public boolean isScrollersNeeded() { return false; }
	public boolean isScrollMin() { return true; }
	public boolean isScrollMax() { return true; }
	public void setMultiLineScrollPos(float p) {}
	public void automateScroll(float d) {}
}
