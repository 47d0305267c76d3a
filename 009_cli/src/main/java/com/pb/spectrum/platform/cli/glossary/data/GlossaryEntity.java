/*
 * Mutable data holder for a glossary entity: a name, a description, data quality policy and
 * business rules text, plus lists of properties and tags. Both lists start empty, so addProperty
 * and addTag work on a fresh instance. The getters return the stored list itself, so callers can
 * change it in place.
 */
package com.pb.spectrum.platform.cli.glossary.data;

import java.util.ArrayList;
import java.util.List;

public class GlossaryEntity
{

	private String name;	
	private String description;
	private List<GlossaryEntityProperty> properties = new ArrayList<GlossaryEntityProperty>();
	private String dataqualitypolicy;
	private String businessrules;
	private List<TagDefinition> tags = new ArrayList<TagDefinition>();

	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public List<GlossaryEntityProperty> getProperties(){
		return properties;
	}
	
	/**
	 * Replaces the stored list reference, so later addProperty calls append to the caller's list;
	 * passing null makes the next addProperty throw NullPointerException.
	 */
	public void setProperties(List<GlossaryEntityProperty> properties){
		this.properties = properties;
	}
	public void addProperty(GlossaryEntityProperty property){
		properties.add(property);
	}

	public void setDataQualityPolicy(String policy){
				this.dataqualitypolicy = policy;
	}
	public void setBusinessrules(String rules){
				this.businessrules = rules;
	}
	public String getDataQualityPolicy(){
		return this.dataqualitypolicy;
	}
	public String getBusinessrules(){
		return this.businessrules;
	}
	public List<TagDefinition> getTags() {
		return tags;
	}
	/**
	 * Swaps in the given list object, so addTag then writes into that list; a null argument makes
	 * a later addTag throw NullPointerException.
	 */
	public void setTags(List<TagDefinition> inputtags) {
		this.tags = inputtags;
	}
	public void addTag(TagDefinition tag){
		tags.add(tag);
	}

}
