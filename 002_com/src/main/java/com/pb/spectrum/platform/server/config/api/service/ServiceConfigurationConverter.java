/*
 * Builds a ServiceConfiguration from a service name and a stage interface. The interface must have
 * exactly one input port and one output port, and neither port schema may contain a field named
 * user_fields. Each option's default value becomes an attribute keyed by the option name.
 */
package com.pb.spectrum.platform.server.config.api.service;

import com.g1.dcg.stage.metadata.Field;
import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.Port;
import com.g1.dcg.stage.metadata.StageInterface;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceConfigurationConverter 
{
	private static final String RESERVED_FIELDNAME_USER_FIELDS = "user_fields";
	/**
	 * Argument 0 is the port direction, 1 is the port label and 2 is the reserved name.
	 */
	private static final MessageFormat RESERVED_FIELDNAME_FORMAT = new MessageFormat( "Invalid use of reserved field name in {0} port {1}: {2}" );
	
    public static ServiceConfiguration createService( String serviceName, StageInterface si ) throws ServiceConfigurationException
    {
        ServiceConfiguration configuration = new ServiceConfiguration();
        // The name is set before validation so the port-count error messages can include it.
        configuration.setName( serviceName );
        
        if( si == null )
        {
        	throw new ServiceConfigurationException( "ServiceSpecification must have a component interface specification" );
        }
        
        // Any other count, including zero, is rejected by the else branch below.
        if(si.getInputPorts().size() == 1)
        {
        	Port port = si.getInputPorts().get( 0 );
        	List<Field> fields = port.getSchema().getFields();
        	for (Field f: fields)
        	{
        		// The check is case-sensitive, so a field named USER_FIELDS passes.
        		if (f.getName().equals( RESERVED_FIELDNAME_USER_FIELDS ))
        			throw new ServiceConfigurationException( RESERVED_FIELDNAME_FORMAT.format( new String[]{ "input",port.getLabel(), RESERVED_FIELDNAME_USER_FIELDS } ) );
        	}
        }
        else
        {
        	throw new ServiceConfigurationException( "Invalid service specification for stage " + configuration.getName() + ".  Expects 1 input port but has " + si.getInputPorts().size());
        }
        if (si.getOutputPorts().size() == 1) 
        {
        	Port port = si.getOutputPorts().get( 0 );
        	List<Field> fields = port.getSchema().getFields();
        	for (Field f: fields)
        	{
        		if (f.getName().equals( RESERVED_FIELDNAME_USER_FIELDS ))
        			throw new ServiceConfigurationException( RESERVED_FIELDNAME_FORMAT.format( new String[]{ "output",port.getLabel(), RESERVED_FIELDNAME_USER_FIELDS } ) );
        	}
        }
        else
        {
        	throw new ServiceConfigurationException( "Invalid service specification for stage " + configuration.getName() + ".  Expects 1 output port but has " + si.getOutputPorts().size());
        }

        // If two options share a name, the later one overwrites the earlier; a null default is
        // stored as a null value.
        Map<String, String> configs = new HashMap<String, String>();
        
        for (Option option : si.getOptions()) 
        {
            configs.put( option.getName(), option.getDefaultValue() );
        }
        
        configuration.setAttributes(configs);

        return configuration;
    }	
}
