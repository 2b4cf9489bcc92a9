/*
 * Maps the SerializationService interface name to JsonSerializationService, so a lookup of that
 * service by type gets the class registered at /custom/json in the custom group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.nornelix.module_base.bean.JsonSerializationService;

import java.util.Map;

/**
 * The providers of the "custom" group, by the service type they implement.
 */
public class ARouter$$Providers$$custom implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/custom/json", "custom", null, -1, -2147483648));
  }
}
