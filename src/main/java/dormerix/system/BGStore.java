package dormerix.system;

import dormerix.core.ApplicationData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A named store holding one binary record, kept as a file in the app's private files. A write
 * store replaces the record when it is closed.
 */
public class BGStore {
	private final File file;
	private DataInputStream in;
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;

	private BGStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		return new File(ApplicationData.m_AppActivity.getFilesDir(), name + ".store");
	}

	/** Null for a store that was never written or can't be read. */
	public static synchronized BGStore openStoreToRead(String name) {
		File file = fileOf(name);
		if (!file.exists()) return null;
		try {
			BGStore store = new BGStore(file);
			store.in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
			return store;
		} catch (IOException e) {
			return null;
		}
	}

	public static synchronized BGStore openStoreToWrite(String name) {
		BGStore store = new BGStore(fileOf(name));
		store.bytes = new ByteArrayOutputStream();
		store.out = new DataOutputStream(store.bytes);
		return store;
	}

	public DataInputStream getInStream() {
		return in;
	}

	public DataOutputStream getOutStream() {
		return out;
	}

	/** A write store commits its record: written to a new file, then moved over the old one. */
	public void close() throws IOException {
		if (out == null) return;
		out.flush();
		synchronized (BGStore.class) {
			File tmp = new File(file.getPath() + ".tmp");
			FileOutputStream fos = new FileOutputStream(tmp);
			try {
				fos.write(bytes.toByteArray());
			} finally {
				fos.close();
			}
			if (!tmp.renameTo(file)) throw new IOException("can't write " + file);
		}
		out = null;
	}
}
