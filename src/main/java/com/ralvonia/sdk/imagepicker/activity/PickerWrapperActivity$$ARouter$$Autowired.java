/*
 * Injects the picker info into a PickerWrapperActivity: inject casts the target to that activity
 * and reads the Parcelable extra from its starting intent, so it must be given only that activity.
 */
package com.ralvonia.sdk.imagepicker.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.ralvonia.imagepicker.ImagePickerInfo;

public class PickerWrapperActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PickerWrapperActivity substitute = (PickerWrapperActivity)target;
    // The key must match the @Autowired name; a missing extra leaves imagePickerInfo null.
    substitute.imagePickerInfo = (ImagePickerInfo)substitute.getIntent().getParcelableExtra("IMAGE_PICKER_INFO");
  }
}
