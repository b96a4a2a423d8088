/*
 * Builds one-sentence readings of a ten-god at a chart position, or sitting over another ten-god,
 * by matching the name's index in SHI_SHEN to the parallel MEAN and SIT arrays.
 */
package com.torlevo.five.core.shisheng;

import com.torlevo.five.core.ZCoreData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 十神在八字各位置的解释 */
public class ShiShengUtil {
    static final Map<String, String> POS = new HashMap<String, String>();
    /**
     * MEAN and SIT follow the order of SHI_SHEN.
     */
    static final String[] MEAN = {"主自立自强，兄弟朋友多助力", "主好胜敢为，需防争夺破财", "主温和有福，才华易于发挥",
            "主聪明叛逆，有创造力而易招口舌", "主交际广、有偏财运", "主勤俭持家，收入稳定",
            "主有魄力与压力并存，需自我约束", "主守规重名，有责任感", "主思维独特，偏门技艺有成", "主得长辈庇护，利于学业"};
    static final String[] SIT = {"根基稳固，自主性强", "性格刚强，易与人争", "心宽体胖，衣食无忧", "才气外露，宜收敛锋芒",
            "善于理财，机遇较多", "家庭和睦，财源稳定", "身担重任，压力较大", "品行端正，易得提拔", "心思敏感，宜多交流", "内心安定，多得照顾"};

    static {
        POS.put("年干", "年干代表祖上与少年时期");
        POS.put("年支", "年支关乎祖业与童年环境");
        POS.put("月干", "月干代表父母兄弟与青年时期");
        POS.put("月支", "月支为提纲，关乎事业根基");
        POS.put("日支", "日支为夫妻宫，关乎婚姻配偶");
        POS.put("时干", "时干代表子女与晚年");
        POS.put("时支", "时支关乎子女与晚景");
    }

    /** 十神在某位置（"年干" "年支" "月干" "月支" "日主" "日支" "时干" "时支"）的一句解释，未知为 "" */
    public static String jieShi(String shishen, String position) {
        // The day master gets a fixed sentence, whatever shishen holds.
        if ("日主".equals(position)) return "日主为命主本人，是判断全局强弱喜忌的中心。";
        int i = Arrays.asList(ZCoreData.SHI_SHEN).indexOf(shishen);
        // POS has no entry for "日主" or "日干", so unknown positions and unknown names return "".
        if (i < 0 || !POS.containsKey(position)) return "";
        return POS.get(position) + "，逢" + shishen + MEAN[i] + "。";
    }

    /** "X坐Y"（天干十神坐地支主气十神）的一句解释，Y 不是十神（如 "null"）时为 "" */
    public static String zuoZhi(String key) {
        int k = key == null ? -1 : key.indexOf("坐");
        // Takes the text after the first 坐 as the ten-god to look up.
        int i = k < 0 ? -1 : Arrays.asList(ZCoreData.SHI_SHEN).indexOf(key.substring(k + 1));
        return i < 0 ? "" : key + "，" + SIT[i] + "。";
    }
}
