/*
 * Models a node as a set of int and String properties plus two lists: the attributes belonging to
 * it and the IDs of denied users. Everything is set through plain setters with no checks. The list
 * getters and setters hand over the live list objects, so outside code that keeps a list can
 * change the node. getDeepValueCopy detaches a copy by copying each scalar field, building a new
 * attribute list from each Attribute's own getDeepValueCopy, and building a new list of the same
 * denied user IDs.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Node {
	/* nodeID               */
	private int nodeID = 0;
	/* name                 */
	private String name = "";
	/* profile              */
	private int profile = 0;
	/* image                */
	private String image = "";
	/* favorite             */
	private int favorite = 0;
	/* order                */
	private int order = 0;
	/* protocol             */
	private int protocol = 0;
	/* history              */
	private int history = 0;
	/* routing              */
	private int routing = 0;
	/* state                */
	private int state = 0;
	/* stateChanged         */
	private int stateChanged = 0;
	/* added                */
	private int added = 0;
	/* owner                */
	private int owner = 0;
	/* cubeType          */
	private int cubeType = 0;
	/* note          */
	private String note = "";
	private int services = 0;
	private String phoneticName = "";

	/* attributes           */
	private ArrayList<Attribute> attributes = new ArrayList<Attribute>();
	/**
	 * Starts as an empty list, but setDeniedUserIds accepts any list reference, including null,
	 * which getDeepValueCopy would then fail to iterate.
	 */
	private ArrayList< Integer > denied_user_ids = new ArrayList< Integer >();

	/* getter and setter methods */

	public int getNodeID() {
		return nodeID;
	}
	/** <!-- setNodeID() -->
	 * setter function of instance node
 	* @param nodeID The input nodeID
 	*/
	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public String getName() {
		return name;
	}
	/** <!-- setName() -->
	 * setter function of instance name
	 *
	 * @param name The input name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getProfile() {
		return profile;
	}

	public void setProfile(int profile) {
		this.profile = profile;
	}

	public String getImage() {
		return image;
	}
	/** <!-- setImage() -->
	 * setter function of instance image
	 *
	 * @param image The input image
	 */
	public void setImage(String image) {
		this.image = image;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getCubeType() {
		return cubeType;
	}

	public void setCubeType(int cubeType) {
		this.cubeType = cubeType;
	}

	public int getHistory() {
		return history;
	}
	/** <!-- setHistory() -->
	 * setter function of instance history
	 *
	 * @param history The input history
	 */
	public void setHistory(int history) {
		this.history = history;
	}

	public int getRouting() {
		return routing;
	}

	public void setRouting(int routing) {
		this.routing = routing;
	}

	/**
	 * The Status accessors read and write the field named state, and the StatusChanged pair below
	 * uses stateChanged, so search for both names when changing them.
	 */
	public int getStatus() {
		return state;
	}

	public void setStatus(int state) {
		this.state = state;
	}

	public int getStatusChanged() {
		return stateChanged;
	}

	public void setStatusChanged(int stateChanged) {
		this.stateChanged = stateChanged;
	}

	public int getAdded() {
		return added;
	}

	public void setAdded(int added) {
		this.added = added;
	}

	/**
	 * Returns the node's own list, not a copy, so adding or removing entries through it changes
	 * this node.
	 */
	public ArrayList<Attribute> getAttributes() {
		return attributes;
	}

	/**
	 * Stores the given reference directly, so the caller and this node then share one list.
	 */
	public void setAttributes(ArrayList<Attribute> attributes) {
		this.attributes = attributes;
	}

	public int getOwner() {
		return owner;
	}
	/** <!-- setOwner() -->
	 * setter function of instance owner
	 *
	 * @param owner The input owner
	 */
	public void setOwner(int owner) {
		this.owner = owner;
	}

	public ArrayList< Integer > getDeniedUserIds() {
		return denied_user_ids;
	}

	public void setDeniedUserIds(ArrayList< Integer > denied_user_ids) {
		this.denied_user_ids = denied_user_ids;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getServices() {
		return services;
	}

	public void setServices(int services) {
		this.services = services;
	}

	public String getPhoneticName() {
		return phoneticName;
	}

	public void setPhoneticName(String phoneticName) {
		this.phoneticName = phoneticName;
	}

	/* getDeepValueCopy */
	public Node getDeepValueCopy(){
		// Every scalar field is copied through its setter. A field added to the class but left out
		// here keeps its default in the copy.
		Node newNode = new Node();
		newNode.setAdded(added);
		newNode.setFavorite(favorite);
		newNode.setImage(image);
		newNode.setName(name);
		newNode.setNodeID(nodeID);
		newNode.setOrder(order);
		newNode.setOwner(owner);
		newNode.setProfile(profile);
		newNode.setProtocol(protocol);
		newNode.setCubeType(cubeType);
		newNode.setHistory(history);
		newNode.setRouting(routing);
		newNode.setStatus(state);
		newNode.setStatusChanged(stateChanged);
		newNode.setNote(note);
		newNode.setServices(services);
		newNode.setPhoneticName(phoneticName);

		// The new list is filled with per-element copies, so neither the list nor the Attribute
		// objects are shared. A null element would throw NullPointerException at its
		// getDeepValueCopy call.
		ArrayList< Attribute > newAttributes = new ArrayList< Attribute >();
		for( Attribute attribute : attributes ) {
			newAttributes.add( attribute.getDeepValueCopy() );
		}
		newNode.setAttributes( newAttributes );

		// Integer objects are immutable, so copying their references into a new list is enough to
		// detach the copy; only the list itself has to be new.
		ArrayList< Integer > newDeniedUserIds = new ArrayList< Integer >();
		for ( Integer deniedUserId : denied_user_ids )
			newDeniedUserIds.add( deniedUserId );
		newNode.setDeniedUserIds( newDeniedUserIds );

		// Return
		return newNode;
	}
}
