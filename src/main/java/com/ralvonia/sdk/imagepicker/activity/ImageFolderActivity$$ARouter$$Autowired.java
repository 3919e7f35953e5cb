/*
 * When ARouter injects an ImageFolderActivity, sets its pickerInfo field from the launching
 * intent's IMAGE_PICKER_INFO parcelable extra, or null when that extra is absent.
 */
package com.ralvonia.sdk.imagepicker.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.ralvonia.imagepicker.ImagePickerInfo;

public class ImageFolderActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ImageFolderActivity substitute = (ImageFolderActivity)target;
    substitute.pickerInfo = (ImagePickerInfo)substitute.getIntent().getParcelableExtra("IMAGE_PICKER_INFO");
  }
}
