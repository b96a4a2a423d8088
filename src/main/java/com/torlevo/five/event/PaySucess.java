package com.torlevo.five.event;

/** Posted after a payment went through; type 1 = Benming, 2 = talisman. */
public class PaySucess {
    private int type;

    public PaySucess(int type) { this.type = type; }

    public int getType() { return type; }
}
