/*
 * Binds the hot-word row holder's single text view and later releases it. The constructor looks up
 * mallHotwordsTV in the source view and stores it on the holder, and unbind clears both the holder
 * reference and that field.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallSearchHotWordsAdapter$VH_ViewBinding implements Unbinder {
  private MallSearchHotWordsAdapter.VH target;

  @UiThread
  public MallSearchHotWordsAdapter$VH_ViewBinding(MallSearchHotWordsAdapter.VH target,
      View source) {
    this.target = target;

    // The lookup fails at once if the layout lacks this id or the view there is not a TextView.
    target.mallHotwordsTV = Utils.findRequiredViewAsType(source, R.id.mallHotwordsTV, "field 'mallHotwordsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchHotWordsAdapter.VH target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallHotwordsTV = null;
  }
}
