package com.torlevo.five.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.torlevo.five.core.hehun.MingGua;
import com.torlevo.five.core.shengxiao.ShengxiaoUtil;
import com.torlevo.five.core.wuxing.WuxingScore;
import com.torlevo.five.core.ziwei.GongTiangan;
import com.torlevo.five.core.ziwei.MingShenGongZhi;
import com.torlevo.five.core.ziwei.Ziweixing;

import org.junit.Test;

/** The fixed rules behind the marriage, zodiac, five-element and Ziwei readings, checked by hand. */
public class TablesTest {

    @Test
    public void mingGuaFollowsYearAndSex() {
        // woman 1994: (94-4)%9 = 0 -> 9 -> 离; man 1984: (100-84)%9 = 7 -> 兑
        assertEquals("离", MingGua.mingGua("1994", MingGua.sex.woman));
        assertEquals("兑", MingGua.mingGua("1984", MingGua.sex.man));
        // 5 has no trigram: men take 坤, women 艮 (man 1995, woman 1990)
        assertEquals("坤", MingGua.mingGua("1995", MingGua.sex.man));
        assertEquals("艮", MingGua.mingGua("1990", MingGua.sex.woman));
        // from 2000 on: man 9 - yy, woman 6 + yy
        assertEquals("巽", MingGua.mingGua("2005", MingGua.sex.man));
        assertEquals("乾", MingGua.mingGua("2000", MingGua.sex.woman));
        // woman 1902: (2+5)%9 = 7 -> 兑 (the remainder must not go negative)
        assertEquals("兑", MingGua.mingGua("1902", MingGua.sex.woman));
        assertEquals("年份输入不正确", MingGua.mingGua("199", MingGua.sex.man));
        assertEquals("东四命", MingGua.mingSiming("离"));
        assertEquals("西四命", MingGua.mingSiming("兑"));
        assertEquals("火", MingGua.mingWuxing("离"));
        assertEquals("土", MingGua.mingWuxing("艮"));
    }

    @Test
    public void zodiacRelationsArePairedBothWays() {
        assertEquals("猴、龙为三合", ShengxiaoUtil.getSanhe("鼠"));
        assertEquals("猴、鼠为三合", ShengxiaoUtil.getSanhe("龙"));
        assertEquals("牛为六合", ShengxiaoUtil.getLiuhe("鼠"));
        assertEquals("鼠为六合", ShengxiaoUtil.getLiuhe("牛"));
        assertEquals('马', ShengxiaoUtil.getLiuchong("鼠").charAt(0));
    }

    @Test
    public void wuxingScoresWeighByMonthBranch() {
        float[] gan = WuxingScore.getGanScores("寅", "丙");
        assertArrayEquals(new float[]{0, 0, 1.20f, 0, 0, 0, 0, 0, 0, 0}, gan, 0f);
        // 寅 holds 甲 (0.7 share) and 丙 (0.3 share) under a 子 month
        assertArrayEquals(new float[]{0.84f, 0, 0.30f, 0, 0, 0, 0, 0, 0, 0}, WuxingScore.getZhiScores("子", "寅"), 0f);
        assertArrayEquals(new float[10], WuxingScore.getGanScores("寅", ""), 0f);
    }

    @Test
    public void zhiScoresTakeTheYearBranchsOwnFigures() {
        // each cell is the year branch's element figure times the stem's share
        assertArrayEquals(new float[]{0, 0.30f, 0, 0, 0, 0.57f, 0, 0, 0, 0.212f}, WuxingScore.getZhiScores("巳", "辰"), 0f);
        assertArrayEquals(new float[]{0, 0, 0.798f, 0, 0, 0, 0.318f, 0, 0, 0}, WuxingScore.getZhiScores("巳", "巳"), 0f);
        assertEquals(0.22f, WuxingScore.getZhiScores("辰", "丑")[7], 0f);
        assertEquals(0.77f, WuxingScore.getZhiScores("未", "巳")[2], 0f);
        assertEquals(0.24f, WuxingScore.getZhiScores("酉", "丑")[7], 0f);
        assertEquals(0.312f, WuxingScore.getZhiScores("戌", "寅")[2], 0f);
        assertEquals(0.742f, WuxingScore.getZhiScores("戌", "亥")[8], 0f);
    }

    @Test
    public void ziweiPalaceTables() {
        // 五虎遁: 甲己之年丙作首, 乙庚之岁戊为头
        assertEquals("丙", GongTiangan.getGongGan("甲", "寅"));
        assertEquals("丁", GongTiangan.getGongGan("甲", "卯"));
        assertEquals("戊", GongTiangan.getGongGan("乙", "寅"));
        // 命宫 from 寅 forward by month, backward by hour; 身宫 forward by month and hour
        assertEquals("寅,寅", MingShenGongZhi.getMingShen(1, "子"));
        assertEquals("午,戌", MingShenGongZhi.getMingShen(1, "申"));
        assertEquals("巳,酉", MingShenGongZhi.getMingShen(12, "申"));
        assertEquals("禄存", MingShenGongZhi.getMingZhu("寅"));
        assertEquals("丑", Ziweixing.getZiweixing(1, "水"));
        assertEquals("", Ziweixing.getZiweixing(31, "水"));
    }
}
