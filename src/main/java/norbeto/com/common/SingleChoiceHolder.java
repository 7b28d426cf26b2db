/*
 * Adds to MultiChoiceHolder the row icon and text views that SingleChoiceAdapter stores in getView
 * and reads in onClick; both stay null until the row is bound.
 */
package norbeto.com.common;

import android.view.View;

public class SingleChoiceHolder extends MultiChoiceHolder{
     View holder;
     View holderText;
     
	public View getHolderText() {
		return holderText;
	}
	public void setHolderText(View holderText) {
		this.holderText = holderText;
	}
	public View getHolder() {
		return holder;
	}
	public void setHolder(View holder) {
		this.holder = holder;
	}
     
}
