/*
 * Holds one scorecard's details. Values are set once by the constructor and are then only read
 * through the getters, since nothing here changes them afterwards.
 */
package com.pb.spectrum.scorecard.cli.model;

public class Scorecard {
	
	private long id;
	private String name;
	/**
	 * Status and date are plain strings rather than ScorecardStatus or a date type, so no value or
	 * format is checked here.
	 */
	private String status;
	private String dataSource;
	private String date;
	private String description;
	
	public Scorecard (long id, String name, String status,
			String dataSource, String date, String description) {
	
		this.id = id;
		this.name = name;
		this.status = status;
		this.dataSource = dataSource;
		this.date = date;
		this.description = description;
	}
	
	public long getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getStatus() {
		return this.status;
	}
		
	public String getDataSource() {
		return this.dataSource;
	}
	
	public String getDate() {
		return this.date;
	}
	
	public String getDescription() {
		return this.description;
	}
}
