/*
 * A compound view that inflates a layout holding one button and routes click listener, text and id
 * to that inner button rather than to the layout itself. init runs in each constructor, so mBtn is
 * set before any of the overridden setters can use it.
 */
package norbeto.com.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import norbeto.com.wifitest.R;

public class AppCenterItem extends LinearLayout{

	Button mBtn;
	public AppCenterItem(Context context) {
		super(context);
		init(context);
	}
	
	public AppCenterItem(Context context,AttributeSet attr) {
		super(context,attr);
		init(context);
	}
	
	private void init(Context cxt){
		
		LayoutInflater.from(cxt).inflate(R.layout.app_center_item, this);
		mBtn = (Button) findViewById(R.id.item_btn);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener mBtnListener) {
		mBtn.setOnClickListener(mBtnListener);
	}
	
	public void setText(String text){
		mBtn.setText(text);
	}
	
	/**
	 * Because the id goes to the button and the container keeps none, a findViewById with this id
	 * from a parent finds the Button, not this layout.
	 */
	@Override
	public void setId(int id) {
		mBtn.setId(id);
	}

}
