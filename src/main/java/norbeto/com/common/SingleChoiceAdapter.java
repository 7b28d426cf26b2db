/*
 * Binds the same holder list as MultiChoiceAdapter to single-choice rows, and also stores each
 * row's icon and text views in its holder. onClick uses those stored views to deselect every bound
 * row and select one directly, without notifyDataSetChanged. onClick finds the clicked item from
 * the view id, which getView sets to the row position.
 */
package norbeto.com.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import norbeto.com.wifitest.R;

public class SingleChoiceAdapter extends ChoiceAdapter implements View.OnClickListener{


	public SingleChoiceAdapter(ArrayList<SingleChoiceHolder> items) {
		super(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			   convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.single_choice_listview_cell, null);
		       ImageView choiceBtn=(ImageView) convertView.findViewById(R.id.single_choice_btn);
		       TextView itemName=(TextView) convertView.findViewById(R.id.single_choice_text);
		       SingleChoiceHolder holder=(SingleChoiceHolder) mItems.get(position);
		       itemName.setText(holder.getItemName());
		       choiceBtn.setId(position);
		       ViewHolder viewHolder=new ViewHolder();
		       viewHolder.setChoiceBtn(choiceBtn);
		       viewHolder.setItemName(itemName);
		       viewHolder.choiceBtn.setSelected(holder.isStatus());
		       // Both the icon and the text take the selected state, so the row's whole look
		       // follows the holder status.
		       viewHolder.itemName.setSelected(holder.isStatus());
		       holder.setHolderText(itemName);
		       convertView.setTag(viewHolder);
		       holder.setHolder(choiceBtn);
		}
		else{
			   ViewHolder viewHolder=(ViewHolder) convertView.getTag();
			   SingleChoiceHolder holder=(SingleChoiceHolder) mItems.get(position);
		       viewHolder.choiceBtn.setSelected(holder.isStatus());
		       viewHolder.itemName.setText(holder.getItemName());
		       viewHolder.itemName.setSelected(holder.isStatus());
		       // Rebinding stores this row's views in the holder now shown at this position, so
		       // onClick updates the views currently on screen.
		       holder.setHolder(viewHolder.choiceBtn);
		       holder.setHolderText(viewHolder.itemName);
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

	@Override
	public void onClick(View v) {
		 // clear every item, then toggle the clicked one (its id is the list position)
		 for(int i=0;i<mItems.size();i++)
		 {
			   SingleChoiceHolder holder=(SingleChoiceHolder) mItems.get(i);
			   holder.setStatus(false);
			   ImageButton btn=(ImageButton) holder.getHolder();
			   // A holder whose row was never bound has no stored views, so only its status is
			   // cleared.
			   if(btn!=null)
			   {  
				  btn.setSelected(false);
				  holder.getHolderText().setSelected(false);
			    }
		 }
		 int pos=v.getId();
		 // Because the loop has already cleared every status, each !holder.isStatus() here is
		 // true, so the clicked item always ends up selected. For example, clicking the view with
		 // id 2 leaves only item 2 selected.
		 SingleChoiceHolder holder=(SingleChoiceHolder) mItems.get(pos);
		  ((ImageButton)holder.getHolder()).setSelected(!holder.isStatus());
		  holder.getHolderText().setSelected(!holder.isStatus());
		  holder.setStatus(!holder.isStatus());
	}

}
