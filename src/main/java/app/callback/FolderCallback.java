/*
 * Delivers loaded folders as MediaEntry items, or a text message.
 */
package app.callback;

import app.media.MediaEntry;

import java.util.ArrayList;

public interface FolderCallback {
    void onMessage(String message);

    void onFoldersLoaded(ArrayList<MediaEntry> al_image);
}
