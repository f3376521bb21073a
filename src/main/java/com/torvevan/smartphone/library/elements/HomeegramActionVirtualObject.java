/*
 * Wraps one Homeegram action together with two IDs and a text, using six slots, one per action
 * type, that start as null. Callers fill whichever slots they need through the setters; nothing in
 * the class limits how many are set at once. getDeepValueCopy copies the IDs and text and asks
 * each filled slot for its own copy, leaving empty slots null.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionVirtualObject {
	
	/**
	 * Both IDs start at 0 and are copied unchanged by getDeepValueCopy.
	 */
	private int homeegramActionID;
	private int virtualHomeegramActionID;
	/**
	 * Empty text by default rather than null; the copy shares the same string reference.
	 */
	private String actionText;
	
	/**
	 * A null slot means that action type is absent. The getters return that null as is, so callers
	 * must check before use.
	 */
	private HomeegramActionAttribute homeegramActionAttribute;
	private HomeegramActionNotification homeegramActionNotification;
	private HomeegramActionTTS homeegramActionTTS;
	private HomeegramActionWebhook homeegramActionWebhook;
	private HomeegramActionGroup homeegramActionGroup;
	private HomeegramActionHomeegram homeegramActionHomeegram;
	
	public HomeegramActionVirtualObject() {
		homeegramActionID = 0;
		virtualHomeegramActionID = 0;
		actionText = "";
				
		homeegramActionAttribute = null;
		homeegramActionNotification = null;
		homeegramActionTTS = null;
		homeegramActionWebhook = null;
		homeegramActionGroup = null;
		homeegramActionHomeegram = null;
	}
	
	public int getHomeegramActionID() {
		return homeegramActionID;
	}
	public void setHomeegramActionID(int homeegramActionID) {
		this.homeegramActionID = homeegramActionID;
	}
	public HomeegramActionAttribute getHomeegramActionAttribute() {
		return homeegramActionAttribute;
	}
	/**
	 * Stores the caller's object itself, so later edits to it show through this wrapper; use
	 * getDeepValueCopy for an independent one.
	 */
	public void setHomeegramActionAttribute(
			HomeegramActionAttribute homeegramActionAttribute) {
		this.homeegramActionAttribute = homeegramActionAttribute;
	}

	public HomeegramActionWebhook getHomeegramActionWebhook() {
		return homeegramActionWebhook;
	}
	public void setHomeegramActionWebhook(
			HomeegramActionWebhook homeegramActionWebhook) {
		this.homeegramActionWebhook = homeegramActionWebhook;
	}
	public HomeegramActionGroup getHomeegramActionGroup() {
		return homeegramActionGroup;
	}
	public void setHomeegramActionGroup(HomeegramActionGroup homeegramActionGroup) {
		this.homeegramActionGroup = homeegramActionGroup;
	}
	public HomeegramActionNotification getHomeegramActionNotification() {
		return homeegramActionNotification;
	}
	public void setHomeegramActionNotification(
			HomeegramActionNotification homeegramActionNotification) {
		this.homeegramActionNotification = homeegramActionNotification;
	}
	public HomeegramActionTTS getHomeegramActionTTS() {
		return homeegramActionTTS;
	}
	public void setHomeegramActionTTS(HomeegramActionTTS homeegramActionTTS) {
		this.homeegramActionTTS = homeegramActionTTS;
	}
	public HomeegramActionHomeegram getHomeegramActionHomeegram() {
		return homeegramActionHomeegram;
	}
	public void setHomeegramActionHomeegram(
			HomeegramActionHomeegram homeegramActionHomeegram) {
		this.homeegramActionHomeegram = homeegramActionHomeegram;
	}

	public int getVirtualHomeegramActionID() {
		return virtualHomeegramActionID;
	}

	public void setVirtualHomeegramActionID(int virtualHomeegramActionID) {
		this.virtualHomeegramActionID = virtualHomeegramActionID;
	}

	public String getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}
	
    /**
     * For example, with only the webhook slot set, the copy gets a new webhook from that object's
     * getDeepValueCopy, and the other five slots stay null.
     */
    public HomeegramActionVirtualObject getDeepValueCopy() {
        HomeegramActionVirtualObject h = new HomeegramActionVirtualObject();

        h.setHomeegramActionID(this.homeegramActionID);
        h.setVirtualHomeegramActionID(this.virtualHomeegramActionID);
        h.setActionText(actionText);

        // Each slot is checked first because calling getDeepValueCopy on a null would throw. A
        // skipped slot stays null because the new object's constructor set it so.
        if(this.homeegramActionAttribute != null) {
        	h.setHomeegramActionAttribute(homeegramActionAttribute.getDeepValueCopy());
        }

        if(this.homeegramActionNotification != null) {
        	h.setHomeegramActionNotification(homeegramActionNotification.getDeepValueCopy());
        }
        
        if(this.homeegramActionTTS != null) {
        	h.setHomeegramActionTTS(homeegramActionTTS.getDeepValueCopy());
        }
        
        if(this.homeegramActionWebhook != null) {
        	h.setHomeegramActionWebhook(homeegramActionWebhook.getDeepValueCopy());
        }
        
        if(this.homeegramActionGroup != null) {
        	h.setHomeegramActionGroup(homeegramActionGroup.getDeepValueCopy());
        }
        
        if(this.homeegramActionHomeegram != null) {
        	h.setHomeegramActionHomeegram(homeegramActionHomeegram.getDeepValueCopy());
        }
        
        return h;
    }
	
	
	

}
