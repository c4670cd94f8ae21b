package dormerix.project_gameplay;

import android.media.MediaPlayer;

import dormerix.core.ApplicationData;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

/** Effects by CGSoundSystemEnums slot and one looped music track, gated by the options. */
public class CGSoundSystem {
	private static MediaPlayer m_Music = null;
	private static int m_nMusicResId = 0;

	public static void Play(int soundId, boolean loop) {
		if (Options.SoundOnOff) {
			SoundEngine.playSound(soundId, loop);
		}
	}

	/** Starts the track looped, unless music is off or this track already plays. */
	public static synchronized void PlayMusic(int rawResId) {
		if (!Options.MusicOnOff || IsMusicPlayed() && m_nMusicResId == rawResId) return;
		StopMusic();
		m_Music = MediaPlayer.create(ApplicationData.m_AppActivity, rawResId);
		// null when the track cannot be opened: the game goes on without music.
		if (m_Music == null) return;
		m_nMusicResId = rawResId;
		m_Music.setLooping(true);
		m_Music.start();
	}

	public static synchronized void StopMusic() {
		if (m_Music != null) {
			m_Music.stop();
			m_Music.release();
			m_Music = null;
		}
	}

	/** Stops the effects; the music has its own StopMusic. */
	public static void StopAll() {
		SoundEngine.stopAllSounds();
	}

	public static synchronized boolean IsMusicPlayed() {
		return m_Music != null && m_Music.isPlaying();
	}
}
