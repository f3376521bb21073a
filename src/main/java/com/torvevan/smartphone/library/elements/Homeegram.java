/*
 * Models one Homeegram as a set of scalar settings plus fifteen lists: five kinds of trigger, four
 * kinds of condition and six kinds of action. The constructor creates every list empty and gives
 * each scalar a default. After that, callers reach the lists only through getters that hand out
 * the live list and through add methods that append to it. getDeepValueCopy builds a fresh
 * instance and fills it field by field, asking each list element for its own copy, so the result
 * shares no list with the source.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Homeegram {

    /**
     * Copied unchanged by getDeepValueCopy, so a copy carries the same ID as its source; starts at
     * 0.
     */
    private int homeegramID;
    private String name;
    private String image;
    /**
     * The integer settings from state through services are plain ints, and no setter checks their
     * range; each starts at 0 except visible.
     */
    private int state;
    private int favorite;
    private int order;
    private int active; // status of if the Homeegram is active, or not!!!
    private int added;
    private int owner;
    /**
     * The only scalar the constructor sets to 1 rather than 0.
     */
    private int visible;
    private int play;
    private int services;
    private String phoneticName;

    /**
     * Held and copied like the other ints; nothing in this class links it to the trigger lists
     * below.
     */
    private int triggerSwitch;
    /**
     * None of the list fields has a setter, so each list object made in the constructor stays the
     * same for the life of the instance. It grows only through the add methods or through a
     * reference that a getter returned.
     */
    private ArrayList<HomeegramTriggerTime> homeegramTriggerTimes;
    private ArrayList<HomeegramTriggerAttribute> homeegramTriggerAttributes;
    private ArrayList<HomeegramTriggerWebhook> homeegramTriggerWebhooks;
    private ArrayList<HomeegramTriggerHomeegram> homeegramTriggerHomeegrams;
    private ArrayList<HomeegramTriggerCelestial> homeegramTriggerCelestials;

    /**
     * Four condition lists, all created empty by the constructor and copied element by element in
     * getDeepValueCopy.
     */
    private ArrayList<HomeegramConditionAttribute> homeegramConditionAttributes;
    private ArrayList<HomeegramConditionTime> homeegramConditionTimes;
    private ArrayList<HomeegramConditionHomeegram> homeegramConditionHomeegrams;
    private ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials;

    /**
     * Six action lists; like the others they are never null, so callers can iterate them without a
     * check.
     */
    private ArrayList<HomeegramActionAttribute> homeegramActionAttributes;
    private ArrayList<HomeegramActionGroup> homeegramActionGroups;
    private ArrayList<HomeegramActionTTS> homeegramActionTTSs;
    private ArrayList<HomeegramActionNotification> homeegramActionNotifications;
    private ArrayList<HomeegramActionWebhook> homeegramActionWebhooks;
    private ArrayList<HomeegramActionHomeegram> homeegramActionHomeegrams;

    /**
     * Creates every list first. The add methods need this because they call add or addAll on the
     * field, and getDeepValueCopy needs it because it fills the new instance's empty lists rather
     * than replacing them.
     */
    public Homeegram() { 
        homeegramConditionAttributes = new ArrayList<HomeegramConditionAttribute>();
        homeegramConditionTimes = new ArrayList<HomeegramConditionTime>();
        homeegramConditionHomeegrams = new ArrayList<HomeegramConditionHomeegram>();
        homeegramConditionCelestials = new ArrayList<HomeegramConditionCelestial>();

        homeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();
        homeegramActionGroups = new ArrayList<HomeegramActionGroup>();
        homeegramActionTTSs = new ArrayList<HomeegramActionTTS>();
        homeegramActionNotifications = new ArrayList<HomeegramActionNotification>();
        homeegramActionWebhooks = new ArrayList<HomeegramActionWebhook>();
        homeegramActionHomeegrams = new ArrayList<HomeegramActionHomeegram>();

        homeegramTriggerAttributes = new ArrayList<HomeegramTriggerAttribute>();
        homeegramTriggerTimes = new ArrayList<HomeegramTriggerTime>();
        homeegramTriggerHomeegrams = new ArrayList<HomeegramTriggerHomeegram>();
        homeegramTriggerCelestials = new ArrayList<HomeegramTriggerCelestial>();
        homeegramTriggerWebhooks = new ArrayList<HomeegramTriggerWebhook>();

        // Strings start as empty text rather than null, so a freshly made Homeegram can be read
        // without null checks on name, image or phoneticName.
        homeegramID = 0;
        name = "";
        image = "";
        state = 0;
        favorite = 0;
        order = 0;
        active = 0;
        added = 0;
        owner = 0;
        triggerSwitch = 0;
        visible = 1;
        play = 0;
        services = 0;
        phoneticName = "";
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int h) {
        homeegramID = h;
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String s) {
        image = s;
    }

    public int getState() {
        return state;
    }

    public void setState(int s) {
        state = s;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int s) {
        favorite = s;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int s) {
        order = s;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int s) {
        active = s;
    }

    public int getTriggerSwitch() {
        return triggerSwitch;
    }

    public void setTriggerSwitch(int s) {
        triggerSwitch = s;
    }

    /**
     * Returns the list held by this object, not a copy, so adding, removing or clearing through
     * the returned reference changes this Homeegram directly.
     */
    public ArrayList<HomeegramTriggerTime> getHomeegramTriggerTimes() {
        return homeegramTriggerTimes;
    }

    /**
     * Appends every element of the given list, in its order, after those already present. It never
     * replaces the list and keeps duplicates; a null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addHomeegramTriggerTimes(ArrayList<HomeegramTriggerTime> hots) {
        homeegramTriggerTimes.addAll(hots);
    }

    /**
     * Appends one element. A null is accepted here, but getDeepValueCopy later calls a method on
     * each element, so it would throw NullPointerException on that null.
     */
    public void addHomeegramTriggerTime(HomeegramTriggerTime hot) {
        homeegramTriggerTimes.add(hot);
    }

    public ArrayList<HomeegramTriggerAttribute> getHomeegramTriggerAttributes() {
        return homeegramTriggerAttributes;
    }

    public void addHomeegramTriggerAttributes(ArrayList<HomeegramTriggerAttribute> hots) {
        homeegramTriggerAttributes.addAll(hots);
    }

    public void addHomeegramTriggerAttribute(HomeegramTriggerAttribute hot) {
        homeegramTriggerAttributes.add(hot);
    }

    public ArrayList<HomeegramTriggerWebhook> getHomeegramTriggerWebhooks() {
        return homeegramTriggerWebhooks;
    }

    public void addHomeegramTriggerWebhooks(ArrayList<HomeegramTriggerWebhook> hots) {
        homeegramTriggerWebhooks.addAll(hots);
    }

    public void addHomeegramTriggerWebhook(HomeegramTriggerWebhook hot) {
        homeegramTriggerWebhooks.add(hot);
    }

    public ArrayList<HomeegramTriggerHomeegram> getHomeegramTriggerHomeegrams() {
        return homeegramTriggerHomeegrams;
    }

    public void addHomeegramTriggerHomeegrams(ArrayList<HomeegramTriggerHomeegram> hots) {
        homeegramTriggerHomeegrams.addAll(hots);
    }

    public void addHomeegramTriggerHomeegram(HomeegramTriggerHomeegram hot) {
        homeegramTriggerHomeegrams.add(hot);
    }

    /**
     * Like every list getter here, this exposes the live list; the matching add methods append to
     * that same list.
     */
    public ArrayList<HomeegramConditionAttribute> getHomeegramConditionAttributes() {
        return homeegramConditionAttributes;
    }

    public void addHomeegramConditionAttributes(ArrayList<HomeegramConditionAttribute> hots) {
        homeegramConditionAttributes.addAll(hots);
    }

    public void addHomeegramConditionAttribute(HomeegramConditionAttribute hot) {
        homeegramConditionAttributes.add(hot);
    }

    public ArrayList<HomeegramConditionTime> getHomeegramConditionTimes() {
        return homeegramConditionTimes;
    }

    public void addHomeegramConditionTimes(ArrayList<HomeegramConditionTime> hots) {
        homeegramConditionTimes.addAll(hots);
    }

    public void addHomeegramConditionTime(HomeegramConditionTime hot) {
        homeegramConditionTimes.add(hot);
    }

    public ArrayList<HomeegramConditionHomeegram> getHomeegramConditionHomeegrams() {
        return homeegramConditionHomeegrams;
    }

    public void addHomeegramConditionHomeegrams(ArrayList<HomeegramConditionHomeegram> hots) {
        homeegramConditionHomeegrams.addAll(hots);
    }

    public void addHomeegramConditionHomeegram(HomeegramConditionHomeegram hot) {
        homeegramConditionHomeegrams.add(hot);
    }

    public ArrayList<HomeegramActionAttribute> getHomeegramActionAttributes() {
        return homeegramActionAttributes;
    }

    public void addHomeegramActionAttributes(ArrayList<HomeegramActionAttribute> hots) {
        homeegramActionAttributes.addAll(hots);
    }

    public void addHomeegramActionGroup(HomeegramActionGroup hot) {
        homeegramActionGroups.add(hot);
    }

    public void addHomeegramActionAttribute(HomeegramActionAttribute hot) {
        homeegramActionAttributes.add(hot);
    }

    public ArrayList<HomeegramActionGroup> getHomeegramActionGroups() {
        return homeegramActionGroups;
    }

    public void addHomeegramActionGroups(ArrayList<HomeegramActionGroup> hots) {
        homeegramActionGroups.addAll(hots);
    }

    public ArrayList<HomeegramActionHomeegram> getHomeegramActionHomeegrams() {
        return homeegramActionHomeegrams;
    }

    public void addHomeegramActionHomeegrams(ArrayList<HomeegramActionHomeegram> hots) {
        homeegramActionHomeegrams.addAll(hots);
    }

    public void addHomeegramActionHomeegram(HomeegramActionHomeegram hot) {
        homeegramActionHomeegrams.add(hot);
    }

    public ArrayList<HomeegramActionTTS> getHomeegramActionTTSs() {
        return homeegramActionTTSs;
    }

    public void addHomeegramActionTTSs(ArrayList<HomeegramActionTTS> hots) {
        homeegramActionTTSs.addAll(hots);
    }

    public void addHomeegramActionTTS(HomeegramActionTTS hot) {
        homeegramActionTTSs.add(hot);
    }

    public ArrayList<HomeegramActionNotification> getHomeegramActionNotifications() {
        return homeegramActionNotifications;
    }

    public void addHomeegramActionNotifications(ArrayList<HomeegramActionNotification> hots) {
        homeegramActionNotifications.addAll(hots);
    }

    public void addHomeegramActionNotification(HomeegramActionNotification hot) {
        homeegramActionNotifications.add(hot);
    }

    public ArrayList<HomeegramActionWebhook> getHomeegramActionWebhooks() {
        return homeegramActionWebhooks;
    }

    public void addHomeegramActionWebhooks(ArrayList<HomeegramActionWebhook> hots) {
        homeegramActionWebhooks.addAll(hots);
    }

    public void addHomeegramActionWebhook(HomeegramActionWebhook hot) {
        homeegramActionWebhooks.add(hot);
    }

    public ArrayList<HomeegramConditionCelestial> getHomeegramConditionCelestials() {
        return homeegramConditionCelestials;
    }

    public void addHomeegramConditionCelestials(ArrayList<HomeegramConditionCelestial> hccs) {
        homeegramConditionCelestials.addAll(hccs);
    }

    public void addHomeegramConditionCelestial(HomeegramConditionCelestial hcc) {
        homeegramConditionCelestials.add(hcc);
    }

    /**
     * Celestial triggers follow the same pattern as the other lists: get, add-all and add-one.
     */
    public ArrayList<HomeegramTriggerCelestial> getHomeegramTriggerCelestials() {
        return homeegramTriggerCelestials;
    }

    public void addHomeegramTriggerCelestials(ArrayList<HomeegramTriggerCelestial> htcs) {
        homeegramTriggerCelestials.addAll(htcs);
    }

    public void addHomeegramTriggerCelestial(HomeegramTriggerCelestial htc) {
        homeegramTriggerCelestials.add(htc);
    }

    public int getAdded() {
        return added;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getServices() {
        return services;
    }

    public void setServices(int services) {
        this.services = services;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    /**
     * Any value is stored as given, null included; getDeepValueCopy passes the same reference on
     * to the copy.
     */
    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    /**
     * Builds a new Homeegram whose scalar fields equal this one's. Its fifteen lists hold copies
     * made by each element's own getDeepValueCopy, in the same order. Afterwards, changing a list
     * on either object, such as adding a trigger, leaves the other untouched.
     */
    public Homeegram getDeepValueCopy() {
        // The constructor leaves all fifteen lists empty, so each addAll below fills them to
        // exactly the source sizes.
        Homeegram h = new Homeegram();

        // Scalars are copied through the setters, homeegramID included, so the copy is not given a
        // new identity.
        h.setActive(active);
        h.setAdded(added);
        h.setFavorite(favorite);
        h.setHomeegramID(homeegramID);
        // Strings are copied as references; Java strings cannot change, so sharing them does not
        // tie the two objects together.
        h.setImage(image);
        h.setName(name);
        h.setOrder(order);
        h.setOwner(owner);
        h.setState(state);
        h.setTriggerSwitch(triggerSwitch);
        h.setVisible(visible);
        h.setPlay(play);
        h.setServices(services);
        h.setPhoneticName(phoneticName);

        {
            // Each block builds a temporary list of element copies and then appends it to the
            // copy. The braces limit tt to the block, so the same name can be reused with a
            // different element type.
            ArrayList<HomeegramTriggerTime> tt = new ArrayList<HomeegramTriggerTime>();
            for (HomeegramTriggerTime t : homeegramTriggerTimes) {
                // Throws NullPointerException if the source list holds a null element.
                tt.add(t.getDeepValueCopy());
            }
            // For example, two trigger times in this object give two new trigger-time objects in
            // the copy, in the same order; adding a third to the copy's list leaves this object
            // with two.
            h.addHomeegramTriggerTimes(tt);
        }

        {
            ArrayList<HomeegramTriggerAttribute> tt = new ArrayList<HomeegramTriggerAttribute>();
            for (HomeegramTriggerAttribute t : homeegramTriggerAttributes) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramTriggerAttributes(tt);
        }

        {
            ArrayList<HomeegramTriggerWebhook> tt = new ArrayList<HomeegramTriggerWebhook>();
            for (HomeegramTriggerWebhook t : homeegramTriggerWebhooks) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramTriggerWebhooks(tt);
        }

        {
            ArrayList<HomeegramTriggerHomeegram> tt = new ArrayList<HomeegramTriggerHomeegram>();
            for (HomeegramTriggerHomeegram t : homeegramTriggerHomeegrams) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramTriggerHomeegrams(tt);
        }

        {
            // Condition lists are copied the same way. The block order here differs from the field
            // order, which has no effect because each block writes to a separate list.
            ArrayList<HomeegramConditionTime> tt = new ArrayList<HomeegramConditionTime>();
            for (HomeegramConditionTime t : homeegramConditionTimes) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramConditionTimes(tt);
        }

        {
            ArrayList<HomeegramConditionAttribute> tt = new ArrayList<HomeegramConditionAttribute>();
            for (HomeegramConditionAttribute t : homeegramConditionAttributes) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramConditionAttributes(tt);
        }

        {
            ArrayList<HomeegramConditionHomeegram> tt = new ArrayList<HomeegramConditionHomeegram>();
            for (HomeegramConditionHomeegram t : homeegramConditionHomeegrams) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramConditionHomeegrams(tt);
        }

        {
            // Action lists follow, again one block per list.
            ArrayList<HomeegramActionAttribute> tt = new ArrayList<HomeegramActionAttribute>();
            for (HomeegramActionAttribute t : homeegramActionAttributes) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramActionAttributes(tt);
        }

        {
            ArrayList<HomeegramActionGroup> tt = new ArrayList<HomeegramActionGroup>();
            for (HomeegramActionGroup t : homeegramActionGroups) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramActionGroups(tt);
        }

        {
            ArrayList<HomeegramActionHomeegram> tt = new ArrayList<HomeegramActionHomeegram>();
            for (HomeegramActionHomeegram t : homeegramActionHomeegrams) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramActionHomeegrams(tt);
        }

        {
            ArrayList<HomeegramActionTTS> tt = new ArrayList<HomeegramActionTTS>();
            for (HomeegramActionTTS t : homeegramActionTTSs) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramActionTTSs(tt);
        }

        {
            ArrayList<HomeegramActionNotification> tt = new ArrayList<HomeegramActionNotification>();
            for (HomeegramActionNotification t : homeegramActionNotifications) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramActionNotifications(tt);
        }

        {
            ArrayList<HomeegramActionWebhook> tt = new ArrayList<HomeegramActionWebhook>();
            for (HomeegramActionWebhook t : homeegramActionWebhooks) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramActionWebhooks(tt);
        }

        {
            // The two celestial lists are copied last, so each of the fifteen lists built in the
            // constructor has a matching block.
            ArrayList<HomeegramTriggerCelestial> tt = new ArrayList<HomeegramTriggerCelestial>();
            for (HomeegramTriggerCelestial t : homeegramTriggerCelestials) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramTriggerCelestials(tt);
        }

        {
            ArrayList<HomeegramConditionCelestial> tt = new ArrayList<HomeegramConditionCelestial>();
            for (HomeegramConditionCelestial t : homeegramConditionCelestials) {
                tt.add(t.getDeepValueCopy());
            }
            h.addHomeegramConditionCelestials(tt);
        }


        // The returned object shares no list with this one.
        return h;
    }

}
