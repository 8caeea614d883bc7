package com.zalvodex.common_lib.perloader;

/**
 * Loader Delegate
 */
public class DataPerLoader {

    //============================loader===========================//

    /**
     * preload data
     *
     * @return always true.
     */
    public static <T> boolean perLoader(String key, IDataLoader<T> loader) {
        // Registering under a key replaces any worker already there, and loading starts at once on
        // a pool thread.
        return DataPerLoaderPool.getInstance().perLoad(key, loader);
    }

    /**
     * preload group data.
     *
     * @return always true.
     */
    public static boolean perGroupLoader(String key, GroupDataPerLoad... groupLoader) {
        return DataPerLoaderPool.getInstance().perGroupLoad(key, groupLoader);
    }

    /**
     * preload data
     *
     * @return always true.
     */
    public static <T> boolean perLoader(String key, IDataLoader<T> loader, IDataListener<T> listener) {
        return DataPerLoaderPool.getInstance().perLoad(key, loader, listener);
    }

    /**
     * set data listener.
     *
     * @return true if a loader is registered for the key, false otherwise
     */
    public static <T> boolean perDataListener(String key, IDataListener<T> listener) {
        return DataPerLoaderPool.getInstance().perDataListener(key, listener);
    }

    /**
     * set group data listeners.
     *
     * @return always true.
     */
    public static boolean perDataGroupListener(String key, GroupDataListener... listeners) {
        return DataPerLoaderPool.getInstance().perDataGroupListener(key, listeners);
    }

    /**
     * Returns false only when no loader is registered under the key. Removing a listener that was
     * never attached still returns true.
     */
    public static <T> boolean removeDataListener(String key, IDataListener<T> listener) {
        return DataPerLoaderPool.getInstance().removeDataListener(key, listener);
    }

    public static boolean removeAllDataListener(String key) {
        return DataPerLoaderPool.getInstance().removeAllDataListener(key);
    }

    /**
     * @return true if a loader is already registered for the key
     */
    public static boolean exist(String key) {
        return DataPerLoaderPool.getInstance().exist(key);
    }

    /**
     * Reruns the registered loader and keeps its listeners. Returns false when the key is unknown.
     */
    public static boolean refresh(String key) {
        return DataPerLoaderPool.getInstance().refresh(key);
    }

    /**
     * Removes the key from the pool and clears the worker's listeners. Returns false when nothing
     * was registered.
     */
    public static boolean destroy(String key) {
        return DataPerLoaderPool.getInstance().destroy(key);
    }

    public static boolean destroyAll() {
        return DataPerLoaderPool.getInstance().destroyAll();
    }
}
