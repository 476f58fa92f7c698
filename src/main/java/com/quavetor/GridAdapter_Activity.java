package com.quavetor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds each GridItem_Activity into the given item layout; MainActivity sets the column count
 * and the square cell height once the grid has its width.
 */
public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity> {

	/**
	 * The item layout that getView inflates for every cell.
	 */
	private int layoutResourceId;
	/**
	 * Zero until MainActivity calls setNumColumns. getView never reads it.
	 */
	private int mNumColumns = 0;
	/**
	 * Zero means no height has been given, so each cell keeps its layout's own height.
	 */
	private int mItemHeight = 0;

	public GridAdapter_Activity(Context context, int layoutResourceId,
			ArrayList<GridItem_Activity> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Passing parent with attachToRoot false lets the layout params resolve, while
			// GridView adds the view itself. AdapterView rejects a child added any other way.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		GridItem_Activity item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
		((TextView) row.findViewById(R.id.item_title)).setText(item.getTitle());
		// Until MainActivity gives a height the cell keeps the layout's own height; a recycled
		// cell that has it already is not laid out again.
		if (mItemHeight > 0 && row.getLayoutParams().height != mItemHeight) {
			// GridView children need AbsListView.LayoutParams. The width always fills the column.
			row.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
		}
		return row;
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}

	public void setItemHeight(int height) {
		// An unchanged height returns early, so no relayout of every visible cell is requested.
		if (height == mItemHeight) {
			return;
		}
		mItemHeight = height;
		notifyDataSetChanged();
	}
}
