/*
 * Holds one attribute record as plain mutable fields, each starting at zero or an empty string,
 * plus a list of option strings, with a getter and setter for every field. The accessors store and
 * return values exactly as given, with no range or null checks, so nothing keeps currentValue or
 * targetValue between minimum and maximum. getDeepValueCopy builds an independent Attribute by
 * passing every field through the setters of a fresh instance and copying the options list.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Attribute {
	private int attributeID = 0;
	private int state = 0;
	private int nodeID = 0;
	private int instance = 0;
	private float minimum = 0;
	private float maximum = 0;
	private float currentValue = 0;
	private float targetValue = 0;
	private String unit = "";
	/**
	 * Reached through getStepValue and setStepValue, which drop the underscore in the field name.
	 */
	private float step_value =0;
	private int editable = 0;
	private int attributeType = 0;
	private int lastChanged = 0;
	private int changedBy = 0;
	private int changedByID =0;
	private int basedOn = 0;
	private String data = "";
	private float lastValue = 0;
	
	public float getLastValue() {
		return lastValue;
	}

	public void setLastValue(float lastValue) {
		this.lastValue = lastValue;
	}

	public int getAttributeID() {
		return attributeID;
	}

	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public int getInstance() {
		return instance;
	}

	public void setInstance(int instance) {
		this.instance = instance;
	}

	public float getMinimum() {
		return minimum;
	}

	public void setMinimum(float minimum) {
		this.minimum = minimum;
	}

	public float getMaximum() {
		return maximum;
	}

	public void setMaximum(float maximum) {
		this.maximum = maximum;
	}

	public float getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(float currentValue) {
		this.currentValue = currentValue;
	}

	public float getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(float targetValue) {
		this.targetValue = targetValue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public float getStepValue() {
		return step_value;
	}

	public void setStepValue(float step_value) {
		this.step_value = step_value;
	}

	public int getEditable() {
		return editable;
	}

	public void setEditable(int editable) {
		this.editable = editable;
	}

	public int getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(int attributeType) {
		this.attributeType = attributeType;
	}

	public int getLastChanged() {
		return lastChanged;
	}

	public void setLastChanged(int lastChanged) {
		this.lastChanged = lastChanged;
	}

	/**
	 * Returns the live list, not a copy, so adding to or clearing it changes this Attribute;
	 * getDeepValueCopy is the way to get an independent list.
	 */
	public ArrayList<String> getOptions() {
		return options;
	}

	/**
	 * Keeps the caller's list by reference; passing null here makes a later getDeepValueCopy throw
	 * a NullPointerException when it iterates options.
	 */
	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}

	/**
	 * Declared below its accessors but initialised at construction like the other fields, so a new
	 * Attribute starts with an empty, non-null list.
	 */
	private ArrayList<String> options = new ArrayList<String>();

	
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
	
	public int getBasedOn() {
		return basedOn;
	}

	public void setBasedOn(int basedOn) {
		this.basedOn = basedOn;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Attribute getDeepValueCopy()
	{
		// All eighteen scalar and String fields are copied; copying the String references is
		// enough because Java Strings cannot be changed in place.
		Attribute temp = new Attribute();
		temp.setAttributeID(attributeID);
		temp.setAttributeType(attributeType);
		temp.setBasedOn(basedOn);
		temp.setChangedBy(changedBy);
		temp.setChangedByID(changedByID);
		temp.setEditable(editable);
		temp.setInstance(instance);
		temp.setLastChanged(lastChanged);
		temp.setMaximum(maximum);
		temp.setMinimum(minimum);
		temp.setNodeID(nodeID);
		temp.setState(state);
		temp.setStepValue(step_value);
		temp.setUnit(unit);
		temp.setCurrentValue(currentValue);
		temp.setTargetValue(targetValue);
		temp.setData(data);
		temp.setLastValue(lastValue);
		// A new list is filled element by element, so later adds or removals on either object's
		// options leave the other untouched; for example, a copy made from ["a","b"] still holds
		// both entries after the source list is cleared.
		ArrayList<String> tempOptions = new ArrayList<String>();
		for(String option : options)
		{
			tempOptions.add(option);
		}
		temp.setOptions(tempOptions);
		return temp;
	}
	
}
