/*
 * One screen that turns a single barcode type on or off. initUI inflates the layout and reads from
 * the launching intent the name to show and the type number to configure; the type defaults to 0
 * when the extra is absent. The two buttons call mCmd.setBarcode with 1 to enable or 0 to disable,
 * and show an error dialog on a -1 result. handleMsg puts the text it is given into the result
 * field.
 */
package norbeto.com.scaner.subconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norbeto.com.common.CommonDialog;
import norbeto.com.common.SystemHelper;
import norbeto.com.wifitest.R;

public class BarActivity extends BaseActivity implements View.OnClickListener{

	TextView mBarType;
	Button mEnable;
	Button mDisable;
	int mCodeBarType;
	EditText mResult;
	
	@Override
	protected void initUI(){
		setContentView(R.layout.common_bar_settings);
		mBarType = (TextView) findViewById(R.id.codebar_type);
		mEnable = (Button) findViewById(R.id.codebar_enable);
		mDisable = (Button) findViewById(R.id.codebar_disable);
		mResult = (EditText) findViewById(R.id.test_results);
		mBarType.setText(getIntent().getStringExtra("barcode_name"));
		mCodeBarType = getIntent().getIntExtra("barcode_type", 0);
		mEnable.setOnClickListener(this);
		mDisable.setOnClickListener(this);
	}
	/**
	 * Replaces rather than appends the result text, so only the latest message is shown.
	 */
	@Override
	protected void handleMsg(String msg){
		mResult.setText(msg);
	}
	
	@Override
	public void onClick(View v) {
		// setBarcode returns -1 when the barcode type is not supported
		if(v==mEnable){
			if(mCmd.setBarcode(mCodeBarType, 1) == -1){
				SystemHelper.CreateDialog(getSupportFragmentManager(), CommonDialog.COMMON_DIALOG_SINGLE_BTN, "错误", "不支持此条码配置!", null);
			}
		}else if(v==mDisable){
			if(mCmd.setBarcode(mCodeBarType, 0) == -1){
				SystemHelper.CreateDialog(getSupportFragmentManager(), CommonDialog.COMMON_DIALOG_SINGLE_BTN, "错误", "不支持此条码配置!", null);
			}
		}
		
	}

}
