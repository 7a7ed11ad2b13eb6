/*
 * Stand-in for the ad network's unit configuration: names the placements the screens ask for.
 */
package tzr.blankpink.wallpaper.hd;

final class AdUnits {
    private AdUnits() {
    }

    enum AdConfig { CONTENT, DEFAULT }
}
