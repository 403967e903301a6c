package unnamed;

/**
 * The song that is played in a game.
 */
public final class Track {

    /**
     * The Track Title.
     */
	private String title;
	/**
	 * The Track Album.
	 */
	private String album;
	/**
	 * The Track Artist.
	 */
	private String artist;
	/**
	 * The Track Genre.
	 */
	private String genre;
    /**
     * Starts at 0, as the string fields start null; every setter stores its value as given with no
     * check.
     */
    private int trackNumber;

    /**
     * The title of the Track.
     *
     * @return the title of the Track
     */
    public String getTitle() {
		// Null until setTitle is called.
		return title;
	}

    /**
     * The title of the Track.
     *
     * @param title the title of the Track
     */
    public void setTitle(final String title) {
		this.title = title;
	}

    /**
     * The Album to which the Track belongs.
     *
     * @return the Album of the Track
     */
    public String getAlbum() {
		return album;
	}

    /**
     * The Album to which the Track belongs.
     *
     * @param album the Album of the Track
     */
    public void setAlbum(final String album) {
		this.album = album;
	}

    /**
     * The Artist of the Track.
     *
     * @param artist the Artist of the Track.
     */
    public void setArtist(final String artist) {
		this.artist = artist;
	}

    /**
     * The Artist of the Track.
     *
     * @return the Artist of the Track.
     */
    public String getArtist() {
		return artist;
	}

    /**
     * Returns 0 if setTrackNumber was never called.
     */
    public int getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(final int trackNumber) {
        this.trackNumber = trackNumber;
    }

    /**
     * The genre of the Track.
     *
     * @return the genre of the Track.
     */
    public String getGenre() {
		// Null until setGenre is called.
		return genre;
	}

    /**
     * The genre of the Track.
     *
     * @param genre the genre of the Track.
     */
    public void setGenre(final String genre) {
		this.genre = genre;
	}
}
