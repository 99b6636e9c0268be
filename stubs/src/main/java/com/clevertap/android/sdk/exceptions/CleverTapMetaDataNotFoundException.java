// Stand-in for CleverTap's CleverTapMetaDataNotFoundException (declared by CleverTapAPI.getInstance, never thrown here).
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
