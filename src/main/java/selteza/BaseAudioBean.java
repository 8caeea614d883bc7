/*
 * Serializable base for pool items; pool lookups and duplicate removal match on id.
 */
package selteza;

import java.io.Serializable;

public class BaseAudioBean implements Serializable {
    public String id;
    public String name;
    /**
     * 播放资源地址
     */
    public String url;
}
