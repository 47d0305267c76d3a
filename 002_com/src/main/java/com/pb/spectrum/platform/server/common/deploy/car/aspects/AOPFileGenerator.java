package com.pb.spectrum.platform.server.common.deploy.car.aspects;

import com.g1.cdq.util.velocity.TemplateEngine;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import org.apache.velocity.VelocityContext;
import org.aspectj.weaver.loadtime.IWeavingContext;

public class AOPFileGenerator{
	
	private TemplateEngine templateEngine;
	
	public AOPFileGenerator() throws Exception{
		templateEngine = new TemplateEngine();
	}
	
	/**
	 * Generate the aop.xml file from the template, if necessary, and initialize the aspectj weaver
	 * @return true if the aop.xml file was generated
	 * @throws Exception
	 */
	public boolean generateAspects(String namespace, ClassLoader classLoader, URL carURL, String templatePath) throws Exception{
		VelocityContext context = new VelocityContext();
		context.put("namespace", namespace);
		
		boolean generateNeeded = false;
		// The file is resolved under the CAR URL's path, so the URL must point at an unpacked
		// directory. If aop.xml already exists, both generation and weaver setup are skipped and
		// false is returned.
		File aopXML = new File(carURL.getFile(), "/META-INF/aop.xml");
		if(!aopXML.exists()){
			FileWriter fw = new FileWriter(aopXML);
			templateEngine.mergeTemplate(templatePath, context, fw);
			// The writer is closed before the weaver is initialized, so the merged aop.xml is
			// fully on disk when the weaver is created.
			fw.close();
			initializeWeaver(classLoader);
			generateNeeded = true;
		}
		
		return generateNeeded;
	}
	
	private void initializeWeaver(ClassLoader classLoader) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		// The container class is loaded through this class's loader, not the CAR loader. Because
		// the private AspectJ internals are reached by name, a change to them surfaces as
		// ClassNotFoundException or NoSuchMethodException.
		Class<?> clazz = getClass().getClassLoader().loadClass("org.aspectj.weaver.loadtime.Aj$WeaverContainer");
		Method method = clazz.getDeclaredMethod("getWeaver", ClassLoader.class, IWeavingContext.class);
		method.setAccessible(true);
		// Static call with a null weaving context, for the given CAR class loader.
		method.invoke(null, classLoader, null);
	}
	
	/**
	 * release classes in the aspectj weaver cache
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public void releaseClasses(ClassLoader carClassLoader) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		//flush the weaved classes of the weaver for this class loader via reflection
		Class<?> clazz = getClass().getClassLoader().loadClass("org.aspectj.weaver.loadtime.Aj$WeaverContainer");
		Method method = clazz.getDeclaredMethod("getWeaver", ClassLoader.class, IWeavingContext.class);
		method.setAccessible(true);
		Object weaver = method.invoke(null, carClassLoader, null);
		// getDeclaredMethod searches only the weaver's concrete runtime class, so the method must
		// be declared there and not inherited.
		Method flushMethod = weaver.getClass().getDeclaredMethod("flushGeneratedClasses");
		flushMethod.setAccessible(true);
		flushMethod.invoke(weaver);	
	}
	
}
