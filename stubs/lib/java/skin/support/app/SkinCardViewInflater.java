package skin.support.app;

/** Stand-in for skin-support's SkinCardViewInflater (not served here): skins no views. */
public class SkinCardViewInflater implements SkinLayoutInflater {
}
