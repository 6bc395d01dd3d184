/*
 * Finds installed launchers that have a matching importer, reads each one's home-screen favorites
 * into an ImportedWorkspace sized for this launcher's grid, and picks one workspace to import.
 * Each source goes through buildImportResult, then addStoreShortcut, then the hotseat renumbering
 * in selectUsableLaunchers. That last step stores the result on the ImportSource it was given, so
 * the sources passed in are changed in place. The two Single factories run the scan and the
 * conversion only when subscribed. getImportedItems runs the same steps synchronously and also
 * logs them.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Process;
import android.util.Log;

import core.logging.ErrorLogger;

import com.android.launcher3.AppInfo;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.util.GridOccupancy;
import com.crashlytics.android.Crashlytics;
import com.de.mellavo.launcher.LauncherApplication;

import de.mellavo.theme_store.store.StoreActivity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class LauncherImportHelper {
	/**
	 * Single.fromCallable defers the package scan until subscription, so it runs on whatever
	 * scheduler the caller subscribes on.
	 */
	public static Single<List<ImportSource>> loadAvailableLaunchers (final Context context) {
		return Single.fromCallable(new Callable<List<ImportSource>>() {

			@Override
			public List<ImportSource> call() throws Exception {
				return findInstalledLaunchers(context);
			}
		});
	}
	
	/**
	 * An importer is listed only if its package resolves through PackageManager and its own
	 * isAvailable check passes. An uninstalled package throws NameNotFoundException, which drops
	 * that importer silently.
	 */
	private static List<ImportSource> findInstalledLaunchers(Context context) {
		PackageManager pm = context.getPackageManager();
		List<ImportSource> installedLaunchers = new ArrayList<>(BaseLauncherImporter.IMPORTERS.length);
		for (int i = 0; i < BaseLauncherImporter.IMPORTERS.length; i++) {
			LauncherImporter launcherImporter = BaseLauncherImporter.IMPORTERS[i];
			try {
				ApplicationInfo info = pm.getApplicationInfo(launcherImporter.getPackageName(), 0);
				if (launcherImporter.isAvailable(context)) {
					ImportSource source = new ImportSource();
					source.label = info.loadLabel(pm).toString();
					source.icon = info.loadIcon(pm);
					source.importer = launcherImporter;
					installedLaunchers.add(source);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// IGNORE
			}
		}
		return installedLaunchers;
	}
		
	/**
	 * Running this Single fills in the workspace field of the given sources that can be imported.
	 */
	public static Single<List<ImportSource>> loadUsableLaunchers (final List<ImportSource> launchers, final Context context) {
		return Single.fromCallable(new Callable<List<ImportSource>>() {

			@Override
			public List<ImportSource> call() throws Exception {
				return selectUsableLaunchers(launchers, context);
			}
		});
	}
	
	/**
	 * Drops sources whose import produced no items or no screens. Kept sources get the store
	 * shortcut and renumbered hotseat slots.
	 */
	private static List<ImportSource> selectUsableLaunchers(List<ImportSource> launchers, Context context) {
		InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
		List<ImportSource> usableLaunchers = new ArrayList<ImportSource>(launchers.size());
		for (int i = 0; i < launchers.size(); i++) {
			ImportSource source = launchers.get(i);
			ImportedWorkspace importResult = buildImportResult(source.importer, context);
			if (importResult.items.isEmpty() || importResult.screenIds.isEmpty()) {
				continue;
			}
			source.workspace = importResult;
			// Runs before renumbering, while hotseat items still carry defaultScreenId as their
			// screenId. That id is always in screenIds, so the per-screen lookup in
			// addStoreShortcut finds a list for them.
			addStoreShortcut(idp, importResult);

//	fix hotseat numbers
			ArrayList<ItemInfo> hotseatItems = new ArrayList<>(12);
			for (int j = 0; j < importResult.items.size(); j++) {
				ItemInfo item = importResult.items.get(j);
				if (item.container == Favorites.CONTAINER_HOTSEAT) {
					hotseatItems.add(item);
				}
			}

			// get the middle of the hotseat
			long midHotseatId = -1;
			// An odd count leaves midHotseatId at -1, which hotseatId never equals, so nothing is
			// skipped.
			if(hotseatItems.size() % 2 == 0) {
				midHotseatId = idp.getNumHotseatIcons() / 2;
			}
			long hotseatId = 0;
			for (int j = 0; j < hotseatItems.size(); j++) {
				// For hotseat items, screenId holds the slot index. Example: 4 items and 5 hotseat
				// icons give mid 2, so the items get slots 0, 1, 3 and 4.
				hotseatItems.get(j).screenId = hotseatId++;
				// if the hotseat item count is even, leave the middle slot empty
				if (hotseatId == midHotseatId) {
					hotseatId++;
				}
			}

			usableLaunchers.add(source);
		}
		return usableLaunchers;
	}

	private static ImportedWorkspace buildImportResult(LauncherImporter importer, Context context) {
		final String tag = "LauncherImportHelper";
		Log.d(tag, "getMainScreenItems() With importer " + importer.getDisplayName());
		
		final TreeMap<Integer, Long> screenRanks = importer.queryScreenRanks(context.getContentResolver());
		long defaultScreenId = importer.getDefaultScreenId(screenRanks);
		
		// This placeholder, with empty lists and -1 sizes, is what each early return yields.
		// selectUsableLaunchers then skips it because the lists are empty.
		ImportedWorkspace result = new ImportedWorkspace();
		result.defaultScreenId = (int) defaultScreenId;
		result.items = Collections.emptyList();
		result.screenIds = Collections.emptyList();
		result.rowCount = -1;
		result.columnCount = -1;
		
		Cursor query = importer.queryFavorites(context.getContentResolver());
		if (query == null) {
			return result;
		}
		
		List<ItemInfo> items = new ArrayList<>();
		while (query.moveToNext()) {
			ItemInfo item = importer.readItem(query, context);
			if (item != null) {
				items.add(item);
			}
		}
		query.close();
		if (items.isEmpty()) {
			return result;
		}
		
		
		
		// The grid starts at the closest default profile, using one row fewer than numRows. It
		// grows to fit the largest desktop cellX and cellY found. Its final width also sets how
		// many hotseat slots there are.
		InvariantDeviceProfile idp = InvariantDeviceProfile.getClosestDefault(context);
		int currentMaxX = idp.numColumns - 1;
		int currentMaxY = idp.numRows - 2;
		
		List<ItemInfo> itemsToAdd = new ArrayList<>();
		
		Map<Long, List<ItemInfo>> itemsByLocation = new HashMap<>(); 
		for (ItemInfo item : items) {
			if (item.container == Favorites.CONTAINER_DESKTOP) {
				if (item.cellX > currentMaxX)
					currentMaxX = item.cellX;
				if (item.cellY > currentMaxY)
					currentMaxY = item.cellY;
			}
			
			// Items are grouped by container id. Keys other than desktop and hotseat are treated
			// as folder ids.
			List<ItemInfo> byLocation = itemsByLocation.get(item.container);
			if (byLocation == null) {
				byLocation = new ArrayList<>();
				itemsByLocation.put(item.container, byLocation);
			}
			byLocation.add(item);
		}
		
		
		Map<Long, FolderInfo> folders = new HashMap<>();
		for (ItemInfo item : items) {
			if (item.itemType == Favorites.ITEM_TYPE_FOLDER) {
				folders.put(item.id, (FolderInfo) item);
			}
		}
		
		
		for (Long container : itemsByLocation.keySet()) {
			if (container == Favorites.CONTAINER_HOTSEAT || container == Favorites.CONTAINER_DESKTOP) {
				continue;
			}
			
			List<ItemInfo> column = itemsByLocation.get(container);
			FolderInfo folderInfo = folders.get(container);
			if (folderInfo == null) {
				// Folder not found, drop its items
				for (ItemInfo item : column) {
					items.remove(item);
				}
				continue;
			}
			
			// Only ShortcutInfo items go into a folder; any other item type under a folder
			// container is left out.
			for (ItemInfo item : column) {
				if (item instanceof ShortcutInfo)
					folderInfo.add((ShortcutInfo) item, true);
			}
		}
		

		boolean hotseatEmpty = true;
		boolean desktopEmpty = true;
		List<ItemInfo> column = itemsByLocation.get((long) Favorites.CONTAINER_DESKTOP);
		if (column != null && !column.isEmpty()) {
			desktopEmpty = false;
		}
		column = itemsByLocation.get((long) Favorites.CONTAINER_HOTSEAT);
		if (column != null && !column.isEmpty()) {
			hotseatEmpty = false;
		}
		if (hotseatEmpty && desktopEmpty) {
			// Nothing to import.
			return result;
		}
		
		
		// The default screen always comes first. The rest follow in ascending rank order from
		// screenRanks, with duplicates skipped. Without ranks, the distinct desktop screen ids are
		// used in the order they appear. For example, ranks {0→3, 1→1, 2→3} with default 1 give
		// [1, 3].
		List<Integer> screenIds = new ArrayList<>(8);
		screenIds.add(result.defaultScreenId);
		column = itemsByLocation.get((long) Favorites.CONTAINER_DESKTOP);
		if (screenRanks != null) {
			for (Integer key : screenRanks.keySet()) {
				Integer value = (int) ((long) screenRanks.get(key));
				if (screenIds.contains(value))
					continue;
				screenIds.add(value);
			}
		} else if (column != null) {
			for (ItemInfo item : column) {
				Integer value = (int) ((long) item.screenId);
				if (screenIds.contains(value))
					continue;
				screenIds.add(value);
			}
		}
		
		
		// The hotseat is placed on the row just below the desktop area, and rowCount counts that
		// row too.
		int hotseatContainerY = currentMaxY+1;
		int currentY = currentMaxY+2;
		int currentX = currentMaxX+1;
		column = itemsByLocation.get((long) Favorites.CONTAINER_HOTSEAT);
		ItemInfo[] dock = null;
		if (column != null && !column.isEmpty()) {
			Collections.sort(column, new Comparator<ItemInfo>() {
				@Override
				public int compare(ItemInfo i1, ItemInfo i2) {
					return Integer.valueOf(i1.cellX).compareTo(Integer.valueOf(i2.cellX));
				}
			});
			// There are as many hotseat slots as desktop columns. Items were sorted by cellX, so
			// when there are too many, the leftmost ones are kept.
			dock = new ItemInfo[currentX];
			
			if (column.size() >= dock.length) {
				for (int x = 0; x < dock.length; x++) {
					dock[x] = column.get(x);
				}
			} else {
				// remainingCells is how far the rightmost hotseat position overshoots the last
				// column.
				int lastWantedIndex = column.get(column.size()-1).cellX;
				int remainingCells = lastWantedIndex - currentMaxX;
				if (remainingCells <= 0) {
					int n = 0;
					for (ItemInfo item : column) {
						// When every position fits, an item goes to its cellX but never to the
						// left of its rank in the sorted order.
						dock[Math.max(item.cellX, n)] = item;
						n++;
					}
				} else {
					// Positions are laid out sparsely, and then the gaps nearest the middle are
					// removed until the row fits. Example: 5 slots with items A, B, C at cellX 0,
					// 3, 6 gives [A,_,_,B,_,_,C]. Two removals then leave [A,_,_,B,C].
					List<ItemInfo> sparseList = new ArrayList<>(lastWantedIndex+1);
					for (int i = 0; i < lastWantedIndex+1; i++) {
						sparseList.add(null);
					}
					for (ItemInfo item : column) {
						sparseList.set(item.cellX, item);
					}
					for (int i = 0; i < remainingCells; i++) {
						removeNullSlot(sparseList);
					}
					for (int i = 0; i < dock.length; i++) {
						dock[i] = sparseList.get(i);
					}
				}
			}

			for (int x = 0; x < dock.length; x++) {
				ItemInfo item = dock[x];
				if (item == null) {
					continue;
				}
				// Resetting the id lets the item be stored as new. The hotseat screenId set here
				// is replaced with a slot index later in selectUsableLaunchers.
				item.id = ItemInfo.NO_ID;
				item.container = Favorites.CONTAINER_HOTSEAT;
				item.screenId = result.defaultScreenId;
				item.cellX = x;
				item.cellY = hotseatContainerY;
				itemsToAdd.add(item);
			}
		}

		column = itemsByLocation.get((long) Favorites.CONTAINER_DESKTOP);
		if (column != null) {
			for (ItemInfo item : column) {
				boolean hasHotseatItem = false;
				if (dock != null) {
					for (ItemInfo hotseatItem : dock) {
						if (hotseatItem != null && hotseatItem.cellX == item.cellX && hotseatItem.cellY == item.cellY) {
							hasHotseatItem = true;
							break;
						}
					}
				}
				if (hasHotseatItem) {
					continue;
				}
				
				item.id = ItemInfo.NO_ID;
				item.container = Favorites.CONTAINER_DESKTOP;
				// With screen ranks present, desktop items on screens not listed in them are not
				// imported.
				if (screenIds.contains((int) item.screenId)) {
					itemsToAdd.add(item);
				}
			}
		}

		// Folder contents are not added to itemsToAdd. They are reached only through their folder.
		for (FolderInfo folder : folders.values()) {
			for (ItemInfo item : folder.contents) {
				item.id = ItemInfo.NO_ID;
				item.container = folder.id;
				item.screenId = 0;
			}
		}

		result.items = itemsToAdd;
		result.screenIds = screenIds;
		result.rowCount = currentY;
		result.columnCount = currentX;
		
		return result;
	}
	
	/**
	 * Removes the null entry closest to the middle of the list. The search runs mid, mid+1, mid-1,
	 * mid+2, mid-2 and so on, because direction alternates 1, -2, 3, -4. Each flag turns off once
	 * the index passes that end, and the search stops when both have. Returns false if there is no
	 * null, leaving the list as it was.
	 */
	private static boolean removeNullSlot(List<?> list) {
		if (list == null || list.isEmpty()) {
			return false;
		}
		
		boolean ahead = true,
				behind = true;
		int direction = 1;
		int index = list.size() / 2;
		while ((ahead || behind)) {
			if (index >= list.size()) {
				ahead = false;
			} else if (index < 0) {
				behind = false;
			} else {
				Object value = list.get(index);
				if (value == null) {
					list.remove(index);
					return true;
				}
			}
			
			index += direction;
			direction = direction > 0 ? -(direction+1) : -(direction-1);
		}
		
		return false;
	}
	
	private static void addStoreShortcut(InvariantDeviceProfile idp, ImportedWorkspace imported) {
		ShortcutInfo shortcut;

		try {
			Context context = LauncherApplication.getAppContext();
			ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), StoreActivity.class.getCanonicalName()), PackageManager.GET_META_DATA);

			final AppInfo info = new AppInfo(LauncherApplication.getAppContext(), activityInfo, Process.myUserHandle());
			info.container = Favorites.CONTAINER_DESKTOP;
			info.title = activityInfo.loadLabel(context.getPackageManager());

			shortcut = new ShortcutInfo(info);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		
		// If any imported item already targets the store component, nothing is added.
		for (int i = 0; i < imported.items.size(); i++) {
			ItemInfo item = imported.items.get(i);
			if (item.getTargetComponent() != null && item.getTargetComponent().compareTo(shortcut.getTargetComponent()) == 0)
				return;
		}
		
		
		// Every item's screenId is expected to be in screenIds. Desktop items were filtered to
		// those ids, and hotseat items still hold the default screen id.
		HashMap<Integer, ArrayList<ItemInfo>> itemMap = new HashMap<>(imported.screenIds.size());
		for (int i = 0; i < imported.screenIds.size(); i++) {
			itemMap.put(imported.screenIds.get(i), new ArrayList<ItemInfo>(imported.items.size()));
		}
		for (int i = 0; i < imported.items.size(); i++) {
			ItemInfo item = imported.items.get(i);
			itemMap.get((int) item.screenId).add(item);
		}
		
		
		int screenId = -1;
		int[] vacant = null;
		// Screens are tried in screenIds order, and the first one with room for the shortcut's
		// span is used.
		for (int i = 0; i < imported.screenIds.size(); i++) {
			screenId = imported.screenIds.get(i);
			ArrayList<ItemInfo> items = itemMap.get(screenId);
			
			vacant = new int[2];
			if (findVacantSpot(idp, items, vacant, shortcut.spanX, shortcut.spanY)) {
				break;
			}
			vacant = null;
			screenId = -1;
		}
		
		// With no free cell, the shortcut goes to 0,0 on a new screen. Example: [0,1,2] appends 3,
		// while [5,2] inserts 6 at the front. Both lists are ArrayLists here because empty results
		// never reach this method.
		if (vacant == null) {
			vacant = new int[] { 0, 0 };
			if (imported.screenIds.get(imported.screenIds.size()-1) > imported.screenIds.get(0)) {
				screenId = imported.screenIds.get(imported.screenIds.size()-1) + 1;
				imported.screenIds.add(screenId);
			} else {
				screenId = imported.screenIds.get(0) + 1;
				imported.screenIds.add(0, screenId);
			}
		}
		shortcut.cellX = vacant[0];
		shortcut.cellY = vacant[1];
		shortcut.screenId = screenId;

		imported.items.add(shortcut);
	}
	
	/**
	 * Marks every given item in a grid the size of the device profile, then asks it for a free
	 * cell of span x by y. Any cell found is written into result.
	 */
	private static boolean findVacantSpot(InvariantDeviceProfile idp, ArrayList<ItemInfo> items, int[] result, int x, int y) {
		GridOccupancy occupancy = new GridOccupancy(idp.numColumns, idp.numRows);
		if (items != null) {
			for (ItemInfo item : items) {
				occupancy.markCells(item, true);
			}
		}
		
		return occupancy.findVacantCell(result, x, y);
	}
	
	/**
	 * Runs the scan and the conversion on the calling thread. It defaults to the first usable
	 * workspace, but prefers the first source whose importer is supported on this device. It
	 * returns null only when no launcher was usable.
	 */
	public static ImportedWorkspace getImportedItems(Context context) {
		List<ImportSource> availableLaunchers = findInstalledLaunchers(context);
		ErrorLogger.log("Available launchers are " + describeLaunchers(availableLaunchers));
		Crashlytics.log("Available launchers are " + describeLaunchers(availableLaunchers));
		List<ImportSource> usableLaunchers = selectUsableLaunchers(availableLaunchers, context);
		ErrorLogger.log("Usable launchers are " + describeLaunchers(usableLaunchers));
		Crashlytics.log("Usable launchers are " + describeLaunchers(usableLaunchers));


		ImportedWorkspace usable = null;
		if (!usableLaunchers.isEmpty()) {
			usable = usableLaunchers.get(0).workspace;
		}



		for (int i = 0; i < usableLaunchers.size(); i++) {
			ImportSource source = usableLaunchers.get(i);
			if (BaseLauncherImporter.isSupportedOnDevice(source.importer)) {
				ErrorLogger.log(source.importer.getDisplayName() + " detected as system launcher!");
				Crashlytics.log(source.importer.getDisplayName() + " detected as system launcher!");
				usable = source.workspace;
				break;
			}
		}


		if (usable == null) {
			ErrorLogger.log("No system launcher detected!");
			Crashlytics.log("No system launcher detected!");
		}
		return usable;
	}
	
	/**
	 * Formats display names as "(A, B and C)" or "(A)". An empty list yields just "(".
	 */
	private static String describeLaunchers(List<ImportSource> launchers) {
		StringBuilder sb = new StringBuilder();
		sb.append('(');
		for (int i = 0; i < launchers.size(); i++) {
			LauncherImporter importer = launchers.get(i).importer;
			sb.append(importer.getDisplayName());
			if (i == launchers.size() - 1) {
				sb.append(')');
			} else if (i == launchers.size() - 2) {
				sb.append(" and ");
			} else {
				sb.append(", ");
			}
		}
		return sb.toString();
	}
}
