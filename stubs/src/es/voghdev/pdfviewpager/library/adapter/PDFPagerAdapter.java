/*
 * Stand-in for es.voghdev.pdfviewpager (see PDFViewPager): one page a view for the file of that name in the cache
 * folder. A plain stand-in: the platform's PdfRenderer cannot run under Robolectric (its native side is missing),
 * so the pages are counted from the file's page objects and each shows its number and the file name, not its
 * drawing.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Context context;
    private final String fileName;
    private int pageCount;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        try {
            String text = new String(Files.readAllBytes(new File(context.getCacheDir(), fileName).toPath()),
                    StandardCharsets.ISO_8859_1);
            Matcher matcher = PAGE.matcher(text);
            while (matcher.find()) {
                pageCount++;
            }
        } catch (IOException e) {
            pageCount = 0;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(fileName + "\n" + (position + 1) + " / " + pageCount);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
