// Stand-in for Zomato AndroidPhotoFilters (not served): com.zomato.photofilters.FilterPack.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ready-made filters offered by the editor's filter strip, each built from the sub filters.
 */
public final class FilterPack {

    /**
     * Builds seven fresh filters on each call, using only saturation, contrast, brightness and
     * tint sub filters; the library's own pack offers other named filters, built mostly from tone
     * curves.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        Filter mono = new Filter("Mono");
        mono.addSubFilter(new SaturationSubfilter(0f));
        filters.add(mono);

        Filter sepia = new Filter("Sepia");
        sepia.addSubFilter(new SaturationSubfilter(0f));
        sepia.addSubFilter(new ColorOverlaySubFilter(40, 0.9f, 0.45f, 0f));
        filters.add(sepia);

        Filter vivid = new Filter("Vivid");
        vivid.addSubFilter(new SaturationSubfilter(1.6f));
        vivid.addSubFilter(new ContrastSubFilter(1.15f));
        filters.add(vivid);

        Filter warm = new Filter("Warm");
        warm.addSubFilter(new ColorOverlaySubFilter(30, 0.8f, 0.4f, 0f));
        filters.add(warm);

        Filter cool = new Filter("Cool");
        cool.addSubFilter(new ColorOverlaySubFilter(30, 0f, 0.3f, 0.8f));
        filters.add(cool);

        Filter fade = new Filter("Fade");
        fade.addSubFilter(new ContrastSubFilter(0.75f));
        fade.addSubFilter(new BrightnessSubFilter(20));
        fade.addSubFilter(new SaturationSubfilter(0.7f));
        filters.add(fade);

        Filter dramatic = new Filter("Dramatic");
        dramatic.addSubFilter(new ContrastSubFilter(1.5f));
        dramatic.addSubFilter(new BrightnessSubFilter(-15));
        dramatic.addSubFilter(new SaturationSubfilter(0.8f));
        filters.add(dramatic);

        return filters;
    }
}
