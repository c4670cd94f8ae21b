package dormerix.project_gameplay;

/** An achievement id waiting in AchievementPopup's queue. */
public class ListInt {
	public int nValue;
}
