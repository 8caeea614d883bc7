package skin.support.app;

/** Stand-in for skin-support's SkinLayoutInflater (not served here). */
public interface SkinLayoutInflater {
}
