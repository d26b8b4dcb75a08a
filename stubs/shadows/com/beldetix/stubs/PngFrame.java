/*
 * Part of the camera stand-in (see ShadowProcessCameraProvider): one camera frame, in
 * YUV_420_888, made from a PNG file. The Y plane holds each pixel's luminance; the chroma planes
 * are neutral, as for a grey picture.
 */
package com.beldetix.stubs;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import javax.imageio.ImageIO;

final class PngFrame implements ImageProxy {
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private Rect cropRect;

    private PngFrame(int width, int height, PlaneProxy[] planes) {
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.cropRect = new Rect(0, 0, width, height);
    }

    static PngFrame read(String path) throws IOException {
        BufferedImage png = ImageIO.read(new File(path));
        if (png == null) throw new IOException("Not an image: " + path);
        int width = png.getWidth(), height = png.getHeight();
        byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = png.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                luma[y * width + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
            }
        }
        int chromaWidth = (width + 1) / 2, chromaSize = chromaWidth * ((height + 1) / 2);
        byte[] chroma = new byte[chromaSize];
        Arrays.fill(chroma, (byte) 128);
        return new PngFrame(width, height, new PlaneProxy[] {
            plane(luma, width), plane(chroma.clone(), chromaWidth), plane(chroma, chromaWidth)
        });
    }

    private static PlaneProxy plane(byte[] bytes, int rowStride) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new PlaneProxy() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    /**
     * close does nothing in this stub, unlike a camera's ImageProxy, which releases the frame's
     * image back to the camera when closed.
     */
    @Override public void close() {}
    @Override public Rect getCropRect() { return cropRect; }
    @Override public void setCropRect(Rect rect) { cropRect = rect; }
    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getHeight() { return height; }
    @Override public int getWidth() { return width; }
    @Override public PlaneProxy[] getPlanes() { return planes; }
    @Override public Image getImage() { return null; }

    @Override
    public ImageInfo getImageInfo() {
        // Each getImageInfo call builds a new ImageInfo stamped at that call, so two calls on one
        // frame give different timestamps, unlike CameraX, where a frame's timestamp is fixed at
        // capture.
        long timestamp = System.nanoTime();
        return new ImageInfo() {
            @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            @Override public long getTimestamp() { return timestamp; }
            @Override public int getRotationDegrees() { return 0; }
            @Override public void populateExifData(ExifData.Builder builder) {}
        };
    }
}
