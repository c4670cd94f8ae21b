package dormerix.particles;
// STUB
public class CGDynamicObj {
	public static void Initialize() {}
	public static void Uninitialize() {}
	public static void SetParticlePlanarObject(CGParticlePlanarObject p) {}
	public static void SetGlobalScale(float s) {}
	public static void CreateDynamicObjectTemplate(String path, String name) {}
	public static CGDynamicObj AddToCurrentDynamics(String name, float x, float y, float z) { return null; }
	public static boolean FindInCurrentDynamics(CGDynamicObj o) { return false; }
	public static void RemoveFromCurrentDynamics(CGDynamicObj o, char flag) {}
	public static void StepCurrentDynamics(int ms) {}
	public static void ClearCurrentDynamics() {}
	public void SetPosition(float x, float y, float z) {}
	public boolean IsStarted() { return false; }
	public void Stop() {}
}
