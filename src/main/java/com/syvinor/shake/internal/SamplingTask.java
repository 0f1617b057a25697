package com.syvinor.shake.internal;

/**
 * One round of black-box samples, all stamped with the same time: kind 0 takes memory, app memory
 * and disk (every 500 ms), any other kind battery, network and orientation (every 2 s).
 */
public final class SamplingTask implements Runnable {
    private final BlackBoxRecorder recorder;
    private final int kind;

    public SamplingTask(BlackBoxRecorder recorder, int kind) {
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public void run() {
        String now = DateUtils.currentTimestamp();
        if (kind == 0) {
            BlackBoxRecorder.sampleMemory(recorder, now);
            BlackBoxRecorder.sampleAppMemory(recorder, now);
            BlackBoxRecorder.sampleDisk(recorder, now);
        } else {
            BlackBoxRecorder.sampleBattery(recorder, now);
            BlackBoxRecorder.sampleNetwork(recorder, now);
            BlackBoxRecorder.sampleOrientation(recorder, now);
        }
    }
}
