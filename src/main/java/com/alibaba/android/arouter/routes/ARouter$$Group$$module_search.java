/*
 * Fills the router's atlas for the module_search group with six activity routes, each keyed by its
 * path. Every RouteMeta pairs an activity class with a path and the group name. The map key keeps
 * its mixed case, while the path stored in the RouteMeta is lower case. Two of the routes declare
 * extras, and each extra name is paired with an integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornelix.module_search.activity.SearchConditionActivity;
import com.nornelix.module_search.activity.SearchUserActivity;
import com.nornelix.module_search.dynamic.DynamicDetailsActivity;
import com.nornelix.module_search.dynamic.DynamicMessageActivity;
import com.nornelix.module_search.dynamic.MyDynamicActivity;
import com.nornelix.module_search.dynamic.SendDynamicActivity;

import java.util.Map;

/**
 * Route table for the "module_search" group.
 */
public class ARouter$$Group$$module_search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // dynamicDetails declares the extras dynamic and isNeedMore. The routes that pass null in this
    // position declare no extras at all.
    atlas.put("/module_search/dynamicDetails", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailsActivity.class, "/module_search/dynamicdetails", "module_search", new java.util.HashMap<String, Integer>(){{put("dynamic", 11); put("isNeedMore", 0); }}, -1, -2147483648));
    atlas.put("/module_search/dynamicMessage", RouteMeta.build(RouteType.ACTIVITY, DynamicMessageActivity.class, "/module_search/dynamicmessage", "module_search", null, -1, -2147483648));
    atlas.put("/module_search/my_dynamic_list", RouteMeta.build(RouteType.ACTIVITY, MyDynamicActivity.class, "/module_search/my_dynamic_list", "module_search", null, -1, -2147483648));
    atlas.put("/module_search/searchCondition", RouteMeta.build(RouteType.ACTIVITY, SearchConditionActivity.class, "/module_search/searchcondition", "module_search", null, -1, -2147483648));
    atlas.put("/module_search/searchUser", RouteMeta.build(RouteType.ACTIVITY, SearchUserActivity.class, "/module_search/searchuser", "module_search", null, -1, -2147483648));
    // sendDynamic is the other route with extras, declaring images and videoPath.
    atlas.put("/module_search/sendDynamic", RouteMeta.build(RouteType.ACTIVITY, SendDynamicActivity.class, "/module_search/senddynamic", "module_search", new java.util.HashMap<String, Integer>(){{put("images", 9); put("videoPath", 8); }}, -1, -2147483648));
  }
}
