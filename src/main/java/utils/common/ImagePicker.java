/*
 * After init stores the Activity, onActivityResult copies a picked image to a fixed file in the
 * cocos2dx writable path, replacing any earlier pick.
 */
package utils.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图结果：把选中的图片复制到可写路径供游戏使用
 */
public class ImagePicker {
	public static final int REQUEST_CODE = 0x1d0;
	public static final String PICKED_IMAGE = "picked_image";
	private static final ImagePicker sInstance = new ImagePicker();
	private Activity mActivity;

	public static ImagePicker getInstance() {
		return sInstance;
	}

	public void init(Activity activity) {
		mActivity = activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, cancelled picks and intents without data leave the file untouched.
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// copy closes both streams; a failure to open or copy is only logged.
			FileUtils.copy(mActivity.getContentResolver().openInputStream(data.getData()),
					new FileOutputStream(new File(Cocos2dxHelper.getCocos2dxWritablePath(), PICKED_IMAGE)));
		} catch (IOException e) {
			Log.e("ImagePicker", "copy picked image fail", e);
		}
	}
}
