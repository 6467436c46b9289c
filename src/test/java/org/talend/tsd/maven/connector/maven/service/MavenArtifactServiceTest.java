/*
 * End-to-end tests of the Maven connector against an in-process S3 proxy. Each test starts a
 * Spring context with MavenConnectorConfiguration and points the repository at the proxy, with a
 * work folder inside a temporary directory. They cover a publish-then-download round trip with its
 * metrics and work-folder cleanup, and download of a version never published. Two more cover a jar
 * entry that escapes the target folder and publishing to a bucket that does not exist.
 */
package org.talend.tsd.maven.connector.maven.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.junit.S3ProxyExtension;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.talend.tsd.maven.connector.domain.ArtifactDetails;
import org.talend.tsd.maven.connector.maven.config.MavenConnectorConfiguration;
import org.talend.tsd.maven.connector.maven.exception.MavenDeploymentException;
import org.talend.tsd.maven.connector.maven.exception.MavenResolutionException;
import org.talend.tsd.maven.connector.service.JarService;

class MavenArtifactServiceTest {
    /**
     * The proxy accepts AWS V2 or V4 signatures with fixed access and secret keys. These match the
     * username and password given to the repository properties.
     */
    @RegisterExtension
    static final S3ProxyExtension S3_PROXY = S3ProxyExtension.builder()
            .withCredentials(AuthenticationType.AWS_V2_OR_V4, "access", "secret")
            .build();

    /**
     * Prefix of the repository property keys; each key appends a field name, such as bucket-url.
     */
    private static final String REPOSITORY = "tsd.maven.connector.s3-repository.";
    private static final ArtifactDetails DICT = new ArtifactDetails("org.example", "dict", "1");

    @TempDir
    Path tempDir;

    private ApplicationContextRunner runner;

    @BeforeEach
    void setUp() {
        // The proxy URI serves both as the SDK endpoint here and as the repository's s3.endpoint
        // below.
        String endpoint = S3_PROXY.getUri().toString();
        // Creates the artifacts bucket with the AWS SDK before each test, since publishing to a
        // missing bucket fails. Path-style access keeps the bucket name in the path of the local
        // URI.
        AmazonS3ClientBuilder.standard()
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, "us-east-1"))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("access", "secret")))
                .withPathStyleAccessEnabled(true)
                .build()
                .createBucket("artifacts");
        // temporary-folder is tempDir/work, so the round-trip test can check afterwards that no
        // work folders remain.
        runner = new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(MavenConnectorConfiguration.class))
                .withBean(MeterRegistry.class, SimpleMeterRegistry::new)
                .withPropertyValues("tsd.maven.connector.temporary-folder=" + tempDir.resolve("work"),
                        REPOSITORY + "bucket-url=s3://artifacts", REPOSITORY + "base-path=repository",
                        REPOSITORY + "username=access", REPOSITORY + "password=secret",
                        REPOSITORY + "s3.region=us-east-1", REPOSITORY + "s3.endpoint=" + endpoint);
    }

    @Test
    void publishesThenDownloadsFolder() throws Exception {
        // Builds source/a.txt and source/sub/b.txt, so the round trip also checks that nested
        // paths survive.
        Path source = Files.createDirectories(tempDir.resolve("source/sub"));
        Files.writeString(source.resolveSibling("a.txt"), "alpha");
        Files.writeString(source.resolve("b.txt"), "beta");
        // Not created yet; extraction makes it through createDirectories.
        Path target = tempDir.resolve("target");

        runner.run(context -> {
            MavenArtifactService service = context.getBean(MavenArtifactService.class);
            service.publish(DICT, tempDir.resolve("source"));
            service.download(DICT, target);

            assertThat(target.resolve("a.txt")).hasContent("alpha");
            assertThat(target.resolve("sub/b.txt")).hasContent("beta");
            MeterRegistry registry = context.getBean(MeterRegistry.class);
            // Each counter is 1, once per successful call.
            assertThat(registry.counter("tsd.connector.publish").count()).isEqualTo(1);
            assertThat(registry.counter("tsd.connector.download").count()).isEqualTo(1);
            // The work folder itself remains, but every per-call subfolder was removed by the
            // finally blocks in ArtifactService.
            assertThat(tempDir.resolve("work")).isEmptyDirectory();
        });
    }

    @Test
    void downloadOfUnpublishedVersionFails() {
        // Nothing was published in this test, so resolution fails with MavenResolutionException.
        runner.run(context -> assertThatThrownBy(() -> context.getBean(MavenArtifactService.class)
                .download(DICT, tempDir.resolve("target")))
                .isInstanceOf(MavenResolutionException.class));
    }

    @Test
    void extractRejectsEntryOutsideTargetFolder() throws Exception {
        // Builds a jar whose only entry climbs out of the target folder, so extract throws before
        // writing anything.
        Path jar = tempDir.resolve("evil.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            out.putNextEntry(new JarEntry("../evil.txt"));
        }
        // The IOException text from extract appears in the wrapping UncheckedIOException's
        // message, which the assertion matches.
        assertThatThrownBy(() -> new JarService().extract(new JarFile(jar.toFile()), Files.createDirectories(tempDir.resolve("target"))))
                .hasMessageContaining("outside target folder");
    }

    @Test
    void publishToMissingBucketFails() throws Exception {
        Path source = Files.createDirectories(tempDir.resolve("source"));
        // A later value for the same key replaces the one from setUp, pointing publish at a bucket
        // the proxy never created.
        runner.withPropertyValues(REPOSITORY + "bucket-url=s3://missing")
                .run(context -> assertThatThrownBy(() -> context.getBean(MavenArtifactService.class).publish(DICT, source))
                        .isInstanceOf(MavenDeploymentException.class));
    }
}
