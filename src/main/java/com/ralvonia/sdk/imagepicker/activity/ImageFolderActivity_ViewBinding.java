/*
 * Butter Knife binding for ImageFolderActivity: the constructors find the list view and progress
 * bar by id, by default in the window's decor view, and assign them to the activity; unbind clears
 * those fields and the stored target.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class ImageFolderActivity_ViewBinding implements Unbinder {
  private ImageFolderActivity target;

  @UiThread
  public ImageFolderActivity_ViewBinding(ImageFolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageFolderActivity_ViewBinding(ImageFolderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type.
    target.lvImageGroup = Utils.findRequiredViewAsType(source, R.id.lv_image_group, "field 'lvImageGroup'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFolderActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvImageGroup = null;
    target.progressBar = null;
  }
}
