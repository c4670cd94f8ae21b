package dormerix.graphic2d;
// STUB
public class CGTexture {
	public boolean m_bNotDelete;
	String name = "";
	public int LoadTexture(String s) { name = s; return 1; }
	public int LoadFilteredTexture(String s) { name = s; return 1; }
	public int LoadDDSTexture(String s) { return 0; }
	public int LoadTexture3D(String s) { return 0; }
	public int LoadFilteredTexture3D(String s) { return 0; }
	public String GetName() { return name; }
	public int GetWidth() { return 1; }
	public int GetHeight() { return 1; }
	public void Clear() {}
	public void Restore() {}
}
