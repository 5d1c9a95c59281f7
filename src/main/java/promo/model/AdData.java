/*
 * Holds one ad as read by Gson, each field filled from the JSON key named in its annotation; it
 * exposes only getters.
 */
package promo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdData implements Serializable {

    /**
     * Image URL; AdLoader and AdView2 use the text after its last '/' as the cached file name.
     */
    @SerializedName(value = "icon")
    private String icon;

    @SerializedName(value = "banner")
    private String banner;

    /**
     * AdView2 parses this with Float.parseFloat.
     */
    @SerializedName(value = "rating")
    private String rating;

    /**
     * The string "null" makes AdView2 fall back to its default color.
     */
    @SerializedName(value = "color")
    private String color;

    @SerializedName(value = "desc")
    private String desc;

    @SerializedName(value = "cadid")
    private String cadId;

    @SerializedName(value = "title")
    private String title;

    /**
     * AdLoader reads the text after the first '=' as a package name; AdView2 opens the whole value
     * as a URI.
     */
    @SerializedName(value = "install")
    private String install;

    @SerializedName(value = "icon_download")
    private String iconDownload;

    @SerializedName(value = "banner_download")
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
