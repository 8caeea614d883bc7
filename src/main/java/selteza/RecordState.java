package selteza;

/**
 * Kinds of play request that can be recorded; NONE is the starting value.
 */
public enum RecordState {
    NONE,                   // 初始状态
    playStart,        // 开始状态
    playStartAnchor,  // 开始状态,带锚点
    playNext,             // 下一首
    playPrevious         // 上一首
}
