package dormerix.pethero;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.TextureManager;

/**
 * The launcher Activity. It starts the app, shows the game's view and passes the life cycle and
 * the back key on to ApplicationData.
 */
public class MainActivity extends Activity {
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ApplicationData.m_AppActivity = this;
		TextureManager.Init();
		ApplicationData.startApp();
		setContentView(ApplicationData.gameCanvas.getView());
		ApplicationData.gameCanvas.getView().requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ApplicationData.pauseApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// startApp has already done what resumeApp does for the first resume.
		if (!firstResume) {
			ApplicationData.resumeApp();
		}
		firstResume = false;
	}

	@Override
	public void onBackPressed() {
		ApplicationData.backPressed();
	}

	/** The menu key is the platform's way into the current screen's external command 1000. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && UIScreen.GetCurrentScreen() != null) {
			UIScreen.GetCurrentScreen().onExternalMethod(1000);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
