// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): the result handed to
// takeSuccess.
package org.devio.takephoto.model;

public class TResult {

    private TImage image;

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.image = image;
        return result;
    }

    public TImage getImage() {
        return image;
    }
}
