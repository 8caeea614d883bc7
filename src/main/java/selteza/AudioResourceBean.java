/*
 * Wraps one BaseAudioBean with its list position, list size, id, title and path, plus public next
 * and previous links that form a doubly linked chain for stepping between items. recycle walks the
 * chain outward from this node in both directions, unlinking as it goes, and then drops its own
 * source.
 */
package selteza;

/**
 * 音频资源封装,内部包含{@link BaseAudioBean}子类
 * 以及上下指针{@link AudioResourceBean#previous}、{@link AudioResourceBean#next}，方便直接定位
 * @see AudioResourcePool 资源池,管理该类
 * @see BaseAudioBean 音频信息的抽象父类
 */
public class AudioResourceBean<T extends BaseAudioBean> {

    /**
     * -1 until a position in a list is assigned.
     */
    private int position = -1;//在列表中的位置
    private int total = 0;//列表的总数
    private String resourceId = "";//音频id
    private String resourceTitle = "";//音频标题
    private String resourcePath = "";//音频地址
    private T source;
    /**
     * Public links that are set from outside this class; null at either end of the chain.
     */
    public AudioResourceBean<T> next,previous;//AudioResourceBean的封装用于切换的时候快速定位索引
    private boolean isCacheCover = false;
    public boolean isCacheCover() {
        return isCacheCover;
    }
    public void setCacheCover(boolean cacheCover) {
        isCacheCover = cacheCover;
    }

    public AudioResourceBean ( int position, int total, String resourceId, String resourceTitle,
                               String resourcePath, T source) {
        this.position = position;
        this.total = total;
        this.resourceId = resourceId;
        this.resourceTitle = resourceTitle;
        this.resourcePath = resourcePath;
        this.source = source;
    }

    public int getPosition () {
        return position;
    }

    public void setPosition ( int position ) {
        this.position = position;
    }

    public int getTotal () {
        return total;
    }

    public void setTotal ( int total ) {
        this.total = total;
    }

    public void setResourceId ( String resourceId ) {
        this.resourceId = resourceId;
    }

    public void setResourceTitle ( String resourceTitle ) {
        this.resourceTitle = resourceTitle;
    }

    public void setResourcePath ( String resourcePath ) {
        this.resourcePath = resourcePath;
    }

    public void setSource ( T source ) {
        this.source = source;
    }

    public String getResourceId () {
        return resourceId;
    }

    public String getResourceTitle () {
        return resourceTitle;
    }

    public String getResourcePath () {
        return resourcePath;
    }

    public T getSource () {
        return source;
    }

    /**
     * 资源回收
     */
    public void recycle(){
        // Forward and backward walks are recursive, one frame per node in that direction; later
        // nodes lose only their next links and earlier nodes only their previous links, and their
        // sources stay set.
        recycleNext();
        recyclePrevious();
        if( source != null ){
            source = null;
        }
    }

    private void recyclePrevious () {
        if( previous != null ){
            previous.recyclePrevious();
            previous = null;
        }
    }

    private void recycleNext () {
        if( next != null ){
            // Recurses first, so links are cleared from the far end back toward this node.
            next.recycleNext();
            next = null;
        }
    }

    @Override
    public String toString () {
        return "AudioResourceBean{" +
                "position=" + position +
                ", total=" + total +
                ", resourceId='" + resourceId + '\'' +
                ", resourceTitle='" + resourceTitle + '\'' +
                ", resourcePath='" + resourcePath + '\'' +
                ", source=" + source +
                '}';
    }
}
