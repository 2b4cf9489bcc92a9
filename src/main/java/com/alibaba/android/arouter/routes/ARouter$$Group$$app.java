/*
 * Fills a caller-supplied map with the thirteen activity destinations of the "app" group, one
 * entry per path. The single method only writes to the map: it reads nothing from it and keeps no
 * state. Each call therefore builds fresh extras maps and can fill the same table again. Each
 * entry pairs a lookup key with a RouteMeta that holds the target class, a lowercased copy of the
 * path, the group name and a map of named extras with their type codes. Every route gets the same
 * last two arguments, -1 and -2147483648 (Integer.MIN_VALUE).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nornelix.zhencheng.vip.activity.AuthCodeLoginActivity;
import com.nornelix.zhencheng.vip.activity.CommitAuthApplicationActivity;
import com.nornelix.zhencheng.vip.activity.CustomWebView;
import com.nornelix.zhencheng.vip.activity.EditBasicInfomationActivity;
import com.nornelix.zhencheng.vip.activity.ForgetPasswordActivity;
import com.nornelix.zhencheng.vip.activity.IdentityAuthActivity;
import com.nornelix.zhencheng.vip.activity.LoginOrStrollAroundActivity;
import com.nornelix.zhencheng.vip.activity.MainActivity;
import com.nornelix.zhencheng.vip.activity.OneClickLoginActivity;
import com.nornelix.zhencheng.vip.activity.PasswordLoginActivity;
import com.nornelix.zhencheng.vip.activity.RegisterActivity;
import com.nornelix.zhencheng.vip.activity.SexSelectionActivity;
import com.nornelix.zhencheng.vip.authentication.RealNameAuthenticationActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep their mixed case while the third argument is lowercased, as with key
    // "/app/authCodeLogin" against "/app/authcodelogin" on the next line. A String-keyed lookup in
    // this map is case-sensitive, so only the camel-case form finds the entry. For this webview
    // route the two forms happen to be identical.
    atlas.put("/app/activity_webview", RouteMeta.build(RouteType.ACTIVITY, CustomWebView.class, "/app/activity_webview", "app", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/app/authCodeLogin", RouteMeta.build(RouteType.ACTIVITY, AuthCodeLoginActivity.class, "/app/authcodelogin", "app", null, -1, -2147483648));
    atlas.put("/app/commitAuthApplication", RouteMeta.build(RouteType.ACTIVITY, CommitAuthApplicationActivity.class, "/app/commitauthapplication", "app", new java.util.HashMap<String, Integer>(){{put("flag", 3); }}, -1, -2147483648));
    atlas.put("/app/editBasicInfomation", RouteMeta.build(RouteType.ACTIVITY, EditBasicInfomationActivity.class, "/app/editbasicinfomation", "app", null, -1, -2147483648));
    atlas.put("/app/forgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/app/forgetpassword", "app", null, -1, -2147483648));
    atlas.put("/app/identityAuth", RouteMeta.build(RouteType.ACTIVITY, IdentityAuthActivity.class, "/app/identityauth", "app", new java.util.HashMap<String, Integer>(){{put("flag", 3); }}, -1, -2147483648));
    atlas.put("/app/loginOrStrollAround", RouteMeta.build(RouteType.ACTIVITY, LoginOrStrollAroundActivity.class, "/app/loginorstrollaround", "app", null, -1, -2147483648));
    // The main route declares three extras: two take code 3, like the flag extras above, and the
    // third takes code 8, like the webview route's title and url.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", new java.util.HashMap<String, Integer>(){{put("loadUserInfo", 3); put("/app/commitAuthApplication", 8); put("checkedMenuPosition", 3); }}, -1, -2147483648));
    atlas.put("/app/oneClickLogin", RouteMeta.build(RouteType.ACTIVITY, OneClickLoginActivity.class, "/app/oneclicklogin", "app", null, -1, -2147483648));
    atlas.put("/app/passwordLogin", RouteMeta.build(RouteType.ACTIVITY, PasswordLoginActivity.class, "/app/passwordlogin", "app", null, -1, -2147483648));
    // realNameAuth targets a class from the authentication package rather than the activity
    // package, but its key, path and group all still use "app".
    atlas.put("/app/realNameAuth", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthenticationActivity.class, "/app/realnameauth", "app", null, -1, -2147483648));
    atlas.put("/app/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/app/register", "app", null, -1, -2147483648));
    atlas.put("/app/sexSelection", RouteMeta.build(RouteType.ACTIVITY, SexSelectionActivity.class, "/app/sexselection", "app", null, -1, -2147483648));
  }
}
