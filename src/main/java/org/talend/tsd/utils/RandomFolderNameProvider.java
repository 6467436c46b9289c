/*
 * Returns a new random UUID string on every call; ArtifactService uses it to name each work
 * folder.
 */
package org.talend.tsd.utils;

import java.util.UUID;

public class RandomFolderNameProvider {
    public String randomFolderName() {
        return UUID.randomUUID().toString();
    }
}
