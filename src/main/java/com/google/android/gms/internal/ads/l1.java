/*
 * Maps between times and byte positions for a stream read at a constant bitrate. It uses the
 * bitrate, a frame size, the total input length and the first frame's offset. Times follow bytes ×
 * 8,000,000 / bitrate; for example, 999,000 data bytes at 128,000 give 62,437,500. An input length
 * of -1 leaves the data size unknown, so zzh reports false and every seek lands on the first
 * frame.
 */
package com.google.android.gms.internal.ads;

public final class l1 implements p1, b0_2 {
    public final long a;
    public final long b;
    public final int c;
    public final int e;
    public final long d;
    public final long f;
    public final long g;
    public final int h;
    public final int i;
    public final long j;

    public l1(int bitrate, int frameSize, long inputLength, long firstFramePosition) {
        this.a = inputLength;
        this.b = firstFramePosition;
        // A frame size of -1 becomes 1, so alignment then works at single-byte granularity.
        this.c = frameSize == -1 ? 1 : frameSize;
        this.e = bitrate;
        long durationUs;
        if (inputLength == -1L) {
            this.d = -1L;
            // unknown duration
            durationUs = -9223372036854775807L;
        } else {
            this.d = inputLength - firstFramePosition;
            durationUs = Math.max(0L, this.d) * 8000000L / bitrate;
        }
        this.f = durationUs;
        this.g = firstFramePosition;
        this.h = bitrate;
        this.i = frameSize;
        this.j = inputLength == -1L ? -1L : inputLength;
    }

    @Override
    public final a0_2 b(long timeUs) {
        long firstPosition = this.b;
        long dataSize = this.d;
        if (dataSize != -1L) {
            int bitrate = this.e;
            long bytePosition = bitrate * timeUs / 8000000L;
            long frameSize = this.c;
            // Align the target byte position to a frame boundary.
            long alignedPosition = bytePosition / frameSize * frameSize;
            // The aligned offset is capped at the last whole frame's start and floored at 0. Take
            // bitrate 128,000, frame size 417, first frame at 1,000, input length 1,000,000 and
            // time 10,000,000. Then 160,000 bytes aligns to 159,711, giving position 160,711 at
            // time 9,981,937. That is short of the target, so the next frame, at 161,128 and time
            // 10,008,000, becomes the second point.
            long seekPosition = Math.max(dataSize != -1L ? Math.min(alignedPosition, dataSize - frameSize) : alignedPosition, 0L)
                    + firstPosition;
            long seekTimeUs = Math.max(0L, seekPosition - firstPosition) * 8000000L / bitrate;
            c0_2 seekPoint = new c0_2(seekTimeUs, seekPosition);
            if (dataSize != -1L && seekTimeUs < timeUs) {
                long nextPosition = seekPosition + frameSize;
                if (nextPosition < this.a) {
                    long nextTimeUs = Math.max(0L, nextPosition - firstPosition) * 8000000L / bitrate;
                    c0_2 nextSeekPoint = new c0_2(nextTimeUs, nextPosition);
                    return new a0_2(seekPoint, nextSeekPoint);
                }
            }
            return new a0_2(seekPoint, seekPoint);
        }
        c0_2 startPoint = new c0_2(0L, firstPosition);
        return new a0_2(startPoint, startPoint);
    }

    @Override
    public final long a(long position) {
        // Positions before the first frame clamp to time 0.
        return Math.max(0L, position - this.b) * 8000000L / this.e;
    }

    @Override
    public final long zza() {
        return this.f;
    }

    @Override
    public final boolean zzh() {
        return this.d != -1L;
    }

    @Override
    public final int zzc() {
        return this.h;
    }

    @Override
    public final long zzd() {
        return this.j;
    }
}
