/*
 * Checks that tsd.maven.connector.enabled=false stops the auto-configuration, so no
 * MavenArtifactService bean is registered.
 */
package org.talend.tsd.maven.connector.maven.config;

import static org.assertj.core.api.Assertions.assertThat;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.talend.tsd.maven.connector.maven.service.MavenArtifactService;

class MavenConnectorConfigurationTest {
    /**
     * Loads only MavenConnectorConfiguration and adds a SimpleMeterRegistry, because the
     * mavenArtifactService bean method needs a MeterRegistry.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(MavenConnectorConfiguration.class))
            .withBean(MeterRegistry.class, SimpleMeterRegistry::new);

    @Test
    void disabledRegistersNoService() {
        // The condition sits on the configuration class, so with false none of its bean methods
        // run.
        runner.withPropertyValues("tsd.maven.connector.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(MavenArtifactService.class));
    }
}
