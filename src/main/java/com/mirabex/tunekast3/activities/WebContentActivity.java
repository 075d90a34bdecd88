package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the web page at the content_url extra under the login_title extra.
 */
public class WebContentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		// The title comes from login_title, so this screen shows the page that the more cell's
		// login opens.
		setTitle(getIntent().getStringExtra("login_title"));
		webView.loadUrl(getIntent().getStringExtra("content_url"));
	}
}
