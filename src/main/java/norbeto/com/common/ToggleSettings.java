/*
 * A labelled checkbox row that reports each check change to an onSelectedListener. The change is
 * not delivered directly: onCheckedChanged posts message 1 or 0 to mHandler, which calls the
 * listener after onCheckedChanged has returned. Only the four-argument constructor sets a listener
 * and attaches the change listener. The other constructors give a row that never reports.
 */
package norbeto.com.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norbeto.com.wifitest.R;

public class ToggleSettings extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener {

	private TextView mName;
	private CheckBox mBtn;

	// message 1 reports checked, 0 reports unchecked
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// mCallback is never null here, because messages are only posted after
				// onCheckedChanged has checked it.
				mCallback.onSelected(false);
				break;
			case 1:
				mCallback.onSelected(true);
				break;

			}
		}
	};
	private onSelectedListener mCallback;
	
	public ToggleSettings(Context context) {
		super(context);
		initUI(context);
	}

	public ToggleSettings(Context context, String name, boolean select, onSelectedListener listener) {
		super(context);
		initUI(context);
		mName.setText(name);
		mCallback = listener;
		// The checked state is set before the change listener is attached, so the starting value
		// is not reported as a change.
		mBtn.setChecked(select);
		mBtn.setOnCheckedChangeListener(this);
		
	}

	public ToggleSettings(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public ToggleSettings(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	private void initUI(Context cxt) {
		View mParent = LayoutInflater.from(cxt).inflate(R.layout.toggle_settings, this);
		mName = (TextView) mParent.findViewById(R.id.toggle_name);
		mBtn = (CheckBox) mParent.findViewById(R.id.toggle_btn);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (mCallback != null) {
			if (isChecked) {
				// Posting rather than calling the listener directly lets the checkbox finish its
				// own state change before the listener reacts.
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	public interface onSelectedListener {

		void onSelected(boolean selected);
	}
}
