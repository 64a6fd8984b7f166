/*
 * Registers the two main menu activities as routes of the "app" group; ARouter calls loadInto the
 * first time a path in that group is requested, since Root$$minibox maps "app" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brirafen.aroutercomponent.ARouterPath;
import com.brirafen.minibox.MainMenuActivity;
import com.brirafen.minibox.MainMenuCameraActivity;

import java.util.Map;

/**
 * The app group's routes: the two main menus.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path constant is both the map key and the route's own path, so a lookup by path returns
    // meta that carries the same path; if the two constants were equal, the second put would
    // overwrite the first.
    atlas.put(ARouterPath.PATH_CLASS_MAIN_MENU, RouteMeta.build(RouteType.ACTIVITY, MainMenuActivity.class, ARouterPath.PATH_CLASS_MAIN_MENU, "app", null, -1, -2147483648));
    atlas.put(ARouterPath.PATH_CLASS_MAIN_CAMERA_MENU, RouteMeta.build(RouteType.ACTIVITY, MainMenuCameraActivity.class, ARouterPath.PATH_CLASS_MAIN_CAMERA_MENU, "app", null, -1, -2147483648));
  }
}
