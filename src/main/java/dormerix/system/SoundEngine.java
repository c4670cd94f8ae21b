package dormerix.system;
// STUB
public class SoundEngine {
	public static void setNumberOfSounds(int n) {}
	public static void initSound(int slot, int resId) {}
	public static void initSoundFromURL(int slot, String url) {}
}
