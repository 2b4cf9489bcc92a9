/*
 * Registers one PROVIDER route, "/custom/json", in the "custom" group, pointing at
 * JsonSerializationService with no extras. Every other route in the other groups is of type
 * ACTIVITY.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornelix.module_base.bean.JsonSerializationService;

import java.util.Map;

public class ARouter$$Group$$custom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/custom/json", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/custom/json", "custom", null, -1, -2147483648));
  }
}
