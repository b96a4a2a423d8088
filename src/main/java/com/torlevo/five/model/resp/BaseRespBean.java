/*
 * Holds the envelope fields shared by every server answer; subclasses add their own dataList. All
 * fields are private and have only getters.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;

/** The envelope of every answer of the app's server. */
public class BaseRespBean implements Serializable {
    private String serviceid;
    /**
     * Defaults to false when absent, so a missing flag reads as failure; CommonJsonCallback passes
     * the bean on whatever this value is.
     */
    private boolean result;
    private String msg;
    private boolean ponit_add;
    private String nowTime;
    /**
     * Defaults to 0 when the JSON lacks it.
     */
    private int allrowsNum;

    public String getServiceid() { return serviceid; }
    public boolean isResult() { return result; }
    public String getMsg() { return msg; }
    public boolean isPonit_add() { return ponit_add; }
    public String getNowTime() { return nowTime; }
    public int getAllrowsNum() { return allrowsNum; }
}
