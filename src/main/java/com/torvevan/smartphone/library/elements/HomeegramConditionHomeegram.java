/*
 * Holds one homeegram condition that refers to another homeegram: its own condition ID, the owning
 * homeegram ID, a check moment number, the source homeegram ID and a source event number, all ints
 * starting at 0. Nothing here interprets these numbers; they are stored as set and copied as a
 * whole by getDeepValueCopy.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramConditionHomeegram {

	/* conditionHomeegramID */
	private int conditionHomeegramID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* checkMoment          */
	private int checkMoment = 0;
	/* sourceHomeegramID    */
	private int sourceHomeegramID = 0;
	/* sourceHomeegramEvent */
	private int sourceHomeegramEvent = 0;

	/* getter and setter methods */

	public void setConditionHomeegramID(int conditionHomeegramID) {
		// Only a setter exists for the condition ID; its value is read back only in
		// getDeepValueCopy.
		this.conditionHomeegramID = conditionHomeegramID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public int getCheckMoment() {
		return checkMoment;
	}

	public void setCheckMoment(int checkMoment) {
		this.checkMoment = checkMoment;
	}

	public int getSourceHomeegramID() {
		return sourceHomeegramID;
	}

	public void setSourceHomeegramID(int sourceHomeegramID) {
		this.sourceHomeegramID = sourceHomeegramID;
	}

	public int getSourceHomeegramEvent() {
		return sourceHomeegramEvent;
	}

	public void setSourceHomeegramEvent(int sourceHomeegramEvent) {
		this.sourceHomeegramEvent = sourceHomeegramEvent;
	}

	/* getDeepValueCopy */
	public HomeegramConditionHomeegram getDeepValueCopy(){
		// With only int fields, this copy is fully independent: changing checkMoment on the copy
		// leaves the original's value as it was.
		HomeegramConditionHomeegram newHomeegramConditionHomeegram = new HomeegramConditionHomeegram();
		newHomeegramConditionHomeegram.setConditionHomeegramID(conditionHomeegramID);
		newHomeegramConditionHomeegram.setHomeegramID(homeegramID);
		newHomeegramConditionHomeegram.setCheckMoment(checkMoment);
		newHomeegramConditionHomeegram.setSourceHomeegramID(sourceHomeegramID);
		newHomeegramConditionHomeegram.setSourceHomeegramEvent(sourceHomeegramEvent);

		// Return
		return newHomeegramConditionHomeegram;
	}
}
