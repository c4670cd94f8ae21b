package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileManager {
	/**
	 * Opens "/x" as the asset "x", read whole into memory so that read and skip always transfer
	 * what they are asked for. Null when the asset is missing.
	 */
	public static InputStream OpenFile(String path) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		try {
			InputStream in = ApplicationData.m_AppActivity.getAssets().open(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return new ByteArrayInputStream(out.toByteArray());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.DEBUG_LOG(16, "no file " + path);
			return null;
		}
	}

	/** No server holds the game's files, so nothing is found there. */
	public static InputStream OpenURLFile(String path) {
		return null;
	}
}
