/*
 * Tests ${name} placeholder expansion. PropertyParser.parse rewrites a Properties object in place
 * from a set of variables, and ResolvingPropertiesFactoryBean loads a file and fills in
 * placeholders from system properties.
 */
package com.pb.spectrum.common.spring;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.FileSystemResource;

public class PropertyParserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void variablesAreExpandedThroughOtherVariables() {
    Properties variables = new Properties();
    variables.put("home", "/opt/sp");
    variables.put("logs", "${home}/logs");
    Properties props = new Properties();
    props.put("out", "${logs}/out and ${home}");
    props.put("plain", "x");

    // "out" needs two rounds: ${logs} becomes "${home}/logs" and then ${home} becomes "/opt/sp".
    // It also holds a second ${home}, so each placeholder in a value is replaced. "plain" has none
    // and stays "x".
    PropertyParser.parse(props, variables);

    assertEquals("/opt/sp/logs/out and /opt/sp", props.getProperty("out"));
    assertEquals("x", props.getProperty("plain"));
  }

  @Test
  public void factoryBeanResolvesSystemProperties() throws Exception {
    File file = folder.newFile("r.properties");
    Files.write(file.toPath(), "dir=${java.io.tmpdir}/x\n".getBytes());
    ResolvingPropertiesFactoryBean factory = new ResolvingPropertiesFactoryBean();
    factory.setLocation(new FileSystemResource(file));
    // No Spring container runs here, so the initialising callback is called by hand before
    // getObject is read.
    factory.afterPropertiesSet();

    assertEquals(System.getProperty("java.io.tmpdir") + "/x", factory.getObject().getProperty("dir"));
  }
}
