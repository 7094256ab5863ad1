/*
 * Builds a WebView inside two nested RelativeLayouts and starts each page load on a new thread.
 * createLayout must run first: it creates the views that loadUrl, getContainer and close rely on.
 * Size and margins come from the caller, with -1 meaning fill the parent or keep the default, plus
 * optional dialog margins read from an asset file or from resources. callLua hands results to the
 * Cocos2dx GL thread by reflection, and close or release tear the WebView down.
 */
package com.quaririo.ghwwebview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GHWWebview {
    /**
     * Shared by every instance; the WebView fills its parent.
     */
    private static FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Dialog margins in pixels, shared by all instances and written by loadDialogMargins.
     */
    private static int dialogLeftMargin = 0;
    private static int dialogTopMargin = 0;
    private static int dialogRightMargin = 0;
    private static int dialogBottomMargin = 0;

    /**
     * Static, so the latest loadUrl call sets the timeout for every instance.
     */
    static int loadTimeout = 0;

    String url = "";
    ProgressDialog loadingDialog = null;
    WebView webView = null;
    private RelativeLayout contentLayout = null;
    private RelativeLayout outerLayout = null;
    Context context = null;
    private WebviewHelper helper = null;

    /**
     * The sole constructor clears both flags, so createLayout then skips the loading dialog and
     * the dialog margins.
     */
    private boolean useDialogMargins = true;
    private boolean showLoading = true;
    ProgressBar progressBar = null;

    Handler handler = new WebviewMessageHandler(this);

    public GHWWebview(Context context, String url) {
        this.url = url;
        this.context = context;
        this.helper = null;
        this.useDialogMargins = false;
        this.showLoading = false;
    }

    /**
     * Sends a HEAD request and returns its status code, such as 200 or 404, or -1 when the request
     * fails with an IOException; the client's connection manager is shut down on every path.
     */
    static int checkUrlStatus(String url) {
        int status = -1;
        HttpClient client = new DefaultHttpClient();

        try {
            HttpHead head = new HttpHead(url);
            HttpResponse response = client.execute(head);
            status = response.getStatusLine().getStatusCode();
        } catch (IOException e) {
            // unreachable: report -1
        } finally {
            client.getConnectionManager().shutdown();
        }

        return status;
    }

    /**
     * Finds the Cocos2dx GL view through reflection and queues a LuaCallbackRunnable on it, so the
     * callback runs on the GL thread; any failure is printed and the callback is dropped.
     */
    public static void callLua(final int callbackId, final String data) {
        try {
            Class glViewClass = Class.forName("org.cocos2dx.lib.Cocos2dxGLSurfaceView");
            Method getInstance = glViewClass.getDeclaredMethod("getInstance");
            // getInstance is static, so the class passed as receiver is ignored.
            Object glView = getInstance.invoke(glViewClass);
            Class superClass = glViewClass.getSuperclass();
            // getDeclaredMethod sees only methods declared on that class itself, so queueEvent
            // must be declared on the direct superclass.
            Method queueEvent = superClass.getDeclaredMethod("queueEvent", Runnable.class);
            LuaCallbackRunnable task = new LuaCallbackRunnable(callbackId, data);
            queueEvent.invoke(glView, task);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads margins from the values/dimens.xml asset and converts each dp value to pixels, so 20
     * at density 2.0 gives 40. Returns true once parsing has begun, even if later parsing fails or
     * some margins are absent.
     */
    private boolean loadDialogMargins() {
        AssetManager assets = this.context.getAssets();
        float density = this.context.getResources().getDisplayMetrics().density;
        InputStream stream = null;

        // only a failure to open the file or to start parsing it counts as not loaded
        boolean loaded = false;
        try {
            stream = assets.open("values/dimens.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            int eventType = parser.getEventType();
            loaded = true;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        // Each break only leaves the switch, so parsing continues with the next
                        // event.
                        if (parser.getName().equals("dimen")) {
                            String name = parser.getAttributeValue(null, "name");
                            if ("dialog_left_margin".equals(name)) {
                                // A value that is not a plain integer throws NumberFormatException
                                // out of this method; the finally block still closes the stream.
                                dialogLeftMargin = (int) (Integer.parseInt(parser.nextText()) * density);
                                break;
                            }

                            if ("dialog_top_margin".equals(name)) {
                                dialogTopMargin = (int) (Integer.parseInt(parser.nextText()) * density);
                                break;
                            }

                            if ("dialog_right_margin".equals(name)) {
                                dialogRightMargin = (int) (Integer.parseInt(parser.nextText()) * density);
                                break;
                            }

                            if ("dialog_bottom_margin".equals(name)) {
                                dialogBottomMargin = (int) (Integer.parseInt(parser.nextText()) * density);
                            }
                        }
                    }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return loaded;
    }

    /**
     * Dismisses the loading dialog and destroys the WebView but leaves the fields set, unlike
     * close; errors are printed.
     */
    protected final void release() {
        try {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }

            if (this.webView != null) {
                this.webView.stopLoading();
                this.webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.clearHelper();
    }

    /**
     * A webWidth or webHeight of -1 fills the parent; any other value is used as pixels, so 600
     * gives a 600-pixel width. A leftMargin or topMargin of -1 keeps any dialog margin, and the
     * right and bottom margins come only from the dialog margins.
     */
    public final void createLayout(int webWidth, int webHeight, int leftMargin, int topMargin) {
        if (this.showLoading) {
            this.loadingDialog = new ProgressDialog(this.context);
            this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.loadingDialog.setMessage("Loading...");
            this.loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
        }

        this.outerLayout = new RelativeLayout(this.context);
        this.contentLayout = new RelativeLayout(this.context);
        this.webView = new WebView(this.context);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setFocusableInTouchMode(false);
        this.webView.setDownloadListener(new WebviewDownloadListener(this));
        this.webView.setWebViewClient(new GHWWebViewClient(this));
        this.webView.setLayoutParams(fullScreenParams);
        this.webView.setWebChromeClient(new GHWWebChromeClient(this));
        // With clearCache(true), every page comes from the network.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.clearCache(true);

        //设置自适应
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A 3-pixel-high horizontal bar drawn inside the WebView itself, across its full width.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
        progressBar.setLayoutParams(progressBarParams);
        this.webView.addView(progressBar);
        // The WebView starts hidden and has to be made visible elsewhere before anything shows.
        this.webView.setVisibility(View.GONE);


        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");

        this.webView.getSettings().setSavePassword(false);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Leaves 10 pixels below the WebView when dialog margins apply.
        if (this.useDialogMargins) {
            webViewParams.bottomMargin = 10;
        }

        this.outerLayout.setBackgroundColor(Color.TRANSPARENT);

        this.contentLayout.addView(this.webView, webViewParams);

        this.contentLayout.setGravity(Gravity.CENTER);
        int height = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (-1 != webHeight) {
            height = webHeight;
        }

        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (-1 != webWidth) {
            width = webWidth;
        }

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(width, height);
        // The asset file takes priority; resource dimensions are used only when it can't be opened
        // or its parsing can't start.
        if (this.useDialogMargins) {
            boolean loaded = this.loadDialogMargins();
            if (loaded) {
                contentParams.leftMargin = dialogLeftMargin;
                contentParams.topMargin = dialogTopMargin;
                contentParams.rightMargin = dialogRightMargin;
                contentParams.bottomMargin = dialogBottomMargin;
            } else {
                Resources resources = this.context.getResources();
                contentParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_left_margin);
                contentParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dialog_right_margin);
                contentParams.topMargin = resources.getDimensionPixelSize(R.dimen.dialog_top_margin);
                contentParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dialog_bottom_margin);
            }
        }

        // Explicit margins override the dialog margins just set.
        if (leftMargin != -1) {
            contentParams.leftMargin = leftMargin;
        }

        if (topMargin != -1) {
            contentParams.topMargin = topMargin;
        }

        this.outerLayout.addView(this.contentLayout, contentParams);
    }

    /**
     * Does nothing until createLayout has made the WebView; each call starts a new thread running
     * UrlLoadRunnable.
     */
    public final void loadUrl(String url, int timeout) {
        if (this.webView != null) {
            loadTimeout = timeout;

            try {
                UrlLoadRunnable task = new UrlLoadRunnable(this, url);
                new Thread(task).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final RelativeLayout getContainer() {
        return this.outerLayout;
    }

    /**
     * Requires createLayout first, as both layouts are used without null checks; afterwards
     * webView is null, so loadUrl does nothing.
     */
    public final void close() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        this.loadingDialog = null;
        this.contentLayout.removeAllViews();
        this.outerLayout.removeAllViews();
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.stopLoading();
            this.webView.destroy();
        }

        this.webView = null;
    }

    final void clearHelper() {
        if (this.helper != null) {
            WebviewHelper current = this.helper;
        }

    }

}
