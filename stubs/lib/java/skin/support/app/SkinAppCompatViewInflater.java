package skin.support.app;

/** Stand-in for skin-support's SkinAppCompatViewInflater (not served here): skins no views. */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
