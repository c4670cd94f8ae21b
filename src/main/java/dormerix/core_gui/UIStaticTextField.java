package dormerix.core_gui;
// STUB
public class UIStaticTextField {
	public UIStaticTextField(float x, float y, float w, float h) {}
	public void SetTextAlignment(int a) {}
	public void setFontSize(float f) {}
	public void setText(String s) {}
	public void SetLeft(float x) {}
	public void draw(int r, int g, int b, int a) {}
}
