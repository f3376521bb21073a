/*
 * Holds one time condition of a homeegram: condition and homeegram IDs, dtstart, rrule and
 * duration as text, and a check moment number. The three text fields are stored exactly as set and
 * are never parsed, so nothing here checks their format. getDeepValueCopy moves all six fields
 * into a new object.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramConditionTime {

	/* conditionTimeID      */
	private int conditionTimeID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* dtstart              */
	private String dtstart = "";
	/* rrule                */
	private String rrule = "";
	/* duration             */
	private String duration = "";
	/* checkMoment          */
	private int checkMoment = 0;

	/* getter and setter methods */

	public int getConditionTimeID() {
		return conditionTimeID;
	}

	public void setConditionTimeID(int conditionTimeID) {
		this.conditionTimeID = conditionTimeID;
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

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getCheckMoment() {
		return checkMoment;
	}

	public void setCheckMoment(int checkMoment) {
		this.checkMoment = checkMoment;
	}

	/* getDeepValueCopy */
	public HomeegramConditionTime getDeepValueCopy(){
		// Ints are copied by value and the strings by reference; since String is immutable, the
		// copy and the original can be changed independently of each other.
		HomeegramConditionTime newHomeegramConditionTime = new HomeegramConditionTime();
		newHomeegramConditionTime.setConditionTimeID(conditionTimeID);
		newHomeegramConditionTime.setHomeegramID(homeegramID);
		newHomeegramConditionTime.setDtstart(dtstart);
		newHomeegramConditionTime.setRrule(rrule);
		newHomeegramConditionTime.setDuration(duration);
		newHomeegramConditionTime.setCheckMoment(checkMoment);

		// Return
		return newHomeegramConditionTime;
	}
}
