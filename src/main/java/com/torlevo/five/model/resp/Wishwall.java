/*
 * Response bean for wish records: dataList holds WishBean entries, and each entry carries its own
 * list of Up entries. The like state appears three ways: upNum as an int, isUp as text, and myUp
 * as a boolean with a setter. Code can change myUp on a shown wish without touching the other two.
 * Up is the only type here whose fields can all be set from code.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/** The wish wall (getXyqList and the like). */
public class Wishwall extends BaseRespBean {
    private ArrayList<WishBean> dataList;

    public ArrayList<WishBean> getDataList() { return dataList; }

    public static class WishBean implements Serializable {
        private int id;
        private int uid;
        private String nickName;
        private String headPath;
        private String path;
        private String content;
        private String area;
        private int points;
        private int goldCoin;
        private String type_smallpic;
        private String type_bigpic;
        private int upNum;
        private String isUp;
        private String operateTime;
        private boolean myUp;
        /**
         * When the no-argument constructor runs, upList starts empty, so getUpList on such a bean
         * gives an empty list, not null; a deserializer that writes the field replaces this list.
         */
        private ArrayList<Up> upList = new ArrayList<>();

        public int getId() { return id; }
        public int getUid() { return uid; }
        public String getNickName() { return nickName; }
        public String getHeadPath() { return headPath; }
        public String getPath() { return path; }
        public String getContent() { return content; }
        public String getArea() { return area; }
        public int getPoints() { return points; }
        public int getGoldCoin() { return goldCoin; }
        public String getType_smallpic() { return type_smallpic; }
        public String getType_bigpic() { return type_bigpic; }
        public int getUpNum() { return upNum; }
        public String getIsUp() { return isUp; }
        public String getOperateTime() { return operateTime; }
        public boolean isMyUp() { return myUp; }
        public ArrayList<Up> getUpList() { return upList; }
        public void setMyUp(boolean myUp) { this.myUp = myUp; }
    }

    /**
     * Up is inner, not static, so creating one in code needs an enclosing Wishwall, as in wall.new
     * Up().
     */
    public class Up implements Serializable {
        private int id;
        private String headPath;

        public int getId() { return id; }
        public String getHeadPath() { return headPath; }
        public void setId(int id) { this.id = id; }
        public void setHeadPath(String headPath) { this.headPath = headPath; }
    }
}
