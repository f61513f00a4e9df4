// Build step: rewrites an AAR made on the old support library into one on AndroidX, with the jetifier.
// Run by the pom as `java -cp <jetifier> build/Jetify.java <in.aar> <out.aar>`.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Holds only the entry point and keeps no state; the jetifier processor does all the rewriting.
 */
public class Jetify {

    /**
     * args[0] is the AAR read and args[1] the AAR written; with fewer than two arguments the array
     * access throws and no output is made.
     */
    public static void main(String[] args) {
        // the Kotlin API's default arguments: reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
        // allowAmbiguousPackages, stripSignatures, dataBindingVersion; then copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // A single input–output pair goes in as a one-element set, so each run rewrites exactly
        // one archive.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
