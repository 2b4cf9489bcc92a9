/*
 * Adds three activity routes of the "module_media" group to the given map. Paths here run deeper
 * than two segments, as in "/module_media/video/selector/video_data", yet the group argument is
 * still just "module_media", matching the first segment only. These paths are already all
 * lowercase, so each key and its stored path are identical.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.project.module_media_select.VideoPreviewActivity;
import com.project.module_media_select.camera.CameraActivity;
import com.project.module_media_select.selector.VideoSelectorActivity;

import java.util.Map;

public class ARouter$$Group$$module_media implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_media/camera/camera_activity", RouteMeta.build(RouteType.ACTIVITY, CameraActivity.class, "/module_media/camera/camera_activity", "module_media", new java.util.HashMap<String, Integer>(){{put("CaptureMode", 3); }}, -1, -2147483648));
    atlas.put("/module_media/video/selector/video_data", RouteMeta.build(RouteType.ACTIVITY, VideoSelectorActivity.class, "/module_media/video/selector/video_data", "module_media", null, -1, -2147483648));
    // videoPath carries code 8, the same code as the app group's title and url extras.
    atlas.put("/module_media/video/video_preview", RouteMeta.build(RouteType.ACTIVITY, VideoPreviewActivity.class, "/module_media/video/video_preview", "module_media", new java.util.HashMap<String, Integer>(){{put("videoPath", 8); }}, -1, -2147483648));
  }
}
