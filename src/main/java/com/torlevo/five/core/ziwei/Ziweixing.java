/*
 * Looks up one single-character branch string from a fixed table, keyed first by an integer from 1
 * to 30 and then by one of five single-character element strings. The outer switch picks the
 * integer's row and the inner switch picks the column for the element. Any key outside the table
 * makes the method return an empty string instead of throwing. It keeps no state, so calls can
 * come in any order.
 */
package com.torlevo.five.core.ziwei;

/**
 * 按农历日（1-30）与五行局取紫微星所在地支
 */
public class Ziweixing {
    /**
     * Static and pure: the result depends only on the two arguments. Callers must pass month in
     * 1..30 and wuxing exactly equal to one of 水, 木, 金, 土 or 火. A null wuxing with month in range
     * makes the String switch throw NullPointerException, because Java does not treat null as an
     * unmatched case. With month out of range, wuxing is never read.
     */
    public static String getZiweixing(int month,String wuxing){
        // Each inner switch either assigns pos or returns early, so this empty initial value never
        // reaches the final return.
        String pos="";
        switch (month){
            // Example: getZiweixing(1, "水") takes this row and the 水 case, giving 丑. The inner
            // default returns "" at once, so an unknown element never reaches the outer break.
            // That break stops the row from falling through into case 2.
            case 1: switch (wuxing){case "水": pos="丑";break;case "木": pos="辰";break;case "金": pos="亥";break;case "土": pos="午";break;case "火": pos="酉";break;default: return "";}break;
            case 2: switch (wuxing){case "水": pos="寅";break;case "木": pos="丑";break;case "金": pos="辰";break;case "土": pos="亥";break;case "火": pos="午";break;default: return "";}break;
            // Different keys can share a result. Here both 水 and 木 give 寅, so a returned branch
            // cannot be traced back to a unique pair of inputs.
            case 3: switch (wuxing){case "水": pos="寅";break;case "木": pos="寅";break;case "金": pos="丑";break;case "土": pos="辰";break;case "火": pos="亥";break;default: return "";}break;
            case 4: switch (wuxing){case "水": pos="卯";break;case "木": pos="巳";break;case "金": pos="寅";break;case "土": pos="丑";break;case "火": pos="辰";break;default: return "";}break;
            case 5: switch (wuxing){case "水": pos="卯";break;case "木": pos="寅";break;case "金": pos="子";break;case "土": pos="寅";break;case "火": pos="丑";break;default: return "";}break;
            case 6: switch (wuxing){case "水": pos="辰";break;case "木": pos="卯";break;case "金": pos="巳";break;case "土": pos="未";break;case "火": pos="寅";break;default: return "";}break;
            case 7: switch (wuxing){case "水": pos="辰";break;case "木": pos="午";break;case "金": pos="寅";break;case "土": pos="子";break;case "火": pos="戌";break;default: return "";}break;
            case 8: switch (wuxing){case "水": pos="巳";break;case "木": pos="卯";break;case "金": pos="卯";break;case "土": pos="巳";break;case "火": pos="未";break;default: return "";}break;
            case 9: switch (wuxing){case "水": pos="巳";break;case "木": pos="辰";break;case "金": pos="丑";break;case "土": pos="寅";break;case "火": pos="子";break;default: return "";}break;
            case 10: switch (wuxing){case "水": pos="午";break;case "木": pos="未";break;case "金": pos="午";break;case "土": pos="卯";break;case "火": pos="巳";break;default: return "";}break;
            case 11: switch (wuxing){case "水": pos="午";break;case "木": pos="辰";break;case "金": pos="卯";break;case "土": pos="申";break;case "火": pos="寅";break;default: return "";}break;
            case 12: switch (wuxing){case "水": pos="未";break;case "木": pos="巳";break;case "金": pos="辰";break;case "土": pos="丑";break;case "火": pos="卯";break;default: return "";}break;
            case 13: switch (wuxing){case "水": pos="未";break;case "木": pos="申";break;case "金": pos="寅";break;case "土": pos="午";break;case "火": pos="亥";break;default: return "";}break;
            case 14: switch (wuxing){case "水": pos="申";break;case "木": pos="巳";break;case "金": pos="未";break;case "土": pos="卯";break;case "火": pos="申";break;default: return "";}break;
            case 15: switch (wuxing){case "水": pos="申";break;case "木": pos="午";break;case "金": pos="辰";break;case "土": pos="辰";break;case "火": pos="丑";break;default: return "";}break;
            // Row 16 gives 酉 for three of the five elements (水, 木 and 土). Editing one cell
            // therefore affects only that single pair, not the others that share the value.
            case 16: switch (wuxing){case "水": pos="酉";break;case "木": pos="酉";break;case "金": pos="巳";break;case "土": pos="酉";break;case "火": pos="午";break;default: return "";}break;
            case 17: switch (wuxing){case "水": pos="酉";break;case "木": pos="午";break;case "金": pos="卯";break;case "土": pos="寅";break;case "火": pos="卯";break;default: return "";}break;
            case 18: switch (wuxing){case "水": pos="戌";break;case "木": pos="未";break;case "金": pos="申";break;case "土": pos="未";break;case "火": pos="辰";break;default: return "";}break;
            case 19: switch (wuxing){case "水": pos="戌";break;case "木": pos="戌";break;case "金": pos="巳";break;case "土": pos="辰";break;case "火": pos="子";break;default: return "";}break;
            case 20: switch (wuxing){case "水": pos="亥";break;case "木": pos="未";break;case "金": pos="午";break;case "土": pos="巳";break;case "火": pos="酉";break;default: return "";}break;
            case 21: switch (wuxing){case "水": pos="亥";break;case "木": pos="申";break;case "金": pos="辰";break;case "土": pos="戌";break;case "火": pos="寅";break;default: return "";}break;
            case 22: switch (wuxing){case "水": pos="子";break;case "木": pos="亥";break;case "金": pos="酉";break;case "土": pos="卯";break;case "火": pos="未";break;default: return "";}break;
            case 23: switch (wuxing){case "水": pos="子";break;case "木": pos="申";break;case "金": pos="午";break;case "土": pos="申";break;case "火": pos="辰";break;default: return "";}break;
            case 24: switch (wuxing){case "水": pos="丑";break;case "木": pos="酉";break;case "金": pos="未";break;case "土": pos="巳";break;case "火": pos="巳";break;default: return "";}break;
            case 25: switch (wuxing){case "水": pos="丑";break;case "木": pos="子";break;case "金": pos="巳";break;case "土": pos="午";break;case "火": pos="丑";break;default: return "";}break;
            case 26: switch (wuxing){case "水": pos="寅";break;case "木": pos="酉";break;case "金": pos="戌";break;case "土": pos="亥";break;case "火": pos="戌";break;default: return "";}break;
            case 27: switch (wuxing){case "水": pos="寅";break;case "木": pos="戌";break;case "金": pos="未";break;case "土": pos="辰";break;case "火": pos="卯";break;default: return "";}break;
            case 28: switch (wuxing){case "水": pos="卯";break;case "木": pos="丑";break;case "金": pos="申";break;case "土": pos="酉";break;case "火": pos="申";break;default: return "";}break;
            case 29: switch (wuxing){case "水": pos="卯";break;case "木": pos="戌";break;case "金": pos="午";break;case "土": pos="午";break;case "火": pos="巳";break;default: return "";}break;
            case 30: switch (wuxing){case "水": pos="辰";break;case "木": pos="亥";break;case "金": pos="亥";break;case "土": pos="未";break;case "火": pos="午";break;default: return "";}break;
            // Covers 0, negative values and anything above 30. The element string is not inspected
            // on this path, so even a null wuxing returns "" here.
            default: return "";
        }
        // When it is not empty, the result is always a single character taken from the table
        // above. Callers can tell a failed lookup only by checking for the empty string.
        return pos;
    }
}
