/*
 * Displays a remote PDF whose URL arrives in the "pdfUrl" intent extra. onCreate sets up the
 * toolbar and hands the URL to setDownloadListener. That method shows a wait dialog and creates a
 * RemotePDFViewPager, which reports back through the DownloadFile.Listener callbacks. On success
 * the pager gets an adapter for the downloaded file and is swapped into remotePdfRoot; on failure
 * a toast is shown. The wait dialog opened before the download is closed on both paths.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.util.log.LogUtils;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * 展示pdf的页面
 *
 */
public class HTDetailActivity extends AppActivity implements DownloadFile.Listener {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    /**
     * A new pager is created for each load, and it only appears on screen once updateLayout adds
     * it.
     */
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_show);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title appears through toolbarTitle rather than the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        url = getIntent().getStringExtra("pdfUrl");
        toolbarTitle.setText(R.string.view);
        setDownloadListener(url);
    }
    protected void setDownloadListener(String url) {
        showWaitDialog(R.string.load_loading,true);
        // Nothing else here starts the download, so building the pager begins it, with this
        // activity as the listener.
        remotePDFViewPager = new RemotePDFViewPager(this,url, this);
        // Takes the same id as the layout's placeholder pager, which updateLayout removes.
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        hideWaitDialog();
        // The adapter finds the downloaded file by the name taken from the URL; for example,
        // ".../docs/a.pdf" gives "a.pdf".
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears the placeholder and any earlier pager, so only the remote pager remains, at full
        // width and wrap-content height.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        // Closes the wait dialog opened in setDownloadListener before showing the error toast.
        hideWaitDialog();
        ToastUtil.showToast(this, R.string.request_data_failed_tip);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Progress is only logged; the screen shows nothing but the wait dialog.
        LogUtils.d(HTDetailActivity.class.getSimpleName(), progress + "," + total);
    }
}
