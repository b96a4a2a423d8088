package com.torlevo.five.event;

/** Posted after a wish was added; the wish lists reload. */
public class AddXySucess {
    private String msg;

    public AddXySucess(String msg) { this.msg = msg; }
}
