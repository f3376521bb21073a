package com.torvevan.smartphone.library.elements;

/**
 * One element of a prompt: its type, name and value as text.
 */
public class PromptElement {

	private int type = 0;
	private String name = "";
	private String value = "";

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Named getDeepCopyValue, like PromptOption.
	 */
	public PromptElement getDeepCopyValue(){
		PromptElement newPromptElement = new PromptElement();
		newPromptElement.setType(type);
		newPromptElement.setName(name);
		newPromptElement.setValue(value);

		// Return
		return newPromptElement;
	}
}
