package com.torvevan.smartphone.library.api;

import android.content.Context;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

/**
 * Local copy of the box data: nodes, groups, homeegrams, relationships, users, settings and
 * attribute histories. Websocket messages fill it; the screens read it.
 * Getters hand out deep copies, so a caller can change what it got and send it as an update
 * without touching the stored state. Elements are matched by their IDs. The box's own node
 * (profile 1) is kept apart from the node list and returned by getHomeeNode.
 * Every method is synchronized: the websocket thread writes while the screens read.
 */
public class APILocalData {

	private static APILocalData apiLocalDataRef = null;

	private Node homeeNode = null;
	private ArrayList<Node> nodes = new ArrayList<Node>();
	private ArrayList<Group> groups = new ArrayList<Group>();
	private ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
	private ArrayList<Relationship> relationships = new ArrayList<Relationship>();
	private ArrayList<User> users = new ArrayList<User>();
	private ArrayList<AttributeHistory> attributeHistories = new ArrayList<AttributeHistory>();
	private HomeeSettings homeeSettings = new HomeeSettings();

	private APILocalData() {
	}

	/**
	 * Singleton access; the context is not needed and may be null.
	 */
	public static synchronized APILocalData getAPILocalDataReference(Context context) {
		if (apiLocalDataRef == null) {
			apiLocalDataRef = new APILocalData();
		}
		return apiLocalDataRef;
	}

	/////////////// whole content ///////////////

	/**
	 * Replaces every list and the settings with the content of an "all" message. A part that does
	 * not parse leaves its list empty; settings that do not parse keep the old ones.
	 */
	public synchronized void updateAllLocal(String json) {
		JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

		clearNodesLocal();
		setNodesLocal(jsonObjectBuilder.createNodesFromAll(json));
		clearGroupsLocal();
		setGroupsLocal(jsonObjectBuilder.createGroupsFromAll(json));
		clearHomeegramsLocal();
		setHomeegramsLocal(jsonObjectBuilder.createHomeegramsFromAll(json));
		clearRelationshipsLocal();
		setRelationshipsLocal(jsonObjectBuilder.createRelationshipsFromAll(json));
		clearUsersLocal();
		setUsersLocal(jsonObjectBuilder.createUsersFromAll(json));
		setHomeeSettingsLocal(jsonObjectBuilder.createHomeeSettingFromAll(json));
	}

	/**
	 * Forgets everything, e.g. at logout.
	 */
	public synchronized void deleteContentLocal() {
		homeeNode = null;
		nodes.clear();
		groups.clear();
		homeegrams.clear();
		relationships.clear();
		users.clear();
		attributeHistories.clear();
		homeeSettings = new HomeeSettings();
	}

	/////////////// nodes and attributes ///////////////

	/**
	 * All nodes but the box's own node.
	 */
	public synchronized ArrayList<Node> getNodes() {
		ArrayList<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			result.add(node.getDeepValueCopy());
		}
		return result;
	}

	/**
	 * Nodes that can be switched by a homeegram action: those with an editable attribute.
	 */
	public synchronized ArrayList<Node> getNodesForActions() {
		ArrayList<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			for (Attribute attribute : node.getAttributes()) {
				if (attribute.getEditable() == 1) {
					result.add(node.getDeepValueCopy());
					break;
				}
			}
		}
		return result;
	}

	/**
	 * @return the node, or null if there is none with that ID in the node list
	 */
	public synchronized Node getNode(int nodeID) {
		int index = indexOfNode(nodeID);
		return index < 0 ? null : nodes.get(index).getDeepValueCopy();
	}

	/**
	 * @return the box's own node (profile 1), or null before it arrived
	 */
	public synchronized Node getHomeeNode() {
		return homeeNode == null ? null : homeeNode.getDeepValueCopy();
	}

	/**
	 * Looks in the node list and in the box's own node.
	 * @return the attribute, or null if not found
	 */
	public synchronized Attribute getAttribute(int nodeID, int attributeID) {
		Attribute attribute = findAttribute(nodeID, attributeID);
		return attribute == null ? null : attribute.getDeepValueCopy();
	}

	/**
	 * Nodes linked to the group, in the order of the relationships.
	 */
	public synchronized ArrayList<Node> getAllNodesFromOneGroup(int groupID) {
		ArrayList<Node> result = new ArrayList<Node>();
		for (Relationship relationship : relationships) {
			int index = indexOfNode(relationship.getNodeID());
			if (relationship.getGroupID() == groupID && relationship.getNodeID() != 0 && index >= 0) {
				result.add(nodes.get(index).getDeepValueCopy());
			}
		}
		return result;
	}

	public synchronized void setNodesLocal(ArrayList<Node> newNodes) {
		if (newNodes != null) {
			for (Node node : newNodes) {
				addOrUpdateNodeLocal(node);
			}
		}
	}

	/**
	 * Replaces the node with the same ID or appends it; a profile 1 node becomes the box's own node.
	 */
	public synchronized void addOrUpdateNodeLocal(Node node) {
		if (node == null) {
			return;
		}
		if (node.getProfile() == 1) {
			homeeNode = node.getDeepValueCopy();
			return;
		}
		int index = indexOfNode(node.getNodeID());
		if (index < 0) {
			nodes.add(node.getDeepValueCopy());
		} else {
			nodes.set(index, node.getDeepValueCopy());
		}
	}

	/**
	 * Empties the node list; the box's own node stays.
	 */
	public synchronized void clearNodesLocal() {
		nodes.clear();
	}

	/**
	 * @return 0 if the node was removed, 1 if there was none with its ID
	 */
	public synchronized int removeNodeLocal(Node node) {
		int index = indexOfNode(node.getNodeID());
		if (index < 0) {
			return 1;
		}
		nodes.remove(index);
		return 0;
	}

	/**
	 * Replaces the stored attribute with the same node and attribute ID.
	 */
	public synchronized void updateAttributeLocal(Attribute attribute) {
		if (attribute == null) {
			return;
		}
		Node node = findNode(attribute.getNodeID());
		if (node == null) {
			return;
		}
		ArrayList<Attribute> attributes = node.getAttributes();
		for (int i = 0; i < attributes.size(); i++) {
			if (attributes.get(i).getAttributeID() == attribute.getAttributeID()) {
				attributes.set(i, attribute.getDeepValueCopy());
				return;
			}
		}
	}

	/////////////// attribute history ///////////////

	/**
	 * Replaces the stored history of the same attribute or adds it.
	 */
	public synchronized void addOrUpdateAttributeHistoryLocal(AttributeHistory attributeHistory) {
		AttributeHistory stored = findAttributeHistory(attributeHistory.getNodeID(), attributeHistory.getAttributeID());
		if (stored != null) {
			attributeHistories.remove(stored);
		}
		attributeHistories.add(attributeHistory.getDeepValueCopy());
	}

	/**
	 * Appends one point (last change time, current value, who changed it) to the stored history of
	 * this attribute, if there is one.
	 */
	public synchronized void addOneAttributeChangeToTheAttributeHistory(Attribute attribute) {
		if (attribute == null) {
			return;
		}
		AttributeHistory stored = findAttributeHistory(attribute.getNodeID(), attribute.getAttributeID());
		if (stored != null) {
			AttributeHistoryData data = new AttributeHistoryData();
			data.setTime(attribute.getLastChanged());
			data.setValue(attribute.getCurrentValue());
			data.setChangedBy(attribute.getChangedBy());
			data.setChangedByID(attribute.getChangedByID());
			data.setState(attribute.getState());
			stored.addHistoryDataItem(data);
		}
	}

	/////////////// groups ///////////////

	public synchronized ArrayList<Group> getGroups() {
		ArrayList<Group> result = new ArrayList<Group>();
		for (Group group : groups) {
			result.add(group.getDeepValueCopy());
		}
		return result;
	}

	/**
	 * @return the group, or null if there is none with that ID
	 */
	public synchronized Group getGroup(int groupID) {
		int index = indexOfGroup(groupID);
		return index < 0 ? null : groups.get(index).getDeepValueCopy();
	}

	/**
	 * Groups the node is linked to, in the order of the relationships.
	 */
	public synchronized ArrayList<Group> getAllGroupsInWichThisNodeIs(int nodeID) {
		ArrayList<Group> result = new ArrayList<Group>();
		for (Relationship relationship : relationships) {
			int index = indexOfGroup(relationship.getGroupID());
			if (relationship.getNodeID() == nodeID && index >= 0) {
				result.add(groups.get(index).getDeepValueCopy());
			}
		}
		return result;
	}

	public synchronized void setGroupsLocal(ArrayList<Group> newGroups) {
		if (newGroups != null) {
			for (Group group : newGroups) {
				addOrUpdateGroupLocal(group);
			}
		}
	}

	/**
	 * Replaces the group with the same ID; a new group is appended last.
	 */
	public synchronized void addOrUpdateGroupLocal(Group group) {
		if (group == null) {
			return;
		}
		int index = indexOfGroup(group.getGroupID());
		if (index < 0) {
			groups.add(group.getDeepValueCopy());
		} else {
			groups.set(index, group.getDeepValueCopy());
		}
	}

	public synchronized void clearGroupsLocal() {
		groups.clear();
	}

	/**
	 * @return 0 if the group was removed, 1 if there was none with its ID
	 */
	public synchronized int removeGroupLocal(Group group) {
		int index = indexOfGroup(group.getGroupID());
		if (index < 0) {
			return 1;
		}
		groups.remove(index);
		return 0;
	}

	/////////////// homeegrams ///////////////

	public synchronized ArrayList<Homeegram> getHomeegrams() {
		ArrayList<Homeegram> result = new ArrayList<Homeegram>();
		for (Homeegram homeegram : homeegrams) {
			result.add(homeegram.getDeepValueCopy());
		}
		return result;
	}

	/**
	 * @return the homeegram, or null if there is none with that ID
	 */
	public synchronized Homeegram getHomeegram(int homeegramID) {
		int index = indexOfHomeegram(homeegramID);
		return index < 0 ? null : homeegrams.get(index).getDeepValueCopy();
	}

	public synchronized void setHomeegramsLocal(ArrayList<Homeegram> newHomeegrams) {
		if (newHomeegrams != null) {
			for (Homeegram homeegram : newHomeegrams) {
				addOrUpdateHomeegramLocal(homeegram);
			}
		}
	}

	/**
	 * Replaces the homeegram with the same ID; a new homeegram is appended last.
	 */
	public synchronized void addOrUpdateHomeegramLocal(Homeegram homeegram) {
		if (homeegram == null) {
			return;
		}
		int index = indexOfHomeegram(homeegram.getHomeegramID());
		if (index < 0) {
			homeegrams.add(homeegram.getDeepValueCopy());
		} else {
			homeegrams.set(index, homeegram.getDeepValueCopy());
		}
	}

	public synchronized void clearHomeegramsLocal() {
		homeegrams.clear();
	}

	/**
	 * @return 0 if the homeegram was removed, 1 if there was none with its ID
	 */
	public synchronized int removeHomeegramLocal(Homeegram homeegram) {
		int index = indexOfHomeegram(homeegram.getHomeegramID());
		if (index < 0) {
			return 1;
		}
		homeegrams.remove(index);
		return 0;
	}

	/////////////// relationships ///////////////

	public synchronized ArrayList<Relationship> getRelationships() {
		ArrayList<Relationship> result = new ArrayList<Relationship>();
		for (Relationship relationship : relationships) {
			result.add(relationship.getDeepValueCopy());
		}
		return result;
	}

	/**
	 * @return the relationship, or null if there is none with that ID
	 */
	public synchronized Relationship getRelationship(int relationshipID) {
		int index = indexOfRelationship(relationshipID);
		return index < 0 ? null : relationships.get(index).getDeepValueCopy();
	}

	public synchronized ArrayList<Relationship> getAllRelationshipsFromThisGroup(int groupID) {
		ArrayList<Relationship> result = new ArrayList<Relationship>();
		for (Relationship relationship : relationships) {
			if (relationship.getGroupID() == groupID) {
				result.add(relationship.getDeepValueCopy());
			}
		}
		return result;
	}

	/**
	 * Relationships of the node to groups, leaving out those that link a homeegram.
	 */
	public synchronized ArrayList<Relationship> getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(int nodeID) {
		ArrayList<Relationship> result = new ArrayList<Relationship>();
		for (Relationship relationship : relationships) {
			if (relationship.getNodeID() == nodeID && relationship.getHomeegrammID() == 0) {
				result.add(relationship.getDeepValueCopy());
			}
		}
		return result;
	}

	public synchronized void setRelationshipsLocal(ArrayList<Relationship> newRelationships) {
		if (newRelationships != null) {
			for (Relationship relationship : newRelationships) {
				addOrUpdateRelationshipLocal(relationship);
			}
		}
	}

	public synchronized void addOrUpdateRelationshipLocal(Relationship relationship) {
		if (relationship == null) {
			return;
		}
		int index = indexOfRelationship(relationship.getRelationshipID());
		if (index < 0) {
			relationships.add(relationship.getDeepValueCopy());
		} else {
			relationships.set(index, relationship.getDeepValueCopy());
		}
	}

	public synchronized void clearRelationshipsLocal() {
		relationships.clear();
	}

	/**
	 * @return 0 if the relationship was removed, 1 if there was none with its ID
	 */
	public synchronized int removeRelationshipLocal(Relationship relationship) {
		int index = indexOfRelationship(relationship.getRelationshipID());
		if (index < 0) {
			return 1;
		}
		relationships.remove(index);
		return 0;
	}

	/////////////// users ///////////////

	public synchronized ArrayList<User> getUsers() {
		ArrayList<User> result = new ArrayList<User>();
		for (User user : users) {
			result.add(user.getDeepValueCopy());
		}
		return result;
	}

	/**
	 * @return the user, or null if there is none with that ID
	 */
	public synchronized User getUser(int userID) {
		int index = indexOfUser(userID);
		return index < 0 ? null : users.get(index).getDeepValueCopy();
	}

	public synchronized void setUsersLocal(ArrayList<User> newUsers) {
		if (newUsers != null) {
			for (User user : newUsers) {
				addOrUpdateUserLocal(user);
			}
		}
	}

	public synchronized void addOrUpdateUserLocal(User user) {
		if (user == null) {
			return;
		}
		int index = indexOfUser(user.getUserID());
		if (index < 0) {
			users.add(user.getDeepValueCopy());
		} else {
			users.set(index, user.getDeepValueCopy());
		}
	}

	public synchronized void clearUsersLocal() {
		users.clear();
	}

	/////////////// settings ///////////////

	/**
	 * Never null: empty settings until the box sent them.
	 */
	public synchronized HomeeSettings getHomeeSettings() {
		return homeeSettings.getDeepValueCopy();
	}

	/**
	 * A null (settings that did not parse) keeps the old settings.
	 */
	public synchronized void setHomeeSettingsLocal(HomeeSettings newHomeeSettings) {
		if (newHomeeSettings != null) {
			homeeSettings = newHomeeSettings.getDeepValueCopy();
		}
	}

	/////////////// private helpers ///////////////

	private int indexOfNode(int nodeID) {
		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i).getNodeID() == nodeID) {
				return i;
			}
		}
		return -1;
	}

	// The stored node itself (not a copy), from the node list or the box's own node.
	private Node findNode(int nodeID) {
		int index = indexOfNode(nodeID);
		if (index >= 0) {
			return nodes.get(index);
		}
		if (homeeNode != null && homeeNode.getNodeID() == nodeID) {
			return homeeNode;
		}
		return null;
	}

	private Attribute findAttribute(int nodeID, int attributeID) {
		Node node = findNode(nodeID);
		if (node != null) {
			for (Attribute attribute : node.getAttributes()) {
				if (attribute.getAttributeID() == attributeID) {
					return attribute;
				}
			}
		}
		return null;
	}

	private AttributeHistory findAttributeHistory(int nodeID, int attributeID) {
		for (AttributeHistory attributeHistory : attributeHistories) {
			if (attributeHistory.getNodeID() == nodeID && attributeHistory.getAttributeID() == attributeID) {
				return attributeHistory;
			}
		}
		return null;
	}

	private int indexOfGroup(int groupID) {
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getGroupID() == groupID) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfHomeegram(int homeegramID) {
		for (int i = 0; i < homeegrams.size(); i++) {
			if (homeegrams.get(i).getHomeegramID() == homeegramID) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfRelationship(int relationshipID) {
		for (int i = 0; i < relationships.size(); i++) {
			if (relationships.get(i).getRelationshipID() == relationshipID) {
				return i;
			}
		}
		return -1;
	}

	private int indexOfUser(int userID) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getUserID() == userID) {
				return i;
			}
		}
		return -1;
	}
}
