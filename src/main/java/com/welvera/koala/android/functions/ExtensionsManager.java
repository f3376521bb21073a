/*
 * Reads and changes voice-assistant flags kept as bits in the integer services field of nodes and
 * homeegrams. Bit 0 (value 1) marks Alexa and bit 1 (value 2) marks Google Home. The setters
 * change the passed object in place and return that same object, so calls can be chained.
 * isAnyCompatibleVoiceServiceActiveForHomeegram combines the account switches from HomeeSettings
 * with the per-homeegram bits and the capability checks.
 */
package com.welvera.koala.android.functions;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;

/** Diese Klasse wird alle Extensions managen */
public class ExtensionsManager {

	/** ALEXA */
	public static boolean isAlexaServiceActive(Node node) {
		// A services value of 3 gives 3 & 1 = 1, so Alexa is active; a value of 2 gives 0.
		return (node.getServices() & 1) > 0;
	}

	public static Node enableAlexaService(Node node) {
		node.setServices(node.getServices() | 1);
		return node;
	}

	public static Node disableAlexaService(Node node) {
		// ANDing with the complement clears only bit 0, so 3 becomes 2 and the Google Home bit
		// survives.
		node.setServices(node.getServices() & (~1));
		return node;
	}

	/** GOOGLEHOME */
	public static boolean isGoogleHomeServiceActive(Node node) {
		return (node.getServices() & (1 << 1)) > 0;
	}

	public static Node enableGoogleHomeService(Node node) {
		node.setServices(node.getServices() | (1 << 1));
		return node;
	}

	public static Node disableGoogleHomeService(Node node) {
		node.setServices(node.getServices() & (~(1 << 1)));
		return node;
	}

	public static boolean isAnyVoiceServiceEnabled(Node node) {
		return isAlexaServiceActive(node) || isGoogleHomeServiceActive(node);
	}


	/** ALEXA */
	public static boolean isAlexaServiceActive(Homeegram homeegram) {
		// Unlike the Node overload, any exception here, such as from a null homeegram, becomes
		// false.
		try {
			return (homeegram.getServices() & 1) > 0;
		} catch (Exception e) {
			return false;
		}

	}

	public static Homeegram enableAlexaService(Homeegram homeegram) {
		homeegram.setServices(homeegram.getServices() | 1);
		return homeegram;
	}

	public static Homeegram disableAlexaService(Homeegram homeegram) {
		homeegram.setServices(homeegram.getServices() & (~1));
		return homeegram;
	}

	/** GOOGLEHOME */
	public static boolean isGoogleHomeServiceActive(Homeegram homeegram) {
		try {
			return (homeegram.getServices() & (1 << 1)) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static Homeegram enableGoogleHomeService(Homeegram homeegram) {
		homeegram.setServices(homeegram.getServices() | (1 << 1));
		return homeegram;
	}

	public static Homeegram disableGoogleHomeService(Homeegram homeegram) {
		homeegram.setServices(homeegram.getServices() & (~(1 << 1)));
		return homeegram;
	}

	public static boolean isAnyVoiceServiceEnabled(Homeegram homeegram) {
		return isAlexaServiceActive(homeegram) || isGoogleHomeServiceActive(homeegram);
	}


	/**
	 * Only the exact value 1 counts here, whereas isAnyCompatibleVoiceServiceActiveForHomeegram
	 * accepts any positive value.
	 */
	public static boolean isAnyServiceEnabled(HomeeSettings homeeSettings) {
		return (homeeSettings.getAlexaEnabled() == 1) || (homeeSettings.getGoogleEnabled() == 1);
	}

	/** Prüft ob das Gerät mit ALEXA kompatibel ist */
	public static boolean checkIfAlexCapable(Homeegram homeegram) {
		return true;

	}

	/** Prüft ob das Gerät mit google home kompatibel ist */
	public static boolean checkIfGoogleHomeCapable(Homeegram homeegram) {
		return true;
	}

	/** Prüft ob das Gerät mit google home kompatibel ist */
	public static boolean checkIfGoogleHomeCapable(Node node) {
		// The flag starts false and is only ever set to true, so one qualifying attribute is
		// enough. A node with no attributes is not capable.
		boolean capable=false;
		java.util.ArrayList<Attribute> attributes = node.getAttributes();
		for (Attribute attribute : attributes) {
			switch (attribute.getAttributeType()){
				case 1:
				case 2:
				case 23:
				case 6:
				case 42:
					if(attribute.getEditable()==1){
						capable=true;
					}
					break;
				// Type 179 qualifies whether or not it is editable; the types above need editable
				// equal to 1.
				case 179:capable=true;
					break;
			}
		}
		return capable;
	}


	public static boolean isAnyCompatibleVoiceServiceActiveForHomeegram(Homeegram homeegram, HomeeSettings settings) {
		// Alexa is checked first and short-circuits. Google Home is tried only when the Alexa
		// switch, bit or capability check fails.
		if (settings.getAlexaEnabled() > 0 && isAlexaServiceActive(homeegram) && checkIfAlexCapable(homeegram)) {
			return true;
		}
		return settings.getGoogleEnabled() > 0 && isGoogleHomeServiceActive(homeegram) && checkIfGoogleHomeCapable(homeegram);

	}
}
