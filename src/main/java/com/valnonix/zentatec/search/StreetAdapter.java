/*
 * Shows Street results in a list or dropdown, one inflated row per street with its display text.
 * The adapter keeps its own reference to the list, and count, item and position all come from it,
 * so setData can swap in a new list and refresh the views. Its filter never narrows anything: for
 * any text it returns the current list unchanged and only triggers a refresh.
 */
package com.valnonix.zentatec.search;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valnonix.zentatec.R;
import com.zentatec.ngx.sdktools.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class StreetAdapter extends ArrayAdapter<Street> implements Filterable {

	private Context ctx;
	private CopyOnWriteArrayList<Street> items;

    /**
     * A type filter for this adapter.
     */
    private ItemsFilter mFilter;

	public StreetAdapter(CopyOnWriteArrayList<Street> streets, Context ctx) {
		super(ctx, R.layout.skb_row_street, streets);
		Log.d("new StreetAdapter : " + streets.size());
		this.ctx = ctx;
		this.items = streets;
	}

	@Override
	public Street getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public View getView(final int pos, View row, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored. The context must
		// be an Activity for this cast to work.
		row = ((Activity)ctx).getLayoutInflater().inflate(R.layout.skb_row_street, parent, false);
		TextView streetTv = row.findViewById(R.id.streetTv);
		streetTv.setText(items.get(pos).getDisplay());
		return row;
	}


    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemsFilter();
        }
        return mFilter;
    }
    
	@Override
	public View getDropDownView(int pos, View row, ViewGroup parent) {
		row = ((Activity)ctx).getLayoutInflater().inflate(R.layout.skb_row_street, parent, false);
		TextView streetTv = row.findViewById(R.id.streetTv);
		streetTv.setText(items.get(pos).getDisplay());
		return row;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getPosition(Street item) {
		return items.indexOf(item);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	/**
	 * Only the field changes; inherited ArrayAdapter methods such as add still act on the list
	 * passed to the constructor.
	 */
	public void setData(CopyOnWriteArrayList<Street> streets) {
		items = streets;
		notifyDataSetChanged();
	}
	
    private class ItemsFilter extends Filter {

        protected FilterResults performFiltering(CharSequence searchText) {
            FilterResults results = new FilterResults();

            // The whole list comes back for any search text, so typed characters never hide rows.
            results.values = items;
            results.count = items.size();

            return results;
        }

        protected void publishResults(CharSequence prefix, FilterResults results) {
            notifyDataSetChanged();
        }

    }
}
