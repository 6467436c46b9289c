/*
 * Immutable artifact coordinates (group, artifact, version), set once by the constructor.
 * ArtifactService uses the artifact id to name the jar it builds.
 */
package org.talend.tsd.maven.connector.domain;

public class ArtifactDetails {
    private final String groupId;
    private final String artifactId;
    private final String version;

    public ArtifactDetails(String groupId, String artifactId, String version) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }
}
