package dormerix.project_gui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Options;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseDialogsTest {
	Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@After
	public void tearDown() {
		Graphic2D.SetCanvas(null);
	}

	/** Red of the pause screen's QUIT button at (240,458), below the dialog's text and above its buttons. */
	int quitButtonShade(UIScreen shown) {
		screen.eraseColor(Color.BLACK);
		Graphic2D.SetCanvas(new Canvas(screen));
		shown.paint();
		return Color.red(screen.getPixel(240, 458));
	}

	/** Both confirmations dim the pause screen drawn under them, so their question can be read. */
	@Test
	public void quitAndRestartConfirmationsDimThePauseScreen() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationData.screenWidth = 480;
		ApplicationData.screenHeight = 800;
		Options.languageID = 0;
		TextureManager.Init();
		ApplicationData.loadFonts();
		ApplicationData.loadLanguages();
		ApplicationData.game = new MyGame();
		ApplicationData.game.init();

		LevelPauseScreen pause = new LevelPauseScreen();
		int bright = quitButtonShade(pause);
		for (UIScreen dialog : new UIScreen[] {new QuitLevelScreen(), new RestartLevelScreen()}) {
			dialog.setParent(pause);
			assertTrue(dialog + " does not dim", quitButtonShade(dialog) < bright * 2 / 3);
		}
	}
}
