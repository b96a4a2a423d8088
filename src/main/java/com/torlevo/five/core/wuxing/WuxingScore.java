/*
 * Looks up fixed score tables keyed by single Chinese stem and branch characters and returns each
 * result as a new ten-slot float array, one slot per stem in the order the code's own comments
 * give. getGanScores uses the year branch to choose a factor between 1.00 and 1.20 and writes it
 * into the slot of the given stem. getZhiScores first splits the month branch across up to three
 * stem slots with fixed shares that add up to 1.0. It then scales each share by a factor that the
 * year branch sets for that slot pair; under 子, for instance, these factors equal the ones
 * getGanScores returns for 子. Both methods are static and keep no state, and a key that appears in
 * no case leaves the array all zero.
 */
package com.torlevo.five.core.wuxing;

/**
 * Holds only static lookups. Matching uses exact String equality, so any other text returns the
 * zero result and raises no error; this includes a padded character or a two-character stem-branch
 * pair.
 */
public class WuxingScore {

    /**
     * 天干得分计算
     */
    public static float[] getGanScores(String yearZhi, String gan) {
        // 下标 0-9 依次对应 甲乙丙丁戊己庚辛壬癸，未命中的保持 0
        float[] scores = new float[10];
        // 地支木 卯寅
        switch (yearZhi) {
            // getGanScores picks one of twelve year-branch blocks, then one of ten stem cases
            // inside that block, and writes a single figure into the stem's slot. The other nine
            // slots stay zero, so the array has at most one non-zero entry. In every block, the
            // two stems of each slot pair (0-1, 2-3, 4-5, 6-7, 8-9) get the same figure. Example:
            // yearZhi 寅 with gan 丙 gives 1.20 at index 2 and zero everywhere else.
            case "寅":
                // Only a matched branch reaches this inner switch. A null gan therefore throws
                // NullPointerException here, but when yearZhi matches none of the twelve cases the
                // method returns zeros without reading gan. A null yearZhi throws at the outer
                // switch.
                switch (gan) {
                    // Under 寅 the figures are 甲乙 1.14, 丙丁 1.20, 戊己 1.06 and 1.00 for the last four
                    // stems, so 丙 and 丁 score highest in this block, not 甲 or 乙.
                    case "甲": {
                        scores[0] = 1.14f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.14f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.20f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.20f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.06f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.06f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.00f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.00f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.00f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.00f;
                        break;
                    }
                    // Every matched figure is at least 1.00, so an all-zero array means the stem
                    // or the branch matched no case. That lets a caller tell bad input apart from
                    // a real score.
                    default:
                        break;
                }
                // Without this outer break, control would fall into the 卯 case. Its inner switch
                // would then overwrite the slot with 卯's figure; for example, 甲 would end at 1.20
                // instead of 1.14.
                break;
            // The 卯 block differs from 寅 only in the first and third slot pairs. 甲乙 rise from 1.14
            // to 1.20 and 戊己 fall from 1.06 to 1.00, while 丙丁 stay at 1.20 and the last four stay
            // at 1.00.
            case "卯": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.20f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.20f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.20f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.20f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.00f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.00f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.00f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.00f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.00f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.00f;
                        break;
                    }
                    default:
                        break;
                }
                // The braces around this case only scope its block; this break is still needed to
                // leave the outer switch before the 巳 case.
                break;
            }
            // 地支火 巳午
            case "巳": {
                // Under 巳 the figures are 1.00 for 甲乙, 1.14 for the four stems 丙丁戊己 and 1.06 for
                // 庚辛壬癸. Its top figure is 1.14, so no stem reaches 1.20 in this block.
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.00f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.00f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.14f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.14f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.14f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.14f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.06f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.06f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.06f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.06f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Under 午 the middle four stems 丙丁戊己 reach 1.20, the highest value in this table, and
            // the other six stay at 1.00. Example: yearZhi 午 with gan 己 gives 1.20 at index 5.
            case "午": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.00f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.00f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.20f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.20f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.20f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.20f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.00f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.00f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.00f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.00f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // 地支土 丑戌辰未
            case "丑": {
                // Under 丑 the pairs get 1.06, 1.00, 1.10, 1.14 and 1.10 in slot order, so 庚辛 lead
                // and 丙丁 sit at the 1.00 floor. gan 辛 with this branch yields 1.14 at index 7.
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.06f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.06f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.00f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.00f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.10f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.10f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.14f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.14f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.10f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.10f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Under 辰 the figures are 甲乙 1.10, 丙丁 1.06, 戊己 1.10, 庚辛 1.10 and 壬癸 1.04. Their range
            // of 1.04 to 1.10 is the narrowest of the twelve blocks, so this branch separates
            // stems the least.
            case "辰": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.10f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.10f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.06f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.06f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.10f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.10f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.10f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.10f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.04f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.04f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Under 未 the top figure is 1.16 for 戊己. 丙丁 and 庚辛 get 1.10, 甲乙 get 1.04 and 壬癸 stay
            // at 1.00.
            case "未": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.04f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.04f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.10f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.10f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.16f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.16f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.10f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.10f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.00f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.00f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Under 戌 the top figure of 1.16 moves to 庚辛, followed by 戊己 at 1.14, 壬癸 at 1.06, 丙丁
            // at 1.04 and 甲乙 at 1.00. In this method, 1.16 appears only in this block and the 未
            // block.
            case "戌": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.00f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.00f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.04f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.04f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.14f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.14f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.16f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.16f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.06f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.06f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // 地支金 申酉
            case "申": {
                // Under 申, 壬癸 reach 1.20 and 庚辛 get 1.14, 甲乙 get 1.06, and the middle four stems
                // stay at 1.00.
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.06f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.06f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.00f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.00f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.00f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.00f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.14f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.14f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.20f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.20f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Under 酉, all four of 庚辛壬癸 get 1.20 and the first six stems 1.00. So gan 壬 gives 1.20
            // here just as under 申, while gan 庚 rises from 申's 1.14 to 1.20.
            case "酉": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.00f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.00f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.00f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.00f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.00f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.00f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.20f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.20f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.20f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.20f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // 地支水 亥子
            case "亥": {
                // Under 亥, 甲乙 get 1.20, 壬癸 get 1.14 and the six middle stems 1.00. The 子 block
                // that follows differs only by raising 壬癸 to 1.20.
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.20f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.20f;
                        break;
                    }
                    case "丙": {
                        scores[2] = 1.00f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.00f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.00f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.00f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.00f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.00f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.14f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.14f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // With yearZhi 子, gan 癸 gives 1.20 at index 9 and gan 戊 gives 1.00 at index 4. 子 and 亥
            // share the same figures for the first eight stems.
            case "子": {
                switch (gan) {
                    case "甲": {
                        scores[0] = 1.20f;
                        break;
                    }
                    case "乙": {
                        scores[1] = 1.20f;
                        break;
                    }

                    case "丙": {
                        scores[2] = 1.00f;
                        break;
                    }
                    case "丁": {
                        scores[3] = 1.00f;
                        break;
                    }
                    case "戊": {
                        scores[4] = 1.00f;
                        break;
                    }
                    case "己": {
                        scores[5] = 1.00f;
                        break;
                    }
                    case "庚": {
                        scores[6] = 1.00f;
                        break;
                    }
                    case "辛": {
                        scores[7] = 1.00f;
                        break;
                    }
                    case "壬": {
                        scores[8] = 1.20f;
                        break;
                    }
                    case "癸": {
                        scores[9] = 1.20f;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
        // An unmatched yearZhi skips the whole switch, because the outer switch has no default,
        // and arrives here with all ten slots at zero. The array is new on each call, so a caller
        // can change it without affecting later results.
        return scores;
    }


    /**
     * Each entry is a month share multiplied by a factor that bYear sets for the entry's slot
     * pair. The month shares before scaling are: 子 癸 1.0; 丑 癸 0.3, 辛 0.2, 己 0.5; 寅 丙 0.3, 甲 0.7; 卯
     * 乙 1.0; 辰 乙 0.3, 癸 0.2, 己 0.5; 巳 庚 0.3, 丙 0.7; 午 丁 1.0; 未 丁 0.3, 乙 0.2, 己 0.5; 申 壬 0.3, 庚
     * 0.7; 酉 辛 1.0; 戌 辛 0.3, 丁 0.2, 戊 0.5; 亥 甲 0.3, 壬 0.7.
     */
    public static float[] getZhiScores(String bYear, String bMonth) {
        // 下标 0-9 依次对应 甲乙丙丁戊己庚辛壬癸
        float[] result = new float[10];
        // bYear only sets the size of each value; bMonth alone decides which slots get written,
        // since the same month writes the same slots in every year block. A null bYear throws
        // NullPointerException here. A null bMonth throws only inside a matched year block, and
        // any other unlisted text returns all zeros.
        switch (bYear) {
            // Under 子 the slot-pair factors are 甲乙 1.20, 丙丁 1.00, 戊己 1.00, 庚辛 1.00 and 壬癸 1.20.
            // For example, month 亥 gives 甲 0.36 = 1.20 × 0.3 and 壬 0.84 = 1.20 × 0.7.
            case "子": {
                switch (bMonth) {
                    // A single-stem month puts its full share of 1.0 into one slot, so the stored
                    // value is the factor itself. Here 癸 gets 1.20.
                    case "子": {
                        // 专旺
                        result[9] = 1.20f;
                        break;
                    }
                    // Three-slot months split 0.3, 0.2 and 0.5 before scaling. Here 癸 0.36 = 1.20
                    // × 0.3, 辛 0.20 = 1.00 × 0.2 and 己 0.50 = 1.00 × 0.5, so the three entries add
                    // up to 1.06 rather than 1.0.
                    case "丑": {
                        result[9] = 0.36f;
                        result[7] = 0.20f;
                        // 丑中土是有的 墓性
                        result[5] = 0.50f;
                        break;
                    }
                    // Two-slot months split 0.3 and 0.7: 丙 0.30 = 1.00 × 0.3 and 甲 0.84 = 1.20 ×
                    // 0.7. The order of writes within a case has no effect, because each case
                    // touches different slots of a zeroed array.
                    case "寅": {
                        result[2] = 0.30f;
                        result[0] = 0.84f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.20f;
                        break;
                    }
                    // Month 辰 writes 乙 0.36 = 1.20 × 0.3, 癸 0.24 = 1.20 × 0.2 and 己 0.50. 癸 is
                    // also written by months 子 and 丑, but one call hits only one month case, so
                    // values never add up within one array.
                    case "辰": {
                        result[1] = 0.36f;
                        // 辰中水是有的，墓性
                        result[9] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.00f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.30f;
                        result[2] = 0.70f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.30f;
                        result[1] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.36f;
                        result[6] = 0.70f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.00f;
                        break;
                    }
                    // 戌 is the only month whose earth share goes to 戊 at index 4 instead of 己 at
                    // index 5. Here 戊 gets 0.50, 辛 0.30 and 丁 0.20.
                    case "戌": {
                        result[7] = 0.30f;
                        result[3] = 0.20f;
                        result[4] = 0.50f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.36f;
                        result[8] = 0.84f;
                        break;
                    }
                    // Only this year block has a default. In the others an unmatched bMonth leaves
                    // the array all zero too, so adding or removing a default here changes no
                    // result.
                    default:
                        break;
                }
                break;
            }
            // Under 丑 the factors are 甲乙 1.06, 丙丁 1.00, 戊己 1.10, 庚辛 1.14 and 壬癸 1.10. Three-slot
            // months therefore get 0.55 in the earth slot (1.10 × 0.5), and month 申 gives 庚 0.798
            // = 1.14 × 0.7.
            case "丑": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.10f;
                        break;
                    }
                    // The products are stored as ready-made literals rather than computed when the
                    // code runs. Changing a factor therefore means editing every entry that uses
                    // it: in this block 1.14 appears as 1.14, 0.342 (twice), 0.228 and 0.798.
                    case "丑": {
                        result[9] = 0.33f;
                        result[7] = 0.228f;
                        result[5] = 0.55f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.30f;
                        result[0] = 0.742f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.06f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.318f;
                        result[9] = 0.22f;
                        result[5] = 0.55f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.00f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.342f;
                        result[2] = 0.70f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.30f;
                        result[1] = 0.212f;
                        result[5] = 0.55f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.33f;
                        result[6] = 0.798f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.14f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.342f;
                        result[3] = 0.20f;
                        result[4] = 0.55f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.318f;
                        result[8] = 0.77f;
                        break;
                    }
                }
                break;
            }
            // Under 寅 the factors are 甲乙 1.14, 丙丁 1.20, 戊己 1.06, 庚辛 1.00 and 壬癸 1.00, so the earth
            // slot in three-slot months is 0.53. Month 寅 gives 丙 0.36 = 1.20 × 0.3 and 甲 0.798 =
            // 1.14 × 0.7.
            case "寅": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.00f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.30f;
                        result[7] = 0.20f;
                        result[5] = 0.53f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.36f;
                        result[0] = 0.798f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.14f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.342f;
                        result[9] = 0.20f;
                        result[5] = 0.53f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.20f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.30f;
                        result[2] = 0.84f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.36f;
                        result[1] = 0.228f;
                        result[5] = 0.53f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.30f;
                        result[6] = 0.70f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.00f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.30f;
                        result[3] = 0.24f;
                        result[4] = 0.53f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.342f;
                        result[8] = 0.70f;
                        break;
                    }
                }
                break;
            }
            // Under 卯 the factors are 1.20 for 甲乙 and 丙丁 and 1.00 for the other slot pairs. For
            // example, month 未 yields 丁 0.36 = 1.20 × 0.3, 乙 0.24 = 1.20 × 0.2 and 己 0.50.
            case "卯": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.00f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.30f;
                        result[7] = 0.20f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.36f;
                        result[0] = 0.84f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.20f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.36f;
                        result[9] = 0.20f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.30f;
                        result[2] = 0.84f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.20f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.36f;
                        result[1] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.30f;
                        result[6] = 0.70f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.00f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.30f;
                        result[3] = 0.24f;
                        result[4] = 0.50f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.36f;
                        result[8] = 0.70f;
                        break;
                    }
                }
                break;
            }
            // Under 辰 the factors are 甲乙 1.10, 丙丁 1.06, 戊己 1.10, 庚辛 1.10 and 壬癸 1.04. This gives
            // figures such as 癸 0.208 (1.04 × 0.2) in month 辰 and 壬 0.728 (1.04 × 0.7) in month 亥.
            case "辰": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.04f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.312f;
                        result[7] = 0.22f;
                        result[5] = 0.55f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.318f;
                        result[0] = 0.77f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.10f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.33f;
                        result[9] = 0.208f;
                        result[5] = 0.55f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.33f;
                        result[2] = 0.742f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.06f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.318f;
                        result[1] = 0.22f;
                        result[5] = 0.55f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.312f;
                        result[6] = 0.77f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.10f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.33f;
                        result[3] = 0.212f;
                        result[4] = 0.55f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.33f;
                        result[8] = 0.728f;
                        break;
                    }
                }
                break;
            }
            // Figures under 巳: 水 1.06, 木 1.00, 火 1.14, 金 1.06, 土 1.14 (0.57).
            // For example, in 申, 庚 0.742 = 1.06 × 0.7 and 壬 0.318 = 1.06 × 0.3.
            case "巳": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.06f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.318f;
                        result[7] = 0.212f;
                        result[5] = 0.57f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.342f;
                        result[0] = 0.70f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.00f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.30f;
                        result[9] = 0.212f;
                        result[5] = 0.57f;
                        break;
                    }
                    // Month 巳 mixes two factors: 庚 0.318 = 1.06 × 0.3 and 丙 0.798 = 1.14 × 0.7.
                    case "巳": {
                        result[6] = 0.318f;
                        result[2] = 0.798f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.14f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.342f;
                        result[1] = 0.20f;
                        result[5] = 0.57f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.318f;
                        result[6] = 0.742f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.06f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.318f;
                        result[3] = 0.228f;
                        result[4] = 0.57f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.30f;
                        result[8] = 0.742f;
                        break;
                    }
                }
                break;
            }
            // Under 午 the factors are 甲乙 1.00, 丙丁 1.20, 戊己 1.20, 庚辛 1.00 and 壬癸 1.00. Three-slot
            // months therefore carry 0.60 in the earth slot, the highest earth figure in this
            // method.
            case "午": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.00f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.30f;
                        result[7] = 0.20f;
                        result[5] = 0.60f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.36f;
                        result[0] = 0.70f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.00f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.30f;
                        result[9] = 0.20f;
                        result[5] = 0.60f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.30f;
                        result[2] = 0.84f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.20f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.36f;
                        result[1] = 0.20f;
                        result[5] = 0.60f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.30f;
                        result[6] = 0.70f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.00f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.30f;
                        result[3] = 0.24f;
                        result[4] = 0.60f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.30f;
                        result[8] = 0.70f;
                        break;
                    }
                }
                break;
            }
            // Under 未 the factors are 甲乙 1.04, 丙丁 1.10, 戊己 1.16, 庚辛 1.10 and 壬癸 1.00. For example,
            // month 寅 yields 丙 0.33 = 1.10 × 0.3 and 甲 0.728 = 1.04 × 0.7, and earth slots hold
            // 0.58.
            case "未": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.00f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.30f;
                        result[7] = 0.22f;
                        result[5] = 0.58f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.33f;
                        result[0] = 0.728f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.04f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.312f;
                        result[9] = 0.20f;
                        result[5] = 0.58f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.33f;
                        result[2] = 0.77f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.10f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.33f;
                        result[1] = 0.208f;
                        result[5] = 0.58f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.30f;
                        result[6] = 0.77f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.10f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.33f;
                        result[3] = 0.22f;
                        result[4] = 0.58f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.312f;
                        result[8] = 0.70f;
                        break;
                    }
                }
                break;
            }
            // Under 申 the factors are 甲乙 1.06, 丙丁 1.00, 戊己 1.00, 庚辛 1.14 and 壬癸 1.20. With 申 as
            // both inputs, the result is 壬 0.36 and 庚 0.798, with zeros elsewhere.
            case "申": {
                switch (bMonth) {
                    case "子":{
                        result[9] = 1.20f;
                        break;
                    }
                    case "丑":{
                        result[9] = 0.36f;
                        result[7] = 0.228f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "寅":{
                        result[2] = 0.30f;
                        result[0] = 0.742f;
                        break;
                    }
                    case "卯":{
                        result[1] = 1.06f;
                        break;
                    }
                    case "辰":{
                        result[1] = 0.318f;
                        result[9] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "巳":{
                        result[6] = 0.342f;
                        result[2] = 0.70f;
                        break;
                    }
                    case "午":{
                        result[3] = 1.00f;
                        break;
                    }
                    case "未":{
                        result[3] = 0.30f;
                        result[1] = 0.212f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "申":{
                        result[8] = 0.36f;
                        result[6] = 0.798f;
                        break;
                    }
                    case "酉":{
                        result[7] = 1.14f;
                        break;
                    }
                    case "戌":{
                        result[7] = 0.342f;
                        result[3] = 0.20f;
                        result[4] = 0.50f;
                        break;
                    }
                    case "亥":{
                        result[0] = 0.318f;
                        result[8] = 0.84f;
                        break;
                    }
                }
                break;
            }
            // Under 酉 the factors are 1.20 for 庚辛 and 壬癸 and 1.00 for the first six slots. So
            // single-stem months return 1.20 for 子 and 酉 and 1.00 for 卯 and 午.
            case "酉": {
                switch (bMonth) {
                    case "子":{
                        result[9] = 1.20f;
                        break;
                    }
                    case "丑":{
                        result[9] = 0.36f;
                        result[7] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "寅":{
                        result[2] = 0.30f;
                        result[0] = 0.70f;
                        break;
                    }
                    case "卯":{
                        result[1] = 1.00f;
                        break;
                    }
                    case "辰":{
                        result[1] = 0.30f;
                        result[9] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "巳":{
                        result[6] = 0.36f;
                        result[2] = 0.70f;
                        break;
                    }
                    case "午":{
                        result[3] = 1.00f;
                        break;
                    }
                    case "未":{
                        result[3] = 0.30f;
                        result[1] = 0.20f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "申":{
                        result[8] = 0.36f;
                        result[6] = 0.84f;
                        break;
                    }
                    case "酉":{
                        result[7] = 1.20f;
                        break;
                    }
                    case "戌":{
                        result[7] = 0.36f;
                        result[3] = 0.20f;
                        result[4] = 0.50f;
                        break;
                    }
                    case "亥":{
                        result[0] = 0.30f;
                        result[8] = 0.84f;
                        break;
                    }
                }
                break;
            }
            // Under 戌 the factors are 甲乙 1.00, 丙丁 1.04, 戊己 1.14, 庚辛 1.16 and 壬癸 1.06. This
            // produces 0.232, 0.348 and 0.812 (1.16 × 0.2, 0.3 and 0.7), figures that appear in no
            // other year block.
            case "戌": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.06f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.318f;
                        result[7] = 0.232f;
                        result[5] = 0.57f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.312f;
                        result[0] = 0.70f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.00f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.30f;
                        result[9] = 0.212f;
                        result[5] = 0.57f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.348f;
                        result[2] = 0.728f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.04f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.312f;
                        result[1] = 0.20f;
                        result[5] = 0.57f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.318f;
                        result[6] = 0.812f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.16f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.348f;
                        result[3] = 0.208f;
                        result[4] = 0.57f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.30f;
                        result[8] = 0.742f;
                        break;
                    }
                }
                break;
            }
            // Under 亥 the figures fit factors of 甲乙 1.20, 丙丁 1.06, 戊己 1.00, 庚辛 1.00 and 壬癸 1.14.
            // For example, month 寅 gives 丙 0.318 = 1.06 × 0.3 and 甲 0.84 = 1.20 × 0.7, and month 午
            // gives 丁 1.06.
            case "亥": {
                switch (bMonth) {
                    case "子": {
                        result[9] = 1.14f;
                        break;
                    }
                    case "丑": {
                        result[9] = 0.342f;
                        result[7] = 0.20f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "寅": {
                        result[2] = 0.318f;
                        result[0] = 0.84f;
                        break;
                    }
                    case "卯": {
                        result[1] = 1.20f;
                        break;
                    }
                    case "辰": {
                        result[1] = 0.36f;
                        result[9] = 0.228f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "巳": {
                        result[6] = 0.30f;
                        result[2] = 0.742f;
                        break;
                    }
                    case "午": {
                        result[3] = 1.06f;
                        break;
                    }
                    case "未": {
                        result[3] = 0.318f;
                        result[1] = 0.24f;
                        result[5] = 0.50f;
                        break;
                    }
                    case "申": {
                        result[8] = 0.342f;
                        result[6] = 0.70f;
                        break;
                    }
                    case "酉": {
                        result[7] = 1.00f;
                        break;
                    }
                    case "戌": {
                        result[7] = 0.30f;
                        result[3] = 0.212f;
                        result[4] = 0.50f;
                        break;
                    }
                    case "亥": {
                        result[0] = 0.36f;
                        result[8] = 0.798f;
                        break;
                    }
                }
                break;
            }
        }
        // At most three slots are non-zero, and only the slots of the matched month. An unlisted
        // bYear or bMonth returns the new array all zero.
        return result;
    }
}
