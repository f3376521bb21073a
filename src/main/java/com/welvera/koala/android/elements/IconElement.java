package com.welvera.koala.android.elements;

/**
 * One icon a node can be given (SetKNXNodeIconScreen): the tag that identifies it in the grid,
 * the image name stored in the node, the node's cube type and the value the icon is drawn for.
 */
public class IconElement {

	private int tag;
	private String imageName;
	private int cubeType;
	private int value;

	public IconElement(int tag, String imageName, int cubeType, int value) {
		this.tag = tag;
		this.imageName = imageName;
		this.cubeType = cubeType;
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public String getImageName() {
		return imageName;
	}

	public int getValue() {
		return value;
	}
}
