/*
 * Subclass of BarActivity that builds no UI and ignores results.
 */
package norbeto.com.scaner.subconfig;

public class CodaBarActivity extends BarActivity
{

	@Override
	protected void initUI()
	{
	}


	@Override
	protected void handleMsg(String strCode)
	{

	}
}
