/*
 * Persists a product as a node entity identified by its name, with equality, hashing and text form
 * based on that name alone.
 */
package com.pb.spectrum.platform.server.config.api.resource;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A product that has resource modules.
 */
@NodeEntity(name="ProductResourceProduct")
public class ProductResourceProduct implements Serializable
{
	@Id
	private String name;

	public ProductResourceProduct() { }

	public ProductResourceProduct( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return "ProductResourceProduct [name=" + name + "]";
	}

	@Override
	public int hashCode()
	{
		// Objects.hashCode returns 0 for a null name, which keeps it consistent with equals
		// treating two unnamed products as equal.
		return Objects.hashCode( name );
	}

	@Override
	public boolean equals( Object obj )
	{
		// With instanceof, subclass instances can compare equal, and a null argument fails the
		// check and returns false.
		return obj instanceof ProductResourceProduct && Objects.equals( name, ((ProductResourceProduct) obj).name );
	}
}
