/*
 * Holds an imported layout's items, screen ids and default screen; the grid counts start at -1.
 */
package com.de.mellavo.launcher.onboarding.importer;

import com.android.launcher3.ItemInfo;

import java.util.List;

public class ImportedWorkspace {

    public int columnCount = -1;
    public int rowCount = -1;

    public List<ItemInfo> items;
    public List<Integer> screenIds;
    public int defaultScreenId;
}
