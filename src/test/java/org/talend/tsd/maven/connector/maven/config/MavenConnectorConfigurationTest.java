package org.talend.tsd.maven.connector.maven.config;

import static org.assertj.core.api.Assertions.assertThat;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.talend.tsd.maven.connector.maven.service.MavenArtifactService;

class MavenConnectorConfigurationTest {
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(MavenConnectorConfiguration.class))
            .withBean(MeterRegistry.class, SimpleMeterRegistry::new);

    @Test
    void bindsPropertiesAndRegistersService() {
        runner.withPropertyValues("tsd.maven.connector.temporary-folder=/tmp/tsd",
                        "tsd.maven.connector.s3-repository.s3.endpoint=http://localhost:9090")
                .run(context -> {
                    MavenConnectorProperties properties = context.getBean(MavenConnectorProperties.class);
                    assertThat(properties.getTemporaryFolder()).isEqualTo("/tmp/tsd");
                    assertThat(properties.getS3Repository().getS3().getEndpoint()).isEqualTo("http://localhost:9090");
                    assertThat(context).hasSingleBean(MavenArtifactService.class);
                });
    }

    @Test
    void disabledRegistersNoService() {
        runner.withPropertyValues("tsd.maven.connector.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(MavenArtifactService.class));
    }
}
