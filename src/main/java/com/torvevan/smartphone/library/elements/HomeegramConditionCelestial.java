/*
 * Holds a celestial condition as three plain ints: its own ID, the owning homeegram ID and a
 * timeOfDay code, all zero by default and set without checks. getDeepValueCopy returns a new
 * instance carrying the same three values, and it shares no state with the original since none of
 * the fields is a reference.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramConditionCelestial{
	
	/* conditionCelestialID  */
	private int conditionCelestialID = 0;
	/* homeegramID           */
	private int homeegramID = 0;
	/* timeOfDay             */
	private int timeOfDay = 0;
	/* getter and setter methods */
	
	public int getConditionCelestialID() {
		return conditionCelestialID;
	}

	public void setConditionCelestialID(int conditionCelestialID) {
		this.conditionCelestialID = conditionCelestialID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	
	public int getTimeOfDay() {
		return timeOfDay;
	}

	public void setTimeOfDay(int timeOfDay) {
		this.timeOfDay = timeOfDay;
	}
	
	/* getDeepValueCopy */
	public HomeegramConditionCelestial getDeepValueCopy(){
		// The new instance starts at zero, so each field has to be copied explicitly.
		HomeegramConditionCelestial newConditionCelestial = new HomeegramConditionCelestial();
		newConditionCelestial.setConditionCelestialID(conditionCelestialID);
		newConditionCelestial.setHomeegramID(homeegramID);
		newConditionCelestial.setTimeOfDay(timeOfDay);
		
		// Return
		return newConditionCelestial;
	}
}
