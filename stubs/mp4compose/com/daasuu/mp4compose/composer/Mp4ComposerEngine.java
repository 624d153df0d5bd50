// Stand-in for the composer's engine (com.daasuu.mp4compose), which no registry serves: it only
// holds the cancel flag that Mp4Composer's copy checks.
package com.daasuu.mp4compose.composer;

public class Mp4ComposerEngine {
    public volatile boolean canceled;
}
