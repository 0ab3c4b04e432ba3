/*
 * Connects a DallaLinActivity to its layout: the constructor assigns the activity's web view,
 * toolbar, progress bar, retry button, loading view and retry group fields from the source view,
 * one layout id per field. unbind later sets all six back to null so the activity stops holding
 * those views.
 */
package com.dratatia.lorranor.architecture.presentation.dallalin;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatia.lorranor.R;

public class DallaLinActivity_ViewBinding implements Unbinder {
  public DallaLinActivity target;

  public DallaLinActivity_ViewBinding(DallaLinActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.d(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.d(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.d(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.retryButton = Utils.d(source, R.id.retryButton, "field 'retryButton'", Button.class);
    target.loadingView = Utils.c(source, R.id.loadingView, "field 'loadingView'");
    target.retryGroup = Utils.c(source, R.id.retryGroup, "field 'retryGroup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DallaLinActivity target = this.target;
    // Reading the held target first makes a second unbind throw instead of doing nothing; clearing
    // it right after means every later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.progressBar = null;
    target.retryButton = null;
    target.loadingView = null;
    target.retryGroup = null;
  }
}
