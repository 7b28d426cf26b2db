/*
 * Base fragment for tab pages. onCreateView stores the container's context in mContext and returns
 * null, so subclasses must inflate their own view. It also keeps a title through getTitle and
 * setTitle, plus protected fields for a temporary bean and a parent view.
 */
package norbeto.com.wifitest.CommonView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基本的Fragement
 */
public class CommonTabBaseFragment extends Fragment
{

	String mTitle;
	protected Context mContext;
	protected Object mTempDbSaveBean;//临时存储的数据库Bean
	protected View mParent;//所有view的父类

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The container must be non-null here, because its context is read.
		mContext=container.getContext();
		return null;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String mTitle)
	{
		this.mTitle=mTitle;
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Logs a marker to standard output on every pause.
		System.out.println("ConPause");
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}
}
