/*
 * Shows either a remote page or an HTML snippet in a WebView under a toolbar. newInstance puts the
 * title, url and html into the arguments. onCreateView inflates the layout and calls
 * loadCurrentData, which installs the toolbar as the host's action bar and passes one of the two
 * sources to loadContent. trackScreen puts the toolbar back as the action bar once host has been
 * set.
 */
package com.belbelia.android.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbelia.android.binding.FragmentWebViewBinding;
import com.belbelia.android.ui.BaseActivity;
import com.belbelia.android.ui.BaseFragment;

import fr.vauban.belbelia.android.R;

/**
 * WebView fragment
 */

public class WebViewFragment extends BaseFragment {

    private FragmentWebViewBinding binding;
    private BaseActivity host;

    //Controllers....

    public static WebViewFragment newInstance(String title, String urlString, String content) {
        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("url", urlString);
        data.putString("html", content);
        webViewFragment.setArguments(data);

        return webViewFragment;
    }

    private void loadCurrentData() {
        host = (BaseActivity) getActivity();
        host.setSupportActionBar(binding.toolbar);
        host.setupActionBar();

        // Missing arguments default to "", so the length checks below treat absent and empty
        // values alike.
        String title = getArguments().getString("title", "");
        String url = getArguments().getString("url", "");
        String html = getArguments().getString("html", "");

        // A URL wins when both sources are given; without a title nothing is loaded and the
        // WebView stays blank.
        if (title.length() > 0 && url.length() > 0) {
            loadContent(title, url, "");
        } else if (title.length() > 0 && html.length() > 0) {
            loadContent(title, "", html);
        }
    }

    //Lifecycle....

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false);
        loadCurrentData();
        return binding.getRoot();
    }

    @Override
    public String getScreenName() {
        return "/webview";
    }

    @Override
    public void trackScreen() {
        super.trackScreen();

        // host is null until loadCurrentData() has run from onCreateView().
        if (host != null) {
            host.setSupportActionBar(binding.toolbar);
        }
    }

    //Action

    public void loadContent(String title, String urlString, String content) {
        binding.toolbar.setTitle(title);

        binding.webView.getSettings().setJavaScriptEnabled(true);

        // Mixed-content settings exist from Lollipop on; with NEVER_ALLOW, a secure page cannot
        // load insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (content.length() > 0) {
            // Wraps the snippet in a full UTF-8 page with a device-width viewport, no body margin,
            // padded text and images scaled to the card width.
            String formattedContent = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><meta name=\"apple-mobile-web-app-capable\" content=\"yes\"><style>body {background:white;margin:0px !important;}.card {font-size:100% !important;padding:10px 15px;}.card p {font-size:100%; font-family:Avenir}.card img {width:100%;}</style></head><body data-page=\"blank_page\"><div class=\"card\">" + content + "</div></body></html>";
            // A null base URL means the snippet has no origin to resolve relative links against.
            binding.webView.loadDataWithBaseURL(null, formattedContent, "text/html", "UTF-8", null);
        } else {
            // Newer releases call the WebResourceRequest overload and older ones call the String
            // overload, so each branch installs the matching client.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.webView.setWebViewClient(new WebViewClient() {

                    @TargetApi(Build.VERSION_CODES.N)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Loading the link here and returning true keeps every navigation inside
                        // this WebView instead of handing it to another app.
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                });
            } else {
                binding.webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }

            binding.webView.loadUrl(urlString);
        }
    }
}
