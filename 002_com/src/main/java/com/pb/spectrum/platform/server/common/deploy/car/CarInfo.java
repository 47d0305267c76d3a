/*
 * Immutable description of one car to deploy. It holds the original and exploded URLs, module
 * info, metadata, the parent loader, the car's own loader and a numeric index. Only code in this
 * package can construct it, and CarDeployment reads the exploded URL, metadata, module info and
 * index from it at construction.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.deploy.registry.ModuleInfo;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;

import java.net.URL;
import java.util.Objects;

public class CarInfo
{

   private URL url;

   private URL explodedUrl;

   private ModuleInfo moduleInfo;

   private CarMetadata carMetadata;

   /**
    * CarDeployment uses this as the parent of the replacement CarClassLoader it registers on
    * undeploy when the car's loader still has search entries.
    */
   private ClassLoader parentClassLoader;

   private ClassLoader classLoader;

   /**
    * CarDeployment turns this into its aspect namespace, "car" followed by the index.
    */
   private long index;

   CarInfo(URL url, URL explodedUrl, ModuleInfo moduleInfo, CarMetadata carMetadata, ClassLoader parentClassLoader, ClassLoader classLoader, long index)
   {
      this.url = url;
      this.explodedUrl = explodedUrl;
      this.moduleInfo = moduleInfo;
      this.carMetadata = carMetadata;
      this.parentClassLoader = parentClassLoader;
      this.classLoader = classLoader;
      this.index = index;
   }

   //
   // Accessor Methods
   //
   public URL getUrl()
   {
      return url;
   }

   public URL getExplodedUrl()
   {
      return explodedUrl;
   }

   public ModuleInfo getModuleInfo()
   {
      return moduleInfo;
   }

   public CarMetadata getCarMetadata()
   {
      return carMetadata;
   }

   public ClassLoader getParentClassLoader()
   {
      return parentClassLoader;
   }

   public ClassLoader getClassLoader()
   {
      return classLoader;
   }

   public long getIndex()
   {
      return index;
   }

   //
   // Object Methods
   //
   @Override
   public boolean equals(Object o)
   {
      // Equality covers all seven fields, so two infos with the same URL but a different index or
      // class loader are unequal. hashCode hashes the same fields, which keeps the two consistent.
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      CarInfo carInfo = (CarInfo) o;
      return index == carInfo.index &&
         Objects.equals(url, carInfo.url) &&
         Objects.equals(explodedUrl, carInfo.explodedUrl) &&
         Objects.equals(moduleInfo, carInfo.moduleInfo) &&
         Objects.equals(carMetadata, carInfo.carMetadata) &&
         Objects.equals(parentClassLoader, carInfo.parentClassLoader) &&
         Objects.equals(classLoader, carInfo.classLoader);
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(url, explodedUrl, moduleInfo, carMetadata, parentClassLoader, classLoader, index);
   }

   @Override
   public String toString()
   {
      return "CarInfo{" +
         "url=" + url +
         ", explodedUrl=" + explodedUrl +
         ", moduleInfo=" + moduleInfo +
         ", carMetadata=" + carMetadata +
         ", parentClassLoader=" + parentClassLoader +
         ", classLoader=" + classLoader +
         ", index=" + index +
         '}';
   }
}
