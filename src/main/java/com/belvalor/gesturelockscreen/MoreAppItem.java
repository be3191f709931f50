package com.belvalor.gesturelockscreen;

/**
 * One entry of the more-apps list: its icon resource, its name and its store URL.
 */
public class MoreAppItem {

	private final int icon;
	private final String name;
	private final String url;

	/**
	 * icon is a drawable resource id.
	 */
	public MoreAppItem(int icon, String name, String url) {
		this.icon = icon;
		this.name = name;
		this.url = url;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
