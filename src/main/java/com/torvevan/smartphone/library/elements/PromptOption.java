/*
 * Holds one option record: an ID, image and name strings, a checked flag, a profile int and a list
 * of homeeIDs strings. The fields have package access, so any class in this package can read and
 * write them without going through the accessors.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class PromptOption {

	int optionID = 0;
	String optionImage = "";
	String optionName = "";
	boolean isOptionChecked = false;
	int optionProfile = 0;
	ArrayList<String> homeeIDs = new ArrayList<String>();
	
	public int getOptionID() {
		return optionID;
	}
	public void setOptionID(int optionID) {
		this.optionID = optionID;
	}
	public String getOptionImage() {
		return optionImage;
	}
	public void setOptionImage(String optionImage) {
		this.optionImage = optionImage;
	}
	public String getOptionName() {
		return optionName;
	}
	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	public boolean isOptionChecked() {
		return isOptionChecked;
	}
	public void setOptionChecked(boolean isOptionChecked) {
		this.isOptionChecked = isOptionChecked;
	}
	public int getOptionProfile() {
		return optionProfile;
	}
	public void setOptionProfile(int optionProfile) {
		this.optionProfile = optionProfile;
	}
	public ArrayList<String> getHomeeIDs() {
		return homeeIDs;
	}
	public void setHomeeIDs(ArrayList<String> homeeIDs) {
		this.homeeIDs = homeeIDs;
	}
	
	/**
	 * Scalars are copied one by one, but the homeeIDs list is passed by reference. The copy and
	 * the original therefore share one list, and changes made through either show in both.
	 */
	public PromptOption getDeepCopyValue(){
		
		PromptOption newPromptOption = new PromptOption();
		newPromptOption.setOptionID(optionID);
		newPromptOption.setOptionImage(optionImage);
		newPromptOption.setOptionName(optionName);
		newPromptOption.setOptionChecked(isOptionChecked);
		newPromptOption.setOptionProfile(optionProfile);
		newPromptOption.setHomeeIDs(homeeIDs);
		
		// Return
		return newPromptOption;
	}
}
