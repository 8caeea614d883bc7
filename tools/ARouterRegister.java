/*
 * Rewrites the compiled classes under the arouter package of the given classes directory in place.
 * The generated route class names are collected first. Then every other class file there goes
 * through an ASM remapper that renames support-library types to AndroidX, and LogisticsCenter also
 * gets a new loadRouterMap body. If the arouter directory is absent, the run does nothing.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step (process-classes) doing on the JVM what ARouter's Gradle register plugin does on a device build:
 * fills LogisticsCenter.loadRouterMap() with register(...) calls for the generated route classes, since there is
 * no dex to scan; and maps arouter-api's old support-library references to AndroidX, as Jetifier would.
 * Usage: java -cp asm*.jar tools/ARouterRegister.java target/classes
 */
public class ARouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        Path arouter = classes.resolve("com/alibaba/android/arouter");
        if (!Files.isDirectory(arouter)) return;
        Path routes = arouter.resolve("routes");
        List<String> generated;
        // A missing routes folder gives an empty list, so loadRouterMap is still replaced but
        // registers nothing.
        try (Stream<Path> s = Files.exists(routes) ? Files.list(routes) : Stream.empty()) {
            // For example, ARouter$$Root$$app.class becomes
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app, the 6 dropped characters
            // being .class; sorting keeps the emitted register order the same between runs.
            generated = s.map(p -> p.getFileName().toString())
                    .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class"))
                    .map(n -> "com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6))
                    .sorted().collect(Collectors.toList());
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(arouter)) {
            // Path.startsWith compares whole name elements, so only files inside the routes folder
            // are left out of the rewrite.
            files = s.filter(p -> p.toString().endsWith(".class") && !p.startsWith(routes)).collect(Collectors.toList());
        }
        for (Path file : files) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            // Flag 0 makes ASM compute neither frames nor maximums, so the injected body must give
            // its own maxs; its straight-line code needs no frames.
            ClassWriter writer = new ClassWriter(0);
            ClassVisitor visitor = new ClassRemapper(writer, new Remapper() {
                @Override
                public String map(String name) {
                    // 27 is the length of android/support/annotation/, so
                    // android/support/annotation/NonNull maps to androidx/annotation/NonNull.
                    if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                    if (name.equals("android/support/v4/app/ActivityCompat")) return "androidx/core/app/ActivityCompat";
                    if (name.equals("android/support/v4/app/ActivityOptionsCompat")) return "androidx/core/app/ActivityOptionsCompat";
                    if (name.equals("android/support/v4/app/Fragment")) return "androidx/fragment/app/Fragment";
                    return name;
                }
            });
            if (reader.getClassName().equals(CENTER)) visitor = registering(visitor, generated);
            reader.accept(visitor, 0);
            Files.write(file, writer.toByteArray());
        }
        System.out.println("ARouterRegister: registered " + generated);
    }

    static ClassVisitor registering(ClassVisitor next, List<String> generated) {
        return new ClassVisitor(Opcodes.ASM9, next) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap") || !desc.equals("()V")) return mv;
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
                for (String cls : generated) {
                    mv.visitLdcInsn(cls);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                // A stack depth of 1 covers each pushed constant, which the next instruction
                // consumes at once; 0 locals holds only if loadRouterMap is static with no
                // parameters.
                mv.visitMaxs(1, 0);
                mv.visitEnd();
                // Returning null makes the reader skip the original instructions, so the body
                // written above replaces them rather than being followed by them.
                return null;
            }
        };
    }
}
