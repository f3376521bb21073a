/*
 * Holds one group action of a Homeegram as eight plain number fields, all starting at 0, with
 * getters, setters and a copy method.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionGroup {
	
	private int actionGroupID;
	private int homeegramID;
	private int order;
	private int groupID;
	private int attributeType;
	private int sourceAttributeID;
	/**
	 * The only non-integer field; the constructor's integer 0 is widened to 0.0.
	 */
	private float value;
	private int delay;
	
	public HomeegramActionGroup() {
		actionGroupID = 0;
		homeegramID = 0;
		order = 0;
		groupID = 0;
		attributeType = 0;
		sourceAttributeID = 0;
		value = 0;
		delay = 0;
	}
	
	public int getActionGroupID() {
		return actionGroupID;
	}
	public void setActionGroupID(int actionGroupID) {
		this.actionGroupID = actionGroupID;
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
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public int getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
	}
	public int getSourceAttributeID() {
		return sourceAttributeID;
	}
	public void setSourceAttributeID(int sourceAttributeID) {
		this.sourceAttributeID = sourceAttributeID;
	}
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	
	
    /**
     * Copies all eight fields through the setters. None of them is a reference, so the result
     * shares nothing with this object and needs no null checks.
     */
    public HomeegramActionGroup getDeepValueCopy() {
        HomeegramActionGroup h = new HomeegramActionGroup();
        h.setActionGroupID(actionGroupID);
        h.setHomeegramID(homeegramID);
        h.setOrder(order);
        h.setGroupID(groupID);
        h.setAttributeType(attributeType);
        h.setSourceAttributeID(sourceAttributeID);
        h.setValue(value);
        h.setDelay(delay);
        return h;
    }
}
