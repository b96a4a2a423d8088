/*
 * Holds one software entry as seven string fields, each filled through its own setter while a
 * parser reads the entry. Any field that is never set stays null.
 */
package com.torlevo.five.ui.moresoft;

/** One "more software" entry read by SaxMSoftParser. */
public class MSoft {
    private String id;
    private String name;
    private String describe;
    private String fileSize;
    private String icon;
    private String url;
    private String versions;

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setDescribe(String describe) { this.describe = describe; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setUrl(String url) { this.url = url; }
    public void setVersions(String versions) { this.versions = versions; }
}
