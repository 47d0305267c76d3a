/*
 * Holds the display values of one profile run: name, source, status, record count, start time in
 * milliseconds, and a formatted completion time and duration. All fields are set only by the
 * constructor. Instances sort newest first by start time, which is the one field without a public
 * getter.
 */
package com.pb.spectrum.profiling.cli.model;

public class Profile implements Comparable<Profile>{
    private String name,source,status,completeTime,duration;
    private long count,startTime;
    
    
    public Profile(String name, String source, String status,
                     long count, long startTime, String completeTime, String duration) {
        super();
        this.name = name;
        this.source = source;
        this.status = status;
        this.count = count;
        this.startTime = startTime;
        this.completeTime = completeTime;
        this.duration = duration;

    }


    /**
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }


    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }


    /**
     * @return the count
     */
    public long getCount() {
        return count;
    }
    
    /**
     * @return the start time
     */
    private long getStartTime() {
        return startTime;
    }


    public String getCompleteTime() {
		return completeTime;
	}


	public String getDuration() {
		return duration;
	}


	@Override
    public int compareTo(Profile profile) {
        // The arguments are swapped so larger start times come first. With this at 100 and the
        // other at 200, Long.compare(200, 100) is positive, so this sorts after the other.
        return Long.compare(profile.getStartTime(), this.getStartTime());
    }
}
