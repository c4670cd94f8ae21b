package dormerix.project_gui;
// STUB
import dormerix.core_gui.UIScreen;
public class SubHelp3Screen extends UIScreen {
}
