/*
 * Groups one homeegram trigger: two int IDs, a switchTrigger flag, a trigger text and up to five
 * typed sub-triggers (time, attribute, webhook, homeegram, celestial), each null until set.
 * Setters keep the exact references passed in, so the caller and this object share those
 * sub-objects. getDeepValueCopy produces a detached copy by assigning the scalar fields and
 * handing each present sub-trigger to its own copy method. Any combination of sub-triggers may be
 * set, and nothing here enforces only one.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerVirtualObject {
	/* homeegramTriggerID            */
	private int homeegramTriggerID = 0;
	/* virtualHomeegramTriggerID     */
	private int virtualHomeegramTriggerID = 0;
	/* isSwitchTrigger               */
	private boolean switchTrigger = false;
	/* triggerText                   */
	private String triggerText = "";
	/**
	 * A null sub-trigger means that kind is not part of this trigger, and its getter then returns
	 * null, so callers must check before use.
	 */
	private HomeegramTriggerTime homeegramTriggerTime = null;
	private HomeegramTriggerAttribute homeegramTriggerAttribute = null;
	private HomeegramTriggerWebhook homeegramTriggerWebhook = null;
	private HomeegramTriggerHomeegram homeegramTriggerHomeegram = null;
	private HomeegramTriggerCelestial homeegramTriggerCelestial = null;

	/* getter and setter methods */

	public HomeegramTriggerCelestial getHomeegramTriggerCelestial() {
		return homeegramTriggerCelestial;
	}

	public void setHomeegramTriggerCelestial(HomeegramTriggerCelestial homeegramTriggerCelestial) {
		this.homeegramTriggerCelestial = homeegramTriggerCelestial;
	}

	public int getHomeegramTriggerID() {
		return homeegramTriggerID;
	}

	public void setHomeegramTriggerID(int homeegramTriggerID) {
		this.homeegramTriggerID = homeegramTriggerID;
	}

	public HomeegramTriggerTime getHomeegramTriggerTime() {
		return homeegramTriggerTime;
	}

	public void setHomeegramTriggerTime(HomeegramTriggerTime homeegramTriggerTime) {
		this.homeegramTriggerTime = homeegramTriggerTime;
	}

	public HomeegramTriggerAttribute getHomeegramTriggerAttribute() {
		return homeegramTriggerAttribute;
	}

	public void setHomeegramTriggerAttribute(HomeegramTriggerAttribute homeegramTriggerAttribute) {
		this.homeegramTriggerAttribute = homeegramTriggerAttribute;
	}

	public HomeegramTriggerWebhook getHomeegramTriggerWebhook() {
		return homeegramTriggerWebhook;
	}

	public HomeegramTriggerHomeegram getHomeegramTriggerHomeegram() {
		return homeegramTriggerHomeegram;
	}

	public void setHomeegramTriggerHomeegram(HomeegramTriggerHomeegram homeegramTriggerHomeegram) {
		this.homeegramTriggerHomeegram = homeegramTriggerHomeegram;
	}

	public void setHomeegramTriggerWebhook(HomeegramTriggerWebhook homeegramTriggerWebhook) {
		this.homeegramTriggerWebhook = homeegramTriggerWebhook;
	}

	/**
	 * Reads the switchTrigger field, which starts false and is carried over unchanged by
	 * getDeepValueCopy.
	 */
	public boolean isSwitchTrigger() {
		return switchTrigger;
	}

	public void setSwitchTrigger(boolean switchTrigger) {
		this.switchTrigger = switchTrigger;
	}

	public int getVirtualHomeegramTriggerID() {
		return virtualHomeegramTriggerID;
	}

	public void setVirtualHomeegramTriggerID(int virtualHomeegramTriggerID) {
		this.virtualHomeegramTriggerID = virtualHomeegramTriggerID;
	}

	public String getTriggerText() {
		return triggerText;
	}

	public void setTriggerText(String triggerText) {
		this.triggerText = triggerText;
	}


	/* getDeepValueCopy */
	public HomeegramTriggerVirtualObject getDeepValueCopy(){
		// A fresh instance already has every sub-trigger null and switchTrigger false, but the
		// scalar fields are still copied unconditionally, so the result never depends on those
		// defaults.
		HomeegramTriggerVirtualObject newHomeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
		newHomeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerID);
		newHomeegramTriggerVirtualObject.setVirtualHomeegramTriggerID(virtualHomeegramTriggerID);
		newHomeegramTriggerVirtualObject.setSwitchTrigger(switchTrigger);
		// triggerText is shared by reference, which cannot leak changes because Java strings are
		// immutable.
		newHomeegramTriggerVirtualObject.setTriggerText(triggerText);
		// The attribute, time, webhook, homeegram and celestial sub-triggers are copied through
		// their own getDeepValueCopy only when non-null, so a null stays null rather than throwing.
		if (homeegramTriggerAttribute != null)
			newHomeegramTriggerVirtualObject.setHomeegramTriggerAttribute(homeegramTriggerAttribute.getDeepValueCopy());
		if (homeegramTriggerTime != null)
			newHomeegramTriggerVirtualObject.setHomeegramTriggerTime(homeegramTriggerTime.getDeepValueCopy());
		if (homeegramTriggerWebhook != null)
			newHomeegramTriggerVirtualObject.setHomeegramTriggerWebhook(homeegramTriggerWebhook.getDeepValueCopy());
		if (homeegramTriggerHomeegram != null)
			newHomeegramTriggerVirtualObject.setHomeegramTriggerHomeegram(homeegramTriggerHomeegram.getDeepValueCopy());
		// Celestial is the last sub-trigger copied. A new sub-trigger field needs its own
		// null-guarded copy here, or the copy leaves it null.
		if (homeegramTriggerCelestial != null)
			newHomeegramTriggerVirtualObject.setHomeegramTriggerCelestial(homeegramTriggerCelestial.getDeepValueCopy());

		// Return
		return newHomeegramTriggerVirtualObject;
	}
}
