package com.bellania.medicalword.model;

/**
 * One entry of the maker's app list: its name, store URL, short description and the image name
 * that is appended to the API image URL.
 */
public class About {
    /**
     * MainActivity reads all four with getString, so an entry lacking any key ends the list parse;
     * appUrl is opened with Uri.parse on a tap.
     */
    private String appName, appUrl, appDesc, appImgName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getAppImgName() {
        return appImgName;
    }

    public void setAppImgName(String appImgName) {
        this.appImgName = appImgName;
    }
}
