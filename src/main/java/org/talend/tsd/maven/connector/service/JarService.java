/*
 * Packs a folder's regular files into a jar and unpacks a jar into a folder. I/O errors are
 * wrapped in UncheckedIOException.
 */
package org.talend.tsd.maven.connector.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

public class JarService {
    /**
     * Entry names are relative to sourceFolder, so source/sub/b.txt becomes sub/b.txt. Directories
     * get no entries of their own, so empty folders are not kept.
     */
    public Path createJar(Path sourceFolder, Path jarPath) {
        try (Stream<Path> paths = Files.walk(sourceFolder);
             JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jarPath))) {
            for (Path file : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                jar.putNextEntry(new JarEntry(sourceFolder.relativize(file).toString()));
                Files.copy(file, jar);
                jar.closeEntry();
            }
            return jarPath;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void extract(JarFile jarFile, Path targetFolder) {
        // Normalising the absolute target once gives every entry path a fixed base to compare
        // against.
        Path folder = targetFolder.toAbsolutePath().normalize();
        try {
            for (JarEntry entry : Collections.list(jarFile.entries())) {
                Path target = folder.resolve(entry.getName()).normalize();
                // Rejects names such as ../evil.txt, which normalise to a path outside the target
                // folder.
                if (!target.startsWith(folder)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                    continue;
                }
                // Needed because createJar writes no directory entries, so parent folders must be
                // made from file entries.
                Files.createDirectories(target.getParent());
                try (InputStream in = jarFile.getInputStream(entry)) {
                    // Files.copy throws if the file already exists, so extracting over existing
                    // files fails.
                    Files.copy(in, target);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
