/*
 * Writes a build script into a temporary folder and runs an external gradle process against it,
 * checking that preBuild produces the dex for an assets dependency and that clean deletes it
 * again.
 */
package com.github.obbelio.dxplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DxPluginTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private void gradle(final String task) throws Exception {
        // Needs a gradle executable on the PATH; fails unless the process exits with 0.
        assertEquals(0, new ProcessBuilder("gradle", "--no-daemon", task).directory(folder.getRoot())
                .inheritIO().start().waitFor());
    }

    @Test
    public void dexesAssetsAndCleansThem() throws Exception {
        // Joins the test classpath into files('a','b') so the build script can load the plugin
        // classes under test.
        Files.write(folder.newFile("build.gradle").toPath(), ("buildscript { dependencies { classpath files('"
                + System.getProperty("java.class.path").replace(File.pathSeparator, "','")
                + "') } }\napply plugin: 'base'\napply plugin: 'com.github.obbelio.dxplugin'\ntask preBuild\n"
                + "repositories { mavenCentral() }\ndependencies { assets 'junit:junit:4.12' }\n").getBytes());
        // The expected name is the dependency jar's name with .jar replaced by .dex.
        final File dex = new File(folder.getRoot(), "src/main/assets/junit-4.12.dex");
        gradle("preBuild");
        assertTrue(dex.isFile());
        gradle("clean");
        assertFalse(dex.exists());
    }
}
