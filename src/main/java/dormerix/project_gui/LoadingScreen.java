package dormerix.project_gui;
// STUB
import dormerix.core_gui.UIScreen;
public class LoadingScreen extends UIScreen {
}
