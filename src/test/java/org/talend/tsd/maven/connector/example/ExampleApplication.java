/*
 * Runnable example that boots Spring with the auto-configured connector and an in-memory
 * MeterRegistry. It then runs one publish or download from the command-line arguments.
 */
package org.talend.tsd.maven.connector.example;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.nio.file.Path;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.talend.tsd.maven.connector.domain.ArtifactDetails;
import org.talend.tsd.maven.connector.maven.service.MavenArtifactService;

@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public MeterRegistry meterRegistry() {
        return new SimpleMeterRegistry();
    }

    @Bean
    public CommandLineRunner run(MavenArtifactService service) {
        return args -> {
            // Arguments are mode, groupId, artifactId, version and folder, for example: publish
            // org.example dict 1 ./source. Fewer than five arguments throws
            // ArrayIndexOutOfBoundsException.
            ArtifactDetails artifactDetails = new ArtifactDetails(args[1], args[2], args[3]);
            if ("publish".equals(args[0])) {
                service.publish(artifactDetails, Path.of(args[4]));
            } else {
                service.download(artifactDetails, Path.of(args[4]));
            }
        };
    }
}
