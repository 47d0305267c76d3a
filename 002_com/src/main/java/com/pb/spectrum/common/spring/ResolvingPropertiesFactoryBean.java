/*
 * Spring properties factory that, after merging its sources, expands ${...} macros in the values
 * in place against the JVM system properties.
 */
package com.pb.spectrum.common.spring;

import java.io.IOException;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertiesFactoryBean;

public class ResolvingPropertiesFactoryBean extends PropertiesFactoryBean
       {
         protected Properties mergeProperties()
               throws IOException
         {
           Properties props = super.mergeProperties();

           PropertyParser.parse(props);

           return props;
         }
       }
