/*
 * Fills the given map with the 37 activity routes of the "module_mine" group, one put per path,
 * each with -1 and Integer.MIN_VALUE as the last two arguments. Each key is the camel-case path
 * and each RouteMeta stores the lowercased form, so renaming a route means changing both strings;
 * for example, "/module_mine/openVip" is stored as "/module_mine/openvip". Declared extras range
 * from none (null) to seven on previewImage, and each call builds fresh extras maps. Because
 * Map.put replaces the value on an equal key, any other put of one of these keys into the same map
 * would overwrite the entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornelix.module_mine.activity.AboutUsActivity;
import com.nornelix.module_mine.activity.AlbumListActivity;
import com.nornelix.module_mine.activity.AuthApplyActivity;
import com.nornelix.module_mine.activity.BlacklistActivity;
import com.nornelix.module_mine.activity.CarAuthActivity;
import com.nornelix.module_mine.activity.CheckDetailInfomationActivity;
import com.nornelix.module_mine.activity.CheckSpouseSelectionStandardActivity;
import com.nornelix.module_mine.activity.EditDetailInfomationActivity;
import com.nornelix.module_mine.activity.EditInfomationActivity;
import com.nornelix.module_mine.activity.EditSpouseSelectionStandardActivity;
import com.nornelix.module_mine.activity.EduAuthActivity;
import com.nornelix.module_mine.activity.FeedbackActivity;
import com.nornelix.module_mine.activity.GetGoldCoinActivity;
import com.nornelix.module_mine.activity.HouseAuthActivity;
import com.nornelix.module_mine.activity.IncrementServiceActivity;
import com.nornelix.module_mine.activity.JobAuthActivity;
import com.nornelix.module_mine.activity.LetterDetailActivity;
import com.nornelix.module_mine.activity.LetterRecordActivity;
import com.nornelix.module_mine.activity.LogoutActivity;
import com.nornelix.module_mine.activity.MessageNotificationActivity;
import com.nornelix.module_mine.activity.ModifyPasswordActivity;
import com.nornelix.module_mine.activity.MyAccountActivity;
import com.nornelix.module_mine.activity.MyGiftActivity;
import com.nornelix.module_mine.activity.OpenVIPActivity;
import com.nornelix.module_mine.activity.PassLetterActivity;
import com.nornelix.module_mine.activity.PreviewImageActivity;
import com.nornelix.module_mine.activity.ReportActivity;
import com.nornelix.module_mine.activity.SayHelloActivity;
import com.nornelix.module_mine.activity.SelfIntroductionActivity;
import com.nornelix.module_mine.activity.SetLettersSampleActivity;
import com.nornelix.module_mine.activity.SetPasswordActivity;
import com.nornelix.module_mine.activity.SettingActivity;
import com.nornelix.module_mine.activity.TransactionRecordActivity;
import com.nornelix.module_mine.activity.VideoAuthActivity;
import com.nornelix.module_mine.activity.WebsiteActivity;
import com.nornelix.module_mine.activity.WechatAuthActivity;
import com.nornelix.module_mine.activity.WechatSettingActivity;

import java.util.Map;

/**
 * Implements the single loadInto hook of IRouteGroup. The class has no fields, so every effect of
 * a call lands in the map passed in.
 */
public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // aboutUs declares no extras. Every route in this file that declares none passes null rather
    // than an empty map.
    atlas.put("/module_mine/aboutUs", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/module_mine/aboutus", "module_mine", null, -1, -2147483648));
    // Each new HashMap<String, Integer>(){{...}} creates an anonymous HashMap subclass whose
    // instance initializer runs the puts, so the extras map is complete before RouteMeta.build
    // receives it. imageList uses code 9, which appears elsewhere only on previewImage's own
    // imageList. Both screens therefore declare the list under the same name and code.
    atlas.put("/module_mine/albumList", RouteMeta.build(RouteType.ACTIVITY, AlbumListActivity.class, "/module_mine/albumlist", "module_mine", new java.util.HashMap<String, Integer>(){{put("imageList", 9); }}, -1, -2147483648));
    atlas.put("/module_mine/authApply", RouteMeta.build(RouteType.ACTIVITY, AuthApplyActivity.class, "/module_mine/authapply", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/blacklist", RouteMeta.build(RouteType.ACTIVITY, BlacklistActivity.class, "/module_mine/blacklist", "module_mine", null, -1, -2147483648));
    // carAuth, checkDetailInfomation, checkSpouseSelectionStandard, eduAuth, houseAuth and jobAuth each
    // declare a single "user" extra of one shared type code. Extras are matched by name, so
    // callers must send that name exactly.
    atlas.put("/module_mine/carAuth", RouteMeta.build(RouteType.ACTIVITY, CarAuthActivity.class, "/module_mine/carauth", "module_mine", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_mine/checkDetailInfomation", RouteMeta.build(RouteType.ACTIVITY, CheckDetailInfomationActivity.class, "/module_mine/checkdetailinfomation", "module_mine", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_mine/checkSpouseSelectionStandard", RouteMeta.build(RouteType.ACTIVITY, CheckSpouseSelectionStandardActivity.class, "/module_mine/checkspouseselectionstandard", "module_mine", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    // editDetailInfomation, editInfomation and editSpouseSelectionStandard declare no extras,
    // unlike checkDetailInfomation and checkSpouseSelectionStandard above, which declare "user".
    atlas.put("/module_mine/editDetailInfomation", RouteMeta.build(RouteType.ACTIVITY, EditDetailInfomationActivity.class, "/module_mine/editdetailinfomation", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/editInfomation", RouteMeta.build(RouteType.ACTIVITY, EditInfomationActivity.class, "/module_mine/editinfomation", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/editSpouseSelectionStandard", RouteMeta.build(RouteType.ACTIVITY, EditSpouseSelectionStandardActivity.class, "/module_mine/editspouseselectionstandard", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/eduAuth", RouteMeta.build(RouteType.ACTIVITY, EduAuthActivity.class, "/module_mine/eduauth", "module_mine", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_mine/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/module_mine/feedback", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/getGoldCoin", RouteMeta.build(RouteType.ACTIVITY, GetGoldCoinActivity.class, "/module_mine/getgoldcoin", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/houseAuth", RouteMeta.build(RouteType.ACTIVITY, HouseAuthActivity.class, "/module_mine/houseauth", "module_mine", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_mine/incrementService", RouteMeta.build(RouteType.ACTIVITY, IncrementServiceActivity.class, "/module_mine/incrementservice", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/jobAuth", RouteMeta.build(RouteType.ACTIVITY, JobAuthActivity.class, "/module_mine/jobauth", "module_mine", new java.util.HashMap<String, Integer>(){{put("user", 11); }}, -1, -2147483648));
    // letterDetail declares two extras with different codes: "type" with code 3 and "user" with
    // code 11. The order of the puts inside the initializer has no effect, because the result is a
    // HashMap keyed by name.
    atlas.put("/module_mine/letterDetail", RouteMeta.build(RouteType.ACTIVITY, LetterDetailActivity.class, "/module_mine/letterdetail", "module_mine", new java.util.HashMap<String, Integer>(){{put("type", 3); put("user", 11); }}, -1, -2147483648));
    atlas.put("/module_mine/letterRecord", RouteMeta.build(RouteType.ACTIVITY, LetterRecordActivity.class, "/module_mine/letterrecord", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/logout", RouteMeta.build(RouteType.ACTIVITY, LogoutActivity.class, "/module_mine/logout", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/messageNotification", RouteMeta.build(RouteType.ACTIVITY, MessageNotificationActivity.class, "/module_mine/messagenotification", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/modifyPassword", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/module_mine/modifypassword", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/myAccount", RouteMeta.build(RouteType.ACTIVITY, MyAccountActivity.class, "/module_mine/myaccount", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/myGift", RouteMeta.build(RouteType.ACTIVITY, MyGiftActivity.class, "/module_mine/mygift", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/openVip", RouteMeta.build(RouteType.ACTIVITY, OpenVIPActivity.class, "/module_mine/openvip", "module_mine", null, -1, -2147483648));
    // passLetter, and report below, declare a value named "userId" with code 8 rather than the
    // "user" extra with code 11 used by the auth and check routes. A caller moving between these
    // screens must switch both the name and the kind of value it passes.
    atlas.put("/module_mine/passLetter", RouteMeta.build(RouteType.ACTIVITY, PassLetterActivity.class, "/module_mine/passletter", "module_mine", new java.util.HashMap<String, Integer>(){{put("userId", 8); }}, -1, -2147483648));
    // previewImage declares seven extras. LEFT, TOP, WIDTH, HEIGHT and mCurrentIndex take code 3,
    // showDelete takes code 0 (the only code 0 in this file) and imageList takes code 9. HashMap
    // keeps no insertion order, so iterating these names may not follow the put order shown.
    atlas.put("/module_mine/previewImage", RouteMeta.build(RouteType.ACTIVITY, PreviewImageActivity.class, "/module_mine/previewimage", "module_mine", new java.util.HashMap<String, Integer>(){{put("LEFT", 3); put("TOP", 3); put("showDelete", 0); put("WIDTH", 3); put("HEIGHT", 3); put("mCurrentIndex", 3); put("imageList", 9); }}, -1, -2147483648));
    atlas.put("/module_mine/report", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/module_mine/report", "module_mine", new java.util.HashMap<String, Integer>(){{put("userId", 8); }}, -1, -2147483648));
    atlas.put("/module_mine/sayHello", RouteMeta.build(RouteType.ACTIVITY, SayHelloActivity.class, "/module_mine/sayhello", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/selfIntroduction", RouteMeta.build(RouteType.ACTIVITY, SelfIntroductionActivity.class, "/module_mine/selfintroduction", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/setLettersSample", RouteMeta.build(RouteType.ACTIVITY, SetLettersSampleActivity.class, "/module_mine/setletterssample", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/setPassword", RouteMeta.build(RouteType.ACTIVITY, SetPasswordActivity.class, "/module_mine/setpassword", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/module_mine/setting", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/transactionRecord", RouteMeta.build(RouteType.ACTIVITY, TransactionRecordActivity.class, "/module_mine/transactionrecord", "module_mine", null, -1, -2147483648));
    // videoAuth is the only route here whose code-11 extra is named "video" rather than "user".
    atlas.put("/module_mine/videoAuth", RouteMeta.build(RouteType.ACTIVITY, VideoAuthActivity.class, "/module_mine/videoauth", "module_mine", new java.util.HashMap<String, Integer>(){{put("video", 11); }}, -1, -2147483648));
    // website declares title and content, both with code 8. The app group's webview route also
    // declares title with code 8, but declares url in place of content.
    atlas.put("/module_mine/website", RouteMeta.build(RouteType.ACTIVITY, WebsiteActivity.class, "/module_mine/website", "module_mine", new java.util.HashMap<String, Integer>(){{put("title", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/module_mine/wechatAuth", RouteMeta.build(RouteType.ACTIVITY, WechatAuthActivity.class, "/module_mine/wechatauth", "module_mine", null, -1, -2147483648));
    // The puts run in key order, ending with wechatAuth and wechatSetting, which declare no
    // extras. Every key in this file is distinct, so the order has no effect on the filled map.
    atlas.put("/module_mine/wechatSetting", RouteMeta.build(RouteType.ACTIVITY, WechatSettingActivity.class, "/module_mine/wechatsetting", "module_mine", null, -1, -2147483648));
  }
}
