/*
 * Provides a code-entry keypad. Ten digit buttons, each labelled with its digit, collect three
 * presses into a three-digit number, which then unlocks content or toggles debug flags. The flags
 * are public statics, so their values outlive this screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class ConsoleScreen extends UIScreen {

    protected static final int ID_BUTTON_BACK = 120;
    protected static final int ID_BUTTON_FIRSTLEVEL = 100;
    protected static final int ID_BUTTON_FIRSTLEVELTEXT = 200;
    
    protected int [] m_arrCode;
    protected int m_nCodeIndex;
    
    public static int m_nShowMemory = 0;
    public static int m_nShowFPS = 0;
    public static int m_nShowVersion = 0;
                
    public ConsoleScreen() {
        m_arrCode = new int[3];
        m_nCodeIndex = 0;
        
        loadFromFile("/console_view.lrs");
        
        // Digit buttons use IDs 100..109 and their labels use 200..209, so button 100+i enters
        // digit i.
        for (int i=0;i<10;i++) {
            findByID(i+ID_BUTTON_FIRSTLEVEL).SetChangeSizeOnSelect(0.8f);

            ((UIStaticText) findByID(i+ID_BUTTON_FIRSTLEVELTEXT)).setAlignment(3);
            ((UIStaticText) findByID(i+ID_BUTTON_FIRSTLEVELTEXT)).setFontSize(40.0f);
            String str = ApplicationData.defaultFont.encodeDynamicString("" + i);
            ((UIStaticText) findByID(i+ID_BUTTON_FIRSTLEVELTEXT)).setText(str);
        }
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        // Back closes the screen and still counts as handled.
        if (nID == ID_BUTTON_BACK) onBack();
        else if ((nID >= ID_BUTTON_FIRSTLEVEL) && (nID < ID_BUTTON_FIRSTLEVEL + 10)) {
            int nCode = nID-ID_BUTTON_FIRSTLEVEL;
            
            // Digits fill m_arrCode in the order pressed. On the third press they combine as
            // hundreds, tens and ones, so the presses 9, 9, 8 give 998.
            m_arrCode[m_nCodeIndex] = nCode;
            
            if (m_nCodeIndex==2) {
                
                int nValue = m_arrCode[0]*100 + m_arrCode[1]*10 + m_arrCode[2];
                
                // Code 100 unlocks every level and boost and confirms with the menu sound.
                if (nValue==100) {
                    CGUserCareer.UnlockAllLevels();
                    CGUserCareer.UnlockAllBoosts();
                    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                }
                else if ((nValue==101) || (nValue==103) || (nValue==104) ||
                        ((nValue>=200) && (nValue<=225))) {
                    // reserved codes, no action
                }
                else if (nValue==998) m_nShowMemory = 1-m_nShowMemory;
                else if (nValue==999) {
                    // Codes 998 and 999 flip their flag between 0 and 1 using 1-x; only the FPS
                    // toggle plays a sound.
                    m_nShowFPS = 1-m_nShowFPS;
                    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                }
                
                // Entry restarts after every third digit, whether or not the code matched
                // anything.
                m_nCodeIndex = 0;
            }
            else m_nCodeIndex++;
        }
        else return false;
        
        return true;
    }
    
    public void onBack() {
        SetNextScreen(null);
        StartAnimationOut();
        readyForClose = true;
    }
    
}
