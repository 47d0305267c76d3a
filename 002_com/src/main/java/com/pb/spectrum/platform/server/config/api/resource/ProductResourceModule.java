/*
 * Holds the settings of one product resource module as a persisted graph node: name, label,
 * singleton flag, active count, memory bounds, VM arguments, Java properties, environment
 * variables and reply timeout, plus an incoming "module" relationship to its owning product.
 * Neither constructor sets the id; populateId derives it from the product's name and the module
 * name, so set both before calling it. Equality and hashing cover all twelve fields, including id
 * and product, so changing any field after an instance is placed in a hash-based collection
 * changes its hash.
 */
package com.pb.spectrum.platform.server.config.api.resource;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

@NodeEntity(name="ProductResourceModule")
public class ProductResourceModule implements Serializable
{
	/**
	 * Node identity; stays null after either constructor until populateId or setId runs.
	 */
	@Id
	private String id;
	
	@Property
	private String name;
	
	@Property
	private String label;
	
	/**
	 * Declared as incoming, so the stored "module" edge points from the product to this module.
	 */
	@Relationship( type="module", direction=Relationship.Direction.INCOMING )
	private ProductResourceProduct product;
	

	@Property
	private boolean singleton;
	
	@Property
	private int maxActive;
	
	@Property( name="minimumMemory" )
	private int minimumMemory;
	
	@Property( name="maximumMemory" )
	private int maximumMemory;
	
	@Property( name="vmargs"  )
	private String vmargs;
	
	@Property( name="javaProperties" )
	private Map<String, String> javaProperties;
	
	@Property( name="environmentVariables" )
	private Map<String, String> environmentVariables;
	
	/**
	 * Both constructors start from -1; the full constructor then overwrites it with its argument.
	 */
	@Property( name="replyTimeout" )
	private int replyTimeout = -1;

	/**
	 * Leaves every field at its Java default except replyTimeout, which stays -1.
	 */
	public ProductResourceModule() { }

	/**
	 * Stores each argument by reference, including both maps, and leaves id null.
	 */
	public ProductResourceModule( String name, String label, boolean singleton, int maxActive,
			int minimumMemory, int maximumMemory, String vmargs, Map<String, String> javaProperties, 
			Map<String, String>environmentVariables, int replyTimeout, ProductResourceProduct product )
	{
		this.name = name;
		this.label = label;
		this.singleton = singleton;
		this.maxActive = maxActive;
		this.minimumMemory = minimumMemory;
		this.maximumMemory = maximumMemory;
		this.vmargs = vmargs;
		this.javaProperties = javaProperties;
		this.environmentVariables = environmentVariables;
		this.replyTimeout = replyTimeout;
		this.product = product;
	}
	


	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel( String label )
	{
		this.label = label;
	}

	public ProductResourceProduct getProduct()
	{
		return product;
	}

	public void setProduct( ProductResourceProduct product )
	{
		this.product = product;
	}
	
	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	/**
	 * @return the singleton
	 */
	public boolean isSingleton()
	{
		return singleton;
	}

	/**
	 * @param singleton the singleton to set
	 */
	public void setSingleton( boolean singleton )
	{
		this.singleton = singleton;
	}

	/**
	 * @return the maxActive
	 */
	public int getMaxActive()
	{
		return maxActive;
	}

	/**
	 * @param maxActive the maxActive to set
	 */
	public void setMaxActive( int maxActive )
	{
		this.maxActive = maxActive;
	}

	/**
	 * @return the minimumMemory
	 */
	public int getMinimumMemory()
	{
		return minimumMemory;
	}

	/**
	 * @param minimumMemory the minimumMemory to set
	 */
	public void setMinimumMemory( int minimumMemory )
	{
		this.minimumMemory = minimumMemory;
	}

	/**
	 * @return the maximumMemory
	 */
	public int getMaximumMemory()
	{
		return maximumMemory;
	}

	/**
	 * @param maximumMemory the maximumMemory to set
	 */
	public void setMaximumMemory( int maximumMemory )
	{
		this.maximumMemory = maximumMemory;
	}

	/**
	 * @return the vmargs
	 */
	public String getVmargs()
	{
		return vmargs;
	}

	/**
	 * @param vmargs the vmargs to set
	 */
	public void setVmargs( String vmargs )
	{
		this.vmargs = vmargs;
	}

	/**
	 * @return the javaProperties
	 */
	public Map<String, String> getJavaProperties()
	{
		return javaProperties;
	}

	/**
	 * @param javaProperties the javaProperties to set
	 */
	public void setJavaProperties( Map<String, String> javaProperties )
	{
		this.javaProperties = javaProperties;
	}	

	/**
	 * @return the environmentVariables
	 */
	public Map<String, String> getEnvironmentVariables()
	{
		return environmentVariables;
	}

	public void setEnvironmentVariables( Map<String, String> environmentVariables )
	{
		this.environmentVariables = environmentVariables;
	}

	public int getReplyTimeout()
	{
		return replyTimeout;
	}

	public void setReplyTimeout( int replyTimeout )
	{
		this.replyTimeout = replyTimeout;	
	}
	
	/**
	 * Joins the product name and the module name with a colon. String concatenation renders a null
	 * as the text "null", so a module named "core" with no product gets the id "null:core".
	 */
	public void populateId()
	{
		setId( ( product != null ? product.getName() : null ) + ":" + name );
	}
	
	/**
	 * Includes the product through its own toString, so its output is part of this text.
	 */
	@Override
	public String toString()
	{
		return "ProductResourceModule [id=" + id + ", name=" + name
				+ ", label=" + label + ", singleton=" + singleton
				+ ", maxActive=" + maxActive + ", minimumMemory="
				+ minimumMemory + ", maximumMemory=" + maximumMemory
				+ ", vmargs=" + vmargs + ", javaProperties=" + javaProperties
				+ ", environmentVariables="	+ environmentVariables 
				+ ", replyTimeout=" + replyTimeout
				+ ", product=" + product + "]";
	}



	/**
	 * Hashes the same twelve fields that equals compares, which keeps the two consistent; the
	 * product's own hashCode takes part too.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash( environmentVariables, id, javaProperties, label, maxActive, maximumMemory, 
				minimumMemory, name, product, replyTimeout, singleton, vmargs );
	}	
	
	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		// Requires the exact same class, so a subclass instance never equals a plain
		// ProductResourceModule.
		if ( getClass() != obj.getClass() )
			return false;
		ProductResourceModule other = (ProductResourceModule) obj;
		return Objects.equals( environmentVariables, other.environmentVariables )
				&& Objects.equals( id, other.id )
				&& Objects.equals( javaProperties, other.javaProperties )
				&& Objects.equals( label, other.label )
				&& maxActive == other.maxActive
				&& maximumMemory == other.maximumMemory
				&& minimumMemory ==  other.minimumMemory
				&& Objects.equals( name, other.name )
				&& Objects.equals( product, other.product )
				&& replyTimeout == other.replyTimeout
				&& singleton == other.singleton
				&& Objects.equals( vmargs, other.vmargs );
	}
	
}
