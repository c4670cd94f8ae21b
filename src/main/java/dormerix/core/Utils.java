package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;

public class Utils {
	/**
	 * Reads a string as the layout files store it: an int byte count, then the bytes in UTF-8.
	 * Returns "" when the stream fails.
	 */
	public static String importString(DataInputStream dis) {
		try {
			byte[] bytes = new byte[dis.readInt()];
			dis.readFully(bytes);
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			Log.DEBUG_LOG(16, "importString: " + e);
			return "";
		}
	}
}
