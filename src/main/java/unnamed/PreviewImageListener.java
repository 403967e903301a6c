package unnamed;

final class PreviewImageListener implements ImageCallback
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	PreviewImageListener( final UserProfile2 owner )
	{
		this.owner = owner;
	}

	/**
	 * Invoke the image callback.
	 */
	public void onImage( Image image )
	{
		// A null image leaves the name label unchanged. A real image replaces the text.
		if( image != null )
		{
			UserProfile2.getNameLabel( this.owner ).setText( "" );
			UserProfile2.getNameLabel( this.owner ).setImage( image );
		}
	}

	/**
	 * The owner.
	 */
	private final UserProfile2 owner;
}
