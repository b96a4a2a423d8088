/*
 * Answers the app's read-only requests from local data files rather than from a live backend.
 * route picks a handler first by the path's prefix or suffix, then by the request name, and a name
 * it does not know gives null. Article open counts are kept only in an in-memory map for the life
 * of the process. Pictures, update packages and weather are generated here rather than fetched or
 * stored.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.StandInServer.Req;

import static standin.Api.list;
import static standin.Api.m;
import static standin.Api.num;
import static standin.Api.ok;
import static standin.Api.rows;
import static standin.Api.str;

/**
 * Part of the stand-in server: what the app only reads (articles, tests, videos, ads, menus, goods,
 * almanac days, horoscopes, readings, pair tables, weather, today-in-history, star details, pages),
 * built from the data files and the keys sent.
 */
final class Content {
    static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥", ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪",
            JIANCHU = "建除满平定执破危成收开闭", TERMS = "小寒大寒立春雨水惊蛰春分清明谷雨立夏小满芒种夏至小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至";
    static final String[] STARS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    final Data data;
    private final Api api;
    private final Map<String, Integer> opens = new HashMap<>();

    Content(Data data, Api api) {
        this.data = data;
        this.api = api;
    }

    @SuppressWarnings("unchecked")
    Object route(Req r, String name) {
        String p = r.path;
        // Every /img/ path gets a generated flat-coloured 96×96 PNG instead of a stored picture,
        // so any image name is answered and none is ever missing.
        if (p.startsWith("/img/")) return png(p);
        if (p.endsWith(".html")) return page(r, name);
        // An update download returns a short UTF-8 text naming the package, not an installable
        // package file.
        if (p.startsWith("/zzly_update/utils/upload/app/")) return ("stand-in package " + name).getBytes(StandardCharsets.UTF_8);
        // The forecast is computed locally from the path and the current date; no forecast service
        // is contacted.
        if (p.endsWith("/forecast.json")) return weather(p);
        if (p.startsWith("/m/pair/")) return pairs(name);
        if (p.startsWith("/m/star/")) return starDetail(name.matches("\\d+") && num(name) >= 1 && num(name) <= 12
                ? STARS[num(name) - 1] : name);
        switch (name) {
            case "queryEvent": return today(r);
            case "queryDetail": return todayDetail(r);
            case "MianView": return mainView();
            case "GetAdvertList": return rows(data.where("ads", "toApp", r.s("toApp")));
            case "SystemSet": return rows(data.list("menus"));
            case "GetThemeList": return Api.page(r, data.list("themes"));
            case "getXyTypeList": return rows(data.list("xyTypes"));
            case "Business": return rows(data.where("business", "type", r.s("type")));
            case "getAppVersions": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> v : data.where("versions", "packageName", r.s("packageName")))
                    if (num(v.get("versionCode")) > r.i("versionCode")) out.add(v);
                return rows(out);
            }
            case "GetTestList": return Api.page(r, items("tests", "type", r.s("type")));
            case "getNewsList_new": return Api.page(r, items("news", "type", r.s("type")));
            case "getNewsList": return newsByDay(r);
            case "DayNews": {
                List<Object> all = items("news", "", "");
                return rows(all.isEmpty() ? all : list(all.get(LocalDate.now().getDayOfYear() % all.size())));
            }
            case "getAuthorList": return rows(data.list("authors"));
            case "getAuthorNewsList": return Api.page(r, items("authorNews", "aid", r.s("aid")));
            case "getVideoType": return rows(data.list("videoTypes"));
            case "getVideo": return Api.page(r, data.where("videos", "type", r.s("type")));
            case "getVideoList": return Api.page(r, data.where("episodes", "vid", r.s("vid")));
            case "GetArea": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : data.list("areas"))
                    if ((a.get("province") + " " + a.get("city") + " " + a.get("county")).contains(r.s("key"))) out.add(a);
                return Api.page(r, out);
            }
            case "getDream": {
                List<Map<String, Object>> hits = new ArrayList<>(), dreams = new ArrayList<>(data.list("dreams"));
                for (Map.Entry<String, Object> e : data.map("dreamWords").entrySet()) dreams.add(m("key", e.getKey(), "content_1", e.getValue()));
                for (Map<String, Object> d : dreams)
                    if (!r.s("key").isEmpty() && (str(d.get("key")).contains(r.s("key")) || r.s("key").contains(str(d.get("key")))))
                        hits.add(str(d.get("key")).equals(r.s("key")) ? 0 : hits.size(), d);
                if (hits.isEmpty()) return Api.fail("没有找到相关的梦");
                Map<String, Object> o = new LinkedHashMap<>(hits.get(0));
                o.put("count", hits.size());
                return rows(list(o));
            }
            case "Wnl": return rows(list(day(date(r.s("day")))));
            case "WnlJx": return goodDays(r);
            case "WnlXs": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Object> t : ((Map<String, Object>) data.map("almanac").get("xs")).entrySet())
                    if (java.util.Arrays.asList(r.s("xsName").split(",")).contains(t.getKey())) out.add(m("name", t.getKey(), "annotation", t.getValue()));
                return rows(out);
            }
            case "WnlXsType": return rows(data.where("wxTypes", "type", r.s("type")));
            case "WnlWx": { // wx: the element the chart found; type: the topic's title_en
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> w : data.where("wx", "wx", r.s("wx"))) if (r.s("type").equals(w.get("type"))) out.add(w);
                return rows(out);
            }
            case "xz_out": return horoscope(r);
            case "getSmingResult": return Reading.result(data, r);
            case "xingming_view": return Reading.nameView(data, r);
            case "CsBirthday": {
                LocalDate d = date(r.s("day"));
                Map<String, Object> o = new LinkedHashMap<>(Reading.rglm(data, d.getMonthValue(), d.getDayOfMonth()));
                o.put("day", r.s("day"));
                return rows(list(o));
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- articles

    /** Articles of a kind, filtered by field (when value is set), with live open counts and days. */
    List<Object> items(String kind, String field, String value) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : data.list(kind)) {
            if (!value.isEmpty() && !str(it.get(field)).equals(value)) continue;
            Map<String, Object> o = new LinkedHashMap<>(it);
            o.remove("content");
            o.put("openCount", num(it.get("openCount")) + opens.getOrDefault(kind + it.get("id"), 0));
            if (it.containsKey("ago")) o.put("day", LocalDate.now().minusDays(num(it.get("ago"))).toString());
            if (kind.equals("authorNews") && !it.containsKey("operateTime"))
                o.put("operateTime", LocalDate.now().minusDays(num(it.get("ago"))) + " 08:00:00");
            out.add(o);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> byId(String kind, Object id) {
        for (Object o : items(kind, "id", str(id))) return (Map<String, Object>) o;
        return null;
    }

    /** A collected article as CollectNews: type 0 news, 1 author article, 2 test. */
    Map<String, Object> article(int type, Object id) {
        Map<String, Object> a = byId(type == 0 ? "news" : type == 2 ? "tests" : "authorNews", id);
        if (a == null) return null;
        Map<String, Object> o = m("id", a.get("id"), "aid", type == 1 ? num(a.get("aid")) : 0, "title", a.get("title"),
                "icon", a.get("icon"), "url", str(a.get("url")), "isbig", type == 2 ? (Api.ON.equals(a.get("isbig")) ? 1 : 0)
                        : num(a.get("isbig")), "type", type, "openCount", a.get("openCount"));
        return o;
    }

    @SuppressWarnings("unchecked")
    private Object mainView() {
        List<Object> list = new ArrayList<>();
        for (Object o : items("news", "main", "1")) {
            Map<String, Object> n = (Map<String, Object>) o;
            list.add(m("id", n.get("id"), "aid", 0, "title", n.get("title"), "icon", n.get("icon"), "url", str(n.get("url")),
                    "isbig", num(n.get("isbig")), "openCount", n.get("openCount"), "name", "官方", "headPath", n.get("icon"),
                    "introduction", str(n.get("introduction")), "remark", str(n.get("introduction")), "mpCn", "官方资讯"));
        }
        for (Object o : items("authorNews", "main", "1")) {
            Map<String, Object> n = (Map<String, Object>) o;
            Map<String, Object> a = data.where("authors", "id", n.get("aid")).get(0);
            list.add(m("id", n.get("id"), "aid", n.get("aid"), "title", n.get("title"), "icon", n.get("icon"), "url", str(n.get("url")),
                    "isbig", 0, "openCount", n.get("openCount"), "name", a.get("name"), "headPath", a.get("headPath"),
                    "introduction", str(n.get("introduction")), "remark", a.get("remark"), "mpCn", a.get("title")));
        }
        return rows(list(m("name", "命理资讯", "list", list)));
    }

    @SuppressWarnings("unchecked")
    private Object newsByDay(Req r) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        List<Object> all = items("news", "isbig", r.has("type") ? r.s("type") : "");
        all.sort((a, b) -> str(((Map<String, Object>) b).get("day")).compareTo(str(((Map<String, Object>) a).get("day"))));
        for (Object o : all) {
            String d = str(((Map<String, Object>) o).get("day"));
            if (r.has("date") && d.compareTo(r.s("date")) > 0) continue;
            if (days.size() == 2 && !days.containsKey(d)) break;
            days.computeIfAbsent(d, k -> new ArrayList<>()).add(o);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) out.add(m("day", e.getKey(), "newsList", e.getValue()));
        return rows(out);
    }

    private Object page(Req r, String name) {
        if (name.equals("dsr24") || name.equals("dsr")) return calendarPage(name.equals("dsr24"));
        String no = r.s("no");
        String kind = name.equals("news") ? "news" : name.equals("authorNews") ? "authorNews" : name.equals("test") ? "tests"
                : name.equals("play") ? "episodes" : null;
        Map<String, Object> it = null;
        if (kind != null) for (Map<String, Object> x : data.where(kind, "id", no)) it = x;
        if (it == null) return "<html><head><meta charset=\"utf-8\"></head><body><p>内容不存在</p></body></html>";
        opens.merge(kind + no, 1, Integer::sum);
        String body = kind.equals("episodes") ? "<video controls width=\"100%\" poster=\"" + it.get("picUrl") + "\""
                + (str(it.get("src")).isEmpty() ? "" : " src=\"" + it.get("src") + "\"") + "></video>" : "<img style=\"width:100%\" src=\"" + it.get("icon") + "\"/><p>" + it.get("content") + "</p>";
        return ("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + it.get("title")
                + "</title></head><body><h3>" + it.get("title") + "</h3>" + body + "</body></html>").replace("{base}", r.base);
    }

    /** A plain square PNG, its colour taken from the name, for every picture the data names. */
    static byte[] png(String path) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 16 bits of the path's hash, so one path always gets the same
        // colour, while different paths usually get different ones.
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- almanac

    /** A date written y-M-d (leading zeros optional, time of day ignored). */
    static LocalDate date(String s) {
        String[] p = s.trim().split("[-/ ]");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static int dayIndex(LocalDate d) { // 0 = 甲子
        return (int) Math.floorMod(d.toEpochDay() + 17, 60);
    }

    /** Solar month number 1 (寅) .. 12 (丑) by the usual start days of the twelve 节. */
    static int solarMonth(LocalDate d) {
        int[] start = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7}; // Jan..Dec: day the 节 falls on
        int mo = d.getMonthValue(), before = d.getDayOfMonth() < start[mo - 1] ? 1 : 0;
        return Math.floorMod(mo - 2 - before, 12) + 1;
    }

    static int yearIndex(LocalDate d) {
        int y = d.getYear() - (d.getMonthValue() < 2 || (d.getMonthValue() == 2 && d.getDayOfMonth() < 4) ? 1 : 0);
        return Math.floorMod(y - 4, 60);
    }

    static String gz(int i) {
        return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12);
    }

    static int monthIndex(LocalDate d) {
        int m = solarMonth(d), ys = yearIndex(d) % 10, stem = (ys % 5 * 2 + 2 + m - 1) % 10, branch = (m + 1) % 12;
        for (int i = 0; i < 60; i++) if (i % 10 == stem && i % 12 == branch) return i;
        return 0;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> day(LocalDate d) {
        Map<String, Object> al = data.map("almanac");
        List<Object> nayin = (List<Object>) al.get("nayin");
        int di = dayIndex(d), mi = monthIndex(d), yi = yearIndex(d), ds = di % 10, db = di % 12;
        int jc = Math.floorMod(db - mi % 12, 12);
        Map<String, Object> jcRow = ((List<Map<String, Object>>) al.get("jianchu")).get(jc);
        List<Object> sc = new ArrayList<>();
        for (int h = 0; h < 12; h++) {
            int hi = 0, stem = (ds % 5 * 2 + h) % 10;
            while (hi % 10 != stem || hi % 12 != h) hi++;
            boolean bad = ((List<Object>) al.get("blackHours")).contains((long) Math.floorMod(h - 8 - 2 * (db % 6), 12));
            sc.add(m("ganZhi", gz(hi) + "时", "jiXiong", bad ? "凶" : "吉", "yi", bad ? "" : str(al.get("hourYi")),
                    "ji", bad ? str(al.get("hourJi")) : "", "caiXi", "财神" + pick(al, "caiShen", hi % 10) + " 喜神" + pick(al, "xiShen", hi % 10),
                    "sha", "煞" + pick(al, "sha", h % 4)));
        }
        Map<String, Object> nl = (Map<String, Object>) data.map("lunar").get(d.toString());
        String week = "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
        return m("id", (int) d.toEpochDay(), "riqi", d.toString(), "week", week,
                "nongli", nl == null ? "" : str(nl.get("nongli")), "nongli_new", nl == null ? "" : str(nl.get("nongli_new")),
                "ganzhi", gz(yi) + "年 " + gz(mi) + "月 " + gz(di) + "日",
                "wuxing", nayin.get(yi / 2) + " " + nayin.get(mi / 2) + " " + nayin.get(di / 2),
                "jiaZiShengXiao", ANIMALS.charAt(yi % 12) + "年", "dangRiShenXiao", "" + ANIMALS.charAt(db),
                "beiChongShengXiao", "" + ANIMALS.charAt((db + 6) % 12),
                "caiShen", pick(al, "caiShen", ds), "fuShen", pick(al, "fuShen", ds), "xiShen", pick(al, "xiShen", ds),
                "jiShen", jcRow.get("jiShen"), "taiShen", pick(al, "taiGan", ds % 5) + " " + pick(al, "taiZhi", db % 6),
                "shengMen", pick(al, "shengMen", db), "pzbj", pick(al, "pzGan", ds) + " " + pick(al, "pzZhi", db),
                "jianXingZhiRi", "" + JIANCHU.charAt(jc), "xingSuZhiRi", pick(al, "xingSu", (int) Math.floorMod(d.toEpochDay() + 11, 28)),
                "xiongSha39", jcRow.get("xiongSha"), "xiongSha", jcRow.get("xiongSha"), "xiongShaFangWei", "煞" + pick(al, "sha", db % 4),
                "yi", jcRow.get("yi"), "ji", jcRow.get("ji"), "sclist", sc);
    }

    /** The day (Beijing time) the sun's apparent longitude reaches 285 + 15 i degrees: term i of the year, 0 = 小寒. */
    static LocalDate term(int year, int i) {
        double jd = LocalDate.of(year, 1, 6).toEpochDay() + 2440587.5 + i * 15.22, r = Math.PI / 180;
        for (int k = 0; k < 8; k++) {
            double t = (jd - 2451545.0) / 36525, m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * r;
            double l = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                    + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m) - 0.00569 - 0.00478 * Math.sin((125.04 - 1934.136 * t) * r);
            jd += (((285 + 15 * i - l) % 360 + 540) % 360 - 180) / 0.98565;
        }
        return LocalDate.ofEpochDay((long) Math.floor(jd - 2440587.5 + 8 / 24.0));
    }

    /** 二十四节气: this year's terms with their dates; 倒数日: the days left to each festival's next date. */
    @SuppressWarnings("unchecked")
    private String calendarPage(boolean terms) {
        LocalDate now = LocalDate.now();
        java.util.TreeMap<String, String> rows = new java.util.TreeMap<>();
        if (terms) for (int i = 0; i < 24; i++) rows.put(term(now.getYear(), i).toString(), TERMS.substring(2 * i, 2 * i + 2));
        else for (Map.Entry<String, Object> f : ((Map<String, Object>) data.map("almanac").get("festivals")).entrySet()) {
            LocalDate d = LocalDate.parse(now.getYear() + "-" + f.getKey());
            if (d.isBefore(now)) d = d.plusYears(1);
            rows.put(String.format("%03d", ChronoUnit.DAYS.between(now, d)), f.getValue() + " " + d);
        }
        String title = terms ? now.getYear() + "年二十四节气" : "倒数日", body = "";
        for (Map.Entry<String, String> e : rows.entrySet())
            body += "<p>" + (terms ? e.getValue() + " " + e.getKey() : e.getValue() + " 还有" + Integer.parseInt(e.getKey()) + "天") + "</p>";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    @SuppressWarnings("unchecked")
    private static String pick(Map<String, Object> al, String key, int i) {
        return str(((List<Object>) al.get(key)).get(i));
    }

    private Object goodDays(Req r) {
        LocalDate from = date(r.s("startDay")), to = date(r.s("endDay"));
        List<Object> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && ChronoUnit.DAYS.between(from, d) < 400; d = d.plusDays(1)) {
            Map<String, Object> day = day(d);
            day.remove("sclist");
            if ((" " + day.get(r.i("type") == 1 ? "ji" : "yi") + " ").contains(" " + r.s("busType") + " ")) out.add(day);
        }
        return rows(out);
    }

    // ---------------------------------------------------------------- horoscope

    @SuppressWarnings("unchecked")
    private Object horoscope(Req r) {
        Map<String, Object> h = data.map("horoscope");
        int star = Math.max(1, Math.min(12, r.i("busType")));
        Map<String, Object> s = ((List<Map<String, Object>>) h.get("stars")).get(star - 1);
        LocalDate d = r.has("day") ? date(r.s("day")) : LocalDate.now();
        String type = r.s("type");
        String period = type.equals("0") ? d.toString() : type.equals("2") ? d.toString().substring(0, 7)
                : type.equals("3") ? "" + d.getYear() : d.getYear() + "W" + d.getDayOfYear() / 7;
        int seed = Math.abs((star + ":" + type + ":" + period).hashCode());
        Map<String, Object> texts = (Map<String, Object>) h.get("texts");
        java.util.function.BiFunction<String, Integer, String> t = (k, salt) -> {
            List<Object> l = (List<Object>) texts.get(k);
            return str(l.get((seed / 7 + salt * 31 + star) % l.size())).replace("{star}", str(s.get("name")));
        };
        java.util.function.Function<Integer, String> pt = salt -> "" + (1 + (seed >> salt) % 5);
        String friends = str(s.get("friend")), color = str(s.get("color")), number = "" + (1 + seed % 9);
        Map<String, Object> contents = m("all", t.apply("all", 1), "love", t.apply("love", 2), "career", t.apply("career", 3),
                "fortune", t.apply("fortune", 4));
        Map<String, Object> points = m("all", pt.apply(1), "love", pt.apply(3), "career", pt.apply(5), "fortune", pt.apply(7));
        Map<String, Object> o = ok("");
        if (type.equals("0")) {
            o.put("day", m("shorts", t.apply("shorts", 5), "friends", friends, "luckly_time", (8 + seed % 12) + ":00-" + (10 + seed % 12) + ":00",
                    "direction", s.get("direction"), "numbers", number, "luckly_color", color, "contents", contents, "points", points));
        } else if (type.equals("2")) {
            contents.put("career", m("employee", t.apply("career", 6), "student", t.apply("study", 7)));
            contents.put("love", m("has_lover", t.apply("love", 8), "no_lover", t.apply("single", 9)));
            o.put("month", m("contents", contents, "points", points, "advantage", s.get("advantage"), "faults", s.get("faults"),
                    "csstar", s.get("friend"), "frstar", s.get("friend"), "txstar", s.get("enemy"), "direction", s.get("direction"),
                    "leisure", t.apply("leisure", 10), "luck_item", s.get("item")));
        } else if (type.equals("3")) {
            o.put("index", m("all", "" + (250 + seed % 250), "love", "" + (40 + seed % 60), "work", "" + (40 + (seed >> 3) % 60),
                    "money", "" + (40 + (seed >> 5) % 60)));
            o.put("luck", m("keyword", m("a1", s.get("keyword"), "a2", s.get("advantage"), "a3", t.apply("shorts", 26),
                    "a4", "幸运色：" + color, "a5", "幸运物：" + s.get("item")), "content", m("all", t.apply("all", 11), "all2", t.apply("all", 12),
                    "love", t.apply("love", 13), "work", t.apply("career", 14), "health", t.apply("health", 15),
                    "money", t.apply("fortune", 16), "money2", t.apply("fortune", 17), "school", t.apply("study", 18))));
        } else {
            contents.put("happy", t.apply("leisure", 19));
            contents.put("health", t.apply("health", 20));
            contents.put("travel", m("desc", t.apply("leisure", 21), "dress", color + "系衣物", "foods", s.get("food"), "luck_item", s.get("item"), "needs", t.apply("shorts", 22)));
            contents.put("love", m("desc", t.apply("love", 23), "love_book", t.apply("single", 24), "horo_match", s.get("friend")));
            points.put("happy", pt.apply(9));
            points.put("health", pt.apply(11));
            points.put("travel", pt.apply(13));
            o.put("week", m("contents", contents, "points", points, "colors", color, "direction", s.get("direction"), "enemies", s.get("enemy"),
                    "friends", friends, "goodday", "星期" + "一二三四五六日".charAt(seed % 7), "numbers", number, "shorts", t.apply("shorts", 25)));
        }
        return o;
    }

    /** Star-sign detail from the shared template, filled with the sign's 15 tags. */
    @SuppressWarnings("unchecked")
    private Object starDetail(String star) {
        Object tags = data.map("starTags").get(star);
        if (tags == null) return Api.fail("没有这个星座");
        String[] tg = str(tags).split(",");
        String t = Json.write(data.map("starDetail")).replace("{star}", star);
        for (int i = 0; i < tg.length; i++) t = t.replace("{tag" + i + "}", tg[i]);
        Map<String, Object> d = (Map<String, Object>) Json.parse(t);
        List<Object> bq = new ArrayList<>();
        for (String x : tg) bq.add(m("text", x));
        d.put("biaoQian", bq);
        return m("data", d);
    }

    // ---------------------------------------------------------------- pair tables

    @SuppressWarnings("unchecked")
    private Object pairs(String name) {
        Map<String, Object> pr = data.map("pairs");
        List<Object> out = new ArrayList<>();
        if (name.equals("bloodList")) {
            List<Object> types = (List<Object>) pr.get("bloods");
            for (Object a : types) for (Object b : types) {
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) ((Map<String, Object>) pr.get("blood")).get(a.equals(b) ? "same" : "diff"));
                row.put("target1", a);
                row.put("target2", b);
                out.add(row);
            }
            return m("result", true, "msg", "", "data", out);
        }
        boolean animal = name.equals("animalList");
        String[] names = animal ? ANIMALS.split("") : STARS;
        Map<String, Object> rel = (Map<String, Object>) pr.get(animal ? "animal" : "star");
        for (int a = 0; a < 12; a++) for (int b = 0; b < 12; b++) {
            int diff = Math.floorMod(b - a, 12);
            String kind = animal ? (a + b) % 12 == 1 ? "he" : diff == 4 || diff == 8 ? "sanhe" : diff == 6 ? "chong" : (a + b) % 12 == 7 ? "hai" : "ping"
                    : diff % 4 == 0 ? "same" : diff % 2 == 0 ? "good" : diff == 3 || diff == 9 ? "hard" : "ping";
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) rel.get(kind));
            row.put("target1", names[a]);
            row.put("target2", names[b]);
            out.add(row);
        }
        return m("result", true, "msg", "", "data", out);
    }

    // ---------------------------------------------------------------- outside sources

    /** Caiyun-style forecast: 24 hourly temperatures and sky codes for the place sent. */
    private Object weather(String path) {
        String[] parts = path.split("/");
        String place = parts.length > 3 ? parts[parts.length - 2] : "0,0";
        // Unlike a real forecast, these values are made up. The seed comes from the place and the
        // day of the year. seed % 15 sets a base of 12 to 26 degrees, and a sine adds up to ±6
        // degrees, peaking at 15:00. The sky code changes only at 06:00, 12:00 and 18:00, and
        // hours before 6 or after 19 are always CLEAR_NIGHT.
        int seed = Math.abs(place.hashCode() + LocalDate.now().getDayOfYear());
        String[] sky = {"CLEAR_DAY", "PARTLY_CLOUDY_DAY", "CLOUDY", "RAIN", "CLEAR_NIGHT"};
        List<Object> temp = new ArrayList<>(), skycon = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            String dt = LocalDate.now() + "T" + String.format("%02d", h) + ":00+08:00";
            temp.add(m("datetime", dt, "value", 12 + seed % 15 + 6 * Math.sin((h - 9) * Math.PI / 12)));
            skycon.add(m("datetime", dt, "value", h < 6 || h > 19 ? "CLEAR_NIGHT" : sky[(seed / 5 + h / 6) % 4]));
        }
        return m("status", "ok", "location", place, "result", m("hourly", m("status", "ok", "temperature", temp, "skycon", skycon)));
    }

    /** Juhe-style today-in-history for the month/day sent ("M/d"), from the data events. */
    private Object today(Req r) {
        String date = r.s("date");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : data.list("history"))
            if (date.isEmpty() || str(e.get("md")).equals(date))
                out.add(m("day", e.get("md"), "date", e.get("date"), "title", e.get("title"), "e_id", str(e.get("e_id"))));
        return m("reason", "success", "error_code", "0", "result", out);
    }

    private Object todayDetail(Req r) {
        for (Map<String, Object> e : data.where("history", "e_id", r.s("e_id")))
            return m("reason", "success", "error_code", "0", "result", list(m("e_id", str(e.get("e_id")), "title", e.get("title"),
                    "content", e.get("content"), "picNo", "1", "picUrl", list(m("pic_title", e.get("title"), "id", 1, "url", e.get("pic"))))));
        return m("reason", "没有这条记录", "error_code", "217702", "result", list());
    }
}
