/*
 * Gson-mapped folder of videos. The list is read from the "al_videopath" key and has no setter, so
 * only Gson or direct field access fills it.
 */
package app.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoFolder {
    @Expose
    @SerializedName("str_folder")
    public String folderName;
    @Expose
    @SerializedName("al_videopath")
    public ArrayList<VideoItem> videos;

    /**
     * Returns the stored list itself, so changes made by the caller change this folder.
     */
    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName(){
        return folderName;
    }
}
