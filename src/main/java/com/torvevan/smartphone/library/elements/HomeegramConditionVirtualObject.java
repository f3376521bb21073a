/*
 * Bundles one homeegram condition: two int IDs, a condition text and up to four typed
 * sub-conditions (attribute, time, homeegram, celestial), each null until set. Setters keep the
 * exact reference they receive, so this object shares its sub-conditions with the caller.
 * getDeepValueCopy copies the IDs and text directly, replaces each non-null sub-condition with
 * that sub-object's own getDeepValueCopy result, and leaves unset ones null in the copy. Nothing
 * here limits how many of the four are set at once.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionVirtualObject {
	/* homeegramConditionID          */
	private int homeegramConditionID = 0;
	/* virtualHomeegramConditionID   */
	private int virtualHomeegramConditionID = 0;
	/* conditionText                 */
	private String conditionText = "";
	/**
	 * A null here means this kind of condition is absent, and the getters then return null, so
	 * callers must check before use.
	 */
	private HomeegramConditionAttribute homeegramConditionAttribute = null;
	private HomeegramConditionTime homeegramConditionTime = null;
	private HomeegramConditionHomeegram homeegramConditionHomeegram = null;
	private HomeegramConditionCelestial homeegramConditionCelestial = null;

	/* getter and setter methods */

	public HomeegramConditionCelestial getHomeegramConditionCelestial() {
		return homeegramConditionCelestial;
	}

	public void setHomeegramConditionCelestial(HomeegramConditionCelestial homeegramConditionCelestial) {
		this.homeegramConditionCelestial = homeegramConditionCelestial;
	}

	public String getConditionText() {
		return conditionText;
	}

	public void setConditionText(String conditionText) {
		this.conditionText = conditionText;
	}

	public int getHomeegramConditionID() {
		return homeegramConditionID;
	}

	public void setHomeegramConditionID(int homeegramConditionID) {
		this.homeegramConditionID = homeegramConditionID;
	}

	public HomeegramConditionAttribute getHomeegramConditionAttribute() {
		return homeegramConditionAttribute;
	}

	public void setHomeegramConditionAttribute(HomeegramConditionAttribute homeegramConditionAttribute) {
		this.homeegramConditionAttribute = homeegramConditionAttribute;
	}

	public HomeegramConditionTime getHomeegramConditionTime() {
		return homeegramConditionTime;
	}

	public void setHomeegramConditionTime(HomeegramConditionTime homeegramConditionTime) {
		this.homeegramConditionTime = homeegramConditionTime;
	}

	public HomeegramConditionHomeegram getHomeegramConditionHomeegram() {
		return homeegramConditionHomeegram;
	}

	public void setHomeegramConditionHomeegram(HomeegramConditionHomeegram homeegramConditionHomeegram) {
		this.homeegramConditionHomeegram = homeegramConditionHomeegram;
	}

	public int getVirtualHomeegramConditionID() {
		return virtualHomeegramConditionID;
	}

	public void setVirtualHomeegramConditionID(int virtualHomeegramConditionID) {
		this.virtualHomeegramConditionID = virtualHomeegramConditionID;
	}


	/* getDeepValueCopy */
	public HomeegramConditionVirtualObject getDeepValueCopy(){
		HomeegramConditionVirtualObject newHomeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
		newHomeegramConditionVirtualObject.setHomeegramConditionID(homeegramConditionID);
		newHomeegramConditionVirtualObject.setVirtualHomeegramConditionID(virtualHomeegramConditionID);
		// The String reference is reused, and since Java strings are immutable, sharing it cannot
		// carry changes between the copy and the original.
		newHomeegramConditionVirtualObject.setConditionText(conditionText);
		// Each sub-condition is copied only when present, because calling getDeepValueCopy on a
		// null field would throw NullPointerException. Skipping it leaves the copy's field at its
		// null default.
		if (homeegramConditionAttribute != null)
			newHomeegramConditionVirtualObject.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
		if (homeegramConditionTime != null)
			newHomeegramConditionVirtualObject.setHomeegramConditionTime(homeegramConditionTime.getDeepValueCopy());
		if (homeegramConditionHomeegram != null)
			newHomeegramConditionVirtualObject.setHomeegramConditionHomeegram(homeegramConditionHomeegram.getDeepValueCopy());
		if (homeegramConditionCelestial != null)
			newHomeegramConditionVirtualObject.setHomeegramConditionCelestial(homeegramConditionCelestial.getDeepValueCopy());

		// Return
		return newHomeegramConditionVirtualObject;
	}
}
