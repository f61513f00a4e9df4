/*
 * Every call reads the whole file into a fresh Properties object. set and remove then change it
 * and write all of it back. The methods are synchronized on the class, so their read-modify-write
 * sequences cannot interleave within this process.
 */
package com.solmevik.asiaLink.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key/value properties, such as the logged-in user's user.* keys, kept in a file in the app's
 * private storage so that they survive a restart. Uses the context given to PreferenceUtil.init.
 */
public class PropertiesUtil {

    private static final String FILE_NAME = "app_config.properties";

    public static synchronized String get(String key) {
        // Returns null when the key is absent or the file does not exist yet.
        return load().getProperty(key);
    }

    /**
     * Adds the given properties to the stored ones, replacing those with the same key.
     */
    public static synchronized void set(Properties ps) {
        Properties props = load();
        // A key already stored gets the value from ps; keys that are new are added.
        props.putAll(ps);
        save(props);
    }

    public static synchronized void remove(String... keys) {
        Properties props = load();
        // Absent keys are ignored, and the file is rewritten anyway.
        for (String key : keys) {
            props.remove(key);
        }
        save(props);
    }

    private static File file() {
        return new File(PreferenceUtil.context().getFilesDir(), FILE_NAME);
    }

    private static Properties load() {
        Properties props = new Properties();
        File file = file();
        // A missing file gives an empty set, and the first set then creates the file through save.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                // A read error is logged; whatever load read before the error stays in props and
                // is returned.
                TLog.e("PropertiesUtil", e.getMessage());
            }
        }
        return props;
    }

    private static void save(Properties props) {
        try (OutputStream out = new FileOutputStream(file())) {
            // With a null comment, store writes only its timestamp line before the entries.
            props.store(out, null);
        } catch (IOException e) {
            TLog.e("PropertiesUtil", e.getMessage());
        }
    }
}
