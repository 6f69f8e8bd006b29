/*
 * Event carrying filter text for songs; getData returns the stored text after passing it through
 * StringUtils.nonNull.
 */
package com.drareno.drareno.events;

import android.support.annotation.NonNull;

import com.drareno.drareno.utils.StringUtils;

public final class SongFilter {
    private final String mData;

    public SongFilter(@NonNull String data) {
        mData = data;
    }

    @NonNull
    public String getData() {
        return StringUtils.nonNull(mData);
    }

}
