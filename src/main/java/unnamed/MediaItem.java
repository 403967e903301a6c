/*
 * Mutable holder of a value, a label, a URL and an integer id, read and written only through its
 * getters and setters.
 */
package unnamed;

public final class MediaItem {
    private String value;
    private String label;
    private String url;
    /**
     * Stays -1 until setId is called; the string fields start as null.
     */
    private int id = -1;

    public final String getValue(){
        return value;
    }

    public final void setValue(final String value){
        this.value = value;
    }

    public final String getLabel(){
        return label;
    }

    public final void setLabel(final String label){
        this.label = label;
    }

    public final String getUrl(){
        return url;
    }

    public final void setUrl(final String url){
        this.url = url;
    }

    public final int getId(){
        return id;
    }

    public final void setId(final int id){
        this.id = id;
    }
   

}
