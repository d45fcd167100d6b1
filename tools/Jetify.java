import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Does what Gradle's android.enableJetifier=true does: rewrites android.support.* references in
 * every .aar of IN_DIR to their androidx.* names, writing OUT_DIR/<same name>.
 * Needed because io.github.scwang90 (SmartRefreshLayout 2.x) on Maven Central is compiled against
 * the old support library. Runs from maven-antrun-plugin as a single-file source program
 * (Ant <java sourcefile=...>), with jetifier-processor as a plugin dependency.
 *   usage: java -cp <jetifier classpath> Jetify.java IN_DIR OUT_DIR
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        File in = new File(args[0]);
        File out = new File(args[1]);
        // Created first so that listFiles below returns an array, not null, on a first run.
        out.mkdirs();
        File[] outs = out.listFiles();
        if (outs != null) {
            for (File o : outs) {  // drop outputs whose input is gone
                if (!new File(in, o.getName()).exists()) Files.delete(o.toPath());
            }
        }
        Set<FileMapping> todo = new LinkedHashSet<>();
        File[] ins = in.listFiles();
        // A missing IN_DIR gives null here. The loop above has then deleted every output, and the
        // run ends without an error.
        if (ins == null) return;
        for (File f : ins) {
            if (!f.getName().endsWith(".aar")) continue;
            // An output of zero bytes counts as not done and is written again.
            File o = new File(out, f.getName());
            if (o.exists() && o.length() > 0) continue;  // names carry the version: done before
            if (f.getName().startsWith("androidx.") || f.getName().startsWith("com.google.android.material.")) {
                // AndroidX and Material are AndroidX already: nothing to rewrite
                Files.copy(f.toPath(), o.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                todo.add(new FileMapping(f, o));
            }
        }
        // When there is nothing to rewrite, return before the jetifier config is loaded.
        if (todo.isEmpty()) return;
        Processor processor = Processor.Companion.createProcessor4(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false,  // reversedMode
                false,  // rewritingSupportLib
                true,   // useFallbackIfTypeIsMissing
                false,  // allowAmbiguousPackages
                true,   // stripSignatures
                null,   // dataBindingVersion
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(todo, true /* copyUnmodifiedLibsAlso */, false /* skipLibsWithAndroidXReferences */);
        // Any input the processor left without an output is copied unchanged, so OUT_DIR ends up
        // with one file for each .aar of IN_DIR.
        for (FileMapping m : todo) {
            if (!m.getTo().exists()) Files.copy(m.getFrom().toPath(), m.getTo().toPath());
            System.out.println("[jetify] " + m.getFrom().getName());
        }
    }
}
