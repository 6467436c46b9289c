/*
 * Supplies Wagons to Aether's Wagon transporter, giving an S3 storage Wagon set up from the
 * configured region and endpoint. It also disconnects Wagons when they are handed back.
 */
package org.talend.tsd.maven.connector.maven.repository;

import com.gkatzioura.maven.cloud.s3.S3StorageWagon;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.wagon.ConnectionException;
import org.apache.maven.wagon.Wagon;
import org.eclipse.aether.transport.wagon.WagonProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.tsd.maven.connector.maven.config.S3WagonProperties;

public class S3WagonProvider implements WagonProvider {
    private final Logger log = LoggerFactory.getLogger(getClass());
    private final S3WagonProperties properties;

    public S3WagonProvider(S3WagonProperties properties) {
        this.properties = properties;
    }

    @Override
    public Wagon lookup(String protocol) {
        // Matches "s3" in any case; any other protocol returns null, so it gets no Wagon from
        // here.
        if (StringUtils.equalsIgnoreCase("s3", protocol)) {
            S3StorageWagon s3Wagon = new S3StorageWagon();
            s3Wagon.setRegion(properties.getRegion());
            s3Wagon.setEndpoint(properties.getEndpoint());
            // Path-style addressing is always on, passed as the string "true".
            s3Wagon.setPathStyleAccessEnabled("true");
            return s3Wagon;
        }
        return null;
    }

    @Override
    public void release(Wagon wagon) {
        try {
            wagon.disconnect();
        } catch (ConnectionException e) {
            log.warn("Disconnect wagon failed probable memory leak : {}", wagon);
        }
    }
}
