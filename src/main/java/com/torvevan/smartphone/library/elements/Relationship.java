/*
 * Stores a relationship ID, a group ID, a node ID, a homeegrammID and an order number, all ints
 * starting at 0, with a getter and setter for each. getDeepValueCopy rebuilds the record through
 * those setters.
 */
package com.torvevan.smartphone.library.elements;

/**
 * Links a node or a homeegram to a group.
 */
public class Relationship {

	/* relationshipID       */
	private int relationshipID = 0;
	/* groupID              */
	private int groupID = 0;
	/* nodeID               */
	private int nodeID = 0;
	/* homeegrammID         */
	private int homeegrammID = 0;
	/* order                */
	private int order = 0;

	/* getter and setter methods */

	public int getRelationshipID() {
		return relationshipID;
	}

	public void setRelationshipID(int relationshipID) {
		this.relationshipID = relationshipID;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public int getHomeegrammID() {
		return homeegrammID;
	}

	public void setHomeegrammID(int homeegrammID) {
		this.homeegrammID = homeegrammID;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/* getDeepValueCopy */
	public Relationship getDeepValueCopy(){
		// All five fields are ints, so the copy shares no state; changing order on the copy leaves
		// the original's order as it was.
		Relationship newRelationship = new Relationship();
		newRelationship.setRelationshipID(relationshipID);
		newRelationship.setGroupID(groupID);
		newRelationship.setNodeID(nodeID);
		newRelationship.setHomeegrammID(homeegrammID);
		newRelationship.setOrder(order);

		// Return
		return newRelationship;
	}
}
