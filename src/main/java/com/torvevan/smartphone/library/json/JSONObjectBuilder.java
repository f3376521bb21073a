/*
 * Turns JSON text into the library's element objects, from settings and users to homeegrams,
 * warnings and prompts, and writes users, groups, relationships, nodes, attributes and homeegrams
 * back out as JSON strings. Each public parser runs the text through
 * JSONParser.parseJSONStringToObject, steps into the expected envelope key (sometimes inside an
 * "all" object) and passes the inner JSONObject to a private overload of the same name, which
 * fills the object one field at a time. Private builders log a JSONException and return null.
 * Public parsers catch any Exception, log it and return null, and serializers return "" instead.
 * No fields are kept, so calls share no state and need no order.
 */
package com.torvevan.smartphone.library.json;

import android.text.TextUtils;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.PromptOption;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. Each method works only from its arguments and the static helpers it calls, so
 * one instance can serve any number of calls in any order.
 */
public class JSONObjectBuilder {

    /**
     * Expects the settings under a top-level "settings" key. It returns null when the text does
     * not parse, when that key is missing or not an object, or when the private
     * createHomeeSettings rejects the object because a required field is absent.
     */
    public HomeeSettings createHomeeSetting(String jsS){
        // The null check below handles a null result from the parser. With a null js the try is
        // skipped and the method falls through to return the initial null.
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        HomeeSettings hs = null;
        if (js != null)
            try {
                hs = createHomeeSettings(js.getJSONObject("settings"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createHomeeSettings(String jsonString)", "Error create homeeSettings from json!");
                Log.e("JSONObjectBuilder -- createHomeeSettings(String jsonString)", e.toString());
            }

        return hs;
    }

    /**
     * Same as createHomeeSetting, but reads the nested layout {"all": {"settings": {...}}}. That
     * is the same "all" object from which the other FromAll methods take users, groups,
     * relationships, nodes and homeegrams.
     */
    public HomeeSettings createHomeeSettingFromAll(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        HomeeSettings hs = new HomeeSettings();
        // From this point the result is null unless createHomeeSettings succeeds, so callers must
        // treat null as "no settings" and cannot tell a parse failure from a missing key.
        hs = null;
        if (js != null)
            try {
                hs = createHomeeSettings(js.getJSONObject("all").getJSONObject("settings"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createHomeeSettingsFromAll(String jsonString)", "Error create homeeSettings from json!");
                Log.e("JSONObjectBuilder -- createHomeeSettingsFromAll(String jsonString)", e.toString());
            }

        return hs;
    }

    /**
     * Reads the object under "warning" and hands it to the private createWarning, which maps the
     * known keys of its data object. The parsed JSON is logged at info level whether or not that
     * succeeds.
     */
    public Warning createWarning(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Warning w = new Warning();
        w = null;
        if (js != null)
            try {
                w = createWarning(js.getJSONObject("warning"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createWarning(String jsonString)", "Error create warning from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createWarning(String jsonString)", e.toString());
            }

        // String.valueOf prints "null" when the text did not parse, where js.toString() would
        // throw a NullPointerException. The same idiom is used in every later info log of this
        // kind.
        Log.i("JSONObjectBuilder -- createWarning -- WARNING: ", String.valueOf(js));

        return w;
    }

    /**
     * Reads the object under "user". Unlike most single-object parsers here, the info log sits
     * inside the null check, so nothing is logged when the text does not parse. A user whose JSON
     * lacks any required field comes back null.
     */
    public User createUser(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        User u = null;
        if (js != null){
            try {
                u = createUser(js.getJSONObject("user"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createUser(String jsonString)", "Error create user from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createUser(String jsonString)", e.toString());
            }
            // js is non-null on this branch, so calling toString directly cannot throw. The log
            // runs after the try, so it also runs when building the user failed.
            Log.i("JSONObjectBuilder -- createUser -- USER: ", js.toString());
            return u;
        }else{
            return null;
        }

    }

    /**
     * Reads {"all": {"users": [...]}}. Users that the private createUser rejects for a missing
     * field are added as null entries, so a returned list can hold nulls. A non-object element, or
     * a missing "all" or "users" key, throws instead and makes the whole result null.
     */
    public ArrayList<User> createUsersFromAll(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<User> users = new ArrayList<User>();
        users = null;
        // The if guards only the try block. The info log and the return below run even when the
        // text did not parse, returning the null assigned above.
        if (js != null)
            try {
                // getJSONObject and getJSONArray throw JSONException when the key is absent or
                // holds the wrong JSON type. The catch then logs the raw input and leaves users
                // null.
                JSONArray jsonArray = js.getJSONObject("all").getJSONArray("users");
                ArrayList<User> tempUsers = new ArrayList<User>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    User u = createUser(jsonArray.getJSONObject(i));
                    tempUsers.add(u);
                }
                // The list is published only after the loop finishes. A failure part-way therefore
                // leaves the result null instead of returning the users built so far.
                users = tempUsers;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createUsersFromAll(String jsonString)", "Error create users from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createUsersFromAll(String jsonString)", e.toString());
            }

            Log.i("JSONObjectBuilder -- createUsers -- USERS: ", String.valueOf(js));

            return users;
    }

    /**
     * Reads the users array from the top level instead of from "all". Otherwise it matches
     * createUsersFromAll, including null entries for rejected users and a null result for
     * structural failures.
     */
    public ArrayList<User> createUsers(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<User> users = new ArrayList<User>();
        users = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONArray("users");
                ArrayList<User> tempUsers = new ArrayList<User>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    User u = createUser(jsonArray.getJSONObject(i));
                    tempUsers.add(u);
                }
                users = tempUsers;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createUsers(String jsonString)", "Error create users from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createUsers(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createUsers -- USERS: ", String.valueOf(js));

        return users;
    }

    /**
     * Writes {"users": [...]}, with each user's profile fields, the twelve notification flags and
     * a nested devices array. Fields the parser reads but this method does not write (access,
     * homee_image and homee_name) are absent from the output, so a parse and serialize round trip
     * loses them.
     */
    public String createUsersJSONString(ArrayList<User> users){
        String s = "";
        // Null input skips straight to the log and returns "". A null element in the list, or a
        // getDevices() that returns null, throws inside the try, and that also yields "" for the
        // whole list.
        if (users != null) {
            try {
                JSONObject js = new JSONObject();
                JSONArray ja = new JSONArray();

                for (User u : users) {
                    JSONObject j = new JSONObject();
                    // JSONObject.put removes the key when the value is null, so a user whose
                    // username or other string getter returns null is written without that key.
                    // createUser would then reject the result if it were parsed back.
                    j.put("id", u.getUserID());
                    j.put("username", u.getUsername());
                    j.put("forename", u.getForename());
                    j.put("surname", u.getSurname());
                    j.put("image", u.getImage());
                    j.put("role", u.getRole());
                    j.put("type", u.getType());
                    j.put("email", u.getEmail());
                    j.put("phone", u.getPhone());
                    j.put("added", u.getAdded());

                    j.put("cube_push_notifications", u.getCubePushNotifications());
                    j.put("warning_push_notifications", u.getWarningPushNotifications());
                    j.put("node_push_notifications", u.getNodePushNotifications());
                    j.put("update_push_notifications", u.getUpdatePushNotifications());

                    j.put("cube_email_notifications", u.getCubeEmailNotifications());
                    j.put("warning_email_notifications", u.getWarningEmailNotifications());
                    j.put("node_email_notifications", u.getNodeEmailNotifications());
                    j.put("update_email_notifications", u.getUpdateEmailNotifications());

                    j.put("cube_sms_notifications", u.getCubeSmsNotifications());
                    j.put("warning_sms_notifications", u.getWarningSmsNotifications());
                    j.put("node_sms_notifications", u.getNodeSmsNotifications());
                    j.put("update_sms_notifications", u.getUpdateSmsNotifications());

                    JSONArray jaDevices = new JSONArray();
                    // Each device is written with the same keys createDevice reads, except
                    // last_connected, which is not written.
                    for (Device d : u.getDevices()) {
                        JSONObject jDevice = new JSONObject();
                        jDevice.put("id", d.getDeviceID());
                        jDevice.put("user_id", d.getUserID());
                        jDevice.put("hardware_id", d.getHardwareID());
                        jDevice.put("name", d.getName());
                        jDevice.put("added", d.getAdded());
                        jDevice.put("os", d.getOs());
                        jDevice.put("type", d.getType());
                        jDevice.put("connected", d.getConnected());
                        jDevice.put("push_registration_id", d.getPushRegistrationID());
                        jaDevices.put(jDevice);
                    }

                    j.put("devices", jaDevices);
                    ja.put(j);
                }
                js.put("users", ja);
                // Success returns here. The info log below therefore runs only on the null-input
                // or failure path, and it always prints the still-empty s.
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createUsersJSONString(ArrayList<User> users)", "Error createUsersJSONString from user arrayList! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createUsersJSONString(ArrayList<User> users)", e.toString());
            }
        }

        Log.i("JSONObjectBuilder -- createUsersJSONString -- USERS_JSON_STRING: ", s);

        return s;
    }


    /**
     * Reads the top-level groups array. A group that the private createGroup rejects becomes a
     * null entry. A non-object element or a missing "groups" key aborts the whole list to null.
     */
    public ArrayList<Group> createGroups(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Group> groups = new ArrayList<Group>();
        groups = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONArray("groups");
                ArrayList<Group> tempGroups = new ArrayList<Group>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Group g = createGroup(jsonArray.getJSONObject(i));
                    tempGroups.add(g);
                }
                groups = tempGroups;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createGroups(String jsonString)", "Error create groups from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createGroups(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createGroups -- GROUPS: ", String.valueOf(js));

        return groups;
    }

    /**
     * Reads groups from {"all": {"groups": [...]}}. The same null-entry and all-or-nothing rules
     * as createGroups apply.
     */
    public ArrayList<Group> createGroupsFromAll(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Group> groups = new ArrayList<Group>();
        groups = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONObject("all").getJSONArray("groups");
                ArrayList<Group> tempGroups = new ArrayList<Group>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Group g = createGroup(jsonArray.getJSONObject(i));
                    tempGroups.add(g);
                }
                groups = tempGroups;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createGroupsFromAll(String jsonString)", "Error create groups from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createGroupsFromAll(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createGroupsFromAll -- GROUPS: ", String.valueOf(js));

        return groups;
    }

    /**
     * Reads the object under "group". The result is null if the text does not parse, if "group" is
     * missing, or if id, name, image, order, added or owner is missing from it.
     */
    public Group createGroup(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Group g = new Group();
        g = null;
        if (js != null)
            try {
                g = createGroup(js.getJSONObject("group"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createGroup(String jsonString)", "Error create group from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createGroup(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createGroup -- GROUP: ", String.valueOf(js));

        return g;
    }

    /**
     * Writes {"groups": [...]} with id, name, image, order, added and owner per group. Unlike
     * createGroupJSONString it leaves out state and category. Neither method writes services or
     * phonetic_name, which createGroup reads when present.
     */
    public String createGroupsJSONString(ArrayList<Group> groups){
        String s = "";
        if (groups != null) {
            try {
                JSONObject js = new JSONObject();
                JSONArray ja = new JSONArray();

                // A null entry throws at its first getter call. The catch below then returns ""
                // for the whole list rather than skipping that entry.
                for (Group g : groups) {
                    JSONObject j = new JSONObject();
                    j.put("id", g.getGroupID());
                    j.put("name", g.getGroupName());
                    j.put("image", g.getGroupImage());
                    j.put("order", g.getGroupOrder());
                    j.put("added", g.getGroupAdded());
                    j.put("owner", g.getGroupOwner());
                    ja.put(j);
                }
                js.put("groups", ja);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createGroupsJSONString(ArrayList<Group> groups)", "Error createGroupsJSONString from group arrayList! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createGroupsJSONString(ArrayList<Group> groups)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createGroupsJSONString -- GROUPS_JSON_STRING: ", s);

        return s;
    }

    /**
     * Writes a single group wrapped as {"group": {...}}, the envelope createGroup(String) reads.
     * createGroup(String) can read the output back as long as no required string field was null,
     * since a null value drops its key.
     */
    public String createGroupJSONString(Group group){
        String s = "";
        if (group != null) {
            try {
                JSONObject js = new JSONObject();

                JSONObject j = new JSONObject();
                j.put("id", group.getGroupID());
                j.put("name", group.getGroupName());
                j.put("image", group.getGroupImage());
                j.put("state", group.getState());
                j.put("category", group.getCategory());
                j.put("order", group.getGroupOrder());
                j.put("added", group.getGroupAdded());
                j.put("owner", group.getGroupOwner());

                // The inner object is wrapped under "group" so that the shape mirrors what the
                // parser expects.
                js.put("group", j);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createGroupJSONString(Group group)", "Error create groupJSONString from group object! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createGroupJSONString(Group group)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createGroupJSONString -- GROUP_JSON_STRING: ", s);

        return s;
    }

    /**
     * Reads the top-level relationships array. Each entry needs id, group_id, node_id,
     * homeegram_id and order as integers, and an entry missing one becomes a null element of the
     * list.
     */
    public ArrayList<Relationship> createRelationships(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
        relationships = null;
        if (js != null)
            try {
                // A missing "relationships" key throws here, and the catch leaves the result null
                // rather than returning an empty list.
                JSONArray jsonArray = js.getJSONArray("relationships");
                ArrayList<Relationship> tempRelationships = new ArrayList<Relationship>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Relationship r = createRelationship(jsonArray.getJSONObject(i));
                    tempRelationships.add(r);
                }
                relationships = tempRelationships;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createRelationships(String jsonString)", "Error create Relationship from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createRelationships(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createRelationships -- RELATIONSHIP: ", String.valueOf(js));

        return relationships;
    }

    /**
     * Reads {"all": {"relationships": [...]}} with the same per-entry rules as
     * createRelationships. The info log prints the parsed document, or "null" when the text did
     * not parse.
     */
    public ArrayList<Relationship> createRelationshipsFromAll(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
        relationships = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONObject("all").getJSONArray("relationships");
                ArrayList<Relationship> tempRelationships = new ArrayList<Relationship>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Relationship r = createRelationship(jsonArray.getJSONObject(i));
                    tempRelationships.add(r);
                }
                relationships = tempRelationships;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createRelationshipsFromAll(String jsonString)", "Error create groups from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createRelationshipsFromAll(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createRelationshipsFromAll -- RELATIONSHIP: ", String.valueOf(js));

        return relationships;
    }

    /**
     * Reads the object under "relationship" and returns null unless all five integer fields are
     * present.
     */
    public Relationship createRelationship(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Relationship r = new Relationship();
        r = null;
        if (js != null)
            try {
                r = createRelationship(js.getJSONObject("relationship"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createRelationship(String jsonString)", "Error create group from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createRelationship(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createRelationship -- RELATIONSHIP: ", String.valueOf(js));

        return r;
    }


    /**
     * Reads the object under "prompt". The private createPrompt treats every field as optional, so
     * a null result comes only from a parse failure, a missing "prompt" key, an empty elements
     * array or a wrongly typed element or option.
     */
    public Prompt createPrompt(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Prompt p = new Prompt();
        p = null;
        if (js != null)
            try {
                p = createPrompt(js.getJSONObject("prompt"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createPrompt(String jsonString)", "Error create group from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createPrompt(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createPrompt -- PROMPT: ", String.valueOf(js));

        return p;
    }

    /**
     * Writes {"relationships": [...]} using the same five keys createRelationship reads, so a list
     * from createRelationships comes back out in the shape it arrived in. A null entry in the list
     * makes the whole call return "".
     */
    public String createRelationshipsJSONString(ArrayList<Relationship> relationships){
        String s = "";
        if (relationships != null) {
            try {
                JSONObject js = new JSONObject();
                JSONArray ja = new JSONArray();

                for (Relationship r : relationships) {
                    JSONObject j = new JSONObject();
                    j.put("id", r.getRelationshipID());
                    j.put("group_id", r.getGroupID());
                    j.put("node_id", r.getNodeID());
                    j.put("homeegram_id", r.getHomeegrammID());
                    j.put("order", r.getOrder());
                    ja.put(j);
                }
                js.put("relationships", ja);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createRelationshipsJSONString(ArrayList<Relationship> relationships)", "Error createRelationshipsJSONString from relationship arrayList! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createRelationshipsJSONString(ArrayList<Relationship> relationships)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createRelationshipsJSONString -- RELATIONSHIPS_JSON_STRING: ", s);

        return s;
    }

    /**
     * Writes a single relationship under "relationship", the envelope createRelationship(String)
     * expects. It returns "" for null input or when put throws.
     */
    public String createRelationshipJSONString(Relationship relationship){
        String s = "";
        if (relationship != null) {
            try {
                JSONObject js = new JSONObject();

                JSONObject j = new JSONObject();
                j.put("id", relationship.getRelationshipID());
                j.put("group_id", relationship.getGroupID());
                j.put("node_id", relationship.getNodeID());
                j.put("homeegram_id", relationship.getHomeegrammID());
                j.put("order", relationship.getOrder());

                js.put("relationship", j);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createRelationshipJSONString(Relationship relationship)", "Error create createRelationshipJSONString from group object! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createRelationshipJSONString(Relationship relationship)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createRelationshipJSONString -- RELATIONSHIP_JSON_STRING: ", s);

        return s;
    }


    /**
     * Reads the top-level nodes array. A node whose attribute holds a non-numeric minimum, maximum
     * or similar value throws a NumberFormatException, which neither private builder catches. That
     * exception reaches the catch here and nulls the whole list, not just that node.
     */
    public ArrayList<Node> createNodes(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Node> nodes = new ArrayList<Node>();
        nodes = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONArray("nodes");
                ArrayList<Node> tempNodes = new ArrayList<Node>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A node rejected by the private createNode for a missing key is added as a
                    // null entry. Callers iterating the list should expect that.
                    Node n = createNode(jsonArray.getJSONObject(i));
                    tempNodes.add(n);
                }
                nodes = tempNodes;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createNodes(String jsonString)", "Error create Nodes from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createNodes(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createNodes -- NODES: ", String.valueOf(js));

        return nodes;
    }

    /**
     * Same as createNodes, but for nodes nested under "all". The info log reuses the createNodes
     * tag, so both methods log under the same label.
     */
    public ArrayList<Node> createNodesFromAll(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Node> nodes = new ArrayList<Node>();
        nodes = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONObject("all").getJSONArray("nodes");
                ArrayList<Node> tempNodes = new ArrayList<Node>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Node n = createNode(jsonArray.getJSONObject(i));
                    tempNodes.add(n);
                }
                nodes = tempNodes;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createNodesFromAll(String jsonString)", "Error create Nodes from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createNodesFromAll(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createNodes -- NODES: ", String.valueOf(js));

        return nodes;
    }

    /**
     * Reads the object under "node". The result is null on any failure, including a missing
     * denied_user_ids or attributes array, both of which the private createNode requires.
     */
    public Node createNode(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Node n = new Node();
        n = null;
        if (js != null)
            try {
                n = createNode(js.getJSONObject("node"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createNode(String jsonString)", "Error create node from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createNode(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createNode -- NODE: ", String.valueOf(js));

        return n;
    }


    /**
     * Writes {"nodes": [...]} with each node's fields, its denied user ids and its attributes,
     * including their options. history, note, cube_type, services and phonetic_name, and the
     * attributes' last_value and data, are read by createNode but not written here.
     */
    public String createNodesJSONString(ArrayList<Node> nodes){
        String s = "";
        if (nodes != null) {
            try {
                JSONObject js = new JSONObject();
                JSONArray ja = new JSONArray();

                for (Node n : nodes) {
                    JSONObject j = new JSONObject();
                    j.put("id", n.getNodeID());
                    j.put("name", n.getName());
                    j.put("profile", n.getProfile());
                    j.put("image", n.getImage());
                    j.put("favorite", n.getFavorite());
                    j.put("order", n.getOrder());
                    j.put("protocol", n.getProtocol());
                    j.put("routing", n.getRouting());
                    j.put("state", n.getStatus());
                    j.put("state_changed", n.getStatusChanged());
                    j.put("added", n.getAdded());
                    j.put("owner", n.getOwner());

                    // If getDeniedUserIds, getAttributes or an attribute's getOptions returns
                    // null, the for-each throws and the whole call returns "" instead of a partial
                    // array.
                    JSONArray jaDeniedUserIds = new JSONArray();
                    for (Integer id : n.getDeniedUserIds()){
                        jaDeniedUserIds.put(id);
                    }
                    j.put("denied_user_ids", jaDeniedUserIds);

                    JSONArray jaAttributes = new JSONArray();
                    for (Attribute a : n.getAttributes()){
                        JSONObject jAttribute = new JSONObject();
                        jAttribute.put("id", a.getAttributeID());
                        jAttribute.put("state", a.getState());
                        jAttribute.put("node_id", a.getNodeID());
                        jAttribute.put("instance", a.getInstance());
                        // Floats are written as JSON numbers. A NaN or infinite value makes
                        // JSONObject.put throw a JSONException, which empties the whole result.
                        jAttribute.put("minimum", a.getMinimum());
                        jAttribute.put("maximum", a.getMaximum());
                        jAttribute.put("current_value", a.getCurrentValue());
                        jAttribute.put("target_value", a.getTargetValue());
                        jAttribute.put("unit", a.getUnit());
                        jAttribute.put("step_value", a.getStepValue());
                        jAttribute.put("editable", a.getEditable());
                        jAttribute.put("type", a.getAttributeType());
                        jAttribute.put("last_changed", a.getLastChanged());
                        jAttribute.put("changed_by", a.getChangedBy());
                        jAttribute.put("changed_by_id", a.getChangedByID());
                        jAttribute.put("based_on", a.getBasedOn());

                        JSONArray jaOptions = new JSONArray();
                        for (String o : a.getOptions()){
                            jaOptions.put(o);
                        }
                        jAttribute.put("options", jaOptions);
                        jaAttributes.put(jAttribute);
                    }

                    j.put("attributes", jaAttributes);
                    ja.put(j);
                }
                js.put("nodes", ja);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createNodesJSONString(ArrayList<Node> nodes)", "Error createNodesJSONString from node arrayList! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createNodesJSONString(ArrayList<Node> nodes)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createNodesJSONString -- NODES_JSON_STRING: ", s);

        return s;
    }

    /**
     * Writes one node under "node", with the same fields as createNodesJSONString. The numeric
     * attribute values read back through createAttribute's getString-and-split path, so 21.5 is
     * written as a number and returns as 21.5f.
     */
    public String createNodeJSONString(Node node){
        String s = "";
        if (node != null) {
            try {
                JSONObject js = new JSONObject();

                JSONObject j = new JSONObject();
                j.put("id", node.getNodeID());
                j.put("name", node.getName());
                j.put("profile", node.getProfile());
                j.put("image", node.getImage());
                j.put("favorite", node.getFavorite());
                j.put("order", node.getOrder());
                j.put("protocol", node.getProtocol());
                j.put("routing", node.getRouting());
                j.put("state", node.getStatus());
                j.put("state_changed", node.getStatusChanged());
                j.put("added", node.getAdded());
                j.put("owner", node.getOwner());

                JSONArray jaDeniedUserIds = new JSONArray();
                for (Integer id : node.getDeniedUserIds()){
                    jaDeniedUserIds.put(id);
                }
                j.put("denied_user_ids", jaDeniedUserIds);

                JSONArray jaAttributes = new JSONArray();
                for (Attribute a : node.getAttributes()){
                    JSONObject jAttribute = new JSONObject();
                    jAttribute.put("id", a.getAttributeID());
                    jAttribute.put("state", a.getState());
                    jAttribute.put("node_id", a.getNodeID());
                    jAttribute.put("instance", a.getInstance());
                    jAttribute.put("minimum", a.getMinimum());
                    jAttribute.put("maximum", a.getMaximum());
                    jAttribute.put("current_value", a.getCurrentValue());
                    jAttribute.put("target_value", a.getTargetValue());
                    jAttribute.put("unit", a.getUnit());
                    jAttribute.put("step_value", a.getStepValue());
                    jAttribute.put("editable", a.getEditable());
                    jAttribute.put("type", a.getAttributeType());
                    jAttribute.put("last_changed", a.getLastChanged());
                    jAttribute.put("changed_by", a.getChangedBy());
                    jAttribute.put("changed_by_id", a.getChangedByID());
                    jAttribute.put("based_on", a.getBasedOn());

                    JSONArray jaOptions = new JSONArray();
                    for (String op : a.getOptions()){
                        jaOptions.put(op);
                    }
                    jAttribute.put("options", jaOptions);
                    jaAttributes.put(jAttribute);
                }

                j.put("attributes", jaAttributes);

                js.put("node", j);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createNodeJSONString(Node node)", "Error create nodeJSONString from node object! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createNodeJSONString(Node node)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createNodeJSONString -- NODE_JSON_STRING: ", s);

        return s;
    }

    /**
     * Reads the top-level attributes array. An attribute missing a key becomes a null entry. A
     * non-numeric value instead throws NumberFormatException past the private builder, and that
     * makes the whole list null.
     */
    public ArrayList<Attribute> createAttributes(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        attributes = null;
        if (js != null)
            try {
                JSONArray jsonArray = js.getJSONArray("attributes");
                ArrayList<Attribute> tempAttributes = new ArrayList<Attribute>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Attribute a = createAttribute(jsonArray.getJSONObject(i));
                    tempAttributes.add(a);
                }
                attributes = tempAttributes;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createAttributes(String jsonString)", "Error create Attributes from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createAttributes(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createAttributes -- ATTRIBUTES: ", String.valueOf(js));

        return attributes;
    }

    /**
     * Reads the object under "attribute". The result is null when the text does not parse, the key
     * is missing, or any required field is absent or its first token is not numeric.
     */
    public Attribute createAttribute(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Attribute a = new Attribute();
        a = null;
        if (js != null)
            try {
                a = createAttribute(js.getJSONObject("attribute"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createAttribute(String jsonString)", "Error create attribute from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createAttribute(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createAttribute -- ATTRIBUTE: ", String.valueOf(js));

        return a;
    }

    /**
     * Reads the object under "attribute_history" and delegates to the private
     * createAttributeHistory, which builds the time series and pads its ends to the requested
     * window.
     */
    public AttributeHistory createAttributeHistory(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        AttributeHistory ah = null;
        if (js != null)
            try {
                ah = createAttributeHistory(js.getJSONObject("attribute_history"));
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createAttributeHistory(String jsonString)", "Error create attributeHistory from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createAttributeHistory(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createAttributeHistory -- ATTRIBUTEHISTRORY: ", String.valueOf(js));

        return ah;
    }

    /**
     * Writes one attribute under "attribute". Numeric values go out as JSON numbers, which
     * createAttribute reads back through getString and a split at the first space. For example
     * 21.5 becomes "21.5" and then 21.5f. last_value and data are not written.
     */
    public String createAttributeJSONString(Attribute attribute){
        String s = "";
        if (attribute != null) {
            try {
                JSONObject js = new JSONObject();

                JSONObject j = new JSONObject();
                j.put("id", attribute.getAttributeID());
                j.put("state", attribute.getState());
                j.put("node_id", attribute.getNodeID());
                j.put("instance", attribute.getInstance());
                j.put("minimum", attribute.getMinimum());
                j.put("maximum", attribute.getMaximum());
                j.put("current_value", attribute.getCurrentValue());
                j.put("target_value", attribute.getTargetValue());
                j.put("unit", attribute.getUnit());
                j.put("step_value", attribute.getStepValue());
                j.put("editable", attribute.getEditable());
                j.put("type", attribute.getAttributeType());
                j.put("last_changed", attribute.getLastChanged());
                j.put("changed_by", attribute.getChangedBy());
                j.put("changed_by_id", attribute.getChangedByID());
                j.put("based_on", attribute.getBasedOn());
                j.put("last_changed", attribute.getLastChanged());

                JSONArray jaOptions = new JSONArray();
                for (String o : attribute.getOptions()){
                    jaOptions.put(o);
                }
                j.put("options", jaOptions);

                js.put("attribute", j);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createAttributeJSONString(Attribute attribute)", "Error create attributeJSONString from attribute object! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createAttributeJSONString(Attribute attribute)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createAttributeJSONString -- ATTRIBUTE_JSON_STRING: ", s);

        return s;
    }


    /**
     * Builds each homeegram in the top-level homeegrams array: first its scalar fields, then each
     * trigger, condition and action array in turn. Required arrays are time and attribute
     * triggers, time, celestial and attribute conditions, and attribute, tts and notification
     * actions; every other array is read only when present. A missing required array throws and
     * makes the whole result null.
     */
    public ArrayList<Homeegram> createHomeegrams(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Homeegram> homeegramms = new ArrayList<Homeegram>();
        homeegramms = null;
        if (js != null)
            try {
                JSONArray homeegrammsJS = js.getJSONArray("homeegrams");
                ArrayList<Homeegram> tempHomeegrams = new ArrayList<Homeegram>();

                for (int i = 0; i < homeegrammsJS.length(); i++) {
                    // If createHomeegramStandardValues returns null, the first add call below
                    // throws a NullPointerException. The outer catch takes it, so one homeegram
                    // with a bad scalar field discards the whole list.
                    Homeegram homeegramm = createHomeegramStandardValues(homeegrammsJS.getJSONObject(i));

                    // jaProgramJS is reassigned for each array below. Child builders return null
                    // for a bad entry, and that null is passed to the add method without a check.
                    JSONArray jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("time_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerTime hp = createHomeegramTriggerTime(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramTriggerTime(hp);
                    }

                    // homeegram_triggers is optional here. Its absence simply leaves the homeegram
                    // without homeegram triggers.
                    if (homeegrammsJS.getJSONObject(i).getJSONObject("triggers").has("homeegram_triggers")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("homeegram_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerHomeegram ht = createHomeegramTriggerHomeegram(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramTriggerHomeegram(ht);
                        }
                    }


                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("attribute_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerAttribute hp = createHomeegramTriggerAttribute(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramTriggerAttribute(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("triggers").has("webhook_triggers")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("webhook_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerWebhook ht = createHomeegramTriggerWebhook(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramTriggerWebhook(ht);
                        }
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("triggers").has("celestial_triggers")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("celestial_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerCelestial ht = createHomeegramTriggerCelestial(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramTriggerCelestial(ht);
                        }
                    }

                    // The switch value is the switch_trigger key of the triggers object. It falls
                    // back to 0 when that key is missing, without failing the homeegram.
                    int ts = createHomeegramTriggerSwitch(homeegrammsJS.getJSONObject(i).getJSONObject("triggers"));
                    homeegramm.setTriggerSwitch(ts);

                    // The conditions object must exist. getJSONObject throws when the key is
                    // absent, which ends parsing for the whole list.
                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("time_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionTime hp = createHomeegramConditionTime(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramConditionTime(hp);
                    }

                    // In this method celestial_conditions is required. createHomeegramsFromAll and
                    // createHomeegram both treat it as optional.
                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("celestial_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionCelestial hp = createHomeegramConditionCelestial(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramConditionCelestial(hp);
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("attribute_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionAttribute hp = createHomeegramConditionAttribute(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramConditionAttribute(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("conditions").has("homeegram_conditions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("homeegram_conditions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramConditionHomeegram hp = createHomeegramConditionHomeegram(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramConditionHomeegram(hp);
                        }
                    }


                    // The actions object and its attribute_actions array are required.
                    // webhook_actions and group_actions below are read only when present.
                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("attribute_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionAttribute hp = createHomeegramActionAttribute(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramActionAttribute(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("actions").has("webhook_actions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("webhook_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionWebhook hp = createHomeegramActionWebhook(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramActionWebhook(hp);
                        }
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("actions").has("group_actions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("group_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionGroup hp = createHomeegramActionGroup(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramActionGroup(hp);
                        }
                    }

                    // tts_actions and notification_actions are required even when empty, so the
                    // JSON must carry them as [] at minimum.
                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("tts_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionTTS hp = createHomeegramActionTTS(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramActionTTS(hp);
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("notification_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionNotification hp = createHomeegramActionNotification(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramActionNotification(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("actions").has("homeegram_actions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("homeegram_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionHomeegram hp = createHomeegramActionHomeegram(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramActionHomeegram(hp);
                        }
                    }

                    tempHomeegrams.add(homeegramm);
                }

                // Published only after every homeegram is built, so any failure leaves homeegramms
                // null.
                homeegramms = tempHomeegrams;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createHomeegrams(String jsonString)", "Error create Homeegrams from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createHomeegrams(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createHomeegramms -- HomeegramS", String.valueOf(js));

        return homeegramms;
    }

    /**
     * Runs the same build steps as createHomeegrams for homeegrams under "all". The one difference
     * in requirements is that celestial_conditions is optional here. Trigger arrays are read in a
     * different order, which does not affect the result because each kind goes to its own list.
     */
    public ArrayList<Homeegram> createHomeegramsFromAll(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<Homeegram> homeegramms = new ArrayList<Homeegram>();
        homeegramms = null;
        if (js != null)
            try {
                JSONArray homeegrammsJS = js.getJSONObject("all").getJSONArray("homeegrams");
                ArrayList<Homeegram> tempHomeegrams = new ArrayList<Homeegram>();

                for (int i = 0; i < homeegrammsJS.length(); i++) {
                    Homeegram homeegramm = createHomeegramStandardValues(homeegrammsJS.getJSONObject(i));

                    JSONArray jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("time_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerTime hp = createHomeegramTriggerTime(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramTriggerTime(hp);
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("attribute_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerAttribute hp = createHomeegramTriggerAttribute(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramTriggerAttribute(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("triggers").has("celestial_triggers")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("celestial_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerCelestial ht = createHomeegramTriggerCelestial(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramTriggerCelestial(ht);
                        }
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("triggers").has("webhook_triggers")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("webhook_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerWebhook ht = createHomeegramTriggerWebhook(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramTriggerWebhook(ht);
                        }
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("triggers").has("homeegram_triggers")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("triggers").getJSONArray("homeegram_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerHomeegram ht = createHomeegramTriggerHomeegram(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramTriggerHomeegram(ht);
                        }
                    }

                    int ts = createHomeegramTriggerSwitch(homeegrammsJS.getJSONObject(i).getJSONObject("triggers"));
                    homeegramm.setTriggerSwitch(ts);

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("time_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionTime hp = createHomeegramConditionTime(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramConditionTime(hp);
                    }

                    // celestial_conditions is read only when present in this variant.
                    if (homeegrammsJS.getJSONObject(i).getJSONObject("conditions").has("celestial_conditions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("celestial_conditions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramConditionCelestial hp = createHomeegramConditionCelestial(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramConditionCelestial(hp);
                        }
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("attribute_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionAttribute hp = createHomeegramConditionAttribute(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramConditionAttribute(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("conditions").has("homeegram_conditions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("conditions").getJSONArray("homeegram_conditions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramConditionHomeegram hp = createHomeegramConditionHomeegram(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramConditionHomeegram(hp);
                        }
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("attribute_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionAttribute hp = createHomeegramActionAttribute(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramActionAttribute(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("actions").has("webhook_actions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("webhook_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionWebhook hp = createHomeegramActionWebhook(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramActionWebhook(hp);
                        }
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("actions").has("group_actions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("group_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionGroup hp = createHomeegramActionGroup(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramActionGroup(hp);
                        }
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("tts_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionTTS hp = createHomeegramActionTTS(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramActionTTS(hp);
                    }

                    jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("notification_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionNotification hp = createHomeegramActionNotification(jaProgramJS.getJSONObject(j));
                        homeegramm.addHomeegramActionNotification(hp);
                    }

                    if (homeegrammsJS.getJSONObject(i).getJSONObject("actions").has("homeegram_actions")){
                        jaProgramJS = homeegrammsJS.getJSONObject(i).getJSONObject("actions").getJSONArray("homeegram_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionHomeegram hp = createHomeegramActionHomeegram(jaProgramJS.getJSONObject(j));
                            homeegramm.addHomeegramActionHomeegram(hp);
                        }
                    }

                    tempHomeegrams.add(homeegramm);
                }

                homeegramms = tempHomeegrams;
            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createHomeegramsFromAll(String jsonString)", "Error create Homeegrams from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createHomeegramsFromAll(String jsonString)", e.toString());
            }

        Log.i("JSONObjectBuilder -- createHomeegrammsFromAll -- Homeegrams", String.valueOf(js));

        return homeegramms;
    }

    /**
     * Builds a single homeegram from the object under "homeegram". Here celestial_triggers is
     * required and celestial_conditions is optional, the reverse of createHomeegrams. A homeegram
     * that lacks celestial_triggers parses in the list methods but returns null here.
     */
    public Homeegram createHomeegram(String jsS){
        JSONObject js = JSONParser.parseJSONStringToObject(jsS);
        Homeegram homeegram = null;
        if (js != null) {
            try {
                // js is replaced by the inner object. The final info log therefore prints the
                // homeegram object itself whenever this lookup succeeded.
                js = js.getJSONObject("homeegram");

                homeegram = createHomeegramStandardValues(js);

                    JSONArray jaProgramJS = js.getJSONObject("triggers").getJSONArray("time_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerTime hp = createHomeegramTriggerTime(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramTriggerTime(hp);
                    }

                    jaProgramJS = js.getJSONObject("triggers").getJSONArray("attribute_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerAttribute hp = createHomeegramTriggerAttribute(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramTriggerAttribute(hp);
                    }

                    // Unlike in the list parsers, celestial_triggers is read without a has()
                    // check, so its absence throws and the method returns null.
                    jaProgramJS = js.getJSONObject("triggers").getJSONArray("celestial_triggers");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramTriggerCelestial ht = createHomeegramTriggerCelestial(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramTriggerCelestial(ht);
                    }

                    if (js.getJSONObject("triggers").has("webhook_triggers")){
                        jaProgramJS = js.getJSONObject("triggers").getJSONArray("webhook_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerWebhook ht = createHomeegramTriggerWebhook(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramTriggerWebhook(ht);
                        }
                    }

                    if (js.getJSONObject("triggers").has("homeegram_triggers")){
                        jaProgramJS = js.getJSONObject("triggers").getJSONArray("homeegram_triggers");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramTriggerHomeegram ht = createHomeegramTriggerHomeegram(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramTriggerHomeegram(ht);
                        }
                    }

                    // The triggers object is looked up again here. A missing switch_trigger gives
                    // 0, not a failure.
                    int ts = createHomeegramTriggerSwitch(js.getJSONObject("triggers"));
                    homeegram.setTriggerSwitch(ts);

                    jaProgramJS = js.getJSONObject("conditions").getJSONArray("time_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionTime hp = createHomeegramConditionTime(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramConditionTime(hp);
                    }

                    if (js.getJSONObject("conditions").has("celestial_conditions")){
                        jaProgramJS = js.getJSONObject("conditions").getJSONArray("celestial_conditions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramConditionCelestial hp = createHomeegramConditionCelestial(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramConditionCelestial(hp);
                        }
                    }

                    jaProgramJS = js.getJSONObject("conditions").getJSONArray("attribute_conditions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramConditionAttribute hp = createHomeegramConditionAttribute(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramConditionAttribute(hp);
                    }

                    if (js.getJSONObject("conditions").has("homeegram_conditions")){
                        jaProgramJS = js.getJSONObject("conditions").getJSONArray("homeegram_conditions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramConditionHomeegram hp = createHomeegramConditionHomeegram(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramConditionHomeegram(hp);
                        }
                    }

                    jaProgramJS = js.getJSONObject("actions").getJSONArray("attribute_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionAttribute hp = createHomeegramActionAttribute(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramActionAttribute(hp);
                    }

                    // group_actions is optional. The remaining action arrays follow in an order
                    // that differs from the list parsers, without effect on the result.
                    if (js.getJSONObject("actions").has("group_actions")){
                        jaProgramJS = js.getJSONObject("actions").getJSONArray("group_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionGroup hp = createHomeegramActionGroup(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramActionGroup(hp);
                        }
                    }

                    jaProgramJS = js.getJSONObject("actions").getJSONArray("tts_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionTTS hp = createHomeegramActionTTS(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramActionTTS(hp);
                    }

                    jaProgramJS = js.getJSONObject("actions").getJSONArray("notification_actions");
                    for (int j = 0; j < jaProgramJS.length(); j++){
                        HomeegramActionNotification hp = createHomeegramActionNotification(jaProgramJS.getJSONObject(j));
                        homeegram.addHomeegramActionNotification(hp);
                    }

                    if (js.getJSONObject("actions").has("webhook_actions")){
                        jaProgramJS = js.getJSONObject("actions").getJSONArray("webhook_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionWebhook hp = createHomeegramActionWebhook(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramActionWebhook(hp);
                        }
                    }

                    if (js.getJSONObject("actions").has("homeegram_actions")){
                        jaProgramJS = js.getJSONObject("actions").getJSONArray("homeegram_actions");
                        for (int j = 0; j < jaProgramJS.length(); j++){
                            HomeegramActionHomeegram hp = createHomeegramActionHomeegram(jaProgramJS.getJSONObject(j));
                            homeegram.addHomeegramActionHomeegram(hp);
                        }
                    }

                    // Success returns from inside the try. The info log and the trailing return
                    // null below therefore run only when the text did not parse or building
                    // failed.
                    return homeegram;

            }catch (Exception e){
                Log.e("JSONObjectBuilder -- createHomeegram(String jsonString)", "Error create homeegram from json! JSONString: " + "\n" + jsS);
                Log.e("JSONObjectBuilder -- createHomeegram(String jsonString)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createHomeegramm -- homeegram", String.valueOf(js));

        return null;
    }

    /**
     * Writes one homeegram under "homeegram". triggers holds the time, attribute and celestial
     * arrays plus switch_trigger. conditions holds the time, celestial and attribute arrays.
     * actions holds the attribute, group, tts and notification arrays. Webhook and homeegram
     * triggers, homeegram conditions, and webhook and homeegram actions, which the parsers accept,
     * are not written.
     */
    public String createHomeegramJSONString(Homeegram Homeegram){
        String s = "";
        if (Homeegram != null) {
            try {
                JSONObject js = new JSONObject();

                JSONObject j = new JSONObject();
                j.put("id", Homeegram.getHomeegramID());
                j.put("visible", Homeegram.getVisible());
                j.put("play", Homeegram.getPlay());
                j.put("name", Homeegram.getName());
                j.put("image", Homeegram.getImage());
                j.put("state", Homeegram.getState());
                j.put("favorite", Homeegram.getFavorite());
                j.put("order", Homeegram.getOrder());
                j.put("active", Homeegram.getActive());
                j.put("added", Homeegram.getAdded());
                j.put("owner", Homeegram.getOwner());

                // jBTemp and jaTemp are reused. Each block starts a fresh array, and a fresh
                // section object is created before triggers, conditions and actions, so no entries
                // leak between sections.
                JSONObject jBTemp = new JSONObject();
                JSONArray jaTemp = new JSONArray();
                for (HomeegramTriggerTime h : Homeegram.getHomeegramTriggerTimes()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getTriggerTimeID());
                    jb.put("dtstart", h.getDtstart());
                    jb.put("rrule", h.getRrule());
                    jaTemp.put(jb);
                }
                jBTemp.put("time_triggers", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramTriggerAttribute h : Homeegram.getHomeegramTriggerAttributes()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getTriggerAttributeID());
                    jb.put("node_id", h.getNodeID());
                    jb.put("attribute_id", h.getAttributeID());
                    jb.put("operator", h.getOperator());
                    jb.put("value", h.getValue());
                    jaTemp.put(jb);
                }
                jBTemp.put("attribute_triggers", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramTriggerCelestial h : Homeegram.getHomeegramTriggerCelestials()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getTriggerCelestialID());
                    jb.put("celestial_type", h.getCelestialType());
                    jb.put("time_offset", h.getTimeOffset());
                    jaTemp.put(jb);
                }
                jBTemp.put("celestial_triggers", jaTemp);
                // switch_trigger sits beside the trigger arrays inside "triggers", where
                // createHomeegramTriggerSwitch reads it.
                jBTemp.put("switch_trigger", Homeegram.getTriggerSwitch());
                j.put("triggers", jBTemp);

                jBTemp = new JSONObject();
                jaTemp = new JSONArray();
                for (HomeegramConditionTime h : Homeegram.getHomeegramConditionTimes()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getConditionTimeID());
                    jb.put("dtstart", h.getDtstart());
                    jb.put("rrule", h.getRrule());
                    jb.put("duration", h.getDuration());
                    jb.put("check_moment", h.getCheckMoment());
                    jaTemp.put(jb);
                }
                jBTemp.put("time_conditions", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramConditionCelestial h : Homeegram.getHomeegramConditionCelestials()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getConditionCelestialID());
                    jb.put("time_of_day", h.getTimeOfDay());
                    jaTemp.put(jb);
                }
                jBTemp.put("celestial_conditions", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramConditionAttribute h : Homeegram.getHomeegramConditionAttributes()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getConditionAttributeID());
                    jb.put("node_id", h.getNodeID());
                    jb.put("attribute_id", h.getAttributeID());
                    jb.put("operator", h.getOperator());
                    jb.put("value", h.getValue());
                    jb.put("check_moment", h.getCheckMoment());
                    jaTemp.put(jb);
                }
                jBTemp.put("attribute_conditions", jaTemp);
                j.put("conditions", jBTemp);


                jBTemp = new JSONObject();
                jaTemp = new JSONArray();
                for (HomeegramActionAttribute h : Homeegram.getHomeegramActionAttributes()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getActionAttributeID());
                    jb.put("order", h.getOrder());
                    jb.put("node_id", h.getNodeID());
                    jb.put("attribute_id", h.getAttributeID());
                    jb.put("source_attribute_id", h.getSourceAttributeID());
                    jb.put("value", h.getValue());
                    jb.put("delay", h.getDelay());

                    // For actions built by createHomeegramActionAttribute, getOptions() is the
                    // empty list set there, so the options array is written as [].
                    JSONArray jaOptions = new JSONArray();
                    for (String o : h.getOptions()){
                        jaOptions.put(o);
                    }
                    jb.put("options", jaOptions);

                    jaTemp.put(jb);
                }
                jBTemp.put("attribute_actions", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramActionGroup h : Homeegram.getHomeegramActionGroups()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getActionGroupID());
                    jb.put("homeegram_id", h.getHomeegramID());
                    jb.put("order", h.getOrder());
                    jb.put("group_id", h.getGroupID());
                    jb.put("attribute_type", h.getAttributeType());
                    jb.put("source_attribute_id", h.getSourceAttributeID());
                    jb.put("value", h.getValue());
                    jb.put("delay", h.getDelay());
                    jaTemp.put(jb);
                }
                jBTemp.put("group_actions", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramActionTTS h : Homeegram.getHomeegramActionTTSs()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getActionTTSID());
                    jb.put("order", h.getOrder());
                    jb.put("target_language", h.getTargetLanguage());
                    jb.put("source_language", h.getSourceLanguage());
                    jb.put("text", h.getText());
                    jb.put("delay", h.getDelay());
                    jaTemp.put(jb);
                }
                jBTemp.put("tts_actions", jaTemp);

                jaTemp = new JSONArray();
                for (HomeegramActionNotification h : Homeegram.getHomeegramActionNotifications()){
                    JSONObject jb = new JSONObject();
                    jb.put("id", h.getActionNotificationID());
                    jb.put("order", h.getOrder());
                    jb.put("style", h.getStyle());
                    jb.put("message", h.getMessage());
                    jb.put("delay", h.getDelay());

                    JSONArray jaOptions = new JSONArray();
                    // User ids stay strings and are written as a JSON array of strings, which
                    // matches how createHomeegramActionNotification reads them with getString.
                    for (String o : h.getUserIds()){
                        jaOptions.put(o);
                    }
                    jb.put("user_ids", jaOptions);


                    jaTemp.put(jb);
                }
                jBTemp.put("notification_actions", jaTemp);

                j.put("actions", jBTemp);

                // A null getter result for any list above makes its for-each throw. The catch then
                // returns "" for the entire homeegram.
                js.put("homeegram", j);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createHomeegramJSONString(Homeegram Homeegram)", "Error create HomeegramJSONString from Homeegram object! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createHomeegramJSONString(Homeegram Homeegram)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createHomeegramJSONString -- Homeegram_JSON_STRING: ", s);

        return s;
    }

    /**
     * Writes each entry like createHomeegramJSONString, except that attribute actions carry no
     * source_attribute_id. Any failure gives "" rather than a partial array.
     */
    public String createHomeegramsJSONString(ArrayList<Homeegram> Homeegramms){
        String s = "";
        if (Homeegramms != null) {
            try {
                JSONObject js = new JSONObject();
                JSONArray ja = new JSONArray();

                // A null entry in the list throws at its first getter. The catch then turns the
                // whole result into "".
                for (Homeegram h : Homeegramms) {
                    JSONObject j = new JSONObject();
                    j.put("id", h.getHomeegramID());
                    j.put("name", h.getName());
                    j.put("image", h.getImage());
                    j.put("state", h.getState());
                    j.put("favorite", h.getFavorite());
                    j.put("order", h.getOrder());
                    j.put("active", h.getActive());
                    j.put("added", h.getAdded());
                    j.put("owner", h.getOwner());
                    j.put("visible", h.getVisible());
                    j.put("play", h.getPlay());


                    JSONObject jBTemp = new JSONObject();
                    JSONArray jaTemp = new JSONArray();
                    for (HomeegramTriggerTime t : h.getHomeegramTriggerTimes()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", t.getTriggerTimeID());
                        jb.put("dtstart", t.getDtstart());
                        jb.put("rrule", t.getRrule());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("time_triggers", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramTriggerAttribute t : h.getHomeegramTriggerAttributes()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", t.getTriggerAttributeID());
                        jb.put("node_id", t.getNodeID());
                        jb.put("attribute_id", t.getAttributeID());
                        jb.put("operator", t.getOperator());
                        jb.put("value", t.getValue());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("attribute_triggers", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramTriggerCelestial t : h.getHomeegramTriggerCelestials()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", t.getTriggerCelestialID());
                        jb.put("celestial_type", t.getCelestialType());
                        jb.put("time_offset", t.getTimeOffset());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("celestial_triggers", jaTemp);
                    // switch_trigger goes into the triggers object after the three arrays, in the
                    // same place as in createHomeegramJSONString.
                    jBTemp.put("switch_trigger", h.getTriggerSwitch());
                    j.put("triggers", jBTemp);

                    jBTemp = new JSONObject();
                    jaTemp = new JSONArray();
                    for (HomeegramConditionTime t : h.getHomeegramConditionTimes()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", t.getConditionTimeID());
                        jb.put("dtstart", t.getDtstart());
                        jb.put("rrule", t.getRrule());
                        jb.put("duration", t.getDuration());
                        jb.put("check_moment", t.getCheckMoment());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("time_conditions", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramConditionAttribute t : h.getHomeegramConditionAttributes()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", t.getConditionAttributeID());
                        jb.put("node_id", t.getNodeID());
                        jb.put("attribute_id", t.getAttributeID());
                        jb.put("operator", t.getOperator());
                        jb.put("value", t.getValue());
                        jb.put("check_moment", t.getCheckMoment());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("attribute_conditions", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramConditionCelestial t : h.getHomeegramConditionCelestials()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", t.getConditionCelestialID());
                        jb.put("time_of_day", t.getTimeOfDay());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("celestial_conditions", jaTemp);
                    j.put("conditions", jBTemp);


                    jBTemp = new JSONObject();
                    jaTemp = new JSONArray();
                    for (HomeegramActionAttribute a : h.getHomeegramActionAttributes()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", a.getActionAttributeID());
                        jb.put("order", a.getOrder());
                        jb.put("node_id", a.getNodeID());
                        jb.put("attribute_id", a.getAttributeID());
                        jb.put("value", a.getValue());
                        jb.put("delay", a.getDelay());


                        JSONArray jaOptions = new JSONArray();
                        for (String o : a.getOptions()){
                            jaOptions.put(o);
                        }
                        jb.put("options", jaOptions);

                        jaTemp.put(jb);
                    }
                    jBTemp.put("attribute_actions", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramActionGroup a : h.getHomeegramActionGroups()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", a.getActionGroupID());
                        jb.put("homeegram_id", a.getHomeegramID());
                        jb.put("order", a.getOrder());
                        jb.put("group_id", a.getGroupID());
                        jb.put("attribute_type", a.getAttributeType());
                        jb.put("source_attribute_id", a.getSourceAttributeID());
                        jb.put("value", a.getValue());
                        jb.put("delay", a.getDelay());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("group_actions", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramActionTTS a : h.getHomeegramActionTTSs()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", a.getActionTTSID());
                        jb.put("order", a.getOrder());
                        jb.put("target_language", a.getTargetLanguage());
                        jb.put("source_language", a.getSourceLanguage());
                        jb.put("text", a.getText());
                        jb.put("delay", a.getDelay());
                        jaTemp.put(jb);
                    }
                    jBTemp.put("tts_actions", jaTemp);

                    jaTemp = new JSONArray();
                    for (HomeegramActionNotification a : h.getHomeegramActionNotifications()){
                        JSONObject jb = new JSONObject();
                        jb.put("id", a.getActionNotificationID());
                        jb.put("order", a.getOrder());
                        jb.put("style", a.getStyle());
                        jb.put("message", a.getMessage());
                        jb.put("delay", a.getDelay());


                        JSONArray jaOptions = new JSONArray();
                        for (String o : a.getUserIds()){
                            jaOptions.put(o);
                        }
                        jb.put("user_ids", jaOptions);

                        jaTemp.put(jb);
                    }
                    jBTemp.put("notification_actions", jaTemp);


                    j.put("actions", jBTemp);



                    ja.put(j);
                }
                // Returns the envelope {"homeegrams": [...]}, the top-level key that
                // createHomeegrams reads.
                js.put("homeegrams", ja);
                return js.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createHomeegramsJSONString(ListArray<Homeegram> Homeegrams)", "Error create HomeegramsJSONString from Homeegram ArrayList! JSONString: " + "\n");
                Log.e("JSONObjectBuilder -- createHomeegramsJSONString(ListArray<Homeegram> Homeegrams)", e.toString());
            }
        }

        Log.i("JSONObjectBuilder -- createHomeegramsJSONString -- HomeegramS_JSON_STRING: ", s);

        return s;
    }

    /////////////// private methods ///////////////

    private Group createGroup(final JSONObject js){
        // Requires id, name, image, order, added and owner. state, category, services and
        // phonetic_name are read only when present; otherwise the Group keeps whatever defaults it
        // has. A missing required key logs the input and resets the result to null.
        Group group = null;
        if (js != null)
        {
            group = new Group();

            try {
                // getInt coerces numeric strings, so "5" and 5 both work for integer fields. A
                // value that is neither throws JSONException.
                group.setGroupID(js.getInt("id"));
                group.setGroupName(js.getString("name"));
                group.setGroupImage(js.getString("image"));
                if (js.has("state")) {
                    group.setState(js.getInt("state"));
                }
                if (js.has("category")) {
                    group.setCategory(js.getInt("category"));
                }
                group.setGroupOrder(js.getInt("order"));
                group.setGroupAdded(js.getInt("added"));
                group.setGroupOwner(js.getInt("owner"));


                if (js.has("services")) {
                    group.setServices(js.getInt("services"));
                }
                if (js.has("phonetic_name")) {
                    group.setPhoneticName(js.getString("phonetic_name"));
                }
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createGroup(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createGroup(JSONObject js)", e.toString());
                group = null;
            }
        }
        return group;
    }

    /**
     * The profile fields, the twelve notification flags and the devices array are required;
     * missing any of them logs the JSON and returns null. type, homee_image, homee_name and access
     * are best-effort, and their failures are only printed.
     */
    private  User createUser(final JSONObject js){
        User u = null;
        if (js != null)
        {
            u = new User();

            try {
                u.setUserID(js.getInt("id"));
                u.setUsername(js.getString("username"));
                u.setForename(js.getString("forename"));
                u.setSurname(js.getString("surname"));
                u.setImage(js.getString("image"));
                u.setRole(js.getInt("role"));
                u.setEmail(js.getString("email"));
                u.setPhone(js.getString("phone"));
                u.setAdded(js.getInt("added"));

                u.setCubePushNotifications(js.getInt("cube_push_notifications"));
                u.setWarningPushNotifications(js.getInt("warning_push_notifications"));
                u.setNodePushNotifications(js.getInt("node_push_notifications"));
                u.setUpdatePushNotifications(js.getInt("update_push_notifications"));

                u.setCubeEmailNotifications(js.getInt("cube_email_notifications"));
                u.setWarningEmailNotifications(js.getInt("warning_email_notifications"));
                u.setNodeEmailNotifications(js.getInt("node_email_notifications"));
                u.setUpdateEmailNotifications(js.getInt("update_email_notifications"));

                u.setCubeSmsNotifications(js.getInt("cube_sms_notifications"));
                u.setWarningSmsNotifications(js.getInt("warning_sms_notifications"));
                u.setNodeSmsNotifications(js.getInt("node_sms_notifications"));
                u.setUpdateSmsNotifications(js.getInt("update_sms_notifications"));
                // type, homee_image and homee_name share one try. A missing type therefore also
                // skips the other two, and a missing homee_image skips homee_name.
                try {
                    u.setType(js.getInt("type"));
                    u.setHomeeImage(js.getString("homee_image"));
                    u.setHomeeName(js.getString("homee_name"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // access has its own try, so it is read even when the block above failed part-way.
                try{
                    u.setAccess(js.getInt("access"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                ArrayList<Device> devices = new ArrayList<Device>();

                // devices is required. An entry that createDevice rejects is stored as null in the
                // device list, because the result is added without a check.
                JSONArray jsonArray = js.getJSONArray("devices");

                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject deviceData = jsonArray.getJSONObject(i);
                    Device temp = createDevice(deviceData);
                    devices.add(temp);
                }
                u.setDevices(devices);

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createUser(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createUser(JSONObject js)", e.toString());
                u = null;
            }
        }
        return u;
    }

    /**
     * Nearly every field is required and read with getInt or getString, so a missing key or wrong
     * type discards the whole settings object. The optional parts are guarded with has() or
     * wrapped in their own try, as noted below.
     */
    private HomeeSettings createHomeeSettings(final JSONObject js){
        HomeeSettings hs = null;
        if (js != null)
        {
            hs = new HomeeSettings();

            try {
                hs.setTime(js.getInt("time"));
                hs.setAddress(js.getString("address"));
                hs.setCity(js.getString("city"));
                hs.setZip(js.getString("zip"));
                hs.setState(js.getString("state"));

                // Coordinates arrive as strings. Only the text before the first space is parsed,
                // so "48.1 x" becomes 48.1f, and an empty string leaves the field untouched. A
                // non-numeric first token throws a NumberFormatException that this method does not
                // catch, so the public caller's catch nulls the result.
                String latStr = js.getString("latitude");
                if (!TextUtils.isEmpty(latStr)) {
                    String[] latitudeArray = latStr.split(" ");
                    float latitude = Float.parseFloat(latitudeArray[0]);
                    hs.setLatitude(latitude);
                }

                String lonStr = js.getString("longitude");
                if (!TextUtils.isEmpty(lonStr)) {
                    String[] longitudeArray = lonStr.split(" ");
                    float longitude = Float.parseFloat(longitudeArray[0]);
                    hs.setLongitude(longitude);
                }

                String altStr = js.getString("altitude");
                if (!TextUtils.isEmpty(altStr)) {
                    String[] altitudeArray = altStr.split(" ");
                    float altitude = Float.parseFloat(altitudeArray[0]);
                    hs.setAltitude(altitude);
                }

                hs.setCountry(js.getString("country"));
                hs.setLanguage(js.getString("language"));
                hs.setVersion(js.getString("version"));

                // The LAN and WLAN enable and DHCP flags are ints, while the addresses, mask,
                // router and DNS values are kept as strings without validation.
                hs.setLanEnabled(js.getInt("lan_enabled"));
                hs.setLanDHCP(js.getInt("lan_dhcp"));

                hs.setLanIPAddress(js.getString("lan_ip_address"));
                hs.setLanSubNetMask(js.getString("lan_subnet_mask"));
                hs.setLanRouter(js.getString("lan_router"));
                hs.setLanDns(js.getString("lan_dns"));

                hs.setWlanEnabled(js.getInt("wlan_enabled"));
                hs.setWlanDHCP(js.getInt("wlan_dhcp"));

                hs.setWlanIPAddress(js.getString("wlan_ip_address"));
                hs.setWlanSubNetMask(js.getString("wlan_subnet_mask"));
                hs.setWlanRouter(js.getString("wlan_router"));
                hs.setWlanDns(js.getString("wlan_dns"));

                hs.setWlanSSID(js.getString("wlan_ssid"));
                hs.setWlanMode(js.getInt("wlan_mode"));

                hs.setRemoteAccess(js.getInt("remote_access"));
                hs.setStandAloneMode(js.getInt("stand_alone_mode"));

                hs.setOnline(js.getInt("online"));
                hs.setVolume(js.getInt("volume"));
                hs.setLeds(js.getInt("leds"));
                hs.setUid(js.getString("uid"));
                hs.setName(js.getString("name"));
                hs.setAirplay(js.getString("airplay"));
                hs.setDlna(js.getString("dlna"));
                hs.setSsh(js.getString("ssh"));
                hs.setBeta(js.getInt("beta"));

                // Apart from the gateway block below, webhooks_key, timezone, civil_time and
                // knx_frequency are the only optional scalar keys in the settings object. Every
                // other scalar read above is required.
                if (js.has("webhooks_key")) {
                    hs.setWebhookskey(js.getString("webhooks_key"));
                }

                if (js.has("timezone")) {
                    hs.setTimeZone(js.getString("timezone"));
                }

                if (js.has("civil_time")) {
                    hs.setCivilTime(js.getString("civil_time"));
                }

                if (js.has("knx_frequency")) {
                    hs.setKnxFrequency(js.getInt("knx_frequency"));
                }



                // gateway_id and cubes are optional together. A missing gateway_id skips the cubes
                // as well, and any failure here is only printed, leaving the cubes unset. A cube
                // that createCube rejects is stored as null.
                try {

                    hs.setGatewayID(js.getString("gateway_id"));

                    ArrayList<Cube> cubes = new ArrayList<Cube>();

                    JSONArray jsonArray = js.getJSONArray("cubes");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject deviceData = jsonArray.getJSONObject(i);
                        Cube temp = createCube(deviceData);
                        cubes.add(temp);
                    }
                    hs.setCubes(cubes);
                }catch (Exception e){
                    e.printStackTrace();
                }



                // available_ssids is required, unlike the cube block above. Each entry is read
                // with getString, so a number would be kept as its string form.
                JSONArray jsonSsidsArray = js.getJSONArray("available_ssids");
                ArrayList<String> availableSsids = new ArrayList<String>();
                for (int i = 0; i < jsonSsidsArray.length(); i++) {
                    String ssid = jsonSsidsArray.getString(i);
                    availableSsids.add(ssid);
                }
                hs.setAvailableSsids(availableSsids);

                // Each recognised extension entry is optional, but once it is present its own
                // fields are required. A missing enabled, syncing or paired key throws and
                // discards the whole settings object.
                if (js.has("extensions"))
                {
                    JSONObject extensions = js.getJSONObject("extensions");
                    if (extensions.has("amazon_alexa"))
                    {
                        JSONObject amazon_alexa = extensions.getJSONObject("amazon_alexa");
                        hs.setAlexaEnabled(amazon_alexa.getInt("enabled"));
                    }
                    if (extensions.has("google_assistant"))
                    {
                        JSONObject google_assistant = extensions.getJSONObject("google_assistant");
                        hs.setGoogleEnabled(google_assistant.getInt("enabled"));
                        hs.setGoogleSync(google_assistant.getInt("syncing"));
                    }

                    if (extensions.has("apple_homekit")){
                        JSONObject apple_hoomekit = extensions.getJSONObject("apple_homekit");
                        hs.setHomekitEnabled(apple_hoomekit.getInt("paired"));
                    }

                    // The presence of the backup entry alone marks the backup-and-restore feature
                    // as available. The two storage flags after it must be booleans or the strings
                    // "true" and "false", or the settings are discarded.
                    if (extensions.has("backup")){
                        JSONObject backup = extensions.getJSONObject("backup");
                        hs.setBackuoAndRestoreFeatureAvailable(true);
                        hs.setUsbStorageAvailable(backup.getBoolean("USBStorageAvailable"));
                        hs.setBackupFoundOnUSBStorage(backup.getBoolean("BackupFoundOnUSBStorage"));
                    }
                }



            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeeSettings(JSONObject js)", e.toString());
                hs = null;
            }
        }
        return hs;
    }

    /**
     * Builds a time series from a results array. results[0].series[0].values holds the data
     * points, and results[1], when present, supplies one extra value stamped with from. from and
     * till time-stamp the padding points, so the list can be extended to cover the window from
     * from to till.
     */
    private  AttributeHistory createAttributeHistory(final JSONObject js){
        AttributeHistory ah = null;
        if (js != null)
        {
            ah = new AttributeHistory();

            try {
                // from, till and limit are required ints. from and till are reused below as the
                // times of the padding points.
                ah.setAttributeID(js.getInt("attribute_id"));
                ah.setNodeID(js.getInt("node_id"));
                ah.setFrom(js.getInt("from"));
                ah.setTill(js.getInt("till"));
                ah.setLimit(js.getInt("limit"));

                ArrayList<AttributeHistoryData> list = new ArrayList<AttributeHistoryData>();

                // results must hold at least one object, because getJSONObject(0) throws on an
                // empty array and the history then becomes null.
                JSONArray jsonArray = js.getJSONArray("results");

                // Only the first series of results[0] is used; any further series are ignored.
                if (jsonArray.getJSONObject(0).has("series")) {
                    JSONObject jb1 = jsonArray.getJSONObject(0).getJSONArray("series").getJSONObject(0);

                    if (jb1.has("values")) {
                        JSONArray jsonArrayValues = jb1.getJSONArray("values");

                        for (int i = 0; i < jsonArrayValues.length(); i++) {
                            AttributeHistoryData ahd = createAttributeHistoryData(jsonArrayValues.getJSONArray(i));
                            list.add(ahd);
                        }

                        // After the reversal, the last element is the one the padding below
                        // copies. For example, values arriving with times 200 and 100 reverse to
                        // 100, 200. With till 300, a point at 300 is appended that carries the
                        // value, changed-by data and state of the point at 200.
                        Collections.reverse(list);

                        if (!list.isEmpty() && list.get(list.size() - 1).getTime() < ah.getTill()) {
                            AttributeHistoryData newAhd = new AttributeHistoryData();
                            newAhd.setTime(ah.getTill());
                            newAhd.setValue(list.get(list.size() - 1).getValue());
                            newAhd.setChangedBy(list.get(list.size() - 1).getChangedBy());
                            newAhd.setChangedByID(list.get(list.size() - 1).getChangedByID());
                            newAhd.setState(list.get(list.size() - 1).getState());

                            list.add(newAhd);
                        }
                    }

                    // results[1] supplies one value that is stamped with from. It goes to the
                    // front of the list unless the list has more than three points and runs
                    // backwards (first time greater than third), in which case it goes to the end.
                    // For example, times 10, 20, 30, 40 put it first, and 40, 30, 20, 10 put it
                    // last.
                    if (jsonArray.length() > 1) if (jsonArray.getJSONObject(1) != null && jsonArray.getJSONObject(1).has("series")) {
                        JSONObject before = jsonArray.getJSONObject(1).getJSONArray("series").getJSONObject(0);


                        if (!list.isEmpty() && before.has("values")) {
                            JSONArray jsonArrayValues = before.getJSONArray("values");

                            // JSONArray.get throws when index 0 does not exist, so an empty values
                            // array in results[1] ends in the catch and the history becomes null.
                            if (jsonArrayValues.get(0) != null) {
                                AttributeHistoryData ahd = createAttributeHistoryData(jsonArrayValues.getJSONArray(0));
                                ahd.setTime(ah.getFrom());

                                if (list.size() > 3 && (list.get(0).getTime() > list.get(2).getTime())) {
                                    list.add(ahd);
                                } else {
                                    list.add(0, ahd);
                                }
                            }
                        }

                    }


                }else {

                    // Without series in results[0] the list is still empty, so both size checks
                    // below are false. The earlier value goes to index 0 stamped with from, and a
                    // second copy stamped with till is appended. The result is a flat two-point
                    // line such as [from: 5.0, till: 5.0].
                    if (jsonArray.length() > 1) if (jsonArray.getJSONObject(1).has("series")) {
                        JSONObject jb1 = jsonArray.getJSONObject(1).getJSONArray("series").getJSONObject(0);

                        if (jb1.has("values")) {
                            JSONArray jsonArrayValues = jb1.getJSONArray("values");

                            if (jsonArrayValues.get(0) != null) {
                                AttributeHistoryData ahd = createAttributeHistoryData(jsonArrayValues.getJSONArray(0));
                                ahd.setTime(ah.getFrom());

                                if (list.size() > 3 && (list.get(0).getTime() > list.get(2).getTime())) {
                                    list.add(ahd);
                                } else {
                                    list.add(0, ahd);
                                }

                                AttributeHistoryData ahd2 = createAttributeHistoryData(jsonArrayValues.getJSONArray(0));
                                ahd2.setTime(ah.getTill());

                                if (list.size() > 3 && (list.get(0).getTime() > list.get(2).getTime())) {
                                    list.add(0, ahd2);
                                } else {
                                    list.add(ahd2);
                                }

                            }
                        }

                    }

                }

                // The list is handed over as built. Whether it holds zero, one or many points
                // depends on which of the branches above found data.
                ah.setHistoryData(list);

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createAttributeHistory(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createAttributeHistory(JSONObject js)", e.toString());
                ah = null;
            }
        }
        return ah;
    }

    /**
     * type, order and both firmware strings are required, and the radio firmware fields are
     * optional. A null return is stored in the settings' cube list by the caller.
     */
    private Cube createCube(final JSONObject js){
        Cube cube = null;
        if (js != null)
        {
            cube = new Cube();

            try {
                cube.setType(js.getInt("type"));
                cube.setOrder(js.getInt("order"));
                cube.setCurrentFirmware(js.getString("current_firmware"));
                cube.setAvailableFirmware(js.getString("available_firmware"));
                if (js.has("current_radio_firmware")){
                    cube.setCurrentRadioFirmware(js.getString("current_radio_firmware"));
                }

                if (js.has("available_radio_firmware")){
                    cube.setAvailableRadioFirmware(js.getString("available_radio_firmware"));
                }
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createCube(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createCube(JSONObject js)", e.toString());
                cube = null;
            }
        }
        return cube;
    }

    /**
     * Reads one point from a positional array [time, value, changedBy, changedByID, state], where
     * the last three are optional by length. The time must be a Long and is divided by 1000, so
     * 1500000000000 becomes 1500000000. The value keeps only its first space-separated token.
     */
    private AttributeHistoryData createAttributeHistoryData(JSONArray jsonArray){
        AttributeHistoryData ahd = null;
        if (jsonArray != null)
        {
            ahd = new AttributeHistoryData();

            try {
                // The cast requires a Long. An Integer there throws ClassCastException, which this
                // method's JSONException catch does not handle, so it propagates to the public
                // caller.
                ahd.setTime((Long) jsonArray.get(0) / 1000L);

                String value = jsonArray.get(1).toString();
                String[] tempValueArray = value.split(" ");
                float valueFloat = Float.parseFloat(tempValueArray[0]);
                ahd.setValue(valueFloat);

                // The optional trailing entries must be strings holding integers: a number fails
                // the String cast, and non-digit text fails Integer.valueOf.
                if (jsonArray.length() > 2)
                    ahd.setChangedBy(Integer.valueOf((String) jsonArray.get(2)));
                if (jsonArray.length() > 3)
                    ahd.setChangedByID(Integer.valueOf((String) jsonArray.get(3)));
                if (jsonArray.length() > 4)
                    ahd.setState(Integer.valueOf((String) jsonArray.get(4)));

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createAttributeHistoryData(JSONObject js)", jsonArray.toString());
                Log.e("JSONObjectBuilder -- createAttributeHistoryDate(JSONObject js)", e.toString());
                ahd = null;
            }
        }
        return ahd;
    }

    /**
     * Every field except last_connected is required. A missing one returns null, which createUser
     * stores in the user's device list as it is.
     */
    private Device createDevice(final JSONObject js){
        Device device = null;
        if (js != null)
        {
            device = new Device();

            try {
                device.setDeviceID(js.getInt("id"));
                device.setUserID(js.getInt("user_id"));
                device.setHardwareID(js.getString("hardware_id"));
                device.setName(js.getString("name"));
                device.setAdded(js.getInt("added"));
                device.setOs(js.getInt("os"));
                device.setType(js.getInt("type"));
                device.setConnected(js.getInt("connected"));
                device.setPushRegistrationID(js.getString("push_registration_id"));
                if (js.has("last_connected")) {
                    device.setLastConnected(js.getInt("last_connected"));
                }
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createDevice(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createDevice(JSONObject js)", e.toString());
                device = null;
            }
        }
        return device;
    }


    /**
     * All five fields are required integers, and any missing one gives null. The JSON key
     * homeegram_id feeds setHomeegrammID.
     */
    private Relationship createRelationship(final JSONObject js){
        Relationship r = null;
        if (js != null)
        {
            r = new Relationship();

            try {
                r.setRelationshipID(js.getInt("id"));
                r.setGroupID(js.getInt("group_id"));
                r.setNodeID(js.getInt("node_id"));
                r.setHomeegrammID(js.getInt("homeegram_id"));
                r.setOrder(js.getInt("order"));
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createRelationship(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createRelationship(JSONObject js)", e.toString());
                r = null;
            }
        }
        return r;
    }

    /**
     * Required keys are id, name, profile, image, favorite, order, protocol, routing, state,
     * state_changed, added and owner, plus the denied_user_ids and attributes arrays. history,
     * note, cube_type, services and phonetic_name are optional. Unlike in the list parsers,
     * rejected attributes are dropped here instead of being stored as null.
     */
    private Node createNode(final JSONObject js){
        Node n = null;
        if (js != null)
        {
            n = new Node();

            try {
                n.setNodeID(js.getInt("id"));
                n.setName(js.getString("name"));
                n.setProfile(js.getInt("profile"));
                n.setImage(js.getString("image"));
                n.setFavorite(js.getInt("favorite"));
                n.setOrder(js.getInt("order"));
                n.setProtocol(js.getInt("protocol"));
                if (js.has("history")) {
                    n.setHistory(js.getInt("history"));
                }

                if (js.has("note")) {
                    n.setNote(js.getString("note"));
                }

                // without an explicit cube type, derive it from the protocol
                if (js.has("cube_type") && js.getInt("cube_type") != 0) {
                    n.setCubeType(js.getInt("cube_type"));
                }else{
                    // A cube_type of 0 counts as absent. Protocols 1, 2 and 3 each map to the same
                    // cube type number, and any other protocol, for example 0 or 5, gives 8.
                    if (n.getProtocol() == 1)
                        n.setCubeType(1);
                    else if (n.getProtocol() == 2)
                        n.setCubeType(2);
                    else if (n.getProtocol() == 3)
                        n.setCubeType(3);
                    else if (n.getProtocol() == 3)
                        n.setCubeType(3);
                    else
                        n.setCubeType(8);
                }

                // The JSON key "state" feeds setStatus and "state_changed" feeds setStatusChanged.
                // The node serializers write them back under the same keys.
                n.setRouting(js.getInt("routing"));
                n.setStatus(js.getInt("state"));
                n.setStatusChanged(js.getInt("state_changed"));
                n.setAdded(js.getInt("added"));
                n.setOwner(js.getInt("owner"));

                ArrayList<Integer> deniedUserIds = new ArrayList<Integer>();

                // denied_user_ids must be present, even if empty. Entries are read with getInt, so
                // the string "7" is coerced to 7, while a non-numeric entry throws and the node
                // becomes null.
                JSONArray jaDeniedUserIds = js.getJSONArray("denied_user_ids");
                for (int i = 0; i < jaDeniedUserIds.length(); i++){
                    Integer temp = (jaDeniedUserIds.getInt(i));
                    if (temp != null)
                        deniedUserIds.add(temp);
                }
                n.setDeniedUserIds(deniedUserIds);

                ArrayList<Attribute> attributes = new ArrayList<Attribute>();
                JSONArray jaAttributes = js.getJSONArray("attributes");
                for (int i = 0; i < jaAttributes.length(); i++){
                    // createAttribute returns null for an attribute with a missing key, and that
                    // attribute is skipped. A non-numeric value instead throws past this method's
                    // catch and fails the caller.
                    Attribute temp = createAttribute(jaAttributes.getJSONObject(i));
                    if (temp != null)
                        attributes.add(temp);
                }
                n.setAttributes(attributes);
                if (js.has("services")) {
                    n.setServices(js.getInt("services"));
                }
                if (js.has("phonetic_name")) {
                    n.setPhoneticName(js.getString("phonetic_name"));
                }

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createNode(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createNode(JSONObject js)", e.toString());
                n = null;
            }
        }
        return n;
    }

    /**
     * Numeric values are read with getString and cut at the first space before Float.parseFloat,
     * so both 21.5 and "21.5 x" give 21.5f. A non-numeric first token throws
     * NumberFormatException, which propagates to the caller. last_value defaults to 0.0f, data is
     * optional, and every other key is required.
     */
    private Attribute createAttribute(final JSONObject js){
        Attribute a = null;
        if (js != null)
        {
            a = new Attribute();

            try {
                a.setAttributeID(js.getInt("id"));
                a.setState(js.getInt("state"));
                a.setNodeID(js.getInt("node_id"));
                a.setInstance(js.getInt("instance"));
                a.setMinimum(Float.parseFloat(js.getString("minimum").split(" ")[0]));
                a.setMaximum(Float.parseFloat(js.getString("maximum").split(" ")[0]));
                a.setCurrentValue(Float.parseFloat(js.getString("current_value").split(" ")[0]));
                // A missing last_value is set explicitly to 0.0f, so a reused or preset Attribute
                // value is never carried over.
                if (js.has("last_value")) {
                    a.setLastValue(Float.parseFloat(js.getString("last_value").split(" ")[0]));
                }else{
                    a.setLastValue(0.0f);
                }
                a.setTargetValue(Float.parseFloat(js.getString("target_value").split(" ")[0]));
                a.setUnit(js.getString("unit"));
                a.setStepValue(Float.parseFloat(js.getString("step_value").split(" ")[0]));
                a.setEditable(js.getInt("editable"));
                a.setAttributeType(js.getInt("type"));
                a.setLastChanged(js.getInt("last_changed"));
                a.setChangedBy(js.getInt("changed_by"));
                a.setChangedByID(js.getInt("changed_by_id"));
                a.setBasedOn(js.getInt("based_on"));
                if (js.has("data")) {
                    a.setData(js.getString("data"));
                }
                // options is required, even if empty. Each entry is kept as its string form.
                JSONArray options = js.getJSONArray("options");
                ArrayList<String> optionsTemp = new ArrayList<String>();
                for (int i = 0; i < options.length(); i++){
                    String temp = options.getString(i);
                    optionsTemp.add(temp);
                }
                a.setOptions(optionsTemp);
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createAttribute(JSONObject js)", e.toString());
                a = null;
            }
        }
        return a;
    }

    /**
     * Reads only the scalar fields. The trigger, condition and action arrays are added afterwards
     * by the three homeegram parsers. order, services and phonetic_name are optional, and any
     * other missing key returns null after logging the input.
     */
    private Homeegram createHomeegramStandardValues(final JSONObject js){
        Homeegram homeegram = null;

        if (js != null)
            try {
                // The Homeegram is created inside the try, so a null js leaves the result null
                // without any logging.
                homeegram = new Homeegram();
                homeegram.setHomeegramID(js.getInt("id"));
                homeegram.setName(js.getString("name"));
                homeegram.setImage(js.getString("image"));
                homeegram.setState(js.getInt("state"));
                homeegram.setFavorite(js.getInt("favorite"));
                homeegram.setActive(js.getInt("active"));
                homeegram.setAdded(js.getInt("added"));
                homeegram.setOwner(js.getInt("owner"));
                homeegram.setVisible(js.getInt("visible"));
                homeegram.setPlay(js.getInt("play"));
                if (js.has("order")) {
                    homeegram.setOrder(js.getInt("order"));
                }
                if (js.has("services")) {
                    homeegram.setServices(js.getInt("services"));
                }
                if (js.has("phonetic_name")) {
                    homeegram.setPhoneticName(js.getString("phonetic_name"));
                }
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramStandardValues(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramStandardValues(JSONObject js)", e.toString());
                homeegram = null;
            }

        return homeegram;
    }

    /**
     * Returns 0 both when switch_trigger is missing and when the triggers object is null, so
     * callers cannot tell absence from an explicit 0.
     */
    private int createHomeegramTriggerSwitch(final JSONObject js){
        int switchValue = 0;

        if (js != null)
            try {
                switchValue = js.getInt("switch_trigger");
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerSwitch(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerSwitch(JSONObject js)", e.toString());
            }

        return switchValue;
    }

    /**
     * id, dtstart and rrule are required, and dtstart and rrule are kept as strings without
     * parsing. homeegram_id is optional, as it is in every trigger, condition and action builder
     * below.
     */
    private HomeegramTriggerTime createHomeegramTriggerTime(final JSONObject js){
        HomeegramTriggerTime hp = null;

        if (js != null)
            try {
                hp = new HomeegramTriggerTime();
                hp.setTriggerTimeID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    hp.setHomeegramID(js.getInt("homeegram_id"));
                }
                hp.setDtstart(js.getString("dtstart"));
                hp.setRrule(js.getString("rrule"));
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegrammTriggerTime(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegrammTriggerTime(JSONObject js)", e.toString());
                hp = null;
            }

        return hp;
    }

    /**
     * node_id, attribute_id, operator and value are required. value is cut at the first space and
     * parsed as a float, so "20.5 x" gives 20.5f. A non-numeric value throws past the
     * JSONException catch and fails the whole homeegram parse.
     */
    private HomeegramTriggerAttribute createHomeegramTriggerAttribute(final JSONObject js){
        HomeegramTriggerAttribute a = null;

        if (js != null)
            try {
                a = new HomeegramTriggerAttribute();
                a.setTriggerAttributeID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }
                a.setNodeID(js.getInt("node_id"));
                a.setAttributeID(js.getInt("attribute_id"));
                a.setOperator(js.getInt("operator"));

                a.setValue(Float.parseFloat(js.getString("value").split(" ")[0]));

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerAttribute(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * Every field is optional, so missing keys give an empty webhook trigger rather than null.
     * Only a present key of an unusable type, such as a non-numeric id, yields null.
     */
    private HomeegramTriggerWebhook createHomeegramTriggerWebhook(final JSONObject js){
        HomeegramTriggerWebhook a = null;

        if (js != null)
            try {
                a = new HomeegramTriggerWebhook();
                if (js.has("id")) {
                    a.setTriggerWebhookID(js.getInt("id"));
                }
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }

                if (js.has("event")) {
                    a.setEvent(js.getString("event"));
                }


            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * Every field is optional. time_offset is read as a string and cut at the first space before
     * parsing, so an offset of -30 becomes -30.0f.
     */
    private HomeegramTriggerCelestial createHomeegramTriggerCelestial(final JSONObject js){
        HomeegramTriggerCelestial a = null;

        if (js != null)
            try {
                a = new HomeegramTriggerCelestial();
                if (js.has("id")) {
                    a.setTriggerCelestialID(js.getInt("id"));
                }
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }

                if (js.has("celestial_type")) {
                    a.setCelestialType(js.getInt("celestial_type"));
                }

                if (js.has("time_offset")) {
                    a.setTimeOffset(Float.parseFloat(js.getString("time_offset").split(" ")[0]));
                }

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerCelestial(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerCelestial(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * All four keys are optional. The JSON key homeegram_event fills the source event, and
     * source_homeegram_id fills the source homeegram.
     */
    private HomeegramTriggerHomeegram createHomeegramTriggerHomeegram(final JSONObject js){
        HomeegramTriggerHomeegram a = null;

        if (js != null)
            try {
                a = new HomeegramTriggerHomeegram();
                if (js.has("id")) {
                    a.setTriggerHomeegramID(js.getInt("id"));
                }
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }
                if (js.has("source_homeegram_id")) {
                    a.setSourceHomeegramID(js.getInt("source_homeegram_id"));
                }
                if (js.has("homeegram_event")) {
                    a.setSourceHomeegramEvent(js.getInt("homeegram_event"));
                }


            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * id, dtstart, rrule, duration and check_moment are required. duration stays a string and is
     * not parsed, while check_moment is an int.
     */
    private HomeegramConditionTime createHomeegramConditionTime(final JSONObject js){
        HomeegramConditionTime hp = null;

        if (js != null)
            try {
                hp = new HomeegramConditionTime();
                hp.setConditionTimeID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    hp.setHomeegramID(js.getInt("homeegram_id"));
                }
                hp.setDtstart(js.getString("dtstart"));
                hp.setRrule(js.getString("rrule"));
                hp.setDuration(js.getString("duration"));
                hp.setCheckMoment(js.getInt("check_moment"));
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionTime(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionTime(JSONObject js)", e.toString());
                hp = null;
            }

        return hp;
    }

    /**
     * Like the attribute trigger, but check_moment is also required. value goes through the same
     * first-token float parse.
     */
    private HomeegramConditionAttribute createHomeegramConditionAttribute(final JSONObject js){
        HomeegramConditionAttribute a = null;

        if (js != null)
            try {
                a = new HomeegramConditionAttribute();
                a.setConditionAttributeID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }
                a.setNodeID(js.getInt("node_id"));
                a.setAttributeID(js.getInt("attribute_id"));
                a.setOperator(js.getInt("operator"));
                a.setCheckMoment(js.getInt("check_moment"));

                a.setValue(Float.parseFloat(js.getString("value").split(" ")[0]));

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionAttribute(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * Unlike the homeegram trigger, which accepts any subset of its keys, this builder requires
     * id, check_moment, source_homeegram_id and homeegram_event.
     */
    private HomeegramConditionHomeegram createHomeegramConditionHomeegram(final JSONObject js){
        HomeegramConditionHomeegram a = null;

        if (js != null)
            try {
                a = new HomeegramConditionHomeegram();
                a.setConditionHomeegramID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }
                a.setCheckMoment(js.getInt("check_moment"));

                a.setSourceHomeegramID(js.getInt("source_homeegram_id"));
                a.setSourceHomeegramEvent(js.getInt("homeegram_event"));

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionHomeegram(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionHomeegram(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * Every field is optional, so an empty object yields a condition with no fields set rather
     * than null. time_of_day must be integer-valued when present.
     */
    private HomeegramConditionCelestial createHomeegramConditionCelestial(final JSONObject js){
        HomeegramConditionCelestial c = null;

        if (js != null)
            try {
                c = new HomeegramConditionCelestial();
                if (js.has("id")) {
                    c.setConditionCelestialID(js.getInt("id"));
                }
                if (js.has("homeegram_id")) {
                    c.setHomeegramID(js.getInt("homeegram_id"));
                }
                if (js.has("time_of_day")) {
                    c.setTimeOfDay(js.getInt("time_of_day"));
                }

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionCelestial(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionCelestial(JSONObject js)", e.toString());
                c = null;
            }

        return c;
    }

    /**
     * order and source_attribute_id are optional, and node_id, attribute_id, delay and value are
     * required. Options in the JSON are not read.
     */
    private HomeegramActionAttribute createHomeegramActionAttribute(final JSONObject js){
        HomeegramActionAttribute a = null;

        if (js != null)
            try {
                a = new HomeegramActionAttribute();
                a.setActionAttributeID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    a.setHomeegramID(js.getInt("homeegram_id"));
                }
                if (js.has("order")) {
                    a.setOrder(js.getInt("order"));
                }
                a.setNodeID(js.getInt("node_id"));
                a.setAttributeID(js.getInt("attribute_id"));
                a.setDelay(js.getInt("delay"));
                if (js.has("source_attribute_id")) {
                    a.setSourceAttributeID(js.getInt("source_attribute_id"));
                }

                a.setValue(Float.parseFloat(js.getString("value").split(" ")[0]));
                // options is set to a fresh empty list, which keeps getOptions() non-null for the
                // serializers' for-each loops.
                a.setOptions(new ArrayList<String>());

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionAttribute(JSONObject js)", e.toString());
                a = null;
            }

        return a;
    }

    /**
     * source_attribute_id is required here, unlike in the attribute action. group_id,
     * attribute_type, delay and value are also required, and order is optional.
     */
    private HomeegramActionGroup createHomeegramActionGroup(final JSONObject js){
        HomeegramActionGroup h = null;

        if (js != null)
            try {
                h = new HomeegramActionGroup();
                h.setActionGroupID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    h.setHomeegramID(js.getInt("homeegram_id"));
                }
                if (js.has("order")) {
                    h.setOrder(js.getInt("order"));
                }
                h.setGroupID(js.getInt("group_id"));

                h.setAttributeType(js.getInt("attribute_type"));
                h.setGroupID(js.getInt("group_id"));
                h.setSourceAttributeID(js.getInt("source_attribute_id"));
                h.setDelay(js.getInt("delay"));

                h.setValue(Float.parseFloat(js.getString("value").split(" ")[0]));

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionGroup(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionGroup(JSONObject js)", e.toString());
                h = null;
            }

        return h;
    }

    /**
     * target_language, source_language and text are required strings, delay is a required int, and
     * order is optional.
     */
    private HomeegramActionTTS createHomeegramActionTTS(final JSONObject js){
        HomeegramActionTTS t = null;

        if (js != null)
            try {
                t = new HomeegramActionTTS();
                t.setActionTTSID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    t.setHomeegramID(js.getInt("homeegram_id"));
                }
                if (js.has("order")) {
                    t.setOrder(js.getInt("order"));
                }
                t.setTargetLanguage(js.getString("target_language"));

                t.setSourceLanguage(js.getString("source_language"));
                t.setText(js.getString("text"));
                t.setDelay(js.getInt("delay"));

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)", e.toString());
                t = null;
            }

        return t;
    }

    /**
     * message, style, delay and user_ids are required, and order is optional. User ids are kept as
     * strings in array order.
     */
    private HomeegramActionNotification createHomeegramActionNotification(final JSONObject js){
        HomeegramActionNotification h = null;

        if (js != null)
            try {
                h = new HomeegramActionNotification();
                h.setActionNotificationID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    h.setHomeegramID(js.getInt("homeegram_id"));
                }
                h.setMessage(js.getString("message"));
                h.setStyle(js.getInt("style"));
                h.setDelay(js.getInt("delay"));
                if (js.has("order")) {
                    h.setOrder(js.getInt("order"));
                }


                JSONArray userIDsJS = js.getJSONArray("user_ids");
                ArrayList<String> userIDs = new ArrayList<String>();
                for (int i = 0; i < userIDsJS.length(); i++){
                    userIDs.add(userIDsJS.getString(i));
                }
                h.addUserIds(userIDs);

            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionNotification(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionNotification(JSONObject js)", e.toString());
                h = null;
            }

        return h;
    }

    /**
     * target_homeegram_id, homeegram_event and delay are required, and a missing one returns null.
     */
    private HomeegramActionHomeegram createHomeegramActionHomeegram(final JSONObject js){
        HomeegramActionHomeegram h = null;

        if (js != null)
            try {
                h = new HomeegramActionHomeegram();
                h.setActionHommegramID(js.getInt("id"));
                if (js.has("homeegram_id")) {
                    h.setHomeegramID(js.getInt("homeegram_id"));
                }
                h.setTargetHomeegramID(js.getInt("target_homeegram_id"));
                h.setTargetHomeegramEvent(js.getInt("homeegram_event"));
                h.setDelay(js.getInt("delay"));


            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)", e.toString());
                h = null;
            }

        return h;
    }

    /**
     * Every field is optional. url, method, content_type and body are kept as raw strings, and
     * delay must be integer-valued when present.
     */
    private HomeegramActionWebhook createHomeegramActionWebhook(final JSONObject js){
        HomeegramActionWebhook h = null;

        if (js != null)
            try {
                h = new HomeegramActionWebhook();
                if (js.has("id")) {
                    h.setActionWebhookID(js.getInt("id"));
                }
                if (js.has("homeegram_id")) {
                    h.setHomeegramID(js.getInt("homeegram_id"));
                }

                if (js.has("url")) {
                    h.setUrl(js.getString("url"));
                }

                if (js.has("method")) {
                    h.setMethod(js.getString("method"));
                }

                if (js.has("content_type")) {
                    h.setContentType(js.getString("content_type"));
                }

                if (js.has("body")) {
                    h.setBody(js.getString("body"));
                }

                if (js.has("delay")) {
                    h.setDelay(js.getInt("delay"));
                }




            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionWebhook(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionWebhook(JSONObject js)", e.toString());
                h = null;
            }

        return h;
    }

    /**
     * Requires code, description, message and a data object. Each key of data is matched
     * case-insensitively against the known names. node, settings and release_notes are skipped
     * explicitly, and unknown keys are ignored. A known key with an unusable type throws, and the
     * whole warning becomes null.
     */
    private Warning createWarning(final JSONObject js){
        Warning w = null;

        if (js != null)
            try {
                w = new Warning();
                w.setCode(js.getInt("code"));
                w.setDescription(js.getString("description"));
                w.setMessage(js.getString("message"));
                // data is looked up again for each key and each array access. Because
                // getJSONObject throws when data is missing, a warning without it is null.
                Iterator<String> iter = js.getJSONObject("data").keys();
                while (iter.hasNext()) {
                    String key = iter.next();

                    if (key.equalsIgnoreCase("protocol")) {
                        w.setProtocol(js.getJSONObject("data").getInt("protocol"));
                    }else if (key.equalsIgnoreCase("since")) {
                        w.setSince(js.getJSONObject("data").getInt("since"));
                    }else if (key.equalsIgnoreCase("role")) {
                        w.setRole(js.getJSONObject("data").getInt("role"));
                    }else if (key.equalsIgnoreCase("node")) {
                        // ignored
                    }else if (key.equalsIgnoreCase("ids")) {
                        // ids and list both fill the ids. If data holds both, the one the iterator
                        // visits last overwrites the other.
                        ArrayList<String> ns = new ArrayList<String>();
                        for (int i = 0; i < js.getJSONObject("data").getJSONArray("ids").length(); i++){
                            ns.add(js.getJSONObject("data").getJSONArray("ids").getString(i));
                        }
                        w.setIds(ns);


                    }else if (key.equalsIgnoreCase("list")) {
                        // Each list entry must be an object with an id. Its name is optional and
                        // is collected into a parallel list.
                        ArrayList<String> ns = new ArrayList<String>();
                        ArrayList<String> nsNames = new ArrayList<String>();

                        for (int i = 0; i < js.getJSONObject("data").getJSONArray("list").length(); i++){
                            ns.add(js.getJSONObject("data").getJSONArray("list").getJSONObject(i).getString("id"));
                            // A missing name is printed and skipped while its id is kept, so the
                            // names list can be shorter than the ids and positions then no longer
                            // line up.
                            try {
                                nsNames.add(js.getJSONObject("data").getJSONArray("list").getJSONObject(i).getString("name"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        w.setIds(ns);
                        w.setIdsNames(nsNames);
                    }else if (key.equalsIgnoreCase("settings")) {
                        // ignored
                    }else if (key.equalsIgnoreCase("release_notes")) {
                        // ignored
                    }else if (key.equalsIgnoreCase("cube")) {
                        w.setCubeType(js.getJSONObject("data").getInt("cube"));
                    }else if (key.equalsIgnoreCase("progress")) {
                        w.setProgress(js.getJSONObject("data").getInt("progress"));
                    }else if (key.equalsIgnoreCase("nodeID")) {
                        w.setNodeID(js.getJSONObject("data").getInt("nodeID"));
                    }else if (key.equalsIgnoreCase("reason")) {
                        w.setReason(js.getJSONObject("data").getString("reason"));
                    }else if (key.equalsIgnoreCase("status")) {
                        w.setStatus(js.getJSONObject("data").getInt("status"));
                    }else if (key.equalsIgnoreCase("url")) {
                        w.setUrl(js.getJSONObject("data").getString("url"));
                    }else if (key.equalsIgnoreCase("failed_conditions")) {
                        // Failed conditions are read as ints, in array order. A non-numeric entry
                        // throws, and the warning becomes null.
                        ArrayList<Integer> failedConditions = new ArrayList<Integer>();
                        for (int i = 0; i < js.getJSONObject("data").getJSONArray("failed_conditions").length(); i++){
                            failedConditions.add(js.getJSONObject("data").getJSONArray("failed_conditions").getInt(i));
                        }

                        w.setFailedConditions(failedConditions);
                    }



                }


            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createWarning(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createWarning(JSONObject js)", e.toString());
                w = null;
            }

        return w;
    }

    /**
     * Reads the list at warning.data.list and builds an HTTPDevice from each entry's id, name and
     * image, all of them required strings. Any missing key or non-object entry makes the result
     * null rather than a shorter list.
     */
    public ArrayList<HTTPDevice> createHTTPDeviceList(String jsS) {
        final JSONObject json = JSONParser.parseJSONStringToObject(jsS);
        ArrayList<HTTPDevice> httpDevices = null;

        if (json != null) {
            try {
                ArrayList<HTTPDevice> tempHTTPDevices = new ArrayList<>();
                final JSONArray array = json.getJSONObject("warning").getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    final HTTPDevice httpDevice = new HTTPDevice(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("name"), array.getJSONObject(i).getString("image"));
                    tempHTTPDevices.add(httpDevice);
                }
                // Assigned only after the loop, so a failure on any entry leaves the result null.
                httpDevices = tempHTTPDevices;
            } catch (final Exception e) {
                Log.e("JSONObjectBuilder", "Error create HTTPDevices from json! JSONString: \n" + jsS);
                Log.e("JSONObjectBuilder", e.toString());
            }
        }

        Log.i("JSONObjectBuilder", String.valueOf(json));
        return httpDevices;
    }


    /**
     * Every key is optional. Elements become PromptElements, and the first element also supplies
     * the prompt's own type, name, optional flag, value and options. The description, names and
     * option images pass through Functions.decodeUTF. Because Exception is caught, a cast failure
     * or an empty elements array also gives null.
     */
    private Prompt createPrompt(final JSONObject json) {
        Prompt prompt = null;

        if (json != null) {
            try {
                prompt = new Prompt();
                if (json.has("id")) {
                    prompt.setId(json.getInt("id"));
                }
                if (json.has("description")) {
                    prompt.setDescription(Functions.decodeUTF(json.getString("description")));
                }
                if (json.has("kind")) {
                    prompt.setKind(json.getInt("kind"));
                }
                if (json.has("timeout")) {
                    prompt.setTimeout(json.getInt("timeout"));
                }
                if (json.has("status")) {
                    prompt.setStatus(json.getInt("status"));
                }
                if (json.has("elements")) {
                    ArrayList<PromptElement> promptElements = new ArrayList<PromptElement>();
                    // An empty elements array skips the loop, but the read of element 0 below then
                    // throws and discards the whole prompt.
                    JSONArray jsonArray = json.getJSONArray("elements");

                    for(int i = 0; i < jsonArray.length(); ++i) {
                        // The cast requires every element to be a JSON object. Anything else
                        // throws ClassCastException, which the catch at the end turns into a null
                        // prompt.
                        JSONObject promptEl = (JSONObject)jsonArray.get(i);
                        PromptElement pE = new PromptElement();
                        if (promptEl.has("type")) {
                            pE.setType(promptEl.getInt("type"));
                        }
                        if (promptEl.has("name")) {
                            pE.setName(Functions.decodeUTF(promptEl.getString("name")));
                        }
                        if (promptEl.has("value")) {
                            pE.setValue(promptEl.getString("value"));
                        }
                        promptElements.add(pE);
                        // setPromptElements receives the same growing list on every pass, so after
                        // the loop the prompt holds all elements.
                        prompt.setPromptElements(promptElements);
                    }

                    // the first element describes the prompt itself
                    JSONObject promptElment = (JSONObject)jsonArray.get(0);
                    if (promptElment.has("type")) {
                        prompt.setType(promptElment.getInt("type"));
                    }
                    if (promptElment.has("name")) {
                        prompt.setName(Functions.decodeUTF(promptElment.getString("name")));
                    }
                    if (promptElment.has("optional")) {
                        prompt.setOptional(promptElment.getBoolean("optional"));
                    }
                    if (promptElment.has("value")) {
                        // The prompt's own value is read as an int, while each PromptElement keeps
                        // its value as a string. A non-numeric value in the first element
                        // therefore fails the prompt.
                        prompt.setValue(promptElment.getInt("value"));
                    }
                    if (promptElment.has("options")) {
                        JSONArray options = promptElment.getJSONArray("options");
                        ArrayList<PromptOption> promptOptions = new ArrayList<PromptOption>();
                        // For type 9 the options are plain values, gathered as strings into the id
                        // list of a single PromptOption. Every other type expects an array of
                        // objects, each of which becomes its own PromptOption with optional
                        // fields.
                        if (prompt.getType() == 9) {
                            ArrayList<String> homeeIds = new ArrayList<String>();
                            PromptOption pO = new PromptOption();

                            for(int i = 0; i < options.length(); ++i) {
                                homeeIds.add(options.get(i).toString());
                            }
                            pO.setHomeeIDs(homeeIds);
                            promptOptions.add(pO);
                            prompt.setPromptOptions(promptOptions);
                        } else {
                            for(int i = 0; i < options.length(); ++i) {
                                // A non-object option throws ClassCastException here, and the
                                // whole prompt becomes null.
                                JSONObject promptOpt = (JSONObject)options.get(i);
                                PromptOption pO = new PromptOption();
                                if (promptOpt.has("id")) {
                                    pO.setOptionID(promptOpt.getInt("id"));
                                }
                                if (promptOpt.has("image")) {
                                    pO.setOptionImage(Functions.decodeUTF(promptOpt.getString("image")));
                                }
                                if (promptOpt.has("name")) {
                                    pO.setOptionName(Functions.decodeUTF(promptOpt.getString("name")));
                                }

                                if (promptOpt.has("checked")) {
                                    pO.setOptionChecked(promptOpt.getBoolean("checked"));
                                }

                                if (promptOpt.has("profile")) {
                                    pO.setOptionProfile(promptOpt.getInt("profile"));
                                }

                                promptOptions.add(pO);
                            }

                            prompt.setPromptOptions(promptOptions);
                        }
                    }
                }
            } catch (Exception e) {
                // Logs the prompt object and returns null. The public createPrompt(String) then
                // returns that null as well.
                Log.e("JSONObjectBuilder -- createPrompt(JSONObject js)", json.toString());
                Log.e("JSONObjectBuilder -- createPrompt(JSONObject js)", e.toString());
                prompt = null;
            }
        }

        return prompt;
    }
}
