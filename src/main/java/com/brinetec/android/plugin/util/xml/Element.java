/*
 * Holds one parsed XML element as a tree node: its name, text, attributes, children and a link
 * back to its parent. Attributes and children are each kept twice, as a list in document order and
 * as a map keyed by name. The package's parser fills both through the live collections the getters
 * return.
 */
package com.brinetec.android.plugin.util.xml;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Element {
	private String name;
	private String text;
	private Element parentElement;
	/**
	 * The child list and map are filled together, so when two children share a name the list keeps
	 * both, but the map, and so getChildElement, keeps only the last one added.
	 */
	private List childElements = new LinkedList();
	private List attributes = new LinkedList();
	private Map childElementMap = new HashMap();
	private Map attributeMap = new HashMap();
		
	public Attribute getAttribute(String name){
		return (Attribute) attributeMap.get(name);
	}
	
	public Map getAttributeMap() {
		return attributeMap;
	}
	public List getAttributes() {
		return attributes;
	}
	public Element getChildElement(String name){
		return (Element) childElementMap.get(name);
	}
	public Map getChildElementMap() {
		return childElementMap;
	}
	public List getChildElements() {
		return childElements;
	}
	public String getName() {
		return name;
	}
	public Element getParentElement() {
		return parentElement;
	}
	public String getText() {
		return text;
	}
	void setAttributeMap(Map attributeMap) {
		this.attributeMap = attributeMap;
	}
	void setAttributes(List attributes) {
		this.attributes = attributes;
	}
	void setChildElementMap(Map childElementMap) {
		this.childElementMap = childElementMap;
	}
	void setChildElements(List childElements) {
		this.childElements = childElements;
	}
	void setName(String name) {
		this.name = name;
	}
	void setParentElement(Element parentElement) {
		this.parentElement = parentElement;
	}
	void setText(String text) {
		this.text = text;
	}
}
