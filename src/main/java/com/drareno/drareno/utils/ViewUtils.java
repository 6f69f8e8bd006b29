/*
 * View helpers for reading trimmed text, showing a cancelable dialog that links to the app's store
 * listing, giving a toggle button one fixed label, and loading an image URL with Glide.
 */
package com.drareno.drareno.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareno.drareno.R;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static String getText(@NonNull TextView textView) {
        // A null text becomes an empty string before trimming, so the result is never null.
        return StringUtils.nonNull(textView.getText()).toString().trim();
    }

    public static void displayRateMyApp(@NonNull Context context, @NonNull String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rta_dialog_title)
                .setMessage(R.string.rta_dialog_message)
                .setPositiveButton(R.string.rta_dialog_ok, (dialog, which) -> {
                    try {
                        // The store app's market URI is tried first; if no activity can handle it,
                        // the web listing opens instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Set text of a Toggle button
     *
     * @param item         A Toggle button
     * @param stringRes    a string resource with params <code>string%d</code>
     * @param italicCounts value to replace to % in string
     */
    public static void setToggleBtnText(@NonNull ToggleButton item, @StringRes int stringRes, int italicCounts) {
        String text = item.getContext().getString(stringRes, italicCounts);
        item.setText(text);
        item.setTextOn(text);
        // The same string is used for the label and for both checked states, so toggling the
        // button never changes its text.
        item.setTextOff(text);
    }

    public static void glideImage(@NonNull ImageView imageView, @NonNull String imageUrl, int sizeForOverrideAndFitCentering) {
        // The request is tied to the view's lifecycle. fitCenter with override(size) asks for a
        // size-by-size square, and a failed load shows the launcher icon. A preview at a quarter
        // of the target size appears while the full image loads.
        Glide.with(imageView)
                .load(imageUrl)
                .apply(new RequestOptions().fitCenter().override(sizeForOverrideAndFitCentering).error(R.mipmap.ic_launcher))
                .thumbnail(0.25f)
                .into(imageView);
    }
}
