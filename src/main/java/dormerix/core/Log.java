package dormerix.core;

/**
 * Debug log over android.util.Log. Levels are bits: 4 storage, 16 load errors and info, 32 verbose.
 * Only the levels in MASK are written.
 */
public class Log {
	public static int MASK = 4 | 16;

	public static void DEBUG_LOG(int level, String msg) {
		if ((level & MASK) != 0) {
			android.util.Log.d("pethero", msg);
		}
	}
}
