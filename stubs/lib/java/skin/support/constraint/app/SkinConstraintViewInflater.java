package skin.support.constraint.app;

/** Stand-in for skin-support's SkinConstraintViewInflater (not served here): skins no views. */
public class SkinConstraintViewInflater implements skin.support.app.SkinLayoutInflater {
}
