/*
 * Feeds JSON messages through WebsocketQueueHandlerBackground into APILocalData and reads them
 * back through the store's getters. setUp empties the store and then sends one all message. That
 * message holds a box node, a lamp, a group tied to the lamp by a relationship, one homeegram, one
 * user and the settings, and every test starts from that state. The private builders write
 * single-quoted JSON, which json turns into double quotes, and give every object fixed values
 * apart from the arguments.
 */
package com.torvevan.smartphone.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.websockets.WebsocketQueueHandlerBackground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Websocket messages and demo-mode changes reaching the store.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private APICoreCommunication api;
    private APILocalData store;
    private WebsocketQueueHandlerBackground handler;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        api = APICoreCommunication.getAPIReference(context);
        store = APILocalData.getAPILocalDataReference(context);
        // The store is fetched through a reference getter and kept between tests, so it is cleared
        // before the all message fills it again.
        store.deleteContentLocal();
        handler = new WebsocketQueueHandlerBackground(context);
        // Node 1 has profile 1 and is read back later through getHomeeNode. Node 10 is the lamp,
        // whose attribute 100 the other tests change. The relationship's group_id and node_id put
        // node 10 into group 5.
        handler.handleIncomingData(json("{'all':{'nodes':[" + node(1, 1, "Box", attribute(50, 1, 205, 0)) + ","
                + node(10, 2000, "Lamp%20one", attribute(100, 10, 1, 0)) + "],"
                + "'groups':[" + group(5, "Living") + "],"
                + "'homeegrams':[" + homeegram(7) + "],"
                + "'relationships':[{'id':3,'group_id':5,'node_id':10,'homeegram_id':0,'order':1}],"
                + "'users':[" + user() + "],"
                + "'settings':" + settings() + "}}"), api);
    }

    @Test
    public void allMessageFillsTheStore() {
        // Two nodes were sent but only one is counted: node 1 is expected to be kept apart from
        // getNodes.
        assertEquals(1, store.getNodes().size());
        // The name is kept as sent, still URL-encoded.
        assertEquals("Lamp%20one", store.getNode(10).getName());
        assertEquals(1, store.getHomeeNode().getProfile());
        assertEquals(100, store.getAttribute(10, 100).getAttributeID());
        assertEquals("Living", store.getAllGroupsInWichThisNodeIs(10).get(0).getGroupName());
        assertEquals(10, store.getAllNodesFromOneGroup(5).get(0).getNodeID());
        Homeegram homeegram = store.getHomeegram(7);
        // Each count of 1 matches the single entry in the builder's list of that kind.
        assertEquals(1, homeegram.getHomeegramTriggerTimes().size());
        assertEquals(1, homeegram.getHomeegramTriggerWebhooks().size());
        assertEquals(1, homeegram.getTriggerSwitch());
        assertEquals(1, homeegram.getHomeegramConditionAttributes().size());
        assertEquals(1, homeegram.getHomeegramConditionCelestials().size());
        assertEquals(1, homeegram.getHomeegramActionAttributes().size());
        // user_ids arrives as the number 1 and is expected back as the string "1".
        assertEquals("1", homeegram.getHomeegramActionNotifications().get(0).getUserIds().get(0));
        assertEquals(9, homeegram.getHomeegramActionHomeegrams().get(0).getTargetHomeegramID());
        User user = store.getUser(1);
        assertEquals("hw-1", user.getDevices().get(0).getHardwareID());
        assertEquals("box-uid", store.getHomeeSettings().getUid());
        // latitude arrives as the string '48.5' and is expected as a float.
        assertEquals(48.5f, store.getHomeeSettings().getLatitude(), 0.001f);
    }

    @Test
    public void singleMessagesUpdateTheStore() {
        // A single node message for a known id replaces node 10 rather than adding a node.
        handler.handleIncomingData(json("{'node':" + node(10, 2000, "Lamp%20two", attribute(100, 10, 1, 0)) + "}"), api);
        // The same attribute now has value 1, and the store's current value is expected to follow
        // it.
        handler.handleIncomingData(json("{'attribute':" + attribute(100, 10, 1, 1) + "}"), api);
        // A single group message with a new id is added after group 5, giving two groups.
        handler.handleIncomingData(json("{'group':" + group(6, "Kitchen") + "}"), api);

        assertEquals("Lamp%20two", store.getNode(10).getName());
        assertEquals(1.0f, store.getAttribute(10, 100).getCurrentValue(), 0f);
        assertEquals(2, store.getGroups().size());
        assertEquals(6, store.getGroups().get(1).getGroupID());
    }

    @Test
    public void listMessageReplacesItsList() {
        // A list message stands for the whole list: group 5 is missing from it and is dropped, and
        // the homeegram list likewise ends up holding only 8.
        handler.handleIncomingData(json("{'groups':[" + group(6, "Kitchen") + "]}"), api);
        handler.handleIncomingData(json("{'homeegrams':[" + homeegram(8) + "]}"), api);

        assertEquals(1, store.getGroups().size());
        assertNull(store.getGroup(5));
        assertEquals(8, store.getHomeegrams().get(0).getHomeegramID());
        assertEquals(1, store.getHomeegrams().size());
        // The replacing homeegram is parsed in full, conditions included.
        assertEquals(1, store.getHomeegram(8).getHomeegramConditionCelestials().size());
    }

    @Test
    public void simulationModeChangesTheStore() {
        Attribute attribute = store.getAttribute(10, 100);
        // Only the target value of the stored attribute is set here.
        attribute.setTargetValue(42f);

        // With the second argument true, the call is expected to return 0 and to copy the target
        // into the stored current value without any box answer.
        assertEquals(0, api.updateAttribute(attribute, true));
        assertEquals(42f, store.getAttribute(10, 100).getCurrentValue(), 0f);
    }

    /**
     * Lets the builders write JSON inside Java strings without escaping. Any apostrophe in a value
     * would be turned into a quote as well.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /**
     * current_value and target_value both take value. Float concatenation writes 1 as 1.0, which
     * the parser must accept.
     */
    private static String attribute(int id, int nodeID, int type, float value) {
        return "{'id':" + id + ",'state':1,'node_id':" + nodeID + ",'instance':0,'minimum':0,'maximum':1,"
                + "'current_value':" + value + ",'target_value':" + value + ",'unit':'','step_value':1,'editable':1,"
                + "'type':" + type + ",'last_changed':1000,'changed_by':1,'changed_by_id':0,'based_on':1,'options':[]}";
    }

    /**
     * The name goes in as given, so it must not contain quotes. Callers pass it already
     * URL-encoded, as %20 shows.
     */
    private static String node(int id, int profile, String name, String attribute) {
        return "{'id':" + id + ",'name':'" + name + "','profile':" + profile + ",'image':'default','favorite':0,"
                + "'order':1,'protocol':1,'routing':0,'state':1,'state_changed':1000,'added':1000,'owner':1,"
                + "'denied_user_ids':[],'attributes':[" + attribute + "]}";
    }

    private static String group(int id, String name) {
        return "{'id':" + id + ",'name':'" + name + "','image':'default','order':1,'added':1000,'owner':1}";
    }

    /**
     * Every list that a test counts holds one entry. The homeegram action points at homeegram 9,
     * which is never sent; the test only reads the target id back.
     */
    private static String homeegram(int id) {
        return "{'id':" + id + ",'name':'Morning','image':'default','state':1,'favorite':0,'active':1,'added':1000,"
                + "'owner':1,'visible':1,'play':0,"
                + "'triggers':{'time_triggers':[{'id':1,'dtstart':'20240101T070000','rrule':'FREQ=DAILY;INTERVAL=1'}],"
                + "'attribute_triggers':[],'celestial_triggers':[],'webhook_triggers':[{'id':2,'event':'wake'}],"
                + "'homeegram_triggers':[],'switch_trigger':1},"
                + "'conditions':{'time_conditions':[],'celestial_conditions':[{'id':3,'time_of_day':1}],"
                + "'attribute_conditions':[{'id':4,'node_id':10,'attribute_id':100,'operator':1,'check_moment':0,'value':1}],"
                + "'homeegram_conditions':[]},"
                + "'actions':{'attribute_actions':[{'id':5,'node_id':10,'attribute_id':100,'delay':0,'value':1}],"
                + "'group_actions':[],'tts_actions':[],'webhook_actions':[],"
                + "'notification_actions':[{'id':6,'message':'Hello','style':1,'delay':0,'user_ids':[1]}],"
                + "'homeegram_actions':[{'id':8,'target_homeegram_id':9,'homeegram_event':1,'delay':0}]}}";
    }

    /**
     * Writes 12 flags, one for each kind and channel (4 × 3), such as cube_push_notifications.
     * Each flag ends with a comma, and that comma joins the last one to the devices field.
     */
    private static String user() {
        StringBuilder notifications = new StringBuilder();
        for (String kind : new String[] {"cube", "warning", "node", "update"}) {
            for (String channel : new String[] {"push", "email", "sms"}) {
                notifications.append("'").append(kind).append("_").append(channel).append("_notifications':1,");
            }
        }
        return "{'id':1,'username':'anna','forename':'Anna','surname':'Berg','image':'default','role':2,"
                + "'email':'','phone':'','added':1000,'type':1,'homee_image':'','homee_name':'','access':1," + notifications
                + "'devices':[{'id':3,'user_id':1,'hardware_id':'hw-1','name':'phone','added':1000,'os':2,'type':1,"
                + "'connected':1,'push_registration_id':''}]}";
    }

    /**
     * Most values are empty strings; uid and latitude are the only settings the tests read back.
     */
    private static String settings() {
        return "{'time':1000,'address':'','city':'','zip':'','state':'','latitude':'48.5','longitude':'','altitude':'',"
                + "'country':'de','language':'de','version':'1.0','lan_enabled':1,'lan_dhcp':1,'lan_ip_address':'',"
                + "'lan_subnet_mask':'','lan_router':'','lan_dns':'','wlan_enabled':0,'wlan_dhcp':1,'wlan_ip_address':'',"
                + "'wlan_subnet_mask':'','wlan_router':'','wlan_dns':'','wlan_ssid':'','wlan_mode':0,'remote_access':1,"
                + "'stand_alone_mode':0,'online':1,'volume':50,'leds':1,'uid':'box-uid','name':'Home','airplay':'0',"
                + "'dlna':'0','ssh':'0','beta':0,'available_ssids':[],'gateway_id':'gw-1','cubes':[]}";
    }
}
