/*
 * Holds a time trigger as two int IDs and two strings, dtstart and rrule, which default to the
 * empty string. The strings are stored and returned exactly as given, with no parsing or format
 * check, so any text, including null, is accepted. getDeepValueCopy returns a new instance with
 * the same four values.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramTriggerTime {

	/* triggerTimeID */
	private int triggerTimeID = 0;
	/* homeegramID   */
	private int homeegramID = 0;
	/* dtstart       */
	private String dtstart = "";
	/* rrule         */
	private String rrule = "";

	/* getter and setter methods */

	public int getTriggerTimeID() {
		return triggerTimeID;
	}

	public void setTriggerTimeID(int triggerTimeID) {
		this.triggerTimeID = triggerTimeID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public String getDtstart() {
		return dtstart;
	}

	public void setDtstart(String dtstart) {
		this.dtstart = dtstart;
	}

	public String getRrule() {
		return rrule;
	}

	public void setRrule(String rrule) {
		this.rrule = rrule;
	}

	/* getDeepValueCopy */
	public HomeegramTriggerTime getDeepValueCopy(){
		// Reusing the String references is enough here, because Java strings are immutable.
		HomeegramTriggerTime newTriggerTime = new HomeegramTriggerTime();
		newTriggerTime.setDtstart(dtstart);
		newTriggerTime.setHomeegramID(homeegramID);
		newTriggerTime.setRrule(rrule);
		newTriggerTime.setTriggerTimeID(triggerTimeID);

		// Return
		return newTriggerTime;
	}

}
