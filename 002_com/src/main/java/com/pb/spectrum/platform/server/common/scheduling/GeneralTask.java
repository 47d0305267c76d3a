/*
 * Holds one schedulable task as a persisted entity: its name, owning user, what kind of work it
 * runs, what triggers it, and the runnable and schedule definitions kept as XML. The two XML
 * strings are stored as byte arrays and converted back to strings on each get, and the two enums
 * can also be read and written by ordinal. create builds a task from its parts, copy duplicates
 * the definition fields of another task, and postTask and postSchedule hold an optional follow-up
 * task and its condition, which carry no @Property mapping.
 */
package com.pb.spectrum.platform.server.common.scheduling;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.scheduling.ScheduleCondition;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@NodeEntity(name = "GeneralTask")
@Indexes( {
    @Index( fields = { "conditionType" } )
} )
@XmlType
public class GeneralTask implements Serializable
{
    // Formats lastRun and nextRun in toString as two-digit month and day, four-digit year and
    // 24-hour time.
    private static final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    // Ordinals are exposed through getRunnableIntType and setRunnableIntType, so each constant's
    // position is part of the exchanged value: CALLBACK is 9, and inserting or reordering
    // constants would change what existing numbers mean.
    public static enum RunnableType
    {
        JOB,
        PROCESS,
        TASK,
        EXPIRATION,
        NOTECLEANSER,
        BACKUP,
        ARCHIVE,
        HOTFILE,
        FILE,
        CALLBACK,
        LICENSE,
        ARCHIVE_HISTORY,
        CERTIFICATE
    }
    
    public static enum ConditionType
    {
        SCHEDULE,
        HOTFILE
    }
    
    // autoGenerate lets the persistence layer assign the id; the field starts null.
    @Id( autoGenerate = true )
    @Property( name = "id" )
    private String id = null;
    
    @Property( name = "taskName" )
    private String taskName;        
    
    @Property( name = "runnableType" )
    private RunnableType runnableType;
    
    @Property( name = "conditionType" )
    private ConditionType conditionType;
    
    @Property( name = "runnableXml" )
    private byte[] runnableXml;        

    @Property( name = "username" )
    private String username;           

    @Property( name = "scheduleXml" )
    private byte[] scheduleXml;
    
    @Property( name = "lastRun" )
    private Date lastRun;
    
    // Unlike the other state fields, nextRun carries no @Property mapping, and copy does not carry
    // it over.
    private Date nextRun;
    
    @Property( name = "isEnabled" )
    private boolean isEnabled;               
    
    public GeneralTask() {          
    }

    public String getId()
    {
        return id;
    }


    public void setId(String id)
    {
        this.id = id;
    }


    public String getName()
    {
        return taskName;
    }

    public void setName(String id)
    {
        this.taskName = id;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }    

    public String getUsername()
    {
        return username;
    }

    // Decodes with the platform default charset, matching the getBytes call in setRunnableXml, so
    // a round trip relies on both sides using the same default.
    public String getRunnableXml()
    {
        return runnableXml != null 
                ? new String(runnableXml)
                : null;
    }

    
    public void setRunnableXml(String xml)
    {
        this.runnableXml = xml != null 
                ? xml.getBytes()
                : null;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }    

    public RunnableType getRunnableType()
    {
        return runnableType;
    }

    public void setRunnableType(RunnableType runnableType)
    {
        this.runnableType = runnableType;
    }
    
    @XmlTransient
    public void setRunnableIntType(int runnableType)
    {
        // The index must be 0 to 12; anything else throws ArrayIndexOutOfBoundsException.
        this.runnableType = RunnableType.values()[runnableType];
    }
    
    public int getRunnableIntType()
    {
        // Requires runnableType to be set; calling ordinal on a null field throws
        // NullPointerException.
        return runnableType.ordinal();
    }

    public ConditionType getConditionType()
    {
        return conditionType;
    }

    public void setConditionType(ConditionType conditionType)
    {
        this.conditionType = conditionType;
    }
    
    @XmlTransient
    public void setConditionIntType(int conditionType)
    {
        // Only 0 for SCHEDULE and 1 for HOTFILE are valid.
        this.conditionType = ConditionType.values()[conditionType];
    }
    
    public int getConditionIntType()
    {
        return conditionType.ordinal();
    }

    public String getScheduleXml()
    {
        return scheduleXml != null 
                ? new String(scheduleXml)
                : null;
    }
    
    public void setScheduleXml(String xml)
    {
        this.scheduleXml = xml != null 
                ? xml.getBytes()
                : null;
    }
    
    public void setLastRun(Date lastRun)
    {
        this.lastRun = lastRun;
    }


    public Date getLastRun()
    {
        return lastRun;
    }


    public void setNextRun(Date nextRun)
    {
        this.nextRun = nextRun;
    }

    public Date getNextRun()
    {
        return nextRun;
    }
    
    public GeneralTask getPostTask()
    {
        return postTask;
    }
    
    @XmlTransient
    public void setPostTask( GeneralTask postTask )
    {
        this.postTask = postTask;
    }
    
    public ScheduleCondition getPostSchedule()
    {
        return postSchedule;
    }
    
    @XmlTransient
    public void setPostSchedule( ScheduleCondition postSchedule )
    {
        this.postSchedule = postSchedule;
    }

    private GeneralTask postTask;
    private ScheduleCondition postSchedule;
    
    // Leaves id, lastRun, nextRun, postTask and postSchedule unset.
    public static GeneralTask create( 
            String name, 
            String userName, 
            ConditionType conditionType, 
            RunnableType runnableType, 
            String scheduleXml, 
            String runnableXml, 
            boolean isEnabled )
    {        
        GeneralTask task = new GeneralTask();
        task.setName( name );
        task.setUsername( userName );
        task.setScheduleXml( scheduleXml );
        task.setRunnableXml( runnableXml );
        task.setEnabled( isEnabled );
        task.setConditionType( conditionType );
        task.setRunnableType( runnableType );
        return task;
    }
    
    // Copies only the definition: id, lastRun, nextRun, postTask and postSchedule stay at their
    // defaults, so the clone has no id yet.
    public static GeneralTask copy( GeneralTask task )
    {
        GeneralTask clone = new GeneralTask();
        clone.setName( task.getName() );
        clone.setUsername( task.getUsername() );
        clone.setScheduleXml( task.getScheduleXml() );
        clone.setRunnableXml( task.getRunnableXml() );
        clone.setEnabled( task.isEnabled() );
        clone.setConditionType( task.getConditionType() );
        clone.setRunnableType( task.getRunnableType() );
        return clone;
    }
    
    
    @Override
    public String toString() {
        // A null username is shown as system, and both XML bodies are decoded into the text.
        return "TaskID=" + id + " TaskName=[" + taskName + "]  username=" + (username != null ? username : "system") +
                " lastRun=" + (lastRun != null ? formatter.format(lastRun) : null) +
                " nextRun=" + (nextRun != null ? formatter.format(nextRun) : null) +
                " isEnabled=" + isEnabled +
                " ConditionXml=" + getScheduleXml() +
                " RunnableXml=" + getRunnableXml();        
    }


        
}
