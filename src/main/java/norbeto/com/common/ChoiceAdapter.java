package norbeto.com.common;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over the choice dialog's items; subclasses draw the rows.
 */
public abstract class ChoiceAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept as given, so changes to it show in the rows.
	 */
	protected ArrayList<SingleChoiceHolder> mItems;

	public ChoiceAdapter(ArrayList<SingleChoiceHolder> items) {
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when items move.
		return position;
	}
}
