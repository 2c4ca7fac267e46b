// Stand-in for Umeng share's BaseMediaObject: title, description and thumbnail of shared content.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private String title;
    private String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The share sheet shows no thumbnail. */
    public void setThumb(UMImage thumb) {
    }
}
