package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;

import java.util.Map;

public class ARouter$$Group$$medicalinterrogation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path are identical here. The group string matches the name the root
    // registers this class under.
    atlas.put("/medicalinterrogation/ask", RouteMeta.build(RouteType.ACTIVITY, AskSubmitQuestionActivity.class, "/medicalinterrogation/ask", "medicalinterrogation", null, -1, -2147483648));
  }
}
