package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Black loading screen of a level. It starts loading on the second update, runs one loading step
 * per update until all four have succeeded, then ends the loading, which queues the HUD, and
 * closes.
 */
public class LoadingScreen extends UIScreen
{
	/**
	 * Every game is played over the same world map; the level's own data is read by CGEngine.Load2
	 * from the chosen mode and level.
	 */
	public static final String LEVEL_FILE = "/menu_bg.lrs";
	public static final int NUM_LOADING_STEPS = 4;

	/**
	 * Counts onUpdate calls.
	 */
	int nTicker = 0;
	int nStepsDone = 0;

	public LoadingScreen()
	{
		// Modal 2 keeps the game from being updated and drawn while its level loads.
		m_nModalScreen = 2;
	}

	public void drawBackground()
	{
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0.0f, 0.0f, 0.0f, 1.0f);

		ApplicationData.getFontByID(0).SetSize(40.0f);

		String loadingText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING");
		ApplicationData.getFontByID(0).RenderString(loadingText, 240.0f, 800.0f - 2.0f * ApplicationData.defaultFont.GetHeight(), 3);
	}

	public void onBack()
	{
	}

	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		nTicker++;

		if (readyForClose) return;

		// The first update leaves a frame for the loading text.
		if (nTicker == 2)
		{
			ApplicationData.getGame().startLoading(LEVEL_FILE);
		}
		else if (nTicker > 2)
		{
			if (nStepsDone < NUM_LOADING_STEPS)
			{
				// A failed step returns 0 and is tried again on the next update.
				if (ApplicationData.getGame().stepLoading(LEVEL_FILE) > 0)
					nStepsDone++;
			}
			else
			{
				ApplicationData.getGame().endLoading(LEVEL_FILE);
				readyForClose = true;
			}
		}
	}
}
