/*
 * Spring Boot auto-configuration that wires the Maven connector. It binds MavenConnectorProperties
 * and builds a MavenJarClient on top of a MavenConnectorFactory. That client goes into a
 * MavenArtifactService along with a new JarService and RandomFolderNameProvider.
 */
package org.talend.tsd.maven.connector.maven.config;

import io.micrometer.core.instrument.MeterRegistry;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.talend.tsd.maven.connector.maven.repository.MavenConnectorFactory;
import org.talend.tsd.maven.connector.maven.repository.MavenJarClient;
import org.talend.tsd.maven.connector.maven.service.MavenArtifactService;
import org.talend.tsd.maven.connector.service.JarService;
import org.talend.tsd.utils.RandomFolderNameProvider;

/**
 * The beans are registered unless tsd.maven.connector.enabled is false; an absent property counts
 * as enabled.
 */
@AutoConfiguration
@EnableConfigurationProperties(MavenConnectorProperties.class)
@ConditionalOnProperty(prefix = "tsd.maven.connector", name = "enabled", matchIfMissing = true)
public class MavenConnectorConfiguration {
    @Bean
    public MavenJarClient mavenJarClient(MavenConnectorProperties properties) {
        return new MavenJarClient(new MavenConnectorFactory(properties));
    }

    /**
     * The application must supply a MeterRegistry bean; both tests and the example register a
     * SimpleMeterRegistry for this.
     */
    @Bean
    public MavenArtifactService mavenArtifactService(MavenConnectorProperties properties, MavenJarClient mavenJarClient, MeterRegistry meterRegistry) {
        return new MavenArtifactService(new JarService(), properties, mavenJarClient, new RandomFolderNameProvider(), meterRegistry);
    }
}
