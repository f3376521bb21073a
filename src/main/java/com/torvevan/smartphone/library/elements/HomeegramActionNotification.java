/*
 * Holds one notification action of a homeegram: IDs, an order number, the message text, a style
 * number, a delay and the list of user IDs it is for. Scalar fields go through plain setters
 * without checks, while user IDs can only be appended through addUserIds. getDeepValueCopy builds
 * a copy whose user list is its own.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/** @exclude
 */
public class HomeegramActionNotification {

	/* actionNotificationID */
	private int actionNotificationID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* order                */
	private int order = 0;
	/* message              */
	private String message = "";
	/* style                */
	private int style = 0;
	/* delay                */
	private int delay = 0;

	/* getter and setter methods */

	public int getActionNotificationID() {
		return actionNotificationID;
	}

	public void setActionNotificationID(int actionNotificationID) {
		this.actionNotificationID = actionNotificationID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/* userIds */
	private ArrayList<String> userIds = new ArrayList<String>();

	/**
	 * Returns the live list, not a copy, so a caller that adds or removes entries changes this
	 * object.
	 */
	public ArrayList<String> getUserIds() {
		return userIds;
	}

	/**
	 * Appends instead of replacing, so adding the same two IDs twice leaves four entries; a null
	 * argument makes addAll throw NullPointerException.
	 */
	public void addUserIds(ArrayList<String> ids) {
		userIds.addAll(ids);
	}

	/* getDeepValueCopy */
	public HomeegramActionNotification getDeepValueCopy(){
		HomeegramActionNotification newHomeegramActionNotification = new HomeegramActionNotification();
		newHomeegramActionNotification.setActionNotificationID(actionNotificationID);
		newHomeegramActionNotification.setHomeegramID(homeegramID);
		newHomeegramActionNotification.setOrder(order);
		newHomeegramActionNotification.setMessage(message);
		newHomeegramActionNotification.setStyle(style);
		newHomeegramActionNotification.setDelay(delay);
		// The new object starts with its own empty list, which this fills with the same IDs;
		// adding to either list afterwards does not change the other.
		newHomeegramActionNotification.addUserIds(userIds);

		// Return
		return newHomeegramActionNotification;
	}
}
