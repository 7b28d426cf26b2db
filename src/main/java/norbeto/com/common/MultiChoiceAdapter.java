/*
 * Binds each holder in the adapter's mItems list to a list row that shows a choice icon and the
 * item name. A new row is inflated and its views are cached in a ViewHolder tag. A recycled row is
 * rebound to the current position, because the same view can show different items. The icon's
 * selected state follows the holder status, which CommonListDialog's item click listener changes,
 * not this adapter.
 */
package norbeto.com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import norbeto.com.wifitest.R;

public class MultiChoiceAdapter extends ChoiceAdapter implements View.OnClickListener{


	public MultiChoiceAdapter(ArrayList<SingleChoiceHolder> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			   convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.single_choice_listview_cell, null);
		       ImageView choiceBtn=(ImageView) convertView.findViewById(R.id.single_choice_btn);
		       TextView itemName=(TextView) convertView.findViewById(R.id.single_choice_text);
		       choiceBtn.setBackgroundResource(R.drawable.multi_choice);
		       // Items are cast to MultiChoiceHolder; the SingleChoiceHolder entries that
		       // CommonListDialog passes in are a subclass, so the cast holds.
		       MultiChoiceHolder holder=(MultiChoiceHolder) mItems.get(position);
		       // The icon is made non-clickable and non-focusable so a tap goes to the row and
		       // reaches the ListView's item click listener.
		       choiceBtn.setClickable(false);
		       choiceBtn.setFocusable(false);
		       itemName.setText(holder.getItemName());
		       // The icon's view id is set to the row position on every bind.
		       choiceBtn.setId(position);
		       ViewHolder viewHolder=new ViewHolder();
		       viewHolder.setChoiceBtn(choiceBtn);
		       viewHolder.setItemName(itemName);
		       viewHolder.choiceBtn.setSelected(holder.isStatus());
		       convertView.setTag(viewHolder);
		}
		else{
			   ViewHolder viewHolder=(ViewHolder) convertView.getTag();
			   MultiChoiceHolder holder=(MultiChoiceHolder) mItems.get(position);
		       viewHolder.choiceBtn.setSelected(holder.isStatus());
		       viewHolder.itemName.setText(holder.getItemName());
		       viewHolder.choiceBtn.setId(position);
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView choiceBtn;
		TextView  itemName;
		public void setItemName(TextView itemName) {
			this.itemName = itemName;
		}
		public void setChoiceBtn(ImageView choiceBtn) {
			this.choiceBtn = choiceBtn;
		}
		public TextView getItemName() {
			return itemName;
		}
		public ImageView getChoiceBtn() {
			return choiceBtn;
		}
		
	};

	/**
	 * Empty, so this adapter handles no clicks of its own.
	 */
	@Override
	public void onClick(View v) {
	}

}
