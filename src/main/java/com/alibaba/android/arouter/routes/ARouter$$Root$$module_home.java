/*
 * Maps the group name module_home to the group class whose loadInto adds that group's routes to
 * the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the "module_home" group.
 */
public class ARouter$$Root$$module_home implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_home", ARouter$$Group$$module_home.class);
  }
}
