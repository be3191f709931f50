/*
 * Robolectric tests of the start screen. They cover the title span and its font, and photo picks
 * that are cancelled, unreadable or a real PNG. They also cover the saved-GIF grid and the
 * more-apps list. The grid is fed by a local content provider, registered under the "media"
 * authority, that holds rows the test adds with real GIF files behind them. Helpers wait for
 * Glide's asynchronous loads by counting the ImageViews that have a drawable, and write small
 * two-frame GIFs.
 */
package com.belvalor.gesturelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** The launcher screen: its title, the photo pick, the saved-GIF grid and the more-apps list. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void startShowsTheTitleInTheAppFont() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spanned title = (Spanned) activity.getTitle();
		assertEquals(AppConfig.appName, title.toString());
		CustomTypefaceSpan[] spans = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
		assertEquals(1, spans.length);
		TextPaint paint = new TextPaint();
		// Applying the span to a fresh paint must set the shared typeface on it.
		spans[0].updateDrawState(paint);
		assertSame(AppConfig.typeface, paint.getTypeface());
		// The title measures differently with the app font than with a default paint, which shows
		// a different font is in use.
		assertNotEquals(new Paint().measureText(AppConfig.appName), paint.measureText(AppConfig.appName), 0.1f);
	}

	@Test
	public void titleSpanFakesOnlyTheStylesTheFontLacks() {
		Typeface font = Typeface.createFromAsset(
				Robolectric.buildActivity(MainActivity.class).get().getAssets(), AppConfig.fontName);
		TextPaint boldItalic = new TextPaint();
		boldItalic.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
		// The font loaded from the asset has no bold or italic style of its own. A paint that asks
		// for bold italic therefore gets fake bold and a -0.25 skew.
		new CustomTypefaceSpan("", font).updateMeasureState(boldItalic);
		assertTrue(boldItalic.isFakeBoldText());
		assertEquals(-0.25f, boldItalic.getTextSkewX(), 0f);

		TextPaint plain = new TextPaint();
		// A plain paint asks for no style, so nothing is faked even though the span's font is
		// bold.
		new CustomTypefaceSpan("", Typeface.create(font, Typeface.BOLD)).updateDrawState(plain);
		assertFalse(plain.isFakeBoldText());
		assertEquals(0f, plain.getTextSkewX(), 0f);
	}

	@Test
	public void pickedPhotoOpensTheEditorOnIt() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.pick_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick starts nothing.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A text file opens but does not decode as an image, so only the toast appears.
		File text = new File(activity.getCacheDir(), "notes.txt");
		Files.write(text.toPath(), "not a photo".getBytes());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		assertEquals("Could not open that photo", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		View view = EditorTest.openEditor(activity, EditorTest.gradientPhoto(200, 100)).findViewById(R.id.window_view);
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// Integer maths gives the photo's top row: the 2:1 photo is width/2 tall and centred
		// vertically.
		int top = (view.getHeight() - view.getWidth() / 2) / 2;
		// The photo fills the editor's width: its bottom-right pixel shows at the bottom-right.
		assertEquals(EditorTest.gradientPhoto(200, 100).getPixel(199, 99),
				shown.getPixel(view.getWidth() - 1, top + view.getWidth() / 2 - 1));
	}

	@Test
	public void savedGifsShowInTheGridAndOpenThePreview() throws Exception {
		// Registering under "media", the media store's authority, routes MainActivity's query to
		// this provider.
		MediaStoreProvider media = Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
		File folder = new File(Environment.getExternalStorageDirectory(), "WindowEcho");
		File older = media.add(new File(folder, "100.gif"), 100);
		File newer = media.add(new File(folder, "200.gif"), 200);
		// This GIF lies outside the app's folder, so the LIKE filter must leave it out of the
		// grid.
		media.add(new File(Environment.getExternalStorageDirectory(), "Other/300.gif"), 300);

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		GridView grid = activity.findViewById(R.id.saved_gifs);
		// Waits for both thumbnails to be decoded.
		idleUntilShown(grid, 2);
		assertEquals(2, grid.getChildCount());
		for (int i = 0; i < 2; i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.image_preview);
			assertTrue(thumbnail.getDrawable() instanceof GifDrawable);
		}
		// Neighbouring cells get different background colours.
		assertEquals(0xFFECEFF1, ((BitmapDrawable) grid.getChildAt(0).getBackground()).getBitmap().getPixel(0, 0));
		assertEquals(0xFFFFF3D6, ((BitmapDrawable) grid.getChildAt(1).getBackground()).getBitmap().getPixel(0, 0));

		// The first tap shows the interstitial; closing it opens the preview.
		grid.getChildAt(1).performClick();
		assertEquals(older.getPath(), previewPath(activity));
		// A new ad is requested after that, so the next tap shows one again before the preview.
		grid.getChildAt(0).performClick();
		assertEquals(newer.getPath(), previewPath(activity));

		// A row added after the screen is built shows up only after pause and resume, since the
		// query runs in onResume.
		media.add(new File(folder, "400.gif"), 400);
		controller.pause().resume();
		assertEquals(3, grid.getAdapter().getCount());
	}

	@Test
	public void noSavedGifsLeavesTheGridEmpty() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No provider rows exist in this test, so the adapter is empty.
		assertEquals(0, ((GridView) activity.findViewById(R.id.saved_gifs)).getAdapter().getCount());
	}

	@Test
	public void moreAppsListOpensTheStorePages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the RecyclerView lay out its children before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<MoreAppItem> apps = AppConfig.getMoreApps();
		RecyclerView list = activity.findViewById(R.id.more_apps_list);
		for (int i = 0; i < 2; i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.country_name);
			assertEquals(apps.get(i).getName(), name.getText().toString());
			assertSame(AppConfig.typeface, name.getTypeface());
			ImageView icon = list.getChildAt(i).findViewById(R.id.imageView1);
			Bitmap expected = ((BitmapDrawable) activity.getDrawable(apps.get(i).getIcon())).getBitmap();
			assertTrue(expected.sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));
		}
		// The two icons differ, so the icon check above cannot pass by showing the same image for
		// every item.
		assertNotEquals(((BitmapDrawable) activity.getDrawable(apps.get(0).getIcon())).getBitmap().getPixel(0, 0),
				((BitmapDrawable) activity.getDrawable(apps.get(1).getIcon())).getBitmap().getPixel(0, 0));

		list.getChildAt(2).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(apps.get(2).getUrl(), store.getDataString());

		// The More apps button opens the developer page.
		activity.findViewById(R.id.more_apps).performClick();
		assertEquals(AppConfig.developerUrl, shadowOf(activity).getNextStartedActivity().getDataString());

		// With checkActivities(true), startActivity throws when nothing can handle the intent, so
		// this click must end in the toast instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		list.getChildAt(2).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	private static String previewPath(Activity activity) {
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		return preview.getStringExtra("videourl");
	}

	/** Glide decodes off the main thread and delivers on it. */
	static void idleUntilShown(View root, int images) throws InterruptedException {
		// Tries at most 100 rounds of 30 ms, about three seconds in all, then asserts the exact
		// count.
		for (int round = 0; round < 100 && countImages(root) < images; round++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(images, countImages(root));
	}

	private static int countImages(View view) {
		if (view instanceof ImageView) {
			// An ImageView counts only once it has a drawable.
			return ((ImageView) view).getDrawable() == null ? 0 : 1;
		}
		int n = 0;
		// Other views are searched recursively, so images nested in grid cells are counted.
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				n += countImages(((android.view.ViewGroup) view).getChildAt(i));
			}
		}
		return n;
	}

	/** Writes a small two-frame GIF. */
	static void writeGif(File file) throws IOException {
		// Parent folders are created so that a GIF can be written to a folder that does not exist
		// yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			AnimatedGifEncoder encoder = new AnimatedGifEncoder();
			encoder.start(out);
			encoder.addFrame(EditorTest.gradientPhoto(40, 20));
			encoder.addFrame(EditorTest.gradientPhoto(40, 20));
			encoder.finish();
		}
	}

	/** Stands in for the media scanner's store: answers image queries from the rows a test adds. */
	public static class MediaStoreProvider extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// create(null) makes an in-memory database that lives as long as this provider.
			db = SQLiteDatabase.create(null);
			// The columns carry the MediaStore names that MainActivity selects, filters and sorts
			// on, and _id is assigned on insert.
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, date_added INTEGER)");
			return true;
		}

		/**
		 * Writes a real GIF first, so Glide has a file to decode, then records its name, path and
		 * date.
		 */
		File add(File gif, long dateAdded) throws IOException {
			writeGif(gif);
			ContentValues row = new ContentValues();
			row.put("_display_name", gif.getName());
			row.put("_data", gif.getPath());
			row.put("date_added", dateAdded);
			db.insert("images", null, row);
			return gif;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Projection, selection, arguments and sort order go straight to SQLite, so the app's
			// LIKE filter and DESC order really run.
			return db.query("images", projection, selection, args, null, null, sort);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The URI's last segment is the row id that MainActivity appended, and the matching
			// file is opened read-only.
			try (Cursor c = db.query("images", new String[] {"_data"}, "_id = ?",
					new String[] {uri.getLastPathSegment()}, null, null, null)) {
				c.moveToFirst();
				return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
			}
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a GIF.
			return "image/gif";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
