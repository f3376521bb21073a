package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * Plain data holder for one user. Every String field starts as "" and every int as 0, so a new
 * User never returns null unless a setter was given null. The notification settings are twelve
 * separate ints, one for each pair of category (cube, warning, node, update) and channel (push,
 * email, sms).
 */
public class User {
	private int userID = 0;
	private String username = "";
	private String forename = "";
	private String surname = "";
	private String image = "";
    private String homeeName = "";
    private String homeeImage = "";
	private int role = 0;
	private int type = 0;
	private String email = "";
	private String phone = "";
	private int access = 0;
	private int added = 0;
	private int cubePushNotifications = 0;
	private int warningPushNotifications = 0;
	private int nodePushNotifications = 0;
	private int updatePushNotifications = 0;
	private int cubeEmailNotifications = 0;
	private int warningEmailNotifications = 0;
	private int nodeEmailNotifications = 0;
	private int updateEmailNotifications = 0;
	private int cubeSmsNotifications = 0;
	private int warningSmsNotifications = 0;
	private int nodeSmsNotifications = 0;
	private int updateSmsNotifications = 0;
	
	/**
	 * Starts as an empty list, so looping over the devices of a new User runs zero times instead
	 * of failing.
	 */
	ArrayList<Device> devices = new ArrayList<>();

    /**
     * Returns the userID
     *
     * @return
     */
    public int getUserID() {
        return userID;
    }

    /**
     * Sets the user id
     *
     * @param userID
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Returns username
     *
     * @return
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets username
     *
     * @param username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns forename
     *
     * @return
     */
    public String getForename() {
        return forename;
    }

    /**
     * Sets forename
     *
     * @param forename
     */
    public void setForename(String forename) {
        this.forename = forename;
    }

    /**
     * Returns surname
     *
     * @return
     */
    public String getSurname() {
        return surname;
    }

    /**
     * Sets surname
     *
     * @param surname
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * Returns image name
     *
     * @return
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets image
     *
     * @param image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns homee image location
     *
     * @return
     */
    public String getHomeeImage() {
        return homeeImage;
    }

    /**
     * Sets homee image location
     *
     * @param homeeImage
     */
    public void setHomeeImage(String homeeImage) {
        this.homeeImage = homeeImage;
    }

    /**
     * Returns homee name
     *
     * @return
     */
    public String getHomeeName() {
        return homeeName;
    }

    /**
     * Sets homee name
     *
     * @param homeeName
     */
    public void setHomeeName(String homeeName) {
        this.homeeName = homeeName;
    }

    /**
     * Returns user role
     *
     * @return
     */
    public int getRole() {
        return role;
    }

    /**
     * Sets the user role
     *
     * @param role
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns user type
     *
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the user type
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns email address
     *
     * @return
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the user email address
     *
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns user phone number
     *
     * @return
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the user phone number
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the user access level
     *
     * @return
     */
    public int getAccess() {
        return access;
    }

    /**
     * Sets the access level
     *
     * @param access
     */
    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * Returns the "added" value
     *
     * @return
     */
    public int getAdded() {
        return added;
    }

    /**
     * Sets the "added" value
     *
     * @param added
     */
    public void setAdded(int added) {
        this.added = added;
    }

    /**
     * Returns the cube push notifications
     *
     * @return
     */
    public int getCubePushNotifications() {
        return cubePushNotifications;
    }

    /**
     * Sets the cube push notifications
     *
     * @param cubePushNotifications
     */
    public void setCubePushNotifications(int cubePushNotifications) {
        this.cubePushNotifications = cubePushNotifications;
    }

    /**
     * Returns the warning push notifications
     *
     * @return
     */
    public int getWarningPushNotifications() {
        return warningPushNotifications;
    }

    /**
     * Sets the warning push notifications
     *
     * @param warningPushNotifications
     */
    public void setWarningPushNotifications(int warningPushNotifications) {
        this.warningPushNotifications = warningPushNotifications;
    }

    /**
     * Returns the node push notifications
     *
     * @return
     */
    public int getNodePushNotifications() {
        return nodePushNotifications;
    }

    /**
     * Sets the node push notifications
     *
     * @param nodePushNotifications
     */
    public void setNodePushNotifications(int nodePushNotifications) {
        this.nodePushNotifications = nodePushNotifications;
    }

    /**
     * Returns the update push notifications
     *
     * @return
     */
    public int getUpdatePushNotifications() {
        return updatePushNotifications;
    }

    /**
     * Sets the update push notifications
     *
     * @param updatePushNotifications
     */
    public void setUpdatePushNotifications(int updatePushNotifications) {
        this.updatePushNotifications = updatePushNotifications;
    }

    /**
     * Returns the cube email notifications
     *
     * @return
     */
    public int getCubeEmailNotifications() {
        return cubeEmailNotifications;
    }

    /**
     * Sets the cube email notifications
     *
     * @param cubeEmailNotifications
     */
    public void setCubeEmailNotifications(int cubeEmailNotifications) {
        this.cubeEmailNotifications = cubeEmailNotifications;
    }

    /**
     * Returns the warning email notifications
     *
     * @return
     */
    public int getWarningEmailNotifications() {
        return warningEmailNotifications;
    }

    /**
     * Sets the warning email notifications
     *
     * @param warningEmailNotifications
     */
    public void setWarningEmailNotifications(int warningEmailNotifications) {
        this.warningEmailNotifications = warningEmailNotifications;
    }

    /**
     * Returns the node email notifications
     *
     * @return
     */
    public int getNodeEmailNotifications() {
        return nodeEmailNotifications;
    }

    /**
     * Sets the node email notifications
     *
     * @param nodeEmailNotifications
     */
    public void setNodeEmailNotifications(int nodeEmailNotifications) {
        this.nodeEmailNotifications = nodeEmailNotifications;
    }

    /**
     * Returns the update email notifications
     *
     * @return
     */
    public int getUpdateEmailNotifications() {
        return updateEmailNotifications;
    }

    /**
     * Sets the update email notifications
     *
     * @param updateEmailNotifications
     */
    public void setUpdateEmailNotifications(int updateEmailNotifications) {
        this.updateEmailNotifications = updateEmailNotifications;
    }

    /**
     * Returns cube sms notifications
     *
     * @return
     */
    public int getCubeSmsNotifications() {
        return cubeSmsNotifications;
    }

    /**
     * Sets the cube sms notifications
     *
     * @param cubeSmsNotifications
     */
    public void setCubeSmsNotifications(int cubeSmsNotifications) {
        this.cubeSmsNotifications = cubeSmsNotifications;
    }

    /**
     * Returns the warning sms notifications
     *
     * @return
     */
    public int getWarningSmsNotifications() {
        return warningSmsNotifications;
    }

    /**
     * Sets the warning sms notifications
     *
     * @param warningSmsNotifications
     */
    public void setWarningSmsNotifications(int warningSmsNotifications) {
        this.warningSmsNotifications = warningSmsNotifications;
    }

    /**
     * Returns the node sms notifications
     *
     * @return
     */
    public int getNodeSmsNotifications() {
        return nodeSmsNotifications;
    }

    /**
     * Sets the node sms notifications
     *
     * @param nodeSmsNotifications
     */
    public void setNodeSmsNotifications(int nodeSmsNotifications) {
        this.nodeSmsNotifications = nodeSmsNotifications;
    }

    /**
     * Returns the update sms notifications
     * @return
     */
    public int getUpdateSmsNotifications() {
        return updateSmsNotifications;
    }

    /**
     * Sets the updates sms notifications
     *
     * @param updateSmsNotifications
     */
    public void setUpdateSmsNotifications(int updateSmsNotifications) {
        this.updateSmsNotifications = updateSmsNotifications;
    }

    /**
     * Returns the list of devices
     *
     * @return
     */
    public ArrayList<Device> getDevices() {
        // Returns the stored list itself, not a copy. Adding or removing devices through the
        // returned list changes this user. Use getDeepValueCopy when an independent snapshot is
        // needed.
        return devices;
    }

    /**
     * Sets the devices
     *
     * @param devices
     */
    public void setDevices(ArrayList<Device> devices) {
        // Stores the given list by reference, so later changes the caller makes to it show up in
        // this user. If devices is set to null, getDeepValueCopy throws NullPointerException when
        // it loops over the list.
        this.devices = devices;
    }

    /**
     * Returns a user value copy
     *
     * @return user value copy
     */
    public User getDeepValueCopy()
    {
        // Copies all 25 scalar fields one by one. A field added to User must also be set here, or
        // the copy silently keeps its default "" or 0. Sharing the String values is enough because
        // Java strings are immutable. The setters are plain assignments, so the order of these
        // calls does not matter.
        User temp_user = new User();
        temp_user.setAdded(added);
        temp_user.setCubeEmailNotifications(cubeEmailNotifications);
        temp_user.setCubePushNotifications(cubePushNotifications);
        temp_user.setCubeSmsNotifications(cubeSmsNotifications);
        temp_user.setEmail(email);
        temp_user.setForename(forename);
        temp_user.setImage(image);
        temp_user.setNodeEmailNotifications(nodeEmailNotifications);
        temp_user.setNodePushNotifications(nodePushNotifications);
        temp_user.setNodeSmsNotifications(nodeSmsNotifications);
        temp_user.setPhone(phone);
        temp_user.setAccess(access);
        temp_user.setRole(role);
        temp_user.setSurname(surname);
        temp_user.setUpdateEmailNotifications(updateEmailNotifications);
        temp_user.setUpdatePushNotifications(updatePushNotifications);
        temp_user.setUpdateSmsNotifications(updateSmsNotifications);
        temp_user.setUserID(userID);
        temp_user.setUsername(username);
        temp_user.setWarningEmailNotifications(warningEmailNotifications);
        temp_user.setWarningPushNotifications(warningPushNotifications);
        temp_user.setWarningSmsNotifications(warningSmsNotifications);
        temp_user.setType(type);
        temp_user.setHomeeImage(homeeImage);
        temp_user.setHomeeName(homeeName);

        // The copy gets a list of its own, so adding or removing devices on either user leaves the
        // other one unchanged.
        ArrayList<Device>temp_devices = new ArrayList<>();

        for(Device device: devices)
        {
            // Each device is copied through its own getDeepValueCopy instead of being shared. The
            // list order is kept. A null entry in devices throws NullPointerException here.
            temp_devices.add(device.getDeepValueCopy());
        }

        temp_user.setDevices(temp_devices);

        return temp_user;
    }
}
