/*
 * Publishes a folder as a jar and downloads a jar back into a folder, delegating archiving to
 * JarService and storage to a JarClient. Each call gets its own work folder under the configured
 * temporary folder, named by RandomFolderNameProvider. That folder is deleted in a finally block,
 * whether the call succeeds or throws. A MeterRegistry counter is incremented after each
 * successful publish or download.
 */
package org.talend.tsd.maven.connector.service;

import io.micrometer.core.instrument.MeterRegistry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarFile;

import org.springframework.util.FileSystemUtils;
import org.talend.tsd.maven.connector.config.ConnectorProperties;
import org.talend.tsd.maven.connector.domain.ArtifactDetails;
import org.talend.tsd.maven.connector.repository.JarClient;
import org.talend.tsd.utils.RandomFolderNameProvider;

public abstract class ArtifactService {
    private final JarService jarService;
    private final ConnectorProperties properties;
    private final JarClient jarClient;
    private final RandomFolderNameProvider randomFolderNameProvider;
    private final MeterRegistry meterRegistry;

    protected ArtifactService(JarService jarService, ConnectorProperties properties, JarClient jarClient, RandomFolderNameProvider randomFolderNameProvider, MeterRegistry meterRegistry) {
        this.jarService = jarService;
        this.properties = properties;
        this.jarClient = jarClient;
        this.randomFolderNameProvider = randomFolderNameProvider;
        this.meterRegistry = meterRegistry;
    }

    /**
     * For artifact id dict the jar is written to <work>/dict.jar, and the client gets
     * <work>/repository as its own scratch folder.
     */
    public void publish(ArtifactDetails artifactDetails, Path sourceFolder) {
        Path workFolder = createWorkFolder();
        try {
            Path jarPath = jarService.createJar(sourceFolder, workFolder.resolve(artifactDetails.getArtifactId() + ".jar"));
            jarClient.publish(artifactDetails, jarPath, workFolder.resolve("repository"));
            // Reached only when the client returns normally, so failed calls are not counted.
            meterRegistry.counter("tsd.connector.publish").increment();
        } finally {
            FileSystemUtils.deleteRecursively(workFolder.toFile());
        }
    }

    public void download(ArtifactDetails artifactDetails, Path targetFolder) {
        Path workFolder = createWorkFolder();
        // findOne opens the jar inside the work folder, and try-with-resources closes it before
        // finally deletes that folder.
        try (JarFile jarFile = jarClient.findOne(artifactDetails, workFolder)) {
            jarService.extract(jarFile, targetFolder);
            meterRegistry.counter("tsd.connector.download").increment();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            FileSystemUtils.deleteRecursively(workFolder.toFile());
        }
    }

    private Path createWorkFolder() {
        try {
            // createDirectories also creates a missing temporary folder, and the random name keeps
            // concurrent calls apart.
            return Files.createDirectories(Path.of(properties.getTemporaryFolder(), randomFolderNameProvider.randomFolderName()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
