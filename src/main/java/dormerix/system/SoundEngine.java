package dormerix.system;

import android.media.AudioAttributes;
import android.media.SoundPool;

import dormerix.core.ApplicationData;
import dormerix.core.Log;

/** Sound effects in numbered slots, held in one SoundPool. */
public class SoundEngine {
	private static final int MAX_STREAMS = 8;

	static SoundPool m_Pool = null;
	/** SoundPool sound ID per slot; 0 = empty. */
	private static int[] m_arrSounds = new int[0];
	/** The last streams started, so that stopAllSounds can stop them. */
	private static final int[] m_arrStreams = new int[MAX_STREAMS];
	private static int m_nNextStream = 0;

	/** Frees the sounds loaded before and leaves n empty slots. */
	public static synchronized void setNumberOfSounds(int n) {
		if (m_Pool != null) {
			m_Pool.release();
		}
		m_Pool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
		m_arrSounds = new int[n];
	}

	/** Loads the raw resource into the slot; loading finishes in the background. */
	public static synchronized void initSound(int slot, int rawResId) {
		m_arrSounds[slot] = m_Pool.load(ApplicationData.m_AppActivity, rawResId, 1);
	}

	/** No server holds the sounds, so nothing is loaded. */
	public static void initSoundFromURL(int slot, String url) {
		Log.DEBUG_LOG(16, "no sound from " + url);
	}

	/** An empty or unknown slot, or a sound not loaded yet, plays nothing. */
	public static synchronized void playSound(int slot, boolean loop) {
		if (slot < 0 || slot >= m_arrSounds.length || m_arrSounds[slot] == 0) return;
		int stream = m_Pool.play(m_arrSounds[slot], 1, 1, 1, loop ? -1 : 0, 1);
		if (stream != 0) {
			m_arrStreams[m_nNextStream] = stream;
			m_nNextStream = (m_nNextStream + 1) % MAX_STREAMS;
		}
	}

	public static synchronized void stopAllSounds() {
		if (m_Pool == null) return;
		for (int i = 0; i < MAX_STREAMS; i++) {
			if (m_arrStreams[i] != 0) {
				m_Pool.stop(m_arrStreams[i]);
				m_arrStreams[i] = 0;
			}
		}
	}
}
