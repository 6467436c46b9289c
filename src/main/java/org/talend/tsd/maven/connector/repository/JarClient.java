/*
 * Repository contract used by ArtifactService: publish takes a built jar and its coordinates, and
 * findOne returns an opened jar that the caller must close.
 */
package org.talend.tsd.maven.connector.repository;

import java.nio.file.Path;
import java.util.jar.JarFile;

import org.talend.tsd.maven.connector.domain.ArtifactDetails;

public interface JarClient {
    void publish(ArtifactDetails artifactDetails, Path jarPath, Path temporaryFolder);

    JarFile findOne(ArtifactDetails artifactDetails, Path temporaryFolder);
}
