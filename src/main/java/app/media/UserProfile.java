/*
 * Gson-mapped user name and profile photo string, each read from a JSON key equal to its field
 * name.
 */
package app.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @Expose
    @SerializedName("userName")
    public String userName;
    @Expose
    @SerializedName("profilePhoto")
    public String profilePhoto;
}
