/*
 * Shows a titled list dialog whose items, preselection, button layout and choice mode all come
 * from the arguments Bundle. onCreateView wraps each item in a SingleChoiceHolder marked with its
 * starting status, then binds these holders to a SingleChoiceAdapter or a MultiChoiceAdapter. Item
 * clicks and button clicks change the holders. On ok, mHandler rebuilds mChoiced from them and
 * calls onOkDownArray; on cancel it calls onCancelDown. The holders, the adapter and the handler
 * all share mDataSingleHolder, whose order matches mItems.
 */
package norbeto.com.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import norbeto.com.wifitest.R;

public class CommonListDialog extends DialogFragment implements View.OnClickListener{
	public static final int MULTI_BTN=0x02;
	public static final int OK_BTN=0x03;
	public static final int SINGLE_BTN=0x01;
	public static final int SINGLE_CHOICE_LISTVIEW=0x1000;
	public static final int MULTI_CHOICE_LISTVIEW=0x2000;
	public static final int HIDDEN_CANCEL=0x10000;
	/**
	 * onCreateView sets this again; the item click listener reads it to choose between
	 * select-and-close and toggle.
	 */
	private int ChoiceMode=SINGLE_CHOICE_LISTVIEW;
	View mParent;	
	TextView mTitle;	
	Button mOk;
	Button mCancel;
	ListView mListView;
	OnListDialogClickListener mOnClickListener;
	ChoiceAdapter mAdapter;
	ArrayList<String> mItems;
	ArrayList<String> mChoiced;
	/**
	 * Holds one holder per item in mItems order; the adapters, the item click listener and the ok
	 * path all read this same list.
	 */
	ArrayList<SingleChoiceHolder> mDataSingleHolder=new ArrayList<SingleChoiceHolder>();  
	Handler mHandler=new Handler(){
		   @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mOnClickListener==null) return;
			switch(msg.what){
			  case 1:
				  // mChoiced is cleared and refilled with the names whose status is true, in list
				  // order, and that same list object is what the listener receives.
				  mChoiced.clear();
				  for(int i=0;i<mDataSingleHolder.size();i++)
				  {
					  SingleChoiceHolder holder=mDataSingleHolder.get(i);
					  System.out.println("status\u95bf\u6db3\u62f7"+holder.isStatus());
					  if(holder.isStatus())
						  mChoiced.add(holder.getItemName());
				  }
				    mOnClickListener.onOkDownArray(mChoiced);
				    break;
			  case 2:
				    mOnClickListener.onCancelDown();		    
				    break;
			}
		}
	   };
	
	public interface OnListDialogClickListener{
		public abstract void onOkDownArray(ArrayList<String> selected);
		public abstract void onCancelDown();
	};
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		    mParent=inflater.inflate(R.layout.common_list_dialog, container,false);
		    Bundle data=getArguments();    
		    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(0x00000000)));
	        mListView=(ListView)mParent.findViewById(R.id.common_list_dialog_list);
	    	mTitle=(TextView)mParent.findViewById(R.id.common_list_dialog_title);
	    	mTitle.setText(data.getString("title"));
	    	mItems=data.getStringArrayList("items");
	    	mChoiced=data.getStringArrayList("selected");
	    	// A missing "selected" list means no item starts selected. "items" has no such
	    	// fallback and must be present, because its size is read below.
	    	if(mChoiced==null) mChoiced=new ArrayList<String>();
	        // low nibble: button layout; 0xf000: list choice mode; 0xf0000: extra flags
	        int type=(data.getInt("type")&0xf);
	        // Example: type 0x12001 (SINGLE_BTN|MULTI_CHOICE_LISTVIEW|HIDDEN_CANCEL) has low digit
	        // 1, has 0x10000 under 0xf0000 so cancel is hidden, and has 0x2000 under 0xf000 so the
	        // list is multi-choice. A low digit other than 1, 2 or 3 matches no case, which leaves
	        // mOk and mCancel null with no click listener.
	        switch(type){
	           case SINGLE_BTN:
	        	    {
	                // In this layout the view with the cancel id is held as mOk and hidden. The
	                // view with the ok id is held as mCancel and centred, so its click falls to
	                // onClick's else branch and sends message 2.
	                mOk=(Button)mParent.findViewById(R.id.common_list_dialog_cancel);
	                mCancel=(Button)mParent.findViewById(R.id.common_list_dialog_ok);
	                RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mCancel.getLayoutParams();
	                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	                mCancel.setText("\u95b8\u6b10\u7257\u7ec9\ufffd");
	                mOk.setVisibility(View.GONE);
	                // With HIDDEN_CANCEL no button is clickable, so in single-choice mode only an
	                // item click returns a selection.
	                if((data.getInt("type")&0xf0000)==HIDDEN_CANCEL){
	                	mCancel.setVisibility(View.GONE);
	                }else
                      mCancel.setOnClickListener(this);
	        	    }
	        	    break;
	           case MULTI_BTN:
	        	    mOk=(Button)mParent.findViewById(R.id.common_list_dialog_ok);
	        	    mCancel=(Button)mParent.findViewById(R.id.common_list_dialog_cancel);
	        	    mOk.setOnClickListener(this);
		            mCancel.setOnClickListener(this);
	        	    break;
	           // Only ok is shown and centred, so every button close reports the selection through
	           // message 1.
	           case OK_BTN:
	        	    mOk=(Button)mParent.findViewById(R.id.common_list_dialog_ok);
	        	    mCancel=(Button)mParent.findViewById(R.id.common_list_dialog_cancel);
	        	    RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mOk.getLayoutParams();
	                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	                mOk.setText("\u7efe\ue167\u5596\u9423\ufffd");
	        	    mCancel.setVisibility(View.GONE);
		            mOk.setOnClickListener(this);
	        	    break;
	        }

	        // Cleared so that a repeated onCreateView on this instance does not append a second
	        // set of holders.
	        mDataSingleHolder.clear();
	        for(int i=0;i<mItems.size();i++)
	        {
	        	  SingleChoiceHolder holder=new  SingleChoiceHolder();
	        	  // Each holder starts with whatever SystemHelper.IsContainString returns for the
	        	  // item and the preselected list.
	        	  holder.setStatus(SystemHelper.IsContainString(mItems.get(i), mChoiced));
	        	  holder.setItemName(mItems.get(i));
	        	  mDataSingleHolder.add(holder);	        	
	        	
	        }
	        // Only a 0xf000 digit of exactly 1 selects single choice; 0 or any other value gives
	        // multi-choice.
	        if((data.getInt("type")&0xf000)==SINGLE_CHOICE_LISTVIEW){
	        	mAdapter=new SingleChoiceAdapter(mDataSingleHolder);
	            mListView.setAdapter(mAdapter);
	            ChoiceMode=SINGLE_CHOICE_LISTVIEW;
	        }else{
	        	mAdapter=new MultiChoiceAdapter(mDataSingleHolder);
	        	mListView.setAdapter(mAdapter);
	        	ChoiceMode=MULTI_CHOICE_LISTVIEW;
	        }
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					System.out.println("On item clicked");
					// In single choice, only the tapped position is marked, the dialog is
					// dismissed, and the result is reported through message 1. For example,
					// tapping row 2 of 4 sets the statuses to false, false, true, false, and the
					// listener gets a one-item list.
					if(ChoiceMode==SINGLE_CHOICE_LISTVIEW)
					{
						 System.out.println("SINGLE_CHOICE_LISTVIEW");
						for(int i=0;i<mDataSingleHolder.size();i++)
						{
							   System.out.println(" i:  "+i+"  pos:"+pos);
							   SingleChoiceHolder holder=mDataSingleHolder.get(i);
							   if(i==pos) holder.setStatus(true);
							   else  holder.setStatus(false);
						}
						mAdapter.notifyDataSetChanged();
						dismiss();
						mHandler.sendEmptyMessage(1);
					}else{
						// In multi-choice, the tapped row is toggled and the dialog stays open;
						// the result is reported only when a button sends message 1.
						SingleChoiceHolder holder=mDataSingleHolder.get(pos);
						holder.setStatus(!holder.isStatus());
						mAdapter.notifyDataSetChanged();
					}
					
				}
			});
	        
		    return mParent;
	}
	
	
	public void setDialogOnClickListener(OnListDialogClickListener listener){
	      this.mOnClickListener=listener;
	   }

	@Override
	public void onClick(View v) {
		if(v==mOk)
		{
			dismiss();
			mHandler.sendEmptyMessage(1);
		}
		else 
		{
			dismiss();
			mHandler.sendEmptyMessage(2);
		}		
	}
	 

}
