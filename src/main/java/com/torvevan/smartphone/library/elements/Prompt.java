/*
 * Holds one prompt as plain fields plus two lists, one of elements and one of options.
 * Description, timeout, name, optional, value and the options list can only be set here, not read.
 * Both lists are held by reference: the setters store the caller's list, and getPromptElements
 * hands out the live one.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A prompt of the box. Type, name, optional, value and options are those of its first element.
 */
public class Prompt {

	private int id = 0;
	private String description = "";
	private int kind = 0;
	private int timeout = 0;
	private int status = 0;
	private int type = 0;
	private String name = "";
	private boolean optional = false;
	private int value = 0;
	/**
	 * Both lists start empty, so reading them never yields null unless a setter is handed null.
	 */
	private ArrayList<PromptElement> promptElements = new ArrayList<PromptElement>();
	private ArrayList<PromptOption> promptOptions = new ArrayList<PromptOption>();

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOptional(boolean optional) {
		this.optional = optional;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public ArrayList<PromptElement> getPromptElements() {
		return promptElements;
	}
	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * up in this prompt.
	 */
	public void setPromptElements(ArrayList<PromptElement> promptElements) {
		this.promptElements = promptElements;
	}
	public void setPromptOptions(ArrayList<PromptOption> promptOptions) {
		this.promptOptions = promptOptions;
	}
}
