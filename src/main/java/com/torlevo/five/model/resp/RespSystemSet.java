/*
 * Response bean holding named SystemSet groups, each with a list of Menu entries made of name,
 * icon and link text.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespSystemSet extends BaseRespBean {
    private ArrayList<SystemSet> dataList;

    public ArrayList<SystemSet> getDataList() { return dataList; }

    public static class SystemSet implements Serializable {
        private String name;
        private ArrayList<Menu> menu;

        public String getName() { return name; }
        public ArrayList<Menu> getMenu() { return menu; }
    }

    /**
     * Menu is an inner class, not static, so each instance belongs to an enclosing RespSystemSet,
     * and building one directly needs an outer object, as in outer.new Menu().
     */
    public class Menu implements Serializable {
        private String name;
        private String icon;
        private String link;

        public String getName() { return name; }
        public String getIcon() { return icon; }
        public String getLink() { return link; }
        public void setName(String name) { this.name = name; }
    }
}
