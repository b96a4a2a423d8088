/*
 * Builds an 11-row lookup: the stem header, then each day stem's ten-god names for the ten stems.
 */
package com.torlevo.five.core;

/** 十神表：第 0 行为十天干表头，第 i + 1 行为日干 BaZi.Gan[i] 见各表头天干的十神 */
public class luozhuangpaipanshisheng {
    public String[][] shisheng = new String[11][];

    public luozhuangpaipanshisheng() {
        // clone keeps edits to the header row from reaching GAN.
        shisheng[0] = ZCoreData.GAN.clone();
        for (int d = 0; d < 10; d++) {
            shisheng[d + 1] = new String[10];
            for (int o = 0; o < 10; o++) shisheng[d + 1][o] = ZCoreData.SHI_SHEN[ZCoreData.SHI_SHEN_INDEX[d][o]];
        }
    }
}
