/*
 * Connects HTDetailActivity's annotated view fields to views in its layout and later clears them.
 * Each lookup throws if its id is missing or the view has the wrong type, and the error message
 * names the field concerned.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmevik.asiaLink.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class HTDetailActivity_ViewBinding implements Unbinder {
  private HTDetailActivity target;

  public HTDetailActivity_ViewBinding(HTDetailActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public HTDetailActivity_ViewBinding(HTDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HTDetailActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity stops referencing them.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.pdfViewPager = null;
    target.remotePdfRoot = null;
  }
}
