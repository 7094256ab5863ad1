/*
 * Stand-in for the operator SDK's configuration (the sign-in and billing services are not
 * rebuilt here): it keeps what the game sets.
 */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public enum PopLogoStyle { POPLOGOSTYLE_ONE }

	public enum PopWinPosition { POS_LEFT }

	final String gameKey;

	private OperateCenterConfig(Builder builder) {
		gameKey = builder.gameKey;
	}

	public static class Builder {
		private String gameKey;

		public Builder(Context context) {
		}

		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle style) {
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition position) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setGameKey(String key) {
			gameKey = key;
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig(this);
		}
	}
}
