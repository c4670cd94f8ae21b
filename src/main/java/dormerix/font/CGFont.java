package dormerix.font;
// STUB
public class CGFont {
	public void Load(String path) {}
	public char getDecodedCharIndex(int c) { return (char) c; }
	public String encodeDynamicString(String s) { return s; }
	public String makeTimeChars(int ms) { return ""; }
	public void SetSize(float s) {}
	public float GetHeight() { return 0; }
	public void RenderString(String s, float x, float y, int anchor) {}
}
