/*
 * One test follows a GIF from the editor's Save to its preview and its Share. It waits until Glide
 * shows the file as a GifDrawable, then checks the chooser's send intent. Finally it reads the
 * shared content URI back through the content resolver and compares its bytes with the saved file.
 */
package com.belvalor.gesturelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** The preview of a saved GIF and its Share button. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

	/**
	 * FileProvider keeps each authority's roots in a static cache, while Robolectric gives each
	 * test its own external storage folder: a test that shares files starts with the cache empty.
	 */
	static void forgetFileProviderRoots() throws Exception {
		// The field is static, so get(null) below reads it without an instance.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void previewShowsTheGifAndSharesTheFile() throws Exception {
		// The cache must be cleared before anything asks FileProvider for a URI in this test.
		forgetFileProviderRoots();
		GIFMakerActivity editor = EditorTest.openEditor(
				Robolectric.buildActivity(MainActivity.class).setup().get(), EditorTest.gradientPhoto(200, 100));
		editor.findViewById(R.id.save_button).performClick();
		// The preview is built from the exact intent the editor started, so it gets the same
		// extras.
		Intent open = shadowOf(editor).getNextStartedActivity();
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
		File gif = new File(GIFMakerActivity.gifPath);
		assertEquals(gif.getPath(), AppConfig.shareImagePath);
		// Glide loads asynchronously, so this waits until the ImageView has a drawable.
		StartScreenTest.idleUntilShown(activity.findViewById(R.id.gif_view), 1);
		assertTrue(((ImageView) activity.findViewById(R.id.gif_view)).getDrawable() instanceof GifDrawable);

		activity.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/gif", share.getType());
		assertEquals(AppConfig.shareMessage + " " + AppConfig.playStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority must be the one PreviewActivity builds from the package name.
		assertEquals("com.belvalor.gesturelockscreen.fileprovider", stream.getAuthority());
		// Opening the URI through the resolver shows the provider maps it back to the saved file
		// itself.
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(Files.readAllBytes(gif.toPath()), in.readAllBytes());
		}
	}
}
