package dormerix.core;

import java.util.Random;

/**
 * The game's own random sequence: the same seed gives the same draws. nextInt() covers the full
 * signed int range, so a remainder of it keeps the sign.
 */
public class RandSync {
	private static Random random = new Random();

	public static void Init() {
		random = new Random();
	}

	public static void SetStartValue(int seed) {
		random.setSeed(seed);
	}

	public static int nextInt() {
		return random.nextInt();
	}

	/** 0..n-1; 0 when n is not positive. */
	public static int nextInt(int n) {
		if (n <= 0) return 0;
		return random.nextInt(n);
	}
}
