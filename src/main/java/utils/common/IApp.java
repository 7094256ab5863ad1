/*
 * AppJniHelper casts the game Activity to this and calls showLoading and hideLoading.
 */
package utils.common;

/**
 * 游戏 Activity 提供给原生层的接口
 */
public interface IApp {
	void updateCLib(String paths, String version);

	void installApk(String path);

	void exitGame();

	void onNativeCrashed();

	void payCallback(boolean result);

	void showLoading();

	void hideLoading();
}
