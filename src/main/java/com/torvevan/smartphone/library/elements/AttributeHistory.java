/*
 * Keeps a node id, an attribute id, three integer values named from, till and limit, and a list of
 * AttributeHistoryData samples. addHistoryDataItem grows the sample list. getDeepValueCopy
 * produces a new history whose list holds copies made by each sample's own getDeepValueCopy.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class AttributeHistory {
	private int attributeID = 0;
	private int nodeID = 0;
	private int from = 0;
	private int till = 0;
	private int limit = 0;
	
	
	public int getAttributeID() {
		return attributeID;
	}
	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}
	public int getNodeID() {
		return nodeID;
	}
	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}
	public int getFrom() {
		return from;
	}
	public void setFrom(int from) {
		this.from = from;
	}
	public int getTill() {
		return till;
	}
	public void setTill(int till) {
		this.till = till;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	private ArrayList<AttributeHistoryData> historyData = new ArrayList<AttributeHistoryData>();
	public ArrayList<AttributeHistoryData> getHistoryData() {
		return historyData;
	}
	public void setHistoryData(ArrayList<AttributeHistoryData> historyData) {
		this.historyData = historyData;
	}
	/**
	 * Picks where to put the new item from the existing order: with four or more entries, if the
	 * first entry's time is greater than the third's, the list is treated as descending and the
	 * item goes to the front; otherwise it is appended. Example: times [50,40,30,20] give 50 > 30,
	 * so the item is inserted at index 0, while [20,30,40,50] append it. With three or fewer
	 * entries it is always appended, and the new item's own time is never compared.
	 */
	public void addHistoryDataItem(AttributeHistoryData item)
	{
		if(historyData.size() > 3)
		{
			if(historyData.get(0).getTime() > historyData.get(2).getTime())
			{
				historyData.add(0, item);
			}else{
				historyData.add(item);
			}
		}else{
			this.historyData.add(item);
		}
	}
	
	public AttributeHistory getDeepValueCopy()
	{
		AttributeHistory temp = new AttributeHistory();
		temp.setAttributeID(attributeID);
		temp.setNodeID(nodeID);
		temp.setFrom(from);
		temp.setTill(till);
		temp.setLimit(limit);
		ArrayList<AttributeHistoryData> tempHistoryData = new ArrayList<AttributeHistoryData>();
		for(AttributeHistoryData data : historyData)
		{
			// Each sample goes through its own getDeepValueCopy, so the copy's list holds the
			// objects that method returns rather than this history's items.
			tempHistoryData.add(data.getDeepValueCopy());
		}
		temp.setHistoryData(tempHistoryData);
		return temp;
	}
	
}
