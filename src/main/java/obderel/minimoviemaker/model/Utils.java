/*
 * Storage paths and file helpers, plus slideshow video creation through an ffmpeg process.
 * makeVideo counts the numbered images and builds the ffmpeg arguments, and runFfmpeg runs them
 * and reports success by exit code.
 */
package obderel.minimoviemaker.model;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    public static String RootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String AppFolder = "MiniMovieMaker";
    public static String ImageFolder = "Images";
    public static String VideoFolder = "Videos";

    /**
     * Writes image_<n>.jpg at JPEG quality 90, replacing a file with the same n; errors are
     * printed and not reported to the caller.
     */
    public static void SaveImage(Bitmap bitmap, int n) {
        File dir = createDir(AppFolder + "/" + ImageFolder);
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, "image_" + n + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean CreateVideoImage(String pattern, int slideSecond, String out) {
        return makeVideo(pattern, slideSecond, 0, null, out);
    }

    public static boolean CreateVideoImageWithMusic(String pattern, int slideSecond, int secondAudio, String music, String out) {
        return makeVideo(pattern, slideSecond, secondAudio, music, out);
    }

    // Each image is shown slideSecond seconds; music, if given, starts secondAudio s in and is cut to the video's length.
    private static boolean makeVideo(String pattern, int slideSecond, int secondAudio, String music, String out) {
        File images = new File(pattern).getParentFile();
        // The file name part before %d is the prefix. For a pattern ending image_%d.jpg it is
        // image_, and counting checks image_0.jpg, image_1.jpg and so on until one is missing.
        String prefix = new File(pattern).getName().split("%d")[0];
        int count = 0;
        while (new File(images, prefix + count + ".jpg").exists()) {
            count++;
        }
        new File(out).getParentFile().mkdirs();
        List<String> args = new ArrayList<>(Arrays.asList("-framerate", "1/" + slideSecond, "-i", pattern));
        if (music != null) {
            // -ss before the music input seeks it to secondAudio; the maps take video from the
            // images and audio from the music.
            args.addAll(Arrays.asList("-ss", String.valueOf(secondAudio), "-i", music, "-map", "0:v", "-map", "1:a", "-c:a", "aac"));
        }
        // -t caps the output at count times slideSecond, e.g. 5 images at 3 s give 15 s, which
        // also cuts longer music.
        args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25", "-t", String.valueOf(count * slideSecond), out));
        return runFfmpeg(args.toArray(new String[0]));
    }

    public static boolean runFfmpeg(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectErrorStream(true);
            pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("/dev/null")));
            // Blocks the calling thread until ffmpeg exits. Only exit code 0 counts as success,
            // and a start failure such as a missing binary returns false.
            return pb.start().waitFor() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a directory that is not empty;
                // for a plain file listFiles is null and only the file is deleted.
                deleteDirectory(child);
            }
        }
        file.delete();
    }

    public static File createDir(String name) {
        File dir = new File(RootPath + "/" + name);
        dir.mkdirs();
        return dir;
    }
}
