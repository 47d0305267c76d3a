/*
 * Holds one REST endpoint definition as a plain value: an HTTP method, the names of an input and
 * an output adapter, and a qualifier path. Field-level JAXB access and the Jackson annotation let
 * the same object be written as XML or JSON. equals and hashCode treat two definitions with
 * matching fields as one, for example in sets or when comparing settings.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.g1.dcg.stage.HTTPMethod;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RESTResource")
@XmlAccessorType(XmlAccessType.FIELD)
public class RESTResource implements Serializable
{
	private HTTPMethod httpMethod;
	private String inputAdapter;
	private String outputAdapter;
	private String qualifierPath;
	
	/**
	 * The no-argument constructor leaves every field null, and JAXB and Jackson use it to build an
	 * instance before they fill the fields.
	 */
	public RESTResource()
	{
	}

    public RESTResource( HTTPMethod httpMethod, String inputAdapter, String outputAdapter, String qualifierPath )
    {
        this.httpMethod = httpMethod;
        this.inputAdapter = inputAdapter;
        this.outputAdapter = outputAdapter;
        this.qualifierPath = qualifierPath;
    }

    @JsonProperty
	public HTTPMethod getHttpMethod()
	{
		return httpMethod;
	}

	public void setHttpMethod( HTTPMethod httpMethod )
	{
		this.httpMethod = httpMethod;
	}

	public String getInputAdapter()
	{
		return inputAdapter;
	}

	public void setInputAdapter( String inputAdapter )
	{
		this.inputAdapter = inputAdapter;
	}

	public String getOutputAdapter()
	{
		return outputAdapter;
	}

	public void setOutputAdapter( String outputAdapter )
	{
		this.outputAdapter = outputAdapter;
	}

	public String getQualifierPath()
	{
		return qualifierPath;
	}

	public void setQualifierPath( String qualifierPath )
	{
		this.qualifierPath = qualifierPath;
	}

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        RESTResource that = (RESTResource) o;

        // httpMethod is compared by reference with !=, so two null methods match. The three
        // strings use null-safe equals, where null matches only null.
        if( httpMethod != that.httpMethod )
        {
            return false;
        }
        if( inputAdapter != null ? !inputAdapter.equals( that.inputAdapter ) : that.inputAdapter != null )
        {
            return false;
        }
        if( outputAdapter != null ? !outputAdapter.equals( that.outputAdapter ) : that.outputAdapter != null )
        {
            return false;
        }
        if( qualifierPath != null ? !qualifierPath.equals( that.qualifierPath ) : that.qualifierPath != null )
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines the four fields with the usual multiply-by-31 scheme, and a null field adds 0,
        // so all-null fields hash to 0. Both this method and equals read the same four fields, so
        // equal objects get equal hashes.
        int result = httpMethod != null ? httpMethod.hashCode() : 0;
        result = 31 * result + (inputAdapter != null ? inputAdapter.hashCode() : 0);
        result = 31 * result + (outputAdapter != null ? outputAdapter.hashCode() : 0);
        result = 31 * result + (qualifierPath != null ? qualifierPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "RESTResource{" +
            "httpMethod=" + httpMethod +
            ", inputAdapter='" + inputAdapter + '\'' +
            ", outputAdapter='" + outputAdapter + '\'' +
            ", qualifierPath='" + qualifierPath + '\'' +
            '}';
    }
}
