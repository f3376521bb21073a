/*
 * Holds one homeegram trigger that refers to another homeegram: trigger ID, owning homeegram ID,
 * source homeegram ID and source event number, all ints starting at 0. getDeepValueCopy copies the
 * four fields into a new object through the setters.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramTriggerHomeegram {

	/* triggerHomeegramID   */
	private int triggerHomeegramID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* sourceHomeegramID    */
	private int sourceHomeegramID = 0;
	/* sourceHomeegramEvent */
	private int sourceHomeegramEvent = 0;

	/* getter and setter methods */

	public void setTriggerHomeegramID(int triggerHomeegramID) {
		this.triggerHomeegramID = triggerHomeegramID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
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
	public HomeegramTriggerHomeegram getDeepValueCopy(){
		// Because every field is an int, the copy shares nothing with this object; the trigger ID,
		// which has no getter, is read only here.
		HomeegramTriggerHomeegram newHomeegramTriggerHomeegram = new HomeegramTriggerHomeegram();
		newHomeegramTriggerHomeegram.setTriggerHomeegramID(triggerHomeegramID);
		newHomeegramTriggerHomeegram.setHomeegramID(homeegramID);
		newHomeegramTriggerHomeegram.setSourceHomeegramID(sourceHomeegramID);
		newHomeegramTriggerHomeegram.setSourceHomeegramEvent(sourceHomeegramEvent);

		// Return
		return newHomeegramTriggerHomeegram;
	}
}
