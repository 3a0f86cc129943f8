package com.tortadex.particle;

import com.tortadex.JalraRoItem;

/**
 * Falling or floating particles (rain, snow, petals, leaves...). One group draws particleCount
 * particles from all frames; several groups give each group particleNums[i] particles that move as
 * moveTypes[i] says.
 */
public class ParticleItem extends JalraRoItem {
    public int particleCount;
    public int[] particleNums;
    public int[] moveTypes;
    public int[] drawOrderTypes;
    /**
     * A JSON array of per-group settings, kept as saved.
     */
    public String particleConfig;
    public int blendFunc;

    public ParticleItem(int iconRes, int titleRes, int[] frameIds, String name, int particleCount) {
        super(iconRes, titleRes, name);
        resourceIds = frameIds;
        isBuiltIn = true;
        // Single group: particleNums and moveTypes stay null.
        this.particleCount = particleCount;
    }

    public ParticleItem(int iconRes, int titleRes, int[] frameIds, String name, int[] particleNums, int[] moveTypes) {
        super(iconRes, titleRes, name);
        resourceIds = frameIds;
        isBuiltIn = true;
        this.particleNums = particleNums;
        // Several groups: particleCount stays 0. particleNums[i] and moveTypes[i] describe the
        // same group i.
        this.moveTypes = moveTypes;
    }

    public ParticleItem(String name) {
        // Holds only a name. No frames or counts are set here.
        super(name);
    }

    public void setBlendFunc(int blendFunc) {
        this.blendFunc = blendFunc;
    }

    public void setParticleCount(int particleCount) {
        this.particleCount = particleCount;
    }

    public void setParticleNums(int[] particleNums) {
        this.particleNums = particleNums;
    }

    public void setMoveTypes(int[] moveTypes) {
        this.moveTypes = moveTypes;
    }

    public void setDrawOrderTypes(int[] drawOrderTypes) {
        // Kept as given. Nothing in this class reads it.
        this.drawOrderTypes = drawOrderTypes;
    }

    public void setParticleConfig(String particleConfig) {
        this.particleConfig = particleConfig;
    }
}
