/*
 * Plain holder for one video's title, thumbnail Uri and URL string; VideoListAdapter loads
 * imageUri as the row thumbnail and passes url to the preview screen.
 */
package com.belvalor.gesturelockscreen;

import android.net.Uri;

// Single video item
public class VideoItem {
	public String title;
	public Uri imageUri;
	public String url;

	public VideoItem(String title, Uri imageUri, String url) {
		this.title = title;
		this.imageUri = imageUri;
		this.url = url;
	}
}
