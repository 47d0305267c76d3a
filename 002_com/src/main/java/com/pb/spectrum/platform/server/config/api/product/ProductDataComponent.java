package com.pb.spectrum.platform.server.config.api.product;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Relationship;

import java.io.Serializable;

/**
 * Graph node keyed by name. The owning product reaches it through an incoming "component"
 * relationship, so the link is stored on the product side.
 */
@NodeEntity(name = "ProductDataComponent")
public class ProductDataComponent implements Serializable {

   /**
    * The name is the persistent identity. Renaming a stored component makes it address a different
    * node.
    */
   @Id
   private String name;

   @Relationship(type = "component", direction = Relationship.Direction.INCOMING)
   private ProductDataProduct product;

   /**
    * Default constructor creates an empty POJO
    */
   public ProductDataComponent() {
   }

   /**
    * Construct an instance with name and product
    * @param name component name
    * @param product product data product instance
    */
   public ProductDataComponent(String name, ProductDataProduct product) {
      // Both values are stored as given, with no null checks.
      setName(name);
      setProduct(product);
   }

   //----------------------------------------------------------------------
   // Public Property Accessors
   //----------------------------------------------------------------------

   /**
    * @return Name of the Component
    */
   public String getName() {
      return name;
   }

   /**
    * @param name Name of the Component
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Product that this Data Component belongs to
    * @return the product
    */
   public ProductDataProduct getProduct() {
      return product;
   }

   /**
    * @param product product that this Data Component belongs to
    */
   public void setProduct(ProductDataProduct product) {
      this.product = product;
   }

}
