package dormerix.project_gameplay;
// STUB
public class TmpWorldObjectsDataBase {
	public static TmpWorldObject GetByID(int id) { return null; }
}
