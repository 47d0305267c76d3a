/*
 * Holds the JSON metadata that describes one product data artifact, bound through its getters and
 * setters by Jackson. The id joins product, component, qualifier and vintage, and equality and
 * hashing use only that id. The directory value is never read from JSON. refreshDirectory rebuilds
 * it as a "${spectrum.spd.<id>}" placeholder, and parseIdFromStringWithDirectory pulls ids back
 * out of strings that contain such placeholders.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All files, directories, objects managed by Spectrum are associated with meta-data information describing what the artifact is, to what
 * package it belongs, and whether or not it is still in use (expired).
 *
 */
public class ProductDataMetadata implements Serializable {
    private static final String DIRECTORY_KEY_PREFIX = "spectrum.spd.";
    /**
     * Gives the opening "${spectrum.spd.", which is 15 characters long and is used to find
     * placeholders in strings.
     */
    private static final String PRODUCT_DATA_DIRECTORY_PREFIX = "${"+ DIRECTORY_KEY_PREFIX;
    private static final String PRODUCT_DATA_DIRECTORY_SUFFIX = "}";

	// Fields declared by package for Json serialization
	String OS;
	String name;
	String description;
	String product;
	String component;
    String qualifier;
    String vintage;
    String expiration;
	/**
	 * Typed as Object, so Jackson fills it with whatever JSON structure appears, such as a map or
	 * a list.
	 */
	Object ext;
	/**
	 * Set only by refreshDirectory, since setDirectory discards its argument.
	 */
	String directory;

	/**
	 * Product, component, qualifier and vintage must all be non-null, because replace is called on
	 * each. Example: "Geo Data", "US", "Full", "V 1" gives "Geo_Data/US/Full_V_1".
	 */
	@JsonProperty
	public String getId(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(getProduct().replace(' ', '_')).append("/").append(getComponent().replace(' ', '_'))
                .append("/").append(getQualifier().replace(' ', '_')).append("_")
                .append(getVintage().replace(' ', '_'));
        return buffer.toString();
    }

	public void setOS(String OS) {
		this.OS = OS;
	}

	public String getOS() {
		return OS;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProduct() {
		return product;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getQualifier() {
		return qualifier;
	}

	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}

	public String getVintage() {
		return vintage;
	}

	public void setVintage(String vintage) {
		this.vintage = vintage;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public Object getExt() {
		return ext;
	}

	public void setExt(Object ext) {
		this.ext = ext;
	}

	public String getDirectory() {
		return directory;
	}

	/**
	 * Leaves the JSON "directory" value unused, so the derived value from refreshDirectory always
	 * wins.
	 */
	public void setDirectory(String ignored) { }

	public void refreshDirectory() { // rebuilds the ${spectrum.spd.<id>} variable from the current id
		directory = "${" + DIRECTORY_KEY_PREFIX + getId() + "}";
	}

	/**
	 * Example: "${spectrum.spd.A/B/C_D}/x/${spectrum.spd.E/F/G_H}" gives ["A/B/C_D", "E/F/G_H"]. A
	 * string with no placeholder gives an empty list.
	 */
	public static List<String> parseIdFromStringWithDirectory(String directoryString){
		String id = null;
		int startIndex =0;
		int foundIndex=0;
		List<String> ids = new ArrayList<>();
		while((foundIndex = directoryString.indexOf(PRODUCT_DATA_DIRECTORY_PREFIX, startIndex)) >= 0){
			int prefixLenth = foundIndex+PRODUCT_DATA_DIRECTORY_PREFIX.length();
			// Takes the first "}" after the prefix, so an id cannot contain "}". A prefix with no
			// later "}" leaves this at -1, and substring then throws.
			int endBracketPos = directoryString.indexOf(PRODUCT_DATA_DIRECTORY_SUFFIX, foundIndex);
			id = directoryString.substring(prefixLenth, endBracketPos);
			ids.add(id);
			// The next search starts at the closing brace, so each placeholder is read once.
			startIndex = endBracketPos;


		}

		return ids;


	}

	/**
	 * The same text as directory without the "${" and "}". Example:
	 * "spectrum.spd.Geo_Data/US/Full_V_1".
	 */
	public String getDirectoryKey(){
		return "spectrum.spd." + getId();
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// Directory prints as null until refreshDirectory has been called.
		buffer.append("OS=").append(getOS()).append(",Name=").append(getName()).
				append(",Description=").append(getDescription()).append(",Product=").append(getProduct()).
				append(",Component=").append(getComponent()).append(",Qualifier=").append(getQualifier()).
				append(",Vintage=").append(getVintage()).append(",Expiration=").append(getExpiration()).
				append(",Ext=").append(getExt()).append(",Directory=").append(getDirectory());

		return buffer.toString();
	}

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only the id, which matches equals. This also needs all four id fields to be
        // non-null.
        result = prime * result + getId().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class check, so a subclass instance never equals a ProductDataMetadata.
        if (getClass() != obj.getClass())
            return false;
        ProductDataMetadata other = (ProductDataMetadata) obj;
        return getId().equals(other.getId());
    }

}
