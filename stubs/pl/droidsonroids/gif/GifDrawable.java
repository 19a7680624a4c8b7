/* Stand-in for android-gif-drawable (pl.droidsonroids.gif; its native decoder can't load on the JVM): shows the first frame. */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the GIF's first frame; frame count, frame delays and loop count are read from the GIF file.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {

    /** Delay used for frames that ask for less than 20 ms, as browsers do. */
    private static final int DEFAULT_FRAME_DURATION_MS = 100;

    private final int[] frameDurations;
    private int loopCount;
    private int currentFrameIndex;
    private boolean running;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(res, readAll(res.openRawResource(id)));
    }

    private GifDrawable(Resources res, byte[] data) throws IOException {
        super(res, decodeFirstFrame(data));
        GifInfo info = new GifInfo(data);
        frameDurations = info.frameDurations;
        loopCount = info.loopCount;
    }

    /**
     * Start only sets the flag that isRunning reports. No frames are scheduled or drawn, so the
     * first frame stays on screen, unlike the library, which begins advancing frames.
     */
    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the animation over from the first frame.
     */
    public void reset() {
        // Only the stored index changes before start sets the flag. The bitmap is not redrawn,
        // whereas the library restarts playback from the first frame.
        currentFrameIndex = 0;
        start();
    }

    /**
     * Number of loops to play; 0 loops forever.
     */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0 || loopCount > 0xFFFF) {
            throw new IllegalArgumentException("Loop count of range <0, 65535>");
        }
        // The count is kept but nothing in this stub plays loops by it, while the library stops
        // animating after that many loops.
        this.loopCount = loopCount;
    }

    /**
     * Moves to the given frame; an index past the end moves to the last frame.
     */
    public void seekToFrame(int frameIndex) {
        if (frameIndex < 0) {
            throw new IndexOutOfBoundsException("Frame index is not positive");
        }
        // The clamped index is only stored. The drawable keeps showing the first frame, unlike the
        // library, which renders the requested frame.
        currentFrameIndex = Math.min(frameIndex, frameDurations.length - 1);
    }

    public int getNumberOfFrames() {
        return frameDurations.length;
    }

    /**
     * Duration of one loop in ms.
     */
    public int getDuration() {
        int duration = 0;
        for (int frameDuration : frameDurations) {
            duration += frameDuration;
        }
        return duration;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Bitmap decodeFirstFrame(byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("GIF could not be decoded");
        }
        return bitmap;
    }

    /**
     * Reads the block structure of a GIF: one duration per image, and the NETSCAPE2.0 loop count.
     */
    private static class GifInfo {
        int[] frameDurations;
        int loopCount = 1;

        private final byte[] data;
        private int pos;

        GifInfo(byte[] data) throws IOException {
            this.data = data;
            if (data.length < 13 || !new String(data, 0, 6, "US-ASCII").matches("GIF8[79]a")) {
                throw new IOException("Not a GIF");
            }
            pos = 10;
            int screenFlags = readByte();
            pos += 2;
            skipColorTable(screenFlags);

            int[] durations = new int[16];
            int frames = 0;
            int pendingDelay = 0;
            boolean done = false;
            while (!done) {
                int block = readByte();
                if (block == 0x21) {
                    int label = readByte();
                    if (label == 0xF9) {
                        int size = readByte();
                        int end = pos + size;
                        pos++;
                        pendingDelay = readByte() | (readByte() << 8);
                        pos = end;
                        skipSubBlocks();
                    } else if (label == 0xFF) {
                        int size = readByte();
                        String application = new String(data, pos, Math.min(size, data.length - pos), "US-ASCII");
                        pos += size;
                        if (application.equals("NETSCAPE2.0") || application.equals("ANIMEXTS1.0")) {
                            int subSize = readByte();
                            int subEnd = pos + Math.max(subSize, 0);
                            if (subSize >= 3 && readByte() == 1) {
                                loopCount = readByte() | (readByte() << 8);
                            }
                            pos = subEnd;
                        }
                        skipSubBlocks();
                    } else {
                        skipSubBlocks();
                    }
                } else if (block == 0x2C) {
                    pos += 8;
                    int imageFlags = readByte();
                    skipColorTable(imageFlags);
                    pos++;
                    skipSubBlocks();
                    if (frames == durations.length) {
                        int[] grown = new int[frames * 2];
                        System.arraycopy(durations, 0, grown, 0, frames);
                        durations = grown;
                    }
                    int delayMs = pendingDelay * 10;
                    durations[frames++] = delayMs < 20 ? DEFAULT_FRAME_DURATION_MS : delayMs;
                    pendingDelay = 0;
                } else {
                    // 0x3B trailer, or a truncated file.
                    done = true;
                }
            }
            if (frames == 0) {
                throw new IOException("GIF has no frames");
            }
            frameDurations = new int[frames];
            System.arraycopy(durations, 0, frameDurations, 0, frames);
        }

        private int readByte() {
            return pos < data.length ? data[pos++] & 0xFF : -1;
        }

        private void skipColorTable(int flags) {
            if ((flags & 0x80) != 0) {
                pos += 3 * (1 << ((flags & 0x07) + 1));
            }
        }

        private void skipSubBlocks() {
            int size;
            while ((size = readByte()) > 0) {
                pos += size;
            }
        }
    }
}
