/*
 * Adds the six activity routes of the "module_chat" group to the given map, keyed by camel-case
 * path, with the lowercased path stored inside each RouteMeta. Three routes declare one named
 * extra each: chatPreviewImage, likeRecord and p2pSession. The other three pass null instead of an
 * extras map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvafen.module_chat.activity.AddedWechatRecordActivity;
import com.norvafen.module_chat.activity.InvitedRecordActivity;
import com.norvafen.module_chat.activity.LikeRecordActivity;
import com.norvafen.module_chat.activity.P2pSessionActivity;
import com.norvafen.module_chat.activity.PreviewImageActivity;
import com.norvafen.module_chat.activity.ReadMeActivity;

import java.util.Map;

public class ARouter$$Group$$module_chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_chat/addedWechatRecord", RouteMeta.build(RouteType.ACTIVITY, AddedWechatRecordActivity.class, "/module_chat/addedwechatrecord", "module_chat", null, -1, -2147483648));
    // This PreviewImageActivity comes from the chat package and is a different class from the
    // same-named one routed at "/module_mine/previewImage". The two routes differ in path, group
    // and declared extras.
    atlas.put("/module_chat/chatPreviewImage", RouteMeta.build(RouteType.ACTIVITY, PreviewImageActivity.class, "/module_chat/chatpreviewimage", "module_chat", new java.util.HashMap<String, Integer>(){{put("imageUrl", 8); }}, -1, -2147483648));
    atlas.put("/module_chat/invitedRecord", RouteMeta.build(RouteType.ACTIVITY, InvitedRecordActivity.class, "/module_chat/invitedrecord", "module_chat", null, -1, -2147483648));
    atlas.put("/module_chat/likeRecord", RouteMeta.build(RouteType.ACTIVITY, LikeRecordActivity.class, "/module_chat/likerecord", "module_chat", new java.util.HashMap<String, Integer>(){{put("flag", 3); }}, -1, -2147483648));
    // The "user" extra uses type code 11, the same code given to every "user" extra in the home
    // and mine groups.
    atlas.put("/module_chat/p2pSession", RouteMeta.build(RouteType.ACTIVITY, P2pSessionActivity.class, "/module_chat/p2psession", "module_chat", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_chat/readMe", RouteMeta.build(RouteType.ACTIVITY, ReadMeActivity.class, "/module_chat/readme", "module_chat", null, -1, -2147483648));
  }
}
