package com.pb.spectrum.api.remoting.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a Method downloads a file
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FileDownload
{
	/**
	 * URL ServletMapping/urlPath% to the proper servlet
	 */
	String urlPath();
}
