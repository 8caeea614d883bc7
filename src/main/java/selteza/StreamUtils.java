/*
 * Static helpers that write one object to a file with Java serialization and read it back whole.
 * Each call opens and closes its own stream.
 */
package selteza;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Java-serialization file cache. Reads give null when the file is missing or unreadable.
 */
public class StreamUtils {

    public static List readObjectForList(File file) {
        Object obj = readObjectForBean(file);
        // A file that holds something other than a List reads as null, the same as a missing file.
        return obj instanceof List ? (List) obj : null;
    }

    public static Object readObjectForBean(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeObject(Object obj, File file) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            // Write failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    public static void writeObjectBean(Object obj, File file) {
        writeObject(obj, file);
    }
}
