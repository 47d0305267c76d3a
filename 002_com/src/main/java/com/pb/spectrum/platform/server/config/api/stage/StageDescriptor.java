/*
 * Wraps one StageMetadata as the node-wide description of a stage and keeps an ordered list of
 * per-server ServerStageDefaults beside it, exposing both through JAXB-annotated accessors. Most
 * accessors delegate to the metadata given to the constructor. The first list entry acts as the
 * default: the deprecated getServerId and getOptionValues read it, and makeDefault and
 * insertServerStageDefaults put an entry there. addServerStageDefaults matches entries by server
 * id and replaces a match in place or appends a new entry.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.platform.server.common.deploy.car.stage.DataSchema;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.stage.Version;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;
import com.pb.spectrum.platform.server.config.api.stage.jaxb.OptionValuesMapXmlAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name="StageDescriptor")
public class StageDescriptor implements Serializable 
{
    /**
     * Stage names that isConfigurable reports as not configurable, whatever their settings or
     * options.
     */
    private static final Set<String> notRequireConfigStages = new HashSet<String>( Collections.singletonList( "child_record_iterator" ) );
    
    private StageMetadata metadata;
	/**
	 * Order matters: index 0 is the default entry. Entries are matched by the id of their server
	 * definition.
	 */
	private List<ServerStageDefaults> serverStageDefaults = new ArrayList<ServerStageDefaults>();

    public StageDescriptor() {}
    
    public StageDescriptor( StageMetadata metadata ) 
    {
        this.metadata = metadata;
    }
    
    /**
	 * @deprecated  The StageDescriptor is the node-wide stage metadata, whereas ServerStageDefaults contain node/server
	 * specific configuration.  This method returns the server id of the first ServerStageDefaults.
	 */
    @Deprecated
    public String getServerId()
    {
    	// Throws IndexOutOfBoundsException when the list is empty, whereas getOptionValues returns
    	// null in that case.
    	return this.serverStageDefaults.get( 0 ).getServerId();
    }
    
    public boolean isAllowDynamicInputPorts()
    {
    	return metadata.isAllowDynamicInputPorts();
    }

    public void setAllowDynamicInputPorts( boolean allowDynamicInputPorts )
    {
    	metadata.setAllowDynamicInputPorts( allowDynamicInputPorts );
    }

    public boolean isAllowDynamicOutputPorts()
    {
    	return metadata.isAllowDynamicOutputPorts();
    }
    
    /**
     * @return whether or not this stage/component can be used in a report
     */
    public boolean isReportable()
    {
        return metadata.isReportable();
    }
    
    public void setReportable( boolean reportable )
    {
        metadata.setReportable( reportable );
    }
 
    public void setRemotable( boolean value )
    {
        metadata.setRemotable( value );
    }
    
    public boolean isRemotable()
    {
        return metadata.isRemotable();    
    }
    
    public void setHasSettings( boolean hasSettings )
    {
        metadata.setHasSettings( hasSettings );
    }
    
    public boolean isHasSettings()
    {
        // Reads the settings class name rather than any flag written by setHasSettings; the result
        // is true exactly when that name is non-null.
        return metadata.getSettingsClassname() != null;
    }

    public void setDistributable( boolean value )
    {
        metadata.setDistributable( value );
    }
    
    public boolean isDistributable()
    {
        return metadata.isDistributable();
    }
    
    /**
     * Stores nothing, because isConfigurable computes its answer on every call.
     */
    public void setConfigurable( boolean value )
    {
    }

    public boolean isConfigurable()
    {
        // Example: a stage with no settings class and two options is configurable unless it is a
        // service. A stage with a settings class is configurable even if it is a service.
        if( notRequireConfigStages.contains( metadata.getName() ) )
            return false;
        
        List<Option> options = null;
        // A missing stage interface is treated the same as having no options.
        if ( metadata.getStageInterface() != null )
        {
        	options = metadata.getStageInterface().getOptions();
        }

    	return isHasSettings( ) || ( options != null && !options.isEmpty( ) && !isService() );
    }
    
    public void setAllowDynamicOutputPorts( boolean allowDynamicOutputPorts )
    {
    	metadata.setAllowDynamicOutputPorts( allowDynamicOutputPorts );
    }
    
    @XmlElement
    public boolean isPaletteItem()
    {
        return metadata.isPaletteItem();
    }
    
    public void setPaletteItem( boolean paletteItem )
    {
        metadata.setPaletteItem( paletteItem );
    }
    
    @XmlElement
    public boolean isService()
    {
        return metadata.isService();
    }
    
    public void setService( boolean service )
    {
        metadata.setService( service );
    }
    
    public boolean isPassthrough()
    {
        return metadata.isPassthrough();
    }
    
    public void setPassthrough( boolean allowPassthrough )
    {
        metadata.setPassthrough( allowPassthrough );
    }

    
    public String getDataflow()
    {
        return metadata.getDataflow();
    }

    public void setDataflow(String dataflow)
    {
        metadata.setDataflow( dataflow);
    }

    
    
    /**
	 * @deprecated The StageDescriptor is the node-wide stage metadata. OptionsValues are within ServerStageDefaults for the node.
	 * This returns the option values of the first ServerStageDefaults.
	 */
	@Deprecated
    @XmlJavaTypeAdapter( OptionValuesMapXmlAdapter.class )
    public Map<String, String> getOptionValues()
    {
    	// An empty list gives null here rather than an exception.
    	if ( this.serverStageDefaults.isEmpty() )
    	{
    		return null;
    	}
    	return this.serverStageDefaults.get( 0 ).getOptionValues();
    }
    

    public String getName()
    {
        return metadata.getName();
    }
    
    public void setName( String name )
    {
        metadata.setName( name );
    }
    
    public String getTypeName()
    {
        return metadata.getTypeName();
    }
    
    public void setTypeName( String typeName )
    {
        metadata.setTypeName( typeName );
    }    
    
    public StageInterface getStageInterface()
    {
        return metadata.getStageInterface();
    }
    
    public void setStageInterface( StageInterface stageInterface )
    {
        metadata.setStageInterface( stageInterface );
    }

    public Version getVersion()
    {
        return metadata.getVersion();
    }

	public void setVersion( Version version )
    {
        metadata.setVersion( version );
    }

	@XmlElementWrapper
    @XmlElement( name="tablename" )
    public List<String> getTablenames()
    {
        DataSchema schema = metadata.getSchema();
        // Without a schema, a fresh empty list is returned instead of null.
        return ( schema != null ? schema.getTablenames() : new ArrayList<String>() );
    }
	
	/**
	 * Ignores its argument; table names come only from the schema.
	 */
	public void setTablenames( List<String> tablenames )
    {
    }
    
    public DataSchema getSchema()
    {
        return metadata.getSchema();
    }

    public void setSchema( DataSchema schema )
    {
        metadata.setSchema( schema );
    }


    @XmlElementWrapper
    @XmlElement( name="serverStageDefaults" )
    public List<ServerStageDefaults> getServerStageDefaults()
    {
        // Returns the internal list itself, so a caller's changes alter this descriptor's entries
        // and their order.
        return serverStageDefaults;
    }
    
    
    public void clearServerStageDefaults()
    {
        serverStageDefaults.clear();
    }
    
    /**
	 * Ensure that the serverId appears first in the list of ServerStageDefaults
	 * 
	 * @param serverId the desired id of the server to appear first
	 */
	public void makeDefault( String serverId )
	{
	    // A null id, or an id that matches no entry, leaves the list unchanged.
	    if( serverId != null )
	    {
    		for( int count = 0; count < serverStageDefaults.size(); count++ )
    		{
    			ServerStageDefaults currentDefaults = serverStageDefaults.get( count );
    			// Every entry must have a server definition, or this line throws
    			// NullPointerException.
    			if( serverId.equals( currentDefaults.getServerDefinition().getId() ) ) 
    			{
    				// Moves the matched entry to index 0 and shifts the entries before it back by
    				// one; for example, [A, B, C] with B's id becomes [B, A, C].
    				serverStageDefaults.remove( currentDefaults );
    				serverStageDefaults.add( 0, currentDefaults );
    				break;
        
    			}
    		}
	    }
	}
    
	/**
	 * insert the ServerStageDefaults as the first (default) server stage defaults.
	 * @param serverStageDefaults
	 */
	public void insertServerStageDefaults( ServerStageDefaults serverStageDefaults )
	{
		// Adds at the front without looking for an existing entry for the same server, so the list
		// can then hold two entries with one id.
		this.serverStageDefaults.add( 0, serverStageDefaults );
	}
	
	/**
	 * add a new ServerStageDefaults to this list, replacing any existing one for the same server
	 * @param newDefaults the ServerStageDefaults to be added
	 * 
	 */
	public void addServerStageDefaults( ServerStageDefaults newDefaults )
	{
		boolean added = false;
		int index;
		for( index = 0; index < serverStageDefaults.size(); index++ )
		{
			// Each existing entry needs a non-null server id, because equals is called on it.
			String existingId = serverStageDefaults.get( index ).getServerDefinition().getId();
			String newId = newDefaults.getServerDefinition().getId();
			if( existingId.equals( newId ) )
			{
				serverStageDefaults.set( index, newDefaults );
				added = true;
				break;
			}
		}
		// Without a match the loop has run to the end, leaving index equal to the list size, so
		// the new entry is added last.
		if( !added )
		{
			if( index < serverStageDefaults.size() )
			{
				serverStageDefaults.add( index, newDefaults );
			}
			else //index == serverStageDefaults.size()
			{
				serverStageDefaults.add( newDefaults );
			}
		}
	}
	
	/**
	 * add a list of ServerStageDefaults to this list
	 * @param defaults the List of ServerStageDefaults
	 * 
	 */
	public void addServerStageDefaults( List<ServerStageDefaults> defaults )
	{
		// Each entry goes through the single-entry method, so a later entry with the same server
		// id replaces an earlier one.
		for ( ServerStageDefaults ssd : defaults )
		{
			addServerStageDefaults( ssd );
		}
	}
	
	/**
	 * remove the ServerStageDefaults associate with the serverDefinition
	 * @param serverDefinition the server associated with the deaults
	 * 
	 */
	public void removeServerStageDefaults( ServerDefinition serverDefinition )
	{
		// Only the first entry whose server id matches is removed.
		ServerStageDefaults ssdToRemove = null;
		for ( ServerStageDefaults ssd : serverStageDefaults )
		{
			if ( serverDefinition.getId().equals( ssd.getServerDefinition().getId() ) )
			{
				ssdToRemove = ssd; 
				break;
			}
		}
		if ( ssdToRemove != null )
		{
			serverStageDefaults.remove( ssdToRemove );
		}
	}
	
	public boolean containsServer( ServerDefinition serverDefinition )
	{
		boolean isOnServer = false;
		// A null server definition counts as contained.
		if ( serverDefinition != null )
		{
			for( ServerStageDefaults ssd : this.serverStageDefaults )
			{
				if ( serverDefinition.getId().equals( ssd.getServerDefinition().getId() ) )
				{
					isOnServer = true;
					break;
				}
			}
		}
		else
		{
			isOnServer = true;
		}
		return isOnServer;
	}

	public int  sizeOfServerStageDefaults( )
	{
		return this.serverStageDefaults.size();
	}
	

	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append( "metadata=" ).append( metadata ).append( "\n" );
		buffer.append( "  servers=" + "\n" );
		for( ServerStageDefaults defaults : serverStageDefaults )
		{
			// Each entry follows five spaces, and no line break is added between entries.
			buffer.append( "     " + defaults );
		}
		return buffer.toString();
	}
	
	 /**
	  * Compares only the two stage interfaces, ignoring server defaults and all other metadata;
	  * both descriptors need metadata with a stage interface.
	  */
	 public boolean checkEquivalent( StageDescriptor sd ) 
	 {
	        return metadata.getStageInterface().checkEquivalent(sd.metadata.getStageInterface());
	 }

	
}
