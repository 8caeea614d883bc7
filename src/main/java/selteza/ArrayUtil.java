/*
 * Null-tolerant list helpers: a null or empty list has no valid index, so reads return null and
 * removals do nothing.
 */
package selteza;

import java.util.List;

public class ArrayUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean listHasItem(int index, List<?> list) {
        if (list == null) return false;
        // A negative index also returns true here; only the upper bound is checked.
        return index < list.size();
    }

    /**
     * 判断角标是否越界
     *
     * @return true 越界
     */
    public static boolean isOutOffIndex(int index, List<?> list) {
        if (isEmpty(list)) return true;
        // Valid range is 0 to size-1; e.g. size 3 accepts 0..2, so 3 or -1 report out of bounds.
        return (index < 0 || index > (list.size() - 1));
    }

    /**
     * 判断index是否是最后一个元素
     */
    public static boolean isLastIndex(int index, List<?> list) {
        if (isEmpty(list)) return false;
        if (isOutOffIndex(index, list)) return false;
        return index == (list.size() - 1);
    }

    public static <T> T safeGet(int index, List<T> list) {
        // Returns null both for a bad index and for a null element stored at a valid one.
        if (isOutOffIndex(index, list)) return null;
        return list.get(index);
    }

    public static <T> T safeGetFirst(List<T> list) {
        if (isOutOffIndex(0, list)) return null;
        return safeGet(0, list);
    }

    public static <T> T safeGetLast(List<T> list) {
        if (isEmpty(list)) return null;
        int index = list.size() - 1;
        if (isOutOffIndex(index, list)) return null;
        return safeGet(index, list);
    }

    public static void safeRemove(int index, List<?> list) {
        if (isOutOffIndex(index, list)) return;
        list.remove(index);
    }
}
