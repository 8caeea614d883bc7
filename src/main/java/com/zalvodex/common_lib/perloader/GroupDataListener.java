/*
 * Listener that names the loader key it wants data from inside a group.
 */
package com.zalvodex.common_lib.perloader;

public interface GroupDataListener<R> extends IDataListener<R> {
    /**
     * 需要在这获取数据的key
     */
    String keyInGroup();
}
