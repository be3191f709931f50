/*
 * Shows video thumbnails in an AdapterView and opens the preview screen for a tapped row, putting
 * an interstitial ad in front of it when one is loaded. A tap stores the row in selectedPosition
 * and calls showAdOrPreview, which either opens the preview at once or shows the ad. The ad's
 * close callback requests the next ad and then opens the preview. openPreview reads
 * selectedPosition at that moment, so the shared field carries the choice across the ad.
 */
package com.belvalor.gesturelockscreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

	ArrayList<VideoItem> allVideos;
	ArrayList<VideoItem> visibleVideos;

	private InterstitialAd interstitialAd;
	private final Context context;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	

	public VideoListAdapter(Context context, ArrayList<VideoItem> contents,
			 ImageLoader imageLoader) {
		super();
		allVideos=new ArrayList<>();
		visibleVideos=new ArrayList<>();

		this.context = context;
		this.imageLoader = imageLoader;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Copies the caller's items into both lists, so later changes to the caller's list do not
		// alter what the adapter shows; rows are read from visibleVideos.
		visibleVideos.addAll(contents);
		allVideos.addAll(contents);

		interstitialAd=new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getString(R.string.InterstitialAd));
		interstitialAd.setAdListener(new AdListener() {

			// Opens the preview once the ad listener callback fires, so a shown ad is followed by
			// the preview, and requests the next ad in place of the one just shown.
			@Override
			public void onAdClosed() {
				requestInterstitialAd();
				openPreview();
			}

		});
		// Starts loading the first ad at construction, so one may be ready by the first tap.
		requestInterstitialAd();

	}

	private void requestInterstitialAd() {
		// Skips the request while a load is in flight or an ad is already waiting, so repeated
		// calls never stack loads.
		if(interstitialAd.isLoading()||interstitialAd.isLoaded()){
			return;
		}

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitialAd.loadAd(adRequest);
	}

	// Shows the interstitial if one is ready, otherwise opens the preview directly
	private void showAdOrPreview(){

		// With no loaded ad the tap is not held up: the preview opens straight away, and this
		// method starts no new ad load.
		if(interstitialAd==null||!interstitialAd.isLoaded()){
			openPreview();
		}else{
			interstitialAd.show();
		}

	}

	private void openPreview(){

		AppConfig.selectedPath=1;
		Intent i=new Intent(context,PreviewActivity.class);
		// Takes the url of the row last tapped, as recorded in selectedPosition by the row's click
		// listener.
		i.putExtra("videourl",visibleVideos.get(selectedPosition).url);
		i.putExtra("isfrommain",true);
		context.startActivity(i);
	}

	@Override
	public int getCount() {
		return visibleVideos.size();
	}

	@Override
	public Object getItem(int i) {
		return visibleVideos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Written by each row's click listener and read by openPreview, which may run later, after the
	 * ad closes.
	 */
	int selectedPosition;
	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		View v = convertView;
		final VideoViewHolder holder;
		// Inflates the row and caches its ImageView only for a fresh row; a recycled convertView
		// brings its holder back through the tag, skipping findViewById.
		if (convertView == null) {
			v = inflater.inflate(R.layout.row_video, null);
			holder = new VideoViewHolder();
			holder.preview=v
					.findViewById(R.id.image_preview);
			v.setTag(holder);
		} else {
			holder = (VideoViewHolder) v.getTag();
		}


        	// Loads the thumbnail from the Uri's string form. DiskCacheStrategy.SOURCE keeps the
        	// fetched original on disk, ic_error is shown if loading fails, and the image fades in
        	// over 50 ms.
        	Glide.with(v.getContext())
			.load(visibleVideos.get(i).imageUri.toString())
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.error(R.drawable.ic_error)
			.crossFade(50)
			.listener(new RequestListener<String, GlideDrawable>() {


				@Override
				public boolean onResourceReady(GlideDrawable glideDrawable, String model,
														  Target<GlideDrawable> target,
														  boolean isFromMemoryCache, boolean isFirstResource) {
					// Returning false lets Glide put the drawable into the target as usual.
					return false;

				}

				@Override
				public boolean onException(Exception exception, String model,
														 Target<GlideDrawable> target, boolean isFirstResource) {
					if (exception instanceof IOException) {
					}
					if (exception instanceof UnknownHostException) {
					} else {
					}
					// Returning false lets Glide go on to show the error drawable.
					return false;

				}
			}).into(holder.preview);

		// A new listener is set on every bind, so a recycled row captures its current position i,
		// not the one it was first built for.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPosition = i;
				showAdOrPreview();
			}
		});
		// Alternates row backgrounds by parity: rows 0, 2 and 4 get divider_1, and rows 1, 3 and 5
		// get divider_2.
		v.setBackgroundResource((i%2)==0? R.drawable.divider_1 :R.drawable.divider_2);

		return v;
	}


	private class VideoViewHolder {
		ImageView preview;
	}

}
