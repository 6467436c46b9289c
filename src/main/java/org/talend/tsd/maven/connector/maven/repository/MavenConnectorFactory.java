/*
 * Builds the Maven Resolver (Aether) objects that MavenJarClient needs for each publish or fetch.
 * These are a remote repository built from the bucket URL and base path with username and password
 * authentication, and a repository system with the basic connector plus file and Wagon
 * transporters. The Wagons come from S3WagonProvider. The last object is a session whose local
 * repository is a caller-given folder. Every call builds new objects and nothing is cached.
 * repositorySystemSession must get the system returned by repositorySystem, because that system
 * creates the session's local repository manager.
 */
package org.talend.tsd.maven.connector.maven.repository;

import java.nio.file.Path;

import org.apache.maven.repository.internal.MavenRepositorySystemUtils;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.connector.basic.BasicRepositoryConnectorFactory;
import org.eclipse.aether.repository.Authentication;
import org.eclipse.aether.repository.LocalRepository;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.spi.connector.RepositoryConnectorFactory;
import org.eclipse.aether.spi.connector.transport.TransporterFactory;
import org.eclipse.aether.transport.file.FileTransporterFactory;
import org.eclipse.aether.transport.wagon.WagonProvider;
import org.eclipse.aether.transport.wagon.WagonTransporterFactory;
import org.eclipse.aether.util.repository.AuthenticationBuilder;
import org.talend.tsd.maven.connector.maven.config.MavenConnectorProperties;
import org.talend.tsd.maven.connector.maven.config.S3RepositoryProperties;

public class MavenConnectorFactory {
    private final MavenConnectorProperties properties;

    public MavenConnectorFactory(MavenConnectorProperties properties) {
        this.properties = properties;
    }

    public RemoteRepository remoteRepository() {
        S3RepositoryProperties props = properties.getS3Repository();
        Authentication authentication = new AuthenticationBuilder()
                .addUsername(props.getUsername())
                .addPassword(props.getPassword())
                .build();
        String bucketFolder = props.getBucketUrl() + "/" + props.getBasePath();
        // Id "id" and layout "default"; the URL scheme decides the transporter, so an s3 URL goes
        // through the Wagon transporter and S3WagonProvider.
        return new RemoteRepository.Builder("id", "default", bucketFolder)
                .setAuthentication(authentication)
                .build();
    }

    public RepositorySystem repositorySystem() {
        return MavenRepositorySystemUtils.newServiceLocator()
                .addService(RepositoryConnectorFactory.class, BasicRepositoryConnectorFactory.class)
                .addService(TransporterFactory.class, FileTransporterFactory.class)
                .addService(TransporterFactory.class, WagonTransporterFactory.class)
                .setServices(WagonProvider.class, new S3WagonProvider(properties.getS3Repository().getS3()))
                .getService(RepositorySystem.class);
    }

    public RepositorySystemSession repositorySystemSession(RepositorySystem system, Path temporaryRepoFolder) {
        DefaultRepositorySystemSession session = MavenRepositorySystemUtils.newSession();
        // The caller's folder serves as the local repository, so deployed and fetched files are
        // staged there.
        LocalRepository localRepo = new LocalRepository(temporaryRepoFolder.toString());
        session.setLocalRepositoryManager(system.newLocalRepositoryManager(session, localRepo));
        return session;
    }
}
