/*
 * Holds one attribute condition as plain values. The seven fields are its own ID, the owning
 * homeegram ID, a node ID, an attribute ID, an operator code, a float value and a checkMoment
 * code. All start at zero and are read and written through paired getters and setters that assign
 * without any check, so any int or float is accepted. getDeepValueCopy builds a separate instance
 * with the same values, and because every field is primitive, changing the copy never touches the
 * original.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramConditionAttribute {
    /* conditionAttributeID  */
    private int conditionAttributeID = 0;
    /* homeegramID           */
    private int homeegramID = 0;
    /* nodeID                */
    private int nodeID = 0;
    /* attributeID           */
    private int attributeID = 0;
    /* operator              */
    private int operator = 0;
    /* value                 */
    private float value = 0;
    /* checkMoment           */
    private int checkMoment = 0;

    /* getter and setter methods */

    public int getConditionAttributeID() {
        return conditionAttributeID;
    }

    public void setConditionAttributeID(int conditionAttributeID) {
        this.conditionAttributeID = conditionAttributeID;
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

    public int getCheckMoment() {
        return checkMoment;
    }

    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }


    /* getDeepValueCopy */
    public HomeegramConditionAttribute getDeepValueCopy(){
        // The fresh instance starts with every field at zero and each one is then overwritten, so
        // a field added to the class but left out of this list would stay zero in the copy.
        HomeegramConditionAttribute newConditionAttribute = new HomeegramConditionAttribute();
        newConditionAttribute.setHomeegramID(homeegramID);
        newConditionAttribute.setAttributeID(attributeID);
        newConditionAttribute.setConditionAttributeID(conditionAttributeID);
        newConditionAttribute.setNodeID(nodeID);
        newConditionAttribute.setOperator(operator);
        newConditionAttribute.setValue(value);
        newConditionAttribute.setCheckMoment(checkMoment);

        // Return
        return newConditionAttribute;
    }


}
