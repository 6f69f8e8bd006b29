/*
 * Event carrying filter text for the artist list; getData passes the stored text through
 * StringUtils.nonNull.
 */
package com.drareno.drareno.events;

import android.support.annotation.NonNull;

import com.drareno.drareno.utils.StringUtils;

public class ArtistFilter {
    private final String mData;

    public ArtistFilter(@NonNull String data) {
        mData = data;
    }

    @NonNull
    public String getData() {
        return StringUtils.nonNull(mData);
    }
}
