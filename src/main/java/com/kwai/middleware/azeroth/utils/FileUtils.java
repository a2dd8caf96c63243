/*
 * File helpers that read the first line of a file or write a whole string in a given charset.
 * Try-with-resources closes the streams even when the call fails.
 */
package com.kwai.middleware.azeroth.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class FileUtils {
    /**
     * The file's first line without its line break, or null for an empty file.
     */
    public static String readFirstLine(File file, Charset charset) throws IOException {
        // Only the first line is returned. A missing file raises FileNotFoundException to the
        // caller rather than returning null.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            return reader.readLine();
        }
    }

    /**
     * Writes the text, appending or replacing the file; an IOException is rethrown unchecked so
     * that callers running it in a Callable see it as an error.
     */
    public static void write(File file, String text, Charset charset, boolean append) {
        // With append false the file is truncated before writing; with true the text goes at its
        // end. In both cases a missing file is created.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset)) {
            writer.write(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
