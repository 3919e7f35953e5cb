/*
 * Points ARouter's doctor group at ARouter$$Group$$doctor, which registers the single agreement
 * route to the login module's Activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers the route group whose paths the consultation and login screens use but whose screens
 * live in another module.
 */
public class ARouter$$Root$$medicalinterrogationjoin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("doctor", ARouter$$Group$$doctor.class);
  }
}
