/*
 * Adds an assets configuration and a processAssetsDexs task that passes each of its files, with
 * src/main/assets, to AssetsDex.dex, and runs it before preBuild. Clean first deletes .dex files
 * there when the configuration has files.
 */
package com.github.obbelio.dxplugin;

import java.io.File;

import org.gradle.api.DefaultTask;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.tasks.util.PatternSet;

public class DxPlugin implements Plugin<Project> {
    @Override
    public void apply(final Project project) {
        // Throws if no clean task exists at apply time; the assets lookup inside runs later, after
        // apply has created it.
        project.getTasks().getByName("clean").doFirst((clean) -> {
            if (!project.getConfigurations().getByName("assets").isEmpty()) {
                project.delete(project.fileTree("src/main/assets").matching(new PatternSet().include("**/*.dex")));
            }
        });
        project.getConfigurations().create("assets");
        final Task processDexs = project.getTasks().create("processAssetsDexs", DefaultTask.class, task -> {
            task.doLast(t -> {
                project.getConfigurations().getByName("assets").forEach(f -> {
                    AssetsDex.dex(f, new File(project.getProjectDir(), "/src/main/assets/"));
                });
            });
        });
        // Deferred until evaluation ends, so preBuild must exist by then.
        project.afterEvaluate(p -> {
            project.getTasks().getByName("preBuild").dependsOn(processDexs);
        });
    }
}
