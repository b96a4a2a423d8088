/*
 * Holds seven fixed arrays of face-reading sentences: three on wisdom, health and wealth, and four
 * results for the forehead, eyes, nose and mouth. Each array has exactly five entries, so a single
 * index from 0 to 4 is valid in all of them. Any array given fewer than five entries would put
 * some of those indexes out of range.
 */
package com.torlevo.five.ui.faceCheck;

/** Face-reading texts for SucessFace; it shows the entries at one random index 0-4. */
public class FaceDate {

    public static String[] zhihui = {
            "天庭饱满，思路清晰，善于学习。",
            "眉目清秀，心思细密，处事有条理。",
            "额头宽阔，见识广博，遇事有主见。",
            "目光有神，反应敏捷，领悟力强。",
            "印堂开阔，心胸豁达，智慧圆融。"};

    public static String[] jiankang = {
            "气色红润，精力充沛，注意作息即可。",
            "面色平和，体质尚好，宜多运动。",
            "鼻梁端正，肺气通畅，少熬夜为佳。",
            "唇色饱满，脾胃较好，饮食宜清淡。",
            "耳垂厚实，先天体质好，宜保持心情舒畅。"};

    public static String[] caifu = {
            "鼻头有肉，正财稳定，宜稳健理财。",
            "颧骨有力，事业带财，宜把握机会。",
            "地阁方圆，晚年财运渐旺。",
            "财帛宫明亮，近期偏财有望。",
            "嘴角上扬，人缘带财，合作可得利。"};

    public static String[] result1 = {
            "额头饱满，少年运势顺利。",
            "额头平整，做事踏实可靠。",
            "额头高广，早年得贵人相助。",
            "额头圆润，为人温和有礼。",
            "额头光洁，思维开阔有远见。"};

    public static String[] result2 = {
            "眼神清澈，为人真诚重情。",
            "眼形细长，心思缜密有谋略。",
            "双眼有神，意志坚定有魄力。",
            "眼尾上扬，性格乐观积极。",
            "眼睛明亮，感情丰富细腻。"};

    public static String[] result3 = {
            "鼻梁挺直，意志坚强有担当。",
            "鼻头圆润，财运稳定善积累。",
            "鼻翼饱满，理财有道。",
            "鼻形端正，中年运势平稳。",
            "鼻梁高挺，自尊心强有主见。"};

    public static String[] result4 = {
            "嘴唇厚实，为人忠厚重情义。",
            "嘴角上翘，乐观开朗人缘好。",
            "唇形分明，口才好善表达。",
            "嘴形端正，言行一致守信用。",
            "唇色红润，福气深厚晚运佳。"};
}
