/*
 * Spring Boot settings bound from the "tsd.maven.connector" prefix and validated on binding,
 * adding Maven-specific values to the base connector settings, which keep the temporary folder.
 * Holds an on/off flag, the nested S3 repository settings read by MavenConnectorFactory, and a
 * pre-signed duration.
 */
package org.talend.tsd.maven.connector.maven.config;

import jakarta.validation.constraints.NotNull;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;
import org.springframework.validation.annotation.Validated;
import org.talend.tsd.maven.connector.config.ConnectorProperties;

@Validated
@ConfigurationProperties(prefix = "tsd.maven.connector")
public class MavenConnectorProperties extends ConnectorProperties {
    /**
     * Defaults to true, so the connector is on unless the setting is given as false.
     */
    private boolean enabled = true;
    /**
     * Starts as a fresh instance, so getS3Repository is not null when the prefix has no S3
     * entries, unless a setter or constructor passes null.
     */
    @NestedConfigurationProperty
    private S3RepositoryProperties s3Repository = new S3RepositoryProperties();
    /**
     * Defaults to 60 when unset; this class does not read the value itself.
     */
    private int preSignedDuration = 60;

    public MavenConnectorProperties() {
    }

    /**
     * The temporary folder goes to the superclass, which is why the base settings appear after
     * this class's fields in toString.
     */
    public MavenConnectorProperties(boolean enabled, @NotNull String temporaryFolder, @NotNull S3RepositoryProperties s3Repository, int preSignedDuration) {
        super(temporaryFolder);
        this.enabled = enabled;
        this.s3Repository = s3Repository;
        this.preSignedDuration = preSignedDuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public S3RepositoryProperties getS3Repository() {
        return s3Repository;
    }

    public void setS3Repository(S3RepositoryProperties s3Repository) {
        this.s3Repository = s3Repository;
    }

    public int getPreSignedDuration() {
        return preSignedDuration;
    }

    public void setPreSignedDuration(int preSignedDuration) {
        this.preSignedDuration = preSignedDuration;
    }

    @Override
    public String toString() {
        return "MavenConnectorProperties{" +
                "enabled=" + enabled +
                ", s3Repository=" + s3Repository +
                ", preSignedDuration=" + preSignedDuration +
                "} " + super.toString();
    }
}
