package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.utils.ActivityControl;

/**
 * Shows one web page. The title and the page address come in the String extras "title" and "url".
 */
public class CommonWebViewActivity extends AppCompatActivity {

    TextView mTvTitle;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // Links open inside this view instead of leaving the app for a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
