/*
 * Checks CGSoundSystem against Robolectric's shadow SoundPool and MediaPlayer. setUp registers
 * media info for the menu music, records each MediaPlayer created, turns both options on and
 * builds the sound enums, which sets SoundEngine.m_Pool. The tests check effects through the
 * pool's played resources and through the recorded players. tearDown stops music so a player does
 * not carry over into the next test.
 */
package dormerix.system;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;

import dormerix.core.ApplicationData;
import dormerix.pethero.R;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	/**
	 * Filled by the create listener, so a test can count and inspect the players made during it.
	 */
	private final List<MediaPlayer> created = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// The URI is built from the package and resource ID. Only this track gets media info, with
		// a duration of 10000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://dormerix.pethero/" + R.raw.music_menu),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
		Options.SoundOnOff = true;
		Options.MusicOnOff = true;
		// Runs after both options are set.
		CGSoundSystemEnums.initialize();
	}

	@After
	public void tearDown() {
		CGSoundSystem.StopMusic();
	}

	@Test
	public void playFollowsTheSoundOptionAndIgnoresEmptySlots() {
		Options.SoundOnOff = false;
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		assertFalse(shadowOf(SoundEngine.m_Pool).wasResourcePlayed(R.raw.menu_button_click));
		Options.SoundOnOff = true;
		CGSoundSystem.Play(CGSoundSystemEnums.eFall, false);
		// 99 matches none of the enums used here; the call must return without throwing before the
		// final play is checked.
		CGSoundSystem.Play(99, false);
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		assertTrue(shadowOf(SoundEngine.m_Pool).wasResourcePlayed(R.raw.menu_button_click));
	}

	@Test
	public void initializeAgainReplacesThePool() {
		SoundPool old = SoundEngine.m_Pool;
		CGSoundSystemEnums.initialize();
		// A second initialize makes a new pool rather than reusing the old one.
		assertNotSame(old, SoundEngine.m_Pool);
		CGSoundSystem.Play(CGSoundSystemEnums.eStarsHUD3, false);
		assertTrue(shadowOf(SoundEngine.m_Pool).wasResourcePlayed(R.raw.win_star3));
		// Sounds played after initialize reach only the new pool.
		assertFalse(shadowOf(old).wasResourcePlayed(R.raw.win_star3));
	}

	@Test
	public void musicFollowsTheOptionStartsOnceAndStops() {
		Options.MusicOnOff = false;
		CGSoundSystem.PlayMusic(R.raw.music_menu);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		// With music off, no player is created at all, not just left paused.
		assertTrue(created.isEmpty());

		Options.MusicOnOff = true;
		CGSoundSystem.PlayMusic(R.raw.music_menu);
		// Requesting the same track again creates no second player.
		CGSoundSystem.PlayMusic(R.raw.music_menu);
		assertEquals(1, created.size());
		assertTrue(created.get(0).isPlaying());
		assertTrue(created.get(0).isLooping());

		CGSoundSystem.StopMusic();
		assertFalse(CGSoundSystem.IsMusicPlayed());
		assertFalse(created.get(0).isPlaying());

		// A track the player cannot open leaves the game silent, not broken.
		CGSoundSystem.PlayMusic(R.raw.death);
		// The death track has no media info registered in setUp, so the shadow player cannot play
		// it and music stays off.
		assertFalse(CGSoundSystem.IsMusicPlayed());
	}
}
