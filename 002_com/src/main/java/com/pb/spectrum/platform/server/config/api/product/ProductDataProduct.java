/*
 * Persists a product as a named node entity whose only state, the name, is also its identifier.
 */
package com.pb.spectrum.platform.server.config.api.product;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;

import java.io.Serializable;

/**
 * A product that has product data components.
 */
@NodeEntity(name="ProductDataProduct")
public class ProductDataProduct implements Serializable
{
	/**
	 * No initializer, so the name stays null after the no-argument constructor until setName fills
	 * it.
	 */
	@Id
	private String name;

	public ProductDataProduct() { }

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}
}
