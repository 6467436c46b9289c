/*
 * Plain holder for the region and endpoint of the S3 connection. In the tests the endpoint is the
 * URI of a local S3 proxy and the region is us-east-1.
 */
package org.talend.tsd.maven.connector.maven.config;

public class S3WagonProperties {
    private String region;
    private String endpoint;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String toString() {
        return "S3WagonProperties{" +
                "region='" + region + '\'' +
                ", endpoint='" + endpoint + '\'' +
                '}';
    }
}
