package dormerix.core_gui;
// STUB
public class UICheckButton extends UIButton {
}
