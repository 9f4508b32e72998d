/*
 * Butter Knife binding for HomeDataAdapter.WebHolder. It fills the holder's WebView and container
 * fields from the row view, and its unbind nulls them once.
 */
package com.cylevan.aizhiqu.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylevan.aizhiqu.R;

public class HomeDataAdapter$WebHolder_ViewBinding implements Unbinder {
  private HomeDataAdapter.WebHolder target;

  public HomeDataAdapter$WebHolder_ViewBinding(HomeDataAdapter.WebHolder target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeDataAdapter.WebHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llWeb = null;
  }
}
