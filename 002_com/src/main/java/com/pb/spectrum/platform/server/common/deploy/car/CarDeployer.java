package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.classloader.ClassLoaderManager;
import com.g1.dcg.server.deploy.AbstractDeployer;
import com.g1.dcg.server.deploy.DeploymentException;
import com.g1.dcg.server.deploy.registry.DeploymentRegistry;
import com.g1.dcg.server.deploy.registry.ModuleInfo;
import com.pb.spectrum.api.security.SystemMethod;
import com.pb.spectrum.common.zip.ZipUtils;
import com.pb.spectrum.platform.server.common.CompositeClassLoader;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.ParentCar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation for the CAR deployer. This deployer hands deployed and undeployed CARs to the registered
 * CarDeploymentFactory instances.
 */
public class CarDeployer extends AbstractDeployer {
    private static Logger logger = LoggerFactory.getLogger(CarDeployer.class);

    private static final String CAR_EXTENSION = ".car";
    private static final String META_DIR = "META-INF/";

    // JAR files to be excluded when a CAR is expanded.
    private static final Pattern jarExcludes = Pattern.compile("commons-logging-.*\\.jar");
    /**
     * This matches only regular files whose name fits the pattern, e.g. commons-logging-1.2.jar.
     * Directories never match.
     */
    private static final DirectoryStream.Filter<Path> jarFilter =
            entry -> Files.isRegularFile(entry) && jarExcludes.matcher(entry.getFileName().toString()).matches();

    private File carDeploymentDir;
    /**
     * Entries are keyed by the original .car URL, not by the exploded directory.
     */
    private Map<URL, CarInfo> deployedCarInfos = new HashMap<>();
    private ClassLoader parentClassLoader;
    private DeploymentRegistry deploymentRegistry;
    private ClassLoaderManager classLoaderManager;

    /**
     * A factory registered later still receives the earlier deployments, through
     * registerCarDeploymentFactory.
     */
    private List<CarDeploymentFactory> carDeploymentFactories = new ArrayList<>();

    /**
     * The counter is static, so it is shared by every deployer in the JVM. Each CarInfo gets a
     * distinct, increasing value starting at 1.
     */
    private static final AtomicLong count = new AtomicLong();

    /**
     * Sets the directory to deploy CARs to.
     * @param dir The directory to deploy CARs to.
     */
    public void setCarDeploymentDir(File dir) {
        // This is checked only when assertions are enabled. Otherwise a non-directory is accepted.
        assert(dir.isDirectory());
        this.carDeploymentDir = dir;

        // get the parent classloader
        this.parentClassLoader = getClass().getClassLoader();
    }

    /**
     * (Beanable) Set the deployment registry.
     * @param registry The deployment registry.
     */
    public void setDeploymentRegistry(DeploymentRegistry registry) {
        this.deploymentRegistry = registry;
    }

    /**
     * Registers a car deployment factory.
     * @param carDeploymentFactory The factory to register.
     */
    public void registerCarDeploymentFactory(CarDeploymentFactory carDeploymentFactory) {
        // first, instruct the new CAR deployment factory to deploy everything we've deployed already
        for(CarInfo carInfo: deployedCarInfos.values()) {
            try {
                // Existing deployments are replayed to the new factory. A failure for one car is
                // logged, and the remaining cars are still handed to it.
                carDeploymentFactory.deploy(carInfo);
            } catch (DeploymentException e) {
                logger.error("Exception while creating deployment for car: " + carInfo.getCarMetadata().getName(), e);
            }
        }

        // and then add the factory to the collection of factories we use for cars that we deploy in the future
        carDeploymentFactories.add(carDeploymentFactory);
    }

    /**
     * {@inheritDoc}
     *
     * This class only accepts CAR files.
     */
    @Override
    public boolean accepts(URL url) {
        String filename = url.getFile();
        // The match is case-sensitive, so a name ending in .CAR is not accepted.
        return filename.endsWith(CAR_EXTENSION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClassLoaderManager(ClassLoaderManager classLoaderManager) {
        this.classLoaderManager = classLoaderManager;
    }

    /**
     * {@inheritDoc}
     *
     * This implements the deployment of a CAR. Specifically it does the following:
     *
     * 1. Look up the module info of the car from its parent directory
     * 2. Explode the car into a directory underneath the CAR deployment directory
     * 3. Load the CAR metadata
     * 4. Create a classloader for the exploded directory
     * 5. Create a CarInfo that summarizes the above and send it to all the car deployment factories we've got
     * 6. Add the carinfo to the list of deployed cars
     */
    @SystemMethod
    @Override
    public void deploy(URL url) throws DeploymentException {
        try {
            // this is the module that the CAR is part of. We determine the module info from the directory that encloses
            // the CAR.
            File carFile = new File(url.getFile());
            // The module is found from the CAR's enclosing directory, so a CAR must sit directly
            // inside a registered module directory.
            ModuleInfo moduleInfo = deploymentRegistry.getModuleInfo(carFile.getParentFile());
            if (moduleInfo == null)
                throw new DeploymentException("No module info registered for " + url);

            // explode the car into its own directory
            URL explodedUrl = expandCar(url, carDeploymentDir);

            // get the metadata from the META-INF/car.xml file in the CAR
            CarMetadata carMetadata = createCarMetadata(explodedUrl);

            // create a new classloader for the car
            ClassLoader classLoader = createClassLoader(explodedUrl, carMetadata);

            // we now have all the info we need to create the CAR info to describe the upcoming deployment
            CarInfo carInfo = new CarInfo(url, explodedUrl, moduleInfo, carMetadata, parentClassLoader, classLoader,
                    count.incrementAndGet());

            // enlist all of the deployment factories to create deployments for this CAR
            for (CarDeploymentFactory factory : carDeploymentFactories)
                factory.deploy(carInfo);

            // add this to the list of deployed modules
            deployedCarInfos.put(url, carInfo);

            logger.info("Deployed: {}", new File(url.getFile()).getName());
        } catch (Exception e) {
            // Any failure, including a DeploymentException from a factory, is wrapped in a new
            // one. The URL is recorded only if every factory succeeded.
            throw new DeploymentException(e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * This method summarizes the work done when a deployment is undeployed:
     *
     * 1. Unregister the car classloader from the classloader manager
     * 2. Let every car deployment factory undeploy the car
     * 3. Remove the car from the list of deployed cars and delete its exploded contents
     */
    @SystemMethod
    @Override
    public void undeploy(URL url) throws DeploymentException {
        // URLs that were never deployed are ignored.
        CarInfo carInfo = deployedCarInfos.get(url);

        if (carInfo != null) {
            // The classloader is unregistered before the factories run. It uses the same metadata
            // name that createClassLoader registered it under.
            classLoaderManager.unregister(carInfo.getCarMetadata().getName());

            // let every factory undeploy its deployment of this car
            for (CarDeploymentFactory factory : carDeploymentFactories)
                factory.undeploy(carInfo);

            deployedCarInfos.remove(url);

            // clean the file
            File file = new File(carInfo.getExplodedUrl().getFile());
            if (file.exists())
                file.delete();

            logger.info("Undeployed: {}", new File(url.getFile()).getName());
        }
    }

    /**
     * {@inheritDoc}
     */
    @SystemMethod
    @Override
    protected void undeployAll() {
        undeployAll(deployedCarInfos.keySet());
    }

    /**
     * Expands a CAR on disk into a new directory.
     * @param url The URL to the CAR to expand.
     * @param toDirectory The directory to expand the CAR to.
     * @return A URL to the directory holding the expanded contents.
     * @throws java.io.IOException Thrown if an exception occurs while accessing the file system.
     */
    private URL expandCar(URL url, File toDirectory) throws IOException {
        long start = System.currentTimeMillis();

        // if the directory doesn't exist, create it
        toDirectory.mkdirs();

        // create a unique directory to expand the CAR to
        String carName = new File(url.getFile()).getName();
        // createTempFile only reserves a unique name, such as foo.car-123-contents. The empty file
        // is deleted and a directory is made under that name.
        File carDir = File.createTempFile(carName + "-", "-contents", toDirectory);
        carDir.delete();
        carDir.mkdir();

        // expand the zip file using our utility methods
        File zipFile = new File(url.getFile());
        ZipUtils.unzip(zipFile, carDir, jarFilter);

        // The time measured covers both mkdirs and the unzip.
        long total = System.currentTimeMillis() - start;
        logger.debug("Expansion took {}: {} ms", total, url);

        // return a URL to this directory
        return carDir.toURL();
    }

    /**
     * Gets a parent class loader from the metadata.
     * @param carMetadata The CAR metadata.
     * @return A parent class loader.
     */
    private ClassLoader getParentClassLoader(CarMetadata carMetadata) {
        List<ParentCar> parentCars = carMetadata.getParentcars();
        List<ClassLoader> parentClassLoaders = new ArrayList<>();

        if(parentCars != null) {
            for(ParentCar parentCar: parentCars) {
                ClassLoader cl = classLoaderManager.getNamedClassLoader(parentCar.getName());

                if(cl == null) {
                    // A parent CAR that is not deployed yet gets an empty placeholder loader
                    // registered under its name. If that parent has no parents of its own, its
                    // later deployment finds this loader and adds its URLs to it.
                    cl =  new CarClassLoader(new URL[] { }, parentClassLoader);
                    classLoaderManager.register(parentCar.getName(), cl);
                }

                parentClassLoaders.add(cl);
            }
        }

        // At least one parent car is required, because an empty list makes get(0) throw
        // IndexOutOfBoundsException. A single parent is used directly; several are combined.
        return (parentClassLoaders.size() > 1 ? new CompositeClassLoader(null, parentClassLoaders) : parentClassLoaders.get(0));
    }

    /**
     * Loads the CAR metadata.
     * @param url the URL to the directory to load the metadata from
     * @return the metadata from the directory
     * @throws MalformedURLException thrown if there's a problem opening the URL
     * @throws JAXBException thrown if there's a problem using JAXB
     * @throws XMLStreamException thrown if there's a problem reading the XML
     * @throws IOException thrown if the metadata file can't be read
     */
    private CarMetadata createCarMetadata(URL url) throws MalformedURLException, JAXBException, XMLStreamException,
            IOException {
        // Resolving relative to the directory works because File.toURL of an existing directory
        // ends in "/".
        URL metadataUrl = new URL(url, META_DIR + "car.xml");

        JAXBContext ctx = JAXBContext.newInstance(CarMetadata.class);
        Unmarshaller unmarshaller = ctx.createUnmarshaller();

        // read the metadata without DTDs or external entities
        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try (InputStream in = new FileInputStream(new File(metadataUrl.getFile()))) {
            XMLStreamReader reader = xmlInputFactory.createXMLStreamReader(in);
            return (CarMetadata)unmarshaller.unmarshal(reader);
        }
    }

    /**
     * Creates a classloader for the car directory.
     * @param url The URL to the exploded contents of the CAR.
     * @param carMetadata The CAR metadata.
     * @return A classloader for the CAR.
     * @throws MalformedURLException Thrown if we're trying to set invalid URLs.
     */
    private ClassLoader createClassLoader(URL url, CarMetadata carMetadata) throws MalformedURLException {
        // get the contents in the directories included in the CAR jar
        List<URL> urls = getURLs(url);

        List<ParentCar> parents = carMetadata.getParentcars();
        if(parents != null) {
            // get the parent class loader
            ClassLoader parent = getParentClassLoader(carMetadata);

            // create a new classloader for the CAR on top of the parent
            CarClassLoader cl = new CarClassLoader(urls.toArray(new URL[0]), parent);

            // if the parent is a CarClassLoader then we want to register this classloader with it so it knows about us
            // in case it is ever called to load a class.
            if(parent instanceof CarClassLoader)
                ((CarClassLoader)parent).addToSearch(carMetadata.getName(), cl);

            return cl;
        } else {
            // Anything registered under this car name must be a CarClassLoader, or this cast
            // throws ClassCastException.
            CarClassLoader carClassLoader = (CarClassLoader)classLoaderManager.getNamedClassLoader(carMetadata.getName());
            if(carClassLoader == null) {
                carClassLoader = new CarClassLoader(urls.toArray(new URL[0]), parentClassLoader);
                classLoaderManager.register(carMetadata.getName(), carClassLoader);
            } else {
                // if we already have a classloader instance then we need to make sure our set of URLs is up to date
                // as that might be different than it was
                for(URL u: urls)
                    carClassLoader.addURL(u);
            }

            return carClassLoader;
        }
    }

    /**
     * Gets the collection of URLs that the classloader should explore while searching for assets.
     * @param url The URL to the root directory; we'll go through all of the jars in that directory
     * @return The complete collection of URLs to include in the classloader
     * @throws MalformedURLException Thrown if a file can't be converted to a URL.
     */
    private List<URL> getURLs(URL url) throws MalformedURLException {
        List<URL> urls = new ArrayList<>();

        // we always want to look at the root of the CAR
        urls.add(url);

        // look at the files in the root directory of the car
        File dir = new File(url.getFile());
        // This is null if the path is not a readable directory, leaving only the root URL.
        // listFiles gives no fixed order, so the JAR order is not guaranteed.
        File[] fileArray = dir.listFiles();
        if(fileArray != null) {
            for (File aFileArray : fileArray) {
                if (aFileArray.isDirectory())
                    continue;

                // add info about the jar to the list of classpath entries
                String name = aFileArray.getName();
                // Only top-level .jar files are added. Subdirectories are not scanned.
                if (name.endsWith(".jar")) {
                    urls.add(aFileArray.toURI().toURL());
                }
            }
        }

        return urls;
    }
}
