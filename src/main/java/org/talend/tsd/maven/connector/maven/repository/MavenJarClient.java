/*
 * Publishes a jar to the S3-backed Maven repository and fetches one back as a JarFile, using
 * Aether objects that MavenConnectorFactory builds anew for each call. Both paths turn
 * ArtifactDetails into a jar artifact with group, artifact id and version. Publishing attaches the
 * local jar and deploys it. Fetching resolves the artifact into the temporary folder and opens the
 * file. Aether failures become MavenDeploymentException or MavenResolutionException.
 */
package org.talend.tsd.maven.connector.maven.repository;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.jar.JarFile;

import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.deployment.DeployRequest;
import org.eclipse.aether.deployment.DeployResult;
import org.eclipse.aether.deployment.DeploymentException;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.tsd.maven.connector.domain.ArtifactDetails;
import org.talend.tsd.maven.connector.maven.exception.MavenDeploymentException;
import org.talend.tsd.maven.connector.maven.exception.MavenResolutionException;
import org.talend.tsd.maven.connector.repository.JarClient;

public class MavenJarClient implements JarClient {
    private final Logger log = LoggerFactory.getLogger(getClass());

    private final MavenConnectorFactory mavenConnectorFactory;

    public MavenJarClient(MavenConnectorFactory mavenConnectorFactory) {
        this.mavenConnectorFactory = mavenConnectorFactory;
    }

    @Override
    public void publish(@Nonnull ArtifactDetails artifactDetails, @Nonnull Path jarPath, @Nonnull Path temporaryFolder) {
        // Attaches the jar file, since a deploy needs the bytes to upload.
        DefaultArtifact artifact = toMavenArtifact(artifactDetails, jarPath);
        push(artifact, temporaryFolder);
    }

    private DefaultArtifact toMavenArtifact(@Nonnull ArtifactDetails artifactDetails, @Nullable Path jarPath) {
        // Null only when fetching, where Aether fills in the file after resolution.
        File file = jarPath != null ? jarPath.toFile() : null;
        // No classifier, extension "jar", version taken from the version's toString, and no extra
        // properties; group "g", artifact "a" and version 1.0 give g:a:jar:1.0.
        return new DefaultArtifact(artifactDetails.getGroupId(), artifactDetails.getArtifactId(),
                null, "jar", artifactDetails.getVersion().toString(), null, file);
    }

    private void push(@Nonnull Artifact artifact, @Nonnull Path temporaryFolder) {
        RemoteRepository repository = mavenConnectorFactory.remoteRepository();
        RepositorySystem system = mavenConnectorFactory.repositorySystem();
        // The session's local repository is the temporary folder, so deploy staging stays in a
        // per-call location.
        RepositorySystemSession session = mavenConnectorFactory.repositorySystemSession(system, temporaryFolder);

        DeployRequest deployRequest = new DeployRequest();
        deployRequest.addArtifact(artifact);
        deployRequest.setRepository(repository);

        try {
            // Deploys to the single repository set on the request.
            DeployResult deploy = system.deploy(session, deployRequest);
            log.info("Maven push success {} to {}", deploy, repository.getUrl());
        } catch (DeploymentException e) {
            // The request's toString goes into the message to show what failed.
            throw new MavenDeploymentException("Error with deployRequest " + deployRequest, e);
        }
    }

    @Override
    public JarFile findOne(@Nonnull ArtifactDetails artifactDetails, @Nonnull Path temporaryFolder) {
        RemoteRepository repository = mavenConnectorFactory.remoteRepository();
        RepositorySystem system = mavenConnectorFactory.repositorySystem();
        RepositorySystemSession session = mavenConnectorFactory.repositorySystemSession(system, temporaryFolder);
        // Only the configured repository is searched; the request context is null.
        ArtifactRequest artifactRequest = new ArtifactRequest(toMavenArtifact(artifactDetails, null), Collections.singletonList(repository), null);
        try {
            ArtifactResult artifactResult = system.resolveArtifact(session, artifactRequest);
            // The file sits in the temporary local repository; the returned JarFile stays open,
            // and the caller must close it.
            return new JarFile(artifactResult.getArtifact().getFile());
        } catch (Exception e) {
            throw new MavenResolutionException("findOne exception", e);
        }
    }
}
