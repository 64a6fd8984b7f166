package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brirafen.basiclib.provider.GetApplicationServiceImpl;

import java.util.Map;

/**
 * The basiclib group: the provider that hands the application Context to the network layer.
 */
public class ARouter$$Group$$basiclib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/basiclib/GetApplicationService", RouteMeta.build(RouteType.PROVIDER, GetApplicationServiceImpl.class, "/basiclib/GetApplicationService", "basiclib", null, -1, -2147483648));
  }
}
