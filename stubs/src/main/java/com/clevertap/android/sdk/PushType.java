// Stand-in for CleverTap's PushType: the push services a token can belong to (only FCM here).
package com.clevertap.android.sdk;

public enum PushType {
    FCM
}
