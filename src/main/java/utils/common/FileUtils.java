/*
 * Copies streams in 8 KB chunks; copyFile opens both ends and copy closes them.
 */
package utils.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	public static void copyFile(File source, String targetPath) throws IOException {
		copy(new FileInputStream(source), new FileOutputStream(targetPath));
	}

	/** 把输入流写入输出流，并关闭两者 */
	static void copy(InputStream in, OutputStream os) throws IOException {
		// Both close even when read or write throws, the output first, since resources close in
		// reverse order.
		try (InputStream input = in; OutputStream out = os) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		}
	}
}
