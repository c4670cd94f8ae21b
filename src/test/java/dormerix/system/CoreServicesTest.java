/*
 * Robolectric tests for the static core services: the touch command queue, the named binary
 * stores, saving options, opening assets and saving the career. Each test writes values, resets or
 * changes the static state, then reads it back, so a passing check must come from storage. setUp
 * only builds an activity, without driving its lifecycle, which is enough for these services.
 */
package dormerix.system;

import static org.junit.Assert.*;

import android.app.Activity;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.project_gameplay.CGUserCareer;

import java.io.DataInputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
	@Before
	public void setUp() {
		ApplicationData.m_AppActivity = Robolectric.buildActivity(Activity.class).get();
	}

	@Test
	public void touchQueueIsFifoWithPeekRemoveAndClear() {
		// The queue is static, so it is emptied first and entries left by other code cannot change
		// the order.
		MsgManager.clearTouchCommands();
		TouchCommand press = new TouchCommand(1, 10, 20);
		TouchCommand drag = new TouchCommand(2, 30, 20);
		MsgManager.addTouchCommand(press);
		MsgManager.addTouchCommand(drag);
		assertSame(press, MsgManager.getTouchCommand(false));
		// Reading twice with false returns the same head, so false does not take the command off
		// the queue.
		assertSame(press, MsgManager.getTouchCommand(false));
		MsgManager.removeTouchCommand();
		assertSame(drag, MsgManager.getTouchCommand(false));
		// A command is added again so that clearing is tested on a queue that is not empty.
		MsgManager.addTouchCommand(press);
		MsgManager.clearTouchCommands();
		assertNull(MsgManager.getTouchCommand(false));
	}

	@Test
	public void storeRoundTripAndNeverWrittenStore() throws Exception {
		// A store that was never written opens as null rather than throwing.
		assertNull(BGStore.openStoreToRead("NeverWritten"));
		BGStore out = BGStore.openStoreToWrite("Probe");
		out.getOutStream().writeInt(1234);
		out.getOutStream().writeBoolean(true);
		// The store is closed before it is reopened for reading.
		out.close();
		DataInputStream in = BGStore.openStoreToRead("Probe").getInStream();
		assertEquals(1234, in.readInt());
		assertTrue(in.readBoolean());
		// Nothing follows the two values, so the read saw exactly what was written.
		assertEquals(0, in.available());
	}

	@Test
	public void optionsSurviveARestart() {
		Options.languageID = 3;
		Options.isLanguageSelected = true;
		Options.SoundOnOff = false;
		Options.MusicOnOff = true;
		Options.writeConfigurationToStore();
		// Each field is set to the opposite of its saved value, so the checks pass only if every
		// field is restored.
		Options.languageID = -1;
		Options.isLanguageSelected = false;
		Options.SoundOnOff = true;
		Options.MusicOnOff = false;
		Options.readConfigurationFromStore();
		assertEquals(3, Options.languageID);
		assertTrue(Options.isLanguageSelected);
		assertFalse(Options.SoundOnOff);
		assertTrue(Options.MusicOnOff);
	}

	@Test
	public void fileManagerOpensAssetsAndReturnsNullForMissingOnes() throws Exception {
		// Asset paths carry a leading slash, and a missing asset gives null rather than an
		// exception.
		InputStream in = FileManager.OpenFile("/font.txt");
		assertNotNull(in);
		assertEquals(0, in.read());
		assertEquals(1, in.read());
		assertNull(FileManager.OpenFile("/no_such_file.txt"));
	}

	@Test
	public void careerSaveThenLoadGivesTheSameLevelsMoneyAndFlags() {
		// Loading first fills the fields that are not changed here, so the save writes a full
		// career.
		CGUserCareer.Load();
		CGUserCareer.m_arrLevelBestScore[3] = 777;
		CGUserCareer.m_arrLevelScore[3] = 2;
		CGUserCareer.m_nMoney = 120;
		CGUserCareer.m_arrBoostAvailable[4] = true;
		CGUserCareer.isStoryTutorialOn = false;
		CGUserCareer.m_arrItems_PopupInfoOn[2][5] = false;
		CGUserCareer.Save();
		// Reset runs between Save and Load, so Load must supply the asserted values from the
		// store.
		CGUserCareer.Reset();
		CGUserCareer.Load();
		assertEquals(777, CGUserCareer.m_arrLevelBestScore[3]);
		assertEquals(2, CGUserCareer.m_arrLevelScore[3]);
		assertEquals(120, CGUserCareer.m_nMoney);
		assertTrue(CGUserCareer.m_arrBoostAvailable[4]);
		assertFalse(CGUserCareer.isStoryTutorialOn);
		assertFalse(CGUserCareer.m_arrItems_PopupInfoOn[2][5]);
	}
}
