/*
 * Maven flavour of ArtifactService that adds no behaviour of its own. Its parameter types force
 * construction with Maven connector settings and MavenJarClient.
 */
package org.talend.tsd.maven.connector.maven.service;

import io.micrometer.core.instrument.MeterRegistry;

import org.talend.tsd.maven.connector.maven.config.MavenConnectorProperties;
import org.talend.tsd.maven.connector.maven.repository.MavenJarClient;
import org.talend.tsd.maven.connector.service.ArtifactService;
import org.talend.tsd.maven.connector.service.JarService;
import org.talend.tsd.utils.RandomFolderNameProvider;

public class MavenArtifactService extends ArtifactService {
    public MavenArtifactService(JarService jarService, MavenConnectorProperties properties, MavenJarClient jarClient, RandomFolderNameProvider randomFolderNameProvider, MeterRegistry meterRegistry) {
        // All collaborators pass unchanged to the superclass, which does all the work.
        super(jarService, properties, jarClient, randomFolderNameProvider, meterRegistry);
    }
}
