/*
 * Looks up shensha descriptions and icons from the two LuozhuangshengSha maps; getJi and getXiong
 * keep only those given names that appear in each map.
 */
package com.torlevo.five.core.shensha;

import com.torlevo.five.R;
import com.torlevo.five.core.LuozhuangshengSha;

import java.util.HashMap;
import java.util.Map;

/** 神煞释义：吉神与凶煞各一表，每个名字配一句说明和一个图标 */
public class Shenshalm {
    /**
     * Aliases of the description maps, not copies.
     */
    static final Map<String, String> JI = LuozhuangshengSha.JI_TEXT, XIONG = LuozhuangshengSha.XIONG_TEXT;
    public static final Map<String, Integer> jiIcons = new HashMap<String, Integer>();
    public static final Map<String, Integer> xiongIcons = new HashMap<String, Integer>();

    static {
        // Every auspicious name gets yuan_yi and every inauspicious one gets yuan_ji.
        for (String k : JI.keySet()) jiIcons.put(k, R.drawable.yuan_yi);
        for (String k : XIONG.keySet()) xiongIcons.put(k, R.drawable.yuan_ji);
    }

    static HashMap<String, String> pick(Map<String, String> table, String[] names) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Names missing from the table are dropped, and repeated names collapse into one key.
        for (String n : names) if (table.containsKey(n)) map.put(n, table.get(n));
        return map;
    }

    /** names 中的吉神 → 说明 */
    public static HashMap<String, String> getJi(String[] names) {
        return pick(JI, names);
    }

    /** names 中的凶煞 → 说明 */
    public static HashMap<String, String> getXiong(String[] names) {
        return pick(XIONG, names);
    }
}
