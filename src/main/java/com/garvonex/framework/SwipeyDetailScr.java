package com.garvonex.framework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdenor.widget.tab.TabFragment;

/**
 * First screen of a swipey tab: shows the page at its "URL" argument in left_right_webview, the
 * container that SwipeyActivity gives its tabs.
 */
public class SwipeyDetailScr extends TabFragment {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.left_right_menu_layout,
				container, false);
		WebView webView = (WebView) layout.findViewById(R.id.left_right_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString("URL"));
		return layout;
	}
}
