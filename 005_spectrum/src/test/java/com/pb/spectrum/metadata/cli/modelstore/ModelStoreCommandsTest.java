package com.pb.spectrum.metadata.cli.modelstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ModelStoreCommandsTest extends ShellTestSupport {
    private static final String MS = "/managers/metadatainsightsConfiguration/configuration/virtualdatastore/";
    private static final String DEPLOY = "/managers/metadatainsightsConfiguration/runtime/virtualdatastore/deploy/";

    @Test
    public void deploysOnlyAStoreThatExistsAndIsNotDeployed() throws IOException {
        serve("GET", MS + "MS1", "{}");
        serve("GET", DEPLOY + "MS1", "{\"status\":\"NotDeployed\"}");
        serve("POST", DEPLOY + "MS1", "");
        serve("GET", MS + "MS2", "{}");
        serve("GET", DEPLOY + "MS2", "{\"status\":\"Deployed\"}");

        assertEquals("NotDeployed", run("modelstore status --n MS1"));
        assertTrue(run("modelstore deploy --n MS1").startsWith("Deployment process initiated for Model Store: MS1"));
        assertTrue(requests().contains("POST " + DEPLOY + "MS1/ application/json"));
        assertEquals("Unable to deploy Model Store MS2\nCan not deploy Model Store MS2, since Model Store already deployed",
                run("modelstore deploy --n MS2"));
        assertEquals("Unable to undeploy Model Store MS1: Model Store already undeployed", run("modelstore undeploy --n MS1"));
        assertEquals("Model Store does not exist", run("modelstore status --n MS3"));
        assertFalse(requests().contains("DELETE"));
    }
}
