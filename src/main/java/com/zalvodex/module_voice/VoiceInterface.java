/*
 * Shared string constants for voice commands. Domain holds the content-area values, Receiver the
 * keys for a command's fields, and Action the command values for playback, favorites, play modes,
 * search and play-info queries.
 */
package com.zalvodex.module_voice;

/**
 * 语音
 */
public interface VoiceInterface {
    /**
     * Interface fields are implicitly public static final, so this constant and every nested one
     * are read without an instance, for example VoiceInterface.Action.PLAY.
     */
    String PACKAGENAME = "com.zalvodex.arcfox_music";

    /**
     * Content-area values. Receiver and Action follow as sibling nested interfaces that hold only
     * constants.
     */
    interface Domain {
        //通用
        String COMMON = "common";

        //音乐
        String MUSIC = "music";

        //视频
        String VIDEO = "video";

        //FM
        String NETRADIO = "netradio";

        //新闻
        String NEWS = "news";
    }

    /**
     * 接收者 参数键
     */
    interface Receiver {
        /**
         * 领域
         */
        String DOMAIN = "domain";

        /**
         * 播放动作
         */
        String ACTION = "action";

        /**
         * 附属动作参数 比如搜索不同对象
         */
        String PARAMS = "params";

        /**
         * 播放的app
         */
        String APPNAME = "appname";

        /**
         * 方向
         */
        String DIRECTION = "direction";
    }

    /**
     * 播放动作
     */
    interface Action {
        /**
         * 打开
         */
        String OPEN = "open";

        /**
         * 播放
         */
        String PLAY = "play";

        /**
         * 暂停
         */
        String PAUSE = "pause";

        /**
         * 退出
         */
        String QUITE = "quit";

        /**
         * 收藏
         */
        String COLLECT = "collect";

        /**
         * 取消收藏
         */
        String UNCOLLECT = "uncollect";

        /**
         * 播放上一首
         */
        String PREV = "prev";

        /**
         * 播放下一首
         */
        String NEXT = "next";

        /**
         * 重头播放
         */
        String REPLAY = "replay";

        /**
         * 搜索（通用）
         */
        String SEARCH = "search";

        /**
         * 列表循环
         */
        String CYCLE_LIST = "cycle_list";

        /**
         * 单曲循环
         */
        String CYCLE_SINGLE = "cycle_single";

        /**
         * 顺序播放
         */
        String ORDER_PLAY = "order_play";

        /**
         * 随机播放
         */
        String RANDOM_PLAY = "random_play";

        /**
         * 查询当前的播放信息
         */
        String GETPLAYINFO = "getplayinfo";

        /**
         * 收藏当前播放资源
         */
        String PLAYCOLLECT = "playcollect";

    }
}
