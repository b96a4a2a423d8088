package com.torlevo.five.ui.snakeYear;

import java.util.ArrayList;

/**
 * One animal's year fortune from assets/db/year/snake.json: its 本命佛 text (HTML) and its
 * messages. Messages 1-5 are the overview (YsFragment), those above 5 the list (LnFragment).
 */
public class SnakeBean {
    private String name;
    private String bmf;
    private String pic;
    private ArrayList<SnakeMsg> msg;

    public String getName() { return name; }
    public String getBmf() { return bmf; }
    public String getPic() { return pic; }
    public ArrayList<SnakeMsg> getMsg() { return msg; }

    public static class SnakeMsg {
        private int id;
        private String title;
        private String detail;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getDetail() { return detail; }
    }
}
