/*
 * Gson-mapped ad group holding a name, an enable value and its AdChild entries; VersionFetchTask
 * fills AdStore.adMasters with these.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdMaster implements Serializable {

    @SerializedName("adm_name")
    private String admName;

    @SerializedName("enable")
    private String enable;

    /**
     * The JSON key is spelled "was_ad_chield"; the list stays null, not empty, when that key is
     * absent.
     */
    @SerializedName("was_ad_chield")
    private ArrayList<AdChild> adChildren;

    public String getAdmName() {
        return admName;
    }

    public String getEnable() {
        return enable;
    }

    public ArrayList<AdChild> getAdChildren() {
        return adChildren;
    }
}
