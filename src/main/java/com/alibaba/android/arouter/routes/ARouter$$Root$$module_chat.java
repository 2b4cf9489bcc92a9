/*
 * Maps the group name module_chat to the group class whose loadInto adds that group's routes to
 * the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Index of the "module_chat" group.
 */
public class ARouter$$Root$$module_chat implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_chat", ARouter$$Group$$module_chat.class);
  }
}
