package com.belbelia.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;

import com.belbelia.android.binding.PdfActivityBinding;
import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

/**
 * Shows the document at the "url" extra, titled with the "title" extra. The WebView loads the URL
 * itself; a PDF it cannot display comes back as a download, which is handed to a PDF app.
 */
public class PDFActivity extends BaseActivity {

    private PdfActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf);

        setSupportActionBar(binding.toolbar);
        setTitle(getIntent().getStringExtra("title"));
        setupActionBar();

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                try {
                    startActivity(intent);
                    // The other app shows the document, so this empty screen is closed.
                    finish();
                } catch (ActivityNotFoundException e) {
                    showToast(getString(R.string.error));
                }
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "/pdf";
    }
}
