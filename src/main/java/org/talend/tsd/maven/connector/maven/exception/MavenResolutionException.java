/*
 * Unchecked wrapper that MavenJarClient throws when fetching an artifact fails.
 */
package org.talend.tsd.maven.connector.maven.exception;

public class MavenResolutionException extends RuntimeException {
    public MavenResolutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
