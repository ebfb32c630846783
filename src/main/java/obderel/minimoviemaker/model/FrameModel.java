/*
 * Pairs two int values, thumb and frame, set by the constructor.
 */
package obderel.minimoviemaker.model;

public class FrameModel {
    public int thumb;
    public int frame;

    public FrameModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }
}
