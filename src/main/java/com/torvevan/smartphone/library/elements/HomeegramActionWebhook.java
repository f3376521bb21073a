/*
 * Holds one webhook action of a homeegram: action and homeegram IDs, the url, method, content type
 * and body as plain text, and a delay. No field is parsed or validated here. Setters store what
 * they are given, and getDeepValueCopy moves all seven fields into a new object.
 */
package com.torvevan.smartphone.library.elements;

/** @exclude
 */
public class HomeegramActionWebhook {

	/* actionWebhookID      */
	private int actionWebhookID = 0;
	/* homeegramID          */
	private int homeegramID = 0;
	/* url                  */
	private String url = "";
	/* method               */
	private String method = "";
	/* contentType          */
	private String contentType = "";
	/* body                 */
	private String body = "";
	/* delay                */
	private int delay = 0;

	/* getter and setter methods */

	public void setActionWebhookID(int actionWebhookID) {
		// The action ID has a setter but no getter here; getDeepValueCopy is where it is read.
		this.actionWebhookID = actionWebhookID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/* getDeepValueCopy */
	public HomeegramActionWebhook getDeepValueCopy(){
		// Each string is shared with the copy, which is enough since String is immutable;
		// replacing the url of one object later leaves the other's url as it was.
		HomeegramActionWebhook newHomeegramActionWebhook = new HomeegramActionWebhook();
		newHomeegramActionWebhook.setActionWebhookID(actionWebhookID);
		newHomeegramActionWebhook.setHomeegramID(homeegramID);
		newHomeegramActionWebhook.setUrl(url);
		newHomeegramActionWebhook.setMethod(method);
		newHomeegramActionWebhook.setContentType(contentType);
		newHomeegramActionWebhook.setBody(body);
		newHomeegramActionWebhook.setDelay(delay);

		// Return
		return newHomeegramActionWebhook;
	}
}
