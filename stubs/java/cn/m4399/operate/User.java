/*
 * Stand-in for the operator SDK's signed-in user (the sign-in service is not rebuilt here).
 */
package cn.m4399.operate;

public class User {
	private final String mUid;
	private final String mState;

	User(String uid, String state) {
		mUid = uid;
		mState = state;
	}

	public String getUid() {
		return mUid;
	}

	public String getState() {
		return mState;
	}
}
