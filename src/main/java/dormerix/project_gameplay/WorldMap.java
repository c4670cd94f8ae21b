package dormerix.project_gameplay;
// STUB
import java.io.DataInputStream;
import java.io.IOException;
public class WorldMap {
	public void Load(DataInputStream dis) throws IOException {}
	public void Render(int a, int b, int c, int d) {}
}
