/*
 * Checks a CAR, which is a JAR, against one fixed DSA public key that the static block builds
 * once. verify reads each content entry in full and then requires that, for at least one of the
 * entry's code signers, a certificate in that signer's chain can be verified with the fixed key.
 * The chain is walked from the signer certificate upward, and each step is taken only after the
 * current certificate checks against the next one's key. The first entry that fails aborts the
 * deployment, and I/O errors are wrapped the same way.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.deploy.DeploymentException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.security.CodeSigner;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.DSAPublicKeySpec;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verifies that every entry of a CAR file is signed by a certificate that verifies against a fixed DSA public key.
 */
public class CARVerifier {
    private static Logger logger = LoggerFactory.getLogger(CARVerifier.class);

    /**
     * Shared by every verify call; set only once, by the static block.
     */
    private static PublicKey pubKey;

    // the public key value Y of the DSA key
    private static final BigInteger y= new BigInteger("176053418396370531131487833163099408073154344757681096581075461587927834889292776996103855361171865366769630429379417040264837403858701990383020288534499985095437919222099486049072079387259040647290986100244769024338989794845435243056010864406923669590583254984470569776758867556868736547755051385804547395687");

    // this is the public key parameter P
    private static final BigInteger p = new BigInteger("178011905478542266528237562450159990145232156369120674273274450314442865788737020770612695252123463079567156784778466449970650770920727857050009668388144034129745221171818506047231150039301079959358067395348717066319802262019714966524135060945913707594956514672855690606794135837542707371727429551343320695239");

    // this is the public key parameter G
    private static final BigInteger g = new BigInteger("174068207532402095185811980123523436538604490794561350978495831040599953488455823147851597408940950725307797094915759492368300574252438761037084473467180148876118103083043754985190983472601550494691329488083395492313850000361646482644608492304078721818959999056496097769368017749273708962006689187956744210730");

    // this is the public key parameter Q
    private static final BigInteger q = new BigInteger("864205495604807476120572616017955259175325408501");

    static {
        if(logger.isTraceEnabled())
            logger.trace("initializing");

        try {
            // DSAPublicKeySpec takes its arguments in the order y, p, q, g, which differs from the
            // order the fields are declared in.
            DSAPublicKeySpec bobPubKeySpec = new DSAPublicKeySpec(y, p, q, g);

            KeyFactory keyFactory = KeyFactory.getInstance("DSA");
            pubKey = keyFactory.generatePublic(bobPubKeySpec);
        } catch (Exception e) {
            if(logger.isErrorEnabled())
                logger.error("Exception while creating key", e);
        }
    }

    /**
     * Verifies the CAR is correctly signed.
     * @param url The url to the CAR to verify.
     * @throws DeploymentException Thrown if an exception occurs while verifying the CAR.
     */
    public static void verify(URL url) throws DeploymentException {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(url.getFile());

            Enumeration jarEntryEnum = jarFile.entries();
            while (jarEntryEnum.hasMoreElements()) {
                JarEntry entry = (JarEntry)jarEntryEnum.nextElement();

                // skip META-INF stuff and directories
                String entryName = entry.getName();
                // The jar's own signature files are not signed themselves, so they are skipped.
                // For example, "META-INF/MANIFEST.MF" is skipped, while "META-INF/car.xml" is
                // still checked.
                if ((entryName.startsWith("META-INF/") &&
                     (entryName.endsWith(".MF") ||
                      entryName.endsWith(".SF") ||
                      entryName.endsWith(".DSA"))) ||
                      entry.isDirectory())
                    continue;

                // read the entire entry fully so its certificates become available
                BufferedReader br = new BufferedReader(new InputStreamReader(jarFile.getInputStream(entry)));
                // JarFile reports an entry's code signers only after its stream has been read to
                // the end, so the lines are read and discarded.
                for(String s = br.readLine(); s != null; s = br.readLine()){}

                CodeSigner[] signers = entry.getCodeSigners();
                boolean found = false;
                // A null signers array means the entry is unsigned; found then stays false and the
                // entry is rejected.
                for(int i = 0; signers != null && i < signers.length && !found; i++) {
                    // walk the signer's own chain, starting at the signer certificate
                    List<? extends Certificate> chain = signers[i].getSignerCertPath().getCertificates();
                    // The walk ends at the first certificate that is not X.509.
                    for(int k = 0; k < chain.size() && chain.get(k) instanceof X509Certificate; k++) {
                        X509Certificate cert = (X509Certificate)chain.get(k);

                        try {
                            cert.verify(pubKey);
                            found = true;
                            break;
                        } catch ( CertificateException | NoSuchAlgorithmException | InvalidKeyException |
                                NoSuchProviderException | SignatureException e) {
                        }

                        // Once the last certificate has failed against the fixed key, there is
                        // nothing further up the chain to try.
                        if(k + 1 >= chain.size())
                            break;
                        try {
                            // Moving up is allowed only if the next certificate really signed the
                            // current one. For example, with the chain [signer, intermediate,
                            // root], the signer fails against the fixed key, checks against the
                            // intermediate's key, and the intermediate then verifies with the
                            // fixed key, so found becomes true.
                            cert.verify(chain.get(k + 1).getPublicKey());
                        } catch ( CertificateException | NoSuchAlgorithmException | InvalidKeyException |
                                NoSuchProviderException | SignatureException e) {
                            // A broken link ends this signer's walk, and the next signer is tried.
                            break;
                        }
                    }
                }

                // A single unverifiable entry rejects the whole CAR.
                if(!found)
                    throw new DeploymentException("Could not verify certificate for " + entryName + " in " + url);
            }
        } catch (IOException e) {
            if(logger.isErrorEnabled())
                logger.error("Exception while verifying CAR file", e);
            throw new DeploymentException(e);
        } finally {
            // Runs on success and on failure. An error while closing is also reported as
            // DeploymentException.
            try {
                if(jarFile != null)
                    jarFile.close();
            } catch (IOException e) {
                throw new DeploymentException(e);
            }
        }
    }
}
