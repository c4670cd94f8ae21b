package dormerix.core;

/**
 * One key event. onPressed is 1 for a press and 3 for a release, as in TouchCommand.
 */
public class KeyCommand {
	public int keyCode;
	public int onPressed;

	public KeyCommand(int keyCode, int onPressed) {
		this.keyCode = keyCode;
		this.onPressed = onPressed;
	}
}
