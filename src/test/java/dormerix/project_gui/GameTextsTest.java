/*
 * Checks that the text file the game reads through LanguagePack holds a string for every text ID
 * the code asks for, in languages 0 and 5 of its six. textIds builds the IDs by hand: a fixed list
 * plus the numbered ones, in the same pattern as the callers that ask for them.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import android.app.Activity;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTextsTest {
	/** Every text ID the code asks for; numbered ones are built the way their callers build them. */
	static List<String> textIds() {
		List<String> ids = new ArrayList<String>();
		for (String s : new String[] {"ACHIEVEMENTS", "AVOID_BOMBS_INFO", "BEST_SCORE", "BEST_SCORE_SURVIVE",
				"CASH_TO_UNLOCK", "CREDITS", "CREDITS_TEXT", "ENABLE_SOUND", "HELP_BOOSTS", "HELP_GENERAL",
				"HELP_GENERAL_ANDROID", "HELP_MODES", "HELP_MODES_HEADER_LOCKED", "HELP_SPECIAL", "HUD_TIME",
				"INFO_SEQUENCE", "INFO_SEQ_W2_UNLOCK", "INFO_SEQ_W3_UNLOCK", "INFO_STORY_W2_UNLOCK",
				"INFO_STORY_W3_UNLOCK", "LASTLEVEL_INFO", "LOADING", "NEW_BOOST_UNLOCKED", "NEW_ITEM", "PAUSE",
				"RESETGAME", "RESULTS", "RESULT_LOST", "RESULT_WIN", "SCORE_HEADER", "SELECT_BOOST",
				"STREAK_FAIL_INFO", "SURE_EXIT", "SURE_QUIT", "SURE_RESETGAME", "SURE_RESTART", "SURVIVAL",
				"TIMED_FAIL_INFO", "USER_SCORE_SURVIVE"})
			ids.add("TID_" + s);
		for (int i = 0; i < 10; i++) {
			ids.add("TID_ACHIEVEMENT_HEADER_" + i);
			ids.add("TID_ACHIEVEMENT_LONG_DESCRIPTION_" + i);
		}
		for (int i = 0; i < 7; i++) {
			ids.add("TID_BURG_NAME_" + i);
			ids.add("TID_BURG_TEXT_" + i);
		}
		for (int i = 0; i < 5; i++) {
			for (String s : new String[] {"BOOST_HEADER_", "BOOST_DESCRIPTION_", "SPECIAL_HEADER_", "SPECIAL_DESCRIPTION_"})
				ids.add("TID_" + s + i);
			// These IDs count from 1, while those just above count from 0.
			for (String s : new String[] {"GOAL_HEADER_", "HELP_MODES_HEADER_", "HELP_MODES_DESC_"})
				ids.add("TID_" + s + (i + 1));
		}
		for (String s : new String[] {"TIMED", "SCORE", "STREAK", "BOMB", "NORMAL"}) {
			ids.add("TID_GOAL_" + s);
			ids.add("TID_GOAL_" + s + "_POSTFIX");
		}
		for (int i = 1; i <= 2; i++) {
			ids.add("TID_GAME_MODES_HEADER_" + i);
			ids.add("TID_GAME_MODES_DESC_" + i);
		}
		for (int w = 2; w <= 5; w++)
			ids.add("TID_INFO_SURVI_W" + w + "_UNLOCK");
		// 3 + 5 + 5 + 6 + 6 gives 25 item IDs, one per item in each of the five worlds.
		int[] itemsPerWorld = {3, 5, 5, 6, 6};
		for (int w = 1; w <= 5; w++)
			for (int i = 1; i <= itemsPerWorld[w - 1]; i++)
				ids.add("TID_NEW_ITEM_" + w + "_" + i);
		for (int i = 1; i <= 6; i++)
			ids.add("TID_ITEM_DESC_" + i);
		return ids;
	}

	@Test
	public void firstAndLastLanguageGiveEveryText() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationData.loadFonts();
		List<String> ids = textIds();
		// 39 plain IDs, 20 achievement, 14 burg, 35 boost, special, goal and help, 10 goal, 4 game
		// mode, 4 survival unlock, 25 item and 6 description IDs make 157.
		assertEquals(157, ids.size());
		for (int lang : new int[] {0, 5}) {
			LanguagePack lp = LanguagePack.create("/gameTexts.EEE", lang);
			assertNotNull(lp);
			assertEquals(6, lp.getNumLanguages());
			// Creating the pack also makes the requested language the current one.
			assertEquals(lang, LanguagePack.currentLanguageID);
			for (String id : ids)
				assertNotEquals(id, "NO_STRING_FOUND", lp.getTranslatedString(lang, id));
			// Both languages checked are expected to give these same English texts.
			assertEquals("Loading...", lp.getTranslatedString(lang, "TID_LOADING"));
			// CR LF in the file becomes the single line-break marker 255
			assertEquals("Leave this level?" + (char) 255 + "Your progress in it will be lost.",
					lp.getTranslatedString(lang, "TID_SURE_QUIT"));
			assertEquals("Score:", lp.getTranslatedString(lang, "TID_USER_SCORE_SURVIVE"));
		}
	}
}
