/*
 * Maps the group name module_media to the group class whose loadInto adds that group's routes to
 * the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the "module_media" group.
 */
public class ARouter$$Root$$module_media implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_media", ARouter$$Group$$module_media.class);
  }
}
