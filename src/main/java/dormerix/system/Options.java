/*
 * Keeps the language choice and the sound and music switches in static fields, and saves or
 * restores them as one record in the "Options" store. The record is an int followed by three
 * booleans, read back in the same order it is written.
 */
package dormerix.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Options {
	/** -1 until a language is chosen. */
	public static int languageID = -1;
	public static boolean isLanguageSelected = false;
	public static boolean SoundOnOff = true;
	public static boolean MusicOnOff = true;

	/** A missing, empty or broken record keeps the current values. */
	public static void readConfigurationFromStore() {
		BGStore store = BGStore.openStoreToRead("Options");
		if (store == null) return;
		try {
			DataInputStream dis = store.getInStream();
			if (dis.available() > 0) {
				// All four values go into locals first, so a record cut short throws before any
				// field changes and the current values stay.
				int language = dis.readInt();
				boolean selected = dis.readBoolean();
				boolean sound = dis.readBoolean();
				boolean music = dis.readBoolean();
				languageID = language;
				isLanguageSelected = selected;
				SoundOnOff = sound;
				MusicOnOff = music;
			}
			store.close();
		} catch (Exception e) {
			dormerix.core.Log.DEBUG_LOG(4, "Options read error");
		}
	}

	public static void writeConfigurationToStore() {
		BGStore store = BGStore.openStoreToWrite("Options");
		try {
			DataOutputStream dos = store.getOutStream();
			// This order (language, selected, sound, music) must match the read order in
			// readConfigurationFromStore.
			dos.writeInt(languageID);
			dos.writeBoolean(isLanguageSelected);
			dos.writeBoolean(SoundOnOff);
			dos.writeBoolean(MusicOnOff);
			store.close();
		} catch (Exception e) {
			dormerix.core.Log.DEBUG_LOG(4, "Options write error");
		}
	}
}
