package dormerix.project_gameplay;
// STUB
public class CGSoundSystem {
	public static void Play(int id, boolean loop) {}
	public static void PlayMusic(int resId) {}
	public static void StopMusic() {}
	public static void StopAll() {}
	public static boolean IsMusicPlayed() { return false; }
}
