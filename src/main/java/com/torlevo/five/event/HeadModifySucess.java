package com.torlevo.five.event;

/** Posted after the user's head picture changed; msg is its address. */
public class HeadModifySucess {
    private String msg;

    public HeadModifySucess(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
}
