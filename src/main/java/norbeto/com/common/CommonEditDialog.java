/*
 * Shows an input dialog whose text field is prefilled from the "msg" argument under a "title",
 * with the same one- or two-button layout as CommonDialog. An ok click dismisses the dialog and
 * posts message 1; the handler then reads the field's current text and passes it to onOkDown. A
 * cancel click posts 2, which calls onCancelDown, and both messages are dropped while no listener
 * is set.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norbeto.com.wifitest.R;

public class CommonEditDialog extends DialogFragment implements View.OnClickListener{
   private View mParent;
   private TextView mTitle;
   private Button mOk;
   private Button mCancel;
   private EditText mMsg;
   OnEditBtnClickListener mOnClickListener;
   /**
    * The text is read when the message is handled, after dismiss, from the EditText this fragment
    * still references, so the listener gets whatever was typed up to the click.
    */
   Handler mHandler=new Handler(){
	   @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(mOnClickListener==null) return;
		switch(msg.what){
		  case 1:
			  System.out.println("handleMessage:"+mMsg.getText().toString());
		    mOnClickListener.onOkDown(mMsg.getText().toString());
		    break;
		  case 2:
		    mOnClickListener.onCancelDown();
		    break;
		}
	}
   };
	
	public interface OnEditBtnClickListener{
		public abstract void onOkDown(String ret);
		public abstract void onCancelDown();
	};
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 Bundle data=getArguments();
		 getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(0x00000000)));
	     mParent=inflater.inflate(R.layout.common_edit_dialog, container);
	     mOk=(Button)mParent.findViewById(R.id.common_edit_dialog_ok);
	     mCancel=(Button)mParent.findViewById(R.id.common_edit_dialog_cancel);
	     mTitle=(TextView)mParent.findViewById(R.id.common_edit_dialog_title);
	     mMsg=(EditText)mParent.findViewById(R.id.common_edit_dialog_edittext);
	     mOk.setOnClickListener(this);
	     mCancel.setOnClickListener(this);
	     String p1=data.getString("title");
	     String p2=data.getString("msg");
	     mTitle.setText(p1);
	     mMsg.setText(p2);
	     // Uses CommonDialog's type code: a missing "type" reads as 0 and keeps both buttons,
	     // while 1 centres ok and hides cancel without freeing its space.
	     int type=data.getInt("type");
 		if(type==CommonDialog.COMMON_DIALOG_SINGLE_BTN){
 			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mOk.getLayoutParams();
 			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
 			mCancel.setVisibility(View.INVISIBLE);
 		}
		return mParent;
	}
	
	public void setDialogOnClickListener(OnEditBtnClickListener listener){
		this.mOnClickListener=listener;
	}

	@Override
	public void onClick(View v) {
		// Any view other than mOk is handled as cancel.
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
