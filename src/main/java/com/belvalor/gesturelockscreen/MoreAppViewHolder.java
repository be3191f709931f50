/*
 * Holds one more-apps row's title and icon views, and handles a tap on the whole row by opening
 * that entry's store URL. It keeps the adapter's own list, so the adapter position used on click
 * indexes the same entries the adapter bound.
 */
package com.belvalor.gesturelockscreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MoreAppViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{
	
		/** The context of this holder's own item view; a tap opens the store page from it. */
		public Context appContext;
		List<MoreAppItem> apps;
	
    	
   		public TextView titleView;
   		public ImageView iconView;
   		
   		public MoreAppViewHolder(View itemView,List<MoreAppItem> apps) {
   			super(itemView);   
   			itemView.setOnClickListener(this);
   			appContext=itemView.getContext();
   			this.apps=apps;
   			titleView=itemView.findViewById(R.id.country_name);
   			iconView=itemView.findViewById(R.id.imageView1);

   		}

		@Override
		public void onClick(View v) {
			// Reads the position at click time rather than at bind time, so a row reused for a
			// different entry opens the matching URL.
			Uri uri = Uri.parse(apps.get(getAdapterPosition()).getUrl());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				appContext.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				Toast.makeText(appContext, " unable to find market app",
				Toast.LENGTH_LONG).show();
				}

		}
   		
   		
   		
   	}
