/*
 * Holds a playlist as a doubly linked chain of AudioResourceBean nodes with a cursor on the
 * playing node, and moves that cursor for next, previous and play-complete according to a loop
 * mode. Every rebuild, whether from bindSource, addSource, addNextSource or loadCache, goes
 * through convertSource. It recycles the old chain, relinks nodes from a list and places the
 * cursor by an anchor's id. The list and the current item are written to the files songList and
 * currentBean in the app files directory, while the loop mode and an FM flag go to shared
 * preferences. loadCache sets the context that these file writes use, so it must run before
 * anything that saves.
 */
package selteza;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AudioResourcePool<T extends BaseAudioBean> {
    private static final String TAG = "AudioResourcePool";
    /**
     * First node of the chain; null when the pool is empty or has been recycled.
     */
    private AudioResourceBean<T> mHeadBean;
    /**
     * Node treated as playing; the navigation methods move it and then write its source to the
     * currentBean file.
     */
    private AudioResourceBean<T> mCurrentPlayBean;
    /**
     * In-memory loop mode; starts as list loop and is overwritten from preferences whenever
     * getLoopMode is called.
     */
    private int mLoopMode = IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP;
    private Random random = new Random();
    /**
     * Set only by loadCache; every file write in this class dereferences it.
     */
    Context context;

    public AudioResourcePool() {
    }

    /**
     * Rebuilds the pool from the cached list with save false, so reading the cache does not write
     * it back; the cached current item is the anchor, so the cursor returns to it by id.
     */
    public void loadCache(Context context)
    {
        this.context = context;
        List<T> cacheData = (List<T>) StreamUtils.readObjectForList(new File(context.getApplicationContext().getFilesDir(), "songList"));
        T currentBean = (T) StreamUtils.readObjectForBean(new File(context.getApplicationContext().getFilesDir(), "currentBean"));

        // Because offsetWithAnchor puts the anchor into the matching node, the restored current
        // node carries this url-less bean.
        if (null != currentBean) {
            //每次加载本地歌单时清除bean.url缓存
            currentBean.url = null;
        }
        // With no cached list the chain and cursor are left as they were.
        if (null != cacheData) {
            convertSource(cacheData, currentBean, false, false);
        }
    }

    public boolean isCacheFm() {
        // Reads the flag convertSource writes on each saving rebuild; false until one has
        // happened.
        return SharePreferenceUtil.getInstance().getBooleanData("isFm", false);
    }

    /**
     * 手动修改播放模式
     *
     * @param loopMode
     */
    public void setLoopMode(int loopMode) {

        this.mLoopMode = loopMode;
        // Persisted so getLoopMode returns it later, whereas a value set by setNoSaveLoopMode is
        // replaced at the next getLoopMode call.
        SharePreferenceUtil.getInstance().saveIntData("audio_loopmode", this.mLoopMode);
    }

    /**
     * 手动修改播放模式
     *
     * @param loopMode
     */
    public void setNoSaveLoopMode(int loopMode) {
        this.mLoopMode = loopMode;
    }

    public int getNoSaveLoopMode() {
        return this.mLoopMode;
    }

    /**
     * 新的播放列表，在播放状态时出入新的播放列表替换，需要调准当前播放锚点进行播放
     * (调用此方法会导致全局的当前播放资源引用被修改到指定的锚点)
     *
     * @param anchor 当前播放锚点
     */
    public void setPlayResourcesAnchor(T anchor) {
        if (anchor == null) {
            return;
        }
        if (mHeadBean == null) {
            return;
        }
        // Matching here uses equals on the source, while offsetWithAnchor compares ids.
        if (anchor.equals(mHeadBean.getSource())) {
            mCurrentPlayBean = mHeadBean;
            saveCurrentPlayBean(mCurrentPlayBean.getSource());
            return;
        }
        // If no later node equals the anchor, the cursor stays where it was and that node is saved
        // again.
        AudioResourceBean<T> next = mHeadBean.next;
        while (null != next) {
            if (next.getSource().equals(anchor)) {
                mCurrentPlayBean = next;
                break;
            }
            next = next.next;
        }
        saveCurrentPlayBean(mCurrentPlayBean.getSource());
    }

    /**
     * 得到当前的播放模式
     *
     * @return
     */
    public int getLoopMode() {
        // Rereads preferences on every call, so the in-memory mode always ends up as the stored
        // one.
        mLoopMode = SharePreferenceUtil.getInstance().getIntData("audio_loopmode", IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP);
        return mLoopMode;
    }

    //=================================AUDIO RESOURCE POOL RELATIVE====================================

    /**
     * 将传入的资源列表置入资源池中，并将播放去处置于列表头部
     *
     * @param sources
     */
    public void bindSource(List<T> sources) {
        bindSource(sources, null, false);
    }

    public void bindSource(List<T> sources, boolean isFm) {
        bindSource(sources, null, isFm);
    }

    /**
     * 将传入的资源列表置入资源池中，并将播放去处置于指定锚点处
     *
     * @param sources 播放列表
     * @param anchor  锚点
     */
    public void bindSource(List<T> sources, T anchor, boolean isFm) {
        convertSource(sources, anchor, true, isFm);
    }

    /**
     * 将传入的资源列表置入资源池中
     *
     * @param sources
     */
    public void bindSourceAndAutoLoad(List<T> sources) {
        // Behaves exactly like bindSource(sources).
        bindSource(sources, null, false);
    }

    /**
     * 添加多条资源客至当前播放队列
     *
     * @param sources
     */
    public void addSource(List<T> sources) {
        // Appends to the tail and keeps the cursor on the current item; does nothing when no item
        // is current or the list is empty.
        addSourceToLocal(sources, mCurrentPlayBean);
    }

    /**
     * 添加一条资源在下一首
     *
     * @param source
     */
    public void addNextSource(T source) {
        // The playing item is already where a next one follows it.
        if (ObjectUtil.isNotNull(mCurrentPlayBean) && source.id.equals(mCurrentPlayBean.getResourceId())) {
            return;
        }
        // Removing every node with this id first keeps the item from appearing twice once it is
        // reinserted after the cursor.
        removeSameId(source);
        addSourceToNext(source, mCurrentPlayBean);
    }

    /**
     * 从队列中移除与传入资源id相同的节点
     *
     * @param source
     */
    private void removeSameId(T source) {
        if (ObjectUtil.isNull(mHeadBean)) {
            return;
        }
        // Walks the whole chain and unlinks every node whose id matches, so all duplicates go, not
        // just the first.
        AudioResourceBean<T> bean = this.mHeadBean;
        while (ObjectUtil.isNotNull(bean)) {
            if (source.id.equals(bean.getResourceId())) {
                // Removing the head makes its successor the head and continues checking from
                // there.
                if (bean == this.mHeadBean) {
                    this.mHeadBean = bean.next;
                    bean = this.mHeadBean;
                } else {
                    AudioResourceBean<T> preBean = bean.previous;
                    AudioResourceBean<T> nextBean = bean.next;
                    if (ObjectUtil.isNotNull(preBean)) {
                        preBean.next = nextBean;
                    }
                    if (ObjectUtil.isNotNull(nextBean)) {
                        nextBean.previous = preBean;
                    }
                    bean = nextBean;
                }
            } else {
                bean = bean.next;
            }
        }
    }

    /**
     * 是否还有下一首
     *
     * @return
     */
    public boolean hasNext() {
        // Random and list-loop modes report true even on an empty pool; the other modes need a
        // node after the cursor.
        return mLoopMode == IAudioPlayManager.AUDIO_RANDOM_MODE || mLoopMode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP || (ObjectUtil.isNotNull(mCurrentPlayBean) && ObjectUtil.isNotNull(mCurrentPlayBean.next));
    }

    /**
     * 是否还有上一首
     *
     * @return
     */
    public boolean hasPrevious() {
        // Same rule as hasNext, checked against the node before the cursor.
        return mLoopMode == IAudioPlayManager.AUDIO_RANDOM_MODE || mLoopMode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP || (ObjectUtil.isNotNull(mCurrentPlayBean) && ObjectUtil.isNotNull(mCurrentPlayBean.previous));
    }

    /**
     * 得到当前的播放源
     *
     * @return
     */
    public AudioResourceBean<T> getCurrent() {
        return mCurrentPlayBean;
    }

    /**
     * Returns the sources in chain order as a new list, empty when there is no head; rebuilds copy
     * the order through this before editing it.
     */
    public List<T> getCurrentWithList() {
        List<T> list = new ArrayList<>();
        if (ObjectUtil.isNull(mHeadBean)) {
            return list;
        }
        AudioResourceBean<T> temp = mHeadBean;
        while (ObjectUtil.isNotNull(temp)) {
            list.add(temp.getSource());
            temp = temp.next;
        }
        return list;
    }

    /**
     * 得到下一首播放源（播放完成时的下一首取值） (注意：不同的播放模式，下一首的取值也各有差别，需要自动处理)
     *
     * @return
     */
    public AudioResourceBean<T> getNextWithPlayComplete() {
        AudioResourceBean<T> next;
        switch (mLoopMode) {

            // List mode advances only while a node follows; at the tail it returns null and the
            // cursor stays.
            case IAudioPlayManager.AUDIO_LOOP_MODE_LIST:
                if (hasNext()) {
                    next = getNext();
                } else {
                    next = null;
                }
                break;

            case IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP:
                // List loop wraps from the tail to the head, and starts there with no current node.
                if (ObjectUtil.isNull(mCurrentPlayBean) || mCurrentPlayBean.next == null) {
                    next = mHeadBean;
                    mCurrentPlayBean = next;
                } else {
                    next = getNext();
                }
                break;
            // Single mode returns the same node again, starting at the head if nothing is current.
            case IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE:
                if (ObjectUtil.isNull(mCurrentPlayBean)) {
                    next = mHeadBean;
                    mCurrentPlayBean = next;
                } else {
                    next = mCurrentPlayBean;
                }
                break;

            case IAudioPlayManager.AUDIO_RANDOM_MODE:
                if (ObjectUtil.isNull(mCurrentPlayBean)) {
                    next = mHeadBean;
                    mCurrentPlayBean = next;
                } else {

                    // total is the size the node was built with, which counts every entry of the
                    // bound list, null ones included.
                    int total = mCurrentPlayBean.getTotal();

                    // With one item there is no other node to pick.
                    if (total == 1) {
                        next = mCurrentPlayBean;
                    } else {
                        // Any index but the current one; the walk below stops on index randomPosition.
                        int randomPosition = random.nextInt(total);
                        Log.e(TAG, "getNextWithPlayComplete: " + randomPosition);
                        while (randomPosition == mCurrentPlayBean.getPosition()) {
                            randomPosition = random.nextInt(total);
                        }
                        int start;
                        int end;

                        // The walk starts at the cursor when the pick lies ahead and at the head
                        // otherwise; e.g. total 5 with the cursor at 1 and pick 3 gives start 1
                        // and end 3, two steps from the cursor, while pick 0 gives start 0 and end
                        // 0, which is the head itself.
                        if (mCurrentPlayBean.getPosition() < randomPosition) {

                            start = mCurrentPlayBean.getPosition();
                            end = randomPosition;

                        } else {

                            start = 0;
                            end = randomPosition;

                        }

                        // A start of 0 walks from the head, which also covers a cursor sitting at
                        // position 0.
                        if (start == 0) {
                            next = mHeadBean;
                        } else {
                            next = mCurrentPlayBean;
                        }
                        for (int i = start; i < end; i++) {
                            next = next.next;
                        }

                    }

                    mCurrentPlayBean = next;
                }
                break;
            // Unknown modes return null and leave the cursor where it is.
            default:
                next = null;
                break;
        }
        // Every mode writes the current node to the cache, including the default branch where it
        // is unchanged; an empty pool has none.
        if (ObjectUtil.isNotNull(mCurrentPlayBean)) {
            saveCurrentPlayBean(mCurrentPlayBean.getSource());
        }
        return next;
    }

    /**
     * 得到下一首播放源
     *
     * @return
     */
    public AudioResourceBean<T> getNext() {

        // Random mode treats a skip like a finished track and jumps to a random node.
        if (mLoopMode == IAudioPlayManager.AUDIO_RANDOM_MODE) {
            return getNextWithPlayComplete();
        }
        if (mLoopMode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP) {
            // List loop wraps from the tail back to the head.
            if (ObjectUtil.isNotNull(mCurrentPlayBean) && mCurrentPlayBean.next == null) {
                mCurrentPlayBean = mHeadBean;
                saveCurrentPlayBean(mCurrentPlayBean.getSource());
                return mCurrentPlayBean;
            }
        }
        // Past the tail, or with no current node, there is no next item and the current one stays.
        if (ObjectUtil.isNull(mCurrentPlayBean) || ObjectUtil.isNull(mCurrentPlayBean.next)) {
            return null;
        } else {
            mCurrentPlayBean = mCurrentPlayBean.next;
        }
        saveCurrentPlayBean(mCurrentPlayBean.getSource());
        return mCurrentPlayBean;
    }

    /**
     * 得到上一首播放源
     *
     * @return
     */
    public AudioResourceBean<T> getPrevious() {

        // Random mode picks a random node for previous as well, the same as for next.
        if (mLoopMode == IAudioPlayManager.AUDIO_RANDOM_MODE) {
            return getNextWithPlayComplete();
        }
        if (mLoopMode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP) {
            // At the head, list loop walks to the tail and wraps there; on an empty pool both
            // fields are null, the walk is skipped and null is returned below.
            if (mCurrentPlayBean == mHeadBean) {
                AudioResourceBean<T> temp = mHeadBean;
                while (ObjectUtil.isNotNull(temp)) {
                    if (temp.next == null) {
                        mCurrentPlayBean = temp;
                        saveCurrentPlayBean(temp.getSource());
                        return mCurrentPlayBean;
                    }
                    temp = temp.next;
                }
            }
        }
        // Before the head, or with no current node, there is no previous item and the current one stays.
        if (ObjectUtil.isNull(mCurrentPlayBean) || ObjectUtil.isNull(mCurrentPlayBean.previous)) {
            return null;
        } else {
            mCurrentPlayBean = mCurrentPlayBean.previous;
        }
        saveCurrentPlayBean(mCurrentPlayBean.getSource());
        return mCurrentPlayBean;
    }

    /**
     * 资源的处理办法
     *
     * @param sources 播放列表
     * @param anchor  播放锚点
     */
    private void convertSource(List<T> sources, T anchor, boolean save, boolean isFm) {
        if (sources != null) {
            //回收当前所有节点
            recycle();
            // A list with no entry leaves no current node rather than the recycled one.
            mCurrentPlayBean = null;
            // Only saving rebuilds touch storage; an FM list clears both cache files and is
            // recorded only by the flag, while any other list is written to songList.
            if (save) {
                if (isFm) {

                    SharePreferenceUtil.getInstance().saveBooleanData("isFm", true);
                    clearCacheList();
                } else {

                    SharePreferenceUtil.getInstance().saveBooleanData("isFm", false);
                    savePlayList(sources);
                }
            }

            AudioResourceBean<T> temp = null;
            int size = sources.size();
            // index counts null entries too, so positions and size follow the caller's list
            // although nulls get no node; e.g. [a, null, b] gives nodes at 0 and 2, each with size
            // 3.
            int index = -1;

            for (T source : sources) {
                index++;
                if (source == null) {
                    continue;
                }
                AudioResourceBean<T> bean = new AudioResourceBean<>(index, size, source.id, source.name, source.url, source);
                if (temp == null) {
                    // The first non-null entry becomes the head and the default cursor; an anchor
                    // can move the cursor afterwards.
                    mHeadBean = bean;
                    mCurrentPlayBean = mHeadBean;
                } else {
                    temp.next = bean;
                    bean.previous = temp;
                }
                temp = bean;
            }
        }
        //锚点处理
        offsetWithAnchor(anchor);
        // offsetWithAnchor has already run, even with a null list, so the saved item is where the
        // anchor left the cursor.
        if (save && ObjectUtil.isNotNull(mCurrentPlayBean)) {
            saveCurrentPlayBean(mCurrentPlayBean.getSource());
        }
    }

    private void savePlayList(List<T> sources) {
        // Stores the caller's full list, which loadCache reads back to rebuild the chain.
        StreamUtils.writeObject(sources, new File(context.getApplicationContext().getFilesDir(), "songList"));
    }

    private void clearCacheList() {
        File cacheFile = new File(context.getApplicationContext().getFilesDir(), "songList");
        File beanFile = new File(context.getApplicationContext().getFilesDir(), "currentBean");
        // Used for FM lists, so neither the list nor the current item of an FM list is kept in the
        // files.
        StreamUtils.writeObject(null, cacheFile);
        StreamUtils.writeObject(null, beanFile);
    }

    private void saveCurrentPlayBean(T currentPlayBean) {
        // A null source is skipped, so the file keeps the last item written.
        if (currentPlayBean == null) {
            return;
        }
        StreamUtils.writeObjectBean(currentPlayBean, new File(context.getApplicationContext().getFilesDir(), "currentBean"));
    }

    public void saveCurrentPlayBean() {
        // Needs a current node; unlike the private overload it does not check the cursor for null.
        saveCurrentPlayBean(mCurrentPlayBean.getSource());
    }

    /**
     * 根据传入的对象进行校正，校正依据Id序列
     *
     * @param anchor
     */
    private void offsetWithAnchor(T anchor) {
        if (ObjectUtil.isNull(anchor)) {
            return;
        }
        // Every node with the anchor's id gets the anchor as its source, and the cursor ends on
        // the last such node; with no match the cursor stays as convertSource left it.
        String resourceId = anchor.id;
        AudioResourceBean<T> temp = mHeadBean;
        while (ObjectUtil.isNotNull(temp)) {
            if (resourceId.equals(temp.getResourceId())) {
                mCurrentPlayBean = temp;
                //用传入的对象替换节点中的资源
                temp.setSource(anchor);
            }
            temp = temp.next;
        }
    }

    private void addSourceToNext(T source, AudioResourceBean<T> bean) {
        if (ObjectUtil.isNull(bean)) {
            return;
        }
        if (ObjectUtil.isNull(source)) {
            return;
        }
        // Copies the chain, inserts after the cursor's source and rebuilds with that source as the
        // anchor so the cursor stays put; e.g. [a, b, c] playing b with x gives [a, b, x, c].
        List<T> temp = getCurrentWithList();
        int index = temp.indexOf(bean.getSource());
        temp.add(index + 1, source);
        convertSource(temp, bean.getSource(), true, false);
    }

    /**
     * 将资源追加到播放列表末尾，并以指定节点作为播放锚点
     *
     * @param sources
     * @param bean
     */
    private void addSourceToLocal(List<T> sources, AudioResourceBean<T> bean) {
        if (ObjectUtil.isNull(bean)) {
            return;
        }
        if (ArrayUtil.isEmpty(sources)) {
            return;
        }
        // The copy keeps its own duplicates, and the new sources are added after them unchanged.
        List<T> temp = getCurrentWithList();
        temp.addAll(sources);
        convertSource(temp, bean.getSource(), true, false);
    }

    private void recycle() {
        // mCurrentPlayBean is kept here because convertSource resets it after recycling.
        if (ObjectUtil.isNotNull(mHeadBean)) {
            mHeadBean.recycle();
            mHeadBean = null;
        }
    }

    public void recyclePool() {
        // Unlike recycle this also drops the cursor, but only when a chain exists.
        if (ObjectUtil.isNotNull(mHeadBean)) {
            mHeadBean.recycle();
            mHeadBean = null;
            mCurrentPlayBean = null;
        }
    }


    @Override
    public String toString() {
        // Lists each node's toString on its own line below a heading.
        AudioResourceBean<T> current = mHeadBean;
        String result = "Contents:\n";
        while (current != null) {
            result += current.toString() + "\n";
            current = current.next;
        }
        return result;
    }
}
