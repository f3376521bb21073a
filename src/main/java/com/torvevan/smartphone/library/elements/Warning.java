package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * Data holder for one warning. Strings start as "" and ints as 0, and all five lists start empty.
 * A new Warning and its copy therefore hold no null unless a setter was given null.
 */
public class Warning {
	private int code = 0;
	private String message = "";
	private String description = "";
	private int role = 0;
	private int protocol = 0;
	private int since = 0;
	private ArrayList<Node> nodes = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> idsNames = new ArrayList<>();
	private ArrayList<HomeeSettings> homeeSettings = new ArrayList<>();
	private ArrayList<Integer> failedConditions = new ArrayList<>();
	private String releaseNotes = "";
	private int cubeType = 0;
	private int progress = 0;
	private int nodeID = 0;
	private int status = 0;
	private String reason = "";
	private String url = "";

    /**
     * Returns the idsNames
     * @return
     */
    public ArrayList<String> getIdsNames() {
        // Returns the stored list itself, not a copy. Changes made through it affect this warning.
        // The other list getters behave the same way.
        return idsNames;
    }

    /**
     * Sets the idsNames
     * @param idsNames
     */
    public void setIdsNames(ArrayList<String> idsNames) {
        // Stores the given list by reference. If any list field is set to null, getDeepValueCopy
        // throws NullPointerException when it loops over that field.
        this.idsNames = idsNames;
    }

    /**
     * Returns the url
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the code
     *
     * @return
     */
    public int getCode() {
        return code;
    }

    /**
     * Sets the code
     *
     * @param code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the message
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the message
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns role
     *
     * @return
     */
    public int getRole() {
        return role;
    }

    /**
     * Sets the role
     *
     * @param role
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns the description
     *
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description
     *
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the protocol
     *
     * @return
     */
    public int getProtocol() {
        return protocol;
    }

    /**
     * Sets the protocol
     *
     * @param protocol
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns the since
     *
     * @return
     */
    public int getSince() {
        return since;
    }

    /**
     * Sets the since
     *
     * @param since
     */
    public void setSince(int since) {
        this.since = since;
    }

    /**
     * Returns the list of nodes
     *
     * @return
     */
    public ArrayList<Node> getNodes() {
        return nodes;
    }

    /**
     * Sets the list of nodes
     *
     * @param nodes
     */
    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }

    /**
     * Returns the list of ids
     *
     * @return
     */
    public ArrayList<String> getIds() {
        return ids;
    }

    /**
     * Sets the list of ids
     *
     * @param ids
     */
    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    /**
     * Returns the failed conditions
     *
     * @return
     */
    public ArrayList<Integer> getFailedConditions() {
        return failedConditions;
    }

    /**
     * Sets the failed conditions
     *
     * @param failedConditions
     */
    public void setFailedConditions(ArrayList<Integer> failedConditions) {
        this.failedConditions = failedConditions;
    }

    /**
     * Returns homee settings
     *
     * @return
     */
    public ArrayList<HomeeSettings> getHomeeSettings() {
        return homeeSettings;
    }

    /**
     * Sets homee setttings
     *
     * @param homeeSettings
     */
    public void setHomeeSettings(ArrayList<HomeeSettings> homeeSettings) {
        this.homeeSettings = homeeSettings;
    }

    /**
     * Returns release notes
     *
     * @return
     */
    public String getReleaseNotes() {
        return releaseNotes;
    }

    /**
     * Sets the release notes
     *
     * @param releaseNotes
     */
    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    /**
     * Returns cube type
     *
     * @return
     */
    public int getCubeType() {
        return cubeType;
    }

    /**
     * Sets the cube type
     *
     * @param cubeType
     */
    public void setCubeType(int cubeType) {
        this.cubeType = cubeType;
    }

    /**
     * Returns the progress
     *
     * @return
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the node ID
     *
     * @return
     */
    public int getNodeID() {
        return nodeID;
    }

    /**
     * Sets the node id
     *
     * @param nodeID
     */
    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    /**
     * Returns the status
     *
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the reason
     *
     * @return
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the reason
     *
     * @param reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns a warning value copy
     *
     * @return warning value copy
     */
    public Warning getDeepValueCopy()
    {
        // Builds an independent Warning with all 18 fields copied. A field added to the class must
        // also be set here, or the copy keeps its default. Every list in the copy is a fresh
        // ArrayList, so adding or removing elements on the copy never touches this warning.
        Warning temp_warning = new Warning();
		temp_warning.setCode(code);
        temp_warning.setDescription(description);
        temp_warning.setMessage(message);

        ArrayList<HomeeSettings> temp_homee_settings = new ArrayList<>();

        // HomeeSettings entries are copied through their own getDeepValueCopy, not shared. A null
        // entry throws NullPointerException here.
        for(HomeeSettings homee_setting: homeeSettings)
        {
            temp_homee_settings.add(homee_setting.getDeepValueCopy());
        }

        temp_warning.setHomeeSettings(temp_homee_settings);

        // Strings are immutable, so copying the references one element at a time is enough. Order
        // is kept in both ids and idsNames, so any pairing by position between the two lists holds
        // in the copy. Null entries are copied as null.
        ArrayList<String> temp_ids = new ArrayList<>();

        for(String id: ids)
        {
            temp_ids.add(id);
        }

        temp_warning.setIds(temp_ids);

        ArrayList<String> temp_unit = new ArrayList<>();

        for(String unit: idsNames)
        {
            temp_unit.add(unit);
        }

        temp_warning.setIdsNames(temp_unit);

        ArrayList<Node> temp_nodes = new ArrayList<>();

        // Nodes are copied the same way as the settings above, one getDeepValueCopy per entry. A
        // null entry in nodes throws NullPointerException.
        for(Node node: nodes)
        {
            temp_nodes.add(node.getDeepValueCopy());
        }

        temp_warning.setNodes(temp_nodes);

        // Integer values are immutable, so a plain element copy suffices. Null entries are copied
        // as null without failing.
        ArrayList<Integer> temp_failed_conditions = new ArrayList<>();

        for(Integer condition: failedConditions)
        {
            temp_failed_conditions.add(condition);
        }

        temp_warning.setFailedConditions(temp_failed_conditions);
        // The remaining scalar fields are plain assignments, so the order of these calls is free.
        temp_warning.setReleaseNotes(releaseNotes);
        temp_warning.setSince(since);
        temp_warning.setProtocol(protocol);
        temp_warning.setRole(role);
        temp_warning.setCubeType(cubeType);
        temp_warning.setProgress(progress);
        temp_warning.setNodeID(nodeID);
        temp_warning.setStatus(status);
        temp_warning.setReason(reason);
        temp_warning.setUrl(url);

        return temp_warning;
    }
}
