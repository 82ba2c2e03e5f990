/*
 * Pairs a grid preview's drawable resource with the URL its click opens.
 */
package app.wallpaper.list;

public class WallpaperItem
{
    public int resourceId;
    public String imageUrl;

    public WallpaperItem(int resource, String imageUrl)
    {
        this.resourceId = resource;
        this.imageUrl = imageUrl;
    }
}
