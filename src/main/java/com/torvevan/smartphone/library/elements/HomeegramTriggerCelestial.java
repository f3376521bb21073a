/*
 * Holds a celestial trigger: its own ID, the owning homeegram ID, a celestialType code and a float
 * timeOffset, all zero by default and set without validation. getDeepValueCopy returns a separate
 * instance with the same four values.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramTriggerCelestial {

	/* triggerCelestialID   */
	private int triggerCelestialID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* celestialType        */
	private int celestialType = 0;
	/* timeOffset           */
	private float timeOffset = 0;

	/* getter and setter methods */

	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public int getCelestialType() {
		return celestialType;
	}
	public void setCelestialType(int celestialType) {
		this.celestialType = celestialType;
	}
	/**
	 * Unlike the int fields, timeOffset is a float, so fractional offsets are kept. This class
	 * fixes no unit for it.
	 */
	public float getTimeOffset() {
		return timeOffset;
	}
	public void setTimeOffset(float timeOffset) {
		this.timeOffset = timeOffset;
	}
	public int getTriggerCelestialID() {
		return triggerCelestialID;
	}
	public void setTriggerCelestialID(int triggerCelestialID) {
		this.triggerCelestialID = triggerCelestialID;
	}

	/* getDeepValueCopy */
	public HomeegramTriggerCelestial getDeepValueCopy(){
		// All four fields are primitives, so the copy shares no state with the original.
		HomeegramTriggerCelestial newTriggerCelestial = new HomeegramTriggerCelestial();
		newTriggerCelestial.setCelestialType(celestialType);
		newTriggerCelestial.setHomeegramID(homeegramID);
		newTriggerCelestial.setTimeOffset(timeOffset);
		newTriggerCelestial.setTriggerCelestialID(triggerCelestialID);

		// Return
		return newTriggerCelestial;
	}
}
