package promo.model;

import json.annotations.JsonName;

import java.io.Serializable;

public class AdData implements Serializable {

    @JsonName(value = "icon")
    private String icon;

    @JsonName(value = "banner")
    private String banner;

    @JsonName(value = "rating")
    private String rating;

    @JsonName(value = "color")
    private String color;

    @JsonName(value = "desc")
    private String desc;

    @JsonName(value = "cadid")
    private String cadId;

    @JsonName(value = "title")
    private String title;

    /**
     * AdLoader reads the text after the first "=" in this value as a package name.
     */
    @JsonName(value = "install")
    private String install;

    @JsonName(value = "icon_download")
    private String iconDownload;

    @JsonName(value = "banner_download")
    private String bannerDownload;

    public String getColor() {
        return color;
    }

    public String getBannerDownload() {
        return bannerDownload;
    }

    public String getIconDownload() {
        return iconDownload;
    }

    public String getCadId() {
        return cadId;
    }

    public String getBanner() {
        return banner;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getInstall() {
        return install;
    }

    public String getTitle() {
        return title;
    }

    public String getRating() {
        return rating;
    }
}
