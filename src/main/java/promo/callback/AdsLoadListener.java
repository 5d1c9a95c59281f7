/*
 * Reports an ad load's result: failure, or the URLs and ad index.
 */
package promo.callback;

import java.util.ArrayList;

public interface AdsLoadListener {
    public void onFailure();

    public void onSuccess(ArrayList<String> response, int index);
}
