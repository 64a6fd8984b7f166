/*
 * Lets ARouter find the application-Context provider by the interface it serves rather than by its
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.brirafen.basiclib.provider.GetApplicationServiceImpl;

import java.util.Map;

/**
 * Providers of basiclib by the interface they serve, for navigation(GetApplicationService.class).
 */
public class ARouter$$Providers$$basiclib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a plain string, so it must equal the interface's fully qualified class name
    // exactly; the path inside matches the entry in the basiclib group.
    providers.put("com.brirafen.aroutercomponent.GetApplicationService", RouteMeta.build(RouteType.PROVIDER, GetApplicationServiceImpl.class, "/basiclib/GetApplicationService", "basiclib", null, -1, -2147483648));
  }
}
