/*
 * Null-tolerant string checks, pattern validation of email and phone input, and formatting of byte
 * counts and durations for display. Each check treats null as empty or invalid instead of
 * throwing, and both byte formatters share one DecimalFormat.
 */
package com.drareno.drareno.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Patterns;

import java.text.DecimalFormat;

public final class StringUtils {

    /**
     * Prints at most two decimals and drops trailing zeros, so 1.5 prints as 1.5 and 2.0 as 2; the
     * decimal separator follows the default locale.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private StringUtils() {
    }

    public static boolean isEmpty(@Nullable String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(@Nullable CharSequence s) {
        return s == null || s.toString().isEmpty();
    }

    public static boolean isNotEmpty(@Nullable String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable CharSequence s) {
        return s != null && !s.toString().isEmpty();
    }

    public static boolean isValidEmailAddress(@Nullable CharSequence email) {
        // matches() requires the whole input to fit the platform email pattern, not just a
        // substring of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isInValidEmailAddress(@Nullable CharSequence email) {
        return email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(@Nullable CharSequence phoneNumber) {
        return phoneNumber != null && Patterns.PHONE.matcher(phoneNumber).matches();
    }

    public static boolean hasInValidPhoneNumber(@Nullable CharSequence phoneNumber) {
        return phoneNumber == null || !Patterns.PHONE.matcher(phoneNumber).matches();
    }

    public static boolean isValidPassword(@Nullable CharSequence s, int passwordLength) {
        // Length is counted in chars and the bound is inclusive: a length of 8 passes when
        // passwordLength is 8.
        return isNotEmpty(s) && s.length() >= passwordLength;
    }

    public static boolean isInValidPassword(@Nullable CharSequence s, int passwordLength) {
        return s == null || s.length() < passwordLength;
    }

    /**
     * Convert to megabyte per seconds
     */
    public static String getMBPS(long speed) {
        // Bytes are divided by 1024 twice in float: 1572864 becomes 1.5 and prints as "1.5 MB/s".
        return DECIMAL_FORMAT.format(speed / 1024.f / 1024.f) + " MB/s";
    }

    public static String getDownloadInfo(long downloadedSize, long totalSize) {
        return DECIMAL_FORMAT.format(downloadedSize / 1024.f / 1024.f) + " MB" + " / " + DECIMAL_FORMAT.format(totalSize / 1024.f / 1024.f) + " MB";
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)(milliseconds / (1000*60*60));
        // The remainder after whole hours is below 3,600,000, so it fits an int; 3725000 ms gives
        // hours 1, remainder 125000, minutes 2 and seconds 5.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = seconds + "";
        }

        // Only seconds are zero-padded, so the example above yields "1:2:05", and 65000 ms yields
        // "1:05" with no hour part.
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        // return timer string
        return finalTimerString;
    }

    public static CharSequence nonNull(@Nullable CharSequence other) {
        return other == null ? "" : other;
    }

    public static String nonNull(@Nullable String other) {
        return other == null ? "" : other;
    }

    public static String nonNull(@Nullable String value, @NonNull String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
