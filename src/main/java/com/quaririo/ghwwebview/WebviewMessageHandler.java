/*
 * Takes a message whose what is an HTTP status and whose obj is a URL: status 200 makes the
 * owner's web view visible and loads that URL, while any other status logs the URL and hides the
 * view.
 */
package com.quaririo.ghwwebview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class WebviewMessageHandler extends Handler {
	final GHWWebview	webview;
	
	WebviewMessageHandler(GHWWebview gWebview)
	{
		webview = gWebview;
	}
	  
      @Override
      public final void handleMessage(Message message)
      {
      	// A null obj becomes an empty string, so the log line and the load never get null.
      	String url = (message.obj != null)? String.valueOf(message.obj) : "";
    	if( message.what == 200 )
    	{
    		//如果WebView当前是隐藏状态，要让它显示
    		if( webview.webView != null && View.GONE == webview.webView.getVisibility() )
    		{
    			webview.webView.setVisibility(View.VISIBLE);
    		}
			// Saved on the owner before loading, so it records the latest URL.
			webview.url = url;
			try {
				webview.webView.loadUrl(webview.url);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	else
    	{
			Log.e("WebviewDialog", "url = " + url + " -> http status code != 200");
			//隐藏掉WebView，不让它显示
			if( webview.webView != null && webview.webView.getVisibility() == View.VISIBLE )
			{
				webview.webView.setVisibility(View.GONE);
			}
		}
      }
}
