package skin.support.design.app;

/** Stand-in for skin-support's SkinMaterialViewInflater (not served here): skins no views. */
public class SkinMaterialViewInflater implements skin.support.app.SkinLayoutInflater {
}
