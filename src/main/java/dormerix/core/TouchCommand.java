package dormerix.core;

/**
 * One touch event in screen pixels. onPressed is 1 for a press, 2 for a drag and 3 for a release.
 */
public class TouchCommand {
	public int onPressed;
	public int areaX;
	public int areaY;

	public TouchCommand(int onPressed, int areaX, int areaY) {
		this.onPressed = onPressed;
		this.areaX = areaX;
		this.areaY = areaY;
	}
}
