package com.pb.spectrum.platform.cli.glossary.data;

public class GlossaryEntityProperty
{

	private String name;
	private String description;
	private String businessrules;
	private String dataType;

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

	public String getBusinessrules(){
		return businessrules;
	}

	public void setBusinessrules(String rules){
		this.businessrules = rules;
	}

	public String getDataType(){
		return dataType;
	}

	public void setDataType(String dataType){
		this.dataType = dataType;
	}

}
