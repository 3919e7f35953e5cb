/*
 * Copies the parcelable extra stored under IMAGE_PREVIEW_INFO in the target activity's launching
 * intent into its imagePreviewInfo field, when ImageViewerActivity calls ARouter's inject.
 */
package com.ralvonia.sdk.imagepicker.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.ralvonia.imagepicker.ImagePreviewInfo;

public class ImageViewerActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ImageViewerActivity substitute = (ImageViewerActivity)target;
    substitute.imagePreviewInfo = (ImagePreviewInfo) substitute.getIntent().getParcelableExtra("IMAGE_PREVIEW_INFO");
  }
}
