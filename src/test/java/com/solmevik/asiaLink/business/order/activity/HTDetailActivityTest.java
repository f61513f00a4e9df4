/*
 * Checks that HTDetailActivity downloads the PDF named in its pdfUrl extra and pages it in a
 * RemotePDFViewPager, or shows a toast when the download fails. A TradingBackend is started before
 * each test to serve the files and stopped after it.
 */
package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import java.net.URI;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class HTDetailActivityTest {

    private TradingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHttpRequestTest.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private HTDetailActivity open(String name) throws InterruptedException {
        // Resolving an absolute path keeps the base URL's scheme and host but replaces its path,
        // so the file is read from /web/.
        String url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).resolve("/web/" + name).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HTDetailActivity.class).putExtra("pdfUrl", url);
        HTDetailActivity activity = Robolectric.buildActivity(HTDetailActivity.class, intent).setup().get();
        // Waits for either outcome, a toast or the pager as the root's first child, so one helper
        // serves both the success and the failure test.
        AssetsActivityTest.await(() -> ShadowToast.getLatestToast() != null
                || ((RelativeLayout) activity.findViewById(R.id.remote_pdf_root)).getChildAt(0) instanceof RemotePDFViewPager);
        return activity;
    }

    @Test
    public void downloadsThePdfAndPagesIt() throws Exception {
        RelativeLayout root = open("prospectus.pdf").findViewById(R.id.remote_pdf_root);

        // The pager is the root's only child, and the prospectus has a single page.
        assertEquals(1, root.getChildCount());
        assertEquals(1, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aFailedDownloadShowsTheToast() throws Exception {
        open("missing.pdf");

        assertEquals("Could not load the data", ShadowToast.getTextOfLatestToast());
    }
}
