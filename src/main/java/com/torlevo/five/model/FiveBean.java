/*
 * Holds five-element texts as a data list of Five entries, each giving character, health, marriage
 * and money texts.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Five-element texts (金木水火土 in that order) read from an asset. */
public class FiveBean implements Serializable {
    /**
     * Stays null when the JSON lacks the key; the position of an entry in the list picks its
     * element.
     */
    private ArrayList<Five> data;

    public ArrayList<Five> getData() { return data; }

    public static class Five implements Serializable {
        private String character;
        private String health;
        private String marriage;
        private String money;

        public String getCharacter() { return character; }
        public String getHealth() { return health; }
        public String getMarriage() { return marriage; }
        public String getMoney() { return money; }
    }
}
