/*
 * Binds a ChangePwdActivity's seven view fields from a source view, ButterKnife style. It wires
 * four clickable views to the activity's onClick and the password field's text changes to its
 * onTextChanged. It keeps each view it attached something to, plus the text watcher, so that
 * unbind can null the fields, remove the listeners and the watcher, and refuse a second call.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept together with the watcher below, because removing a TextWatcher needs the same instance
   * that was added.
   */
  private View viewNewPwdET;

  private TextWatcher newPwdETTextWatcher;

  private View viewGetCodeTV;

  private View viewDeletePwdIV;

  private View viewBackRL;

  private View viewNextRL;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
    target.phoneNumET = Utils.findRequiredViewAsType(source, R.id.phoneNumET, "field 'phoneNumET'", EditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.codeET, "field 'codeET'", EditText.class);
    // getCodeTV is fetched once as a View, cast into the field and given a debounced listener that
    // passes the view to onClick.
    view = Utils.findRequiredView(source, R.id.getCodeTV, "field 'getCodeTV' and method 'onClick'");
    target.getCodeTV = Utils.castView(view, R.id.getCodeTV, "field 'getCodeTV'", TextView.class);
    viewGetCodeTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // newPwdET is typed as TextView to match the activity's field, which is enough for
    // addTextChangedListener.
    view = Utils.findRequiredView(source, R.id.newPwdET, "field 'newPwdET' and method 'onTextChanged'");
    target.newPwdET = Utils.castView(view, R.id.newPwdET, "field 'newPwdET'", TextView.class);
    viewNewPwdET = view;
    // Only onTextChanged is forwarded, with the same four arguments; beforeTextChanged and
    // afterTextChanged do nothing.
    newPwdETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(newPwdETTextWatcher);
    view = Utils.findRequiredView(source, R.id.deletePwdIV, "field 'deletePwdIV' and method 'onClick'");
    // No cast is needed here, because the activity declares deletePwdIV as a plain View.
    target.deletePwdIV = view;
    viewDeletePwdIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // backRL and nextRL are only click sources here and have no target field.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    viewBackRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextRL, "method 'onClick'");
    viewNextRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Throws on a second call, because this.target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.nextTV = null;
    target.phoneNumET = null;
    target.codeET = null;
    target.getCodeTV = null;
    target.newPwdET = null;
    target.deletePwdIV = null;

    // Teardown goes through the saved views because the target's fields are already null. The
    // watcher is removed by its instance before the reference is dropped.
    viewGetCodeTV.setOnClickListener(null);
    viewGetCodeTV = null;
    ((TextView) viewNewPwdET).removeTextChangedListener(newPwdETTextWatcher);
    newPwdETTextWatcher = null;
    viewNewPwdET = null;
    viewDeletePwdIV.setOnClickListener(null);
    viewDeletePwdIV = null;
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewNextRL.setOnClickListener(null);
    viewNextRL = null;
  }
}
