/*
 * Shows a crash message, then on a background thread posts each file in the crash log folder as
 * the body of a request to the intent's url, deleting each one the server answers with 200.
 */
package utils.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jalleza.yyts.m4399.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 崩溃后打开：提示游戏已停止，并把崩溃日志发送到 extra "url"
 */
public class CrashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.crash);
		setContentView(text);
		final String url = getIntent().getStringExtra("url");
		final File[] logs = JavaCrashHandler.getLogDir(this).listFiles();
		// listFiles gives null when the folder is missing, so with no url or no folder only the
		// message shows.
		if (url == null || logs == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (File log : logs) {
					try {
						upload(url, log);
					} catch (IOException e) {
						Log.e("CrashActivity", "upload crash log fail", e);
					}
				}
			}
		}).start();
	}

	private static void upload(String url, File log) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
		// copy closes both streams, so the body is sent before the response code is read.
		FileUtils.copy(new FileInputStream(log), conn.getOutputStream());
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			log.delete();
		}
		conn.disconnect();
	}
}
