/*
 * Start screen that titles itself in the app font, fills a horizontal more-apps list, and on every
 * resume asks the media store for the GIFs under the editor's save folder to fill the grid. A
 * photo pick goes out as ACTION_GET_CONTENT, and its result is decoded here into a bitmap and put
 * in AppConfig.bitmap. GIFMakerActivity reads that bitmap in its onCreate, so the field must be
 * set before the editor starts. A pick that cannot be read or decoded shows a toast and opens
 * nothing.
 */
package com.belvalor.gesturelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Start screen: picks a photo for the editor, lists the saved GIFs and the more-apps list.
 */
public class MainActivity extends Activity {

	/**
	 * Request code that onActivityResult checks, so only the answer to this pick is handled.
	 */
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The shared typeface is loaded before the title span and the more-apps adapter below are
		// built, so both can use it.
		AppConfig.typeface = Typeface.createFromAsset(getAssets(), AppConfig.fontName);
		SpannableString title = new SpannableString(AppConfig.appName);
		// The span runs from 0 to the full length, so every character of the title gets the font.
		title.setSpan(new CustomTypefaceSpan("", AppConfig.typeface), 0, title.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setTitle(title);

		RecyclerView moreApps = findViewById(R.id.more_apps_list);
		moreApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		moreApps.setAdapter(new MoreAppsAdapter(this, AppConfig.getMoreApps()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying in onResume rather than once in onCreate lets a GIF saved in the editor appear
		// when the user comes back.
		showSavedGifs();
	}

	// Lists the GIFs that the media store knows in the app's folder, newest first.
	private void showSavedGifs() {
		// A throwaway WindowView is built only to ask for the folder it saves into, so the grid
		// and the saver use the same path.
		String folder = new WindowView(this).getCameraDirectory().getAbsolutePath();
		ArrayList<VideoItem> items = new ArrayList<>();
		// The LIKE pattern folder + "/%" keeps only rows whose file path lies under that folder,
		// so a GIF in some other folder is left out, and DATE_ADDED DESC puts the newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.DATA},
				MediaStore.Images.Media.DATA + " LIKE ?", new String[] {folder + "/%"},
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor means no rows, and the grid still gets an adapter over an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Each row becomes a VideoItem holding the display name, a content URI built from
				// the row id, and the file path.
				items.add(new VideoItem(
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)),
						Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								CursorIdHelper.getCursorId(cursor)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
			}
			cursor.close();
		}
		((GridView) findViewById(R.id.saved_gifs))
				.setAdapter(new VideoListAdapter(this, items, ImageLoader.getInstance()));
	}

	public void onPickPhoto(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PHOTO);
	}

	public void onMoreApps(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.developerUrl)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing result returns without starting
		// anything.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		// The stream is closed by try-with-resources, and a file that cannot be opened or is not
		// allowed leaves bitmap null; decodeStream also returns null for data that is not an
		// image, such as a text file.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			Toast.makeText(this, "Could not open that photo", Toast.LENGTH_LONG).show();
			return;
		}
		// The bitmap is stored before the editor starts because the editor reads it as it is
		// created.
		AppConfig.bitmap = bitmap;
		startActivity(new Intent(this, GIFMakerActivity.class));
	}
}
