/*
 * Holds one webhook trigger of a homeegram: trigger ID, owning homeegram ID and the event text,
 * which starts empty. getDeepValueCopy copies all three fields into a new object.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramTriggerWebhook {

	/* triggerWebhookID     */
	private int triggerWebhookID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* event                */
	private String event = "";

	/* getter and setter methods */

	public void setTriggerWebhookID(int triggerWebhookID) {
		this.triggerWebhookID = triggerWebhookID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	/* getDeepValueCopy */
	public HomeegramTriggerWebhook getDeepValueCopy(){
		// The event string is shared with the copy and needs no duplicate, because String is
		// immutable.
		HomeegramTriggerWebhook newHomeegramTriggerWebhook = new HomeegramTriggerWebhook();
		newHomeegramTriggerWebhook.setTriggerWebhookID(triggerWebhookID);
		newHomeegramTriggerWebhook.setHomeegramID(homeegramID);
		newHomeegramTriggerWebhook.setEvent(event);

		// Return
		return newHomeegramTriggerWebhook;
	}
}
