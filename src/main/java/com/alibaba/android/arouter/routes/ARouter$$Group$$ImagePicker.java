/*
 * Registers the two image-picker screens with ARouter: loadInto puts one RouteMeta per path into
 * the atlas map the router passes in, so a later navigation to either path resolves to its
 * activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvonia.sdk.imagepicker.activity.ImageViewerActivity;
import com.ralvonia.sdk.imagepicker.activity.PickerWrapperActivity;

import java.util.Map;

public class ARouter$$Group$$ImagePicker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each route declares one expected extra in its parameter-type map, keyed IMAGE_PICKER_INFO
    // here and IMAGE_PREVIEW_INFO below, while the map key keeps mixed case and the stored path is
    // lowercase.
    atlas.put("/ImagePicker/Picker", RouteMeta.build(RouteType.ACTIVITY, PickerWrapperActivity.class, "/imagepicker/picker", "imagepicker", new java.util.HashMap<String, Integer>(){{put("IMAGE_PICKER_INFO", 9); }}, -1, -2147483648));
    atlas.put("/ImagePicker/Preview", RouteMeta.build(RouteType.ACTIVITY, ImageViewerActivity.class, "/imagepicker/preview", "imagepicker", new java.util.HashMap<String, Integer>(){{put("IMAGE_PREVIEW_INFO", 9); }}, -1, -2147483648));
  }
}
