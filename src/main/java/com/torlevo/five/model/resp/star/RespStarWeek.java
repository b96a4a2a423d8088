/*
 * Models a week response as a tree of beans. RespStarWeek holds a StarWeek, which holds seven
 * strings, a Contents (with Travel and Love) and a Points block. String fields start as "" apart
 * from direction, and object fields start null. The nested types are inner classes, created as
 * outer.new StarWeek() and so on. Although Contents, Points and Love share names with the types in
 * RespStarMonth, they are separate classes, written RespStarWeek.Love versus RespStarMonth.Love,
 * and an instance of one cannot be stored in a field typed with the other.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

public class RespStarWeek implements Serializable {
    /**
     * Starts null, so setWeek has to be called before any getWeek() chain.
     */
    private StarWeek week;

    public StarWeek getWeek() {
        return week;
    }

    public void setWeek(StarWeek week) {
        this.week = week;
    }

    /**
     * As an inner class it keeps a reference to its RespStarWeek, so serializing a StarWeek also
     * writes that outer object.
     */
    public class StarWeek implements Serializable{
        private Contents contents;
        private Points points;
        /**
         * Like the fields after it up to enemies, this defaults to "", so a blank check treats an
         * unset value as empty.
         */
        private String shorts = "";
        private String colors = "";
        private String goodday = "";
        private String friends = "";
        private String numbers = "";
        private String enemies = "";
        /**
         * Unlike every other string here, it starts as ":". So isEmpty() on a fresh StarWeek's
         * direction returns false, and code that treats "" as missing will see this default as
         * present text.
         */
        private String direction = ":";

        public Points getPoints() {
            return points;
        }

        public void setPoints(Points points) {
            this.points = points;
        }

        public String getShorts() {
            return shorts;
        }

        public void setShorts(String shorts) {
            this.shorts = shorts;
        }

        public String getColors() {
            return colors;
        }

        public void setColors(String colors) {
            this.colors = colors;
        }

        public String getGoodday() {
            return goodday;
        }

        public void setGoodday(String goodday) {
            this.goodday = goodday;
        }

        public String getFriends() {
            return friends;
        }

        public void setFriends(String friends) {
            this.friends = friends;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getEnemies() {
            return enemies;
        }

        public void setEnemies(String enemies) {
            this.enemies = enemies;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public Contents getContents() {
            return contents;
        }

        public void setContents(Contents contents) {
            this.contents = contents;
        }
    }

    /**
     * In this Contents, career is a plain String and love is a Love object, while travel adds a
     * second nested object. The five strings default to "" and the two objects to null.
     */
    public class Contents implements Serializable{
        private String all = "";
        private String career = "";
        private String fortune = "";
        private String happy = "";
        private String health = "";
        private Travel travel;
        private Love love;

        /**
         * Returns null until setTravel is called, so getTravel().getDesc() on a fresh Contents
         * throws NullPointerException.
         */
        public Travel getTravel() {
            return travel;
        }

        public void setTravel(Travel travel) {
            this.travel = travel;
        }

        public Love getLove() {
            return love;
        }

        public void setLove(Love love) {
            this.love = love;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public String getHappy() {
            return happy;
        }

        public void setHappy(String happy) {
            this.happy = happy;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public String getFortune() {
            return fortune;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }
    }

    /**
     * Holds seven strings, one for all and one for each topic named in Contents. They are stored
     * as text, so numeric use needs parsing, and Integer.parseInt on the "" default throws
     * NumberFormatException.
     */
    public class Points implements Serializable{
        private String all = "";
        private String career = "";
        private String fortune = "";
        private String happy = "";
        private String health = "";
        private String love = "";
        private String travel = "";

        public String getTravel() {
            return travel;
        }

        public void setTravel(String travel) {
            this.travel = travel;
        }

        public String getHappy() {
            return happy;
        }

        public void setHappy(String happy) {
            this.happy = happy;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getLove() {
            return love;
        }

        public void setLove(String love) {
            this.love = love;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public String getFortune() {
            return fortune;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }
    }

    /**
     * Holds five independent strings, all defaulting to ""; none is derived from another.
     */
    public class Travel implements Serializable{
        private String desc = "";
        private String dress = "";
        private String foods = "";
        /**
         * Under JavaBeans naming, the accessors expose this as the property luck_item.
         */
        private String luck_item = "";
        private String needs = "";

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNeeds() {
            return needs;
        }

        public void setNeeds(String needs) {
            this.needs = needs;
        }

        public String getLuck_item() {
            return luck_item;
        }

        public void setLuck_item(String luck_item) {
            this.luck_item = luck_item;
        }

        public String getDress() {
            return dress;
        }

        public void setDress(String dress) {
            this.dress = dress;
        }

        public String getFoods() {
            return foods;
        }

        public void setFoods(String foods) {
            this.foods = foods;
        }
    }

    /**
     * Holds desc plus two underscored fields whose accessors give the bean properties love_book
     * and horo_match; all three default to "".
     */
    public class Love implements Serializable{
        private String desc = "";
        private String love_book = "";
        private String horo_match = "";

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLove_book() {
            return love_book;
        }

        public void setLove_book(String love_book) {
            this.love_book = love_book;
        }

        public String getHoro_match() {
            return horo_match;
        }

        public void setHoro_match(String horo_match) {
            this.horo_match = horo_match;
        }
    }
}
