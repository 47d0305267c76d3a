package com.pb.spectrum.platform.cli.glossary.data;

public class TagDefinition
{

	private String name;

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

}
