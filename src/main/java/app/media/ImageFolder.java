/*
 * Gson-mapped folder of images with a selection flag per image; it uses the same "str_folder" and
 * "imageListdetails" keys as DriveFileInfo.
 */
package app.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageFolder {
    @Expose
    @SerializedName("str_folder")
    public String folderName;
    @Expose
    @SerializedName("imageListdetails")
    public ArrayList<SelectableImage> images;

    public class SelectableImage {
        @Expose
        @SerializedName("imagePath")
        public String imagePath;

        /**
         * Defaults to false when the key is absent.
         */
        @Expose
        @SerializedName("isSelected")
        public boolean selected;

    }
}
