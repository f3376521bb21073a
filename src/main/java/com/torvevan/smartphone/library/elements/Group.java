/*
 * Holds a group's id, name, image, state, category, order, added value, owner, services and
 * phonetic name as mutable fields with zero or empty-string defaults. Several accessors carry a
 * Group prefix that the fields lack: getGroupName reads name, getGroupImage reads image,
 * getGroupOrder reads order, getGroupAdded reads added and getGroupOwner reads owner.
 * getDeepValueCopy rebuilds the object through a fresh instance's setters.
 */
package com.torvevan.smartphone.library.elements;

/**
 * Group element
 * 
 *
 */
public class Group {
	private int groupID = 0;
	private String name = "";
	private String image = "";
	private int state = 0;
	private int category = 0;
	private int order = 0;
	private int added = 0;
	private int owner = 0;
	private int services = 0;
	private String phoneticName = "";
	

	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int id) {
		this.groupID = id;
	}
	public String getGroupName() {
		return name;
	}
	public void setGroupName(String name) {
		this.name = name;
	}
	public String getGroupImage() {
		return image;
	}
	public void setGroupImage(String image) {
		this.image = image;
	}
	public int getGroupOrder() {
		return order;
	}
	public void setGroupOrder(int order) {
		this.order = order;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getGroupAdded() {
		return added;
	}
	public void setGroupAdded(int added) {
		this.added = added;
	}
	public int getGroupOwner() {
		return owner;
	}
	public void setGroupOwner(int owner) {
		this.owner = owner;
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
	
	/**
	 * @return Deeply copied object.
	 */
	public Group getDeepValueCopy()
	{
		// All ten fields are passed to the setters of a new Group, five of them through the
		// prefixed setters. A field added to the class needs its own line here, or the copy keeps
		// that field's default.
		Group temp = new Group();
		temp.setGroupAdded(added);
		temp.setGroupID(groupID);
		temp.setGroupImage(image);
		temp.setGroupName(name);
		temp.setState(state);
		temp.setCategory(category);
		temp.setGroupOrder(order);
		temp.setGroupOwner(owner);
		temp.setServices(services);
		temp.setPhoneticName(phoneticName);
		return temp;
	}
	
}
