// Stand-in for the app's backend, which cannot be had here: a small working server on a loopback port.
// It starts empty and computes every reply from what earlier calls stored; configuration (dictionaries, products,
// gifts, banners, thresholds) comes from config.json beside it. SMS cannot be sent: each code is printed on the
// console and kept for smsCode(). Payments are marked paid only by the provider's notification (/notify/*), which
// no billing stand-in sends; certifications wait for the staff's review (/review), which only a test or a person sends. It also answers Qiniu's form upload and the IM stand-in's login and poll.
package com.nornelix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One HTTP context sends every request to handle, which routes by path. Endpoints live in the apis
 * map, filled once by registerApis before start. Each Api gets the parsed body and the caller's
 * user record, found by bearer token. It returns the reply's data or throws a Refusal, and handle
 * wraps either in a {code, message, data} object. All state lives in the in-memory maps and lists
 * below, so nothing survives a new instance.
 */
public class BackendServer {
    /** A refusal: the reply's code and message. */
    static class Refusal extends Exception {
        /**
         * Goes into the reply's code field while the HTTP status stays 200 (see handle), so the
         * app tells a refusal by this code alone, e.g. 419 from need when nobody is signed in.
         */
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One endpoint: body is the request's JSON object (an empty one when the request has no body),
     * and me is the caller's stored user record, or null when the token is missing or unknown; the
     * returned value becomes the reply's data.
     */
    interface Api {
        Object call(JSONObject body, JSONObject me) throws Refusal;
    }

    private final HttpServer http;
    private final JSONObject config;
    /** The app's province data (province.json): each id's map of the ids under it to their names. */
    private final JSONObject provinces;
    /**
     * Used only for the six-digit SMS codes made by getAuthCode.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Uploaded files are written here under their upload key as file name, and handle serves them
     * under /files/; each server gets a new directory.
     */
    private final Path files = Files.createTempDirectory("backend-files");
    /**
     * Endpoint name (the last path segment) to its handler; a later put under the same name
     * replaces the earlier one.
     */
    private final Map<String, Api> apis = new HashMap<>();
    /**
     * userId to the live user record; the APIs change these records in place, and replies hand out
     * copies made by labelled or profile.
     */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /**
     * Phone number to userId, filled by register and emptied for an account by cancelAccount,
     * which lets that phone register again.
     */
    private final Map<String, String> phoneUsers = new ConcurrentHashMap<>();
    /**
     * Token to userId; signIn and logout remove a user's old entry, so each user holds at most one
     * token.
     */
    private final Map<String, String> tokenUsers = new ConcurrentHashMap<>();
    /**
     * userId to password, set only by updatePassword; register stores none, so password login
     * (loginType 1) fails until one is set.
     */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /**
     * Phone to the last code sent to it: a new code replaces the old, and checkCode removes it
     * after one successful use.
     */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /**
     * Tokens handed out by getQiNiuToken; upload accepts a form only with one of these, and none
     * is ever removed, so one token serves many uploads.
     */
    private final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    /**
     * orderSn to order, made by getPayOrder and marked paid by notifyPaid.
     */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /**
     * userId to the ids that user likes; profile turns membership into heartStatus.
     */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /**
     * userId to the ids that user blocked; others, getDynamicList and the IM send honour blocks in
     * the directions they check.
     */
    private final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    /**
     * userId to the ids whose WeChat that user has already downloaded; a repeat download in active
     * type 6 costs nothing.
     */
    private final Map<String, Set<String>> wechatDownloads = new ConcurrentHashMap<>();
    /**
     * Read and copied under synchronized(reports); report appends under the same lock.
     */
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    /** Per user, the coin records and the recharge records (paid orders), newest last. */
    private final Map<String, List<JSONObject>> coinRecords = new ConcurrentHashMap<>();
    /**
     * Both maps hold the synchronized lists that transaction creates on first use.
     */
    private final Map<String, List<JSONObject>> rechargeRecords = new ConcurrentHashMap<>();
    /** What users did to each other, newest last: {kind: like, invite, wechat, look or letter; from; to; value; time}. */
    private final List<JSONObject> records = new ArrayList<>();
    /**
     * Every IM message sent, oldest first; history filters it by the pair of accounts, and
     * cancelAccount drops an account's messages.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    /**
     * Moments, newest first (addDynamic inserts at index 0); each holds a likers set and a replies
     * array, which getDynamicList turns into counts; accessed under synchronized(dynamics).
     */
    private final List<JSONObject> dynamics = new ArrayList<>();
    /**
     * Account to its current IM session; a login replaces it, after which the older session's poll
     * reports KICKOUT.
     */
    private final Map<String, String> imSessions = new ConcurrentHashMap<>();
    /**
     * Per account, JSON texts queued by notifyUser; only the current session's poll takes and
     * clears them.
     */
    private final Map<String, List<String>> imNotifications = new ConcurrentHashMap<>();
    /**
     * Per recipient, the messages sent to them since their current session last polled.
     */
    private final Map<String, List<JSONObject>> imMessages = new ConcurrentHashMap<>();
    /** Per account, how many of each other account's messages it has not read. */
    private final Map<String, Map<String, Integer>> unread = new ConcurrentHashMap<>();
    /** Per author, the likes and replies on their moments since they last read them. */
    private final Map<String, Integer> dynamicUnread = new ConcurrentHashMap<>();
    /**
     * User ids count up from 10001, and register copies each into memID.
     */
    private int nextUserId = 10001;
    /**
     * Moment ids count up from 1, as text.
     */
    private int nextDynamicId = 1;

    /**
     * Reads config.json and province.json from the class path; when either is missing,
     * getResourceAsStream gives null and the constructor fails with a NullPointerException.
     */
    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/config.json")) {
            config = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/province.json")) {
            provinces = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Binds the loopback address only; port 0 takes a free port, which url() then reports.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor is set, so the JDK's HttpServer runs every exchange on its own dispatcher
        // thread; registerApis runs before start, so the map is complete before the first request.
        http.createContext("/", this::handle);
        registerApis();
        http.start();
    }

    /** This server's address, for the app's "zhencheng.backend" setting. */
    public String url() {
        // Reads the bound port from the server, so it is right also when the constructor was given
        // 0.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code made for a phone number (printed on the console, as no SMS can be sent). */
    public String smsCode(String phone) {
        // Null before any code was made for the phone, and again once checkCode has used it up.
        return smsCodes.get(phone);
    }

    /** The reports users sent (a copy), oldest first. */
    public List<JSONObject> reports() {
        synchronized (reports) {
            // The copy is made under the lock, so the caller can iterate it while requests keep
            // adding.
            return new ArrayList<>(reports);
        }
    }

    /** The feedback users sent (a copy), oldest first. */
    public List<JSONObject> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges; the stored state stays in
        // this object but is no longer served.
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, else 8080; an argument that is not a number ends
        // with NumberFormatException.
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + server.url());
    }

    /**
     * The order of the checks matters: /files/ downloads first, then a POST to the root (a form
     * upload), and every other path is a JSON call. The body is read in full before routing.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] request = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/files/")) {
                // Normalizing and then checking startsWith(files) keeps the lookup inside the
                // upload directory; a key such as ../x falls through to the class-path lookup
                // below.
                Path file = files.resolve(path.substring("/files/".length())).normalize();
                if (!file.startsWith(files) || !Files.isRegularFile(file)) {
                    // Files not uploaded come from the class path, which is how getGiftList's
                    // gift_<giftId>.png addresses are served when no such upload exists.
                    InputStream art = BackendServer.class.getResourceAsStream("/" + path.substring("/files/".length()));
                    if (art == null) {
                        send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    send(exchange, 200, art.readAllBytes());
                    return;
                }
                send(exchange, 200, Files.readAllBytes(file));
            } else if (path.equals("/") && "POST".equals(exchange.getRequestMethod())) {
                upload(exchange, request);
            } else {
                // Only the last segment names the endpoint, so /api/user/login and /login reach
                // the same login handler.
                String name = path.substring(path.lastIndexOf('/') + 1);
                // A body that is not a JSON object makes parseObject throw a RuntimeException,
                // which is answered with 500 below.
                JSONObject body = request.length == 0 ? new JSONObject() : JSON.parseObject(new String(request, StandardCharsets.UTF_8));
                JSONObject reply = new JSONObject();
                try {
                    // Checked in this order: /notify/ prefix, exact /review, then /im/, else the
                    // API map. The first three need no token and take their user from the body.
                    Object data = path.startsWith("/notify/") ? notifyPaid(body) : path.equals("/review") ? review(body)
                            : path.startsWith("/im/") ? im(name, body) : api(name, exchange, body);
                    // On success fastjson leaves a null data out of the JSON text, so calls
                    // returning null reply with code and message only.
                    reply.put("code", 200);
                    reply.put("message", "成功");
                    reply.put("data", data);
                } catch (Refusal refusal) {
                    reply.put("code", refusal.code);
                    reply.put("message", refusal.getMessage());
                }
                send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        // The length is known before writing; close ends the exchange, so each call to send must
        // be the exchange's last step.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object api(String name, HttpExchange exchange, JSONObject body) throws Refusal {
        Api api = apis.get(name);
        // An unknown name is refused with 404 before the token is looked at.
        if (api == null) {
            throw new Refusal(404, "没有这个接口：" + name);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Takes the text after the last space, so both "Bearer <token>" and a bare token work.
        String token = auth == null ? null : auth.substring(auth.lastIndexOf(' ') + 1);
        // An unknown or replaced token gives null rather than a refusal; each API then decides
        // through need whether it needs a user, so allConfig, checkVersion, getBanner, recommend
        // and getHomeData also answer visitors.
        JSONObject me = token == null || !tokenUsers.containsKey(token) ? null : users.get(tokenUsers.get(token));
        return api.call(body, me);
    }

    /**
     * Turns a missing caller into refusal 419, and otherwise returns the caller so that calls can
     * chain on it.
     */
    private static JSONObject need(JSONObject me) throws Refusal {
        if (me == null) {
            throw new Refusal(419, "请先登录");
        }
        return me;
    }

    /**
     * Null or empty gives 400 with the given message; fastjson's getString turns a number into its
     * text, so numeric values pass.
     */
    private static String required(JSONObject body, String key, String message) throws Refusal {
        String value = body.getString(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, message);
        }
        return value;
    }

    // region accounts

    private void registerApis() {
        // codeType 1 (registration) needs a new phone; any other type needs a registered one, so
        // codes for login and password reset go only to known phones.
        apis.put("getAuthCode", (body, me) -> {
            String phone = required(body, "phoneNumber", "请输入手机号");
            if (body.getIntValue("codeType") == 1 && phoneUsers.containsKey(phone)) {
                throw new Refusal(400, "该手机号已注册");
            }
            if (body.getIntValue("codeType") != 1 && !phoneUsers.containsKey(phone)) {
                throw new Refusal(400, "该手机号未注册");
            }
            // Uniform in 0 to 999999 and zero-padded, e.g. 42 becomes "000042".
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        apis.put("register", (body, me) -> {
            // The code is checked and used up before the phone check, so a refusal for a taken
            // phone still uses up the code.
            String phone = checkCode(body.getString("phoneNumber"), body.getString("authCode"));
            if (phoneUsers.containsKey(phone)) {
                throw new Refusal(400, "该手机号已注册");
            }
            JSONObject user = new JSONObject();
            user.put("userId", String.valueOf(nextUserId++));
            user.put("memID", user.getString("userId"));
            user.put("tokenHead", "Bearer");
            user.put("imToken", UUID.randomUUID().toString());
            // Every status and counter starts at 0; elsewhere a status of 5 means waiting for
            // review, 1 passed and 2 failed.
            for (String key : new String[]{"baseInfoStatus", "depositStatus", "identityStatus", "avatarStatus", "faceStatus",
                    "vipStatus", "wxStatus", "occuStatus", "educationStatus", "buyCarStatus", "buyHouseStatus", "goldCoin",
                    "choiceProp", "detailsProp", "wxFreeNum", "choAgeLess", "choAgeGreater", "choHeightLess", "choHeightGreater",
                    "choIncomeLess", "choIncomeGreater"}) {
                user.put(key, 0);
            }
            user.put("uinfoFlag", false);
            // A videoStatus of 0 makes profile leave the video out until updateVideo replaces this
            // object.
            user.put("video", JSON.parseObject("{\"videoStatus\":0}"));
            user.put("albums", new JSONArray());
            user.put("receivedGifts", new JSONArray());
            users.put(user.getString("userId"), user);
            phoneUsers.put(phone, user.getString("userId"));
            // Registration also signs the user in and returns the labelled record with its token.
            return signIn(user);
        });
        apis.put("login", (body, me) -> {
            String phone = required(body, "username", "请输入手机号");
            String userId = phoneUsers.get(phone);
            // loginType 1 checks the stored password; any other type treats the password field as
            // the SMS code.
            if (body.getIntValue("loginType") == 1) {
                if (userId == null || !body.getString("password").equals(passwords.get(userId))) {
                    throw new Refusal(400, "手机号或密码错误");
                }
            } else {
                // The code is used up before the unregistered check, though getAuthCode makes
                // login codes only for registered phones.
                checkCode(phone, body.getString("password"));
                if (userId == null) {
                    throw new Refusal(400, "该手机号未注册");
                }
            }
            return signIn(users.get(userId));
        });
        apis.put("oauth", (body, me) -> {
            // Always refused, whatever the body holds.
            throw new Refusal(400, "本机号码无法认证，请使用验证码登录");
        });
        apis.put("updatePassword", (body, me) -> {
            // Type 1 changes the signed-in user's password against the old one; any other type
            // resets it by phone and SMS code, without a token.
            if (body.getIntValue("type") == 1) {
                String myId = need(me).getString("userId");
                if (!String.valueOf(passwords.get(myId)).equals(body.getString("oldPassword"))) {
                    throw new Refusal(400, "原密码错误");
                }
                passwords.put(myId, required(body, "password", "请输入新密码"));
                return null;
            }
            String userId = phoneUsers.get(checkCode(body.getString("phoneNumber"), body.getString("authCode")));
            if (userId == null) {
                throw new Refusal(400, "该手机号未注册");
            }
            passwords.put(userId, required(body, "password", "请输入密码"));
            return null;
        });
        apis.put("logout", (body, me) -> {
            // Removes the token entry, which also drops the "token" kept in the record from
            // resolving; the record's field stays as it was.
            tokenUsers.values().remove(need(me).getString("userId"));
            return null;
        });
        apis.put("getUserInfo", (body, me) -> {
            String userId = body.getString("userId");
            // Short-circuit: with no userId the caller's own record is returned, and otherwise
            // need(me) runs inside equals, so me is non-null for the checks below.
            if (userId == null || userId.equals(need(me).getString("userId"))) {
                // Own record through labelled keeps token and imToken, unlike profile.
                return labelled(need(me));
            }
            JSONObject other = users.get(userId);
            if (other == null) {
                throw new Refusal(400, "用户不存在");
            }
            // Viewing someone else needs the viewer's own avatar passed (415), identity passed
            // (416) and an introduction (417), checked in that order.
            if (me.getIntValue("avatarStatus") != 1) {
                throw new Refusal(415, "您的头像未审核通过");
            }
            if (me.getIntValue("identityStatus") != 1) {
                throw new Refusal(416, "您还未实名认证");
            }
            if (me.getString("introduce") == null || me.getString("introduce").isEmpty()) {
                throw new Refusal(417, "您还未填写自我介绍");
            }
            // record replaces this viewer's earlier look at the same user, so the look list holds
            // each viewer once, with the latest time.
            record("look", me.getString("userId"), userId, 0);
            return profile(other, me);
        });
        apis.put("updateBaseInfo", (body, me) -> {
            if (body.getString("birthday") != null) {
                // Parsed as an ISO date (yyyy-MM-dd); age is whole years up to today and is stored
                // once, with nothing recomputing it later. A bad birthday refuses before any field
                // is stored.
                try {
                    need(me).put("age", java.time.Period.between(java.time.LocalDate.parse(body.getString("birthday")), java.time.LocalDate.now()).getYears());
                } catch (java.time.format.DateTimeParseException e) {
                    throw new Refusal(400, "请选择生日");
                }
            }
            // Covers the case with no birthday, where need has not yet run.
            need(me);
            for (String key : new String[]{"birthday", "city", "hometown", "exDateOfMarri", "gender", "height", "incomeGreater",
                    "incomeLess", "nickname", "introduce", "constellation", "letterSample", "wxNumber", "wxUpLowerStatus"}) {
                // Only listed keys are copied; a key present with a null value stores null.
                if (body.containsKey(key)) {
                    me.put(key, body.get(key));
                }
            }
            if (body.getString("avatarUrl") != null) {
                me.put("avatarUrl", fileUrl(body.getString("avatarUrl")));
                // The avatar passes at once on upload, with no wait for review.
                me.put("avatarStatus", 1);
            }
            // baseInfoStatus becomes 1 once nickname, gender and birthday are all set, and nothing
            // here sets it back to 0.
            if (me.getString("nickname") != null && me.get("gender") != null && me.getString("birthday") != null) {
                me.put("baseInfoStatus", 1);
            }
            return null;
        });
        apis.put("updateAlbum", (body, me) -> {
            // Upload keys become addresses and are appended, so a repeat key gives a duplicate
            // entry.
            need(me).getJSONArray("albums").addAll(fileUrls(body.getJSONArray("albumList")));
            return null;
        });
        apis.put("deleteAlbum", (body, me) -> {
            // The photo must equal the stored address (the full URL, not the upload key); only the
            // first match is removed.
            if (!need(me).getJSONArray("albums").remove(body.getString("photo"))) {
                throw new Refusal(400, "照片不存在");
            }
            return null;
        });
        apis.put("faceAuth", (body, me) -> {
            need(me).put("authFace", fileUrl(required(body, "authFace", "请上传人脸照片")));
            // Stays 5 (waiting) until review with item face settles it.
            me.put("faceStatus", 5);
            return null;
        });
        apis.put("updateDetailInfo", (body, me) -> {
            // detailsProp: the share of the details filled, in percent.
            String[] details = {"education", "maritalStatus", "childSituation", "carHouse", "familyRank", "parentSituation",
                    "datingMode", "smokingStatus", "drinking"};
            int filled = 0;
            for (String key : details) {
                if (body.containsKey(key)) {
                    need(me).put(key, body.getString(key));
                }
                // Counts fields stored earlier too: e.g. 3 of the 9 set gives 3 * 100 / 9 = 33,
                // with integer division.
                filled += me.getString(key) == null ? 0 : 1;
            }
            me.put("detailsProp", filled * 100 / details.length);
            return null;
        });
        apis.put("updateChoiceInfo", (body, me) -> {
            // choiceProp: the share of the mate standard's ranges set at both ends, in percent.
            String[] ranges = {"choAge", "choHeight", "choIncome", "choEducation"};
            int set = 0;
            for (String range : ranges) {
                boolean unset = false;
                for (String end : new String[]{"Less", "Greater"}) {
                    if (body.containsKey(range + end)) {
                        need(me).put(range + end, body.get(range + end));
                    }
                    String value = need(me).getString(range + end);
                    // An end stored as 0, as register stores for the age, height and income ends,
                    // counts as unset, like a missing one.
                    unset |= value == null || value.equals("0");
                }
                set += unset ? 0 : 1;
            }
            // E.g. age and height set at both ends gives 2 * 100 / 4 = 50.
            me.put("choiceProp", set * 100 / ranges.length);
            return null;
        });
        apis.put("identityAuth", (body, me) -> {
            // Both photos must be present; identity and face then wait together, and review with
            // item identity settles both.
            required(body, "idcardFront", "请上传身份证");
            required(body, "authFace", "请上传人脸照片");
            need(me).put("identityStatus", 5);
            me.put("faceStatus", 5);
            return null;
        });
        apis.put("wechatAuth", (body, me) -> {
            need(me).put("wxCertPhotos", fileUrls(body.getJSONArray("certPhotos")));
            me.put("wxStatus", 5);
            return null;
        });
        // Makes occuAuth, educationAuth, buyCarAuth and buyHouseAuth, each setting its own kind's
        // fields.
        for (String kind : new String[]{"occu", "education", "buyCar", "buyHouse"}) {
            // A proof and its details (fields named after the kind, e.g. buyCarBrand) wait for review.
            apis.put(kind + "Auth", (body, me) -> {
                need(me).put(kind + "CertPhotos", fileUrls(body.getJSONArray("certPhotos")));
                body.forEach((key, value) -> {
                    if (key.startsWith(kind)) {
                        me.put(key, value);
                    }
                });
                me.put(kind + "Status", 5);
                // The audit time's key capitalizes the kind, e.g. buyCar gives gmtAuditBuyCar.
                me.put("gmtAudit" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1), System.currentTimeMillis());
                return null;
            });
        }
        apis.put("updateVideo", (body, me) -> {
            // The video arrives as a JSON text inside the body; the new object replaces the whole
            // old one and waits for review with item video.
            JSONObject video = JSON.parseObject(body.getString("video"));
            video.put("url", fileUrl(video.getString("url")));
            video.put("coverUrl", fileUrl(video.getString("coverUrl")));
            video.put("videoStatus", 5);
            need(me).put("video", video);
            return null;
        });
        apis.put("clickCompleteInfo", (body, me) -> {
            // Only checks that the caller is signed in.
            need(me);
            return null;
        });
        apis.put("getAccountInfo", (body, me) -> {
            JSONObject account = new JSONObject();
            account.put("goldCoin", need(me).getIntValue("goldCoin"));
            account.put("vipStatus", me.getIntValue("vipStatus"));
            return account;
        });
        apis.put("getSwitchConfig", (body, me) -> {
            JSONObject mine = need(me).getJSONObject("switchConfig");
            JSONArray switches = new JSONArray();
            for (Object one : config.getJSONArray("switches")) {
                JSONObject item = (JSONObject) ((JSONObject) one).clone();
                // A switch the user never set counts as 1 (on); e.g. after updateSwitchConfig with
                // status 0 for that type it shows 0.
                item.put("status", mine == null || !mine.containsKey(item.getString("type")) ? 1 : mine.getIntValue(item.getString("type")));
                switches.add(item);
            }
            return switches;
        });
        apis.put("updateSwitchConfig", (body, me) -> {
            if (need(me).getJSONObject("switchConfig") == null) {
                // The user's switch map is made on first use.
                me.put("switchConfig", new JSONObject());
            }
            // Any type is stored, but getSwitchConfig shows only the types in config; a missing
            // status stores 0.
            me.getJSONObject("switchConfig").put(required(body, "type", "没有这个开关"), body.getIntValue("status"));
            return null;
        });
        apis.put("feedback", (body, me) -> {
            JSONObject feedback = new JSONObject();
            feedback.put("from", need(me).getString("userId"));
            feedback.put("content", required(body, "content", "请输入反馈内容"));
            synchronized (feedbacks) {
                feedbacks.add(feedback);
            }
            return null;
        });
        apis.put("cancelAccount", (body, me) -> {
            // A reason must be present.
            required(body, "reason", "请填写注销原因");
            String myId = need(me).getString("userId");
            // With the user and token entries gone, the token stops working at once, and the IM
            // calls of this account are refused as an unknown account.
            users.remove(myId);
            phoneUsers.values().remove(myId);
            tokenUsers.values().remove(myId);
            passwords.remove(myId);
            imSessions.remove(myId);
            // The account's moments, replies, records and messages go with it.
            synchronized (dynamics) {
                dynamics.removeIf(dynamic -> myId.equals(dynamic.getString("userId")));
                dynamics.forEach(dynamic -> dynamic.getJSONArray("replies").removeIf(reply -> myId.equals(((JSONObject) reply).getString("from"))));
            }
            synchronized (records) {
                records.removeIf(record -> myId.equals(record.getString("from")) || myId.equals(record.getString("to")));
            }
            synchronized (messages) {
                messages.removeIf(message -> myId.equals(message.getString("fromAccount")) || myId.equals(message.getString("sessionId")));
            }
            return null;
        });
        // Each group adds its own names; a repeat name would replace the handler put here.
        registerConfigApis();
        registerSocialApis();
        registerPayApis();
    }

    private String checkCode(String phone, String code) throws Refusal {
        // The code must equal the last one sent to this phone; a wrong guess leaves it in place,
        // while a match uses it up and returns the phone for chaining.
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(400, "验证码错误");
        }
        smsCodes.remove(phone);
        return phone;
    }

    private JSONObject signIn(JSONObject user) {
        // A new token each time, with the previous one dropped, so signing in again signs out the
        // earlier client.
        String token = UUID.randomUUID().toString();
        tokenUsers.values().remove(user.getString("userId"));
        tokenUsers.put(token, user.getString("userId"));
        // Kept in the record so that labelled's copy carries it back to the app; profile strips it
        // for everyone else.
        user.put("token", token);
        return labelled(user);
    }

    /** What another user (or a visitor, null) sees of a profile: no tokens, no video while there is none (0), and whether the viewer likes them. */
    private JSONObject profile(JSONObject user, JSONObject viewer) {
        JSONObject view = labelled(user);
        view.remove("token");
        view.remove("imToken");
        if (user.getJSONObject("video").getIntValue("videoStatus") == 0) {
            view.remove("video");
        }
        // 1 when the viewer's like set holds this user; a visitor always sees 0.
        view.put("heartStatus", viewer != null && likes.getOrDefault(viewer.getString("userId"), Set.of()).contains(user.getString("userId")) ? 1 : 0);
        return view;
    }

    /** A user as the app shows them: city and hometown by name, the marriage time by its label; the stored ids stay for the search. */
    private JSONObject labelled(JSONObject user) {
        // Works on a clone, so the names and labels written below do not reach the stored record.
        JSONObject view = (JSONObject) user.clone();
        for (String key : new String[]{"city", "hometown"}) {
            // The id is searched under every entry of province.json, so a city id under any
            // province is found; an id found nowhere stays as stored.
            for (Object names : provinces.values()) {
                if (view.getString(key) != null && ((JSONObject) names).containsKey(view.getString(key))) {
                    view.put(key, ((JSONObject) names).getString(view.getString(key)));
                }
            }
        }
        for (Object one : config.getJSONObject("allConfig").getJSONObject("dictExDateOfMarri").getJSONArray("dataList")) {
            // A stored value matching no dictVal stays as it is, as does a missing one.
            if (((JSONObject) one).getString("dictVal").equals(view.getString("exDateOfMarri"))) {
                view.put("exDateOfMarri", ((JSONObject) one).getString("dictLabel"));
            }
        }
        return view;
    }

    /**
     * The staff's review of a submission: item names what is reviewed (identity, with its face photo; face, wx, occu,
     * education, buyCar, buyHouse, avatar or video); a pass sets its status 1, a fail 2 with the reason.
     */
    private Object review(JSONObject body) throws Refusal {
        // String.valueOf turns a missing userId into "null", which names no user, so such a call
        // is refused with 400.
        JSONObject user = users.get(String.valueOf(body.getString("userId")));
        String item = String.valueOf(body.getString("item"));
        // The video's status lives in its own object, so that item is looked up there.
        JSONObject holder = user != null && item.equals("video") ? user.getJSONObject("video") : user;
        // The item must name a status the record holds, e.g. occu needs occuStatus; register sets
        // all of these, and the video object holds videoStatus.
        if (holder == null || !holder.containsKey(item + "Status")) {
            throw new Refusal(400, "没有这项审核");
        }
        // A review of identity also settles face, as identityAuth set both to waiting.
        for (String key : item.equals("identity") ? new String[]{"identity", "face"} : new String[]{item}) {
            holder.put(key + "Status", body.getBooleanValue("pass") ? 1 : 2);
            // A pass sets the reason to null.
            holder.put(key + "AuditReason", body.getBooleanValue("pass") ? null : body.getString("reason"));
        }
        // Asks the user's IM client to refresh its profile.
        notifyUser(user.getString("userId"), "{\"type\":\"updateUserInfo\"}");
        return null;
    }

    // endregion

    // region configuration, lists and the moments feed

    private void registerConfigApis() {
        // Returned as stored in config, for visitors too.
        apis.put("allConfig", (body, me) -> config.getJSONObject("allConfig"));
        apis.put("checkVersion", (body, me) -> {
            // An app older than the latest version is offered it; one older than the lowest supported must update.
            JSONObject latest = config.getJSONObject("appVersion");
            JSONObject update = new JSONObject();
            String version = body.getString("version");
            // E.g. app 1.2, latest 1.3, lowest 1.0 gives status 1 and updateType 0; a missing
            // version counts as the oldest, so it gets both.
            update.put("status", compareVersions(version, latest.getString("version")) < 0 ? 1 : 0);
            update.put("updateType", compareVersions(version, latest.getString("minVersion")) < 0 ? 1 : 0);
            update.put("updateContent", latest.getString("updateContent"));
            update.put("downloadUrl", fileUrl(latest.getString("downloadUrl")));
            return update;
        });
        apis.put("getGiftList", (body, me) -> {
            need(me);
            JSONArray gifts = new JSONArray();
            for (Object gift : config.getJSONArray("gifts")) {
                JSONObject copy = (JSONObject) ((JSONObject) gift).clone();
                // These addresses go through /files/, which serves gift_<giftId>.png from the
                // class path when no such upload exists.
                copy.put("photo", fileUrl("gift_" + copy.getString("giftId") + ".png"));
                gifts.add(copy);
            }
            return gifts;
        });
        apis.put("getBanner", (body, me) -> {
            JSONObject banner = new JSONObject();
            JSONArray list = new JSONArray();
            for (Object item : config.getJSONArray("banners")) {
                JSONObject one = (JSONObject) item;
                // Only banners of the asked type; a missing type counts as 0.
                if (one.getIntValue("type") == body.getIntValue("type")) {
                    JSONObject copy = new JSONObject();
                    copy.put("photo", url() + "/" + one.getString("photo"));
                    copy.put("url", one.getString("url"));
                    list.add(copy);
                }
            }
            banner.put("bannerList", list);
            banner.put("intervalTime", config.getIntValue("intervalTime"));
            return banner;
        });
        apis.put("recommend", (body, me) -> {
            List<Object> chosen = new ArrayList<>();
            for (Object one : others(me)) {
                // Matched against the stored record, not the labelled copy, so city and hometown
                // compare by their ids.
                if (body.getJSONObject("condition") == null || matches(users.get(((JSONObject) one).getString("userId")), body.getJSONObject("condition"))) {
                    chosen.add(one);
                }
            }
            return new JSONArray(page(chosen, body));
        });
        // See recordList.
        apis.put("getImRecordList", this::recordList);
        apis.put("getHomeData", (body, me) -> {
            JSONObject home = new JSONObject();
            JSONArray vip = new JSONArray();
            for (Object one : others(me)) {
                // Any non-zero vipStatus counts as VIP.
                if (((JSONObject) one).getIntValue("vipStatus") != 0) {
                    vip.add(one);
                }
            }
            home.put("vip", vip);
            JSONArray advertisement = new JSONArray();
            for (Object one : config.getJSONArray("advertisement")) {
                JSONObject copy = (JSONObject) ((JSONObject) one).clone();
                copy.put("photo", url() + "/" + copy.getString("photo"));
                advertisement.add(copy);
            }
            home.put("advertisement", advertisement);
            return home;
        });
        apis.put("getLetterUsers", (body, me) -> {
            JSONObject letters = new JSONObject();
            // 0 until oneClickSendPaper sets it to 1.
            letters.put("popStatus", need(me).getIntValue("letterPopStatus"));
            letters.put("list", others(me));
            return letters;
        });
        apis.put("oneClickSendPaper", (body, me) -> {
            need(me).put("letterPopStatus", 1);
            // Each id gets its own letter record; record keeps all letters rather than replacing
            // them, so repeats pile up.
            for (Object userId : body.getJSONArray("userIds")) {
                record("letter", me.getString("userId"), userId.toString(), 0);
                // The notification text is the sender's userId.
                notifyUser(userId.toString(), "{\"type\":\"updateActiveMsg\",\"text\":\"" + me.getString("userId") + "\"}");
            }
            return null;
        });
        apis.put("getSpecialColumnData", (body, me) -> {
            JSONArray columns = new JSONArray();
            for (Object kind : config.getJSONArray("specialColumns")) {
                JSONObject spec = (JSONObject) kind;
                JSONObject column = new JSONObject();
                column.put("type", spec.getString("type"));
                column.put("tip", spec.getString("tip"));
                column.put("url", url() + "/" + spec.getString("icon"));
                JSONArray members = new JSONArray();
                for (Object one : others(me)) {
                    JSONObject user = (JSONObject) one;
                    Object value = user.get(spec.getString("field"));
                    // A field holding an object (the video) counts by its videoStatus, so a column
                    // on the video field lists users whose video passed.
                    value = value instanceof JSONObject ? ((JSONObject) value).get("videoStatus") : value;
                    // Needs completed base info and the field equal to the number 1; a text "1"
                    // does not match.
                    if (user.getIntValue("baseInfoStatus") == 1 && Integer.valueOf(1).equals(value)) {
                        JSONObject member = new JSONObject();
                        member.put("userId", user.getString("userId"));
                        member.put("nickname", user.getString("nickname"));
                        member.put("avatarUrl", user.getString("avatarUrl"));
                        members.add(member);
                    }
                }
                column.put("memberList", members);
                columns.add(column);
            }
            JSONObject data = new JSONObject();
            data.put("list", columns);
            return data;
        });
        apis.put("getDynamicList", (body, me) -> {
            String userId = body.getString("userId");
            String myId = need(me).getString("userId");
            JSONArray page = new JSONArray();
            int hidden = 0;
            synchronized (dynamics) {
                List<JSONObject> chosen = new ArrayList<>();
                for (JSONObject dynamic : dynamics) {
                    String author = dynamic.getString("userId");
                    // Either side's block hides a moment.
                    boolean blocked = blacklists.getOrDefault(myId, Set.of()).contains(author)
                            || blacklists.getOrDefault(author, Set.of()).contains(myId);
                    if ((userId == null || userId.equals(author)) && !blocked) {
                        chosen.add(dynamic);
                    }
                    // hiddenCount counts the moments within the asked scope that blocks hid, e.g.
                    // 2 of a blocked author's moments give 2.
                    hidden += (userId == null || userId.equals(author)) && blocked ? 1 : 0;
                }
                for (JSONObject one : page(chosen, body)) {
                    JSONObject item = (JSONObject) one.clone();
                    // The clone loses likers and replies while the stored moment keeps them;
                    // replyNum is counted from the replies, which overrides the 0 stored by
                    // addDynamic.
                    Set<?> likers = (Set<?>) item.remove("likers");
                    item.put("replyNum", ((JSONArray) item.remove("replies")).size());
                    item.put("likeNum", likers.size());
                    item.put("likeStatus", likers.contains(me.getString("userId")) ? 1 : 0);
                    item.put("user", profile(users.get(item.getString("userId")), me));
                    page.add(item);
                }
            }
            // The header: others certified in at least two of job, education, car and house, the most certified first.
            List<JSONObject> cert = new ArrayList<>();
            for (Object one : others(me)) {
                if (certifications((JSONObject) one) >= 2) {
                    cert.add((JSONObject) one);
                }
            }
            // Most certifications first, e.g. counts 2, 4, 3 come out 4, 3, 2.
            cert.sort((a, b) -> certifications(b) - certifications(a));
            JSONObject data = new JSONObject();
            // An empty page gives list null, which fastjson leaves out of the reply, not an empty
            // array.
            data.put("list", page.isEmpty() ? null : page);
            data.put("cert", cert);
            data.put("hiddenCount", hidden);
            return data;
        });
        apis.put("dynamicReply", (body, me) -> {
            JSONObject dynamic = dynamic(body.getString("dynamicId"));
            String author = dynamic.getString("userId");
            // A comment or a like on someone else's moment raises the author's unread count; a
            // repeat like counts again, and unliking does not lower it.
            if (!author.equals(need(me).getString("userId")) && (body.getIntValue("type") == 2 || body.getIntValue("likeStatus") == 1)) {
                int unread = dynamicUnread.merge(author, 1, Integer::sum);
                // The text is itself JSON, e.g. {"num":3}.
                notifyUser(author, "{\"type\":\"updateDynamicMsg\",\"text\":\"{\\\"num\\\":" + unread + "}\"}");
            }
            // Type 2 is a comment; any other type likes or unlikes by likeStatus.
            if (body.getIntValue("type") == 2) {
                JSONObject reply = new JSONObject();
                reply.put("itemType", 1);
                reply.put("from", need(me).getString("userId"));
                reply.put("content", required(body, "content", "评论为空"));
                reply.put("gmtCreate", System.currentTimeMillis());
                synchronized (dynamics) {
                    dynamic.getJSONArray("replies").add(reply);
                }
                return null;
            }
            @SuppressWarnings("unchecked")
            Set<String> likers = (Set<String>) dynamic.get("likers");
            if (body.getIntValue("likeStatus") == 1) {
                likers.add(need(me).getString("userId"));
            } else {
                likers.remove(need(me).getString("userId"));
            }
            return null;
        });
        apis.put("getDynamicReplyList", (body, me) -> {
            String myId = need(me).getString("userId");
            // Without a dynamicId the caller reads replies on their own moments, so their unread
            // count goes back to 0 and the client is told num 0.
            if (body.getString("dynamicId") == null && dynamicUnread.remove(myId) != null) {
                notifyUser(myId, "{\"type\":\"updateDynamicMsg\",\"text\":\"{\\\"num\\\":0}\"}");
            }
            JSONArray list = new JSONArray();
            synchronized (dynamics) {
                for (JSONObject dynamic : dynamics) {
                    boolean wanted = body.getString("dynamicId") == null ? myId.equals(dynamic.getString("userId"))
                            : body.getString("dynamicId").equals(dynamic.getString("dynamicId"));
                    for (Object one : wanted ? dynamic.getJSONArray("replies") : new JSONArray()) {
                        JSONObject reply = (JSONObject) ((JSONObject) one).clone();
                        // from becomes the replier's profile and toUser the moment author's, both
                        // as the caller sees them.
                        reply.put("fromUser", profile(users.get((String) reply.remove("from")), me));
                        reply.put("toUser", profile(users.get(dynamic.getString("userId")), me));
                        list.add(reply);
                    }
                }
            }
            return list;
        });
        apis.put("searchUser", (body, me) -> {
            String keyword = required(body, "keyword", "请输入会员号或昵称");
            JSONArray found = new JSONArray();
            for (Object one : others(need(me))) {
                JSONObject user = (JSONObject) one;
                // An exact member number or a nickname containing the keyword, case-sensitive; the
                // caller and blocked users are left out by others.
                if (keyword.equals(user.getString("memID")) || user.getString("nickname") != null && user.getString("nickname").contains(keyword)) {
                    found.add(user);
                }
            }
            return found;
        });
        apis.put("deleteDynamic", (body, me) -> {
            JSONObject dynamic = dynamic(body.getString("dynamicId"));
            // Only the author may delete; an unknown id is refused by dynamic first.
            if (!dynamic.getString("userId").equals(need(me).getString("userId"))) {
                throw new Refusal(400, "只能删除自己的动态");
            }
            synchronized (dynamics) {
                dynamics.remove(dynamic);
            }
            return null;
        });
        apis.put("addDynamic", (body, me) -> {
            JSONObject dynamic = new JSONObject();
            dynamic.put("dynamicId", String.valueOf(nextDynamicId++));
            dynamic.put("userId", need(me).getString("userId"));
            dynamic.put("content", body.getString("content"));
            // Photos are optional; their keys become addresses.
            dynamic.put("photos", fileUrls(body.getJSONArray("photos") == null ? new JSONArray() : body.getJSONArray("photos")));
            dynamic.put("gmtCreate", System.currentTimeMillis());
            dynamic.put("replyNum", 0);
            // Likes are kept as a concurrent set of userIds, which dynamicReply changes and
            // getDynamicList counts.
            dynamic.put("likers", ConcurrentHashMap.newKeySet());
            dynamic.put("replies", new JSONArray());
            if (body.getString("video") != null) {
                JSONObject video = new JSONObject();
                video.put("url", fileUrl(body.getString("video")));
                dynamic.put("video", video);
            }
            synchronized (dynamics) {
                // Newest first, which is the order the feed pages in.
                dynamics.add(0, dynamic);
            }
            return null;
        });
    }

    /** Compares dotted version numbers part by part; a missing version counts as the oldest. */
    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0, and parts compare as numbers, so
            // 1.10 against 1.9 gives 10 - 9 = 1; a part that is not a number throws and answers
            // 500.
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private JSONObject dynamic(String dynamicId) throws Refusal {
        synchronized (dynamics) {
            for (JSONObject dynamic : dynamics) {
                // A null or unknown id matches nothing and is refused with 400.
                if (dynamic.getString("dynamicId").equals(dynamicId)) {
                    return dynamic;
                }
            }
        }
        throw new Refusal(400, "动态不存在");
    }

    private JSONObject record(String kind, String from, String to, int value) {
        JSONObject record = new JSONObject();
        record.put("kind", kind);
        record.put("from", from);
        record.put("to", to);
        record.put("value", value);
        record.put("time", System.currentTimeMillis());
        synchronized (records) {
            // A new record replaces the older one of the same kind between the same two users,
            // except letters and invites, which pile up; it is returned so sendLetter can add its
            // content.
            records.removeIf(old -> kind.equals(old.getString("kind")) && from.equals(old.getString("from"))
                    && to.equals(old.getString("to")) && !kind.equals("letter") && !kind.equals("invite"));
            records.add(record);
        }
        return record;
    }

    /** The records of one list of the messages page (IMRecordEnum's names), newest first, one page. */
    private Object recordList(JSONObject body, JSONObject me) throws Refusal {
        // Each entry is type:kind:side; side names the record field that must be the caller, e.g.
        // IM_LIKE_ME picks like records whose to is the caller.
        String[] kinds = {"IM_SEND_LETTER_RECORD:letter:from", "IM_RECEIVER_LETTER_RECORD:letter:to", "IM_LIKE_ME:like:to",
                "IM_I_LIKE:like:from", "IM_LOOK_AT_ME:look:to", "IM_TO_INVITE_ME:invite:to", "IM_I_INVITE:invite:from",
                "IM_DOWNLOAD_ME_WE_CHAT:wechat:to", "IM_I_DOWNLOAD_WE_CHAT:wechat:from"};
        String myId = need(me).getString("userId");
        for (String kind : kinds) {
            String[] parts = kind.split(":");
            if (parts[0].equals(body.getString("type"))) {
                List<JSONObject> chosen = new ArrayList<>();
                synchronized (records) {
                    for (JSONObject record : records) {
                        if (parts[1].equals(record.getString("kind")) && myId.equals(record.getString(parts[2]))) {
                            // Inserting at 0 reverses the oldest-first records into newest first.
                            chosen.add(0, record);
                        }
                    }
                }
                JSONArray list = new JSONArray();
                for (JSONObject record : page(chosen, body)) {
                    // The other party is the opposite side of the record, e.g. from for a list
                    // chosen by to.
                    JSONObject other = labelled(users.get(record.getString(parts[2].equals("to") ? "from" : "to")));
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"userId", "nickname", "avatarUrl", "age", "height", "city", "gender"}) {
                        item.put(key, other.get(key));
                    }
                    item.put("activeValue", record.getIntValue("value"));
                    item.put("gmtCreate", record.getLongValue("time"));
                    list.add(item);
                }
                return list;
            }
        }
        // A missing or unknown type is refused with 400.
        throw new Refusal(400, "没有这个列表");
    }

    /** The page of a list that the body's pageIndex (from 1) and pageSize ask for; the whole list without a pageSize. */
    private static <T> List<T> page(List<T> all, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : all.size();
        // E.g. 25 items, pageSize 10: pageIndex 3 gives items 20 to 24, and pageIndex 5 clamps to
        // 25 and gives an empty list; pageIndex 0 or missing counts as 1.
        int from = Math.min((Math.max(body.getIntValue("pageIndex"), 1) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private static int certifications(JSONObject user) {
        int count = 0;
        // Counts only passed (1) certifications, so the result is 0 to 4.
        for (String status : new String[]{"occuStatus", "educationStatus", "buyCarStatus", "buyHouseStatus"}) {
            count += user.getIntValue(status) == 1 ? 1 : 0;
        }
        return count;
    }

    /**
     * Whether a user meets the search condition that the app keeps (SearchCondition): -1 (or "-1") is any; the marital
     * status, constellation, education and marriage time are indices into the app's lists, which start with "不限".
     */
    private boolean matches(JSONObject user, JSONObject condition) {
        // The user's education becomes its position in config's list plus one, matching the app's
        // lists where 0 is 不限; a user without one gets 0, read as null, which fails any education
        // bound.
        int education = config.getJSONArray("education").indexOf(user.getString("education")) + 1;
        if (!within(user.getInteger("age"), condition, "age") || !within(user.getInteger("height"), condition, "height")
                || !within(education == 0 ? null : education, condition, "education")) {
            return false;
        }
        Integer low = bound(condition, "incomeLess"), high = bound(condition, "incomeGreater");
        // The user's income range must overlap the asked one: e.g. asked 5000 to 10000, user 8000
        // to 12000 matches because 12000 >= 5000 and 8000 <= 10000; a user with no income fails
        // whenever a bound is set.
        if ((low != null || high != null) && (user.getInteger("incomeLess") == null || user.getInteger("incomeGreater") == null
                || low != null && user.getIntValue("incomeGreater") < low || high != null && user.getIntValue("incomeLess") > high)) {
            return false;
        }
        Map<String, String> wanted = new HashMap<>();
        wanted.put("city", condition.getString("city"));
        wanted.put("hometown", condition.getString("hometown"));
        int marry = condition.getIntValue("exDateOfMarri");
        // The marriage index picks config's entry at index - 1 and compares its dictVal with the
        // stored value.
        wanted.put("exDateOfMarri", marry > 0 ? config.getJSONObject("allConfig").getJSONObject("dictExDateOfMarri").getJSONArray("dataList")
                .getJSONObject(marry - 1).getString("dictVal") : null);
        wanted.put("maritalStatus", label("maritalSituation", condition.getIntValue("maritalStatus")));
        wanted.put("constellation", label("constellation", condition.getIntValue("constellation")));
        for (String status : new String[]{"buyCarStatus", "buyHouseStatus", "educationStatus", "occuStatus"}) {
            // Certification filters compare as text, so 1 asks for a status of exactly 1.
            wanted.put(status, condition.getIntValue(status) == 1 ? "1" : null);
        }
        wanted.put("wxStatus", condition.getIntValue("weChatStatus") == 1 ? "1" : null);
        for (Map.Entry<String, String> one : wanted.entrySet()) {
            // A null wanted value sets no limit, and so does "-1", e.g. a city sent as -1.
            if (one.getValue() != null && !one.getValue().equals("-1") && !one.getValue().equals(user.getString(one.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** A bound of the condition: null for -1 (any), 0 (the lists' "不限") or none. */
    private static Integer bound(JSONObject condition, String key) {
        Integer value = condition.getInteger(key);
        return value == null || value <= 0 ? null : value;
    }

    /** Whether a value lies within the condition's bounds of a field (fieldLess the lowest, fieldGreater the highest). */
    private static boolean within(Integer value, JSONObject condition, String field) {
        Integer low = bound(condition, field + "Less"), high = bound(condition, field + "Greater");
        // With no bound set every value passes, even a missing one; e.g. age 30 with ageLess 25
        // and ageGreater 0 checks only 30 >= 25.
        return low == null && high == null || value != null && (low == null || value >= low) && (high == null || value <= high);
    }

    /** The entry of one of the app's lists that an index counting "不限" as 0 names; null for 不限. */
    private String label(String list, int index) {
        // E.g. index 2 gives the list's entry at 1, and index 0 gives null.
        return index > 0 ? config.getJSONArray(list).getString(index - 1) : null;
    }

    /** The other users, less those on either side's blacklist; for a visitor (null), every user. */
    private JSONArray others(JSONObject me) {
        JSONArray list = new JSONArray();
        // A visitor's empty id matches no user and has no blacklist, so nobody is left out.
        String myId = me == null ? "" : me.getString("userId");
        for (JSONObject user : users.values()) {
            String id = user.getString("userId");
            if (!id.equals(myId) && !blacklists.getOrDefault(myId, Set.of()).contains(id)
                    && !blacklists.getOrDefault(id, Set.of()).contains(myId)) {
                list.add(profile(user, me));
            }
        }
        return list;
    }

    // endregion

    // region likes, invitations, blacklist, gifts

    private void registerSocialApis() {
        apis.put("active", (body, me) -> {
            String myId = need(me).getString("userId");
            String userId = required(body, "userId", "用户不存在");
            JSONObject other = users.get(userId);
            if (other == null) {
                throw new Refusal(400, "用户不存在");
            }
            int value = body.getIntValue("activeValue");
            // Type 1 blocks or, with value 0, unblocks; 2 likes or unlikes; 3 invites with the
            // value; 6 downloads the other's WeChat.
            switch (body.getIntValue("type")) {
                case 1:
                    if (value == 0) {
                        // With no blacklist the fresh empty set makes this removal do nothing.
                        blacklists.getOrDefault(myId, ConcurrentHashMap.newKeySet()).remove(userId);
                        return null;
                    }
                    // Blocking also files a report naming the blocked user.
                    blacklists.computeIfAbsent(myId, k -> ConcurrentHashMap.newKeySet()).add(userId);
                    JSONObject report = new JSONObject();
                    report.put("from", myId);
                    report.put("userId", userId);
                    reports.add(report);
                    return null;
                case 2:
                    Set<String> mine = likes.computeIfAbsent(myId, k -> ConcurrentHashMap.newKeySet());
                    // add returns false for a user already liked, so a repeat like makes no second
                    // record or notification.
                    if (value == 1 && mine.add(userId)) {
                        record("like", myId, userId, 1);
                        notifyUser(userId, "{\"type\":\"updateActiveMsg\",\"text\":\"" + myId + "\"}");
                    } else if (value == 0 && mine.remove(userId)) {
                        synchronized (records) {
                            records.removeIf(old -> "like".equals(old.getString("kind")) && myId.equals(old.getString("from"))
                                    && userId.equals(old.getString("to")));
                        }
                    }
                    return null;
                case 3:
                    record("invite", myId, userId, value);
                    notifyUser(userId, "{\"type\":\"updateActiveMsg\",\"text\":\"" + myId + "\"}");
                    return null;
                case 6:
                    Set<String> downloaded = wechatDownloads.computeIfAbsent(myId, k -> ConcurrentHashMap.newKeySet());
                    if (!downloaded.contains(userId)) {
                        // VIPs use their free downloads first; after that, and for everyone else, it costs coins.
                        int price = config.getIntValue("wechatDownloadCoins");
                        if (me.getIntValue("wxFreeNum") > 0) {
                            me.put("wxFreeNum", me.getIntValue("wxFreeNum") - 1);
                        } else if (me.getIntValue("goldCoin") < price && me.getIntValue("vipStatus") == 0) {
                            throw new Refusal(205, "橙币不足，开通会员可免费下载");
                        } else if (me.getIntValue("goldCoin") < price) {
                            throw new Refusal(206, "橙币不足，请先充值");
                        } else {
                            coins(me, -price, "下载微信");
                        }
                        // Marked only after the payment went through, so later downloads of the
                        // same user cost nothing.
                        downloaded.add(userId);
                        record("wechat", myId, userId, 0);
                    }
                    return null;
                default:
                    throw new Refusal(400, "不支持的操作");
            }
        });
        apis.put("getBlacklist", (body, me) -> {
            JSONArray list = new JSONArray();
            for (String userId : blacklists.getOrDefault(need(me).getString("userId"), Set.of())) {
                // Blocked users whose accounts are gone are skipped.
                if (users.containsKey(userId)) {
                    list.add(profile(users.get(userId), me));
                }
            }
            return list;
        });
        apis.put("report", (body, me) -> {
            JSONObject report = new JSONObject();
            report.put("from", need(me).getString("userId"));
            report.put("userId", required(body, "userId", "用户不存在"));
            report.put("reportType", required(body, "reportType", "请选择举报类型"));
            report.put("content", body.getString("content"));
            synchronized (reports) {
                reports.add(report);
            }
            return null;
        });
        apis.put("sendLetter", (body, me) -> {
            String userId = required(body, "userId", "用户不存在");
            if (!users.containsKey(userId)) {
                throw new Refusal(400, "用户不存在");
            }
            // The letter's content is added to the returned record; letters are never replaced by
            // later ones.
            record("letter", need(me).getString("userId"), userId, 0).put("content", required(body, "content", "信件内容为空"));
            notifyUser(userId, "{\"type\":\"updateActiveMsg\",\"text\":\"" + me.getString("userId") + "\"}");
            return null;
        });
        apis.put("getTransactionRecord", (body, me) -> {
            // Type 2 shows recharges; any other type shows coin changes.
            List<JSONObject> all = (body.getIntValue("type") == 2 ? rechargeRecords : coinRecords)
                    .getOrDefault(need(me).getString("userId"), List.of());
            List<JSONObject> newestFirst = new ArrayList<>(all);
            java.util.Collections.reverse(newestFirst);
            // Reversed to newest first before paging.
            return new JSONArray(new ArrayList<>(page(newestFirst, body)));
        });
        apis.put("giveGift", (body, me) -> {
            need(me);
            JSONObject gift = null;
            for (Object one : config.getJSONArray("gifts")) {
                // Matched by giftId in config; with duplicate ids the last match wins.
                if (((JSONObject) one).getString("giftId").equals(body.getString("giftId"))) {
                    gift = (JSONObject) one;
                }
            }
            JSONObject other = users.get(body.getString("userId"));
            // A missing or smaller count counts as 1.
            int number = Math.max(body.getIntValue("giftNum"), 1);
            if (gift == null || other == null) {
                throw new Refusal(400, "礼物或用户不存在");
            }
            // E.g. a 20-coin gift times 3 costs 60, refused with 206 when the sender has fewer
            // coins.
            int cost = gift.getIntValue("goldCoin") * number;
            if (me.getIntValue("goldCoin") < cost) {
                throw new Refusal(206, "金币不足，请先充值");
            }
            coins(me, -cost, "送出礼物 " + gift.getString("name") + "x" + number);
            JSONArray received = other.getJSONArray("receivedGifts");
            JSONObject entry = null;
            // The receiver keeps one entry per gift kind with a running num, e.g. gifts of 3 and
            // then 2 give num 5.
            for (Object one : received) {
                if (((JSONObject) one).getString("giftId").equals(gift.getString("giftId"))) {
                    entry = (JSONObject) one;
                }
            }
            if (entry == null) {
                entry = (JSONObject) gift.clone();
                entry.put("photo", fileUrl("gift_" + gift.getString("giftId") + ".png"));
                entry.put("num", 0);
                received.add(entry);
            }
            entry.put("num", entry.getIntValue("num") + number);
            notifyUser(other.getString("userId"), "{\"type\":\"updateUserInfo\"}");
            return null;
        });
    }

    // endregion

    // region payment and uploads

    private void registerPayApis() {
        apis.put("getPayOrder", (body, me) -> {
            // The product is looked up before sign-in is checked, so an unknown product is refused
            // with 400 even without a token.
            JSONObject product = product(required(body, "productSn", "商品不存在"));
            JSONObject order = new JSONObject();
            order.put("orderSn", UUID.randomUUID().toString().replace("-", ""));
            order.put("productSn", product.getString("productSn"));
            order.put("userId", need(me).getString("userId"));
            // The amount is the product's promotionPrice as text.
            order.put("amount", product.getString("promotionPrice"));
            orders.put(order.getString("orderSn"), order);
            JSONObject wxpay = new JSONObject();
            wxpay.put("partnerid", "backend");
            wxpay.put("prepayid", order.getString("orderSn"));
            wxpay.put("package", "Sign=WXPay");
            wxpay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wxpay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // sign is the hex of the order JSON's hashCode; the order becomes paid only through
            // /notify/.
            wxpay.put("sign", Integer.toHexString(order.toJSONString().hashCode()));
            JSONObject data = new JSONObject();
            data.put("orderSn", order.getString("orderSn"));
            data.put("wxpay", wxpay);
            data.put("alipay", "out_trade_no=" + order.getString("orderSn") + "&total_amount=" + order.getString("amount"));
            return data;
        });
        apis.put("getQiNiuToken", (body, me) -> {
            need(me);
            // Qiniu's form: access key, signature and the base64 (URL-safe) upload policy.
            String policy = "{\"scope\":\"app\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Shaped as backend:<32 hex>:<base64 policy>, with a deadline one hour ahead.
            String token = "backend:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            return token;
        });
    }

    private JSONObject product(String productSn) throws Refusal {
        JSONObject recharge = config.getJSONObject("allConfig").getJSONObject("memberRecharge");
        List<Object> all = new ArrayList<>();
        all.add(recharge.getJSONObject("deposit"));
        all.add(recharge.getJSONObject("added"));
        all.addAll(recharge.getJSONArray("vipProductList"));
        all.addAll(recharge.getJSONArray("goldCoinProductList"));
        // Searched as deposit, added, the VIP list, then the coin list; the first match wins, and
        // an unknown productSn is refused with 400.
        for (Object product : all) {
            if (((JSONObject) product).getString("productSn").equals(productSn)) {
                return (JSONObject) product;
            }
        }
        throw new Refusal(400, "商品不存在");
    }

    /**
     * The payment provider's notification: the order (by orderSn, or OPPO's order with attach naming product and
     * user) is paid, and what it bought takes effect.
     */
    private Object notifyPaid(JSONObject body) throws Refusal {
        // A known orderSn comes first; otherwise attach is read as an order-like object with
        // productSn and userId.
        JSONObject order = body.getString("orderSn") == null ? null : orders.get(body.getString("orderSn"));
        if (order == null && body.getString("attach") != null) {
            order = JSON.parseObject(body.getString("attach"));
        }
        // An order already marked paid is refused, so a repeat notification for the same stored
        // order has no effect.
        if (order == null || users.get(order.getString("userId")) == null || order.getBooleanValue("paid")) {
            throw new Refusal(400, "订单不存在");
        }
        order.put("paid", true);
        JSONObject user = users.get(order.getString("userId"));
        JSONObject product = product(order.getString("productSn"));
        // Every paid order gets a recharge record, e.g. ¥30 for a promotionPrice of 30.
        transaction(rechargeRecords, user, product.getString("productDesc"), "¥" + product.getString("promotionPrice"));
        String productSn = product.getString("productSn");
        // deposit sets the deposit and uinfoFlag; products with months make the user VIP and reset
        // the free downloads to config's count; products with goldCoin add coins; anything else
        // only sets uinfoFlag.
        if (productSn.equals("deposit")) {
            user.put("depositStatus", 1);
            user.put("uinfoFlag", true);
            notifyUser(user.getString("userId"), "{\"type\":\"updateDepositStatus\",\"depositStatus\":1}");
        } else if (product.containsKey("months")) {
            user.put("vipStatus", 1);
            user.put("wxFreeNum", config.getIntValue("vipWechatDownloads"));
            notifyUser(user.getString("userId"), "{\"type\":\"updateUserInfo\"}");
        } else if (product.containsKey("goldCoin")) {
            coins(user, product.getIntValue("goldCoin"), "充值");
            notifyUser(user.getString("userId"), "{\"type\":\"updateUserInfo\"}");
        } else {
            user.put("uinfoFlag", true);
        }
        return null;
    }

    /** Adds a change to a user's coins, and its record. */
    private void coins(JSONObject user, int change, String title) {
        // No floor is kept here; the callers check the balance before spending.
        user.put("goldCoin", user.getIntValue("goldCoin") + change);
        // The amount text carries its sign, e.g. +100 or -60, and a change of 0 gives 0.
        transaction(coinRecords, user, title, (change > 0 ? "+" : "") + change);
    }

    private static void transaction(Map<String, List<JSONObject>> records, JSONObject user, String title, String amount) {
        JSONObject record = new JSONObject();
        record.put("title", title);
        record.put("amount", amount);
        record.put("gmtCreate", System.currentTimeMillis());
        // Each user's list is made on first use and appended to, so it stays oldest first.
        records.computeIfAbsent(user.getString("userId"), k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(record);
    }

    /** A stored file's address on this server; a full URL stays as it is. */
    private String fileUrl(String key) {
        // E.g. a.png becomes url() + /files/a.png, while a value starting with http is kept.
        return key == null || key.startsWith("http") ? key : url() + "/files/" + key;
    }

    private JSONArray fileUrls(JSONArray keys) {
        JSONArray urls = new JSONArray();
        for (Object key : keys) {
            // Each key is taken by its toString.
            urls.add(fileUrl(key.toString()));
        }
        return urls;
    }

    /** Qiniu's form upload: multipart fields token, key and file; the token must be one this server handed out. */
    private void upload(HttpExchange exchange, byte[] request) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // The boundary comes from Content-Type with quotes stripped and gets -- in front, as it
        // appears in the body; a missing header throws and answers 500.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        Map<String, byte[]> fields = new HashMap<>();
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split
        // unchanged.
        String text = new String(request, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            // Skips parts with no header block or no name, such as the preamble and the closing
            // --.
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            // Drops the two chars, CRLF, that come before the next boundary.
            String value = part.substring(headerEnd + 4, part.length() - 2);
            fields.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : "";
        // With no key a random UUID names the file.
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
        // An unknown token, a missing file, or a key with / or .. all get 401, so every file lands
        // directly in the upload directory.
        if (!uploadTokens.contains(token) || !fields.containsKey("file") || key.contains("/") || key.contains("..")) {
            send(exchange, 401, "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The same key again overwrites the earlier file.
        Files.write(files.resolve(key), fields.get("file"));
        JSONObject reply = new JSONObject();
        reply.put("key", key);
        // hash is the hex of Arrays.hashCode over the file's bytes.
        reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(fields.get("file"))));
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    // endregion

    // region IM

    /** Queues a custom notification for the account's IM client. */
    private void notifyUser(String userId, String content) {
        // The queue is made on first use and locked on itself; it fills even before any IM login
        // and is delivered by the next poll of the current session.
        imNotifications.computeIfAbsent(userId, k -> new ArrayList<>());
        synchronized (imNotifications.get(userId)) {
            imNotifications.get(userId).add(content);
        }
    }

    /**
     * login {account, token, session}: a new session of an account kicks out the one before it. poll: the session's
     * status, new notifications and messages, and the unread count. send {to, text, type: text or image (text is then
     * the picture's upload key)}, history {with} and read {with}
     * carry the account's messages.
     */
    private Object im(String name, JSONObject body) throws Refusal {
        String account = body.getString("account");
        // The IM account is the userId.
        JSONObject user = account == null ? null : users.get(account);
        if (user == null) {
            throw new Refusal(400, "IM 账号不存在");
        }
        if (name.equals("login")) {
            // The token must equal the imToken from register, else refusal 302.
            if (!user.getString("imToken").equals(body.getString("token"))) {
                throw new Refusal(302, "IM 登录失败");
            }
            // Replaces the earlier session, whose polls then see KICKOUT and nothing else.
            imSessions.put(account, body.getString("session"));
            return null;
        }
        // Only the current session may send, read or fetch history; any session may poll.
        boolean current = body.getString("session") != null && body.getString("session").equals(imSessions.get(account));
        if (!current && !name.equals("poll")) {
            throw new Refusal(302, "IM 未登录");
        }
        Map<String, Integer> mine = unread.computeIfAbsent(account, k -> new ConcurrentHashMap<>());
        switch (name) {
            case "send":
                String to = required(body, "to", "收信人不存在");
                // Refused when the recipient is gone or has blocked the sender; the sender's own
                // blocks are not checked here.
                if (!users.containsKey(to) || blacklists.getOrDefault(to, Set.of()).contains(account)) {
                    throw new Refusal(400, "对方无法接收消息");
                }
                JSONObject message = new JSONObject();
                message.put("fromAccount", account);
                message.put("sessionId", to);
                // Any type but image is sent as text.
                message.put("msgType", "image".equals(body.getString("type")) ? "image" : "text");
                // For an image, text is the upload key, which becomes an address.
                message.put("content", message.getString("msgType").equals("image") ? fileUrl(required(body, "text", "图片为空"))
                        : required(body, "text", "消息为空"));
                message.put("time", System.currentTimeMillis());
                synchronized (messages) {
                    messages.add(message);
                }
                // Raises the recipient's count for this sender, e.g. three sends give 3 until read
                // with that sender.
                unread.computeIfAbsent(to, k -> new ConcurrentHashMap<>()).merge(account, 1, Integer::sum);
                // Queued for the recipient's next current poll as well as kept in messages.
                imMessages.computeIfAbsent(to, k -> new ArrayList<>());
                synchronized (imMessages.get(to)) {
                    imMessages.get(to).add(message);
                }
                return message;
            case "history":
                JSONArray history = new JSONArray();
                String with = body.getString("with");
                synchronized (messages) {
                    // Both directions between the two accounts, oldest first.
                    for (JSONObject one : messages) {
                        if (account.equals(one.getString("fromAccount")) && with.equals(one.getString("sessionId"))
                                || with.equals(one.getString("fromAccount")) && account.equals(one.getString("sessionId"))) {
                            history.add(one);
                        }
                    }
                }
                return history;
            case "read":
                // Clears the count from that one sender only.
                mine.remove(body.getString("with"));
                return null;
            // Any other name, unknown ones too, is a poll.
            default:
                JSONObject poll = new JSONObject();
                poll.put("status", current ? "LOGINED" : "KICKOUT");
                // The sum over all senders.
                poll.put("unread", mine.values().stream().mapToInt(Integer::intValue).sum());
                // A kicked-out session gets empty lists, and the queues wait for the current one.
                poll.put("notifications", drain(imNotifications, account, current));
                poll.put("messages", drain(imMessages, account, current));
                return poll;
        }
    }

    /**
     * Only the current session takes and clears the queue; a missing queue is made empty.
     */
    private static <T> JSONArray drain(Map<String, List<T>> queues, String account, boolean current) {
        JSONArray items = new JSONArray();
        List<T> queue = queues.computeIfAbsent(account, k -> new ArrayList<>());
        if (current) {
            synchronized (queue) {
                items.addAll(queue);
                queue.clear();
            }
        }
        return items;
    }

    // endregion
}
