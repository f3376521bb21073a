package com.welvera.koala.android.homeegramobjects;

/**
 * One kind of trigger, condition or action offered in the homeegram screens' kind row: the kind
 * number the screens switch on and the text shown under its icon.
 */
public class HomeegramKindViewObject {

	private int homeegramKindViewObjectType = 0;
	private String description = "";

	public int getHomeegramKindViewObjectType() {
		return homeegramKindViewObjectType;
	}

	public void setHomeegramKindViewObjectType(int homeegramKindViewObjectType) {
		this.homeegramKindViewObjectType = homeegramKindViewObjectType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
