package app.ads;

import c.h.y1.d_2;

import java.util.ArrayList;

/**
 * Shared static state for the ad tasks. client stays null until ConnectTask succeeds.
 */
public class AdStore {

    public static ArrayList<AdMaster> adMasters = new ArrayList<>();
    public static String token = "", version;

    static d_2 client;

    static String
            appId = "",
            trackCollection = "installtrack",
            cadStatusCollection = "app_cad_status",
            versionCollection = "version_table";
}
