// Stand-in for Firebase Authentication's user (not served): the signed-in user's id and profile.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String displayName) {
        this(uid, displayName, null);
    }

    public FirebaseUser(String uid, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Always false in this stub, unlike Firebase, where a user from anonymous sign-in reports
     * true.
     */
    public boolean isAnonymous() {
        return false;
    }
}
