package app.framework.ui.widget.asyncview;

/**
 * Something that names the url of the image it shows.
 */
public interface UrlProvider {

    String getUrl();
}
