/*
 * Checks RemoteManagerProxy. Given an interface, it reads the interface's RemoteManager
 * annotation, finds the proxy factory registered in the application context, and asks that factory
 * for a proxy. It passes a context name, bean name, destination type, node type, timeout, retry
 * count and async flag. A stub factory records these arguments in created so each test can compare
 * them.
 */
package com.pb.spectrum.api.remoting;

import static org.junit.Assert.assertEquals;

import com.pb.spectrum.api.security.ProductAclManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

public class RemoteManagerProxyTest {

  /**
   * Built anew for each test instance, so only that test's calls appear.
   */
  private final List<Object> created = new ArrayList<>();
  private final StaticApplicationContext context = new StaticApplicationContext();

  @RemoteManager(beanName = "mine", nodeType = NodeFilter.Configuration, maxRetries = 3)
  interface Unnamed {
  }

  @RemoteManager(beanName = "tooMany", maxRetries = 6)
  interface TooManyRetries {
  }

  interface NotRemote {
  }

  @Before
  public void factoryInTheContext() {
    context.setDisplayName("ProductXRuntime");
    // Registered under BEAN_NAME, the name under which the proxy looks up the factory.
    context.getBeanFactory().registerSingleton(RemoteManagerProxyFactory.BEAN_NAME, new RemoteManagerProxyFactory() {
      public long getDefaultTimeout() {
        // 777 shows up as the timeout in both recorded calls.
        return 777;
      }

      public Object create(String contextName, String beanName, MessageType destinationType, NodeFilter nodeType, long timeout,
          int maxRetries, boolean async, Class<?> remoteInterface, ClassLoader classLoader) {
        created.addAll(Arrays.asList(contextName, beanName, destinationType, nodeType, timeout, maxRetries, async));
        // Returns text naming the interface, so a test can see which interface the factory was
        // asked for.
        return "proxy of " + remoteInterface.getSimpleName();
      }
    });
  }

  private Object proxy(Class<?> remoteInterface) {
    RemoteManagerProxy proxy = new RemoteManagerProxy();
    proxy.setRemoteInterface(remoteInterface);
    proxy.setApplicationContext(context);
    // The interface and context are set first, then afterPropertiesSet runs, then getObject, in
    // bean lifecycle order.
    proxy.afterPropertiesSet();
    return proxy.getObject();
  }

  @Test
  public void proxyIsCreatedFromTheInterfaceAnnotation() {
    assertEquals("proxy of ProductAclManager", proxy(ProductAclManager.class));
    // The bean name, destination, node type, retries and async flag here come from the proxy's
    // reading of ProductAclManager, and the timeout is the factory's default.
    assertEquals(Arrays.asList("PlatformConfiguration", "productAclConfigurationManager", MessageType.PointToPoint,
        NodeFilter.Configuration, 777L, 0, false), created);
  }

  @Test
  public void contextNameComesFromTheApplicationWithTheNodeType() {
    proxy(Unnamed.class);
    // The display name ProductXRuntime and the node type Configuration give ProductXConfiguration;
    // mine and 3 come from the annotation, while publish-subscribe and async true are what the
    // proxy passes for this interface.
    assertEquals(Arrays.asList("ProductXConfiguration", "mine", MessageType.PublishSubscribe, NodeFilter.Configuration, 777L, 3, true),
        created);
  }

  @Test(expected = IllegalArgumentException.class)
  public void moreThanFiveRetriesAreRefused() {
    // Six retries are more than five, so IllegalArgumentException is raised.
    proxy(TooManyRetries.class);
  }

  @Test(expected = IllegalStateException.class)
  public void interfaceWithoutAnnotationIsRefused() {
    // Without the annotation, the proxy raises IllegalStateException.
    proxy(NotRemote.class);
  }
}
