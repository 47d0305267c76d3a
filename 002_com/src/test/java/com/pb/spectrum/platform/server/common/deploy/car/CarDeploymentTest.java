/*
 * Tests the pieces that turn car archives into running components: parsing car metadata and
 * deployment specifications, marshalling options, car class loaders with their composite, and the
 * whole deployer flow. The car and deployment specifications are inline XML strings shared by the
 * specification tests. The class loader tests build real jars at run time by compiling one-class
 * sources with the system Java compiler. The deployer test wraps those jars, a car.xml and a
 * Spring bean file into .car zips. It then drives deploy and undeploy through a registry, a class
 * loader manager and recording factories, checking the order of events.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.cdq.util.XMLUtil;
import com.g1.dcg.server.classloader.impl.ClassLoaderManagerImpl;
import com.g1.dcg.server.deploy.DeploymentException;
import com.g1.dcg.server.deploy.registry.DeploymentRegistry;
import com.g1.dcg.server.scanner.ScanDirectory;
import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.Port;
import com.pb.spectrum.platform.server.common.CompositeClassLoader;
import com.pb.spectrum.platform.server.common.deploy.car.aspects.AOPFileGenerator;
import com.pb.spectrum.platform.server.common.deploy.car.component.ComponentDeployment;
import com.pb.spectrum.platform.server.common.deploy.car.component.ComponentDeploymentBuilderFactory;
import com.pb.spectrum.platform.server.common.deploy.car.component.DeployedStageSpecification;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.BuildException;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.OptionBuilder;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.OptionMarshaller;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.RESTServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.SOAPServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.ServiceExposure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;
import javax.xml.bind.JAXB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import static org.junit.Assert.*;

public class CarDeploymentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Car metadata whose licensing lists the stage Geocode under module GeoModule, with product
     * group Geo and a parent car named base; the stage metadata built below takes its licence
     * module and product group from here.
     */
    private static final String CAR_XML =
            "<car version='7.0'><name>geo</name><product_group>Geo</product_group>"
            + "<licensing><modules><module name='GeoModule'><stages><stage name='Geocode'/></stages></module></modules></licensing>"
            + "<parentcar name='base'/></car>";

    /**
     * A version 7.0 specification with one interface and one stage. The interface has an input
     * port, an output port whose schema has a name and a list field, and one option with legal
     * values and a dependent option. The stage refers to that interface by name and lists a table,
     * a property bean reference and switches for SOAP and REST GET exposure.
     */
    private static final String DEPLOYMENT =
            "<deployment version='7.0'>"
            + "<interface name='GeocodeInterface'>"
            + "<input_ports><port><name>in</name><metadata><field><name>Address</name><type>string</type></field></metadata></port></input_ports>"
            + "<output_ports><port><name>out</name><label>Results</label><metadata><name>Location</name>"
            + "<field><name>Latitude</name><type>double</type></field>"
            + "<field><name>Candidates</name><list><type>string</type></list></field></metadata></port></output_ports>"
            + "<options><option><name>Precision</name><type>string</type><label>Precision</label><default_value>Street</default_value>"
            + "<legal_values><legal_value><value>Street</value><label>Street</label></legal_value>"
            + "<legal_value><value>City</value><label>City</label></legal_value></legal_values>"
            + "<dependent_option><name>Mode</name><enabled_value>Y</enabled_value></dependent_option></option></options>"
            + "</interface>"
            + "<stage name='Geocode'><classname>geo.GeocodeStage</classname><component>geocoder</component>"
            + "<interface>GeocodeInterface</interface><reportable>true</reportable><service>true</service>"
            + "<tables><table name='streets'/></tables><properties><property name='dataSource' ref='geoDb'/></properties>"
            + "<exposure_settings><property name='SOAP.Enabled' value='true'/><property name='REST.GET.Enabled' value='true'/></exposure_settings>"
            + "</stage></deployment>";

    @Test
    public void componentSpecificationBuildsStagesWithTheirLicenceModuleAndExposures() throws Exception {
        CarMetadata car = JAXB.unmarshal(new StringReader(CAR_XML), CarMetadata.class);
        assertEquals("base", car.getParentcars().get(0).getName());

        // The factory picks a builder from the document and the car, and build resolves each
        // stage's interface name to the interface built from the same document.
        ComponentDeployment deployment = ComponentDeploymentBuilderFactory.make(XMLUtil.createDocument(DEPLOYMENT), car).build();
        Port out = deployment.getStageInterfaces().get(0).getOutputPorts().get(0);
        assertEquals("Results", out.getLabel());
        assertEquals("Location", out.getSchema().getName());
        assertEquals("Candidates", out.getSchema().getFields().get(1).getName());

        DeployedStageSpecification stage = deployment.getStageSpecifications().get(0);
        StageMetadata metadata = stage.getMetadata();
        assertEquals("geo.GeocodeStage", stage.getClassname());
        // Table names and property references from the stage element end up on the specification,
        // each ref keyed by its property name.
        assertEquals(Arrays.asList("streets"), stage.getTablenames());
        assertEquals("geoDb", stage.getDependencies().get("dataSource"));
        assertEquals("GeoModule", metadata.getLicenseModule());
        assertEquals("Geo", metadata.getProductGroup());
        assertTrue(metadata.isReportable());
        // The same object, not an equal copy: the stage is linked to the interface built above.
        assertSame(deployment.getStageInterfaces().get(0), metadata.getStageInterface());
        List<ServiceExposure> exposures = metadata.getServiceExposures();
        // With SOAP and REST GET enabled, the exposures come in that order, and the SOAP operation
        // name equals the stage name.
        assertEquals("Geocode", ((SOAPServiceExposure) exposures.get(0)).getOperationName());
        assertEquals(2, ((RESTServiceExposure) exposures.get(1)).getResources().size());
    }

    @Test
    public void specificationsOfEarlierVersionsBuildTheirStages() throws Exception {
        CarMetadata car = JAXB.unmarshal(new StringReader(CAR_XML), CarMetadata.class);
        for (String version : new String[] {"6.0", "2.7"}) {
            // Only the version attribute changes; the same body must also build under the older
            // versions.
            String specification = DEPLOYMENT.replace("version='7.0'", "version='" + version + "'");
            ComponentDeployment deployment = ComponentDeploymentBuilderFactory.make(XMLUtil.createDocument(specification), car).build();
            assertEquals("geo.GeocodeStage", deployment.getStageSpecifications().get(0).getClassname());
        }
    }

    @Test
    public void specificationsOfOtherVersionsOrShapesAreRefused() throws Exception {
        CarMetadata car = JAXB.unmarshal(new StringReader(CAR_XML), CarMetadata.class);
        try {
            // Refusal happens in make, before build, both for an unknown child element and for an
            // unsupported version.
            ComponentDeploymentBuilderFactory.make(XMLUtil.createDocument("<deployment version='7.0'><table/></deployment>"), car);
            fail();
        } catch (BuildException expected) {
        }
        try {
            ComponentDeploymentBuilderFactory.make(XMLUtil.createDocument("<deployment version='5.0'/>"), car);
            fail();
        } catch (BuildException expected) {
        }
    }

    @Test
    public void optionsSurviveMarshallingToXmlAndBack() throws Exception {
        Document document = XMLUtil.createDocument(DEPLOYMENT);
        Element options = (Element) document.getElementsByTagName("options").item(0);
        // The builder reads every option under the given element; the first one here is Precision.
        Option option = new OptionBuilder().unmarshall(options).get(0);
        assertEquals("Mode", option.getDependentOption().getName());

        // Min and max are absent from the source XML, so setting them checks that the marshaller
        // writes them.
        option.setMinValue("1");
        option.setMaxValue("9");
        // Marshalled into a fresh options root, so reading it back with the same builder again
        // yields a list.
        Document written = XMLUtil.createDocument("<options/>");
        new OptionMarshaller().marshall(option, written.getDocumentElement());
        Option read = new OptionBuilder().unmarshall(written.getDocumentElement()).get(0);
        assertEquals("Street", read.getDefaultValue());
        assertEquals("1-9", read.getMinValue() + "-" + read.getMaxValue());
        assertEquals("City", read.getLegalValues().get(1).getValue());
        assertEquals("Y", read.getDependentOption().getEnabledValue());
        // Visible is set in neither XML, so true is the value the round trip yields without it.
        assertTrue(read.isVisible());
    }

    @Test
    public void carClassLoadersLoadTheirOwnJarsAndSearchTheirSiblings() throws Exception {
        // Each car jar holds one compiled class, in a package named like the car.
        File geo = car("geo", "package geo; public class Geocoder { public String toString() { return \"geocoder\"; } }");
        File base = car("base", "package base; public class Util { }");
        ClassLoader parent = getClass().getClassLoader();
        CarClassLoader geoLoader = new CarClassLoader(new URL[] {geo.toURI().toURL()}, parent);
        CarClassLoader baseLoader = new CarClassLoader(new URL[] {base.toURI().toURL()}, parent);

        assertEquals("geocoder", geoLoader.loadClass("geo.Geocoder").newInstance().toString());
        // A class the loader doesn't hold comes from the parent, as the identical Class object
        // shows.
        assertSame(StageMetadata.class, geoLoader.loadClass(StageMetadata.class.getName()));
        try {
            // Sibling cars are not searched until they are added by name.
            geoLoader.loadClass("base.Util");
            fail();
        } catch (ClassNotFoundException expected) {
        }
        geoLoader.addToSearch("base", baseLoader);
        // After addToSearch, base.Util is defined by the sibling loader itself and not by geo's.
        assertSame(baseLoader, geoLoader.loadClass("base.Util").getClassLoader());

        CompositeClassLoader composite = new CompositeClassLoader(null, Arrays.asList(geoLoader));
        composite.add(baseLoader);
        // The composite returns the class defined by its member loader; once that member is
        // removed, the class can no longer be loaded through it.
        assertSame(geoLoader, composite.loadClass("geo.Geocoder").getClassLoader());
        assertNotNull(composite.getResource("base/Util.class"));
        composite.removeClassLoader(geoLoader);
        try {
            composite.loadClass("geo.Geocoder");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    private File car(String name, String source) throws Exception {
        // newFolder fails if the folder already exists, so each name may be built only once per
        // test.
        File src = tmp.newFolder(name + "-src");
        // Takes the class name from the public class declaration in the source.
        String className = source.replaceAll("(?s).*public class (\\w+).*", "$1");
        File javaFile = new File(src, className + ".java");
        Files.write(javaFile.toPath(), source.getBytes(StandardCharsets.UTF_8));
        // Needs a JDK, because the system compiler is absent on a plain runtime; run returns 0 on
        // success, and -d writes the class under its package directory.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), javaFile.getPath()));
        File jar = new File(tmp.getRoot(), name + ".jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The entry path uses the car name as the package directory, so the source's package
            // must equal that name.
            out.putNextEntry(new JarEntry(name + "/" + className + ".class"));
            out.write(Files.readAllBytes(new File(src, name + "/" + className + ".class").toPath()));
        }
        return jar;
    }

    @Test
    public void carsOfARegisteredModuleAreExpandedLoadedAndHandedToTheFactories() throws Exception {
        File module = tmp.newFolder("geo-module");
        File deploy = new File(module, "deploy");
        deploy.mkdir();
        DeploymentRegistry registry = new DeploymentRegistry();
        // A scan directory that does nothing, so registering a module starts no scanning and cars
        // are deployed only by the explicit calls below.
        registry.setScanDirectoryFactory(directory -> new ScanDirectory() {
            public void start() { }
            public void stop() { }
        });
        // Registers module geo at the temporary folder; cars under its deploy folder are expected
        // to belong to this module.
        registry.register("geo", module.getPath());
        ClassLoaderManagerImpl classLoaders = new ClassLoaderManagerImpl();
        classLoaders.initialize();
        List<String> events = new ArrayList<>();
        List<CarInfo> deployed = new ArrayList<>();
        CarDeployer deployer = new CarDeployer();
        deployer.setCarDeploymentDir(tmp.newFolder("cars"));
        deployer.setDeploymentRegistry(registry);
        deployer.setClassLoaderManager(classLoaders);
        // Records each car handed to the factory, so deployed holds cars in deploy order and
        // events keeps the sequence of calls.
        deployer.registerCarDeploymentFactory(new CarDeploymentFactory() {
            public void deploy(CarInfo carInfo) { deployed.add(carInfo); events.add("deploy " + carInfo.getCarMetadata().getName()); }
            public void undeploy(CarInfo carInfo) { events.add("undeploy " + carInfo.getCarMetadata().getName()); }
        });

        URL base = carFile(new File(deploy, "base.car"), "<car><name>base</name></car>",
                car("base", "package base; public class Util { }"));
        URL geo = carFile(new File(deploy, "geo.car"), "<car><name>geo</name><parentcar name='base'/></car>",
                car("geo", "package geo; public class Geocoder { }"));
        assertTrue(deployer.accepts(geo));
        // Deployed in this order, so deployed.get(0) below is base and deployed.get(1) is geo.
        deployer.deploy(base);
        deployer.deploy(geo);

        CarInfo geoInfo = deployed.get(1);
        assertEquals("geo", geoInfo.getModuleInfo().getName());
        assertSame(geoInfo.getClassLoader(), geoInfo.getClassLoader().loadClass("geo.Geocoder").getClassLoader());
        // geo's loader has the named base loader as its parent, yet base.Util is defined by base's
        // own car loader.
        assertSame(classLoaders.getNamedClassLoader("base"), geoInfo.getClassLoader().getParent());
        assertSame(deployed.get(0).getClassLoader(), geoInfo.getClassLoader().loadClass("base.Util").getClassLoader());
        File exploded = new File(geoInfo.getExplodedUrl().getFile());
        assertTrue(new File(exploded, "geo.jar").exists());
        // The one-byte commons-logging entry in the car must be left out of the exploded
        // directory.
        assertFalse(new File(exploded, "commons-logging-1.2.jar").exists());

        // The subclass fills and empties the application context: deployItems registers one bean,
        // and undeployItems only records an event.
        CarDeployment deployment = new CarDeployment(geoInfo) {
            protected void deployItems(GenericApplicationContext context) { context.registerBean("geocoder", StringBuilder.class); }
            protected void undeployItems(GenericApplicationContext context) { events.add("items removed"); }
        };
        deployment.setClassLoaderManager(classLoaders);
        deployment.setAspectGenerator(new AOPFileGenerator());
        // The pattern matches META-INF/deploy/city-beans.xml from the car, which defines the city
        // bean read below.
        deployment.setBeanRegistries(Arrays.asList("*-beans.xml"));
        deployment.deploy();
        assertNotNull(deployment.getAppContext().getBean("geocoder"));
        assertEquals("Troy", deployment.getAppContext().getBean("city").toString());
        assertTrue(new File(exploded, "META-INF/aop.xml").exists());
        // The generated aspect lives in a package ending in the car's index, and its
        // executeSystemGetProperty answers g1.server.modules.dir with the modules folder of the
        // registered module.
        Class<?> aspect = geoInfo.getClassLoader().loadClass("com.g1.dcg.component.car" + geoInfo.getIndex() + ".SystemPropertyAspect");
        assertEquals(new File(module, "modules").getCanonicalPath(), aspect.getMethod("executeSystemGetProperty", String.class)
                .invoke(org.aspectj.lang.Aspects.aspectOf(aspect), "g1.server.modules.dir"));

        CarDeployment baseDeployment = new CarDeployment(deployed.get(0)) {
            protected void deployItems(GenericApplicationContext context) { }
            protected void undeployItems(GenericApplicationContext context) { }
        };
        baseDeployment.setClassLoaderManager(classLoaders);
        baseDeployment.setAspectGenerator(new AOPFileGenerator());
        baseDeployment.deploy();
        baseDeployment.undeploy();
        // After base is undeployed, the name base maps to a different car loader, which keeps
        // geo's loader in its search under the name geo.
        CarClassLoader placeholder = (CarClassLoader) classLoaders.getNamedClassLoader("base");
        assertNotSame(deployed.get(0).getClassLoader(), placeholder);
        assertSame(geoInfo.getClassLoader(), placeholder.search().get("geo"));
        deployment.undeploy();
        // Undeploying clears the application context.
        assertNull(deployment.getAppContext());

        // Removing the car through the deployer drops the named loader; the events show that
        // base's deployment added nothing and that geo was never undeployed through the deployer.
        deployer.undeploy(base);
        assertNull(classLoaders.getNamedClassLoader("base"));
        assertEquals(Arrays.asList("deploy base", "deploy geo", "items removed", "undeploy base"), events);

        File elsewhere = tmp.newFolder("elsewhere");
        URL stray = carFile(new File(elsewhere, "stray.car"), "<car><name>stray</name></car>", car("stray", "package stray; public class S { }"));
        try {
            // A car outside every registered module's folder is refused.
            deployer.deploy(stray);
            fail();
        } catch (DeploymentException expected) {
        }
    }

    /**
     * Writes a car zip: car.xml under META-INF, the given jar at the root, a Spring bean file
     * defining city as the string Troy, and a one-byte file named like a commons-logging jar.
     */
    private static URL carFile(File file, String carXml, File jar) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("META-INF/car.xml"));
            out.write(carXml.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(jar.getName()));
            out.write(Files.readAllBytes(jar.toPath()));
            out.putNextEntry(new ZipEntry("META-INF/deploy/city-beans.xml"));
            out.write(("<beans xmlns='http://www.springframework.org/schema/beans'><bean id='city' class='java.lang.String'>"
                    + "<constructor-arg value='Troy'/></bean></beans>").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("commons-logging-1.2.jar"));
            out.write(new byte[] {1});
        }
        return file.toURI().toURL();
    }
}
