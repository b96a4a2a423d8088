/*
 * Mutable holder of an installed app market's label, package name and icon.
 */
package com.torlevo.five.model;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

/** An installed app market. */
public class MarketApp implements Serializable {
    private String name;
    private String packageName;
    /**
     * icon holds a Drawable object itself rather than a resource id, unlike ShareItem's resouceId.
     */
    private Drawable icon;

    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public Drawable getIcon() { return icon; }
    public void setName(String name) { this.name = name; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setIcon(Drawable icon) { this.icon = icon; }
}
