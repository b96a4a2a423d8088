/*
 * Builds the getSmingResult answer from the sent date and name: result rejects years before 1900
 * and out-of-range months or days, caps the day at the month's length, and takes a two-character
 * surname only for type 1 with a name over two characters. scbz derives four stem-branch pillars
 * from Content's indices and reads texts by index, text wrapping with floorMod. xmcs sums stroke
 * counts (10 for an unlisted character) into five grids; grid calls one lucky when its number,
 * folded into 1 to 81, is listed. nameView reruns xmcs on the GBK word= parameter, scoring 50, or
 * 60 for lucky sancai, plus 8 per lucky grid.
 */
package standin;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Req;

import static standin.Api.m;
import static standin.Api.num;
import static standin.Api.str;
import static standin.Content.ANIMALS;
import static standin.Content.GAN;
import static standin.Content.ZHI;
import static standin.Content.gz;

/**
 * Part of the stand-in server: getSmingResult, the birth-date readings (八字 texts, birthday
 * personality, name grids) worked out from the date and name sent, with the texts from data.
 * Also the name-test page (xingming_view.php) built from the same name grids.
 */
final class Reading {
    private Reading() {
    }

    @SuppressWarnings("unchecked")
    static Object result(Data data, Req r) {
        int y = r.i("year"), mo = r.i("month"), d = r.i("day"), h = r.i("hour");
        if (y < 1900 || mo < 1 || mo > 12 || d < 1 || d > 31) return Api.fail("出生日期有误");
        LocalDate date = LocalDate.of(y, mo, Math.min(d, LocalDate.of(y, mo, 1).lengthOfMonth()));
        String name = r.s("name"), surname = name.substring(0, r.i("type") == 1 && name.length() > 2 ? 2 : Math.min(1, name.length())); // type 1: compound
        Map<String, Object> rd = data.map("reading"), origins = (Map<String, Object>) rd.get("xmqy");
        Map<String, Object> o = m("result", true, "msg", "", "serviceid", "getSmingResult",
                "rglm", ((List<Object>) rd.get("rglmStem")).get(Content.dayIndex(date) % 10), // by the day stem, as in scbz
                "scbz", scbz(data, date, h), "xmcs", r.has("name") ? xmcs(data, name, surname.length()) : null);
        o.put("xmqy", str(origins.getOrDefault(surname, origins.get(""))));
        return o;
    }

    @SuppressWarnings("unchecked")
    static String text(Data data, String key, int i) {
        List<Object> l = (List<Object>) data.map("reading").get(key);
        return str(l.get(Math.floorMod(i, l.size())));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> rglm(Data data, int month, int day) {
        Map<String, Object> t = (Map<String, Object>) ((List<Object>) data.map("reading").get("rglm")).get(month - 1);
        Map<String, Object> o = m();
        for (String k : new String[]{"aqfx", "syfx", "xgfx", "cyfx", "jkfx"})
            o.put(k, str(t.get(k)) + text(data, "dayNote", day));
        return o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> scbz(Data data, LocalDate date, int hour) {
        Map<String, Object> al = data.map("almanac");
        List<Object> nayin = (List<Object>) al.get("nayin");
        int yi = Content.yearIndex(date), mi = Content.monthIndex(date), di = Content.dayIndex(date), hb = (hour + 1) / 2 % 12, hi = 0;
        while (hi % 10 != (di % 10 % 5 * 2 + hb) % 10 || hi % 12 != hb) hi++;
        int[] p = {yi, mi, di, hi};
        String[] part = {"year", "month", "day", "hour"};
        Map<String, Object> o = m();
        for (int i = 0; i < 4; i++) {
            o.put("B_" + part[i], gz(p[i]));
            o.put("NY_" + part[i], str(nayin.get(p[i] / 2)));
            o.put("W_" + part[i], "" + elem(GAN.indexOf(gz(p[i]).charAt(0)), true) + elem(ZHI.indexOf(gz(p[i]).charAt(1)), false));
            o.put("N_" + part[i], "");
        }
        int stem = di % 10, season = (mi % 12 + 10) % 12 / 3; // 寅卯辰 spring ..
        String[] seasons = {"春", "夏", "秋", "冬"};
        String el = "" + elem(stem, true);
        o.put("jijie", seasons[season]);
        o.put("Zodiac", "" + ANIMALS.charAt(yi % 12));
        o.put("sjrs", text(data, "sjrs", season));
        o.put("qtbj", text(data, "qtbj", stem * 12 + mi % 12));
        o.put("sxgx", text(data, "sxgx", yi % 12));
        o.put("rgxx", text(data, "rgxx", stem));
        o.put("rgcz", text(data, "rgcz", stem));
        o.put("rgzfx", text(data, "rgzfx", stem));
        int e = "木火土金水".indexOf(el);
        o.put("WX_sk", text(data, "wxsk", e));
        o.put("WX_wh", text(data, "wxwh", e));
        o.put("WX_sz", text(data, "wxsz", e));
        o.put("WX_hw", text(data, "wxhw", e));
        o.put("ML_month", text(data, "mlMonth", date.getMonthValue() - 1));
        o.put("ML_day", text(data, "mlDay", date.getDayOfMonth()));
        o.put("ML_hour", text(data, "mlHour", hb));
        o.put("smtf", text(data, "smtf", hb + stem));
        o.put("sxgx", text(data, "sxgx", yi % 12));
        return o;
    }

    /** Element of a stem (甲乙木 丙丁火 …) or a branch (寅卯木 巳午火 辰戌丑未土 申酉金 亥子水). */
    static char elem(int i, boolean stem) {
        return stem ? "木火土金水".charAt(i / 2) : "水土木木土火火土金金土水".charAt(i);
    }

    /** Element of a stroke count by its last digit (1,2 木 3,4 火 5,6 土 7,8 金 9,0 水). */
    static String numElem(int n) {
        return "" + "水木木火火土土金金水".charAt(n % 10);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> xmcs(Data data, String name, int sn) {
        Map<String, Object> rd = data.map("reading"), strokes = (Map<String, Object>) rd.get("strokes");
        int n = name.length();
        int[] k = new int[n];
        String[] wx = new String[n];
        for (int i = 0; i < n; i++) {
            Object s = strokes.get(name.substring(i, i + 1));
            k[i] = s == null ? 10 : num(s);
            wx[i] = numElem(k[i]);
        }
        int sur = 0, given = 0; // sn: the surname's characters, 1 or 2
        for (int i = 0; i < n; i++) if (i < sn) sur += k[i]; else given += k[i];
        int tg = sn == 2 ? sur : sur + 1, rg = k[sn - 1] + (n > sn ? k[sn] : 1), dg = n > sn + 1 ? given : given + 1, zg = sur + given,
                wg = Math.max(2, zg - rg + (sn == 2 && n > 3 ? 0 : 1));
        Map<String, Object> o = m("name", name, "Fname", name.substring(0, sn), "kxbh", k, "zywx", wx, "type", 1);
        grid(rd, o, "T", tg);
        grid(rd, o, "R", rg);
        grid(rd, o, "D", dg);
        grid(rd, o, "Z", zg);
        grid(rd, o, "W", wg);
        boolean good = gen(str(o.get("T_g_w")), str(o.get("R_g_w"))) && gen(str(o.get("R_g_w")), str(o.get("D_g_w")));
        String sc = "" + o.get("T_g_w") + o.get("R_g_w") + o.get("D_g_w");
        Map<String, Object> t = (Map<String, Object>) rd.get(good ? "sancaiGood" : "sancaiBad");
        for (Map.Entry<String, Object> e : t.entrySet()) o.put(e.getKey(), str(e.getValue()).replace("{sc}", sc));
        return o;
    }

    /** xingming_view.php, the name page NameResultActivity reads: <dl> rows of the 五格 of the name sent (GBK in the query). */
    static String nameView(Data data, Req r) {
        String name = "";
        for (String kv : String.valueOf(r.query).split("&"))
            if (kv.startsWith("word=")) name = java.net.URLDecoder.decode(kv.substring(5), java.nio.charset.Charset.forName("GBK"));
        Map<String, Object> o = xmcs(data, name, 1);
        int[] k = (int[]) o.get("kxbh");
        StringBuilder page = new StringBuilder("<dl><dt>" + name + "：</dt>");
        for (int i = 0; i < k.length; i++) page.append("<dd>").append(name.charAt(i)).append(" ").append(k[i]).append("画 数理五行：").append(numElem(k[i])).append("</dd>");
        page.append("</dl>");
        int score = "吉".equals(o.get("SC_jx")) ? 60 : 50;
        for (String g : new String[]{"T天格", "R人格", "D地格", "Z总格", "W外格"}) {
            String p = g.charAt(0) + "_g";
            if ("吉".equals(o.get(p + "_jx"))) score += 8;
            page.append("<dl><dt>").append(g.substring(1)).append("：</dt><dd>").append(o.get(p)).append("（").append(o.get(p + "_w")).append("） ")
                    .append(o.get(p + "_jx")).append("</dd><dd>").append(o.get(p + "_xx")).append("</dd><dd>").append(o.get(p + "_as")).append("</dd></dl>");
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><dl><dt>姓名得分：</dt><dd>" + score + "分（评分由数理文化得出，仅供娱乐参考）</dd></dl>" + page
                + "<dl><dt>三才配置：</dt><dd>" + o.get("SC_yy") + " " + o.get("SC_jx") + "</dd><dd>" + o.get("SC_zl") + "</dd></dl></body></html>";
    }

    /** True when a and b are the same element or a gives rise to b. */
    private static boolean gen(String a, String b) {
        int i = "木火土金水".indexOf(a), j = "木火土金水".indexOf(b);
        return i == j || (i + 1) % 5 == j;
    }

    @SuppressWarnings("unchecked")
    private static void grid(Map<String, Object> rd, Map<String, Object> o, String g, int n) {
        boolean good = ((List<Object>) rd.get("goodNumbers")).contains((long) ((n - 1) % 81 + 1));
        Map<String, Object> t = (Map<String, Object>) rd.get(good ? "gridGood" : "gridBad");
        o.put(g + "_g", "" + n);
        o.put(g + "_g_w", numElem(n));
        o.put(g + "_g_jx", good ? "吉" : "凶");
        for (Map.Entry<String, Object> e : t.entrySet()) o.put(g + "_g_" + e.getKey(), str(e.getValue()).replace("{n}", "" + n));
    }

}
