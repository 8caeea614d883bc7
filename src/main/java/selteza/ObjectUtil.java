package selteza;

public class ObjectUtil {
    public static int hashCode(Object o) {
        return o.hashCode();
    }

    /**
     * Returns false if either side is null, even when both are. Otherwise the objects' own equals
     * decides.
     */
    public static boolean equals(Object a, Object b) {
        if (isNull(a)) return false;
        if (isNull(b)) return false;
        if (b == a) return true;
        return a.equals(b);
    }


    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

}
