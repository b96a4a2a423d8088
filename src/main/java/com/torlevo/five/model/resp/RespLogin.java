/*
 * Response bean for a login reply whose dataList holds LoginBean records, each a flat record of
 * String text fields and int counters and flags. Only getters exist, so a LoginBean cannot be
 * edited after it is filled except by reflection. getDataList returns the stored list, which may
 * be null or empty, so check it before taking the first element.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespLogin extends BaseRespBean {
    private ArrayList<LoginBean> dataList;

    public ArrayList<LoginBean> getDataList() { return dataList; }

    public static class LoginBean implements Serializable {
        private int id;
        private String loginName;
        private String nickName;
        private String headPath;
        private String phone;
        private String email;
        private String QQ;
        private String sex;
        private String star;
        private String birthday;
        private String signature;
        private int points;
        private int goldCoin;
        private int bcount;
        private int gcount;
        /**
         * isAttention, auth, issign and isPay are ints, not booleans, so tests on them compare
         * numbers, and an unfilled one reads as 0.
         */
        private int isAttention;
        private int auth;
        private int issign;
        private int isPay;

        public int getId() { return id; }
        public String getLoginName() { return loginName; }
        public String getNickName() { return nickName; }
        public String getHeadPath() { return headPath; }
        public String getPhone() { return phone; }
        public String getEmail() { return email; }
        public String getQQ() { return QQ; }
        public String getSex() { return sex; }
        public String getStar() { return star; }
        public String getBirthday() { return birthday; }
        public String getSignature() { return signature; }
        public int getPoints() { return points; }
        public int getGoldCoin() { return goldCoin; }
        public int getBcount() { return bcount; }
        public int getGcount() { return gcount; }
        public int getIsAttention() { return isAttention; }
        public int getAuth() { return auth; }
        public int getIssign() { return issign; }
        public int getIsPay() { return isPay; }
    }
}
