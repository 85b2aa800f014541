// Stand-in for pl.droidsonroids.gif.GifDrawable from pl.droidsonroids.gif:android-gif-drawable,
// whose decoder is a native library built for Android devices only and cannot load on the JVM.
// Only what the app calls: open a GIF file, play, pause, seek, position, duration, size, draw the
// current frame and recycle. The GIF's block structure (frame rectangles, delays, disposal, loop
// count) is read here; each frame's pixels are decoded by the platform's BitmapFactory, one frame
// at a time, and composed on a canvas the size of the GIF's logical screen.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.MediaController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements MediaController.MediaPlayerControl {

    private final byte[] data;
    private int headerEnd; // end of header, logical screen descriptor and global colour table
    private final int width;
    private final int height;
    private int loopCount = 1; // without a NETSCAPE2.0 block the GIF plays once; 0 loops forever
    private final List<int[]> frames = new ArrayList<>(); // {start, end, left, top, w, h, delay, disposal}
    private int[] frameStarts; // position in ms at which each frame starts
    private int duration;

    private final Bitmap canvasBitmap;
    private final Canvas canvas;
    private Bitmap beforeFrame; // canvas before the drawn frame, for disposal "restore previous"
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int current = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = this::advance;
    private boolean running;
    private long frameShownAt; // uptime at which the current frame began, while running
    private int elapsed; // time spent on the current frame, while paused
    private int loopsDone;

    public GifDrawable(File file) throws IOException {
        data = Files.readAllBytes(file.toPath());
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F')
            throw new IOException("Not a GIF file: " + file);
        width = u16(6);
        height = u16(8);
        try {
            parse();
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("Truncated GIF file: " + file);
        }
        if (frames.isEmpty() || width < 1 || height < 1)
            throw new IOException("GIF file has no image: " + file);
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        showFrame(0);
    }

    private int u16(int at) {
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8;
    }

    private int skipSubBlocks(int pos) {
        while (data[pos] != 0) pos += (data[pos] & 0xff) + 1;
        return pos + 1;
    }

    private static int colorTableSize(int packed) {
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }

    private void parse() {
        int pos = headerEnd = 13 + colorTableSize(data[10]);
        int blockStart = -1, delay = 0, disposal = 0;
        List<Integer> starts = new ArrayList<>();
        while (data[pos] != 0x3B) {
            if (blockStart < 0) blockStart = pos;
            if (data[pos] == 0x21) {
                int label = data[pos + 1] & 0xff;
                if (label == 0xF9) {
                    disposal = (data[pos + 3] >> 2) & 7;
                    delay = u16(pos + 4) * 10;
                } else if (label == 0xFF && new String(data, pos + 3, 11).equals("NETSCAPE2.0")) {
                    loopCount = u16(pos + 16);
                }
                pos = skipSubBlocks(pos + 2);
            } else if (data[pos] == 0x2C) {
                int left = u16(pos + 1), top = u16(pos + 3), w = u16(pos + 5), h = u16(pos + 7);
                pos = skipSubBlocks(pos + 10 + colorTableSize(data[pos + 9]) + 1);
                // A frame without a delay is shown for 100 ms, as browsers do
                frames.add(new int[]{blockStart, pos, left, top, w, h, delay == 0 ? 100 : delay, disposal});
                starts.add(duration);
                duration += frames.get(frames.size() - 1)[6];
                blockStart = -1;
                delay = disposal = 0;
            } else {
                throw new IndexOutOfBoundsException("Unknown GIF block " + data[pos]);
            }
        }
        frameStarts = new int[starts.size()];
        for (int i = 0; i < frameStarts.length; i++) frameStarts[i] = starts.get(i);
    }

    /** Composes frames up to the given one on the canvas, from the first if it lies behind. */
    private void showFrame(int index) {
        if (index < current) {
            canvasBitmap.eraseColor(Color.TRANSPARENT);
            current = -1;
        }
        while (current < index) {
            if (current >= 0) dispose(frames.get(current));
            current++;
            int[] frame = frames.get(current);
            if (frame[7] == 3) beforeFrame = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
            // The frame alone, as a GIF of its own, decoded by the platform
            ByteArrayOutputStream single = new ByteArrayOutputStream();
            single.write(data, 0, headerEnd);
            single.write(data, frame[0], frame[1] - frame[0]);
            single.write(0x3B);
            Bitmap pixels = BitmapFactory.decodeByteArray(single.toByteArray(), 0, single.size());
            if (pixels != null) {
                canvas.drawBitmap(pixels, 0, 0, null);
                pixels.recycle();
            }
        }
        invalidateSelf();
    }

    private void dispose(int[] frame) {
        if (frame[7] == 2) {
            canvas.save();
            canvas.clipRect(frame[2], frame[3], frame[2] + frame[4], frame[3] + frame[5]);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.restore();
        } else if (frame[7] == 3 && beforeFrame != null) {
            canvasBitmap.eraseColor(Color.TRANSPARENT);
            canvas.drawBitmap(beforeFrame, 0, 0, null);
        }
    }

    private void advance() {
        frameShownAt += frames.get(current)[6];
        if (current < frames.size() - 1) {
            showFrame(current + 1);
        } else if (loopCount == 0 || ++loopsDone < loopCount) {
            showFrame(0);
        } else {
            // Completed: stays on the last frame, at the full duration
            running = false;
            elapsed = frames.get(current)[6];
            return;
        }
        handler.postAtTime(advance, frameShownAt + frames.get(current)[6]);
    }

    @Override
    public void start() {
        if (running || frames.size() < 2) return;
        if (loopCount != 0 && loopsDone >= loopCount) {
            loopsDone = 0;
            elapsed = 0;
            showFrame(0);
        }
        running = true;
        frameShownAt = SystemClock.uptimeMillis() - elapsed;
        handler.postAtTime(advance, frameShownAt + frames.get(current)[6]);
    }

    @Override
    public void pause() {
        if (!running) return;
        elapsed = (int) (SystemClock.uptimeMillis() - frameShownAt);
        running = false;
        handler.removeCallbacks(advance);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        int inFrame = running ? (int) (SystemClock.uptimeMillis() - frameShownAt) : elapsed;
        return frameStarts[current] + Math.min(inFrame, frames.get(current)[6]);
    }

    @Override
    public void seekTo(int position) {
        int index = frames.size() - 1;
        while (index > 0 && frameStarts[index] > position) index--;
        showFrame(index);
        elapsed = Math.max(0, Math.min(position - frameStarts[index], frames.get(index)[6]));
        if (running) {
            handler.removeCallbacks(advance);
            running = false;
            start();
        }
    }

    @Override
    public boolean isPlaying() {
        return running;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return frames.size() > 1;
    }

    @Override
    public boolean canSeekForward() {
        return frames.size() > 1;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /** Stops the animation and frees the frame's pixels; the drawable cannot be used after it. */
    public void recycle() {
        running = false;
        handler.removeCallbacks(advance);
        canvasBitmap.recycle();
    }

    @Override
    public void draw(Canvas target) {
        if (!canvasBitmap.isRecycled())
            target.drawBitmap(canvasBitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
