/*
 * Robolectric tests that drive the editor as a user would. Each test picks a 200 by 100 gradient
 * photo on the start screen, then clicks buttons and sends touch drags, and renders the WindowView
 * into a bitmap to check its pixels. White pixels can only be handles, since the gradient never
 * reaches white. Shape checks compare a pixel with two candidate colours: the photo scaled into
 * the shape's box, or the photo at that spot on screen. Saves are checked for the GIF header, the
 * loop block, frame count and size, and for the preview and media-scan intents they send.
 */
package com.belvalor.gesturelockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.gifdecoder.GifHeaderParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The editor that the start screen opens on the picked photo: its modes, Play and Save. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	private GIFMakerActivity activity;
	private WindowView view;
	/** Where the 2:1 photo is shown, and the outer window's box: the middle half of it. */
	private RectF photo;
	private RectF box;

	@Before
	public void openEditor() throws Exception {
		// Clears FileProvider's cached roots before the editor opens its preview with a path in
		// this test's storage.
		PreviewTest.forgetFileProviderRoots();
		activity = openEditor(Robolectric.buildActivity(MainActivity.class).setup().get(), gradientPhoto(200, 100));
		// Idling the main looper lets layout run, so the view has its width and height before they
		// are read below.
		shadowOf(Looper.getMainLooper()).idle();
		view = activity.findViewById(R.id.window_view);
		float w = view.getWidth();
		float h = view.getHeight();
		// The 2:1 photo fills the width, so it is w/2 tall and centred vertically; with w = 400
		// and h = 600 it runs from y = 200 to 400.
		photo = new RectF(0, (h - w / 2) / 2, w, (h + w / 2) / 2);
		// The box is the middle half of the photo each way: with w = 400 it spans x 100 to 300 and
		// y 250 to 350, since a quarter of the photo's height w/2 is w/8.
		box = new RectF(w / 4, photo.top + w / 8, w * 3 / 4, photo.bottom - w / 8);
	}

	/** Picks the photo on the start screen, as a user would, and opens the editor that it starts. */
	static GIFMakerActivity openEditor(MainActivity start, Bitmap photo) throws IOException {
		// The click reaches MainActivity.onPickPhoto, and the pick intent it starts is taken from
		// the shadow's queue to answer it.
		start.findViewById(R.id.pick_photo).performClick();
		Intent pick = shadowOf(start).getNextStartedActivity();
		File png = new File(start.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The photo is written as a PNG file so that MainActivity decodes it through its own
			// content-resolver path.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Intent editor = shadowOf(start).getNextStartedActivity();
		assertEquals(GIFMakerActivity.class.getName(), editor.getComponent().getClassName());
		// The editor is built from the intent MainActivity started, and it reads the bitmap
		// MainActivity stored.
		return Robolectric.buildActivity(GIFMakerActivity.class, editor).setup().get();
	}

	/** A photo whose red grows to the right and green downwards; it holds no white. */
	static Bitmap gradientPhoto(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// Channels stay below 250: on a 200-pixel width, x = 199 gives 199 * 250 / 200 =
				// 248 in integer maths, and blue is 0, so no pixel is white.
				b.setPixel(x, y, Color.rgb(x * 250 / w, y * 250 / h, 0));
			}
		}
		return b;
	}

	@Test
	public void windowModeDragsCornerAndMiddleAndInnerWindowsFollow() throws Exception {
		// The private list is read by reflection: index 0 is the outer window and index 1 a window
		// inside it.
		List<QuadrilateralShape> quads = field("quads");
		QuadrilateralShape outer = quads.get(0);
		QuadrilateralShape inner = quads.get(1);
		assertEquals(box, outer.getBounds());
		float innerLeft = inner.getBounds().left;

		drag(box.centerX(), box.centerY(), 20, 0);
		assertEquals(box.left + 20, outer.getBounds().left, 0.01f);
		// The inner window keeps its place inside the moved one, so it moves half as far again.
		assertEquals(innerLeft + 30, inner.getBounds().left, 0.01f);

		// Copies are taken because the drag may move the same PointF objects that topLeft refers
		// to.
		PointF corner = new PointF(outer.topLeft.x, outer.topLeft.y);
		PointF innerCorner = new PointF(inner.topLeft.x, inner.topLeft.y);
		drag(corner.x, corner.y, -20, -10);
		assertEquals(corner.x - 20, outer.topLeft.x, 0.01f);
		assertEquals(corner.y - 10, outer.topLeft.y, 0.01f);
		// The middle drag already moved the right edge to box.right + 20, and dragging the
		// top-left corner must leave the top-right corner there.
		assertEquals(box.right + 20, outer.topRight.x, 0.01f);
		// The inner window's corner follows the outer one up and to the left.
		assertTrue(inner.topLeft.x < innerCorner.x && inner.topLeft.y < innerCorner.y);
		// A white handle is drawn at the moved corner.
		assertTrue(isWhite(render(), corner.x - 20, corner.y - 10));

		// A move that would take the window off the photo is undone.
		RectF kept = new RectF(outer.getBounds());
		// Dragging down by the photo's full height would push the window below the photo.
		drag(kept.centerX(), kept.centerY(), 0, photo.height());
		assertEquals(kept, outer.getBounds());
	}

	@Test
	public void shapeButtonsShowEachShapeChainThatDragsAndResizes() throws Exception {
		int[] buttons = {R.id.heart_button, R.id.circle_button, R.id.diamond_button,
				R.id.oval_button, R.id.triangle_button, R.id.square_button};
		// Points as fractions of the outer shape's box, each shown inside (1) or outside (0) it:
		// top-left corner, top middle, middle left, upper left, lower left.
		float[][] probes = {{0.03f, 0.03f}, {0.5f, 0.05f}, {0.05f, 0.5f}, {0.2f, 0.2f}, {0.1f, 0.9f}};
		// Each string pairs one character with each probe, in order; the sixth button, the square,
		// must see all five probes inside.
		String[] shapes = {"00110", "01000", "01100", "01110", "01001", "11111"};
		for (int s = 0; s < buttons.length; s++) {
			activity.findViewById(buttons[s]).performClick();
			Bitmap shown = render();
			StringBuilder seen = new StringBuilder();
			for (float[] p : probes) {
				float x = box.left + p[0] * box.width();
				float y = box.top + p[1] * box.height();
				// Inside the shape, the whole photo is drawn scaled into the box, so fraction p of
				// the box shows the gradient value p * 250. Outside it, the photo's own pixel at
				// that screen point shows.
				int inside = Color.rgb((int) (p[0] * 250), (int) (p[1] * 250), 0);
				int outside = Color.rgb((int) ((x - photo.left) / photo.width() * 250),
						(int) ((y - photo.top) / photo.height() * 250), 0);
				int c = shown.getPixel((int) x, (int) y);
				// Only red and green are compared, and the nearer candidate decides the character.
				seen.append(distance(c, inside) < distance(c, outside) ? '1' : '0');
			}
			assertEquals("shape " + (s + 1), shapes[s], seen.toString());
		}

		// The square's resize handle sits on its bottom-right corner; the middle drags the shape.
		PointF handle = whiteCentre(render());
		assertEquals(box.right, handle.x, 1f);
		assertEquals(box.bottom, handle.y, 1f);
		drag(box.centerX(), box.centerY(), 10, 5);
		PointF moved = whiteCentre(render());
		assertEquals(box.right + 10, moved.x, 1f);
		assertEquals(box.bottom + 5, moved.y, 1f);
		// Dragging the handle outwards must move it down and to the right, which shows the shape
		// grew.
		drag(moved.x, moved.y, 16, 8);
		PointF resized = whiteCentre(render());
		assertTrue(resized.x > moved.x + 5 && resized.y > moved.y + 2);

		activity.findViewById(R.id.window_button).performClick();
		Bitmap window = render();
		// Back in window mode, the white corner handles reappear at the box's corners.
		assertTrue(isWhite(window, box.left, box.top) && isWhite(window, box.right, box.bottom));
	}

	@Test
	public void playAnimatesTheZoomUntilStopped() {
		assertTrue(isWhite(render(), box.left, box.top));
		activity.findViewById(R.id.play_button).performClick();
		Bitmap frame = render();
		// Two renders in a row differ, which shows the drawing changes from one draw to the next
		// while playing.
		assertFalse(frame.sameAs(render()));
		// No handles are drawn while the zoom plays.
		assertNull(whiteCentre(frame));
		activity.findViewById(R.id.play_button).performClick();
		// A second click stops playing and brings the window and its handles back.
		assertTrue(isWhite(render(), box.left, box.top));
	}

	@Test
	public void saveWritesLoopingGifOfThePhotoAndOpensPreview() throws Exception {
		activity.findViewById(R.id.save_button).performClick();
		// The saved frames have the size of the outer window's box.
		checkSavedGif((int) box.width(), (int) box.height());

		// A shape mode must save at the same box size.
		activity.findViewById(R.id.oval_button).performClick();
		activity.findViewById(R.id.save_button).performClick();
		checkSavedGif((int) box.width(), (int) box.height());
	}

	@Test
	public void saveThatCannotWriteTheGifOpensNoPreview() throws Exception {
		// A file stands where the app's folder would be, so no GIF can be written into it.
		File folder = new File(Environment.getExternalStorageDirectory(), "WindowEcho");
		// delete() only succeeds on an existing empty folder, so the folder must exist after
		// setup; a plain file then takes its place.
		assertTrue(folder.delete() && folder.createNewFile());
		activity.findViewById(R.id.save_button).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A failed save also sends no media-scan broadcast.
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
	}

	private void checkSavedGif(int width, int height) throws Exception {
		File gif = new File(GIFMakerActivity.gifPath);
		// Canonical files are compared so that different spellings of the same path still match.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "WindowEcho").getCanonicalFile(),
				gif.getParentFile().getCanonicalFile());
		byte[] bytes = Files.readAllBytes(gif.toPath());
		// ISO-8859-1 maps each byte to one char, so the ASCII markers can be searched as text.
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("GIF89a"));
		// NETSCAPE2.0 names the GIF application extension that holds the loop count.
		assertTrue(text.contains("NETSCAPE2.0"));
		// Glide's header parser counts 14 frames.
		assertEquals(14, new GifHeaderParser().setData(bytes).parseHeader().getNumFrames());
		Bitmap first = BitmapFactory.decodeFile(gif.getPath());
		assertEquals(width, first.getWidth());
		assertEquals(height, first.getHeight());
		// The centre pixel of the first frame is fully opaque.
		assertEquals(255, Color.alpha(first.getPixel(width / 2, height / 2)));

		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(gif.getPath(), preview.getStringExtra("videourl"));
		assertFalse(preview.getBooleanExtra("isfrommain", true));
		// The last scan broadcast is kept; if none was sent, scan stays null and the assertion
		// below fails with a NullPointerException.
		Intent scan = null;
		for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) {
				scan = i;
			}
		}
		assertEquals(Uri.fromFile(gif), scan.getData());
	}

	private void drag(float x, float y, float dx, float dy) {
		// A drag is a down, a move to the halfway point, a move to the end, and an up there.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Every event uses the current uptime for both its down and event times, with no meta
		// keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private Bitmap render() {
		// The view draws into an ARGB bitmap of its own size, so pixel coordinates match touch
		// coordinates.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}

	private static boolean isWhite(Bitmap b, float x, float y) {
		// Coordinates are rounded to the nearest pixel, and only exact opaque white counts.
		return b.getPixel(Math.round(x), Math.round(y)) == Color.WHITE;
	}

	/** Centre of the white pixels (the handles), or null when none is drawn. */
	private static PointF whiteCentre(Bitmap b) {
		float sx = 0;
		float sy = 0;
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				if (b.getPixel(x, y) == Color.WHITE) {
					sx += x;
					sy += y;
					n++;
				}
			}
		}
		// With no white pixels n is 0, so null is returned instead of dividing by zero.
		return n == 0 ? null : new PointF(sx / n, sy / n);
	}

	private static int distance(int a, int b) {
		// Blue is left out because the gradient's blue is always 0; alpha is left out too.
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b));
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		// Reads a private WindowView field by name from the view under test.
		Field f = WindowView.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(view);
	}
}
