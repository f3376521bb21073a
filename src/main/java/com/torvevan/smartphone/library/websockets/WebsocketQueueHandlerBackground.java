/*
 * Applies each incoming websocket text message to the local data store. handleIncomingData asks
 * APICoreCommunication for the message type, has JSONObjectBuilder build model objects from the
 * payload, and writes them into APILocalData. Single items are added or updated, and most list
 * messages replace the whole stored collection; attribute lists are instead applied one by one.
 * Any exception is printed and swallowed, so a bad message leaves the store as it stood when the
 * failure happened.
 */
package com.torvevan.smartphone.library.websockets;

import android.content.Context;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

public class WebsocketQueueHandlerBackground {

    private APILocalData apiLocalData;
    private Context myContext = null;
    private JSONObjectBuilder jsonObjectBuilder;

    public WebsocketQueueHandlerBackground(Context context) {
        myContext = context;
        jsonObjectBuilder = new JSONObjectBuilder();
        apiLocalData = APILocalData.getAPILocalDataReference(context);
    }

    // Message type values as returned by JSONParser.getMessageType
    public void handleIncomingData(String incomingData, APICoreCommunication apiCoreCommunication) {
        try {
            // Types 0 (unknown or unparsable), 2, 3, 4 and 16 hit the default branch and change
            // nothing.
            switch (apiCoreCommunication.getWebsocketMessageType(incomingData)) {
                case 10:
                    apiLocalData.addOrUpdateNodeLocal(jsonObjectBuilder.createNode(incomingData));
                    break;
                case 11:
                    apiLocalData.addOrUpdateGroupLocal(jsonObjectBuilder.createGroup(incomingData));
                    break;
                case 12:
                    // Also reached for "homeegram_history" messages, since those are typed 12 as
                    // well.
                    apiLocalData.addOrUpdateHomeegramLocal(jsonObjectBuilder.createHomeegram(incomingData));
                    break;
                case 13:
                    // The attribute updates the current value and is added as one entry to its
                    // history; if createAttribute throws, neither step happens.
                    Attribute newAttribute = jsonObjectBuilder.createAttribute(incomingData);
                    apiLocalData.updateAttributeLocal(newAttribute);
                    apiLocalData.addOneAttributeChangeToTheAttributeHistory(newAttribute);
                    break;
                case 14:
                    apiLocalData.addOrUpdateRelationshipLocal(jsonObjectBuilder.createRelationship(incomingData));
                    break;
                case 15:
                    apiLocalData.addOrUpdateUserLocal(jsonObjectBuilder.createUser(incomingData));
                    break;
                case 1:
                    // The raw string is passed on, so APILocalData parses the "all" message
                    // itself.
                    apiLocalData.updateAllLocal(incomingData);
                    break;
                case 20:
                    // The clear runs before createNodes is evaluated, so if building the list
                    // throws, the stored nodes stay empty. The same order holds for groups,
                    // homeegrams, relationships and users.
                    apiLocalData.clearNodesLocal();
                    apiLocalData.setNodesLocal(jsonObjectBuilder.createNodes(incomingData));
                    break;
                case 21:
                    apiLocalData.clearGroupsLocal();
                    apiLocalData.setGroupsLocal(jsonObjectBuilder.createGroups(incomingData));
                    break;
                case 22:
                    apiLocalData.clearHomeegramsLocal();
                    apiLocalData.setHomeegramsLocal(jsonObjectBuilder.createHomeegrams(incomingData));
                    break;
                case 23:
                    // Each attribute is updated on its own, so stored attributes absent from this
                    // message are kept, unlike the other list types.
                    for (Attribute att : jsonObjectBuilder.createAttributes(incomingData)) apiLocalData.updateAttributeLocal(att);
                    break;
                case 24:
                    apiLocalData.clearRelationshipsLocal();
                    apiLocalData.setRelationshipsLocal(jsonObjectBuilder.createRelationships(incomingData));
                    break;
                case 25:
                    apiLocalData.clearUsersLocal();
                    apiLocalData.setUsersLocal(jsonObjectBuilder.createUsers(incomingData));
                    break;
                case 17:
                    // Also reached for "results" arrays, which share type 17; a null result is
                    // skipped rather than stored.
                    AttributeHistory newAttributeHistory = jsonObjectBuilder.createAttributeHistory(incomingData);
                    if(newAttributeHistory != null)
                        apiLocalData.addOrUpdateAttributeHistoryLocal(newAttributeHistory);
                    break;
                case 19:
                    // Replaces the stored settings as a whole.
                    apiLocalData.setHomeeSettingsLocal(jsonObjectBuilder.createHomeeSetting(incomingData));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Errors are only printed; the caller still sends its payload broadcast afterwards.
            e.printStackTrace();
        }
    }

}
