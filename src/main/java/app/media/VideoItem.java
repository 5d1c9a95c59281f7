/*
 * Gson-mapped video path with its selection flag, which is read from "is_selected".
 */
package app.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @Expose
    @SerializedName("is_selected")
    public boolean selected;
    @Expose
    @SerializedName("videoPath")
    public String videoPath;
}
