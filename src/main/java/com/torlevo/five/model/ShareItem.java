/*
 * Mutable holder pairing a share target's label with a drawable resource id.
 */
package com.torlevo.five.model;

import java.io.Serializable;

/** A share target: name and drawable id. */
public class ShareItem implements Serializable {
    private String name;
    /**
     * This is an Android resource id, and it is 0 until it is set.
     */
    private int resouceId;

    public String getName() { return name; }
    public int getResouceId() { return resouceId; }
    public void setName(String name) { this.name = name; }
    public void setResouceId(int resouceId) { this.resouceId = resouceId; }
}
