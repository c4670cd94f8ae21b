package dormerix.core_gui;
// STUB
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
public class UIScreen {
	public static final int eTransitionType_None = 0, eTransitionType_Black = 1;
	public static final int eAnimation_In = 0, eAnimation_Idle = 1, eAnimation_Out = 2;
	public static float m_fScreenScale = 1;
	public static boolean m_bOnBackFlag;
	private static UIScreen current, next;
	public boolean readyForClose;
	protected boolean bDrawParent;
	protected int m_nModalScreen = 1;
	protected float lifeTime;
	protected float m_fScreenOffsetX, m_fScreenOffsetY;
	protected int m_nCurrentAnimation, m_nCurrentAnimationTime;
	private UIScreen parent;
	public static void SetCurrentScreen(UIScreen s) { current = s; }
	public static UIScreen GetCurrentScreen() { return current; }
	public static void SetNextScreen(UIScreen s) { next = s; }
	public static UIScreen GetNextScreen() { return next; }
	public int GetModalScreen() { return m_nModalScreen; }
	public boolean isReadyForClose() { return readyForClose; }
	public boolean IsTransitionOver() { return true; }
	public void StartTransitionIn() {}
	public void StartTransitionOut() {}
	public void SetTransition(int in, int out, int ms) {}
	public void SetAlignment(int a) {}
	public void onDestroy() {}
	public void onFocusBack() { readyForClose = false; }
	public UIScreen getParent() { return parent; }
	public void setParent(UIScreen p) { parent = p; }
	public void StartAnimationIn() {}
	public void StartAnimationOut() {}
	public void onUpdate(int deltaTimeInMs) { lifeTime += deltaTimeInMs; }
	public void paint() {}
	public boolean keyTouchEvent(TouchCommand cmd) { return false; }
	public boolean keyEvent(KeyCommand cmd) { return false; }
	public void onBack() {}
	public boolean loadFromFile(String path) { return false; }
	public UIControll findByID(int id) { return null; }
	public void drawControlls() {}
	public void drawTransition() {}
	public void drawBackground() {}
	public void drawForeground() {}
	public boolean onTouchUpAction(int nID) { return false; }
	public boolean onTouchDownAction(int nID) { return false; }
	public void onExternalMethod(int nCommand) {}
}
