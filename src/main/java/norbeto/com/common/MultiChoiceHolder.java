package norbeto.com.common;

/**
 * One item of a choice list: its name and whether it is checked.
 */
public class MultiChoiceHolder {
	/**
	 * Both fields keep their defaults until set: unchecked, and a null name.
	 */
	boolean status;
	String itemName;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
