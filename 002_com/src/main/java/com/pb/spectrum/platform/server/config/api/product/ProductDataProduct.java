package com.pb.spectrum.platform.server.config.api.product;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A product that has product data components.
 */
@NodeEntity(name="ProductDataProduct")
public class ProductDataProduct implements Serializable
{
	@Id
	private String name;

	public ProductDataProduct() { }

	public ProductDataProduct( String name )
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
		return "ProductDataProduct [name=" + name + "]";
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode( name );
	}

	@Override
	public boolean equals( Object obj )
	{
		return obj instanceof ProductDataProduct && Objects.equals( name, ((ProductDataProduct) obj).name );
	}
}
