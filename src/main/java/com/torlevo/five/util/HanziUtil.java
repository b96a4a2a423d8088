package com.torlevo.five.util;

import android.os.Build;

/** Chinese-character checks for the name screens: Chinese only, strokes, pinyin. */
public class HanziUtil {

    /**
     * Simplified-character stroke counts of common surnames and name characters: entry n holds
     * the characters of n strokes.
     */
    private static final String[] STROKES = {
            "", // 0
            "一乙", // 1
            "丁七九了二人入八刀力十卜又乃几", // 2
            "三上下丈万与千口土士大女子寸小山川工己巾干弓才门飞马于也义凡久卫习乡", // 3
            "王木水火文方月日中丰云元尤仁今介从公六心手毛牛天太夫少尹孔巴邓丹仇化计户允贝长车韦为凤风艺友双书开井匀乌斗无比支午分勾牙屯戈尺引", // 4
            "石田白冯史叶兰申甘古左右平玉正永业丘卢生代令包玄立召可弘世东北丙布宁付冬乐仙仪以礼民弗让加皮边台圣功发由甲艾本未末术龙司丛尔半务汉母外巧巨市扑旦旧归央帅", // 5
            "刘朱江许吕孙任华安邢毕伍关米祁齐年成吉百存多宇旭光全兆先如好妃帆羊舟羽色充冰亦州至伦亚达西有而次伊仲庆师创伟冲戎竹红纪约邬阳阴争自同合名后臣乔休延兴扬汤池汝巩曲庄危牟芝宅字守丞再向吐回因在圭夷尧岁朴权杂汗老考耳肉舌血行衣迅驰寻导汐廷阵弛则贞", // 6
            "李张杨吴陈何宋沈杜汪苏邹余严劳冷辛邱狄谷宏志孝希佑伯伶君吟应利秀良辰里言豆初妙妤彤杉材村杏束沛沐沙沁灿灵男甫芳芸花芬芯芮步每两克均坚妍劲励忍怀足身邵阿陆连还远运进近快忻吾呈完序库庐弟我攸改时旷旱更杞来汶沧沃求沉玖甬町究纬纯纱纲纳纵肖芦苇芹角赤走迎邑酉闰闲间附陇麦轩纺芙", // 7
            "忠昕陕周林罗郑金孟武范易杭季宗宛官定宜尚居岳岩岸幸庞庚府征念怡房所承旺昆昌明昊昂服杰松板枚果欣歧河治泊法波泳炎炉牧物玫玩环现直知祈秉竺经细织绍肯育苑苗英茂茅若茉苹虎迪郁郎采雨青非鱼侨佩佳供依侠卓单和固国坤坦垂夜奇奈奉宝宠实屈岭岷录彼往忽怜态招拓拔放於昙朋枫欧泥注泽泾炜炅京享庙店建迦", // 8
            "赵施姚柳姜胡俞贺段洪骆钟侯荆秋宣封项查柯祝钮费闻信保俊修俏俐冠勇南厚咸哈奎姿威娃姣姝宥宪客帝幽度彦思恒恬恺拜持春昭星映是昱柏柔架树洁洛津洲派浅炫炳炯狮玲珊珍皇盈相眉砚祖禹科竿籽美耐胜舢茗茜茵荣草荏药虹衍语贵轶选退逊郝钜闽音顺首香骁骄昶亭亮咨奕宫剑栋钧钦", // 9
            "泰晓窍致高徐袁唐秦夏钱殷倪倩健候倡原哲娜娟娥家容宸宴宾席恩恭悦效敖晋晏晖晟朔桂桃桐栩根格桥桑浦浩海涛涓润烈烟珠班留益真矩砺祥秘积笑素索耕耿胭能航般莉莎莹莲莫获豹贾轼逍通郭铁钰陶陵陷难顾恕悟祯胶都谊", // 10
            "黄曹梁萧崔章笛曼梅梓梦梧婉婧寅密崇崎常康庸彩悠惜敏教望淑淳添清渊渐深爽琅理琉球皎盛硕竟第笙粒绪绮绵绿羚翎翊聆脱舵船萍萌菁菊菲营袋彪逸野铭银隆雪麻鹿偲偶培堂基堃婕悉跃隋", // 11
            "斌婷媛强淼琪董彭程傅曾韩游舒温景越博喜善尊富寒崴巽惠惺愉敦斐斯普晰晴晶智朝棋森棠椒湘湖渝焱然琦琨琛琢琳琴琼甥番登皓短稀童策筝紫缘翔蒋谦超遇道锋阔雁雄雅集黑媚禄絮葵", // 12
            "嵩煜颖鹏雷詹路虞蒲靳鲍楚楠榆楷歆源溪滔滨煌煊照煦瑁瑞瑜瑟睦福稚筠简缤群聘蓉蓝蓓裕解谨遥锦雍靖韵鼎嗣嫒廉意慈慎新暖暄暗滢誉", // 13
            "瑶碧赫裴廖谭管熊翟臧蔡毓嘉境寨彰慕榕榛歌漫熙瑷睿碳箐箫粹綦缨翠聚肇舞蔓蔚蔷裳豪韶静嫣嫚潇蔼", // 14
            "璋瑾潘黎樊颜墨稷蝶德慧慰摩敷暮樟樱毅潭澄澎璇稻稼箴缭蕴蝴鹤影憬", // 15
            "蕾霍穆薛燕冀澹澳燃璞篮翰薇融衡赞雕霖霏霓默儒壁橙橘樽臻", // 16
            "璐霞戴魏鞠檀藏璨曙瞳瞬穗繁翼謇豁黛", // 17
            "瞿藤璧翻覆鹰", // 18
            "鳖麒蘑籁攀曝蹲", // 19
            "耀馨籍", // 20
            "露霸蠢", // 21
            "囊", // 22
            "罐", // 23
            "鑫矗"
    };

    /** True when the text is not empty and holds nothing but Chinese characters. */
    public static boolean isHanzi(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /** The stroke count of the text's first character; 0 when the table does not hold it. */
    public static int toLong(String hanzi) {
        if (hanzi == null || hanzi.isEmpty()) return 0;
        String c = hanzi.substring(0, 1);
        for (int n = 1; n < STROKES.length; n++) {
            if (STROKES[n].contains(c)) return n;
        }
        return 0;
    }

    /** Toneless lower-case pinyin of the text; the platform converts from Android 10 on, else "". */
    public static String converterToSpell(String hanzi) {
        if (Build.VERSION.SDK_INT < 29 || hanzi == null) return "";
        return android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII")
                .transliterate(hanzi).replace(" ", "").toLowerCase();
    }
}
