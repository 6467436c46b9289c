/*
 * Unchecked wrapper that MavenJarClient throws when an Aether deploy fails.
 */
package org.talend.tsd.maven.connector.maven.exception;

public class MavenDeploymentException extends RuntimeException {
    public MavenDeploymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
