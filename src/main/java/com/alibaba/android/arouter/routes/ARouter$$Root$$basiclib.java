package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of basiclib, in the style ARouter's annotation processor generates.
 */
public class ARouter$$Root$$basiclib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("basiclib", ARouter$$Group$$basiclib.class);
  }
}
