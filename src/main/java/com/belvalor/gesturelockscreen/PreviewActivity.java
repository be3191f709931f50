/*
 * Shows the GIF whose path arrives in the "videourl" extra and shares that file on Share. onCreate
 * keeps the path in AppConfig.shareImagePath, and onShare reads it back from there.
 */
package com.belvalor.gesturelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a saved GIF (the "videourl" extra) and shares it.
 */
public class PreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		AppConfig.shareImagePath = getIntent().getStringExtra("videourl");
		Glide.with(this).load(AppConfig.shareImagePath).into((ImageView) findViewById(R.id.gif_view));
	}

	public void onShare(View view) {
		// The authority is the package name plus ".fileprovider", which must match the app's
		// declared provider.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
				new File(AppConfig.shareImagePath));
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/gif");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " " + AppConfig.playStoreUrl);
		// The read grant lets the receiving app open the content URI.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(share, "Share"));
	}
}
