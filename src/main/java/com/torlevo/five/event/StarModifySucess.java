package com.torlevo.five.event;

/** Posted after the user's star sign changed; msg is the sign's name. */
public class StarModifySucess {
    private String msg;

    public StarModifySucess(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
}
