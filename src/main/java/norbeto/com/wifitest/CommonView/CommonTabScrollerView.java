/*
 * Tab navigation that links a RadioGroup of generated buttons with a ViewPager and an indicator
 * image. setFragmentAdapter must run after inflation. It sizes the indicator and one button per
 * page to the screen width divided by the page count, sets each button id to its page index,
 * registers both listeners and clicks the first button. Checking a button moves the pager and
 * slides the indicator. Selecting a page clicks the matching button, which leads back to
 * onCheckedChanged. Button ids, child indices and page indices are therefore assumed to be equal.
 */
package norbeto.com.wifitest.CommonView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import norbeto.com.wifitest.R;

/**
 * 分页导航的view
 * 联动的RadioGroup和ViewPage
 */
public class CommonTabScrollerView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener
{
	Context mContext;
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private ImageView mIndicate;
	private int cardinality;
	private int currentNavItemWidth;
	/**
	 * The indicator's X position after the last animation, used as the start point of the next
	 * one.
	 */
	private int currentIndicatorLeft=0;


	public CommonTabScrollerView(Context context)
	{
		super(context);
		initUI(context);
	}

	public CommonTabScrollerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initUI(context);
	}

	public CommonTabScrollerView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initUI(context);

	}

	void initUI(Context ctx)
	{
		LayoutInflater.from(ctx).inflate(R.layout.common_view_tab_scroller_view, this);
		mContext=ctx;
		mRadioGroup= (RadioGroup) findViewById(R.id.common_radio_group);
		mViewPager= (ViewPager) findViewById(R.id.common_viewpager);
		mIndicate= (ImageView) findViewById(R.id.common_indicate);
	}

	/**
	 * 添加自己实现的fragementAdapter
	 * 完成相应配置
	 */
	public void setFragmentAdapter(CommonTabScrollerViewAdapter commonTabScrollerViewAdapter)
	{
		mViewPager.setAdapter(commonTabScrollerViewAdapter);

		ViewGroup.LayoutParams lsp=mIndicate.getLayoutParams();
		// For example, 1080 px across 3 pages gives 360 px per tab. A page count of zero would
		// divide by zero.
		currentNavItemWidth=mContext.getResources().getDisplayMetrics().widthPixels / commonTabScrollerViewAdapter.getCount();
		lsp.width=currentNavItemWidth;
		mIndicate.setLayoutParams(lsp);
		for (int i=0; i < commonTabScrollerViewAdapter.getCount(); i++)
		{
			RadioButton rb= (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.anv_item_rb, null);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(currentNavItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			rb.setLayoutParams(lp);
			// Making the id equal to the index lets onCheckedChanged use checkedId both as the
			// page number and as the child index.
			rb.setId(i);
			rb.setText(commonTabScrollerViewAdapter.getPageTitle(i));
			mRadioGroup.addView(rb);
		}
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(this);
		// This click happens after the listeners are attached, so the first page is selected and
		// the indicator is placed.
		mRadioGroup.getChildAt(0).performClick();
	}

	public void selectPage(int position)
	{
		// This bypasses the radio check. If the page actually changes, onPageSelected then clicks
		// the matching button, which checks it.
		onCheckedChanged(mRadioGroup, position);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		mViewPager.setCurrentItem(checkedId);
		TranslateAnimation animation=new TranslateAnimation(
				currentIndicatorLeft, ((RadioButton) mRadioGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(200);
		animation.setFillAfter(true);
		mIndicate.startAnimation(animation);
		currentIndicatorLeft=mRadioGroup.getChildAt(checkedId).getLeft();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Clicking the button triggers onCheckedChanged, so a swipe also updates the radio state
		// and moves the indicator.
		mRadioGroup.getChildAt(position).performClick();
	}


	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
