/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no registry here serves: a ViewPager of PDF pages
 * (laid out by PDFPagerAdapter).
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Sets no adapter, unlike the library's PDFViewPager(context, path).
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
