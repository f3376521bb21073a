package com.welvera.koala.android.elements;

/**
 * One alarm panel command offered as a favorite (CreateFavoriteCommandScreen): its id, its
 * description, the number of alarm groups it applies to, and whether it is selected.
 */
public class FavoriteCommandObject {

	private int id = 0;
	private String description = "";
	private int groupSize = 0;
	private boolean beforeClicked = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	public boolean isBeforeClicked() {
		return beforeClicked;
	}

	public void setBeforeClicked(boolean beforeClicked) {
		this.beforeClicked = beforeClicked;
	}
}
