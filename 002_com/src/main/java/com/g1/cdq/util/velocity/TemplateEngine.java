/*
 * Renders Velocity templates through one Velocity engine shared by every instance; the first
 * constructor call builds it with a classpath resource loader and later instances reuse it. Each
 * String-returning overload wraps its inputs in a Velocity context, either around a given map or
 * with one key bound to one object. It then evaluates the template text from a String or Reader
 * into a StringWriter and returns the text. Any Velocity exception, or a false result from
 * evaluation, is rethrown as TemplateException.
 */
package com.g1.cdq.util.velocity;

import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;

public class TemplateEngine {
	/**
	 * Static, so all TemplateEngine instances share it; it stays null until the first constructor
	 * call.
	 */
	private static VelocityEngine engine;

	public TemplateEngine() throws TemplateException {
		initializeVelocity();
	}

	/**
	 * Synchronized on the class and guarded by the null check, so concurrent first constructions
	 * create and configure the engine only once.
	 */
	private static synchronized void initializeVelocity() throws TemplateException {
		if (null == engine) {
			String tempDir = System.getProperty("g1.server.tmp.dir");
			if (null == tempDir) {
				tempDir = System.getProperty("java.io.tmpdir");
			}

			try {
				engine = new VelocityEngine();
				// Resources load from the classpath, so the name given to the Writer overload of
				// mergeTemplate is looked up there.
				engine.setProperty("resource.loader", "class");
				engine.setProperty("class.resource.loader.description", "Velocity Classpath Resource Loader");
				engine.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");

				engine.init();
			} catch (Exception e) {
				throw new TemplateException(e);
			}
		}

	}

    /**
     * Here templateStr is a resource name resolved by the classpath loader, not template text, and
     * the output goes to the caller's writer; the resource is read with the JVM's default charset.
     */
    public boolean mergeTemplate(String templateStr, Context context, Writer writer) throws TemplateException {
        try {
            String encoding = Charset.defaultCharset().name();
            return engine.mergeTemplate(templateStr, encoding, context, writer);
        } catch (Exception e) {
            throw new TemplateException("Unable to merge template: " + templateStr, e);
        }
    }

	@SuppressWarnings("rawtypes")
	public String mergeTemplate(String templateStr, Map parameters) throws TemplateException {
		// The map backs the context, so each of its keys becomes a template variable.
		VelocityContext context = new VelocityContext(parameters);
		return merge(context, templateStr);
	}
	
	public String mergeTemplate(String templateStr, String key, Object bean) throws TemplateException {
		VelocityContext context = new VelocityContext();
		context.put(key, bean);
		return merge(context, templateStr);
	}
	
	@SuppressWarnings("rawtypes")
	public String mergeTemplate(Reader templateReader, Map parameters) throws TemplateException {
		VelocityContext context = new VelocityContext(parameters);
		return merge(context, templateReader);
	}
	
	public String mergeTemplate(Reader templateReader, String key, Object bean) throws TemplateException {
		VelocityContext context = new VelocityContext();
		context.put(key, bean);
		return merge(context, templateReader);
	}

    private String merge(Context context, String templateStr) throws TemplateException {
        Writer writer = new StringWriter();
        boolean result = false;

        try {
            // "TemplateEngine" is the log tag Velocity uses for this inline template; a false
            // return means evaluation failed without throwing, which is handled below.
            result = engine.evaluate(context, writer, "TemplateEngine", templateStr);
        } catch (Exception e) {
            throw new TemplateException("Unable to merge template: " + templateStr, e);
        }

        if (!result) {
            throw new TemplateException("Unable to merge template: " + templateStr);
        } else {
            return writer.toString();
        }
    }
	
	private String merge(Context context, Reader templateReader) throws TemplateException {
		Writer writer = new StringWriter();
		boolean result = false;
		try {
			result = engine.evaluate(context, writer, "TemplateEngine", templateReader);
		} catch (Exception ex) {
			throw new TemplateException("Unable to merge template: ", ex);
		}
		if (!result) {
			// A Reader's content is not kept here, so the message shows only the reader object's
			// string form.
			throw new TemplateException("Unable to merge template: " + templateReader);
		} else {
			return writer.toString();
		}
	}
}
