/*
 * Two sort orders for the all-apps list, each paired with a string that fromValue maps back to the
 * constant.
 */
package de.mellavo.sorting;

public enum SortAllAppsListBy {
	ALPHABETICALLY("ALPHABETICALLY"),
	INSTALLATION_DATE("INSTALLATION_DATE");

	SortAllAppsListBy(String value) {
		this.value = value;
	}

	private String value;

	public String getValue() {
		return value;
	}

	/**
	 * Any other string, including null or a misspelling, falls back to INSTALLATION_DATE.
	 */
	public static SortAllAppsListBy fromValue(String value) {
		if (ALPHABETICALLY.getValue().equals(value)) {
			return ALPHABETICALLY;
		} else {
			return INSTALLATION_DATE;
		}
	}
}
