/*
 * Holds one StarDay under day rather than a list, and unlike the other response beans it does not
 * extend BaseRespBean. A StarDay has six String fields plus two nested objects, Contents and
 * Points, which both use the field names all, love, career and fortune. Because Contents and
 * Points are separate types, the same name in each is a separate value. Callers reach them through
 * getDay().getContents() or getDay().getPoints(), checking each step for null.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

/** The day's horoscope of a star sign (xz_out type 0). */
public class RespStarDay implements Serializable {
    private StarDay day;

    public StarDay getDay() { return day; }

    public static class StarDay implements Serializable {
        private String shorts;
        private String friends;
        private String luckly_time;
        private String direction;
        private String numbers;
        private String luckly_color;
        private Contents contents;
        private Points points;

        public String getShorts() { return shorts; }
        public String getFriends() { return friends; }
        public String getLuckly_time() { return luckly_time; }
        public String getDirection() { return direction; }
        public String getNumbers() { return numbers; }
        public String getLuckly_color() { return luckly_color; }
        public Contents getContents() { return contents; }
        public Points getPoints() { return points; }
    }

    public static class Contents implements Serializable {
        private String all;
        private String love;
        private String career;
        private String fortune;

        public String getAll() { return all; }
        public String getLove() { return love; }
        public String getCareer() { return career; }
        public String getFortune() { return fortune; }
    }

    /**
     * Points keeps every value as a String, so any numeric use needs parsing and a fallback for
     * text that does not parse.
     */
    public static class Points implements Serializable {
        private String all;
        private String love;
        private String career;
        private String fortune;

        public String getAll() { return all; }
        public String getLove() { return love; }
        public String getCareer() { return career; }
        public String getFortune() { return fortune; }
    }
}
