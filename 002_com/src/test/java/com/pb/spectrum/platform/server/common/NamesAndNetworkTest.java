/*
 * Exercises several server helpers. NameUtil validates and encodes names; InetUtil and
 * IpAddressFactoryBean pick this host's address; SeedAddressFactoryBean formats seed lists;
 * JDKRegistry with JavaProcessBuilder launches a child JVM; and LifecycleManager is driven by a
 * Spring context. The tests share only the temporary folder rule, and the one system property set
 * here is cleared before its test ends.
 */
package com.pb.spectrum.platform.server.common;

import com.pb.spectrum.api.lifecycle.Lifecycle;
import com.pb.spectrum.platform.server.common.api.flows.ValidationErrorType;
import com.pb.spectrum.platform.server.common.manager.LifecycleManager;
import com.pb.spectrum.platform.server.common.network.IpAddressFactoryBean;
import com.pb.spectrum.platform.server.common.network.SeedAddressFactoryBean;
import com.pb.spectrum.platform.server.common.process.JDKInfo;
import com.pb.spectrum.platform.server.common.process.JDKRegistry;
import com.pb.spectrum.platform.server.common.process.JavaProcessBuilder;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;

import java.io.File;
import java.io.FileWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericApplicationContext;

import static org.junit.Assert.*;

public class NamesAndNetworkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namesAreValidatedAndEncoded() {
        assertTrue(NameUtil.validateName("Customer_Name", "Stage name").isEmpty());
        // "1 a" breaks two rules, a leading digit and a space, and gets one message for each, in
        // that order. The message for the bad character shows the character in parentheses
        // followed by the whole name.
        assertEquals(Arrays.asList("Stage name must start with an alpha character: '1'",
                "Stage name cannot contain character ( ): 1 a"), NameUtil.validateName("1 a", "Stage name"));
        // A name made only of letters can still be refused; exactly one message is expected for
        // "xmlData".
        assertEquals(1, NameUtil.validateName("xmlData", "Field").size());

        // The four-argument form returns ValidationResults instead of strings. Each error carries
        // a message key and parameters in order: the field label, the bad character and the full
        // name.
        ValidationResults results = NameUtil.validateName("a#b", "Field", ValidationErrorType.Field, "My Stage");
        assertEquals(1, results.getErrors().size());
        ValidationResults.Error error = results.getErrors().get(0);
        assertEquals("pb.validations.flowdesignervalidations.stage.nameutil.invalidCharacter", error.getKey());
        assertEquals(Arrays.asList("Field", "#", "a#b"), new ArrayList<>(error.getParams().values()));

        // A reserved word gets a leading underscore. A name starting with a digit is changed so
        // that its first character can start a Java identifier.
        assertEquals("_class", NameUtil.encodeName("class"));
        assertTrue(Character.isJavaIdentifierStart(NameUtil.encodeName("1st name").charAt(0)));
    }

    @Test
    public void addressesResolveToThisHostAndSeedsGetTheDefaultPort() throws Exception {
        // The bean's choice is read before the IPv4 preference is set, and resolving
        // "${bind.address}" under that preference must give the same address. That address must be
        // IPv4 and belong to one of this host's interfaces.
        String chosen = new IpAddressFactoryBean().getObject();
        System.setProperty(InetUtil.PREFER_IP4_STACK, "true");
        try {
            String address = InetUtil.resolveAddress("${bind.address}");
            assertEquals(address, chosen);
            InetAddress resolved = InetAddress.getByName(address);
            assertTrue(resolved instanceof Inet4Address);
            assertNotNull(NetworkInterface.getByInetAddress(resolved));
        } finally {
            // The preference is cleared in finally so later tests run without it even if an
            // assertion fails.
            System.clearProperty(InetUtil.PREFER_IP4_STACK);
        }
        assertTrue(InetUtil.isLocal("localhost"));

        SeedAddressFactoryBean seeds = new SeedAddressFactoryBean();
        seeds.setAddresses("h1, h2:5702");
        seeds.setDefaultPort(5701);
        // Worked example: "h1, h2:5702" with default port 5701 has its blanks trimmed. h1 gets the
        // default port and h2 keeps its own, giving "h1:5701,h2:5702".
        assertEquals("h1:5701,h2:5702", seeds.getObject());
        seeds.setAddresses("${seeds}");
        try {
            // A placeholder left unresolved in the address list is refused with
            // IllegalArgumentException.
            seeds.getObject();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void registeredJdkStartsAChildJavaProcess() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        File conf = tmp.newFolder("conf");
        try (FileWriter writer = new FileWriter(new File(conf, "jdks.properties"))) {
            // The file adds one JDK whose keys end in ".32", pointing at the running java binary
            // with "-Xmx64m". The registry is then expected to list two JDKs.
            writer.write("other.java.exe.32=" + java + "\nother.vm.args.32=-Xmx64m\n");
        }
        JDKRegistry registry = new JDKRegistry();
        registry.setConfDir(conf.getPath());
        registry.start();
        assertEquals(2, registry.getJDKs().size());
        Properties byModel = new Properties();
        byModel.setProperty("jdk.arch.data.model", "32");
        // Matching on jdk.arch.data.model "32" selects the entry whose keys end in .32; find(null)
        // still returns a JDK to launch with.
        assertEquals("-Xmx64m", registry.find(byModel).getVmArgs());
        JDKInfo jdk = registry.find(null);

        File out = new File(tmp.getRoot(), "logs/child.log");
        // The constructor argument "child.id=7" reaches the child as a system property. Child
        // prints its first argument and that property, so the log must read "hello 7" and the
        // process must exit with 0.
        Process process = new JavaProcessBuilder("child.id=7")
                .javaExe(jdk.getJavaExecutable())
                .classpathEntry(System.getProperty("java.class.path"))
                .javaClass(Child.class.getName())
                .addParam("hello")
                .redirectOutput(out)
                .start();
        assertEquals(0, process.waitFor());
        assertEquals("hello 7", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim());
    }

    /**
     * Entry point run inside the child JVM; it uses only the classpath of the test run.
     */
    public static class Child {
        public static void main(String[] args) {
            System.out.println(args[0] + " " + System.getProperty("child.id"));
        }
    }

    @Test
    public void lifecycleBeansStartWithTheContext() {
        List<String> calls = new ArrayList<>();
        // The bean records each call so the test can check the order of the calls.
        Lifecycle bean = new Lifecycle() {
            public void initialize() { calls.add("init"); }
            public void deinitialize() { calls.add("deinit"); }
        };
        LifecycleManager manager = new LifecycleManager();
        manager.setInitializes(Arrays.asList(bean));
        manager.setDeinitializes(Arrays.asList(bean));
        GenericApplicationContext context = new GenericApplicationContext();
        context.getBeanFactory().registerSingleton("lifecycleManager", manager);
        // Refreshing the context starts the registered manager, which calls initialize. Closing
        // the context then calls deinitialize, so the recorded order is init, then deinit.
        context.refresh();
        assertTrue(manager.isRunning());
        context.close();
        assertEquals(Arrays.asList("init", "deinit"), calls);
    }
}
