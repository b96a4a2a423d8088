package com.torlevo.five.event;

/** Posted after points were given to a note; the note lists update the item at position. */
public class AddPointSucess {
    private int position;
    private int remainPoint;
    private int givePoint;
    private int flag;
    private String serviceid;

    public AddPointSucess(int position, int remainPoint, int givePoint, int flag, String serviceid) {
        this.position = position;
        this.remainPoint = remainPoint;
        this.givePoint = givePoint;
        this.flag = flag;
        this.serviceid = serviceid;
    }

    public int getPosition() { return position; }
    public int getRemainPoint() { return remainPoint; }
    public int getGivePoint() { return givePoint; }
    public int getFlag() { return flag; }
    public String getServiceid() { return serviceid; }
}
