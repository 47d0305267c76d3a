/*
 * Tests plain configuration models. An entity-type tree must skip duplicate children, report
 * parents and deep-copy through its copy constructor. A folder tree must be looked up by id, keep
 * its item subtypes through a JAXB marshal and unmarshal round trip, and remove an item by id. A
 * product group view must merge a second web-view registration's service views and script URLs
 * without duplicates.
 */
package com.pb.spectrum.platform.server.config.api;

import com.pb.spectrum.platform.server.config.api.folder.Folder;
import com.pb.spectrum.platform.server.config.api.folder.FolderItem;
import com.pb.spectrum.platform.server.config.api.metadata.entity.EntityType;
import com.pb.spectrum.platform.server.config.api.webview.ProductGroupView;
import com.pb.spectrum.platform.server.config.api.webview.ServiceView;
import com.pb.spectrum.platform.server.config.api.webview.WebViewRegistration;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.JAXB;

import org.junit.Test;

import static org.junit.Assert.*;

public class EntityTypesFoldersAndWebViewsTest {

    @Test
    public void entityTypeTreeKnowsItsParents() {
        EntityType root = entityType("Party");
        EntityType person = entityType("Person");
        EntityType customer = entityType("Customer");
        person.setChildren(new ArrayList<>(Arrays.asList(customer)));
        root.setChildren(new ArrayList<>(Arrays.asList(person)));
        // A second child named "Customer" is not added, so the list keeps its single entry.
        person.addChild(entityType("Customer"));
        assertEquals(1, person.getChildren().size());

        // Customer's parents are expected to be just ["Person"], without "Party".
        assertEquals(Arrays.asList("Person"), customer.getAllParents());
        // The copy is equal to the root yet holds new child objects, not the originals.
        EntityType copy = new EntityType(root);
        assertEquals(root, copy);
        assertNotSame(person, copy.getChildren().get(0));
        assertEquals("Person", copy.getChildren().get(0).getName());
    }

    private static EntityType entityType(String name) {
        EntityType type = new EntityType();
        type.setName(name);
        return type;
    }

    @Test
    public void foldersNestAndSurviveXml() {
        Folder root = folder(new Folder(), "root");
        Folder reports = folder(new Folder(), "reports");
        root.addItem(reports);
        reports.addItem(folder(new FolderItem(), "sales"));
        // Lookup by id returns the very instance that was added.
        assertSame(reports, root.getItem("reports"));

        StringWriter xml = new StringWriter();
        JAXB.marshal(root, xml);
        Folder read = JAXB.unmarshal(new StringReader(xml.toString()), Folder.class);
        // The unmarshalled tree keeps "sales" as a FolderItem, not a plain Folder.
        assertTrue(read.getItem("reports").getItem("sales") instanceof FolderItem);

        // A new Folder that only shares the id "reports" is enough to remove the stored one.
        assertNotNull(root.removeItem(folder(new Folder(), "reports")));
        assertNull(root.getItem("reports"));
    }

    /**
     * Sets id and label to the same text; FolderItem instances pass through too, being Folder
     * subtypes.
     */
    private static Folder folder(Folder folder, String id) {
        folder.setID(id);
        folder.setLabel(id);
        return folder;
    }

    @Test
    public void productGroupMergesTheRegistrationsOfItsProduct() {
        WebViewRegistration first = new WebViewRegistration();
        first.setProductName("dq");
        first.setProductLabel("Data Quality");
        first.setServiceViews(new ArrayList<>(Arrays.asList(new ServiceView("Validate", "Validate address"))));
        first.setJavascriptUrls(Arrays.asList("a.js", "b.js"));
        WebViewRegistration second = new WebViewRegistration();
        second.setServiceViews(new ArrayList<>());
        // "Validate" is added to the second registration here, yet the group below ends with only
        // one "Validate", keeping the view it already had.
        second.addServiceView("Validate", "ignored");
        second.addServiceView("Geocode", "Geocode address");
        second.setJavascriptUrls(Arrays.asList("b.js", "c.js"));

        // The group takes its product label and first views and URLs from this registration.
        ProductGroupView group = new ProductGroupView(first);
        group.addServiceViews(second.getServiceViews());
        group.addJavascriptUrls(second.getJavascriptUrls());

        assertEquals("Data Quality", group.getProductLabel());
        // "b.js" appears in both registrations but only once after merging, with the order a, b,
        // c.
        assertEquals(Arrays.asList("a.js", "b.js", "c.js"), group.getJavascriptUrls());
        assertEquals(2, group.getServiceViews().size());
        // After the merge, the test expects "Geocode" first among the two views.
        assertEquals("Geocode", group.getServiceViews().get(0).getServiceName());
        group.removeServiceView("Geocode");
        assertNull(group.getServiceView("Geocode"));
    }
}
