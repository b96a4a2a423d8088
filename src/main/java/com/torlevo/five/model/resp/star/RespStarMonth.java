/*
 * Models a month response as a tree of beans. RespStarMonth holds a StarMonth, which holds eight
 * strings, a Contents (with Career and Love) and a Points block. Every String field starts as "",
 * so its getter returns non-null text until a setter stores null. Every object field starts null
 * and must be set before code reaches into it. The nested types are inner, not static, classes:
 * each instance is bound to an enclosing RespStarMonth and is built as outer.new StarMonth() and
 * so on, because its constructor takes that outer object as a hidden argument.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

public class RespStarMonth implements Serializable {
    /**
     * Null until setMonth is called, so resp.getMonth().getAdvantage() on a fresh object throws
     * NullPointerException.
     */
    private StarMonth month;

    public StarMonth getMonth() {
        return month;
    }

    public void setMonth(StarMonth month) {
        this.month = month;
    }

    /**
     * Serializing a StarMonth also writes the enclosing RespStarMonth it points to, so the outer
     * class has to stay Serializable for inner instances to serialize.
     */
    public class StarMonth implements Serializable {
        private String advantage = "";
        private String faults = "";
        private String direction = "";
        /**
         * Under JavaBeans naming, getLuck_item and setLuck_item expose the property luck_item, so
         * renaming the field or its accessors changes the name that bean-based tools read and
         * write.
         */
        private String luck_item = "";
        private String leisure = "";
        private String frstar = "";
        private String txstar = "";
        private String csstar = "";
        /**
         * Both start null even though every string beside them starts as "", so
         * getContents().getAll() needs an earlier setContents.
         */
        private Contents contents;
        private Points points;

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public String getFaults() {
            return faults;
        }

        public void setFaults(String faults) {
            this.faults = faults;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getLuck_item() {
            return luck_item;
        }

        public void setLuck_item(String luck_item) {
            this.luck_item = luck_item;
        }

        public String getLeisure() {
            return leisure;
        }

        public void setLeisure(String leisure) {
            this.leisure = leisure;
        }

        public String getFrstar() {
            return frstar;
        }

        public void setFrstar(String frstar) {
            this.frstar = frstar;
        }

        public String getTxstar() {
            return txstar;
        }

        public void setTxstar(String txstar) {
            this.txstar = txstar;
        }

        public String getCsstar() {
            return csstar;
        }

        public void setCsstar(String csstar) {
            this.csstar = csstar;
        }

        public Contents getContents() {
            return contents;
        }

        public void setContents(Contents contents) {
            this.contents = contents;
        }

        public Points getPoints() {
            return points;
        }

        public void setPoints(Points points) {
            this.points = points;
        }
    }

    /**
     * Here career and love are objects rather than strings, unlike the same-named fields in
     * Points, so values cannot be assigned from one block to the other.
     */
    public class Contents implements Serializable {
        private String all = "";
        private String fortune = "";
        private Career career;
        private Love love;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getFortune() {
            return fortune;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }

        public Career getCareer() {
            return career;
        }

        public void setCareer(Career career) {
            this.career = career;
        }

        public Love getLove() {
            return love;
        }

        public void setLove(Love love) {
            this.love = love;
        }
    }

    /**
     * Holds four strings under the same names as the Contents fields. Because they are text, any
     * numeric use has to parse them, and Integer.parseInt on the "" default throws
     * NumberFormatException.
     */
    public class Points implements Serializable {
        private String all = "";
        private String love = "";
        private String career = "";
        private String fortune = "";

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
    }

    /**
     * Holds two separate texts, employee and student; both default to "" and nothing links or
     * chooses between them.
     */
    public class Career implements Serializable {
        private String employee = "";
        private String student = "";

        public String getEmployee() {
            return employee;
        }

        public void setEmployee(String employee) {
            this.employee = employee;
        }

        public String getStudent() {
            return student;
        }

        public void setStudent(String student) {
            this.student = student;
        }
    }

    /**
     * Exposes the bean properties has_lover and no_lover under JavaBeans naming. Both default to
     * "", so an unset case reads as empty text rather than null.
     */
    public class Love implements Serializable {
        private String has_lover = "";
        private String no_lover = "";

        public String getNo_lover() {
            return no_lover;
        }

        public void setNo_lover(String no_lover) {
            this.no_lover = no_lover;
        }

        public String getHas_lover() {
            return has_lover;
        }

        public void setHas_lover(String has_lover) {
            this.has_lover = has_lover;
        }
    }
}
