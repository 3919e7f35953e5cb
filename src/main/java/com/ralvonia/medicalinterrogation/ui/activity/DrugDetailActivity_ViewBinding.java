/*
 * Connects the five views of a DrugDetailActivity layout, found by id, to the activity's fields,
 * and sets those fields back to null in unbind. No listeners are attached, so unbind only clears
 * references.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DrugDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then refuses a second call.
     */
    private DrugDetailActivity target;

    @UiThread
    public DrugDetailActivity_ViewBinding(DrugDetailActivity target) {
        // Searches the window's decor view, so the ids may sit anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrugDetailActivity_ViewBinding(DrugDetailActivity target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if the id is missing or the view is not of the given
        // class.
        target.ivDrug = Utils.findRequiredViewAsType(source, R.id.iv_drug, "field 'ivDrug'", ImageView.class);
        target.tvDrugName = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'tvDrugName'", TextView.class);
        target.tvDrugSpecification = Utils.findRequiredViewAsType(source, R.id.tv_drug_specification, "field 'tvDrugSpecification'", TextView.class);
        target.tvDrugRange = Utils.findRequiredViewAsType(source, R.id.tv_drug_range, "field 'tvDrugRange'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugDetailActivity target = this.target;
        // A second unbind fails here instead of writing null into fields of an already released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDrug = null;
        target.tvDrugName = null;
        target.tvDrugSpecification = null;
        target.tvDrugRange = null;
        target.webView = null;
    }
}
