/*
 * Told which photo of the grid was tapped.
 */
package tzr.blankpink.wallpaper.hd;

public interface PhotoClickListener {
    void onPhotoSelected(int position);
}
