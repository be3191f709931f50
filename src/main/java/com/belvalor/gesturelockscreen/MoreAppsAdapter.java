/*
 * Adapts a list of MoreAppItem to a RecyclerView, with one icon_moreapp row per entry whose title,
 * typeface and icon are set on bind. The public inflateItemView and bindItemView do the work for
 * the overridden callbacks, which cast the holder to MoreAppViewHolder.
 */
package com.belvalor.gesturelockscreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MoreAppsAdapter extends
		RecyclerView.Adapter{

	private List<MoreAppItem>apps;
	private Context context;
	
	public MoreAppsAdapter(Context context,List<MoreAppItem>apps)
	{
		this.apps=apps;
		this.context=context;
	}
	
	@Override
	public int getItemCount() {
		return apps.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateItemView(parent, viewType);
	}

	public MoreAppViewHolder inflateItemView(ViewGroup parent, int viewType) {
		
		View view = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.icon_moreapp, null);
    	// Hands the holder the same list reference, so its click handler and this adapter agree on
    	// which entry a position means.
    	return new MoreAppViewHolder(view,apps);
    	
	}

	@Override
	public void onBindViewHolder(ViewHolder vh, int i) {
		bindItemView((MoreAppViewHolder)vh, i);
	}
	
	public void bindItemView(MoreAppViewHolder viewHolder,int i)
	{
		viewHolder.titleView.setText(apps.get(i).getName());
		// Reads the shared AppConfig.typeface on each bind, so a typeface assigned later applies
		// to rows bound after that.
		viewHolder.titleView.setTypeface(AppConfig.typeface);
		viewHolder.iconView.setImageResource(apps.get(i).getIcon());
	}


}
