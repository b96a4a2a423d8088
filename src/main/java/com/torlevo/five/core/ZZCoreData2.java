/*
 * Groups four ZZCoreData pillars (year, month, day, hour) and counts how many of their branch
 * indices fall in each of three fixed groups. Each setter stores its pillar and then classifies it
 * through checkMaKuHa, so the counts only grow: setting a pillar twice counts it twice, and a
 * replaced pillar's old count stays. The three string methods read every pillar, so all four must
 * be set before calling them.
 */
package com.torlevo.five.core;

public class ZZCoreData2 implements ZCoreData{
    private ZZCoreData yearEra;//年柱
    private ZZCoreData monthEra;//月柱
    private ZZCoreData dayEra;//日柱
    private ZZCoreData hourEra;//时柱

    private int maCount;//马
    private int kuCount;//库
    private int haCount;

    /**
     * MA_GROUP, KU_GROUP and HA_GROUP share no value and together cover 0 to 11, so each branch in
     * that range adds to exactly one count.
     */
    private static final int[] MA_GROUP = {5,8,11,2};
    private static final int[] KU_GROUP = {7,10,1,4};
    private static final int[] HA_GROUP = {6,9,0,3};

    public ZZCoreData getYearEra() {
        return yearEra;
    }

    public void setYearEra(ZZCoreData yearEra) {
        this.yearEra = yearEra;
        checkMaKuHa(yearEra);
    }

    public ZZCoreData getMonthEra() {
        return monthEra;
    }

    public void setMonthEra(ZZCoreData monthEra) {
        this.monthEra = monthEra;
        checkMaKuHa(monthEra);
    }

    public ZZCoreData getDayEra() {
        return dayEra;
    }

    public void setDayEra(ZZCoreData dayEra) {
        this.dayEra = dayEra;
        checkMaKuHa(dayEra);
    }

    public ZZCoreData getHourEra() {
        return hourEra;
    }

    public void setHourEra(ZZCoreData hourEra) {
        this.hourEra = hourEra;
        checkMaKuHa(hourEra);
    }

    public int getMaCount() {
        return maCount;
    }

    public int getKuCount() {
        return kuCount;
    }

    public int getHaCount() {
        return haCount;
    }

    /**
     * Groups are tried in order and at most one count rises; a branch outside 0 to 11, such as 12,
     * changes nothing. A null pillar throws NullPointerException after the setter has already
     * stored it.
     */
    private void checkMaKuHa(ZZCoreData data){
        if (isExist(MA_GROUP,data.getDz())){
            maCount++;
        }else if (isExist(KU_GROUP,data.getDz())){
            kuCount++;
        }else if (isExist(HA_GROUP,data.getDz())){
            haCount++;
        }
    }


    private boolean isExist(int[] group , int dz){
        for (int i : group) {
            if (i == dz){
                return true;
            }
        }
        return false;
    }
    @Override
    public String toString() {
        return GAN[yearEra.getTg()]+ZHI[yearEra.getDz()]+"  "+
                GAN[monthEra.getTg()]+ZHI[monthEra.getDz()]+"  "+
                GAN[dayEra.getTg()]+ZHI[dayEra.getDz()]+"  "+
                GAN[hourEra.getTg()]+ZHI[hourEra.getDz()]+"  ";
    }


    /**
     * Uses the same lookups as toString but separates pillars with commas, leaving a trailing
     * comma after the hour pillar.
     */
    public String toBaziString(){
        return GAN[yearEra.getTg()]+ZHI[yearEra.getDz()]+","+
                GAN[monthEra.getTg()]+ZHI[monthEra.getDz()]+","+
                GAN[dayEra.getTg()]+ZHI[dayEra.getDz()]+","+
                GAN[hourEra.getTg()]+ZHI[hourEra.getDz()]+",";
    }
    /**
     * Looks stems up in WU_XING and branches in WU_XING_II, with two spaces after each pillar.
     */
    public String toWuXing(){
        return WU_XING[yearEra.getTg()]+WU_XING_II[yearEra.getDz()]+"  "
                +WU_XING[monthEra.getTg()]+WU_XING_II[monthEra.getDz()]+"  "
                +WU_XING[dayEra.getTg()]+WU_XING_II[dayEra.getDz()]+"  "
                +WU_XING[hourEra.getTg()]+WU_XING_II[hourEra.getDz()]+"  ";
    }
}
