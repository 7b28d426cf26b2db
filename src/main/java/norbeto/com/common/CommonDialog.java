/*
 * Shows a dialog fragment with a title, a message and one or two buttons, all configured through
 * its arguments Bundle. onCreateView reads "title", "msg", an optional "search" and "type" to fill
 * in and lay out the view. A button click dismisses the dialog and posts message 1 or 2 to
 * mHandler, which then calls the OnBtnClickListener given to setDialogOnClickListener. Set the
 * listener before any click, because messages that arrive while no listener is set are dropped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import norbeto.com.wifitest.R;

public class CommonDialog extends DialogFragment implements View.OnClickListener{
   private View mParent;
   private TextView mTitle;
   private Button mOk;
   private Button mCancel;
   private TextView mMsg;
   OnBtnClickListener mOnClickListener;
   String mShowHighLight;
   
   public static final int COMMON_DIALOG_SINGLE_BTN=1;
   public static final int COMMON_DIALOG_DOUBLE_BTN=2;
   
   /**
    * The no-argument Handler is tied to the Looper of the thread that builds the fragment, so the
    * listener runs later, after onClick has returned. What 1 maps to onOkDown and 2 maps to
    * onCancelDown.
    */
   Handler mHandler=new Handler(){
	   @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(mOnClickListener==null) return;
		switch(msg.what){
		  case 1:
		    mOnClickListener.onOkDown();
		    break;
		  case 2:
		    mOnClickListener.onCancelDown();
		    break;
		}
	}
   };
	
	public interface OnBtnClickListener{
		public  abstract void onOkDown();
		public abstract void onCancelDown();
	};
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 Bundle data=getArguments();
		 // Drops the title bar and gives the window a fully transparent background (alpha 0), so
		 // only the inflated layout shows.
		 getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(0x00000000)));
	     mParent=inflater.inflate(R.layout.common_dialog, container);
	     mOk=(Button)mParent.findViewById(R.id.common_dialog_ok);
	     mCancel=(Button)mParent.findViewById(R.id.common_dialog_cancel);
	     mTitle=(TextView)mParent.findViewById(R.id.common_edit_dialog_title);
	     mMsg=(TextView)mParent.findViewById(R.id.common_edit_dialog_text);
	     mOk.setOnClickListener(this);
	     mCancel.setOnClickListener(this);
	     // getArguments must be non-null here. A missing "search" leaves mShowHighLight null, and
	     // then the plain texts are shown.
	     mShowHighLight=data.getString("search");
	     String p1=data.getString("title");
	     String p2=data.getString("msg");
	     if(mShowHighLight==null)
	     {
	    	 mTitle.setText(p1);
	    	 mMsg.setText(p2);
	     }
	     else
	     {
	    	 mTitle.setText(SystemHelper.CreateHightLight(p1, mShowHighLight));
	    	 mMsg.setText(SystemHelper.CreateHightLight(p2, mShowHighLight));
	     }
	     // getInt returns 0 for a missing "type", which keeps both buttons. Only 1 centres ok (the
	     // -1 is RelativeLayout.TRUE) and makes cancel invisible while it still takes up its
	     // layout space.
	     int type=data.getInt("type");
 		if(type==COMMON_DIALOG_SINGLE_BTN){
 			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mOk.getLayoutParams();
 			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
 			mCancel.setVisibility(View.INVISIBLE);
 		}
		return mParent;
	}
	
	public void setDialogOnClickListener(OnBtnClickListener listener){
		this.mOnClickListener=listener;
	}

	@Override
	public void onClick(View v) {
		// Any view other than mOk, in practice mCancel, counts as cancel, and each click dismisses
		// the dialog before the listener is called.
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
