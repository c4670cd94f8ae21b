package dormerix.core;
// STUB
public class AppCanvas {
	public int getWidth() { return 480; }
	public int getHeight() { return 800; }
}
