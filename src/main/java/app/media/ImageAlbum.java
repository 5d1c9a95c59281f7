/*
 * Named group of MediaEntry items filled through setters; it carries no Gson annotations, and both
 * fields stay null until set.
 */
package app.media;

import java.util.ArrayList;

public class ImageAlbum {
    String name;
    ArrayList<MediaEntry> items;

    public ArrayList<MediaEntry> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<MediaEntry> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }
}
