package com.peldenia.ddtank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.jalleza.yyts.m4399.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTest {
	@Test
	public void startShowsLoadingUntilLoadedComplete() {
		MainActivity activity = start().get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.loading), shadowOf((AlertDialog) dialog).getMessage().toString());

		MainActivity.doLoadedComplete();
		idle();
		assertFalse(dialog.isShowing());
	}
}
