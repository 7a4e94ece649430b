package com.miteria.class_nametags;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.fabricmc.loader.impl.Launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots Mixin before test discovery, since a test class that loads a game class first would get it unmixed. */
public class BootMixins implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Launcher.boot();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
