/*
 * Holds one text-to-speech action of a homeegram: action and homeegram IDs, an order number,
 * target and source language strings, the text and a delay. The strings start empty rather than
 * null, and the setters accept any value, null included, without checks. getDeepValueCopy passes
 * each of the seven fields through the setters into a new object.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramActionTTS {

	/* actionTTSID          */
	private int actionTTSID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* order                */
	private int order = 0;
	/* targetLanguage       */
	private String targetLanguage = "";
	/* sourceLanguage       */
	private String sourceLanguage = "";
	/* text                 */
	private String text = "";
	/* delay                */
	private int delay = 0;

	/* getter and setter methods */

	public int getActionTTSID() {
		return actionTTSID;
	}

	public void setActionTTSID(int actionTTSID) {
		this.actionTTSID = actionTTSID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTargetLanguage() {
		return targetLanguage;
	}

	public void setTargetLanguage(String targetLanguage) {
		this.targetLanguage = targetLanguage;
	}

	public String getSourceLanguage() {
		return sourceLanguage;
	}

	public void setSourceLanguage(String sourceLanguage) {
		this.sourceLanguage = sourceLanguage;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/* getDeepValueCopy */
	public HomeegramActionTTS getDeepValueCopy(){
		// The ints are copied by value and the three strings by reference, which leaves the copy
		// independent because String is immutable; a null string set earlier is carried over as
		// null.
		HomeegramActionTTS newHomeegramActionTTS = new HomeegramActionTTS();
		newHomeegramActionTTS.setActionTTSID(actionTTSID);
		newHomeegramActionTTS.setHomeegramID(homeegramID);
		newHomeegramActionTTS.setOrder(order);
		newHomeegramActionTTS.setTargetLanguage(targetLanguage);
		newHomeegramActionTTS.setSourceLanguage(sourceLanguage);
		newHomeegramActionTTS.setText(text);
		newHomeegramActionTTS.setDelay(delay);

		// Return
		return newHomeegramActionTTS;
	}
}
