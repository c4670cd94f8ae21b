package dormerix.system;

public class Platform {
	/** Prefix of the font path; resources are named "/name" like every other file. */
	public static String mainFolder = "";
	/** 0: each frame advances by the wall clock; above 0: by this many ms. */
	public static int STEP_DELTA_TIME_IN_MS = 0;
	/** true loads only the first jump frame of each thing. */
	public static boolean m_bLowTextures = false;
}
