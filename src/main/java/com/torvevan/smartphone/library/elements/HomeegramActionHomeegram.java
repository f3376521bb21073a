/*
 * Holds one homeegram action that points at another homeegram: its own action ID, the owning
 * homeegram ID, the target homeegram ID, a target event number and a delay, all ints starting at
 * 0. Setters store values unchanged without range checks, and getDeepValueCopy passes every field
 * through them into a new object.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramActionHomeegram {

	/* actionHommegramID    */
	private int actionHommegramID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* targetHomeegramID    */
	private int targetHomeegramID = 0;
	/* targetHomeegramEvent */
	private int targetHomeegramEvent = 0;
	/* delay                */
	private int delay = 0;

	/* getter and setter methods */

	public void setActionHommegramID(int actionHommegramID) {
		this.actionHommegramID = actionHommegramID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public int getTargetHomeegramID() {
		return targetHomeegramID;
	}

	public void setTargetHomeegramID(int targetHomeegramID) {
		this.targetHomeegramID = targetHomeegramID;
	}

	public int getTargetHomeegramEvent() {
		return targetHomeegramEvent;
	}

	public void setTargetHomeegramEvent(int targetHomeegramEvent) {
		this.targetHomeegramEvent = targetHomeegramEvent;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/* getDeepValueCopy */
	public HomeegramActionHomeegram getDeepValueCopy(){
		// All five fields are primitive ints, so the returned object shares no state with this
		// one, and later setter calls on either object leave the other untouched.
		HomeegramActionHomeegram newHomeegramActionHomeegram = new HomeegramActionHomeegram();
		newHomeegramActionHomeegram.setActionHommegramID(actionHommegramID);
		newHomeegramActionHomeegram.setHomeegramID(homeegramID);
		newHomeegramActionHomeegram.setTargetHomeegramID(targetHomeegramID);
		newHomeegramActionHomeegram.setTargetHomeegramEvent(targetHomeegramEvent);
		newHomeegramActionHomeegram.setDelay(delay);

		// Return
		return newHomeegramActionHomeegram;
	}
}
