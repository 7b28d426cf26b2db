/*
 * Basic scanner settings screen. initUI inflates the layout and wires the buttons to onClick, plus
 * a text watcher on the scan-time field. Clicking the angle, power or security button opens a
 * single-choice dialog through SystemHelper. The chosen label is turned into a ScanCmd constant
 * and sent through the mCmd that BaseActivity set in onResume. Scan results are shown through
 * handleMsg, which BaseActivity calls from its handler.
 */
package norbeto.com.scaner.subconfig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import norbeto.com.common.CommonListDialog;
import norbeto.com.common.ScanCmd;
import norbeto.com.common.SystemHelper;
import norbeto.com.wifitest.R;

/**
 * 基本设置
 */
public class BaseSettings extends BaseActivity implements View.OnClickListener
{

	Button mScanWidth, mPowerMode, mSecurityLevel, mFixed;
	TextView mScanTime, mScanResults;


	@Override
	protected void initUI()
	{
		setContentView(R.layout.base_config);

		mScanWidth= (Button) findViewById(R.id.scan_wide);
		mScanTime= (TextView) findViewById(R.id.scan_time);
		mScanResults= (TextView) findViewById(R.id.scan_results);
		mPowerMode= (Button) findViewById(R.id.power_mode);
		mSecurityLevel= (Button) findViewById(R.id.security_level);
		mFixed= (Button) findViewById(R.id.pre_end_fix);


		mScanWidth.setOnClickListener(this);
		mPowerMode.setOnClickListener(this);
		mSecurityLevel.setOnClickListener(this);
		mFixed.setOnClickListener(this);
		// The time is pushed to the scanner on every edit, with no confirm step.
		mScanTime.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Only texts of 4 to 7 characters are sent. For example, "1500" passes and
				// setLaserTime(1500) is called, while "999" is ignored.
				if (mScanTime.getText().length() >= 4 && mScanTime.getText().length() <= 7)
				{
					int time=Integer.parseInt(mScanTime.getText().toString());
					mCmd.setLaserTime(time);
				}
			}
		});
	}

	@Override
	protected void handleMsg(String result)
	{

		// This is called from BaseActivity's handler, so the view is updated on that handler's
		// thread.
		mScanResults.setText(result);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mScanWidth)
		{
			// The dialog returns the chosen labels rather than the keys, so each label here must
			// match the string compared in the callback exactly.
			HashMap<String, String> mMaps=new HashMap<String, String>();
			mMaps.put("1", "35°");
			mMaps.put("2", "47°");
			// Passing null as the fourth argument means no item is given as preselected.
			SystemHelper.CreateSingleChoiceListDialog(getSupportFragmentManager(), "请选择扫描角度", mMaps, null, new CommonListDialog.OnListDialogClickListener()
			{
				@Override
				public void onOkDownArray(ArrayList<String> mContexts)
				{
					// 35° sends ANGLE_NARROW and any other choice, i.e. 47°, sends ANGLE_WIDE.
					if (mContexts.get(0).equals("35°"))
					{
						mCmd.setLaserAngle(ScanCmd.ANGLE_NARROW);
					} else
					{
						mCmd.setLaserAngle(ScanCmd.ANGLE_WIDE);
					}
				}

				@Override
				public void onCancelDown()
				{

				}
			});
		} else if (v == mPowerMode)
		{
			HashMap<String, String> mMaps=new HashMap<String, String>();
			mMaps.put("1", "连续模式");
			mMaps.put("2", "低功耗模式");
			// The label order and wording must match the comparison in the callback below.
			SystemHelper.CreateSingleChoiceListDialog(getSupportFragmentManager(), "请选择电源模式", mMaps, null, new CommonListDialog.OnListDialogClickListener()
			{
				@Override
				public void onOkDownArray(ArrayList<String> mContexts)
				{
					// Continuous mode sends POWER_CNT and any other choice, low-power, sends POWER_LOW.
					if (mContexts.get(0).equals("连续模式"))
					{
						mCmd.setPowermode(ScanCmd.POWER_CNT);
					} else
					{
						mCmd.setPowermode(ScanCmd.POWER_LOW);
					}
				}

				@Override
				public void onCancelDown()
				{

				}
			});
		} else if (v == mSecurityLevel)
		{
			HashMap<String, String> mMaps=new HashMap<String, String>();
			mMaps.put("1", "安全等级1");
			mMaps.put("2", "安全等级2");
			mMaps.put("3", "安全等级3");
			mMaps.put("4", "安全等级4");
			// Four entries, keyed "1" to "4"; the displayed text is what comes back in mContexts.
			SystemHelper.CreateSingleChoiceListDialog(getSupportFragmentManager(), "请选择安全等级", mMaps, null, new CommonListDialog.OnListDialogClickListener()
			{
				@Override
				public void onOkDownArray(ArrayList<String> mContexts)
				{
					// Only the first entry of the returned list is used, and the list must not be
					// empty.
					String resluts=mContexts.get(0);
					// Levels 1 to 4 map to SECURITY_LEVLE_1 to _4; an unmatched label sends nothing.
					if (resluts.equals("安全等级1"))
					{
						mCmd.setSecuritLevel(ScanCmd.SECURITY_LEVLE_1);
					} else if (resluts.equals("安全等级2"))
					{
						mCmd.setSecuritLevel(ScanCmd.SECURITY_LEVLE_2);
					} else if (resluts.equals("安全等级3"))
					{
						mCmd.setSecuritLevel(ScanCmd.SECURITY_LEVLE_3);
					} else if (resluts.equals("安全等级4"))
					{
						mCmd.setSecuritLevel(ScanCmd.SECURITY_LEVLE_4);
					}
				}

				@Override
				public void onCancelDown()
				{

				}
			});
		}
	}
}
