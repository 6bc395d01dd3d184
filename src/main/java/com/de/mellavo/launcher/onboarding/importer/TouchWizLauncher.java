/*
 * Adapts the shared importer to the TouchWiz launcher. It reads from a full favorites URI and
 * reports no screen ranks. Availability is checked by probing the provider's columns. Shortcut
 * intents that use the privileged call action are rewritten to the standard call action.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.android.launcher3.ShortcutInfo;

import java.util.TreeMap;

public final class TouchWizLauncher extends BaseLauncherImporter {

    @Override
    public final String getPackageName() {
        return "com.sec.android.app.launcher";
    }
    
    /**
     * TouchWiz supplies no screen ranking, so null is returned instead of a map.
     */
    @Override
    public TreeMap<Integer, Long> queryScreenRanks(ContentResolver resolver) {
        return null;
    }

    /**
     * Overrides the whole favorites URI rather than a base URI.
     */
    @Override
    public final Uri getFavoritesUri() {
        return Uri.parse("content://com.sec.android.app.launcher.settings/favorites?notify=true");
    }
    
    @Override
    public final boolean isAvailable(Context context) {
        try {
            // The SQL selection "0" is always false, so the query returns no rows and only checks
            // that the table and its columns exist.
            Cursor cursor = context.getContentResolver().query(getFavoritesUri(), null, "0", null, null);
            // A cursor missing the title column means the provider is not in the expected layout.
            boolean validColumns = cursor != null && cursor.getColumnIndex("title") != -1;
            if (cursor != null) {
                cursor.close();
            }
            return validColumns;
        } catch (SecurityException e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void postProcessShortcut(ShortcutInfo info, Cursor query, Context context, ColumnIndices indices) {
        final Intent intent = info.intent;
        
        // The privileged call action is remapped to ACTION_CALL.
        if ("android.intent.action.CALL_PRIVILEGED".equals(intent.getAction())) {
            intent.setAction(Intent.ACTION_CALL);
        }
    }

    @Override
    public String getDisplayName() {
        return "TouchWizLauncher";
    }
}
