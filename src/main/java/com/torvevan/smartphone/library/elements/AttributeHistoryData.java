/*
 * Holds one point of an attribute history as five plain fields with getters and setters.
 * APILocalData.addOneAttributeChangeToTheAttributeHistory builds one from an attribute's last
 * change time, current value, changer, changer ID and state, then appends it to the stored history
 * of that attribute.
 */
package com.torvevan.smartphone.library.elements;

/**
 * One point of an attribute history: time in seconds, value and who changed it.
 */
public class AttributeHistoryData {

	/* time                 */
	private long time = 0;
	/* value                */
	private float value = 0;
	/* changedBy            */
	private int changedBy = 0;
	/* changedByID          */
	private int changedByID = 0;
	/* state                */
	private int state = 0;

	/* getter and setter methods */

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getChangedBy() {
		return changedBy;
	}

	public void setChangedBy(int changedBy) {
		this.changedBy = changedBy;
	}

	public int getChangedByID() {
		return changedByID;
	}

	public void setChangedByID(int changedByID) {
		this.changedByID = changedByID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/* getDeepValueCopy */
	public AttributeHistoryData getDeepValueCopy(){
		// All five fields are primitives, so copying each by value gives an object fully
		// independent of this one; a field added to the class must also be set here, or copies
		// will lose it.
		AttributeHistoryData newAttributeHistoryData = new AttributeHistoryData();
		newAttributeHistoryData.setTime(time);
		newAttributeHistoryData.setValue(value);
		newAttributeHistoryData.setChangedBy(changedBy);
		newAttributeHistoryData.setChangedByID(changedByID);
		newAttributeHistoryData.setState(state);

		// Return
		return newAttributeHistoryData;
	}
}
