/*
 * Holds one stem index and one branch index, and renders the pair by looking each up in the GAN
 * and ZHI tables from ZCoreData.
 */
package com.torlevo.five.core;

public class ZZCoreData implements ZCoreData{
    private int stem;//天干
    private int branch;//地支

    public int getTg() {
        return stem;
    }

    public void setTg(int tg) {
        this.stem = tg;
    }

    public int getDz() {
        return branch;
    }

    public void setDz(int dz) {
        this.branch = dz;
    }

    @Override
    public String toString() {
        return GAN[stem]+ ZHI[branch];
    }
}
