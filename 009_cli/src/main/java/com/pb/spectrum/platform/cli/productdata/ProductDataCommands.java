/*
 * Spring Shell commands that drive a server-side product data REST endpoint: listing installed
 * data, deleting one entry by product, component, qualifier and vintage, uploading zip files, and
 * registering, unregistering and listing per-product archive and extraction directories. Each
 * command takes a RESTConnection from the injected CliContext and builds its URL under
 * PRODUCT_DATA_SERVICE_URL. Install turns a file or a directory into ProductDataZip objects and
 * uploads each one through installData. When waiting is requested, installData polls the
 * "available" path through waitForUpload and isAvailableProductData until the server confirms.
 * Most failures are caught, logged with a stack trace at debug level and with a one-line message
 * at severe level, and turned into a null or a message string.
 */
package com.pb.spectrum.platform.cli.productdata;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.platform.cli.utils.CliPlatformUtils;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataException;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataLocator;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataMetadata;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataZip;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class ProductDataCommands implements CommandMarker {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ProductDataCommands.class);
    /**
     * Carries the one-line severe messages, while the slf4j logger records the full exception at
     * debug level.
     */
    Logger errLogger = Logger.getLogger(getClass().getName());
 
    /**
     * Base path that every command extends; for example, deleting product A, component B,
     * qualifier C, vintage D targets /managers/PlatformConfiguration/productdata/A/B/C/D.
     */
    public static final String PRODUCT_DATA_SERVICE_URL = "/managers/PlatformConfiguration/productdata";
    /**
     * Set by Spring through setContext and read by every command and by installData and
     * isAvailableProductData, so injection must happen before any command runs.
     */
    private CliContext context;

    public ProductDataCommands() {
    }

    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    @CliCommand(value = "productdata list", help = "Lists the product data installed in Spectrum")
    public String listProductData() {
        try {
            RESTConnection connection = context.getConnection();
            // The server answers with a JSON array that holds one metadata object per installed
            // data set.
            String productDataMetadataJSONStr = connection.get(PRODUCT_DATA_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);

            JSONArray jsonArray = new JSONArray(productDataMetadataJSONStr);
            // An empty array gives the text "No results" instead of a table with headers only.
            if(jsonArray.length() == 0) {
                return "No results";
            } else {
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                // Each addHeader pairs a column title with the JSON key read from every object;
                // for example, the Identifier column reads "id".
                tableGenerator.addHeader("Product", "product");
                tableGenerator.addHeader("Component", "component");
                tableGenerator.addHeader("Qualifier", "qualifier");
                tableGenerator.addHeader("Vintage", "vintage");
                tableGenerator.addHeader("Expiration", "expiration");
                tableGenerator.addHeader("Description", "description");
                tableGenerator.addHeader("Identifier", "id");
                return tableGenerator.generateTable(jsonArray);
            }

        }catch(Throwable e) {
            // Any failure, malformed JSON included, is logged twice and the command returns null.
            logger.debug("Unable to list product data", e);
            errLogger.severe(e.getMessage());
            return null;
        }

    }

    @CliCommand(value = "productdata delete", help = "Delete product data from Spectrum")
    public String deleteProductData(
            @CliOption(key = {"", "p", "product"}, mandatory = true, help = "Product") String product,
            @CliOption(key = {"", "c", "component"}, mandatory = true, help = "Component") String component,
            @CliOption(key = {"", "q", "qualifier"}, mandatory = true, help = "Qualifier") String qualifier,
            @CliOption(key = {"", "v", "vintage"}, mandatory = true, help = "Vintage") String vintage){

        // The four options are joined as-is in fixed order, so the server receives exactly the
        // segments typed.
        String dataPath = product + "/" + component + "/" + qualifier + "/" + vintage;
        try {
            RESTConnection connection = context.getConnection();
            String url = PRODUCT_DATA_SERVICE_URL + "/" + dataPath;

            connection.delete(url);
            // Printed to standard output in addition to the returned string.
            System.out.println("Product data deleted: " + dataPath);
            return "Product data deleted";
        } catch (CliRESTException e) {
            // A 403 hands the server's message back as command output; a 404 logs a severe "not
            // found" line; other statuses are only debug-logged; the last two return null.
            if (e.getStatus().getStatusCode() == Response.Status.FORBIDDEN.getStatusCode()) {
                return e.getMessage();
            }
            else if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find product data");
                return null;
            }
            else {
                logger.debug("Unable to delete productdata: " + dataPath, e);
                return null;
            }
        }
        catch (Throwable e) {
            logger.debug("Unable to product data " + dataPath, e);
            // Non-REST failures name the full data path in the severe message.
            errLogger.severe("Unable to delete product data  [" + dataPath + "]: " + e.getMessage());
            return null;
        }

    }

    @CliCommand(value = "productdata install", help = "Install product data to Spectrum")
    public String installProductData(
            @CliOption(key = {"", "f", "file"}, mandatory = true, help = "File or Directory to search for files") String filename,
            @CliOption(key = {"", "w", "wait"}, mandatory = false, help = "Wait", unspecifiedDefaultValue="false", specifiedDefaultValue="true") boolean wait) throws CliException {

        final File path = new File(filename);
        // Checked before the try block, so a missing path ends the command with a CliException
        // before any upload.
        if (!path.exists()) {
            throw new CliException("Path " + path + " does not exist");
        }

        final StringBuilder returnValue = new StringBuilder();
        try {

            // A directory is searched by ProductDataLocator, and each zip found is installed in
            // turn with its result line followed by a newline; finding no zips yields an empty
            // string.
            if (path.isDirectory()) {
                Collection<ProductDataZip> zips = new ProductDataLocator().findProductDataZips(path);
                for (ProductDataZip zip : zips) {
                    // installData catches its own upload and polling failures and returns a
                    // failure line, so one bad zip does not stop the remaining ones.
                    final String result = installData(zip, wait);
                    returnValue.append(result).append('\n');
                }
            }
            else {

                // A plain file is wrapped directly; its single result line has no trailing
                // newline.
                ProductDataZip zip = new ProductDataZip(path);
                final String result = installData(zip, wait);
                returnValue.append(result);
            }
        }
        catch (ProductDataException | IOException e) {
            // Only errors from locating or opening zips, or the IOException that installData
            // declares, abort the command as a CliException.
            throw new CliException(e);
        }

        return returnValue.toString();


    }


    @CliCommand(value = "productdata archive register", help = "Register specific archive location for a product's data")
    public String registerProductDataArchiveLocation(
            @CliOption(key = {"", "p", "product"}, mandatory = true, help = "Product") String product,
            @CliOption(key = {"", "d", "directory"}, mandatory = true, help = "Archive Directory") String directory){

        try {
            RESTConnection connection = context.getConnection();
            // Registration is a PUT to archive/<product> whose text/plain body is the directory
            // after CliPlatformUtils.formatFileName.
            String url = PRODUCT_DATA_SERVICE_URL + "/archive/" + product;

            connection.put(url, CliPlatformUtils.formatFileName(directory), MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);

        } catch (Throwable e) {
            // Unlike the list commands, failure here returns a message string rather than null.
            logger.debug("Unable to register archive location", e);
            return "Unable to register archive location " + e.getMessage();
        }

        return "Archive location registered for " + product;

    }

    @CliCommand(value = "productdata archive unregister", help = "Unregister archive location for a product's data")
    public String unregisterProductDataArchiveLocation(
            @CliOption(key = {"", "p", "product"}, mandatory = true, help = "Product") String product){

        try {
            RESTConnection connection = context.getConnection();
            String url = PRODUCT_DATA_SERVICE_URL + "/archive/" + product;

            // A DELETE on the same archive/<product> URL that registration writes to removes the
            // entry.
            connection.delete(url);

        } catch (Throwable e) {
            logger.debug("Unable to register archive location", e);
            return "Unable to register archive location " + e.getMessage();
        }

        return "Archive location unregistered for " + product;

    }

    @CliCommand(value = "productdata archive list", help = "Lists registered archive locations")
    public String listProductDataArchiveLocation() {
        try {
            RESTConnection connection = context.getConnection();
            String url = PRODUCT_DATA_SERVICE_URL + "/archive";
            String productDataArchiveJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

            JSONArray jsonArray = new JSONArray(productDataArchiveJSONStr);
            if(jsonArray.length() == 0) {
                return "No results";
            } else {
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                // Archive entries expose the product under the key "name", while extract entries
                // use "productName".
                tableGenerator.addHeader("Product", "name");
                tableGenerator.addHeader("Path", "path");
                return tableGenerator.generateTable(jsonArray);
            }

        } catch(Throwable e) {
            logger.debug("Unable to list product data archive locations", e);
            errLogger.severe(e.getMessage());
            return null;
        }

    }

    @CliCommand(value = "productdata extract register", help = "Register specific extraction location for a product's data")
    public String registerProductDataExtractLocation(
            @CliOption(key = {"", "p", "product"}, mandatory = true, help = "Product") String product,
            @CliOption(key = {"", "d", "directory"}, mandatory = true, help = "Extraction Directory") String directory){

        try {
            RESTConnection connection = context.getConnection();
            // Mirrors archive registration but under the extract/ segment.
            String url = PRODUCT_DATA_SERVICE_URL + "/extract/" + product;

            connection.put(url, CliPlatformUtils.formatFileName(directory), MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);

        } catch (Throwable e) {
            logger.debug("Unable to register extract location", e);
            return "Unable to register extract location " + e.getMessage();
        }

        return "Extract location registered for " + product;

    }

    @CliCommand(value = "productdata extract unregister", help = "Unregister extraction location for a product's data")
    public String unregisterProductDataExtractLocation(
            @CliOption(key = {"", "p", "product"}, mandatory = true, help = "Product") String product){

        try {
            RESTConnection connection = context.getConnection();
            String url = PRODUCT_DATA_SERVICE_URL + "/extract/" + product;

            connection.delete(url);

        } catch (Throwable e) {
            logger.debug("Unable to register extract location", e);
            return "Unable to register extract location " + e.getMessage();
        }

        return "Extract location unregistered for " + product;

    }

    @CliCommand(value = "productdata extract list", help = "Lists registered extraction locations")
    public String listProductDataExtractLocation() {
        try {
            RESTConnection connection = context.getConnection();
            String url = PRODUCT_DATA_SERVICE_URL + "/extract";
            String productDataArchiveJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

            JSONArray jsonArray = new JSONArray(productDataArchiveJSONStr);
            if(jsonArray.length() == 0) {
                return "No results";
            } else {
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                // Extract entries name the product under "productName", unlike the "name" key of
                // archive entries.
                tableGenerator.addHeader("Product", "productName");
                tableGenerator.addHeader("Path", "path");
                return tableGenerator.generateTable(jsonArray);
            }

        } catch(Throwable e) {
            logger.debug("Unable to list product data extract locations", e);
            errLogger.severe(e.getMessage());
            return null;
        }

    }

    private String installData(final ProductDataZip zip, final boolean wait) throws IOException, CliException, ProductDataException {

        // Read outside the try block so the catch block can name the file in its messages.
        final File zipFile = zip.getLocation();
        try {
            // Metadata is read before uploading because waiting needs its product, component,
            // qualifier and vintage; if reading fails, nothing is uploaded.
            final ProductDataMetadata metadata = zip.getMetadata();

            // The upload target is the base path plus the zip's file name, for example
            // .../productdata/data.zip.
            final String url = PRODUCT_DATA_SERVICE_URL + "/" + zipFile.getName();
            final RESTConnection connection = context.getConnection();
            connection.upload(url, zipFile);

            // With wait set, the call blocks until the server reports the data available; the loop
            // has no timeout.
            if (wait) {
                waitForUpload(metadata);
                return "Product data successfully installed: " + zipFile.getCanonicalPath();
            }
            else {
                return "Product data successfully uploaded: " + zipFile.getCanonicalPath();

            }

        } catch (Throwable e) {
            logger.debug("Unable to install product data " + zipFile.getName(), e);
            errLogger.severe("Unable to install product data  [" + zipFile.getName() + "]: " + e.getMessage());

            return "Unable to install product data " + zipFile.getCanonicalPath();
        }

    }

    // Polls the server every 5 seconds until the uploaded product data is reported as available.
    private void waitForUpload(final ProductDataMetadata metadata) throws CliException {


        try {
            // Each check is one GET request; the loop ends when the check returns true, when a
            // REST error other than 404 is raised, or when the thread is interrupted.
            while (!isAvailableProductData(metadata)) {
                Thread.sleep(5000);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns normally, so installData then builds its
            // "installed" message.
            Thread.currentThread().interrupt();
        }


    }

    private boolean isAvailableProductData(final ProductDataMetadata metadata) throws CliException {
        // Polling path: available/<product>/<component>/<qualifier>/<vintage>, taken from the
        // zip's metadata.
        String dataPath = "available/" + metadata.getProduct() + "/" + metadata.getComponent() + "/" + metadata.getQualifier() + "/"
                + metadata.getVintage();
        try {
            RESTConnection connection = context.getConnection();
            String url = PRODUCT_DATA_SERVICE_URL + "/" + dataPath;

            // Only the status matters; the response body is ignored and a successful call means
            // the data is available.
            connection.get(url, MediaType.TEXT_PLAIN_TYPE);
            return true;
        }
        catch (CliRESTException e) {
            // 404 means not available yet and keeps the loop going; any other REST error is
            // rethrown and ends the wait.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                return false;
            }
            throw e;
        }

    }

}
