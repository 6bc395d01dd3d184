// Stand-in for FirebaseUI Auth's sign-in result (not served): the provider the user signed in with.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_PROVIDER = "idp_provider";

    private final String providerType;

    public IdpResponse(String providerType) {
        this.providerType = providerType;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        return data == null || !data.hasExtra(EXTRA_PROVIDER) ? null : new IdpResponse(data.getStringExtra(EXTRA_PROVIDER));
    }

    public String getProviderType() {
        return providerType;
    }
}
