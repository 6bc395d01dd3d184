// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3.util;

import com.android.launcher3.ItemInfo;

/** Which cells of a screen's grid are taken. */
public class GridOccupancy {
    private final int countX;
    private final int countY;
    public final boolean[][] cells;

    public GridOccupancy(int countX, int countY) {
        this.countX = countX;
        this.countY = countY;
        cells = new boolean[countX][countY];
    }

    public void markCells(ItemInfo item, boolean value) {
        for (int x = item.cellX; x < item.cellX + item.spanX && x < countX; x++) {
            for (int y = item.cellY; y < item.cellY + item.spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) cells[x][y] = value;
            }
        }
    }

    /** Finds the first free area of spanX by spanY cells, row by row; its top left cell goes into vacantOut. */
    public boolean findVacantCell(int[] vacantOut, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    vacantOut[0] = x;
                    vacantOut[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (cells[i][j]) return false;
            }
        }
        return true;
    }
}
