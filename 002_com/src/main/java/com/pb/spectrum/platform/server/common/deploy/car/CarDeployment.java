/*
 * Deploys one car into its own Spring GenericApplicationContext and tears it down again, leaving
 * the car-specific bean work to subclasses through deployItems and undeployItems. The setters must
 * be called first to supply the class loader manager, AOP generator and lifecycle manager, plus
 * optional lists of installers, scanners and bean-registry patterns. deploy builds, populates and
 * refreshes the context under the car's class loader, then runs each accepting installer. undeploy
 * reverses this: installers uninstall first, then scanners, aspect classes and items are released,
 * the car's loader is detached, and the context is closed. The carContext field is the state both
 * paths share, and it is null after undeploy.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.classloader.ClassLoaderManager;
import com.g1.dcg.server.deploy.AppContextScanner;
import com.g1.dcg.server.deploy.DeploymentException;
import com.g1.dcg.server.deploy.Installer;
import com.g1.dcg.server.deploy.registry.ModuleInfo;
import com.pb.spectrum.api.http.HttpClientFactory;
import com.pb.spectrum.platform.server.common.CompositeClassLoader;
import com.pb.spectrum.platform.server.common.deploy.car.aspects.AOPFileGenerator;
import com.pb.spectrum.platform.server.common.deploy.car.lifecycle.CarLifecycleManager;
import com.pb.spectrum.platform.server.common.deploy.car.lifecycle.CarLifecycleManagerPostProcessor;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;
import com.pb.spectrum.platform.server.common.dump.DebugRegistrar;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.aspectj.lang.Aspects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

public abstract class CarDeployment
{

   private static final Logger logger = LoggerFactory.getLogger(CarDeployment.class);

   private static final String META_DIR = "META-INF/";

   /**
    * Directory under the exploded car root whose file names are matched against the bean-registry
    * wildcard patterns.
    */
   private static final String REGISTRY_DIR = META_DIR + "/deploy";

   private CarInfo carInfo;

   private URL url;

   private ClassLoaderManager classLoaderManager;

   private GenericApplicationContext carContext;

   private CarMetadata carMetadata;

   private ModuleInfo moduleInfo;

   private List<String> beanRegistries;

   private AOPFileGenerator aOPFileGenerator;

   /**
    * Per-car namespace built as "car" plus the car index, so index 3 gives "car3". It is passed to
    * the AOP generator and also names the aspect class loaded in injectAspects, so each index
    * yields its own package name.
    */
   private String aopNamespace;

   private List<Installer> installers;

   protected DebugRegistrar debugRegistrar;

   protected HttpClientFactory httpClientFactory;

   protected CarLifecycleManager carLifecycleManager;

   private List<AppContextScanner> appContextScanners;

   /**
    * The url field takes the exploded location, not the archive URL, and deployBeanRegistries
    * reads it as a directory on disk.
    */
   public CarDeployment(CarInfo carInfo)
   {
      this.carInfo = carInfo;
      this.moduleInfo = carInfo.getModuleInfo();
      this.url = carInfo.getExplodedUrl();
      this.carMetadata = carInfo.getCarMetadata();
      this.aopNamespace = "car" + carInfo.getIndex();
   }

   public void setClassLoaderManager(ClassLoaderManager mgr)
   {
      this.classLoaderManager = mgr;
   }

   public void setBeanRegistries(List<String> beanRegistryPatterns)
   {
      beanRegistries = beanRegistryPatterns;
   }

   public void setAspectGenerator(AOPFileGenerator aOPFileGenerator)
   {
      this.aOPFileGenerator = aOPFileGenerator;
   }

   public void setAppContextScanners(List<AppContextScanner> appContextScanners)
   {
      this.appContextScanners = appContextScanners;
   }

   public void setHttpClientFactory(HttpClientFactory httpClientFactory)
   {
      this.httpClientFactory = httpClientFactory;
   }

   public void setCarLifecycleManager(CarLifecycleManager carLifecycleManager)
   {
      this.carLifecycleManager = carLifecycleManager;
   }

   public void setDebugRegistrar(DebugRegistrar debugRegistrar)
   {
      this.debugRegistrar = debugRegistrar;
   }

   public void setInstallers(List<Installer> installers)
   {
      this.installers = installers;
   }

   CarInfo getCarInfo()
   {
      return carInfo;
   }

   /**
    * Runs the full deployment, then offers it to every installer whose accepts returns true, in
    * list order. Any exception, including one from an installer, triggers undeploy and is then
    * rethrown wrapped in a DeploymentException that names the exploded URL.
    */
   public void deploy() throws DeploymentException
   {
      logger.debug("Car deployment (start): {}", carInfo.getCarMetadata().getName());
      try
      {
         doDeployCar();
         if (installers != null)
         {
            for (Installer installer : installers)
            {
               if (installer.accepts(this))
               {
                  installer.install(this);
               }
            }
         }
         logger.debug("Car deployment (end): {}", carInfo.getCarMetadata().getName());
      }
      catch (Exception e)
      {
         // Rolls back installers and the context before reporting the failure; doUndeployCar logs
         // its own failures rather than throwing them.
         undeploy();
         throw new DeploymentException("Unable to deploy CAR; " + url, e);
      }
   }

   //
   // Private Methods
   //
   private void doDeployCar() throws Exception
   {
      // The caller's context class loader is saved so the finally block restores it on every path.
      // Everything in between runs with the car's loader as the thread context loader, so code
      // that looks up classes through that loader sees the car's classes.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      try
      {
         Thread.currentThread().setContextClassLoader(carInfo.getClassLoader());
         // Order matters here. The context must exist before generateAOPFile, which reads
         // carContext's class loader. All bean definitions (extension, subclass items and
         // registries) must be loaded, and the aspects injected, before refresh instantiates the
         // singletons.
         this.createApplicationContext(carInfo.getClassLoader());
         this.generateAOPFile("velocity/aopxml.vtl");
         deployExtensionApplicationContext();
         deployItems(carContext);
         deployBeanRegistries();
         injectAspects();
         try
         {
            logger.debug("Refreshing car deployment: " + this.getName());
            // Refresh creates the beans, and the scanners then see the populated context. On
            // failure the car's name is unregistered from the class loader manager before the
            // exception reaches deploy, which then undeploys.
            carContext.refresh();
            executeScanners(carContext, true);
         }
         catch (Exception e)
         {
            logger.error("Error creating app context for car " + carContext.getDisplayName(), e);
            classLoaderManager.unregister(carContext.getDisplayName());
            throw e;
         }
      }
      finally
      {
         Thread.currentThread().setContextClassLoader(cl);
      }
   }

   /**
    * Calls scanDeploy or scanUndeploy on each scanner in list order, depending on the flag; a null
    * scanner list means nothing runs.
    */
   private void executeScanners(GenericApplicationContext context, boolean deploy)
   {
      if (appContextScanners != null)
      {
         for (AppContextScanner scanner : appContextScanners)
         {
            if (deploy)
            {
               scanner.scanDeploy(context);
            }
            else
            {
               scanner.scanUndeploy(context);
            }
         }
      }
   }

   /**
    * Mirrors deploy in reverse: accepting installers uninstall while the context is still live,
    * and only then is the context torn down. A DeploymentException from an installer is rewrapped
    * with the exploded URL, while failures inside doUndeployCar are only logged.
    */
   public void undeploy() throws DeploymentException
   {
      try
      {
         if (installers != null)
         {
            for (Installer installer : installers)
            {
               if (installer.accepts(this))
               {
                  installer.uninstall(this);
               }
            }
         }
         doUndeployCar();
         logger.debug("Car undeployment (end): {}", carInfo.getCarMetadata().getName());
      }
      catch (DeploymentException e)
      {
         throw new DeploymentException("Unable to deploy CAR; " + url, e);
      }
   }

   //
   // Private Methods
   //
   private void doUndeployCar()
   {
      // The context class loader is swapped to the car context's own loader here and restored in
      // the finally block.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      try
      {
         Thread.currentThread().setContextClassLoader(carContext.getClassLoader());
         // Teardown runs in reverse of deploy. Scanners go first while the beans are still live,
         // then aspect classes are released and subclass items removed, and only after that is the
         // loader detached and the context closed.
         executeScanners(carContext, false);
         releaseAspectClasses();
         undeployItems(carContext);
         ClassLoader ccl = carContext.getClassLoader();
         ClassLoader parentCcl = ccl.getParent();
         // Detaches this car's context name from the parent loader's search list, recursing into
         // composite parents.
         removeFromSearch(getContextName(), parentCcl);
         classLoaderManager.unregister(carContext.getDisplayName());
         // If this car loader's search map still holds entries, a fresh CarClassLoader with no
         // URLs takes over those entries. It is parented on the car's parent loader and registered
         // under the same name, so the name stays registered with those entries after this loader
         // is dropped.
         if(ccl instanceof CarClassLoader){
            Map<String,ClassLoader> children = ((CarClassLoader)ccl).search();
            if(children.size() != 0){
               CarClassLoader classLoader = new CarClassLoader(new URL[0], carInfo.getParentClassLoader());
               children.forEach(classLoader::addToSearch);
               classLoaderManager.register(carContext.getDisplayName(), classLoader);
          }
         }
         carContext.close();
         // Cleared so no reference to the closed context is kept; getAppContext returns null from
         // here on.
         carContext = null;
      }
      catch (Exception e)
      {
         // The null check is needed because getContextName dereferences carMetadata.
         String name = carMetadata != null ? getContextName() : "car file";
         logger.warn("Exception occurred during undeployment of " + name + ": " + e.getMessage(), e);
      }
      finally
      {
         Thread.currentThread().setContextClassLoader(cl);
      }
   }

   /**
    * Walks the loader tree. A CarClassLoader drops this car's context name from its search, a
    * CompositeClassLoader is walked member by member, and any other loader is left alone.
    */
   private void removeFromSearch(String name, ClassLoader cl){
      if(cl instanceof CarClassLoader){
         ((CarClassLoader)cl).removeFromSearch(getContextName());
      }else if(cl instanceof CompositeClassLoader){
         for(ClassLoader currentCcl : ((CompositeClassLoader)cl).getClassLoaders()){
            removeFromSearch(name, currentCcl);
         }
      }
   }

   //
   // Accessor Methods
   //

   public GenericApplicationContext getAppContext()
   {
      return carContext;
   }

   public String getName()
   {
      return getCarMetadata().getName();
   }

   public String getProductGroup()
   {
      return getCarMetadata().getProductGroup();
   }

   public ModuleInfo getModuleInfo()
   {
      return this.moduleInfo;
   }

   //
   // Abstract methods to be implemented by subclasses
   //

   /**
    * Deploys the items of this car into the application context before it is refreshed.
    *
    * @param carContext the spring application context
    * @throws DeploymentException
    */
   protected abstract void deployItems(GenericApplicationContext carContext) throws DeploymentException;

   /**
    * Counterpart of deployItems. It is called during teardown after scanners and aspect release,
    * but before the context is closed.
    */
   protected abstract void undeployItems(GenericApplicationContext carContext) throws DeploymentException;

   public URL getUrl()
   {
      return url;
   }

   protected CarMetadata getCarMetadata()
   {
      return this.carMetadata;
   }

   /**
    * Deploy any bean registries in the car archive.
    */
   private void deployBeanRegistries()
   {
      // The patterns are Commons IO wildcards matched against file names in the registry
      // directory. A null pattern list skips this step, and so does a missing directory, since
      // listFiles then returns null.
      if (beanRegistries != null)
      {
         File registryDir = new File(url.getFile(), REGISTRY_DIR);
         FileFilter registryFileFilter = new WildcardFileFilter(beanRegistries);
         File[] registryFiles = registryDir.listFiles(registryFileFilter);
         if (registryFiles != null)
         {
            for (File registryFile : registryFiles)
            {
               if (registryFile.exists())
               {
                  logger.debug("Deploying beans from {}", registryFile.getAbsolutePath());
                  // Definitions are read without XML validation straight into carContext, so they
                  // join the same context that doDeployCar refreshes later.
                  XmlBeanDefinitionReader xmlReader = new XmlBeanDefinitionReader(carContext);
                  xmlReader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
                  // Using "file:" we can place resources anywhere on the file system with
                  // absolute or relative path.
                  xmlReader.loadBeanDefinitions("file:" + registryFile.getAbsolutePath());
               }
            }
         }
      }
   }

   private void createApplicationContext(ClassLoader classLoader)
   {
      // A fresh context is created for each deployment and named after the car's metadata name.
      // That display name is the key used with the class loader manager on failure and on
      // undeploy.
      carContext = new GenericApplicationContext();
      carContext.setClassLoader(classLoader);
      carContext.setDisplayName(this.getContextName());
      // Module info is exposed as the ready-made singleton "CAR.ModuleInfo" before any definitions
      // load. The post processor is added now so it applies to every bean the later refresh
      // creates.
      carContext.getBeanFactory().registerSingleton("CAR.ModuleInfo", getModuleInfo());
      CarLifecycleManagerPostProcessor lifecycleManagerPostProcessor = new CarLifecycleManagerPostProcessor();
      lifecycleManagerPostProcessor.setCarLifecycleManager(carLifecycleManager);
      carContext.getBeanFactory().addBeanPostProcessor(lifecycleManagerPostProcessor);
   }

   protected String getContextName()
   {
      return carMetadata.getName();
   }

   private void deployExtensionApplicationContext()
   {
      XmlBeanDefinitionReader xmlReader = new XmlBeanDefinitionReader(carContext);
      // Loads every Spring XML under spring/ext from each classpath root the car's loader can see
      // ("classpath*:") into this car's context.
      xmlReader.loadBeanDefinitions("classpath*:/spring/ext/*.xml");
   }

   private void generateAOPFile(String templatePath) throws Exception
   {
      // Generates aspects under this car's namespace, using the context's loader and the exploded
      // URL, so it must run after createApplicationContext.
      aOPFileGenerator.generateAspects(aopNamespace, carContext.getClassLoader(), this.getUrl(), templatePath);
   }

   private void releaseAspectClasses() throws SecurityException, IllegalArgumentException,
      ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
   {
      // Runs during teardown before items are undeployed, with the same context loader that
      // generateAOPFile was given.
      aOPFileGenerator.releaseClasses(carContext.getClassLoader());
   }

   private void injectAspects() throws Exception
   {
      // Loads the aspect by a name built from the namespace; for index 3 this is
      // com.g1.dcg.component.car3.SystemPropertyAspect. It then takes the AspectJ singleton
      // through Aspects.aspectOf and calls setProperties reflectively, because the class is only
      // reachable at run time through the car's loader.
      Class systemPropAspectClass = carContext.getClassLoader().loadClass(
         "com.g1.dcg.component." + aopNamespace + ".SystemPropertyAspect");

      Object aspectInstance = Aspects.aspectOf(systemPropAspectClass);
      Method setPropsMethod = systemPropAspectClass.getMethod("setProperties",
         Properties.class);
      // The fixed entries go in first and putAll of the module's system properties follows, so a
      // module property with the same key replaces the fixed value.
      Properties props = new Properties();

      /*
       * add the registered system props for the module
       */
      props.put("g1.server.modules.dir", getModuleInfo().getModulePath());
      props.put("line.separator", System.getProperty("line.separator"));
      props.put("java.home", System.getProperty("java.home"));
      props.putAll(getModuleInfo().getSystemProperties());

      setPropsMethod.invoke(aspectInstance, props);
   }

}
