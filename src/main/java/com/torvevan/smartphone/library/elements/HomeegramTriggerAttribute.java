/*
 * Holds an attribute trigger as plain values: its own ID, the owning homeegram ID, a node ID, an
 * attribute ID, an operator code and a float value, all zero until set. Setters assign without
 * checks. getDeepValueCopy yields a fully separate instance because every field is primitive.
 * Unlike HomeegramConditionAttribute, it has no checkMoment field.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramTriggerAttribute {
	/* triggerAttributeID */
	private int triggerAttributeID = 0;
	/* homeegramID        */
	private int homeegramID = 0;
	/* nodeID             */
	private int nodeID = 0;
	/* attributeID        */
	private int attributeID = 0;
	/* operator           */
	private int operator = 0;
	/* value              */
	private float value = 0;

	/* getter and setter methods */

	public int getTriggerAttributeID() {
		return triggerAttributeID;
	}

	public void setTriggerAttributeID(int triggerAttributeID) {
		this.triggerAttributeID = triggerAttributeID;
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

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
	
	/* getDeepValueCopy */
	public HomeegramTriggerAttribute getDeepValueCopy(){
		// The setters run in a different order from the field declarations, which does not matter
		// because each one only assigns. All six must still be listed, or the copy keeps a zero.
		HomeegramTriggerAttribute newTriggerAttribute = new HomeegramTriggerAttribute();
		newTriggerAttribute.setAttributeID(attributeID);
		newTriggerAttribute.setHomeegramID(homeegramID);
		newTriggerAttribute.setNodeID(nodeID);
		newTriggerAttribute.setOperator(operator);
		newTriggerAttribute.setTriggerAttributeID(triggerAttributeID);
		newTriggerAttribute.setValue(value);	
		
		// Return
		return newTriggerAttribute;
	}
}
