/*
 * Robolectric test of WebViewLayoutHelper against a local HTTP server that answers 200 for /ok and
 * 404 for any other path. Each test places a helper on the started activity in design coordinates
 * and asks it to load a URL. The test then runs the main looper until the web view is gone or has
 * a page. The cases are: a 200 page shows at scaled bounds and close removes it; another status
 * hides the view; an empty URL builds no view; a close that comes before queued work leaves the
 * helper closed; and callLua reaches the Lua bridge.
 */
package com.quaririo.ghwwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.peldenia.ddtank.GameTest;
import com.peldenia.ddtank.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends GameTest {
	private HttpServer server;
	private MainActivity activity;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends no body, which is all the status check needs.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		activity = start().get();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Runs the main looper until the check holds, two seconds at most, for the HEAD request's answer. */
	private static void await(BooleanSupplier check) throws InterruptedException {
		// The wait lasts at most 40 rounds of 50 ms, two seconds in all. It returns early once the
		// check holds. It does not fail on timeout, so callers assert afterwards.
		for (int i = 0; i < 40 && !check.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	private WebViewLayoutHelper load(String url) throws InterruptedException {
		WebViewLayoutHelper helper = new WebViewLayoutHelper();
		helper.setActivity(activity);
		// These bounds are in design units: x 100, y 50, width 400, height 300.
		helper.setBounds(100, 50, 400, 300);
		helper.loadUrl(url, 5);
		idle();
		// Either way the load has settled: an empty URL makes no web view, and a real one has
		// recorded a loaded URL.
		await(() -> helper.webView == null || shadowOf(helper.webView.webView).getLastLoadedUrl() != null);
		return helper;
	}

	@Test
	public void pageAnswering200ShowsAtScaledBoundsAndCloseRemovesIt() throws Exception {
		WebViewLayoutHelper helper = load(url("/ok"));
		helper.show();
		idle();
		WebView view = helper.webView.webView;
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(url("/ok"), shadowOf(view).getLastLoadedUrl());
		// The default screen, 320 x 470, fits the 960 x 640 design at a third.
		RelativeLayout.LayoutParams bounds = (RelativeLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
		// The expected numbers work out as follows. 100/3 ≈ 33, 400/3 ≈ 133, 300/3 = 100. Top:
		// 640/3 ≈ 213.3 leaves 470 - 213.3 = 256.7, half of that is 128.3, and adding 50/3 ≈ 16.7
		// gives 145.
		assertEquals(Arrays.asList(33, 145, 133, 100), Arrays.asList(bounds.leftMargin, bounds.topMargin, bounds.width, bounds.height));

		helper.close();
		assertNull(view.getParent());
	}

	@Test
	public void pageAnsweringOtherStatusIsHidden() throws Exception {
		WebViewLayoutHelper helper = load(url("/ok"));
		WebView view = helper.webView.webView;
		// /missing answers 404, so the view is hidden. Its last loaded URL stays /ok, which shows
		// the failing page was never loaded.
		helper.loadUrl(url("/missing"), 5);
		await(() -> view.getVisibility() == View.GONE);
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(url("/ok"), shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void emptyUrlBuildsNothing() throws Exception {
		assertNull(load("").webView);
	}

	@Test
	public void closeBeforeQueuedLoadAndShowRunLeavesItClosed() throws Exception {
		WebViewLayoutHelper helper = load(url("/ok"));
		// The load and show are called from another thread, as the game would call them. join
		// makes sure both were issued before close runs on the test thread. idle() then lets any
		// queued work run, and the helper must still have no web view.
		Thread game = new Thread(() -> {
			helper.loadUrl(url("/ok"), 5);
			helper.show();
		});
		game.start();
		game.join();
		helper.close();
		idle();
		assertNull(helper.webView);
	}

	@Test
	public void callLuaReachesLuaOnGlThreadAndReleases() throws Exception {
		// The logged lines show the string reaching Lua function 7 and then that function being
		// released, in that order.
		GHWWebview.callLua(7, "ok");
		assertEquals(Arrays.asList("callLuaFunctionWithString 7 ok", "releaseLuaFunction 7"), logs("Cocos2dxLuaJavaBridge", "releaseLuaFunction"));
	}
}
