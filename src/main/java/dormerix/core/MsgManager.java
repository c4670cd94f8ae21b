package dormerix.core;

import java.util.LinkedList;

/**
 * FIFO queues of key and touch commands. The view adds them; the frame loop peeks at the head with
 * get...(false), removes it, and clears the queue once it is drained.
 */
public class MsgManager {
	private static final LinkedList<KeyCommand> keyCommands = new LinkedList<KeyCommand>();
	private static final LinkedList<TouchCommand> touchCommands = new LinkedList<TouchCommand>();

	public static synchronized void addKeyCommand(KeyCommand command) {
		keyCommands.addLast(command);
	}

	/** remove true takes the head off the queue; false only peeks at it. Null when empty. */
	public static synchronized KeyCommand getKeyCommand(boolean remove) {
		if (keyCommands.isEmpty()) return null;
		return remove ? keyCommands.removeFirst() : keyCommands.getFirst();
	}

	public static synchronized void removeKeyCommand() {
		if (!keyCommands.isEmpty()) keyCommands.removeFirst();
	}

	public static synchronized void clearKeyCommands() {
		keyCommands.clear();
	}

	public static synchronized void addTouchCommand(TouchCommand command) {
		touchCommands.addLast(command);
	}

	/** remove true takes the head off the queue; false only peeks at it. Null when empty. */
	public static synchronized TouchCommand getTouchCommand(boolean remove) {
		if (touchCommands.isEmpty()) return null;
		return remove ? touchCommands.removeFirst() : touchCommands.getFirst();
	}

	public static synchronized void removeTouchCommand() {
		if (!touchCommands.isEmpty()) touchCommands.removeFirst();
	}

	public static synchronized void clearTouchCommands() {
		touchCommands.clear();
	}
}
