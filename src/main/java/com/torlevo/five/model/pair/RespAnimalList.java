/*
 * Holds the zodiac pairing JSON as a data list of AnimalList entries. Each entry names two targets
 * and gives their pairing texts, a match value and two result texts.
 */
package com.torlevo.five.model.pair;

import java.io.Serializable;
import java.util.ArrayList;

/** Zodiac pairings (m/pair/animalList.json). */
public class RespAnimalList implements Serializable {
    private ArrayList<AnimalList> data;

    public ArrayList<AnimalList> getData() { return data; }

    public static class AnimalList implements Serializable {
        private String target1;
        private String target2;
        private String naturalFate;
        private String pleaded;
        private String forever;
        /**
         * matchIdex is stored as a String; Gson reads a JSON number into it as text, so numeric
         * use needs parsing by the caller.
         */
        private String matchIdex;
        /**
         * result1 and result2 are two separate texts, while RespStarList has a single result
         * field.
         */
        private String result1;
        private String result2;
        private String precautions;

        public String getTarget1() { return target1; }
        public String getTarget2() { return target2; }
        public String getNaturalFate() { return naturalFate; }
        public String getPleaded() { return pleaded; }
        public String getForever() { return forever; }
        public String getMatchIdex() { return matchIdex; }
        public String getResult1() { return result1; }
        public String getResult2() { return result2; }
        public String getPrecautions() { return precautions; }
    }
}
