/*
 * A read-only row that shows a name beside a value in two TextViews. Every constructor inflates
 * the layout, and only the name/value constructor fills the texts. setName and setValue are
 * private, so that constructor is the only way to give text. The others leave whatever the layout
 * defines.
 */
package norbeto.com.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norbeto.com.wifitest.R;

public class LableTextView extends RelativeLayout {

	TextView mName;
	TextView mValue;

	public LableTextView(Context context) {
		super(context);
		initUI(context);
	}

	public LableTextView(Context context, AttributeSet attr) {
		super(context, attr);
		initUI(context);
	}

	public LableTextView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		initUI(context);
	}

	public LableTextView(Context context, String name, String value) {
		super(context);
		initUI(context);
		setName(name);
		setValue(value);
	}

	/**
	 * Inflates into this layout, so the two TextViews become children of this view and the lookups
	 * find them there.
	 */
	private void initUI(Context cxt) {
		View mParent = LayoutInflater.from(cxt).inflate(
				R.layout.common_lable_textview, this);
		mName = (TextView) mParent.findViewById(R.id.lable_text_name);
		mValue = (TextView) mParent.findViewById(R.id.lable_text_value);
	}

	private void setName(String name) {
		mName.setText(name);
	}

	private void setValue(String value) {
		mValue.setText(value);

	}

}
