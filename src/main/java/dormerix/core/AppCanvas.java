package dormerix.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.project_gui.ConsoleScreen;

/**
 * The surface the game is shown on. Its size is the display's, known at construction, while the
 * View it holds is laid out later. Each frame the view clears its canvas, hands it to Graphic2D,
 * runs ApplicationData.Step, draws the console's figures over it and asks for the next frame;
 * touches and keys are queued in MsgManager.
 */
public class AppCanvas {
	private final int width;
	private final int height;
	private View view;

	public AppCanvas() {
		DisplayMetrics metrics = ApplicationData.m_AppActivity.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		CGCamera.m_nViewDX = width;
		CGCamera.m_nViewDY = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The view shown by the current Activity; a new Activity gets a view of its own. */
	public View getView() {
		if (view == null || view.getContext() != ApplicationData.m_AppActivity) {
			view = new GameView(ApplicationData.m_AppActivity);
		}
		return view;
	}

	private static class GameView extends View {
		GameView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			Graphic2D.SetCanvas(canvas);
			ApplicationData.Step();
			drawStats();
			Graphic2D.SetCanvas(null);
			postInvalidateOnAnimation();
		}

		/** The frame rate (console code 999) and the memory in use (998), small in the top left corner. */
		private static void drawStats() {
			String stats = (ConsoleScreen.m_nShowFPS == 1 ? "FPS " + ApplicationData.m_nStats_FPS + "  " : "")
					+ (ConsoleScreen.m_nShowMemory == 1 ? "MEM " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 + " KB" : "");
			if (stats.isEmpty()) return;
			ApplicationData.defaultFont.SetSize(20.0f);
			ApplicationData.defaultFont.RenderString(ApplicationData.defaultFont.encodeDynamicString(stats), 4.0f, 4.0f, 4 | 16);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int code;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: code = 1; break;
			case MotionEvent.ACTION_MOVE: code = 2; break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: code = 3; break;
			default: return true;
			}
			MsgManager.addTouchCommand(new TouchCommand(code, (int) event.getX(), (int) event.getY()));
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event);
			MsgManager.addKeyCommand(new KeyCommand(keyCode, 1));
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) return super.onKeyUp(keyCode, event);
			MsgManager.addKeyCommand(new KeyCommand(keyCode, 3));
			return true;
		}
	}
}
