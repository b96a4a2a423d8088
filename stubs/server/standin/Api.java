package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.StandInServer.Req;

/**
 * Part of the stand-in server: the services that keep state (users, points, wishes, posts, votes,
 * messages, collections, records, uploads). Read-only services are in {@link Content}.
 */
final class Api {
    static final String ON = "2014052600006128"; // the app's flag value (isUp, isbig, discount, type)
    private final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Content content;
    private int seq = 1;

    Api(Data data) {
        content = new Content(data, this);
        for (Map<String, Object> g : data.list("goods")) tab("goods").add(new LinkedHashMap<>(g));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return m("result", true, "msg", msg, "ponit_add", false);
    }

    static Map<String, Object> fail(String msg) {
        return m("result", false, "msg", msg, "ponit_add", false);
    }

    static Map<String, Object> rows(List<?> list) {
        Map<String, Object> o = ok("");
        o.put("nowTime", now());
        o.put("allrowsNum", list.size());
        o.put("dataList", list);
        return o;
    }

    /** The page of list chosen by pageSize / pageNum (1-based, 0 read as 1). */
    static Map<String, Object> page(Req r, List<?> list) {
        int size = r.top.containsKey("pageSize") ? num(r.top.get("pageSize")) : 15, no = num(r.top.get("pageNum"));
        if (size <= 0) size = 15;
        int from = Math.min(list.size(), (Math.max(no, 1) - 1) * size);
        Map<String, Object> o = rows(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        o.put("allrowsNum", list.size());
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    static int num(Object o) {
        String s = str(o).trim();
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<Map<String, Object>> tab(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, Object> add(String table, Map<String, Object> row) {
        row.put("id", seq++);
        row.put("operateTime", now());
        tab(table).add(0, row); // newest first
        return row;
    }

    List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : tab(table)) if (p.test(m)) out.add(m);
        return out;
    }

    Map<String, Object> one(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = find(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean is(Map<String, Object> m, String k, Object v) {
        return str(m.get(k)).equals(str(v));
    }

    Map<String, Object> user(Object id) {
        return one("users", u -> is(u, "id", id));
    }

    private void points(Map<String, Object> u, String key, int delta) {
        u.put(key, num(u.get(key)) + delta);
    }

    /** Adds points to uid for an action; true when the user exists. */
    private boolean earn(Object uid, int n) {
        Map<String, Object> u = user(uid);
        if (u == null) return false;
        points(u, "points", n);
        return true;
    }

    private static Map<String, Object> earned(boolean added, String msg) {
        Map<String, Object> o = ok(msg);
        o.put("ponit_add", added);
        return o;
    }

    /** What other users see of a user (no password), from the viewer's side. */
    Map<String, Object> pub(Map<String, Object> u, Object viewer) {
        Map<String, Object> o = new LinkedHashMap<>(u);
        o.remove("password");
        o.remove("thirdId");
        Object id = u.get("id");
        o.put("issign", one("signs", s -> is(s, "uid", id) && is(s, "day", today())) != null ? 1 : 0);
        o.put("bcount", find("follows", f -> is(f, "bid", id)).size());
        o.put("gcount", find("follows", f -> is(f, "gid", id)).size());
        o.put("isAttention", one("follows", f -> is(f, "gid", viewer) && is(f, "bid", id)) != null ? 1 : 0);
        return o;
    }

    /** Copies row and adds the author's name, head and points. */
    private Map<String, Object> withAuthor(Map<String, Object> row, Object uid) {
        Map<String, Object> o = new LinkedHashMap<>(row);
        Map<String, Object> u = user(uid);
        o.put("nickName", u == null ? "" : u.get("nickName"));
        o.put("headPath", u == null ? "" : u.get("headPath"));
        o.put("points", u == null ? 0 : u.get("points"));
        o.put("goldCoin", u == null ? 0 : u.get("goldCoin"));
        o.put("auth", u == null ? 0 : u.get("auth"));
        return o;
    }

    // ---------------------------------------------------------------- routing

    @SuppressWarnings("unchecked")
    synchronized Object route(Req r) {
        String p = r.path;
        if (p.startsWith("/files/")) return uploads.get(p.substring(7));
        String name = p.substring(p.lastIndexOf('/') + 1);
        if (name.contains(".")) name = name.substring(0, name.indexOf('.'));
        Object o = call(name, r);
        if (o == null) o = content.route(r, name);
        if (o instanceof Map && p.endsWith(".action")) ((Map<String, Object>) o).putIfAbsent("serviceid", name);
        return o;
    }

    static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private Object call(String name, Req r) {
        switch (name) {
            // users
            case "Register": return register(r);
            case "Login": {
                Map<String, Object> u = one("users", x -> is(x, "loginName", r.s("loginName")) && is(x, "password", r.s("password")));
                return u == null || r.s("password").isEmpty() ? fail("用户名或密码错误") : login(u);
            }
            case "ThreadLogin": {
                String third = r.s("registerSorce") + ":" + r.s("uid");
                Map<String, Object> u = one("users", x -> is(x, "thirdId", third));
                if (u == null) {
                    u = newUser(third, "", r.s("nickName"), "", "");
                    u.put("thirdId", third);
                    u.put("registerType", r.s("registerType"));
                }
                return login(u);
            }
            case "GetUserInfo": {
                Map<String, Object> u = user(r.s("id"));
                return u == null ? fail("用户不存在") : rows(list(pub(u, r.s("loginId"))));
            }
            case "ModifyUser": return modifyUser(r);
            case "GetPwd": {
                Map<String, Object> u = one("users", x -> is(x, "loginName", r.s("loginName")));
                return u == null || !is(u, "email", r.s("email")) || r.s("email").isEmpty()
                        ? fail("用户名与邮箱不匹配") : ok("密码已发送到邮箱 " + r.s("email"));
            }
            case "DotAttention": {
                if (user(r.s("gid")) == null || user(r.s("bid")) == null) return fail("用户不存在");
                if (r.s("gid").equals(r.s("bid"))) return fail("不能关注自己");
                tab("follows").removeIf(f -> is(f, "gid", r.s("gid")) && is(f, "bid", r.s("bid")));
                if (r.i("flag") == 1) add("follows", m("gid", r.i("gid"), "bid", r.i("bid")));
                return ok(r.i("flag") == 1 ? "关注成功" : "已取消关注");
            }
            case "GetAttentionList": {
                boolean fans = r.i("flag") == 1;
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> f : find("follows", f -> is(f, fans ? "bid" : "gid", r.s("gid"))))
                    out.add(pub(user(f.get(fans ? "gid" : "bid")), r.s("gid")));
                return page(r, out);
            }
            case "PonitRankList": return rank("points");
            case "ExchangeRandList": return rank("exchanged");
            case "FansRandList": return rank("bcount");
            // points
            case "GetPint": {
                Map<String, Object> u = user(r.s("uid"));
                return u == null ? fail("用户不存在") : rows(list(m("points", u.get("points"),
                        "goldCoin", u.get("goldCoin"), "lockPoint", u.get("lockPoint"))));
            }
            case "Sign": {
                if (user(r.s("uid")) == null) return fail("请先登录");
                if (one("signs", s -> is(s, "uid", r.s("uid")) && is(s, "day", today())) != null) return fail("今天已签到，明天再来");
                add("signs", m("uid", r.i("uid"), "day", today()));
                return earned(earn(r.s("uid"), 5), "签到成功，积分+5");
            }
            case "SignList": {
                String prefix = String.format("%04d-%02d", r.i("year"), r.i("month"));
                return rows(find("signs", s -> is(s, "uid", r.s("uid")) && str(s.get("day")).startsWith(prefix)));
            }
            case "AddPoints": return addPoints(r);
            case "Share": {
                if (user(r.s("uid")) == null) return fail("请先登录");
                boolean first = one("shares", s -> is(s, "uid", r.s("uid")) && is(s, "day", today())) == null;
                add("shares", m("uid", r.i("uid"), "day", today()));
                return earned(first && earn(r.s("uid"), 2), first ? "分享成功，积分+2" : "分享成功");
            }
            case "GetTask": {
                String uid = r.s("uid");
                return rows(list(
                        m("name", "每日签到", "points", 5, "done", one("signs", s -> is(s, "uid", uid) && is(s, "day", today())) != null ? 1 : 0),
                        m("name", "每日分享", "points", 2, "done", one("shares", s -> is(s, "uid", uid) && is(s, "day", today())) != null ? 1 : 0),
                        m("name", "发布许愿", "points", 2, "done", one("wishes", s -> is(s, "uid", uid)) != null ? 1 : 0),
                        m("name", "发表帖子", "points", 2, "done", one("notes", s -> is(s, "uid", uid)) != null ? 1 : 0)));
            }
            case "GetGoodsList": return rows(tab("goods"));
            case "PonitConvert": return convert(r);
            case "ConvertList": return rows(find("converts", c -> is(c, "uid", r.s("uid"))));
            // wishes
            case "InsertXyq": {
                if (user(r.s("uid")) == null) return fail("请先登录");
                if (r.s("Content").trim().isEmpty()) return fail("请输入内容");
                add("wishes", m("uid", r.i("uid"), "c_code", r.s("c_code"), "qName", r.s("qName"), "content", r.s("Content"),
                        "path", r.s("path"), "area", r.s("area"), "lon", r.s("lon"), "lat", r.s("lat"), "typeid", r.i("typeid")));
                return earned(earn(r.s("uid"), 2), "发布成功，积分+2");
            }
            case "getXyqList": return page(r, wishes(r, w -> (!r.has("c_code") || is(w, "c_code", r.s("c_code")))
                    && (!r.has("uid") || is(w, "uid", r.s("uid"))) && (!r.has("type") || is(w, "typeid", r.s("type")))));
            case "getXyqByAnswerList": return page(r, wishes(r, w -> one("wishReplies",
                    c -> is(c, "nid", w.get("id")) && is(c, "fuid", r.s("uid"))) != null));
            case "UpDownXyq": {
                Map<String, Object> w = one("wishes", x -> is(x, "id", r.s("qid")));
                if (user(r.s("uid")) == null) return fail("请先登录");
                if (w == null) return fail("许愿不存在");
                boolean up = one("wishUps", u -> is(u, "qid", r.s("qid")) && is(u, "uid", r.s("uid"))) != null;
                if (r.i("flag") == 1 && up) return fail("您已祝福过啦");
                tab("wishUps").removeIf(u -> is(u, "qid", r.s("qid")) && is(u, "uid", r.s("uid")));
                if (r.i("flag") == 1) add("wishUps", m("qid", r.i("qid"), "uid", r.i("uid")));
                return ok(r.i("flag") == 1 ? "祝福成功" : "已取消祝福");
            }
            case "AnswerXyqList_qq": return comments(r, "wishReplies", r.s("qid"));
            case "AnswerXyq_qq": return reply(r, "wishReplies", "wishes");
            // posts
            case "GetNoteList": return page(r, notes(r.s("uid"), n -> (r.i("tid") == 0 || is(n, "tid", r.s("tid")))
                    && (r.i("flag") != 1 || num(n.get("xspoint")) > 0)));
            case "MyAddNotes": return page(r, notes(r.s("uid"), n -> is(n, "uid", r.s("uid"))
                    && (r.i("sType") != 1 || num(n.get("xspoint")) > 0)));
            case "MyReplyNotes": return page(r, notes(r.s("uid"), n -> one("noteReplies",
                    c -> is(c, "nid", n.get("id")) && is(c, "fuid", r.s("uid"))) != null));
            case "MyCollectionNotes": return page(r, notes(r.s("uid"), n -> one("noteCollects",
                    c -> is(c, "nid", n.get("id")) && is(c, "uid", r.s("uid"))) != null));
            case "AddNote": return addNote(r);
            case "UpNote": return mark(r, "noteUps", true, "您已赞过", "点赞成功");
            case "CollectionNote": return mark(r, "noteCollects", true, "您已收藏过", "收藏成功");
            case "UnCollectionNote": return mark(r, "noteCollects", false, "", "已取消收藏");
            case "GetReplyNoteList_qq": return comments(r, "noteReplies", r.s("nid"));
            case "ReplyNoteCom": return reply(r, "noteReplies", "notes");
            case "GivePoints": return give(r);
            case "InviteMessage": {
                if (user(r.s("fuid")) == null || user(r.s("tuid")) == null) return fail("用户不存在");
                if (r.s("content").trim().isEmpty()) return fail("请输入内容");
                add("messages", m("fuid", r.i("fuid"), "tuid", r.i("tuid"), "content", r.s("content")));
                return ok("发送成功");
            }
            case "MyAcceptMessage": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> msg : find("messages", x -> is(x, "tuid", r.s("tuid"))))
                    out.add(withAuthor(msg, msg.get("fuid")));
                return page(r, out);
            }
            // votes
            case "AddVote": return addVote(r);
            case "GetVoteList": return page(r, votes(v -> r.i("uid") == 0 || is(v, "uid", r.s("uid"))));
            case "GetMyVoteList": return page(r, votes(v -> one("voteRecords", x -> is(x, "vcode", v.get("vcode")) && is(x, "uid", r.s("uid"))) != null));
            case "GetVoteInfo": return voteInfo(r);
            case "Vote": return vote(r);
            // records of readings
            case "SmRecord": {
                if (user(r.s("uid")) == null) return fail("请先登录");
                Map<String, Object> rec = new LinkedHashMap<>(r.d);
                rec.remove("id");
                add("smRecords", rec);
                return ok("记录成功");
            }
            case "GetSmRecode": return rows(find("smRecords", x -> is(x, "uid", r.s("uid"))));
            case "DelSmRecord": {
                List<String> ids = java.util.Arrays.asList(r.s("ids").split(","));
                int before = tab("smRecords").size();
                tab("smRecords").removeIf(x -> is(x, "uid", r.s("uid")) && (r.i("type") == 1 || ids.contains(str(x.get("id")))));
                return before == tab("smRecords").size() ? fail("没有可删除的记录") : ok("删除成功");
            }
            // talismans
            case "GetMagicList": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> g : content.data.where("magic", "type", r.s("type"))) {
                    Map<String, Object> o = new LinkedHashMap<>(g);
                    o.put("isBuy", one("magicBuys", b -> is(b, "uid", r.s("uid")) && is(b, "mid", g.get("id"))) != null ? "1" : "0");
                    out.add(o);
                }
                return rows(out);
            }
            case "BuyMagic": {
                if (user(r.s("uid")) == null) return fail("请先登录");
                if (one("magicBuys", b -> is(b, "uid", r.s("uid")) && is(b, "mid", r.s("mid"))) == null)
                    add("magicBuys", m("uid", r.i("uid"), "mid", r.i("mid"), "title", r.s("title")));
                return ok("购买成功");
            }
            // collected articles
            case "CollectionNew": {
                if (user(r.s("uid")) == null) return fail("请先登录");
                String type = r.s("type").equals(ON) ? "1" : r.s("type");
                tab("newsCollects").removeIf(c -> is(c, "uid", r.s("uid")) && is(c, "nid", r.s("nid")) && is(c, "type", type));
                if (r.i("id") == 0) add("newsCollects", m("uid", r.i("uid"), "nid", r.i("nid"), "type", type, "remark", r.s("remark")));
                return ok(r.i("id") == 0 ? "收藏成功" : "已取消收藏");
            }
            case "MyCollectionNews": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : find("newsCollects", x -> is(x, "uid", r.s("uid"))
                        && (!r.has("type") || is(x, "type", r.s("type").equals(ON) ? "1" : r.s("type"))))) {
                    Map<String, Object> item = content.article(num(c.get("type")), c.get("nid"));
                    if (item != null) out.add(item);
                }
                return page(r, out);
            }
            // uploads
            case "updload": case "imgUpload": return upload(r, name.equals("updload"));
            default: return null;
        }
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    // ---------------------------------------------------------------- users and points

    private Map<String, Object> newUser(String loginName, String password, String nick, String email, String star) {
        return add("users", m("loginName", loginName, "password", password, "nickName", nick.isEmpty() ? loginName : nick,
                "headPath", "", "sex", "", "star", star, "birthday", "", "email", email, "phone", "", "QQ", "",
                "signature", "", "points", 0, "goldCoin", 0, "lockPoint", 0, "exchanged", 0, "isPay", 0, "auth", 0,
                "registerType", "0"));
    }

    private Object register(Req r) {
        String name = r.s("loginName").trim();
        if (name.isEmpty() || r.s("password").isEmpty()) return fail("用户名和密码不能为空");
        if (one("users", u -> is(u, "loginName", name)) != null) return fail("用户名已存在");
        Map<String, Object> u = newUser(name, r.s("password"), "", r.s("email"), r.s("star"));
        u.put("registerType", r.s("registerType"));
        Map<String, Object> o = rows(list(pub(u, 0)));
        o.put("msg", "注册成功");
        return o;
    }

    private Object login(Map<String, Object> u) {
        Map<String, Object> o = rows(list(pub(u, 0)));
        o.put("msg", "登录成功");
        return o;
    }

    private Object modifyUser(Req r) {
        Map<String, Object> u = user(r.s("id"));
        if (u == null) return fail("用户不存在");
        for (String k : new String[]{"star", "sex", "birthday", "nickName", "email", "phone", "QQ", "signature"})
            if (r.d.containsKey(k)) u.put(k, r.s(k));
        if (r.d.containsKey("isPay")) u.put("isPay", r.i("isPay"));
        return ok("修改成功");
    }

    private Object rank(String key) {
        List<Map<String, Object>> us = new ArrayList<>();
        for (Map<String, Object> u : tab("users")) us.add(pub(u, 0));
        us.sort((a, b) -> num(b.get(key)) - num(a.get(key)));
        if (key.equals("exchanged")) for (Map<String, Object> u : us) u.put("goldCoin", u.get("exchanged")); // 兑换排行 reads goldCoin
        return rows(us.subList(0, Math.min(50, us.size())));
    }

    /** Earns pointsNum, or spends it when the remark names a purchase; a code counts once. */
    private Object addPoints(Req r) {
        Map<String, Object> u = user(r.s("uid"));
        if (u == null) return fail("请先登录");
        if (r.has("code") && one("pointLog", l -> is(l, "code", r.s("code"))) != null) return fail("请勿重复提交");
        int n = r.i("pointsNum");
        boolean spend = r.s("remark").contains("购买");
        if (n <= 0) return fail("积分数量有误");
        if (spend && num(u.get("points")) < n) return fail("积分不足，请先赚取积分");
        points(u, "points", spend ? -n : n);
        add("pointLog", m("uid", r.i("uid"), "code", r.s("code"), "num", spend ? -n : n, "remark", r.s("remark")));
        return earned(!spend, spend ? "支付成功，扣除" + n + "积分" : "积分+" + n);
    }

    private Object convert(Req r) {
        Map<String, Object> u = user(r.s("uid"));
        Map<String, Object> g = one("goods", x -> is(x, "id", r.s("gid")));
        if (u == null) return fail("请先登录");
        if (g == null) return fail("商品不存在");
        int price = (int) Math.ceil(Double.parseDouble(str(g.get("change_price"))));
        if (num(u.get("points")) < price) return fail("积分不足");
        if (num(g.get("inventory")) <= 0) return fail("库存不足");
        points(u, "points", -price);
        points(u, "exchanged", price);
        g.put("inventory", num(g.get("inventory")) - 1);
        g.put("exchanging", num(g.get("exchanging")) + 1);
        add("converts", m("uid", r.i("uid"), "gid", g.get("id"), "title", g.get("title"), "points", price,
                "type", r.i("type"), "remark", r.s("remark"), "imei", r.s("imei")));
        return ok("兑换成功，我们会尽快与您联系");
    }

    // ---------------------------------------------------------------- wishes and posts

    private List<Object> wishes(Req r, Predicate<Map<String, Object>> p) {
        List<Object> out = new ArrayList<>();
        String viewer = r.s("upUid");
        for (Map<String, Object> w : find("wishes", p)) {
            Map<String, Object> o = withAuthor(w, w.get("uid"));
            Map<String, Object> t = null;
            for (Map<String, Object> ty : content.data.where("xyTypes", "id", w.get("typeid"))) t = ty;
            o.put("type_smallpic", t == null ? "" : t.get("smallpic"));
            o.put("type_bigpic", t == null ? "" : t.get("bigpic"));
            List<Object> ups = new ArrayList<>();
            boolean mine = false;
            for (Map<String, Object> up : find("wishUps", x -> is(x, "qid", w.get("id")))) {
                Map<String, Object> u = user(up.get("uid"));
                ups.add(m("id", up.get("uid"), "headPath", u == null ? "" : u.get("headPath")));
                mine |= is(up, "uid", viewer);
            }
            o.put("upNum", ups.size());
            o.put("upList", ups);
            o.put("isUp", mine ? ON : "0");
            o.put("myUp", mine);
            o.put("replyNum", find("wishReplies", x -> is(x, "nid", w.get("id"))).size());
            out.add(o);
        }
        return out;
    }

    private List<Object> notes(String viewer, Predicate<Map<String, Object>> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : find("notes", p)) {
            Map<String, Object> o = withAuthor(n, n.get("uid"));
            o.remove("password");
            o.put("upNum", find("noteUps", x -> is(x, "nid", n.get("id"))).size());
            o.put("replyNum", find("noteReplies", x -> is(x, "nid", n.get("id"))).size());
            o.put("myUp", one("noteUps", x -> is(x, "nid", n.get("id")) && is(x, "uid", viewer)) != null);
            out.add(o);
        }
        return out;
    }

    private Object addNote(Req r) {
        Map<String, Object> u = user(r.s("uid"));
        if (u == null) return fail("请先登录");
        if (r.s("content").trim().isEmpty() && r.s("picUrl").isEmpty()) return fail("请输入内容");
        int xs = r.i("xspoint");
        if (xs < 0) return fail("悬赏积分有误");
        if (xs > 0 && num(u.get("points")) < xs) return fail("积分不足，无法悬赏" + xs + "积分");
        points(u, "points", -xs);
        points(u, "lockPoint", xs);
        List<Object> pics = new ArrayList<>();
        for (String s : r.s("picUrl").split(",")) if (!s.trim().isEmpty()) pics.add(s.trim());
        add("notes", m("uid", r.i("uid"), "tid", r.i("tid"), "title", r.s("title"), "content", r.s("content"),
                "picUrls", pics, "area", r.s("area"), "password", r.s("password"), "lon", r.s("lon"), "lat", r.s("lat"),
                "xspoint", xs, "givepoint", 0, "privacy", r.i("privacy")));
        return earned(earn(r.s("uid"), 2), "发布成功，积分+2");
    }

    /** Likes / collections of a post: one row per user and post. */
    private Object mark(Req r, String table, boolean on, String twice, String done) {
        if (user(r.s("uid")) == null) return fail("请先登录");
        if (one("notes", n -> is(n, "id", r.s("nid"))) == null) return fail("帖子不存在");
        boolean has = one(table, x -> is(x, "uid", r.s("uid")) && is(x, "nid", r.s("nid"))) != null;
        if (on && has) return fail(twice);
        tab(table).removeIf(x -> is(x, "uid", r.s("uid")) && is(x, "nid", r.s("nid")));
        if (on) add(table, m("uid", r.i("uid"), "nid", r.i("nid")));
        return ok(done);
    }

    /** Comments (rid 0) of a wish or post, oldest first, each with its replies. */
    private Object comments(Req r, String table, String nid) {
        List<Map<String, Object>> all = find(table, c -> is(c, "nid", nid));
        java.util.Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        int floor = 0;
        for (Map<String, Object> c : all) {
            if (num(c.get("rid")) != 0) continue;
            Map<String, Object> o = withAuthor(c, c.get("fuid"));
            o.put("uid", c.get("fuid"));
            o.put("lc", ++floor);
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> x : all) if (is(x, "rid", c.get("id"))) replies.add(x);
            o.put("replyData", replies);
            out.add(o);
        }
        return page(r, out);
    }

    private Object reply(Req r, String table, String parents) {
        if (user(r.s("fuid")) == null) return fail("请先登录");
        if (one(parents, x -> is(x, "id", r.s("nid"))) == null) return fail("内容不存在");
        if (r.i("rid") != 0 && one(table, x -> is(x, "id", r.s("rid"))) == null) return fail("评论不存在");
        if (r.s("content").trim().isEmpty()) return fail("请输入内容");
        add(table, m("rid", r.i("rid"), "nid", r.i("nid"), "fuid", r.i("fuid"), "fnickname", r.s("fnickname"),
                "tuid", r.i("tuid"), "tnickname", r.s("tnickname"), "content", r.s("content"), "tid", r.i("tid"),
                "picUrl", r.s("picUrl"), "area", r.s("area")));
        return earned(earn(r.s("fuid"), 1), "回复成功，积分+1");
    }

    /** The post's author gives part of the locked bounty to a commenter. */
    private Object give(Req r) {
        Map<String, Object> n = one("notes", x -> is(x, "id", r.s("id")));
        Map<String, Object> to = user(r.s("toUid")), from = user(r.s("uid"));
        int x = r.i("xspoint");
        if (n == null || to == null || from == null) return fail("帖子或用户不存在");
        if (!is(n, "uid", r.s("uid"))) return fail("只有楼主可以打赏");
        if (r.s("uid").equals(r.s("toUid"))) return fail("不能打赏自己");
        int remain = num(n.get("xspoint")) - num(n.get("givepoint"));
        if (x <= 0 || x > remain) return fail("悬赏积分不足，剩余" + remain + "积分");
        points(from, "lockPoint", -x);
        points(to, "points", x);
        n.put("givepoint", num(n.get("givepoint")) + x);
        add("gifts", m("nid", n.get("id"), "rid", r.i("rid"), "uid", r.i("uid"), "toUid", r.i("toUid"), "num", x));
        Map<String, Object> o = rows(list(m("remainPoint", remain - x, "givePoint", x)));
        o.put("msg", "打赏成功");
        return o;
    }

    // ---------------------------------------------------------------- votes

    @SuppressWarnings("unchecked")
    private Object addVote(Req r) {
        String uid = str(r.top.get("uid")), title = str(r.top.get("title"));
        if (user(uid) == null) return fail("请先登录");
        if (title.trim().isEmpty()) return fail("请输入标题");
        List<Object> opts = new ArrayList<>();
        Object dl = r.top.get("dataList");
        if (dl instanceof List) for (Object o : (List<Object>) dl) {
            Map<String, Object> op = (Map<String, Object>) o;
            if (!str(op.get("content")).trim().isEmpty()) opts.add(m("id", seq++, "ono", num(op.get("ono")), "content", str(op.get("content"))));
        }
        if (opts.size() < 2) return fail("至少需要两个选项");
        Map<String, Object> v = add("votes", m("uid", num(uid), "title", title, "content", str(r.top.get("content")),
                "picUrl", "", "closeTime", str(r.top.get("closeTime")), "options", opts));
        v.put("vcode", "V" + v.get("id"));
        return earned(earn(uid, 2), "发布成功，积分+2");
    }

    @SuppressWarnings("unchecked")
    private List<Object> votes(Predicate<Map<String, Object>> p) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : find("votes", p)) {
            Map<String, Object> o = withAuthor(v, v.get("uid"));
            List<Object> opts = new ArrayList<>();
            for (Object op : (List<Object>) v.get("options")) {
                Map<String, Object> x = new LinkedHashMap<>((Map<String, Object>) op);
                x.put("votenum", find("voteRecords", vr -> is(vr, "vopid", x.get("id"))).size());
                opts.add(x);
            }
            o.put("options", opts);
            o.put("votenum", find("voteRecords", vr -> is(vr, "vcode", v.get("vcode"))).size());
            out.add(o);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object voteInfo(Req r) {
        List<Object> vs = votes(v -> is(v, "vcode", r.s("vcode")));
        if (vs.isEmpty()) return fail("投票不存在");
        Map<String, Object> v = (Map<String, Object>) vs.get(0);
        Map<String, Object> mine = one("voteRecords", x -> is(x, "vcode", r.s("vcode")) && is(x, "uid", r.s("uid")));
        Map<String, Object> his = one("voteRecords", x -> is(x, "vcode", r.s("vcode")) && is(x, "uid", r.s("vid")));
        v.put("u_vopid", mine == null ? "" : str(mine.get("vopid")));
        v.put("v_vopid", his == null ? "" : str(his.get("vopid")));
        return rows(vs);
    }

    @SuppressWarnings("unchecked")
    private Object vote(Req r) {
        Map<String, Object> v = one("votes", x -> is(x, "vcode", r.s("vcode")));
        if (v == null) return fail("投票不存在");
        if (user(r.s("uid")) == null) return fail("请先登录");
        try {
            Date close = new SimpleDateFormat("yyyy-M-d H:mm").parse(str(v.get("closeTime")));
            if (!close.after(new Date())) return fail("投票已结束");
        } catch (ParseException ignored) {
            // no readable closing time: the vote stays open
        }
        boolean option = false;
        for (Object op : (List<Object>) v.get("options")) option |= is((Map<String, Object>) op, "id", r.s("vopid"));
        if (!option) return fail("选项不存在");
        if (one("voteRecords", x -> is(x, "vcode", r.s("vcode")) && is(x, "uid", r.s("uid"))) != null) return fail("您已投过票");
        add("voteRecords", m("vcode", r.s("vcode"), "uid", r.i("uid"), "vopid", r.i("vopid")));
        return ok("投票成功");
    }

    // ---------------------------------------------------------------- uploads

    private Object upload(Req r, boolean head) {
        if (r.files.isEmpty()) return fail("没有收到文件");
        Object[] f = r.files.get(0);
        String name = (seq++) + "_" + str(f[1]).replaceAll("[^A-Za-z0-9._-]", "");
        uploads.put(name, (byte[]) f[2]);
        String url = r.base + "/files/" + name;
        if (!head) return rows(list(m("picUrl", url)));
        Map<String, Object> u = user(r.params.get("id"));
        if (u == null) return fail("用户不存在");
        boolean first = str(u.get("headPath")).isEmpty();
        u.put("headPath", url);
        Map<String, Object> o = rows(list(m("headPath", url)));
        o.put("msg", first ? "头像上传成功，积分+2" : "头像上传成功");
        o.put("ponit_add", first && earn(u.get("id"), 2));
        return o;
    }
}
