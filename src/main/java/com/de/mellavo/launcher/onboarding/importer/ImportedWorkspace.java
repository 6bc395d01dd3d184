package com.de.mellavo.launcher.onboarding.importer;

import com.android.launcher3.ItemInfo;

import java.util.List;

public class ImportedWorkspace {

    public int currentScreen = -1;
    public int currentContainer = -1;

    public List<ItemInfo> items;
    public List<Integer> screenIds;
    public int itemCount;
}
