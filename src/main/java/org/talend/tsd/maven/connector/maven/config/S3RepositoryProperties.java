package org.talend.tsd.maven.connector.maven.config;

public class S3RepositoryProperties {
    private String bucketUrl;
    private String basePath;
    private String username;
    private String password;
    /**
     * Starts as an empty instance, so getS3() returns an object until setS3 replaces it.
     */
    private S3WagonProperties s3 = new S3WagonProperties();

    public String getBucketUrl() {
        return bucketUrl;
    }

    public void setBucketUrl(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public S3WagonProperties getS3() {
        return s3;
    }

    public void setS3(S3WagonProperties s3) {
        this.s3 = s3;
    }

    /**
     * The password is left out, so the string can be logged without the secret.
     */
    @Override
    public String toString() {
        return "S3RepositoryProperties{" +
                "bucketUrl='" + bucketUrl + '\'' +
                ", basePath='" + basePath + '\'' +
                ", username='" + username + '\'' +
                ", s3=" + s3 +
                '}';
    }
}
