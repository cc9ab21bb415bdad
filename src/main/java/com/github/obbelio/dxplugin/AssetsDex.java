/*
 * Runs the dx dexer on a single jar and writes the resulting dex file into an assets directory,
 * turning a nonzero dx exit code or an IOException into a Gradle build failure.
 */
package com.github.obbelio.dxplugin;

import java.io.File;
import java.io.IOException;

import org.gradle.api.GradleException;

import com.android.dx.command.dexer.Main;

public class AssetsDex {
    public static void dex(final File jar, final File assetsDir) {
        assetsDir.mkdirs();
        final Main.Arguments arguments = new Main.Arguments();
        arguments.fileNames = new String[] {jar.getPath()};
        // Only a trailing .jar is stripped, so libs/foo-1.0.jar becomes assetsDir/foo-1.0.dex.
        arguments.outName = new File(assetsDir, jar.getName().replaceFirst("\\.jar$", "") + ".dex").getPath();
        try {
            if (Main.run(arguments) != 0) {
                throw new GradleException("dx failed on " + jar);
            }
        } catch (final IOException e) {
            throw new GradleException("dx failed on " + jar, e);
        }
    }
}
