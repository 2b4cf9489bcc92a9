/*
 * Maps the group name custom to the group class whose loadInto adds that group's routes to the
 * atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the "custom" group.
 */
public class ARouter$$Root$$custom implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("custom", ARouter$$Group$$custom.class);
  }
}
