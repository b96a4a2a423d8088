/*
 * Bundles a success flag and message with three nested result objects, a service id and an extra
 * text field into one serializable reply. Apart from xmqy, which starts as "", every object field
 * starts null and result starts false.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class ReturnUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private RglmML rglm;
    private NameML xmcs;
    private String serviceid;
    private boolean result;
    private String msg;
    private U_base1 scbz;

    private String xmqy = "";

    public String getXmqy() {
        return xmqy;
    }

    public void setXmqy(String xmqy) {
        this.xmqy = xmqy;
    }

    public U_base1 getScbz() {
        return scbz;
    }

    public void setScbz(U_base1 scbz) {
        this.scbz = scbz;
    }

    public RglmML getRglm() {
        return rglm;
    }

    public void setRglm(RglmML rgMl) {
        this.rglm = rgMl;
    }

    public NameML getXmcs() {
        return xmcs;
    }

    public void setXmcs(NameML xmCs) {
        this.xmcs = xmCs;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    /**
     * A boolean getter named isResult, so bean tools see the property result; it reads false until
     * setResult(true) is called.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
