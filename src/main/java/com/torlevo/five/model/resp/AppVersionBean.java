/*
 * Extends the server envelope with a dataList of app versions, each giving an APK path and update
 * instructions.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class AppVersionBean extends BaseRespBean {
    /**
     * Stays null when the key is missing, so taking element 0 must be guarded for null and for an
     * empty list.
     */
    private ArrayList<AppVersion> dataList;

    public ArrayList<AppVersion> getDataList() { return dataList; }

    public static class AppVersion implements Serializable {
        private String apkPath;
        private String updateInstructions;

        public String getApkPath() { return apkPath; }
        public String getUpdateInstructions() { return updateInstructions; }
    }
}
