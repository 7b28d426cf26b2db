/*
 * A labelled text row: a name TextView and an EditText, with every finished edit reported to an
 * onTextChangedListener as a String. Only the four-argument constructor inflates the layout, fills
 * the fields and attaches the watcher. setNumMode uses the inflated field, so it is called after
 * that constructor. In numeric mode an empty field is reported as "0", which a listener can pass
 * to Integer.parseInt.
 */
package norbeto.com.common;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norbeto.com.wifitest.R;

public class EditTextLable extends RelativeLayout implements TextWatcher{

	private TextView mName;
	private EditText mValue;
	
	/**
	 * Set only by setNumMode; it picks "0" instead of "" as the value reported when the field is
	 * emptied.
	 */
	boolean isNum;
	boolean mFirstBoot;
	
	private onTextChangedListener mCallback;
	
	public EditTextLable(Context context) {
		super(context);
		
	}
	
	public EditTextLable(Context context,AttributeSet attr) {
		super(context,attr);
		
	}
	
	public EditTextLable(Context context,AttributeSet attr,int style) {
		super(context,attr,style);
		
	}
	
	public EditTextLable(Context context,String name,String value,onTextChangedListener mListener) {
		super(context);
		
		initUI(context);
		// The initial text is set before the watcher is added, so showing the starting value does
		// not produce a callback.
		mValue.setText(value);
		mName.setText(name);
		mCallback = mListener;
		mValue.addTextChangedListener(this);
		
	}
	
	/**
	 * Restricts the keyboard to digits and switches how an emptied field is reported.
	 */
	public void setNumMode(){
		mValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		isNum = true;
	}

	private void initUI(Context cxt){
		View mParent = LayoutInflater.from(cxt).inflate(R.layout.text_lable_settings, this);
		
		mName = (TextView) mParent.findViewById(R.id.text_name);
		mValue = (EditText) mParent.findViewById(R.id.text_val);
		
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads mValue instead of the passed Editable; they are the same text, since this watcher
		// is only attached to mValue.
		if(mCallback!=null){
			// an empty numeric field is reported as "0"
			if(mValue.getText().toString().length() == 0){
				if(isNum){
					mCallback.onTextChanged("0");
				}else{
					mCallback.onTextChanged("");
				}
				
			}else{
				mCallback.onTextChanged(mValue.getText().toString());
			}
			
		}
		
	}
	
	public interface onTextChangedListener{
		
		void onTextChanged(String text);
	}

}
