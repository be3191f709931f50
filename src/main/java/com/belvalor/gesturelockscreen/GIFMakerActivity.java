package com.belvalor.gesturelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Editor: shows the picked photo in a WindowView, switches between window and shape modes, plays
 * the zoom and saves it as a GIF.
 */
public class GIFMakerActivity extends Activity {

	/** Path of the last saved GIF; WindowView.saveGif sets it. */
	public static String gifPath;

	private WindowView windowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gif_maker);
		windowView = findViewById(R.id.window_view);
		// MainActivity sets this photo before it starts the editor.
		windowView.setBitmap(AppConfig.bitmap);
	}

	public void onWindow(View view) {
		windowView.refreshShapes();
	}

	// The shape buttons carry their ShapePaths code (1 to 6) as their tag.
	public void onShape(View view) {
		windowView.setShape(Integer.parseInt((String) view.getTag()));
	}

	public void onPlay(View view) {
		windowView.toggleAnimating();
	}

	public void onSave(View view) {
		// A null result means no GIF was written, and gifPath may still name an earlier one, so
		// the preview is not opened.
		if (windowView.captureGif(true) == null) {
			return;
		}
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("videourl", gifPath);
		intent.putExtra("isfrommain", false);
		startActivity(intent);
	}
}
