/*
 * Holds the local folder under which work folders are created. The no-argument constructor keeps
 * the JVM temporary directory as the default.
 */
package org.talend.tsd.maven.connector.config;

public class ConnectorProperties {
    private String temporaryFolder = System.getProperty("java.io.tmpdir");

    public ConnectorProperties() {
    }

    public ConnectorProperties(String temporaryFolder) {
        this.temporaryFolder = temporaryFolder;
    }

    /**
     * May return whatever the setter or constructor was given, including null.
     */
    public String getTemporaryFolder() {
        return temporaryFolder;
    }

    public void setTemporaryFolder(String temporaryFolder) {
        this.temporaryFolder = temporaryFolder;
    }

    @Override
    public String toString() {
        return "ConnectorProperties{" +
                "temporaryFolder='" + temporaryFolder + '\'' +
                '}';
    }
}
