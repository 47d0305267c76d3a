package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the root "car" element. Field access means the field annotations drive the mapping.
 * propOrder fixes the child element order. version is an attribute, so it is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "car")
@XmlType(name = "carType", propOrder = {
	    "name",
	    "productGroup",
	    "licensing",
	    "parentcars"
	})
public class CarMetadata {


	@XmlElement(required = true)
	protected String name;

	// Read from the product_group element. When it is absent, StageSpecificationBuilder
	// substitutes "Other Services".
	@XmlElement(name="product_group")
	private String productGroup;

	protected Licensing licensing;

	// This list holds repeated parentcar elements with no wrapper element, and may be null when
	// none appear.
	@XmlElement(name="parentcar")
	private List<ParentCar> parentcars;

    @XmlAttribute
	protected String version;





    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

	/**
	  * Sets the value of the name property.
	  *
	  * @param value
	  *     allowed object is
	  *     {@link String }
	  *
	  */
    public void setName(String value) {
        this.name = value;
    }

    public String getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}


    /**
     * Gets the licensing
     */
    public Licensing getLicensing() {
        return licensing;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link Licensing }
     */
    public void setLicensing(Licensing value) {
        this.licensing = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Parent car. Can be 0 or more
     * @param parentcars the parentcars to set
     */
    public void setParentcar(List<ParentCar> parentcars) {
		this.parentcars = parentcars;
	}

	/**
	 * @return the parent cars
	 */
	public List<ParentCar> getParentcars() {
		return parentcars;
	}


	@Override
	public String toString() {
		// parentcars is not included in this output.
		return "CarMetadata [name=" + name + ", productGroup=" + productGroup + ", licensing=" + licensing + ", version=" + version + "]";
	}



}
