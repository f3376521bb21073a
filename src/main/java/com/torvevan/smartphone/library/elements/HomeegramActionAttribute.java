/*
 * Holds one attribute-setting action of a Homeegram: node and attribute IDs, a float value, a
 * delay, an order and a list of option strings. getDeepValueCopy returns an independent instance.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class HomeegramActionAttribute {
	
	private int actionAttributeID;
	private int homeegramID;
	private int order;
	private int nodeID;
	private int attributeID;
	private int sourceAttributeID;
	private float value;
	private int delay;
	/**
	 * Starts as an empty list; setOptions swaps in the caller's list object itself.
	 */
	private ArrayList<String> options;
	
	public HomeegramActionAttribute() {
		actionAttributeID = 0;
		homeegramID = 0;
		order = 0;
		nodeID = 0;
		attributeID = 0;
		sourceAttributeID = 0;
		value = 0;
		delay = 0;
		options = new ArrayList<String>();
	}
	
	public int getActionAttributeID() {
		return actionAttributeID;
	}

	public void setActionAttributeID(int actionAttributeID) {
		this.actionAttributeID = actionAttributeID;
	}
	public int getSourceAttributeID() {
		return sourceAttributeID;
	}
	public void setSourceAttributeID(int sourceAttributeID) {
		this.sourceAttributeID = sourceAttributeID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public int getNodeID() {
		return nodeID;
	}
	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public int getAttributeID() {
		return attributeID;
	}
	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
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
	
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public ArrayList<String> getOptions() {
		return options;
	}
	/**
	 * Stores the given reference, so later changes to that list show here. A null is accepted, but
	 * getDeepValueCopy then throws when it loops over it.
	 */
	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}


	public HomeegramActionAttribute getDeepValueCopy() {
		HomeegramActionAttribute h = new HomeegramActionAttribute();
		h.setActionAttributeID(actionAttributeID);
		h.setDelay(delay);
		h.setAttributeID(attributeID);
		h.setSourceAttributeID(sourceAttributeID);
		h.setHomeegramID(homeegramID);
		h.setNodeID(nodeID);
		h.setOrder(order);
		h.setValue(value);

        // This local shadows the field, which is why the loop reads this.options. The new list
        // holds the same strings, so adding to or removing from either list leaves the other
        // alone.
        ArrayList<String> options = new ArrayList<String>();
        for (String opt : this.options) {
            options.add(opt);
        }
		h.setOptions(options);
        return h;
	}
	
	

}
