/*
 * Adds three activity routes of the "module_home" group to the given map, each with exactly one
 * declared extra. downloadWechat and giveGifts take "user" with code 11. userDetail takes "userId"
 * with code 8, the same name and code used by the mine group's passLetter and report routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornelix.module_home.activity.DownloadWechatActivity;
import com.nornelix.module_home.activity.GiveGiftActivity;
import com.nornelix.module_home.activity.UserDetailActivity;

import java.util.Map;

public class ARouter$$Group$$module_home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_home/downloadWechat", RouteMeta.build(RouteType.ACTIVITY, DownloadWechatActivity.class, "/module_home/downloadwechat", "module_home", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_home/giveGifts", RouteMeta.build(RouteType.ACTIVITY, GiveGiftActivity.class, "/module_home/givegifts", "module_home", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_home/userDetail", RouteMeta.build(RouteType.ACTIVITY, UserDetailActivity.class, "/module_home/userdetail", "module_home", new java.util.HashMap<String, Integer>(){{put("userId", 8); }}, -1, -2147483648));
  }
}
