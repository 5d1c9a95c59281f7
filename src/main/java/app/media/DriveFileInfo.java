/*
 * Gson-mapped description of one Drive folder. It holds the DriveId and DriveFolder handles, a
 * title, the folder name and path, a Google Drive id string, and a list of image paths kept as
 * inner ImageDetail objects.
 */
package app.media;

import com.google.android.gms.drive.DriveId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DriveFileInfo {
    @Expose
    @SerializedName("driveId")
    public DriveId driveId;
    @Expose
    @SerializedName("titl")
    public String title;
    @Expose
    @SerializedName("str_folder")
    public String folderName;
    @Expose
    @SerializedName("folderPath")
    public String folderPath;
    @Expose
    @SerializedName("driveFolder")
    public com.google.android.gms.drive.DriveFolder driveFolder;
    @Expose
    @SerializedName("gdid")
    public String googleDriveId;
    @Expose
    @SerializedName("imageListdetails")
    public ArrayList<ImageDetail> images;

    /**
     * A non-static inner class, so each instance is tied to an enclosing DriveFileInfo.
     */
    public class ImageDetail {
        @Expose
        @SerializedName("imagePath")
        public String imagePath;
    }
}
