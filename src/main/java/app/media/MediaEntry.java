/*
 * Plain holder for one media path with selected and flagged marks; both booleans start false, and
 * the fields are public alongside their accessors.
 */
package app.media;

public class MediaEntry {
    public String path;
    public boolean selected;
    public boolean flagged;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getFlagged() {
        return flagged;
    }
}
