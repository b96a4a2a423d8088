/*
 * Holds the star-sign pairing JSON as a data list of StarList entries, each with two targets, the
 * shared pairing texts, one result, loveAdvice and precautions.
 */
package com.torlevo.five.model.pair;

import java.io.Serializable;
import java.util.ArrayList;

/** Star-sign pairings (m/pair/starList.json). */
public class RespStarList implements Serializable {
    private ArrayList<StarList> data;

    public ArrayList<StarList> getData() { return data; }

    /**
     * StarList repeats the first six fields of the animal and blood-type pairing entries, but the
     * three classes share no base type, so code handling all three cannot treat them alike.
     */
    public static class StarList implements Serializable {
        private String target1;
        private String target2;
        private String naturalFate;
        private String pleaded;
        private String forever;
        private String matchIdex;
        private String result;
        private String loveAdvice;
        private String precautions;

        public String getTarget1() { return target1; }
        public String getTarget2() { return target2; }
        public String getNaturalFate() { return naturalFate; }
        public String getPleaded() { return pleaded; }
        public String getForever() { return forever; }
        public String getMatchIdex() { return matchIdex; }
        public String getResult() { return result; }
        public String getLoveAdvice() { return loveAdvice; }
        public String getPrecautions() { return precautions; }
    }
}
