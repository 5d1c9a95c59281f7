/*
 * Static state shared by the ad tasks: the parsed ad list, the database handle and the collection
 * names they query.
 */
package app.ads;

import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;

public class AdStore {

    public static ArrayList<AdMaster> adMasters = new ArrayList<>();
    public static String token = "", version;

    /**
     * Set by ConnectTask and null until that succeeds.
     */
    static MongoDatabase client;

    static String
            appId = "",
            trackCollection = "installtrack",
            cadStatusCollection = "app_cad_status",
            versionCollection = "version_table";
}
