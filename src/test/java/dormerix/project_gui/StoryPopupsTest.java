package dormerix.project_gui;

import static org.junit.Assert.*;

import android.app.Activity;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryPopupsTest {
	/** The survival info popup as SelectModeScreen opens it: without a parent. */
	static class Popup extends PopupInfoScreen {
		Popup() {
			super(SURVI_GAMEPLAY_DESCRIPTION);
		}

		boolean nextShown() {
			return findByID(ID_BUTTON_NEXT).getVisible();
		}
	}

	@Test
	public void infoPopupOffersNextOnlyWhereItLeadsAndBackFromAnyPageHasAParent() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		Options.languageID = 0;
		TextureManager.Init();
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		ApplicationData.game = new MyGame();
		ApplicationData.game.init();

		Popup popup = new Popup();
		assertTrue(popup.nextShown());
		// the arrows page on to entries Next has no screen for (it threw there)
		popup.onTouchUpAction(50);
		assertFalse(popup.nextShown());
		popup.onTouchUpAction(40);
		assertTrue(popup.nextShown());
		// left from 1 wraps round to the last entry (Back kept the null parent there and threw)
		popup.onTouchUpAction(40);
		popup.onTouchUpAction(40);
		assertFalse(popup.nextShown());
		popup.onBack();
		assertTrue(popup.getParent() instanceof SelectModeScreen);
	}
}
