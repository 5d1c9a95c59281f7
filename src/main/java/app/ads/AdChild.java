/*
 * Gson-mapped ad entry holding a token, a keyword and an enable value, with getters only and no
 * setters.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdChild implements Serializable {

    @SerializedName("ad_token")
    private String adToken;

    @SerializedName("ad_keyword")
    private String adKeyword;

    /**
     * Kept as the raw JSON string; nothing here turns it into a boolean.
     */
    @SerializedName("enable")
    private String enable;

    public String getAdKeyword() {
        return adKeyword;
    }

    public String getAdToken() {
        return adToken;
    }

    public String getEnable() {
        return enable;
    }
}
