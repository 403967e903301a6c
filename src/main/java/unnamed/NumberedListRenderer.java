package unnamed;

import java.util.Hashtable;

/**
 * Renders an element in a numbered list.
 *
 */
public final class NumberedListRenderer extends Label
                           implements PageSource
{
	/**
	 * whether the Label is numbered
	 */
	private boolean buddyImage;

	/**
	 * will the Label be numbered by default
	 */
	private static boolean usernameByDefault = true;

	/**
	 * What will be displayed on focus.
	 */
	private Label focusRenderer;

	/**
	 * Constructs a new renderer object with the default setting.
	 */
	public NumberedListRenderer( )
	{
		// ask the super constructor
		
		super( "" );
		
		this.setWrapping( true );
		this.setFocusable( false );

		// create focus renderer

		focusRenderer = new Label( );
		this.focusRenderer.setName( "ListRendererFocus" );
		this.focusRenderer.setHighlighted( true );

		// name

		this.setName( "ListRenderer" );

		// numbered or not by default

		buddyImage = NumberedListRenderer.usernameByDefault;
	}

	/**
	 * Refreshes the layout of the label and its focus renderer.
	 */
	public void refreshLayout( )
	{
		super.refreshLayout( );
		// The focus renderer is laid out together with this label, so both reflect the same style
		// changes.
		this.focusRenderer.refreshLayout( );
	}

	/**
	 * The label is a shared component with no dependency
	 * on the data!!
	 */
	public Component fetchPage( Object item, int index, boolean focus )
	{
		// Highlighting follows the focus argument given for each cell.
		this.setHighlighted( focus );

		// numbered mode
		if( this.buddyImage )
		{
			// obtain string representation
			
			String label = "" + item;
			Hashtable labels = UIManager.getInstance( ).getLabels( );
			
			if( labels != null && item != null )
			{
				// use the localized label if there is one
				
				Object buffer = labels.get( item.toString( ) );
				
				if( buffer != null )
				{
					label = ( String ) buffer;
				}
			}
			
			// respond accordingly
			
			if( focus )
			{
				// This checks the focus argument given for the cell. Focused gives
				// "Inbox .3", otherwise "3. Inbox".
				this.setText( label 
					+ " ." + ( index + 1 ) );
			}
			else
			{
				this.setText( "" 
					+ ( index + 1 ) + ". " + label );
			}
		}
		else
		{
			if( item != null )
			{
				this.setText( item.toString( ) );
			}
			else
			{
				this.setText( "null" );
			}
		}

		// apply icon if the item is a command

		if( item instanceof MenuItem )
		{
			MenuItem command = ( MenuItem ) item;
			// The icon is set only for a MenuItem. Since the label is shared, other items have the
			// icon cleared.
			this.setIcon( command.getIcon( ) );
		}
		else
		{
			this.setIcon( null );
		}

		return this;
	}

	/**
	 * Not using source for renderer.
	 */
	public void reset( ) {}

	/**
	 * Returns the renderer used for the focused element.
	 */
	public Component newPage( )
	{
		// return focus
		
		return this.focusRenderer;
	}
}
